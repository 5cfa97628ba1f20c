/*
 * Connects one row_form layout to a Forms.Pojo held in mEim and shows its pdf_name in the name
 * text view. setEim stores the pojo, sets bit 1 and requests a rebind; invalidateAll sets bit 2.
 * executeBindings takes and clears the flags under the object's lock and rewrites the text if
 * either bit was set. The constructor maps the root and the tagged text view, clears their layout
 * tags and ends with invalidateAll, so the first rebind writes the text.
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
import com.garratec.pojo.Forms;

/**
 * Binds one Forms.Pojo to a row_form row and shows its pdf_name in name.
 * In mDirtyFlags, bit 1 means the eim changed and bit 2 a full invalidation.
 */
public class RowFormBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id map, only tagged views are found, which here are the root and name.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CTextView name;
    @Nullable
    private Forms.Pojo mEim;

    public RowFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; views with a binding_N tag sit in slot N, the others are found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. executeBindings treats bit 1 and bit 2 alike, so replacing
            // a pending bit 1 loses nothing.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false. A value that is not a Forms.Pojo throws ClassCastException
        // on the cast.
        if (BR.eim == variableId) {
            setEim((Forms.Pojo) variable);
            return true;
        }
        return false;
    }

    public void setEim(@Nullable Forms.Pojo eim) {
        this.mEim = eim;
        synchronized (this) {
            // OR keeps a pending bit 2 from invalidateAll.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.eim);
        super.requestRebind();
    }

    @Nullable
    public Forms.Pojo getEim() {
        return this.mEim;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing together under the lock keeps any flag set after this point for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Forms.Pojo eim = mEim;
        // A null eim clears the texts, so a reused row keeps nothing of its last item.
        if ((dirtyFlags & 3) != 0) {
            // For example, flags 3 with an eim whose pdf_name is set writes that name. Flags 0
            // skips the write and leaves the current text.
            TextViewBindingAdapter.setText(this.name, eim == null ? null : eim.pdf_name);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static RowFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_form, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFormBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null after an earlier binding cleared it, reaches the exception
        // below.
        if ("layout/row_form_0".equals(view.getTag())) {
            return new RowFormBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
