/*
 * Binds the fragment_add_edit_eim layout by mapping the inflated view tree into typed fields and
 * wiring in an included header binding as a child. The static tables feed mapBindings, which
 * returns an array with the root LinearLayout in slot 0, the header binding in slot 1 and the
 * views with ids in slots 2 to 12. The class holds no variables of its own, so dirty-flag
 * handling, rebinding and lifecycle calls mostly pass through to the header. Callers get instances
 * from the static inflate and bind methods, all of which end in the constructor.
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
* DataBinding for fragment_add_edit_eim.
*/
public class FragmentAddEditEimBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(13);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        // Maps each view id to its slot in the bindings array. Slots start at 2 because the root
        // and the header take 0 and 1, and the largest slot, 12, is one below the count 13 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.ed_name, 4);
        sViewsWithIds.put(R.id.illness, 5);
        sViewsWithIds.put(R.id.rg, 6);
        sViewsWithIds.put(R.id.past, 7);
        sViewsWithIds.put(R.id.present, 8);
        sViewsWithIds.put(R.id.start_date, 9);
        sViewsWithIds.put(R.id.end_date, 10);
        sViewsWithIds.put(R.id.address, 11);
        sViewsWithIds.put(R.id.btn_save, 12);
    }
    /**
     * Bit 0x1 marks a header change and bit 0x2 a full invalidation. Starting at -1 sets every
     * bit, so hasPendingBindings reports work even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CEditText address;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton btnSave;
    @NonNull
    public final CEditText edName;
    @NonNull
    public final CButton endDate;
    @NonNull
    public final CEditText illness;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CRadioButton past;
    @NonNull
    public final CRadioButton present;
    @NonNull
    public final RadioGroup rg;
    @NonNull
    public final CButton startDate;

    public FragmentAddEditEimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. The header is local field 0, which is the
        // id onFieldChange switches on.
        super(bindingComponent, root, 1);
        // Walks the tree once and puts each view found through sViewsWithIds or sIncludes into its
        // slot. Every cast below depends on the slot matching the table, so changing a table entry
        // means changing the matching index here.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.address = (CEditText) bindings[11];
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.btnSave = (CButton) bindings[12];
        this.edName = (CEditText) bindings[4];
        this.endDate = (CButton) bindings[10];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Registers the header as a child binding so it is observed and rebound together with this
        // one.
        setContainedBinding(this.header);
        this.illness = (CEditText) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate the root, once mapping no longer
        // needs it.
        this.mboundView0.setTag(null);
        this.past = (CRadioButton) bindings[7];
        this.present = (CRadioButton) bindings[8];
        this.rg = (RadioGroup) bindings[6];
        this.startDate = (CButton) bindings[9];
        // Stores this binding on the root view so the data binding library can look it up from
        // that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. It runs last so every field is
        // assigned before any binding code reads it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 instead of OR-ing drops a pending header bit, since the full pass
            // covers it anyway.
            mDirtyFlags = 0x2L;
        }
        // The header keeps its own flags, so it must be invalidated separately.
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
        // Pending work in the header counts as pending here, because executeBindings runs the
        // header's pass.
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
        // Hands the same owner to the header so its observers follow the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, exists. Any other id reports no change and requests no
        // rebind.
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
                    // OR-ing adds the header bit while keeping a pending 0x2 intact.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any field id other than 0 leaves the flags untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock, so changes made during the pass set fresh
        // bits for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Only the header's pending bindings are run, because nothing else is evaluated in this
        // pass.
        executeBindingsOn(header);
    }
    @NonNull
    public static FragmentAddEditEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent, so that parent's layout parameters apply, and returns
        // the binding the library creates for this layout.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.fragment_add_edit_eim, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddEditEimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the view through the tag check
        // in bind.
        return bind(inflater.inflate(com.garratec.R.layout.fragment_add_edit_eim, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddEditEimBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditEimBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the marker the layout puts on its root. A view from another layout fails
        // here, and so does an untagged view, whose message then ends in "null".
        if (!"layout/fragment_add_edit_eim_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditEimBinding(bindingComponent, view);
    }
}
