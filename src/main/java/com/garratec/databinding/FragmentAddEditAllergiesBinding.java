/*
 * Binds fragment_add_edit_allergies, which includes the header layout as its own binding, owned by
 * this one. The constructor maps the root, the header and eleven views with ids in one pass, then
 * ties the header in as a contained binding. Invalidation, pending checks, the lifecycle owner and
 * execution are each passed on to the header as well. A change in the header's field 0 arrives
 * through onFieldChange and sets this binding's lower dirty bit.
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
 * Binds fragment_add_edit_allergies: the header, the done/delete icons and the allergy form.
 */
public class FragmentAddEditAllergiesBinding extends ViewDataBinding {
    /**
     * Thirteen slots, matching the count passed to mapBindings: the root, the header and the
     * eleven ids.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(13);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The root (slot 0) holds the header, in this order; its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"fragment_header_add_edit"}, new int[] {1},
                new int[] {R.layout.fragment_header_add_edit});
        // The ids take slots 2 to 12, after the header's slot 1, and each cast in the constructor
        // reads the same slot.
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.allergies, 4);
        sViewsWithIds.put(R.id.reaction, 5);
        sViewsWithIds.put(R.id.duration, 6);
        sViewsWithIds.put(R.id.importance, 7);
        sViewsWithIds.put(R.id.hospitalised, 8);
        sViewsWithIds.put(R.id.rg, 9);
        sViewsWithIds.put(R.id.yes, 10);
        sViewsWithIds.put(R.id.no, 11);
        sViewsWithIds.put(R.id.btn_save, 12);
    }
    @NonNull
    public final CEditText allergies;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton btnSave;
    @NonNull
    public final CEditText duration;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    public final CEditText hospitalised;
    @NonNull
    public final CButton importance;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CRadioButton no;
    @NonNull
    public final CEditText reaction;
    @NonNull
    public final RadioGroup rg;
    @NonNull
    public final CRadioButton yes;

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentAddEditAllergiesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include: header is 0.
        super(bindingComponent, root, 1);
        // Fills the array in one walk of the view tree: slot 0 is the root, slot 1 the header's
        // binding, and slots 2 to 12 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.allergies = (CEditText) bindings[4];
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.btnSave = (CButton) bindings[12];
        this.duration = (CEditText) bindings[6];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Registers the header as contained in this binding, so it can report its changes back
        // here. This must come after the cast above.
        setContainedBinding(this.header);
        this.hospitalised = (CEditText) bindings[8];
        this.importance = (CButton) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.no = (CRadioButton) bindings[11];
        this.reaction = (CEditText) bindings[5];
        this.rg = (RadioGroup) bindings[9];
        this.yes = (CRadioButton) bindings[10];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind; the lower bit is kept for header changes.
            mDirtyFlags = 0x2L;
        }
        // The header is reset as well, so it is redrawn together with this binding.
        header.invalidateAll();
        // Then schedules this binding's executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings in the header make this binding pending, even when its own flags are
        // clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and the value dropped.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the header, so both bindings follow one lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header; any other id is not observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding Header, int fieldId) {
        // Only field 0 of the include marks this binding dirty.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Setting bit 0x1 makes hasPendingBindings true, and returning true reports
                    // that the change needs a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock first, so a change that arrives while bindings
            // run is kept for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings, which is the only work this pass does.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAddEditAllergiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout by id; DataBindingUtil then reaches the constructor through the app's
     * mapper.
     */
    @NonNull
    public static FragmentAddEditAllergiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_allergies, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddEditAllergiesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditAllergiesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/fragment_add_edit_allergies_0"; a root whose tag an
        // earlier bind has cleared throws.
        if (!"layout/fragment_add_edit_allergies_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditAllergiesBinding(bindingComponent, view);
    }
}
