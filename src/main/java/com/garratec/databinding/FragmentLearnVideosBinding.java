/*
 * Holds typed references to the views of an inflated fragment_learn_videos tree: the root
 * LinearLayout, three image views, a CTextView and two RecyclerViews. The constructor maps seven
 * slots by view id and casts each slot to its type. No values are ever bound, so mDirtyFlags only
 * records whether a pass is due. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it, all under the same lock. The static inflate and bind methods create
 * instances.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CTextView;

/**
 * Binds fragment_learn_videos: the title bar and the featured and topic lists. No variables.
 */
public class FragmentLearnVideosBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as all ones; the constructor's call to invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView back;
    @NonNull
    public final RecyclerView featured;
    @NonNull
    public final ImageView filter;
    @NonNull
    public final ImageView suggest;
    @NonNull
    public final CTextView title;
    @NonNull
    public final RecyclerView topic;

    static {
        // Slot 0 is the root; the ids follow from 1, as the casts below read them.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.filter, 3);
        sViewsWithIds.put(R.id.suggest, 4);
        sViewsWithIds.put(R.id.featured, 5);
        sViewsWithIds.put(R.id.topic, 6);
    }

    public FragmentLearnVideosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields, which matches onFieldChange returning false for every id.
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids registered above; each cast below expects the
        // view type found in its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag means that bind() on this same view would throw
        // afterwards.
        this.mboundView0.setTag(null);
        this.back = (ImageView) bindings[1];
        this.title = (CTextView) bindings[2];
        this.filter = (ImageView) bindings[3];
        this.suggest = (ImageView) bindings[4];
        this.featured = (RecyclerView) bindings[5];
        this.topic = (RecyclerView) bindings[6];
        setRootTag(root);
        // Marks a pass as due and schedules it; the pass itself only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a pass is pending; 1 is the only value written after
            // construction.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock, so it sees the value last written by invalidateAll or
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report is answered with false and none causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentLearnVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLearnVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the parent, attaching when asked, and builds this binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_learn_videos, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLearnVideosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLearnVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the XML root's layout params are not applied, then binds
        // the view.
        return bind(inflater.inflate(R.layout.fragment_learn_videos, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLearnVideosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLearnVideosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: an untagged view fails with the message "view tag isn't correct on view:null".
        if (!"layout/fragment_learn_videos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLearnVideosBinding(bindingComponent, view);
    }
}
