/*
 * Binds the add/edit insurance layout by mapping its inflated view tree into an 18-slot array and
 * keeping each slot as a typed field. Slot 0 is the root LinearLayout, slot 1 the included header
 * binding, and slots 2 to 17 the widgets that carry ids. No variables or expressions are bound
 * here, so the state is one dirty-flag word, and invalidation, pending checks, the lifecycle owner
 * and each bind pass are all passed on to the header. The four-argument inflate hands creation to
 * DataBindingUtil, while the other inflate and bind overloads go through the tag-checked bind that
 * calls the constructor.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;

public class FragmentAddEditInsuranceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 18 slots that mapBindings fills; setIncludes records that the view in slot
        // 0 holds one include of the header layout, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        // Maps each view id to its slot, and the numbers must match the casts in the constructor:
        // R.id.btn_save maps to 17 and bindings[17] becomes btnSave. Adding a view means changing
        // this table, the cast and the count 18 together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.insurance, 4);
        sViewsWithIds.put(R.id.rg, 5);
        sViewsWithIds.put(R.id.ppo, 6);
        sViewsWithIds.put(R.id.hmo, 7);
        sViewsWithIds.put(R.id.ed_company_name, 8);
        sViewsWithIds.put(R.id.ed_policy_number, 9);
        sViewsWithIds.put(R.id.ed_policy_group, 10);
        sViewsWithIds.put(R.id.ed_phone_number, 11);
        sViewsWithIds.put(R.id.ed_copay, 12);
        sViewsWithIds.put(R.id.ed_monthly_payment, 13);
        sViewsWithIds.put(R.id.ed_doctor_visit, 14);
        sViewsWithIds.put(R.id.ed_pay_per_medication, 15);
        sViewsWithIds.put(R.id.ed_else_covered, 16);
        sViewsWithIds.put(R.id.btn_save, 17);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnDelete;
    @NonNull
    public final android.widget.ImageView btnDone;
    @NonNull
    public final com.garratec.controls.CButton btnSave;
    @NonNull
    public final com.garratec.controls.CEditText edCompanyName;
    @NonNull
    public final com.garratec.controls.CEditText edCopay;
    @NonNull
    public final com.garratec.controls.CEditText edDoctorVisit;
    @NonNull
    public final com.garratec.controls.CEditText edElseCovered;
    @NonNull
    public final com.garratec.controls.CEditText edMonthlyPayment;
    @NonNull
    public final com.garratec.controls.CEditText edPayPerMedication;
    @NonNull
    public final com.garratec.controls.CEditText edPhoneNumber;
    @NonNull
    public final com.garratec.controls.CEditText edPolicyGroup;
    @NonNull
    public final com.garratec.controls.CEditText edPolicyNumber;
    /**
     * Binding of the included header, taken from slot 1; invalidateAll, hasPendingBindings and
     * setLifecycleOwner all call it without a null check, so it must be present.
     */
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    public final com.garratec.controls.CRadioButton hmo;
    @NonNull
    public final com.garratec.controls.CEditText insurance;
    @NonNull
    public final com.garratec.controls.CRadioButton ppo;
    @NonNull
    public final android.widget.RadioGroup rg;

    /**
     * Bit 0x1 marks a header change and bit 0x2 a full refresh, as the mapping at the end of the
     * class records. Starting at -1L (all bits set) makes hasPendingBindings report work even
     * before the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0, held so that its layout tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddEditInsuranceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field; onFieldChange treats local field 0 as the
        // header.
        super(bindingComponent, root, 1);
        // Walks the tree under root and fills the 18 slots using the two static tables; each slot
        // is then cast to its expected type, so a view of another type fails here with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnDelete = (android.widget.ImageView) bindings[3];
        this.btnDone = (android.widget.ImageView) bindings[2];
        this.btnSave = (com.garratec.controls.CButton) bindings[17];
        this.edCompanyName = (com.garratec.controls.CEditText) bindings[8];
        this.edCopay = (com.garratec.controls.CEditText) bindings[12];
        this.edDoctorVisit = (com.garratec.controls.CEditText) bindings[14];
        this.edElseCovered = (com.garratec.controls.CEditText) bindings[16];
        this.edMonthlyPayment = (com.garratec.controls.CEditText) bindings[13];
        this.edPayPerMedication = (com.garratec.controls.CEditText) bindings[15];
        this.edPhoneNumber = (com.garratec.controls.CEditText) bindings[11];
        this.edPolicyGroup = (com.garratec.controls.CEditText) bindings[10];
        this.edPolicyNumber = (com.garratec.controls.CEditText) bindings[9];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Makes this binding the header's container, so the header is driven through this
        // binding's invalidate and execute calls.
        setContainedBinding(this.header);
        this.hmo = (com.garratec.controls.CRadioButton) bindings[7];
        this.insurance = (com.garratec.controls.CEditText) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then ties the root view to this
        // binding instead.
        this.mboundView0.setTag(null);
        this.ppo = (com.garratec.controls.CRadioButton) bindings[6];
        this.rg = (android.widget.RadioGroup) bindings[5];
        setRootTag(root);
        // Sets the refresh bit and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a pending header bit 0x1 is dropped; the full
                // refresh covers it.
                mDirtyFlags = 0x2L;
        }
        // The header keeps its own dirty flags, so it has to be invalidated separately.
        header.invalidateAll();
        // Only schedules executeBindings; nothing is bound during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags can be zero while the header still has work, for example after a change inside
        // the header alone.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes under the same owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the header and no other local field exists, so every other id falls
            // through to false.
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding header, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true to ask for a rebind; any other id
            // returns false and nothing is scheduled.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept: the value is ignored and the result is true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock, so a change that arrives mid-pass sets a
        // fresh bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the pass consists of running the header's pending
        // bindings.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAddEditInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the given parent and attaches the result only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater,
                R.layout.fragment_add_edit_insurance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddEditInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditInsuranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_add_edit_insurance, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddEditInsuranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditInsuranceBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's own root tag. A view from another layout or one
        // without a tag fails; a null tag gives the message ending "view:null".
        if (!"layout/fragment_add_edit_insurance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditInsuranceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
