/*
 * Binds one major-event row from the row_myibdjourney_major_event layout, showing a
 * MajorEvents.Pojo's major_events_category in the name text view. The constructor maps the root
 * and name by tag and the WrapContentHeightViewPager by id, then invalidates everything so that a
 * first bind happens. setMajorEvent and invalidateAll set bits in mDirtyFlags under the instance
 * lock and request a rebind. executeBindings takes and clears those bits and writes the category
 * when either one is set. The pager is only exposed, never written here.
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
import com.garratec.controls.WrapContentHeightViewPager;
import com.garratec.pojo.MajorEvents;

public class RowMyibdjourneyMajorEventBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView name;
    @NonNull
    public final WrapContentHeightViewPager viewPager;
    /**
     * Holds the pending-change bits: 1 from setMajorEvent and 2 from invalidateAll.
     * executeBindings clears both together.
     */
    private long mDirtyFlags;
    @Nullable
    private MajorEvents.Pojo mMajorEvent;

    static {
        // Maps the pager's id to slot 2 so it is found without a binding tag.
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public RowMyibdjourneyMajorEventBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A temporary value: invalidateAll at the end of the constructor replaces it with 2.
        this.mDirtyFlags = -1;

        // Three slots: 0 is the root, 1 is name, 2 is viewPager.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        this.viewPager = (WrapContentHeightViewPager) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough, because executeBindings does the same work for bit 2
            // as for bit 1.
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BR.majorEvent == variableId) {
            this.setMajorEvent((MajorEvents.Pojo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMajorEvent(@Nullable MajorEvents.Pojo majorEvent) {
        this.mMajorEvent = majorEvent;
        synchronized (this) {
            // Example: after the constructor the flags are 2. This makes them 3, and
            // hasPendingBindings returns true until the next pass.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(BR.majorEvent);
        super.requestRebind();
    }

    @Nullable
    public MajorEvents.Pojo getMajorEvent() {
        return this.mMajorEvent;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the flags inside the lock keeps the bit from a concurrent
            // setMajorEvent for a later pass.
            this.mDirtyFlags = 0;
        }

        String majorEventsCategory = null;
        MajorEvents.Pojo majorEvent = this.mMajorEvent;

        // With a null event, the category stays null and the name view's text is set from null.
        if ((dirtyFlags & 3L) != 0L && majorEvent != null) {
            majorEventsCategory = majorEvent.major_events_category;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.name, majorEventsCategory);
        }
    }

    @NonNull
    public static RowMyibdjourneyMajorEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyMajorEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches the row to root when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.row_myibdjourney_major_event, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowMyibdjourneyMajorEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyMajorEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_myibdjourney_major_event, null, false), bindingComponent);
    }

    @NonNull
    public static RowMyibdjourneyMajorEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyMajorEventBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout throws, reporting the
        // tag it had.
        if (!"layout/row_myibdjourney_major_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowMyibdjourneyMajorEventBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false.
        return false;
    }
}
