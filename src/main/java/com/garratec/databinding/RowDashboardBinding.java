/*
 * Wraps one row_dashboard tile and gives the caller its image, its text and its root layout as
 * public fields to fill in. bind checks the root's layout tag. The constructor then maps three
 * slots, with the root in 0, the image in 1 and the text in 2, and casts them. No variables exist,
 * so the one dirty bit only shows whether the rebind scheduled by invalidateAll has run yet.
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
import com.garratec.controls.CTextView;

/**
 * Binds row_dashboard, one dashboard tile: the clickable root with its icon and title, which the adapter
 * sets. The layout has no variables.
 */
public class RowDashboardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.text, 2);
    }

    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView text;
    /**
     * All bits are set at creation. The constructor's invalidateAll narrows this to 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public RowDashboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count must exceed the highest index in sViewsWithIds: here the highest index is
        // 2, so there are 3 slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.text = (CTextView) bindings[2];
        this.mainLayout = (LinearLayout) bindings[0];
        // mainLayout is the root itself. Clearing its layout tag makes a second bind on it throw.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Returns true for any id, so a caller cannot tell that its value was ignored.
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
    public static RowDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_dashboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDashboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact string layout/row_dashboard_0 passes. A null tag or any other tag throws,
        // and the message includes the tag that was found.
        if (!"layout/row_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowDashboardBinding(bindingComponent, view);
    }
}
