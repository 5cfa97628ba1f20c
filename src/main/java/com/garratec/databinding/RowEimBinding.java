/*
 * Shows one Eim.Pojo record in a list row: its name and start date go into two text views, and its
 * illness number becomes a label. The factories inflate or check the layout and build the binding,
 * and the constructor collects the views. setEim stores the record, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2 to force a full one. executeBindings takes
 * and clears those bits under the lock, computes the label and writes all three texts. mDirtyFlags
 * is shared by these methods and is read and changed only while synchronized on this.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.BR;
import com.garratec.R;

public class RowEimBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // delete has no bound value, so it is found by its id and stored in slot 4.
        sViewsWithIds.put(R.id.delete, 4);
    }
    // views
    @NonNull
    public final com.garratec.controls.CTextView assistant;
    @NonNull
    public final android.widget.ImageView delete;
    @NonNull
    public final android.widget.LinearLayout mainLayout;
    @NonNull
    public final com.garratec.controls.CTextView name;
    @NonNull
    public final com.garratec.controls.CTextView startDate;
    // variables
    @Nullable
    private com.garratec.pojo.Eim.Pojo mEim;
    // getters
    @Nullable
    public com.garratec.pojo.Eim.Pojo getEim() {
        return mEim;
    }
    // setters
    public void setEim(@Nullable com.garratec.pojo.Eim.Pojo eim) {
        // The record is stored first, then bit 0x1 is set, then the rebind is requested, so the
        // bind that follows sees this record.
        this.mEim = eim;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eim);
        super.requestRebind();
    }

    public RowEimBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root layout, 1 is name, 2 is assistant, 3 is startDate and 4 is delete.
        // The casts below follow this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.assistant = (com.garratec.controls.CTextView) bindings[2];
        // Bound views have their tag cleared once stored. delete keeps its tag, because it came
        // from sViewsWithIds.
        this.assistant.setTag(null);
        this.delete = (android.widget.ImageView) bindings[4];
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (com.garratec.controls.CTextView) bindings[1];
        this.name.setTag(null);
        this.startDate = (com.garratec.controls.CTextView) bindings[3];
        this.startDate.setTag(null);
        // Attaches this binding to the root, then schedules a first bind so the texts are filled
        // even before setEim is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 replaces every other bit, including the all-ones start value. That is
                // enough, since executeBindings recomputes everything for any bit within 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set, including the all-ones value the field
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.eim must match the id sent by notifyPropertyChanged in setEim. Any other id returns
        // false, and a value of the wrong type throws at the cast.
        if (BR.eim == variableId) {
            setEim((com.garratec.pojo.Eim.Pojo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (the constructor passes 0 to super), so this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take-and-clear under the lock: a setEim call during the bind sets a new bit and
            // triggers its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String illnessLabel = null;
        java.lang.String eimStartDate = null;
        java.lang.String eimName = null;
        int eimIllness = 0;
        // mEim is read once, so all three texts come from the same record.
        com.garratec.pojo.Eim.Pojo eim = mEim;
        boolean isEim = false;

        // Either the eim bit or the invalidateAll bit triggers the recompute. With no bit set, the
        // views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {



                // When eim is null the locals keep their defaults: name and start date stay null
                // and illness stays 0, so the label becomes "EIM".
                if (eim != null) {
                    // read eim.illness
                    eimIllness = eim.illness;
                    // read eim.start_date
                    eimStartDate = eim.start_date;
                    // read eim.eim_name
                    eimName = eim.eim_name;
                }


                // read eim.illness == 0
                isEim = (eimIllness == 0);
            if((dirtyFlags & 0x3L) != 0) {
                if(isEim) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read eim.illness == 0 ? "EIM" : "Other Illness"
                illnessLabel = ((isEim) ? ("EIM") : ("Other Illness"));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // assistant shows the label: an illness of 0 gives "EIM", and any other value, for
            // example 2, gives "Other Illness".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.assistant, illnessLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, eimName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startDate, eimStartDate);
        }
    }

    @NonNull
    public static RowEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.row_eim under root, attaching only if attachToRoot is
        // true, and returns its binding.
        return DataBindingUtil.inflate(inflater, R.layout.row_eim, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowEimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes the view through bind so its layout tag is checked.
        return bind(inflater.inflate(R.layout.row_eim, null, false), bindingComponent);
    }

    @NonNull
    public static RowEimBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowEimBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/row_eim_0" is accepted. Any other tag throws a
        // RuntimeException that includes that tag.
        if (!"layout/row_eim_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowEimBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eim
        flag 1 (0x2L): null
    flag mapping end*/
}
