/*
 * Holds references to the views of a score row and has no data variables. The constructor finds
 * score, open and line by their ids and mainLayout in slot 0, then marks itself dirty once.
 * executeBindings only clears that flag, so callers set text and images on the public fields
 * themselves. The static inflate and bind methods build the binding from the row_score layout and
 * check its tag.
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

public class RowScoreBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists the ids of views that have no binding expression, so mapBindings returns them in fixed
     * slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Only bit 1 is used here, set by invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ImageView open;
    @NonNull
    public final CTextView score;

    static {
        // Score goes to slot 1, open to slot 2 and line to slot 3, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.score, 1);
        sViewsWithIds.put(R.id.open, 2);
        sViewsWithIds.put(R.id.line, 3);
    }

    public RowScoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, indexes 0 to 3; adding a view means raising this count.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.line = (View) bindings[3];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.open = (ImageView) bindings[2];
        // Views found by id keep their tags; only mainLayout's tag is cleared.
        this.score = (CTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables to track.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between construction or invalidateAll and the next executeBindings.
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
            // No views are written; clearing the flag is what lets hasPendingBindings return false
            // after the first pass.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RowScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates row_score and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.row_score, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind for the tag check.
        return bind(inflater.inflate(R.layout.row_score, null, false), bindingComponent);
    }

    @NonNull
    public static RowScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowScoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without exactly this tag, null included, gets the RuntimeException below.
        if ("layout/row_score_0".equals(view.getTag())) {
            return new RowScoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }
}
