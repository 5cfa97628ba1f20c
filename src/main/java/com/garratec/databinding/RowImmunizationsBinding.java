/*
 * Binds one immunization row. A Pojo given to setImmu or setVariable is stored, a dirty bit is
 * raised and a rebind is requested. executeBindings later copies the title, patients, frequency
 * and last dosage date into the row's text views. The over_due_status flag turns three text colors
 * red, an empty or missing dosage date shows "Date" on the button, and viewDates is hidden when
 * the dose list is empty. mDirtyFlags is the state shared by the setters and executeBindings, and
 * the object's monitor guards it.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CCheckBox;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Immunizations.OldDosage;
import com.garratec.pojo.Immunizations.Pojo;

import java.util.ArrayList;

public class RowImmunizationsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CCheckBox applicable;
    @NonNull
    public final CTextView assistant;
    @NonNull
    public final CButton date;
    @NonNull
    public final LinearLayout end;
    @Nullable
    private Pojo mImmu;
    /**
     * Bit 1 means mImmu changed and bit 2 means a full rebind was requested; executeBindings does
     * its work when either is set (mask 3) and resets the field to 0.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView name;
    @NonNull
    public final CTextView startDate;
    @NonNull
    public final CTextView viewDates;

    public RowImmunizationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Walks the inflated tree and fills an 8-slot array: slot 0 is the root, slots 1 to 5 are
        // found by binding tag, and slots 6 and 7 by the ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.applicable = (CCheckBox) bindings[7];
        this.assistant = (CTextView) bindings[2];
        // Clears the tag that mapBindings matched on; end and applicable were found by id, so
        // their tags are left alone.
        this.assistant.setTag(null);
        this.date = (CButton) bindings[4];
        this.date.setTag(null);
        this.end = (LinearLayout) bindings[6];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        this.startDate = (CTextView) bindings[3];
        this.startDate.setTag(null);
        this.viewDates = (CTextView) bindings[5];
        this.viewDates.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes the current mImmu, even a null one, into
        // the views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them; bit 2 alone makes executeBindings treat
            // every value as changed.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter or invalidateAll until executeBindings next clears the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.immu belongs to this layout. Any other id returns false and leaves the
        // row unchanged.
        if (BR.immu == variableId) {
            setImmu((Pojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImmu(@Nullable Pojo immu) {
        // The reference is stored before the dirty bit is raised, so the pass started by
        // requestRebind sees the new Pojo.
        this.mImmu = immu;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.immu);
        super.requestRebind();
    }

    @Nullable
    public Pojo getImmu() {
        return this.mImmu;
    }

    /**
     * The super call registers 0 observable fields, so no field change can reach this method.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        boolean overDueStatus = false;
        int nameColor = 0;
        int assistantColor = 0;
        int startDateColor = 0;
        int viewDatesVisibility = 0;
        // Reads and clears the flags under one lock, so a setter that runs during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Pojo immu = this.mImmu;
        String lastDosageDate = null;
        String howOften = null;
        String whichPatients = null;
        String immunizationsTitle = null;
        ArrayList<OldDosage> list = null;
        String dateText = null;
        if ((dirtyFlags & 3) != 0) {
            // With a null immu every string stays null, overDueStatus stays false and the list
            // counts as empty. The row then shows the non-overdue colors, a hidden viewDates and
            // the text "Date".
            if (immu != null) {
                overDueStatus = immu.over_due_status;
                lastDosageDate = immu.last_dosage_date;
                whichPatients = immu.which_patients;
                howOften = immu.how_often;
                list = immu.list;
                immunizationsTitle = immu.immunizations_title;
            }
            if ((dirtyFlags & 3) != 0) {
                if (overDueStatus) {
                    dirtyFlags |= 8;
                    dirtyFlags |= 128;
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 64;
                    dirtyFlags |= 256;
                }
            }
            // Overdue rows use red for name, assistant and startDate; otherwise name takes
            // colorPrimary and the other two take text_grey. getColorFromResource resolves each id
            // through the given view's context.
            if (overDueStatus) {
                nameColor = getColorFromResource(this.name, R.color.red);
            } else {
                nameColor = getColorFromResource(this.name, R.color.colorPrimary);
            }
            if (overDueStatus) {
                assistantColor = getColorFromResource(this.assistant, R.color.red);
            } else {
                assistantColor = getColorFromResource(this.assistant, R.color.text_grey);
            }
            if (overDueStatus) {
                startDateColor = getColorFromResource(this.startDate, R.color.red);
            } else {
                startDateColor = getColorFromResource(this.startDate, R.color.text_grey);
            }
            int lastDosageDateLength = 0;
            int listSize = 0;
            if (lastDosageDate != null) {
                lastDosageDateLength = lastDosageDate.length();
            }
            if (list != null) {
                listSize = list.size();
            }
            // An empty string counts as missing: a last_dosage_date of "" has length 0, so the
            // button reads "Date" rather than showing a blank.
            boolean hasLastDosageDate = lastDosageDateLength > 0;
            boolean listNotEmpty = listSize > 0;
            if ((dirtyFlags & 3) != 0) {
                if (hasLastDosageDate) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // A list of 3 doses gives VISIBLE; a null or empty list gives GONE, so viewDates takes
            // no space in the row.
            viewDatesVisibility = listNotEmpty ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 3) != 0) {
                if (listNotEmpty) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            dateText = hasLastDosageDate ? lastDosageDate : "Date";
        }
        // Views are written only here, after every value is computed, so each pass updates the
        // whole row from one snapshot of mImmu.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.assistant, whichPatients);
            this.assistant.setTextColor(assistantColor);
            // The date button shows either the last dosage date or the fallback text chosen above.
            TextViewBindingAdapter.setText(this.date, dateText);
            TextViewBindingAdapter.setText(this.name, immunizationsTitle);
            this.name.setTextColor(nameColor);
            // startDate shows how_often, in the color picked from overDueStatus.
            TextViewBindingAdapter.setText(this.startDate, howOften);
            this.startDate.setTextColor(startDateColor);
            this.viewDates.setVisibility(viewDatesVisibility);
        }
    }

    static {
        // Indexes 6 and 7 follow the root and the five tagged views, matching the size of 8 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.end, 6);
        sViewsWithIds.put(R.id.applicable, 7);
    }

    @NonNull
    public static RowImmunizationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil, so the binding returned is already tied to the new
        // view tree; attachToRoot decides whether the row is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.row_immunizations, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowImmunizationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_immunizations, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowImmunizationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, then relies on bind to check the root's layout tag.
        return bind(inflater.inflate(R.layout.row_immunizations, null, false), DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowImmunizationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_immunizations, null, false), bindingComponent);
    }

    @NonNull
    public static RowImmunizationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowImmunizationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout this class was built for. A view from any other layout, or
        // one whose tag was changed or cleared, throws instead of returning a binding.
        if ("layout/row_immunizations_0".equals(view.getTag())) {
            return new RowImmunizationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
