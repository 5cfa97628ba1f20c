/*
 * Binds the fragment_add_edit_goal layout by turning one mapBindings pass over the inflated tree
 * into typed view fields plus a child header binding. The static tables give an 11-slot array: the
 * root LinearLayout in slot 0, the header in slot 1 and the id-bearing views in slots 2 to 10.
 * Dirty bits cover only a header change and a full invalidation, and each pass simply runs the
 * header's bindings. Instances come from the static inflate and bind methods, all of which reach
 * the constructor.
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
* DataBinding for fragment_add_edit_goal.
*/
public class FragmentAddEditGoalBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        // Ids go to slots 2 through 10. btn_save at slot 10 is the last, one below the count of 11
        // used by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.achieved_by, 4);
        sViewsWithIds.put(R.id.ed_goal, 5);
        sViewsWithIds.put(R.id.notification, 6);
        sViewsWithIds.put(R.id.rg, 7);
        sViewsWithIds.put(R.id.yes, 8);
        sViewsWithIds.put(R.id.no, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
    }
    /**
     * 0x1 means the header changed and 0x2 means everything is invalid. Starting at -1 turns all
     * bits on, so pending work is reported before the first invalidation.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CButton achievedBy;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton btnSave;
    @NonNull
    public final CEditText edGoal;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CRadioButton no;
    @NonNull
    public final CEditText notification;
    @NonNull
    public final RadioGroup rg;
    @NonNull
    public final CRadioButton yes;

    public FragmentAddEditGoalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields, and the header is field 0.
        super(bindingComponent, root, 1);
        // Each cast below assumes the slot numbers in the tables, so editing a table entry
        // requires editing the matching index here.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.achievedBy = (CButton) bindings[4];
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.btnSave = (CButton) bindings[10];
        this.edGoal = (CEditText) bindings[5];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Makes the header a child binding so it is rebound and observed together with this one.
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's marker tag now that mapping is complete.
        this.mboundView0.setTag(null);
        this.no = (CRadioButton) bindings[9];
        this.notification = (CEditText) bindings[6];
        this.rg = (RadioGroup) bindings[7];
        this.yes = (CRadioButton) bindings[8];
        // Keeps this binding on the root view so the data binding library can retrieve it.
        setRootTag(root);
        // Runs after all fields are set, so the first pass reads fully assigned views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so a pending header bit is discarded in favour of the
            // full pass.
            mDirtyFlags = 0x2L;
        }
        // The header has separate flags and needs its own invalidation.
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
        // Work still pending in the header makes this binding pending too.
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
        // Passes the owner on so the header's observers share this lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, is handled. Other ids report no change.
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
                    // OR keeps a pending full invalidation while marking the header bit.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Field ids other than 0 are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are reset under the lock, so concurrent changes mark the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // All the actual binding work belongs to the header, so the pass goes there.
        executeBindingsOn(header);
    }
    @NonNull
    public static FragmentAddEditGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through the given parent, so its layout parameters apply.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.fragment_add_edit_goal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddEditGoalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then routes the view through the tag check in bind.
        return bind(inflater.inflate(com.garratec.R.layout.fragment_add_edit_goal, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddEditGoalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditGoalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose root tag matches this layout passes. Any other tag, or a missing one,
        // throws.
        if (!"layout/fragment_add_edit_goal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditGoalBinding(bindingComponent, view);
    }
}
