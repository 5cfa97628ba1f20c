/*
 * Binds one patient row. setPatient or setVariable stores a Pojo, raises a dirty bit and requests
 * a rebind. executeBindings then writes the first and last name, joined by a space, into title and
 * the city into reaction. roadmap and journey are found by id and exposed as fields, but nothing
 * is bound to them. The dirty flags shared by the setter and executeBindings are guarded by the
 * object's monitor.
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
import com.garratec.controls.CTextView;
import com.garratec.pojo.LookAtPatient.Pojo;

public class RowLookAtPatientBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CTextView journey;
    @NonNull
    public final LinearLayout mainLayout;
    @Nullable
    private Pojo mPatient;
    /**
     * Bit 1 marks a new mPatient and bit 2 a full refresh; mask 3 in executeBindings tests for
     * either.
     */
    private long mDirtyFlags;
    @NonNull
    public final CTextView reaction;
    @NonNull
    public final CTextView roadmap;
    @NonNull
    public final CTextView title;

    public RowLookAtPatientBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root, slots 1 and 2 are the tagged title and reaction, and slots 3 and 4
        // are roadmap and journey found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.journey = (CTextView) bindings[4];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.reaction = (CTextView) bindings[2];
        this.reaction.setTag(null);
        this.roadmap = (CTextView) bindings[3];
        this.title = (CTextView) bindings[1];
        // Only tagged views have their matched tag cleared; roadmap and journey keep theirs.
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first pass so title and reaction reflect mPatient from the start.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has consumed the flags set by a setter or invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.patient belongs to this layout. Other ids return false.
        if (BR.patient == variableId) {
            setPatient((Pojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPatient(@Nullable Pojo patient) {
        // Assigned before the flag is raised, so the scheduled pass sees this Pojo.
        this.mPatient = patient;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.patient);
        super.requestRebind();
    }

    @Nullable
    public Pojo getPatient() {
        return this.mPatient;
    }

    /**
     * No observable fields are registered (the count passed is 0), so nothing arrives here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The copy-and-clear happens under one lock, so a setPatient arriving mid-pass sets a new
        // bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Pojo patient = this.mPatient;
        String fullName = null;
        String city = null;
        if ((dirtyFlags & 3) != 0) {
            String lastName = null;
            String firstName = null;
            if (patient != null) {
                city = patient.city;
                lastName = patient.last_name;
                firstName = patient.first_name;
            }
            // String concatenation joins the two parts with one space: a first_name of "A" and a
            // last_name of "B" give "A B".
            fullName = (firstName + " ") + lastName;
        }
        if ((3 & dirtyFlags) != 0) {
            // The city goes to the view named reaction and the full name to title.
            TextViewBindingAdapter.setText(this.reaction, city);
            TextViewBindingAdapter.setText(this.title, fullName);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 3 and 4 sit after the root and the two tagged views, within the size of 5 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.roadmap, 3);
        sViewsWithIds.put(R.id.journey, 4);
    }

    @NonNull
    public static RowLookAtPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.row_look_at_patient, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLookAtPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_look_at_patient, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowLookAtPatientBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, then bind checks the root's layout tag before wrapping it.
        return bind(inflater.inflate(R.layout.row_look_at_patient, null, false), DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLookAtPatientBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_look_at_patient, null, false), bindingComponent);
    }

    @NonNull
    public static RowLookAtPatientBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLookAtPatientBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries the row_look_at_patient layout tag, so a view from
        // another layout cannot be bound here.
        if ("layout/row_look_at_patient_0".equals(view.getTag())) {
            return new RowLookAtPatientBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
