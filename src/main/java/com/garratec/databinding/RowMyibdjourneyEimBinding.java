/*
 * Binds one Eim row built from the row_myibdjourney_eim layout: a name text view plus a
 * WrapContentHeightViewPager that this class locates but never fills. setEim stores an Eim.Pojo,
 * sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings later
 * copies eim_name into the name view when either bit is set. The dirty flags are shared by these
 * methods and guarded by synchronizing on the instance. The factories and bind all end in the
 * constructor, which starts with a full invalidate.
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
import com.garratec.pojo.Eim;

public class RowMyibdjourneyEimBinding extends ViewDataBinding {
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
     * Bit 1 tracks setEim and bit 2 tracks invalidateAll; 0 means the views match the current Eim.
     */
    private long mDirtyFlags;
    @Nullable
    private Eim.Pojo mEim;

    static {
        // viewPager is found by id and placed in slot 2, beside the tagged root in slot 0 and name
        // in slot 1.
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public RowMyibdjourneyEimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;

        // The 3 must equal the highest slot used plus one.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        // The pager was located through its id, so there is no tag to clear.
        this.viewPager = (WrapContentHeightViewPager) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Example: construction leaves the flags at 2, so the first executeBindings sees 2 & 3
            // = 2 and writes the name even before setEim is called.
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
        // Other ids return false and leave the binding unchanged.
        if (BR.eim == variableId) {
            this.setEim((Eim.Pojo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setEim(@Nullable Eim.Pojo eim) {
        this.mEim = eim;
        synchronized (this) {
            // OR keeps a pending bit 2, so a full refresh requested earlier is not dropped.
            this.mDirtyFlags |= 1;
        }

        // Notifies listeners on this binding that the eim property changed, then schedules
        // executeBindings.
        this.notifyPropertyChanged(BR.eim);
        super.requestRebind();
    }

    @Nullable
    public Eim.Pojo getEim() {
        return this.mEim;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Resetting while holding the lock means a setEim that races with this pass leaves its
            // bit for the next pass.
            this.mDirtyFlags = 0;
        }

        String eimName = null;
        Eim.Pojo eim = this.mEim;

        // A null eim leaves the name null, which clears the text.
        if ((dirtyFlags & 3L) != 0L && eim != null) {
            eimName = eim.eim_name;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.name, eimName);
        }
    }

    @NonNull
    public static RowMyibdjourneyEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_myibdjourney_eim, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowMyibdjourneyEimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyEimBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_myibdjourney_eim, null, false), bindingComponent);
    }

    @NonNull
    public static RowMyibdjourneyEimBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyEimBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for row_myibdjourney_eim is accepted; any other view throws.
        if (!"layout/row_myibdjourney_eim_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowMyibdjourneyEimBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields.
        return false;
    }
}
