/*
 * Binds the main layout's root and its two buttons into typed fields. The constructor maps the
 * tree into three slots: the root in slot 0 and the buttons by id. The factories route through
 * DataBindingUtil or through bind()'s tag check. Dirty tracking follows the same lock-guarded
 * pattern, with no expressions to evaluate.
 */
package com.garratec.databinding;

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

public class ActivityMainBinding extends ViewDataBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only two ids are mapped, to slots 1 and 2, so mapBindings is asked for three slots with the
     * root in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CButton btnLogin;
    @NonNull
    public final CButton btnSignUp;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Pending-rebind marker, guarded by this instance's lock.
     */
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityMainBinding.sViewsWithIds.put(R.id.btn_login, 1);
        ActivityMainBinding.sViewsWithIds.put(R.id.btn_sign_up, 2);
    }
    
    public ActivityMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll below sets it to 1.
        this.mDirtyFlags = -1L;
        // R.id.btn_login lands in slot 1 and R.id.btn_sign_up in slot 2, and the next two lines
        // read them back.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityMainBinding.sIncludes, ActivityMainBinding.sViewsWithIds);
        this.btnLogin = (CButton)bindings[1];
        this.btnSignUp = (CButton)bindings[2];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag(null);
        this.setRootTag(root);
        // Schedules the first rebind after all fields are assigned.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The superclass was given zero observable fields, so nothing can change and false is
     * returned.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * Only the dirty word is reset, since no view takes a bound value.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // No parent is supplied, so bind checks the root's tag right after inflation.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any view that lacks this exact tag, including one already bound, triggers the exception
        // below.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
