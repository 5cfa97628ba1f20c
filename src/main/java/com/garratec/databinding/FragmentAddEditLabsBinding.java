/*
 * Binds the add/edit labs layout by mapping its view tree into 12 slots: the root LinearLayout in
 * slot 0, the included header binding in slot 1, and widgets with ids in slots 2 to 11. No
 * variables are bound, so the binding tracks only a dirty-flag word and forwards invalidation,
 * pending checks, the lifecycle owner and each bind pass to the header. Instances come from the
 * static inflate and bind methods, and the bind overloads reject a view whose tag does not name
 * this layout.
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

public class FragmentAddEditLabsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Holds 12 slots; setIncludes records that slot 0 contains one include of the header
        // layout, bound into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        // Slot numbers here must match the casts in the constructor: R.id.preview maps to 10 and
        // bindings[10] becomes preview. The count 12 must cover the highest slot plus one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.type, 4);
        sViewsWithIds.put(R.id.ed_name, 5);
        sViewsWithIds.put(R.id.date, 6);
        sViewsWithIds.put(R.id.ed_value, 7);
        sViewsWithIds.put(R.id.note, 8);
        sViewsWithIds.put(R.id.upload, 9);
        sViewsWithIds.put(R.id.preview, 10);
        sViewsWithIds.put(R.id.btn_save, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnDelete;
    @NonNull
    public final android.widget.ImageView btnDone;
    @NonNull
    public final com.garratec.controls.CButton btnSave;
    @NonNull
    public final com.garratec.controls.CButton date;
    @NonNull
    public final com.garratec.controls.CEditText edName;
    @NonNull
    public final com.garratec.controls.CEditText edValue;
    /**
     * Binding of the header from slot 1; every lifecycle method below calls it without checking
     * for null.
     */
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    public final com.garratec.controls.CEditText note;
    @NonNull
    public final android.widget.ImageView preview;
    @NonNull
    public final com.garratec.controls.CButton type;
    @NonNull
    public final com.garratec.controls.CButton upload;

    /**
     * Bit 0x1 records a header change and bit 0x2 a full refresh. Starting at -1L means every bit
     * is set until invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddEditLabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, which onFieldChange handles as the header, id 0.
        super(bindingComponent, root, 1);
        // Fills the 12 slots from the tree under root using the include table and the id table;
        // each cast below fails with ClassCastException if the layout holds another view type at
        // that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnDelete = (android.widget.ImageView) bindings[3];
        this.btnDone = (android.widget.ImageView) bindings[2];
        this.btnSave = (com.garratec.controls.CButton) bindings[11];
        this.date = (com.garratec.controls.CButton) bindings[6];
        this.edName = (com.garratec.controls.CEditText) bindings[5];
        this.edValue = (com.garratec.controls.CEditText) bindings[7];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Registers this binding as the header's container, so the header is refreshed as part of
        // this binding.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that bind checked; setRootTag next links the root view to this
        // binding.
        this.mboundView0.setTag(null);
        this.note = (com.garratec.controls.CEditText) bindings[8];
        this.preview = (android.widget.ImageView) bindings[10];
        this.type = (com.garratec.controls.CButton) bindings[4];
        this.upload = (com.garratec.controls.CButton) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing, so a waiting header bit is replaced by the
                // full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        // The header tracks its own flags and needs its own invalidation.
        header.invalidateAll();
        // Schedules a pass rather than binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header may still be dirty when this binding is clean, so both are checked.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Lets the header observe under the same lifecycle owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only local field, the header; other ids return false.
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding header, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true so a rebind follows; other field ids leave
            // the flags unchanged.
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
        // Stores nothing and reports true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The reset happens under the lock, so updates racing with the pass
        // set new bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The only work in a pass is running the header's pending bindings.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAddEditLabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditLabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root and attaches only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater,
                R.layout.fragment_add_edit_labs, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddEditLabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditLabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then routes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_add_edit_labs, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddEditLabsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditLabsBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a view with no tag
        // at all.
        if (!"layout/fragment_add_edit_labs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditLabsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
