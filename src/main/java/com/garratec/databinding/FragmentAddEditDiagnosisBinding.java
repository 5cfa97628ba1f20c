/*
 * Holds typed references to a diagnosis form: a header include, done/delete icons, a date button,
 * a description field and a save button. Static tables assign every view a slot, the constructor
 * reads the slots once, and the dirty-flag methods only forward rebinds to the header. No values
 * are bound here, so executeBindings does nothing beyond running the header.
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
 * Binds fragment_add_edit_diagnosis: the header, the done/delete icons, the date button, the
 * description and the save button.
 */
public class FragmentAddEditDiagnosisBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The root (slot 0) holds the header, in this order; its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"fragment_header_add_edit"}, new int[] {1},
                new int[] {R.layout.fragment_header_add_edit});
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.address, 5);
        sViewsWithIds.put(R.id.btn_save, 6);
    }
    @NonNull
    public final CEditText address;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton btnSave;
    @NonNull
    public final CButton date;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentAddEditDiagnosisBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include: header is 0.
        super(bindingComponent, root, 1);
        // Returns the 7-entry array in one tree walk. For example, btn_save is found at slot 6 and
        // must be a CButton, or the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.address = (CEditText) bindings[5];
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.btnSave = (CButton) bindings[6];
        this.date = (CButton) bindings[4];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Links the include to this binding as its container, which executeBindingsOn relies on
        // when it runs the header's pending bindings.
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Runs last, because it touches header, and queues the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind; the lower bit is kept for header changes.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        // Queues a rebind instead of binding now; the pass happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a bit has been set since the last executeBindings; otherwise
            // the answer depends on the header alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Keeps the header on the same lifecycle owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header, the only field registered by the constructor's count of 1.
        // Other ids return false, and the base class then skips the rebind.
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
            // Zeroed before the header runs, so a header change arriving mid-pass marks this
            // binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAddEditDiagnosisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditDiagnosisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The generated mapper builds the binding for this layout id; with attachToRoot false,
        // root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_diagnosis, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddEditDiagnosisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditDiagnosisBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Tag check guarding the constructor; a view from another layout, or one whose tag is
        // gone, throws here instead of failing in a cast.
        if (!"layout/fragment_add_edit_diagnosis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditDiagnosisBinding(bindingComponent, view);
    }
}
