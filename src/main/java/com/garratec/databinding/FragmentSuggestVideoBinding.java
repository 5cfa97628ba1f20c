/*
 * Exposes the views of fragment_suggest_video, a suggestion form with text fields, category and
 * type buttons, upload buttons and previews, as typed fields, and ties them to the included
 * fragment_header. The static tables put the root in slot 0, the header in slot 1 and sixteen
 * views found by id in slots 2 to 17, and the constructor casts each slot in turn. Because the
 * layout has no variables or expressions, all binding work is passed to the header while one flag
 * word, guarded by the object's lock, records whether a rebind is pending. Besides the usual
 * inflate and bind pair, two extra inflate overloads build the view with no parent and then go
 * through bind.
 */
package com.garratec.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;

/**
 * Binds fragment_suggest_video: the included fragment_header and the suggestion form. No variables.
 */
public class FragmentSuggestVideoBinding extends ViewDataBinding {
    /**
     * Sized for 18 slots: the root, the header and the sixteen id-mapped views; the same number is
     * passed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(18);
    /**
     * Filled by the static block below; its entries run from slot 2 to 17 without gaps.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All 64 bits are set until the constructor's invalidateAll replaces them with 0x2; bit 0x1
     * marks a header change.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final FragmentHeaderBinding header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout bg;
    @NonNull
    public final LinearLayout bgImage;
    @NonNull
    public final CButton btnSuggestVideo;
    @NonNull
    public final CEditText edTopicTitle;
    @NonNull
    public final CButton garratecCategory;
    @NonNull
    public final LinearLayout input;
    @NonNull
    public final ImageView preview;
    @NonNull
    public final ImageView previewBg;
    @NonNull
    public final CButton topicCategory;
    @NonNull
    public final CEditText topicDescription;
    @NonNull
    public final CEditText topicShortDescription;
    @NonNull
    public final CEditText topicShortTitle;
    @NonNull
    public final CButton topicType;
    @NonNull
    public final CEditText topicVideoUrl;
    @NonNull
    public final CButton upload;
    @NonNull
    public final CButton uploadBg;

    static {
        // Slot 0 is the root, 1 the included fragment_header, the ids follow from 2.
        sIncludes.setIncludes(0, new String[]{"fragment_header"}, new int[]{1}, new int[]{R.layout.fragment_header});
        // Slot numbers follow the order of the casts in the constructor, so adding a view here
        // means adding a cast and raising both 18s to match.
        sViewsWithIds.put(R.id.ed_topic_title, 2);
        sViewsWithIds.put(R.id.topic_category, 3);
        sViewsWithIds.put(R.id.garratec_category, 4);
        sViewsWithIds.put(R.id.topic_short_title, 5);
        sViewsWithIds.put(R.id.topic_short_description, 6);
        sViewsWithIds.put(R.id.topic_description, 7);
        sViewsWithIds.put(R.id.topic_type, 8);
        sViewsWithIds.put(R.id.input, 9);
        sViewsWithIds.put(R.id.topic_video_url, 10);
        sViewsWithIds.put(R.id.upload, 11);
        sViewsWithIds.put(R.id.preview, 12);
        sViewsWithIds.put(R.id.bg, 13);
        sViewsWithIds.put(R.id.bg_image, 14);
        sViewsWithIds.put(R.id.upload_bg, 15);
        sViewsWithIds.put(R.id.preview_bg, 16);
        sViewsWithIds.put(R.id.btn_suggest_video, 17);
    }

    /**
     * Builds the binding around an inflated fragment_suggest_video root; bind checks the root's
     * tag first.
     */
    public FragmentSuggestVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Returns the 18-element array described by the tables: index 1 holds the header binding,
        // index 0 the root, and the rest the views in slot order. A view of another type under one
        // of these ids fails its cast with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.header = (FragmentHeaderBinding) bindings[1];
        // Makes the header's rebind requests go through this binding.
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping; bind tests that tag, so the same view
        // cannot be bound a second time.
        this.mboundView0.setTag(null);
        this.edTopicTitle = (CEditText) bindings[2];
        this.topicCategory = (CButton) bindings[3];
        this.garratecCategory = (CButton) bindings[4];
        this.topicShortTitle = (CEditText) bindings[5];
        this.topicShortDescription = (CEditText) bindings[6];
        this.topicDescription = (CEditText) bindings[7];
        this.topicType = (CButton) bindings[8];
        this.input = (LinearLayout) bindings[9];
        this.topicVideoUrl = (CEditText) bindings[10];
        this.upload = (CButton) bindings[11];
        this.preview = (ImageView) bindings[12];
        this.bg = (LinearLayout) bindings[13];
        this.bgImage = (LinearLayout) bindings[14];
        this.uploadBg = (CButton) bindings[15];
        this.previewBg = (ImageView) bindings[16];
        this.btnSuggestVideo = (CButton) bindings[17];
        // Stores this binding on the root view for later lookup from the view.
        setRootTag(root);
        // The field initializer has already run after super, so this replaces the all-ones value
        // with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full rebind; the header is invalidated on its own.
            mDirtyFlags = 0x2L;
        }
        // Without this call the header's own dirty bits would stay clear and it would not refresh.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit answers true at once; only an all-zero word, as after executeBindings,
            // falls through to the header.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return header.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables in this layout.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is given the same owner so both bindings follow one lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header; fieldId 0 means it changed as a whole.
        if (localFieldId == 0 && fieldId == 0) {
            // Bit 0x1 is added under the lock and true is returned, which requests a rebind; any
            // other pair returns false.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing before the header runs keeps a header change that lands during the run,
            // since it sets 0x1 again afterwards.
            mDirtyFlags = 0;
        }
        // Runs whatever the header has pending; the form has no bindings of its own to apply.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentSuggestVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSuggestVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under root, attaching only when attachToRoot is true, and returns the layout's
        // binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_suggest_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSuggestVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that uses the default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSuggestVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // parent, then passes it through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_suggest_video, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSuggestVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSuggestVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, such as another layout's root or a view this
        // class has already bound, causes a RuntimeException naming the tag found.
        if (!"layout/fragment_suggest_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSuggestVideoBinding(bindingComponent, view);
    }
}
