/*
 * Binds the fragment_add_edit_event layout by turning one mapBindings pass over the view tree into
 * typed fields, with an included header binding held as a child. The static tables place the root
 * LinearLayout in slot 0, the header in slot 1 and views with ids in slots 2 to 11 of a 12-slot
 * array. With no variables of its own, this class tracks only two dirty bits and hands real
 * binding work and lifecycle ownership to the header. The static inflate and bind methods are the
 * entry points, and each of them ends in the constructor.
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
import android.widget.RadioGroup;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;
import com.garratec.controls.CRadioButton;

/**
* DataBinding for fragment_add_edit_event.
*/
public class FragmentAddEditEventBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        // Maps ids to slots 2 through 11. Slot 11, for btn_save, is the highest, one below the 12
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.ed_name, 5);
        sViewsWithIds.put(R.id.surgery, 6);
        sViewsWithIds.put(R.id.rg, 7);
        sViewsWithIds.put(R.id.yes, 8);
        sViewsWithIds.put(R.id.no, 9);
        sViewsWithIds.put(R.id.ed_description, 10);
        sViewsWithIds.put(R.id.btn_save, 11);
    }
    /**
     * Bit 0x1 records a header change and 0x2 a full invalidation. The initial -1 has all bits
     * set, so the binding counts as pending from the start.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton btnSave;
    @NonNull
    public final CButton date;
    @NonNull
    public final CEditText edDescription;
    @NonNull
    public final CEditText edName;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CRadioButton no;
    @NonNull
    public final RadioGroup rg;
    @NonNull
    public final CEditText surgery;
    @NonNull
    public final CRadioButton yes;

    public FragmentAddEditEventBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares a single observed local field, the header, known as id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Fills the array in one walk of the tree. The casts below rely on each slot matching the
        // tables above, so the indices have to change whenever a table entry does.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.btnSave = (CButton) bindings[11];
        this.date = (CButton) bindings[4];
        this.edDescription = (CEditText) bindings[10];
        this.edName = (CEditText) bindings[5];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Links the header as a child so its changes and rebinds run through this binding.
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag once mapBindings has used it to find the root.
        this.mboundView0.setTag(null);
        this.no = (CRadioButton) bindings[9];
        this.rg = (RadioGroup) bindings[7];
        this.surgery = (CEditText) bindings[6];
        this.yes = (CRadioButton) bindings[8];
        // Attaches this binding to the root view for later lookup by the data binding library.
        setRootTag(root);
        // Placed after every assignment so that the scheduled pass never reads an unset field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A plain assignment replaces a pending 0x1, because the full pass includes the header
            // anyway.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the header's own flags, which this binding does not share.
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
        // The header is checked too, since its pass runs inside executeBindings.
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
        // Gives the header the same owner, keeping its observers on the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The header at local field 0 is the only field observed. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // OR-ing sets the header bit without clearing a pending 0x2.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Field ids other than 0 change nothing and return false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags under the lock means later changes start a new set of
        // bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Delegates to the header, which holds all the binding work this layout has.
        executeBindingsOn(header);
    }
    @NonNull
    public static FragmentAddEditEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The given parent supplies layout parameters, and the library builds the binding for this
        // layout id.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.fragment_add_edit_event, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddEditEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach; the inflated view still goes through the tag check in bind.
        return bind(inflater.inflate(com.garratec.R.layout.fragment_add_edit_event, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddEditEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditEventBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, including a view with no
        // tag at all.
        if (!"layout/fragment_add_edit_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditEventBinding(bindingComponent, view);
    }
}
