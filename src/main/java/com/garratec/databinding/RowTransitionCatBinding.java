/*
 * Binds a row layout to a Transition.Pojo, showing its cat_name string in the name CTextView; the
 * arrow ImageView is exposed but never bound. setTransition or setVariable stores the object and
 * raises dirty bit 0x1, invalidateAll raises bit 0x2, and both request a rebind. The rebind runs
 * executeBindings, which reads and clears the flags under the lock on this before it sets the
 * text. The static inflate and bind methods build or wrap the layout, and they check the root tag
 * first.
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
import android.widget.RelativeLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Transition;

public class RowTransitionCatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Places the view with id R.id.arrow in slot 2 of the bindings array.
        sViewsWithIds.put(R.id.arrow, 2);
    }

    @NonNull
    public final ImageView arrow;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final CTextView name;
    @Nullable
    private Transition.Pojo mTransition;
    /**
     * Bit 0x1 marks a new transition and bit 0x2 a full invalidate, and access always holds the
     * lock on this. The initial -1 is replaced with 0x2 by the constructor.
     */
    private long mDirtyFlags = -1L;

    public RowTransitionCatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // arrow is located through sViewsWithIds by id, not by a tag, which is why its tag is not
        // cleared here as the other two are.
        this.arrow = (ImageView) bindings[2];
        this.mainLayout = (RelativeLayout) bindings[0];
        // The root and name tags only serve the lookup, so they are cleared afterwards.
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        // Ensures a first pass runs even if transition is never set; name then receives null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites a pending 0x1 bit; since executeBindings tests 0x3, either bit triggers
            // the same update.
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
     * Returns true only for BR.transition; other ids return false and are ignored. A value of the
     * wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.transition == variableId) {
            setTransition((Transition.Pojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTransition(@Nullable Transition.Pojo transition) {
        // The field is written outside the lock; only the dirty bit is set inside it.
        this.mTransition = transition;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transition);
        super.requestRebind();
    }

    @Nullable
    public Transition.Pojo getTransition() {
        return mTransition;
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
            // The flags are read and zeroed in one locked step, so a transition set during the
            // pass raises a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transitionCatName = null;
        com.garratec.pojo.Transition.Pojo transition = mTransition;

        // For example, flags 0x1 after setTransition or 0x2 after construction each give a
        // non-zero result with 0x3, so the text is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null transition leaves transitionCatName null, and the name view is then set from
            // null.
            if (transition != null) {
                // read transition.cat_name
                transitionCatName = transition.cat_name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.name, transitionCatName);
        }
    }

    @NonNull
    public static RowTransitionCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Using the parent gives correct layout params; attachToRoot decides whether the row is
        // added to it.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.row_transition_cat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowTransitionCatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands off to bind, so the tag check still runs.
        return bind(inflater.inflate(com.garratec.R.layout.row_transition_cat, null, false), bindingComponent);
    }

    @NonNull
    public static RowTransitionCatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTransitionCatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails because equals(null) is false; the exception text carries the
        // actual tag.
        if (!"layout/row_transition_cat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowTransitionCatBinding(bindingComponent, view);
    }
}
