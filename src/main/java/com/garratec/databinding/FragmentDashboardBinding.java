/*
 * Wraps an inflated fragment_dashboard view tree whose root is a NestedScrollView, exposed as
 * scrollView. Two buttons and a RecyclerView are mapped by id. There are no includes, variables or
 * observed fields, so the only state is mDirtyFlags: invalidateAll sets it, executeBindings clears
 * it and hasPendingBindings reads it.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.controls.CButton;

/**
 * Binds fragment_dashboard, the patient home: the scroll-view root, two shortcut buttons and the tile grid.
 * The layout has no variables.
 */
public class FragmentDashboardBinding extends ViewDataBinding {
    /**
     * Null because nothing is included; only id-mapped views fill the four slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are slots 1 to 3. The root is slot 0 and becomes scrollView without an id lookup.
        sViewsWithIds.put(R.id.myibdjourney, 1);
        sViewsWithIds.put(R.id.grantPermission, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    @NonNull
    public final CButton grantPermission;
    @NonNull
    public final CButton myibdjourney;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * -1 sets all bits, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentDashboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, matching an onFieldChange that returns false for every input.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.myibdjourney = (CButton) bindings[1];
        this.grantPermission = (CButton) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.scrollView = (NestedScrollView) bindings[0];
        // The root tag is cleared once mapped, so a later bind on this view fails its check.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used; requestRebind then schedules executeBindings.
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
        // There are no child bindings, so nothing else can be pending.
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
            // Clearing the flag is all this pass does; it writes nothing to the views.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates fragment_dashboard and returns the binding that DataBindingUtil builds for its
        // root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards the casting constructor: a view from another layout is refused before its slots
        // are read.
        if (!"layout/fragment_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDashboardBinding(bindingComponent, view);
    }
}
