/*
 * Connects one row_goal layout to a Goals.Pojo, writing its mygoal and date fields into two tagged
 * text views. The delete image and the root are exposed as fields; nothing here binds data to
 * them. setGoal sets bit 1 and invalidateAll sets bit 2 of mDirtyFlags, and each then requests a
 * rebind. executeBindings takes and clears the flags under the object's lock and rewrites both
 * texts when either bit was set. The constructor ends with invalidateAll, so a new row gets one
 * full write.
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
import com.garratec.pojo.Goals;

/**
 * Binds the row_goal layout to one Goals.Pojo: the goal and the date it is to be achieved by.
 * The delete image is exposed but not bound.
 */
public class RowGoalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView delete;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    private final CTextView mboundView1;
    @NonNull
    private final CTextView mboundView2;
    /**
     * Set to all ones as the constructor's first step after super, so the binding reads as pending
     * from the start.
     */
    private long mDirtyFlags;
    @Nullable
    private Goals.Pojo mGoal;

    static {
        // Delete is found by id into slot 3; the root and the two text views take slots 0 to 2
        // through their tags.
        sViewsWithIds.put(R.id.delete, 3);
    }

    public RowGoalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slots 0 to 2 come from tags, slot 3 from the id map.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.delete = (ImageView) bindings[3];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bits 1 and 2 cause the same rewrite, so a replaced pending
            // bit 1 loses nothing.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Starts true and is cleared for any id but goal, so only that id reports success. A value
        // that is not a Goals.Pojo throws ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.goal == variableId) {
            this.setGoal((Goals.Pojo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGoal(@Nullable Goals.Pojo goal) {
        this.mGoal = goal;
        synchronized (this) {
            // OR keeps a pending bit 2 from invalidateAll.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.goal);
        super.requestRebind();
    }

    @Nullable
    public Goals.Pojo getGoal() {
        return this.mGoal;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset happen in one locked step so a flag set by another thread afterwards
            // starts a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String goalMygoal = null;
        String goalDate = null;
        Goals.Pojo goal = this.mGoal;

        // Fields are read only when a rewrite is due and a goal is present; otherwise both locals
        // stay null.
        if ((dirtyFlags & 3L) != 0L && goal != null) {
            goalMygoal = goal.mygoal;
            goalDate = goal.date;
        }

        // Checked apart from the read above, so a null goal still clears both texts. For example,
        // flags 1 after setGoal(null) write null into both.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, goalMygoal);
            TextViewBindingAdapter.setText(this.mboundView2, goalDate);
        }
    }

    @NonNull
    public static RowGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_goal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowGoalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then passes the view through bind, so the tag
        // check applies.
        return bind(inflater.inflate(R.layout.row_goal, null, false), bindingComponent);
    }

    @NonNull
    public static RowGoalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowGoalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag an earlier binding cleared, fails here with
        // the tag shown in the message.
        if (!"layout/row_goal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowGoalBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
