/*
 * Connects one row_immu_cat layout to an Immunizations.Category and shows its
 * immunizations_cat_name in the tagged text view. setCat stores the category, sets bit 1 of
 * mDirtyFlags, notifies observers and requests a rebind; invalidateAll sets bit 2. executeBindings
 * takes and clears the flags under the object's lock and rewrites the text when either bit was
 * set. The constructor maps the root and the text view from their tags, clears those tags and ends
 * with invalidateAll, so a new row gets one full write.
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
import com.garratec.pojo.Immunizations;

/**
 * Binds the row_immu_cat layout to one Immunizations.Category, showing its name.
 */
public class RowImmuCatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The id map stays empty, so only the root and the tagged text view are found.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    private final CTextView mboundView1;
    private long mDirtyFlags;
    @Nullable
    private Immunizations.Category mCat;

    public RowImmuCatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All ones until invalidateAll below, so the binding reads as pending from the start.
        this.mDirtyFlags = -1L;
        // Two slots: the root in 0 and the tagged name view in 1.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Both bits lead to the same rewrite, so a replaced pending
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
        // Stays true only for the cat id; any other id returns false. A value that is not an
        // Immunizations.Category throws ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.cat == variableId) {
            this.setCat((Immunizations.Category) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setCat(@Nullable Immunizations.Category cat) {
        this.mCat = cat;
        synchronized (this) {
            // OR keeps a pending bit 2 from invalidateAll.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.cat);
        super.requestRebind();
    }

    @Nullable
    public Immunizations.Category getCat() {
        return this.mCat;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset happen in one locked step so a flag set by another thread afterwards
            // starts a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String catName = null;
        Immunizations.Category cat = this.mCat;

        // The name is read only when a rewrite is due and a category is present.
        if ((dirtyFlags & 3L) != 0L && cat != null) {
            catName = cat.immunizations_cat_name;
        }

        // A null category writes null and empties the text. For example, flags 2 from the
        // constructor before any setCat leave the row blank.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, catName);
        }
    }

    @NonNull
    public static RowImmuCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowImmuCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_immu_cat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowImmuCatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowImmuCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then passes the view through bind, so the tag
        // check applies.
        return bind(inflater.inflate(R.layout.row_immu_cat, null, false), bindingComponent);
    }

    @NonNull
    public static RowImmuCatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowImmuCatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound and so without its tag, fails here with
        // the tag shown in the message.
        if (!"layout/row_immu_cat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowImmuCatBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
