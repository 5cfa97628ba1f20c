/*
 * Holds direct references to the six views of a question row that binds no data. The constructor
 * finds the root by its layout tag and the five other views by id, and callers set text, icons and
 * choices on the public fields themselves. The dirty-flag methods only track whether a first,
 * empty pass is still pending.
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
import android.widget.RadioGroup;

import com.garratec.R;
import com.garratec.controls.CEditText;
import com.garratec.controls.CTextView;

/**
 * Binds row_question_edit: a question, its answer, the done/edit icon and the radio group or
 * checkbox column the adapter fills.
 */
public class RowQuestionEditBinding extends ViewDataBinding {
    /**
     * No other layouts are included, so mapBindings gets null.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers are the indexes the constructor reads from mapBindings, so changing
        // one means changing the matching cast there.
        sViewsWithIds.put(R.id.question, 1);
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.answer, 3);
        sViewsWithIds.put(R.id.rg, 4);
        sViewsWithIds.put(R.id.cb, 5);
    }
    @NonNull
    public final CEditText answer;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final LinearLayout cb;
    /**
     * The root layout; it is private because callers reach it through getRoot.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CTextView question;
    @NonNull
    public final RadioGroup rg;

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public RowQuestionEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots. Slot 0 is the tagged root and slots 1 to 5 come from the id map.
        // None of the children carry binding tags, so only the root's tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.answer = (CEditText) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.cb = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.question = (CTextView) bindings[1];
        this.rg = (RadioGroup) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks a pass as pending; executeBindings reads no bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and the value dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions there is nothing to write, so a pass only clears the pending
            // state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RowQuestionEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuestionEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.row_question_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowQuestionEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuestionEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for row_question_edit passes; any other tag throws.
        if (!"layout/row_question_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowQuestionEditBinding(bindingComponent, view);
    }
}
