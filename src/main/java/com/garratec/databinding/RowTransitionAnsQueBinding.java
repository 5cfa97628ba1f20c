/*
 * Binds a row layout to a Transition.Custom, putting its question string into the assistant
 * CTextView and its answer string into the startDate CTextView. setEim or setVariable stores the
 * object and raises dirty bit 0x1, invalidateAll raises bit 0x2, and both request a rebind. The
 * rebind runs executeBindings, which snapshots and clears the flags under the lock on this before
 * it writes the text. The static inflate and bind methods create the layout or wrap an existing
 * one, and they check the root view's tag first.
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

public class RowTransitionAnsQueBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are located by tag; none is mapped by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CTextView assistant;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView startDate;
    @Nullable
    private Transition.Custom mEim;
    /**
     * Bit 0x1 marks a changed eim and bit 0x2 marks a full refresh, and access always holds the
     * lock on this. The constructor overwrites the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public RowTransitionAnsQueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 3 tagged views: index 0 is the LinearLayout root, index 1 is assistant and
        // index 2 is startDate.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.assistant = (CTextView) bindings[1];
        // Tags only mark views for mapBindings, so each one is cleared after lookup.
        this.assistant.setTag(null);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.startDate = (CTextView) bindings[2];
        this.startDate.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs even when eim is never set, which writes null text to both
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 bit; the 0x3 mask in executeBindings treats either bit
            // the same.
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
     * Returns true only for BR.eim and ignores other ids. A non-null value of another type fails
     * the cast with ClassCastException.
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
        // The field is assigned outside the lock, and only the dirty bit is set under it.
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
        synchronized (this) {
            // Clearing the flags in the same locked step means an eim set mid-pass raises a new
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eimQuestion = null;
        com.garratec.pojo.Transition.Custom eim = mEim;
        java.lang.String eimAnswer = null;

        // For example, flags 0x1 after setEim give 0x1 & 0x3 = 1 and flags 0x2 after construction
        // give 2, so both lead to the text update below.
        if ((dirtyFlags & 0x3L) != 0) {


            // With eim null, both strings stay null and both text views are set from null.
            if (eim != null) {
                // read eim.question
                eimQuestion = eim.question;
                // read eim.answer
                eimAnswer = eim.answer;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.assistant, eimQuestion);
            TextViewBindingAdapter.setText(this.startDate, eimAnswer);
        }
    }

    @NonNull
    public static RowTransitionAnsQueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionAnsQueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent for layout params; attachToRoot controls whether the
        // row is added to it.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.row_transition_ans_que, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowTransitionAnsQueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionAnsQueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the tag check still applies.
        return bind(inflater.inflate(com.garratec.R.layout.row_transition_ans_que, null, false), bindingComponent);
    }

    @NonNull
    public static RowTransitionAnsQueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionAnsQueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails as well because equals(null) is false; the thrown message shows the
        // actual tag.
        if (!"layout/row_transition_ans_que_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowTransitionAnsQueBinding(bindingComponent, view);
    }
}
