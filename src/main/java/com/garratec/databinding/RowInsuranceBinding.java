/*
 * Binds one insurance row. setInsurance or setVariable stores a Pojo, raises a dirty bit and
 * requests a rebind, and executeBindings then copies the company name, insurance type and policy
 * number into three text views. The delete image is only looked up by id and exposed as a field;
 * no value is bound to it. mDirtyFlags carries pending work between the setter and
 * executeBindings, and the object's monitor guards it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Insurance.Pojo;

public class RowInsuranceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CTextView assistant;
    @NonNull
    public final ImageView delete;
    @NonNull
    public final CTextView edInsurance;
    @Nullable
    private Pojo mInsurance;
    /**
     * Bit 1 marks a new mInsurance and bit 2 a full refresh; any bit in mask 3 makes
     * executeBindings rewrite the three texts.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView startDate;

    public RowInsuranceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills a 5-slot array: slot 0 is the root, slots 1 to 3 are the tagged text views, and
        // slot 4 is the delete image found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.assistant = (CTextView) bindings[2];
        this.assistant.setTag(null);
        this.delete = (ImageView) bindings[4];
        this.edInsurance = (CTextView) bindings[1];
        // Clears the tag mapBindings matched on; delete was found by id and keeps its tag.
        this.edInsurance.setTag(null);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.startDate = (CTextView) bindings[3];
        this.startDate.setTag(null);
        setRootTag(root);
        // Forces a first pass so the texts start out matching mInsurance, even while it is still
        // null.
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
            // Stays true from a setter or invalidateAll until the next executeBindings zeroes the
            // flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.insurance is accepted. Other ids return false without touching the row.
        if (BR.insurance == variableId) {
            setInsurance((Pojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInsurance(@Nullable Pojo insurance) {
        // Stored before the flag is raised, so the scheduled pass reads the new Pojo.
        this.mInsurance = insurance;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.insurance);
        super.requestRebind();
    }

    @Nullable
    public Pojo getInsurance() {
        return this.mInsurance;
    }

    /**
     * No observable fields are tracked (the super call passes a count of 0), so nothing arrives
     * here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes the snapshot and resets the flags in one lock; a setter that lands mid-pass raises
        // a new bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Pojo insurance = this.mInsurance;
        String companyName = null;
        String insuranceType = null;
        String policyNumber = null;
        if ((dirtyFlags & 3) != 0) {
            // A null insurance leaves all three strings null, so the texts are set to null rather
            // than keeping values from an earlier Pojo.
            if (insurance != null) {
                policyNumber = insurance.policy_number;
                insuranceType = insurance.insurance_type;
                companyName = insurance.insurance_company_name;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // View names differ from the data they show: assistant gets the company name,
            // edInsurance the type and startDate the policy number.
            TextViewBindingAdapter.setText(this.assistant, companyName);
            TextViewBindingAdapter.setText(this.edInsurance, insuranceType);
            TextViewBindingAdapter.setText(this.startDate, policyNumber);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 4);
    }

    @NonNull
    public static RowInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.row_insurance, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_insurance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and goes through bind, which checks the root's layout tag.
        return bind(inflater.inflate(R.layout.row_insurance, null, false), DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_insurance, null, false), bindingComponent);
    }

    @NonNull
    public static RowInsuranceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowInsuranceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for row_insurance is accepted; any other tag, or no tag at all,
        // throws.
        if ("layout/row_insurance_0".equals(view.getTag())) {
            return new RowInsuranceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
