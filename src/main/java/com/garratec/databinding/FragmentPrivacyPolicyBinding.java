/*
 * Wraps an inflated fragment_privacy_policy view tree and exposes its back ImageView and its
 * WebView as public fields, with no data expressions to evaluate. inflate and bind both end in the
 * constructor, which maps the tree into three slots, stores the views and marks the binding dirty.
 * The pass that requestRebind schedules then only clears mDirtyFlags, since there is nothing to
 * write to the views.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;

/**
 * Binds fragment_privacy_policy: back and the page shown in webView. The layout has no variables.
 */
public class FragmentPrivacyPolicyBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layout, so mapBindings looks only for the ids
     * listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the two ids take 1 and 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    @NonNull
    public final ImageView back;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WebView webView;
    /**
     * One bit is in use, 0x1 for a full rebind. The field starts with all bits set, and the
     * constructor's invalidateAll narrows it to 0x1 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentPrivacyPolicyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange never has anything to match.
        super(bindingComponent, root, 0);
        // Three slots: 0 the root LinearLayout, 1 back, 2 webView; a view missing from the tree
        // leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[1];
        this.webView = (WebView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which held the layout name that bind checks, before setRootTag
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is locked because executeBindings clears the same field; requestRebind then
        // schedules that pass.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/fragment_privacy_policy_0 is accepted; any other tag,
        // null included, throws a RuntimeException that names the tag.
        if (!"layout/fragment_privacy_policy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivacyPolicyBinding(bindingComponent, view);
    }
}
