/*
 * Binds one Quiz.Questions to a result row that shows the question, the given answer and the
 * correct answer. The static inflate and bind methods build it from the row_quiz_result layout.
 * The constructor gathers four text views and mainLayout from tags, and the correct image by its
 * id, then marks all dirty. setQuiz sets bit 1 of mDirtyFlags and requests a rebind.
 * executeBindings snapshots and clears the flags under the lock and compares the given answer with
 * the correct one. That single comparison decides the given answer's colour and whether the two
 * correct-answer views show.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Quiz;

public class RowQuizResultBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView correct;
    /**
     * Bit 1 means the quiz changed and bit 2 a full rebind; the mask 3 in executeBindings covers
     * both.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mainLayout;
    @Nullable
    private Quiz.Questions mQuiz;
    @NonNull
    private final CTextView mboundView2;
    @NonNull
    private final CTextView mboundView3;
    @NonNull
    private final CTextView mboundView4;
    @NonNull
    public final CTextView name;

    static {
        // The correct image lands in slot 5, right after the four bound text views.
        sViewsWithIds.put(R.id.correct, 5);
    }

    public RowQuizResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is mainLayout, 1 to 4 are the bound text views, 5 is the correct image; the
        // count must stay above the highest index.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // This view is found by id, and unlike the others its tag is not cleared here.
        this.correct = (ImageView) bindings[5];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.mboundView2 = (CTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (CTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the row is filled with nulls and defaults even before
        // setQuiz is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 absorbs any pending bit 1; both still pass the mask 3 test.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.quiz is accepted. Other ids return false.
        if (BR.quiz == variableId) {
            setQuiz((Quiz.Questions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setQuiz(@Nullable Quiz.Questions quiz) {
        this.mQuiz = quiz;
        synchronized (this) {
            // After construction and one setQuiz the flags are 2 | 1 = 3, and hasPendingBindings
            // stays true until the next pass.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.quiz);
        super.requestRebind();
    }

    @Nullable
    public Quiz.Questions getQuiz() {
        return this.mQuiz;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock keeps a concurrent setQuiz from being lost; its
            // bit survives into the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Quiz.Questions quiz = mQuiz;
        String givenAnswer = null;
        String correctAnswer = null;
        String question = null;
        // These defaults are only used inside the dirty branch; when no bit is set nothing is
        // written at all.
        int textColor = 0;
        int answerVisibility = 0;
        if ((dirtyFlags & 3) != 0) {
            // With a null quiz all three strings stay null, so the row shows empty text, the red
            // colour and visible correct-answer views.
            if (quiz != null) {
                correctAnswer = quiz.correctAnswer;
                givenAnswer = quiz.givenAnswer;
                question = quiz.quizzes_question;
            }
            boolean correctGiven;
            // A null given answer counts as wrong even if the correct answer is also null, and
            // String.equals is case sensitive, so "b" against "B" is wrong.
            if (givenAnswer != null) {
                correctGiven = givenAnswer.equals(correctAnswer);
            } else {
                correctGiven = false;
            }
            if (correctGiven) {
                dirtyFlags |= 8 | 32;
            } else {
                dirtyFlags |= 4 | 16;
            }
            // The colour comes from mboundView2's resources. For example, "B" against "B" gives
            // colorPrimary and GONE, while "A" against "B" gives red and VISIBLE.
            textColor = correctGiven ? getColorFromResource(this.mboundView2, R.color.colorPrimary) : getColorFromResource(this.mboundView2, R.color.red);
            // the correct answer is hidden (GONE) when the given answer matches it
            answerVisibility = correctGiven ? View.GONE : View.VISIBLE;
        }
        if ((3 & dirtyFlags) != 0) {
            // Every view is rewritten on each pass; mboundView3 only has its visibility set and
            // shares answerVisibility with mboundView4, so both show or hide together.
            TextViewBindingAdapter.setText(this.mboundView2, givenAnswer);
            this.mboundView2.setTextColor(textColor);
            this.mboundView3.setVisibility(answerVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, correctAnswer);
            this.mboundView4.setVisibility(answerVisibility);
            TextViewBindingAdapter.setText(this.name, question);
        }
    }

    @NonNull
    public static RowQuizResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuizResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates row_quiz_result and attaches it to root only when attachToRoot
        // is true.
        return DataBindingUtil.inflate(inflater, R.layout.row_quiz_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuizResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.row_quiz_result, null, false), bindingComponent);
    }

    @NonNull
    public static RowQuizResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowQuizResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this exact tag, null included, gets the RuntimeException below.
        if ("layout/row_quiz_result_0".equals(view.getTag())) {
            return new RowQuizResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
}
