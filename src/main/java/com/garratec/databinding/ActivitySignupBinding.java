/*
 * Binds activity_signup. The constructor finds the root and the ten views with ids in one pass,
 * and the dirty-flag cycle has nothing to bind. The static inflate and bind methods go through
 * DataBindingUtil, which, with the app's mapper, ends in this constructor after a tag check.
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

/**
 * Binds activity_signup: the doctor/patient choice, the four account fields, sign-up, Google, Facebook and
 * login, all found by id. The layout has no variables.
 */
public class ActivitySignupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids take slots 1 to 10, and the constructor's casts must use the same numbers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_doctor, 1);
        sViewsWithIds.put(R.id.btn_patient, 2);
        sViewsWithIds.put(R.id.ed_first_name, 3);
        sViewsWithIds.put(R.id.ed_last_name, 4);
        sViewsWithIds.put(R.id.ed_email, 5);
        sViewsWithIds.put(R.id.ed_password, 6);
        sViewsWithIds.put(R.id.btn_sign_up, 7);
        sViewsWithIds.put(R.id.btn_google, 8);
        sViewsWithIds.put(R.id.btn_facebook, 9);
        sViewsWithIds.put(R.id.btn_login, 10);
    }

    @NonNull
    public final CButton btnDoctor;
    @NonNull
    public final ImageView btnFacebook;
    @NonNull
    public final ImageView btnGoogle;
    @NonNull
    public final CButton btnLogin;
    @NonNull
    public final CButton btnPatient;
    @NonNull
    public final CButton btnSignUp;
    @NonNull
    public final CEditText edEmail;
    @NonNull
    public final CEditText edFirstName;
    @NonNull
    public final CEditText edLastName;
    @NonNull
    public final CEditText edPassword;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root plus the ten ids above. A view whose id is absent from the layout
        // leaves its slot empty.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnDoctor = (CButton) bindings[1];
        this.btnPatient = (CButton) bindings[2];
        this.edFirstName = (CEditText) bindings[3];
        this.edLastName = (CEditText) bindings[4];
        this.edEmail = (CEditText) bindings[5];
        this.edPassword = (CEditText) bindings[6];
        this.btnSignUp = (CButton) bindings[7];
        this.btnGoogle = (ImageView) bindings[8];
        this.btnFacebook = (ImageView) bindings[9];
        this.btnLogin = (CButton) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag once the root is bound, so the same root cannot be bound by tag
        // again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the layout has no variables to track.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // This is the tag that DataBinderMapperImpl builds for activity_signup. Any other view
        // throws, and so does a root whose tag an earlier binding has cleared.
        if (!"layout/activity_signup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignupBinding(bindingComponent, view);
    }
}
