/*
 * Binds one list row to a LearnVideo.Pojo, pushing its topic_Image string into an image view
 * through CustomBindingAdapter.loadImage and its topic_title into a CTextView. setFeature or
 * setVariable stores the object and raises dirty bit 0x1, while invalidateAll raises bit 0x2. Both
 * then call requestRebind, which schedules executeBindings. executeBindings takes and clears the
 * flags under the lock on this before it writes to the views. The static inflate and bind
 * factories either inflate the row layout or wrap an existing view, and the bind path rejects any
 * view whose root tag does not match.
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
import com.garratec.binding.CustomBindingAdapter;
import com.garratec.controls.CTextView;
import com.garratec.pojo.LearnVideo;

public class RowTopicVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found by its tag, so no view needs lookup by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    private final ImageView topicImage;
    @NonNull
    private final CTextView topicTitle;
    @Nullable
    private LearnVideo.Pojo mFeature;
    /**
     * Bit 0x1 means the feature changed and bit 0x2 means everything is invalid. Every read and
     * write takes the lock on this. The initial -1 is replaced by 0x2 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RowTopicVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 3-slot array from the tagged views: slot 0 is the root LinearLayout, slot 1 the
        // image and slot 2 the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mainLayout = (LinearLayout) bindings[0];
        // Each tag is cleared once its view is found, because the tags only serve to locate views
        // during mapBindings.
        this.mainLayout.setTag(null);
        this.topicImage = (ImageView) bindings[1];
        this.topicImage.setTag(null);
        this.topicTitle = (CTextView) bindings[2];
        this.topicTitle.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Forces a first pass even if setFeature is never called; in that case both views receive
        // null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced; this is harmless because
            // executeBindings tests both bits with the same mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or invalidateAll until the next executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.feature is accepted; any other id returns false and the value is ignored. A value of
     * the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.feature == variableId) {
            setFeature((LearnVideo.Pojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFeature(@Nullable LearnVideo.Pojo feature) {
        // Only the flag update is locked; the field itself is written before the lock is taken.
        this.mFeature = feature;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Nullable
    public LearnVideo.Pojo getFeature() {
        return mFeature;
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
            // Reads and clears the flags under one lock, so a setter that runs during this pass
            // raises a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String featureTopicImage = null;
        com.garratec.pojo.LearnVideo.Pojo feature = mFeature;
        java.lang.String featureTopicTitle = null;

        // Mask 0x3 covers both bits. For example, after setFeature the flags are 0x1 and 0x1 & 0x3
        // = 1, and after construction they are 0x2 and 0x2 & 0x3 = 2; either value triggers the
        // update.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null feature leaves both strings null, so the views are rebound with nulls rather
            // than keeping old content.
            if (feature != null) {
                // read feature.topic_Image
                featureTopicImage = feature.topic_Image;
                // read feature.topic_title
                featureTopicTitle = feature.topic_title;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindingAdapter.loadImage(this.topicImage, featureTopicImage);
            TextViewBindingAdapter.setText(this.topicTitle, featureTopicTitle);
        }
    }

    @NonNull
    public static RowTopicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTopicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets inflation use its layout params; attachToRoot decides whether
        // the row is also added to it.
        return DataBindingUtil.inflate(inflater, com.garratec.R.layout.row_topic_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowTopicVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTopicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then bind checks the root
        // tag.
        return bind(inflater.inflate(com.garratec.R.layout.row_topic_video, null, false), bindingComponent);
    }

    @NonNull
    public static RowTopicVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTopicVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag also fails, since equals(null) returns false; the exception message
        // includes the tag that was found.
        if (!"layout/row_topic_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowTopicVideoBinding(bindingComponent, view);
    }
}
