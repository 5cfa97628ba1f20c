/*
 * Wraps one row_daily_dosage view tree and exposes its title text and date button as public fields
 * for the calling code to fill in and wire up. The bind paths check the root's layout tag. The
 * constructor then maps a three-slot array, with the root in 0, the title in 1 and the date in 2,
 * and casts each slot to its field. The layout has no variables, so the dirty flag only records
 * whether a scheduled pass has run yet.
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
import com.garratec.controls.CTextView;

/**
 * Holds the views of one row_daily_dosage row: the title and the time button. The layout has no
 * variables; DailyDosageAdapter sets the texts itself.
 */
public class RowDailyDosageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CButton date;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CTextView title;
    /**
     * This holds Java's default 0 until the constructor sets it to -1 after super returns.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.date, 2);
    }

    public RowDailyDosageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sets every bit, so hasPendingBindings is true from here until executeBindings clears it.
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.date = (CButton) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so binding this view a second time fails the tag check in
        // bind.
        this.mboundView0.setTag(null);
        this.title = (CTextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 with the single bit 1. The flag is nonzero either way, so pending
            // stays true until the rebind runs.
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
        // Every id is reported as set, but the value is ignored; executeBindings reads nothing.
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static RowDailyDosageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDailyDosageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_daily_dosage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowDailyDosageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDailyDosageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the XML root's layout parameters are dropped, and then
        // checks the tag through bind.
        return bind(inflater.inflate(R.layout.row_daily_dosage, null, false), bindingComponent);
    }

    @NonNull
    public static RowDailyDosageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDailyDosageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The string comparison also rejects a view whose tag is null, because equals on a null
        // argument returns false.
        if (!"layout/row_daily_dosage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowDailyDosageBinding(bindingComponent, view);
    }
}
