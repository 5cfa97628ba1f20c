/*
 * Holds typed references to the login layout's two text fields and four buttons. The constructor
 * lets the library collect the tree into a 7-slot array and casts each slot into a field. The
 * factories either inflate through DataBindingUtil or inflate with no parent and then go through
 * the tag check in bind(). A lock-guarded dirty word tracks pending rebinds, and running the
 * bindings just clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;

public class ActivityLoginBinding extends ViewDataBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids for slots 1 to 6; slot 0 belongs to the root, which is why seven slots are requested
     * below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnFacebook;
    @NonNull
    public final ImageView btnGoogle;
    @NonNull
    public final CButton btnLogin;
    @NonNull
    public final CButton btnSignUp;
    @NonNull
    public final CEditText edEmail;
    @NonNull
    public final CEditText edPassword;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Holds -1, 1 or 0; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityLoginBinding.sViewsWithIds.put(R.id.ed_email, 1);
        ActivityLoginBinding.sViewsWithIds.put(R.id.ed_password, 2);
        ActivityLoginBinding.sViewsWithIds.put(R.id.btn_login, 3);
        ActivityLoginBinding.sViewsWithIds.put(R.id.btn_google, 4);
        ActivityLoginBinding.sViewsWithIds.put(R.id.btn_facebook, 5);
        ActivityLoginBinding.sViewsWithIds.put(R.id.btn_sign_up, 6);
    }
    
    public ActivityLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // For example, R.id.ed_email maps to slot 1, which is cast to CEditText as edEmail just
        // below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, ActivityLoginBinding.sIncludes, ActivityLoginBinding.sViewsWithIds);
        // Both social buttons are ImageViews, not CButtons, so the casts must stay in step with
        // the layout or construction throws ClassCastException.
        this.btnFacebook = (ImageView)bindings[5];
        this.btnGoogle = (ImageView)bindings[4];
        this.btnLogin = (CButton)bindings[3];
        this.btnSignUp = (CButton)bindings[6];
        this.edEmail = (CEditText)bindings[1];
        this.edPassword = (CEditText)bindings[2];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag(null);
        this.setRootTag(root);
        // Comes last because it schedules a rebind of the fully built object.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    /**
     * True from the end of the constructor until executeBindings resets the word to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No observable fields were registered, since zero was passed to the superclass, so false is
     * returned.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    /**
     * Returns true for any id without storing anything, because no binding variables exist.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind verifies the root tag before building the object.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityLoginBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityLoginBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A view with any other plain tag, or with null after an earlier bind, leads to the
        // RuntimeException.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
