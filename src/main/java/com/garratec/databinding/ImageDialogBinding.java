/*
 * Wraps the image_dialog view tree and hands its two image buttons, camera and gallery, to the
 * caller through public fields. Both static bind paths check the root's layout tag and then run
 * the constructor. The constructor fills a three-slot array with mapBindings: slot 0 is the root,
 * and slots 1 and 2 are the buttons found by id. There are no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear a single dirty bit.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;

/**
 * Binds image_dialog, the choice between camera and gallery for a picture. The layout has no variables.
 */
public class ImageDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_camera, 1);
        sViewsWithIds.put(R.id.btn_gallery, 2);
    }

    @NonNull
    public final ImageView btnCamera;
    @NonNull
    public final ImageView btnGallery;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set at creation. The constructor's invalidateAll narrows this to 1, and
     * executeBindings drops it to 0.
     */
    private long mDirtyFlags = -1L;

    public ImageDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids put in sViewsWithIds. The casts below must use
        // the same indices as those map values.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnCamera = (ImageView) bindings[1];
        this.btnGallery = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag, so bind rejects this root if it is called on it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and its value ignored, since executeBindings binds
        // nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This class has no overload without a parent. Pass null as root with attachToRoot false
        // to inflate an unattached tree.
        return DataBindingUtil.inflate(inflater, R.layout.image_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImageDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/image_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageDialogBinding(bindingComponent, view);
    }
}
