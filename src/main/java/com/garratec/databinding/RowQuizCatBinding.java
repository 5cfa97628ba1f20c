/*
 * Binds one Quiz.Category to a row whose name view shows the category string. The static inflate
 * and bind methods build the binding from the row_quiz_cat layout. The constructor collects the
 * two views and marks everything dirty. setQuiz and setVariable store the category and set a dirty
 * bit. The shared mDirtyFlags field is guarded by the object's lock and records what changed.
 * executeBindings reads and clears it in one step, then writes the text only when a bit under the
 * mask 3 was set.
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
import com.garratec.pojo.Quiz;

public class RowQuizCatBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to 2. Bit
     * 1 means the quiz changed and bit 2 means a full rebind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView name;
    @Nullable
    private Quiz.Category mQuiz;

    public RowQuizCatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two is the size of the slot array: slot 0 holds mainLayout and slot 1 holds name, so
        // another bound view would need a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        // Forces a first pass, so name is written even if setQuiz is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is absorbed into the full rebind; 2 & 3
            // is non-zero, so executeBindings still writes the text.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each setQuiz
            // or invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.quiz is accepted. Any other id returns false and leaves mQuiz untouched.
        if (BR.quiz == variableId) {
            setQuiz((Quiz.Category) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setQuiz(@Nullable Quiz.Category quiz) {
        this.mQuiz = quiz;
        synchronized (this) {
            // Bit 1 marks the quiz as changed; after the constructor's invalidateAll and a setQuiz
            // the flags are 2 | 1 = 3.
            this.mDirtyFlags |= 1;
        }
        // Observers of this binding hear about the quiz change before the rebind is requested.
        notifyPropertyChanged(BR.quiz);
        super.requestRebind();
    }

    @Nullable
    public Quiz.Category getQuiz() {
        return this.mQuiz;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset share one lock, so a setQuiz arriving during the pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String category = null;
        Quiz.Category quiz = mQuiz;
        // A null quiz leaves category null, so name is cleared rather than keeping earlier text.
        if ((dirtyFlags & 3) != 0 && quiz != null) {
            category = quiz.quizzes_category;
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.name, category);
        }
    }

    @NonNull
    public static RowQuizCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuizCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.row_quiz_cat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowQuizCatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuizCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then goes through bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.row_quiz_cat, null, false), bindingComponent);
    }

    @NonNull
    public static RowQuizCatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuizCatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; any other tag, including null, ends
        // in the RuntimeException below.
        if ("layout/row_quiz_cat_0".equals(view.getTag())) {
            return new RowQuizCatBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
