/*
 * Puts one FeaturedVideo.Pojo record into a list row by passing its video_image string to
 * CustomBindingAdapter.loadImage for the image view. The factories inflate or check the layout,
 * and the constructor picks the root, image and play views out of three binding slots. setFeature
 * stores the record, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings reads and clears those bits under the object lock, then loads the image if
 * either bit was set.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.BR;
import com.garratec.R;

public class RowFeaturedVideoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // play has no bound value, so it is found by R.id.play and stored in slot 2.
        sViewsWithIds.put(R.id.play, 2);
    }
    // views
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.LinearLayout mainLayout;
    @NonNull
    public final android.widget.ImageView play;
    // variables
    @Nullable
    private com.garratec.pojo.FeaturedVideo.Pojo mFeature;
    // getters
    @Nullable
    public com.garratec.pojo.FeaturedVideo.Pojo getFeature() {
        return mFeature;
    }
    // setters
    public void setFeature(@Nullable com.garratec.pojo.FeaturedVideo.Pojo feature) {
        // The record is written before the dirty bit and the rebind request, so the next bind
        // reads it.
        this.mFeature = feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    public RowFeaturedVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root layout, 1 is the image and 2 is play. The casts below rely on
        // this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        // play keeps its tag because it was found by id. The other two views have their tag
        // cleared once stored.
        this.play = (android.widget.ImageView) bindings[2];
        // Attaches this binding to the root, then schedules a first bind so loadImage runs even if
        // setFeature is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits, including the all-ones start value, with 0x2. Because it
                // falls inside mask 0x3, it causes a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work pending while any bit is set, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.feature == variableId) {
            setFeature((com.garratec.pojo.FeaturedVideo.Pojo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observed fields, so this has nothing to react to and
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset inside the lock, so a setFeature call during the bind
            // raises a new bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String videoImage = null;
        com.garratec.pojo.FeaturedVideo.Pojo feature = mFeature;

        // Only the feature bit or the invalidateAll bit triggers the read. With no bit set, the
        // image view is left alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feature, videoImage stays null, and that null is what gets passed to
                // loadImage.
                if (feature != null) {
                    // read feature.video_image
                    videoImage = feature.video_image;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 3) != 0) {
                // Loading is delegated to CustomBindingAdapter.loadImage with the image view and
                // the string read from the record.
                com.garratec.binding.CustomBindingAdapter.loadImage(this.image, videoImage);
            }
        }
    }

    @NonNull
    public static RowFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.row_featured_video under root, attaching only if
        // attachToRoot is true, and returns its binding.
        return DataBindingUtil.inflate(inflater, R.layout.row_featured_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFeaturedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view to bind so the layout tag is checked.
        return bind(inflater.inflate(R.layout.row_featured_video, null, false), bindingComponent);
    }

    @NonNull
    public static RowFeaturedVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFeaturedVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/row_featured_video_0" is accepted. Any other tag
        // throws a RuntimeException that names it.
        if (!"layout/row_featured_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowFeaturedVideoBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
