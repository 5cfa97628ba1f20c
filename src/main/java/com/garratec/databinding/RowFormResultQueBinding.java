/*
 * Connects one row_form_result_que layout to a Forms.Question, writing its question and answer
 * into the two tagged text views. setForm stores the question, sets bit 1 of mDirtyFlags, notifies
 * observers and requests a rebind; invalidateAll sets bit 2. executeBindings takes and clears the
 * flags under the object's lock and rewrites both texts when either bit was set. The constructor
 * maps three slots from tags, clears those tags and ends with invalidateAll, so the first rebind
 * writes both texts.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Forms;

/**
 * Binds one Forms.Question to a row_form_result_que row: its question and answer.
 * In mDirtyFlags, bit 1 means the form changed and bit 2 a full invalidation.
 */
public class RowFormResultQueBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id map, only the root and the two tagged text views are found.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CTextView mboundView1;
    @NonNull
    private final CTextView mboundView2;
    /**
     * Read only when executeBindings runs, so the last form set before a rebind is the one shown.
     */
    @Nullable
    private Forms.Question mForm;

    public RowFormResultQueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; views with a binding_N tag sit in slot N, the others are found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Both bits lead to the same rewrite, so a replaced pending
            // bit 1 loses nothing.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.form == variableId) {
            // Any other id returns false. A value that is not a Forms.Question throws
            // ClassCastException on the cast.
            setForm((Forms.Question) variable);
            return true;
        }
        return false;
    }

    public void setForm(@Nullable Forms.Question form) {
        this.mForm = form;
        synchronized (this) {
            // OR keeps a pending bit 2 from invalidateAll.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.form);
        super.requestRebind();
    }

    @Nullable
    public Forms.Question getForm() {
        return this.mForm;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset happen in one locked step so a flag set by another thread afterwards
            // starts a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once so question and answer come from the same object.
        Forms.Question form = mForm;
        // A null form clears the texts, so a reused row keeps nothing of its last item.
        if ((dirtyFlags & 3) != 0) {
            // For example, flags 1 after setForm with a question and an answer write both. Flags 0
            // write neither, and the old texts stay.
            TextViewBindingAdapter.setText(this.mboundView1, form == null ? null : form.question);
            TextViewBindingAdapter.setText(this.mboundView2, form == null ? null : form.answer);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static RowFormResultQueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFormResultQueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_form_result_que, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowFormResultQueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFormResultQueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound and so without its tag, reaches the
        // exception below.
        if ("layout/row_form_result_que_0".equals(view.getTag())) {
            return new RowFormResultQueBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
