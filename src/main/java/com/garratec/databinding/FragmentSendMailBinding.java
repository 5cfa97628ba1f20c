/*
 * Holds the views of fragment_send_mail: an included fragment_header binding, name and email
 * CEditText fields and a submit CButton. The constructor maps five slots, links the header as a
 * contained binding and marks the binding dirty. No values are bound here, so mDirtyFlags only
 * records that a pass is due. Invalidation, pending checks, the lifecycle owner and each binding
 * pass are forwarded to the header as well.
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
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;

/**
 * Binds fragment_send_mail: the included fragment_header held as header, the receiver's name and email
 * and submit. The layout has no variables.
 */
public class FragmentSendMailBinding extends ViewDataBinding {
    /**
     * Five slots: 0 the root, 1 the header, then 2 to 4 for name, email and submit.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 puts the include inside the root view; its binding, built from fragment_header,
        // goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"fragment_header"}, new int[]{1}, new int[]{R.layout.fragment_header});
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.submit, 4);
    }

    @NonNull
    public final CEditText email;
    @Nullable
    public final FragmentHeaderBinding header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CEditText name;
    @NonNull
    public final CButton submit;
    /**
     * Bit 0x1 marks a header change and 0x2 a full rebind; the initial all-ones value is narrowed
     * to 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentSendMailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, the header, as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.header = (FragmentHeaderBinding) bindings[1];
        // Links header to this binding, so a rebind the header requests is routed through this
        // one.
        setContainedBinding(this.header);
        this.name = (CEditText) bindings[2];
        this.email = (CEditText) bindings[3];
        this.submit = (CButton) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag that bind matched, before setRootTag stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set; the header resets its own flags in the call that follows.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With this binding's flags clear, the result depends only on the header's pending state.
        return header.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so its observed data follows the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the header (local field 0) is observed; fieldId 0 means it changed as a whole.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Both bits are cleared without being read, since no view here is written by the pass.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings within this same pass.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentSendMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSendMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, honouring root and attachToRoot, and returns the
        // binding for the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_send_mail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSendMailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSendMailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/fragment_send_mail_0 is accepted; any other tag, null
        // included, throws a RuntimeException naming it.
        if (!"layout/fragment_send_mail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSendMailBinding(bindingComponent, view);
    }
}
