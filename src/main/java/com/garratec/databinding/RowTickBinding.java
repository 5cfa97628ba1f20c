/*
 * Holds references to a tick row's views and binds no data. The constructor finds tick and line by
 * id and mainLayout in slot 0, then marks itself dirty. executeBindings only clears the flag, so
 * callers change the views through the public fields. The static inflate and bind methods build it
 * from the row_tick layout.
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

public class RowTickBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists ids of views without binding expressions, so mapBindings returns them in fixed slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Only bit 1 matters here; invalidateAll sets it and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ImageView tick;

    static {
        // Tick goes to slot 1 and line to slot 2, matching the casts in the constructor.
        sViewsWithIds.put(R.id.tick, 1);
        sViewsWithIds.put(R.id.line, 2);
    }

    public RowTickBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, indexes 0 to 2; another view would need a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.line = (View) bindings[2];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        // Found by id, so its tag is left unchanged, while mainLayout's tag is cleared.
        this.tick = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices because there is no variable to track.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only from construction or invalidateAll until the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing to write; clearing the flag ends the pending state.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RowTickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates row_tick and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.row_tick, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowTickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTickBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.row_tick, null, false), bindingComponent);
    }

    @NonNull
    public static RowTickBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTickBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this exact tag is accepted; any other tag, or null, throws.
        if ("layout/row_tick_0".equals(view.getTag())) {
            return new RowTickBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change causes a rebind.
        return false;
    }
}
