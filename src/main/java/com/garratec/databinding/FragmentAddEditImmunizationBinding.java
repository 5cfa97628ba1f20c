/*
 * Binds the fragment_add_edit_immunization layout by mapping the inflated tree into typed fields
 * and holding an included header binding as a child. The static tables produce an 8-slot array:
 * root LinearLayout at 0, header at 1, id-bearing views at 2 to 7. There are no variables here, so
 * the dirty flags only track the header and full invalidation, and every pass just runs the
 * header. The static inflate and bind methods all lead to the constructor.
 */
package com.garratec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;

/**
* DataBinding for fragment_add_edit_immunization.
*/
public class FragmentAddEditImmunizationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        // Slots 2 through 7 hold the id-bearing views. date at 7 is the highest, one below the
        // count of 8 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.immunizations, 4);
        sViewsWithIds.put(R.id.patients, 5);
        sViewsWithIds.put(R.id.how_ofter, 6);
        sViewsWithIds.put(R.id.date, 7);
    }
    /**
     * 0x1 flags a header change and 0x2 a full invalidation. The initial -1 sets every bit, so
     * work is pending from construction.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton date;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    public final CButton howOfter;
    @NonNull
    public final CEditText immunizations;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CEditText patients;

    public FragmentAddEditImmunizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is declared, the header, which is id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // The casts below assume these slot numbers, so they must follow any change to the tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.date = (CButton) bindings[7];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Registers the header as a child so its rebinds and change events pass through here.
        setContainedBinding(this.header);
        this.howOfter = (CButton) bindings[6];
        this.immunizations = (CEditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's marker tag once mapBindings no longer needs it.
        this.mboundView0.setTag(null);
        this.patients = (CEditText) bindings[5];
        // Records this binding on the root view for later lookup.
        setRootTag(root);
        // Kept last so every field is set before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment replaces any pending header bit, since a full pass covers the header.
            mDirtyFlags = 0x2L;
        }
        // The header's flags are separate and are reset through its own call.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts the header's pending work as this binding's own.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the header so both follow the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets the header bit. Others return false and leave the flags as they are.
     */
    private boolean onChangeHeader(FragmentHeaderAddEditBinding Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // OR preserves a pending 0x2 while adding 0x1.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clear under the lock, so new changes are kept for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // All binding work lives in the header, so the pass only runs it.
        executeBindingsOn(header);
    }
    @NonNull
    public static FragmentAddEditImmunizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditImmunizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the given parent's layout parameters during inflation.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.fragment_add_edit_immunization, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddEditImmunizationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditImmunizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(com.garratec.R.layout.fragment_add_edit_immunization, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddEditImmunizationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditImmunizationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or foreign root tag throws, so only this layout's root can be bound.
        if (!"layout/fragment_add_edit_immunization_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditImmunizationBinding(bindingComponent, view);
    }
}
