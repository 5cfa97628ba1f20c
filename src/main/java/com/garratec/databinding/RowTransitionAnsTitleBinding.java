/*
 * Binds a two-view row layout to a Transition.Custom, showing only its category string in the
 * assistant CTextView. setEim or setVariable stores the object and raises dirty bit 0x1, while
 * invalidateAll raises bit 0x2. Each of them requests a rebind, and executeBindings later takes
 * and clears the flags under the lock on this before it sets the text. The static factories
 * inflate the layout or wrap an existing view, and the bind path rejects a view whose root tag
 * does not match.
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
import com.garratec.pojo.Transition;

public class RowTransitionAnsTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null since both views are found by tag and none by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CTextView assistant;
    @NonNull
    public final LinearLayout mainLayout;
    @Nullable
    private Transition.Custom mEim;
    /**
     * Bit 0x1 marks a new eim and bit 0x2 a full invalidate, with every access made under the lock
     * on this. The initial -1 is overwritten with 0x2 by the constructor.
     */
    private long mDirtyFlags = -1L;

    public RowTransitionAnsTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only 2 tagged views are collected here: slot 0 is the LinearLayout root and slot 1 is
        // assistant.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.assistant = (CTextView) bindings[1];
        // The tag is cleared after lookup because it only identifies the view for mapBindings.
        this.assistant.setTag(null);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass even if eim is never set; in that case assistant receives null
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than merges a pending 0x1 bit, which changes nothing because both
            // bits pass the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.eim and returns false for any other id without storing it. A wrong type
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.eim == variableId) {
            setEim((Transition.Custom) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEim(@Nullable Transition.Custom eim) {
        // The field write happens before the lock; only the flag change is synchronized.
        this.mEim = eim;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eim);
        super.requestRebind();
    }

    @Nullable
    public Transition.Custom getEim() {
        return mEim;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps a change made during the pass, since that
        // change sets a new bit and schedules another run.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eimCategory = null;
        com.garratec.pojo.Transition.Custom eim = mEim;

        // For example, 0x1 from setEim or 0x2 from construction both give a non-zero result with
        // 0x3 and reach the update below.
        if ((dirtyFlags & 0x3L) != 0) {


            // If eim is null, eimCategory stays null and the text is set from null.
            if (eim != null) {
                // read eim.category
                eimCategory = eim.category;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.assistant, eimCategory);
        }
    }

    @NonNull
    public static RowTransitionAnsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionAnsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with the parent applies its layout params, and attachToRoot decides whether
        // the row is added to it.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.row_transition_ans_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowTransitionAnsTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionAnsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then reuses bind, so the tag check also covers this path.
        return bind(inflater.inflate(com.garratec.R.layout.row_transition_ans_title, null, false), bindingComponent);
    }

    @NonNull
    public static RowTransitionAnsTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionAnsTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag fails too, since equals(null) returns false; the message reports the
        // tag that was found.
        if (!"layout/row_transition_ans_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowTransitionAnsTitleBinding(bindingComponent, view);
    }
}
