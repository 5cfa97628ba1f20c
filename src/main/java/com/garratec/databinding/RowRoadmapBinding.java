/*
 * Binds one RoadMap.Pojo to a row of three text views, with a line view and mainLayout held
 * alongside. The static inflate and bind methods build it from the row_roadmap layout. The
 * constructor maps the text views by tag and the line by id, then marks everything dirty.
 * setRoadmap stores the item, sets bit 1 of the lock-guarded mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags together, reads the three strings and writes them
 * when a bit under mask 3 is set.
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
import com.garratec.pojo.RoadMap;

public class RowRoadmapBinding extends ViewDataBinding {
    @NonNull
    public final CTextView assistant;
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins with all bits set; bit 1 is the roadmap change, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView name;
    @Nullable
    private RoadMap.Pojo mRoadmap;
    @NonNull
    public final CTextView startDate;

    static {
        // The line view is placed in slot 4, after the three bound text views.
        sViewsWithIds.put(R.id.line, 4);
    }

    public RowRoadmapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is mainLayout, 1 to 3 the text views, 4 the line; the count must exceed
        // the highest index used.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.assistant = (CTextView) bindings[2];
        this.assistant.setTag(null);
        // Picked up by id, so its tag is left in place, unlike the bound views around it.
        this.line = (View) bindings[4];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        this.startDate = (CTextView) bindings[3];
        this.startDate.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the texts are set to null even if setRoadmap is never
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bit 1; either value passes the mask 3 check.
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
        // Only BR.roadmap is accepted. Other ids return false and leave mRoadmap untouched.
        if (BR.roadmap == variableId) {
            setRoadmap((RoadMap.Pojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoadmap(@Nullable RoadMap.Pojo roadmap) {
        this.mRoadmap = roadmap;
        synchronized (this) {
            // After construction and one setRoadmap the flags read 2 | 1 = 3 until executeBindings
            // clears them.
            this.mDirtyFlags |= 1;
        }
        // Observers of this binding are told of the new roadmap before the rebind is requested.
        notifyPropertyChanged(BR.roadmap);
        super.requestRebind();
    }

    @Nullable
    public RoadMap.Pojo getRoadmap() {
        return this.mRoadmap;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under one lock, so a setRoadmap during the pass leaves a bit for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RoadMap.Pojo roadmap = mRoadmap;
        String title = null;
        String date = null;
        String description = null;
        // A null roadmap keeps all three strings null, so every text is cleared rather than
        // keeping an earlier item's values.
        if ((dirtyFlags & 3) != 0 && roadmap != null) {
            description = roadmap.roadmap_description;
            date = roadmap.roadmap_date;
            title = roadmap.roadmap_title;
        }
        if ((3 & dirtyFlags) != 0) {
            // Fields go to the views listed here: roadmap_title to assistant, roadmap_date to
            // name, roadmap_description to startDate.
            TextViewBindingAdapter.setText(this.assistant, title);
            TextViewBindingAdapter.setText(this.name, date);
            TextViewBindingAdapter.setText(this.startDate, description);
        }
    }

    @NonNull
    public static RowRoadmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowRoadmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates row_roadmap and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.row_roadmap, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowRoadmapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowRoadmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.row_roadmap, null, false), bindingComponent);
    }

    @NonNull
    public static RowRoadmapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowRoadmapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view with this exact tag is accepted; any other tag, or none, throws.
        if ("layout/row_roadmap_0".equals(view.getTag())) {
            return new RowRoadmapBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change causes a rebind.
        return false;
    }
}
