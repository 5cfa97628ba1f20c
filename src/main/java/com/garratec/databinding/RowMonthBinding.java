/*
 * Holds the views of a month row from the row_month layout and carries no data variables. The
 * constructor finds the root by its binding tag and finds the month text view and the line view by
 * their ids, then marks the binding dirty. executeBindings only clears that flag, so any month
 * text must be set by callers directly on the exposed view.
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
import com.garratec.controls.CTextView;

public class RowMonthBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 of the mapped array receive month and line; slot 0 is the root.
        sViewsWithIds.put(R.id.month, 1);
        sViewsWithIds.put(R.id.line, 2);
    }

    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView month;
    private long mDirtyFlags;

    public RowMonthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super( bindingComponent, root, 0 );
        this.mDirtyFlags = -1L;
        // 3 sizes the array for root, month and line.
        Object[] bindings = ViewDataBinding.mapBindings( bindingComponent, root, 3, sIncludes, sViewsWithIds );
        this.line = (View) bindings[2];
        this.mainLayout = (LinearLayout) bindings[0];
        // Only the root had a binding tag to clear; month and line were found by id and keep their
        // tags.
        this.mainLayout.setTag( null );
        this.month = (CTextView) bindings[1];
        this.setRootTag( root );
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit only makes hasPendingBindings report true until the first
            // executeBindings runs.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so a pass just resets the flag to 0.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static RowMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    @NonNull
    public static RowMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate( inflater, R.layout.row_month, root, attachToRoot, bindingComponent );
    }

    @NonNull
    public static RowMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    @NonNull
    public static RowMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and validates the root through bind.
        return bind( inflater.inflate( R.layout.row_month, null, false ), bindingComponent );
    }

    @NonNull
    public static RowMonthBinding bind(@NonNull View view) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    @NonNull
    public static RowMonthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the row_month layout tag; otherwise a RuntimeException names the tag
        // it found.
        if (!"layout/row_month_0".equals( view.getTag() )) {
            throw new RuntimeException( "view tag isn\'t correct on view:" + view.getTag() );
        }

        return new RowMonthBinding( bindingComponent, view );
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }
}
