/*
 * Binds one row to a ProcedureLab Pojo. setLab or setVariable stores the Pojo, raises a dirty bit
 * and requests a rebind, and executeBindings then writes its name, type and date into three text
 * views. The delete image is found by id and exposed to callers, but nothing is bound to it. The
 * dirty flags shared by the setter and executeBindings are guarded by the object's monitor.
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
import com.garratec.controls.CTextView;
import com.garratec.pojo.ProcedureLab.Pojo;

public class RowLabBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CTextView assistant;
    @NonNull
    public final ImageView delete;
    @Nullable
    private Pojo mLab;
    /**
     * Bit 1 records a new mLab and bit 2 a full refresh; executeBindings acts when either bit in
     * mask 3 is set.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView name;
    @NonNull
    public final CTextView startDate;

    public RowLabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root, slots 1 to 3 are the tagged text views, and slot 4 is the delete
        // image located through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.assistant = (CTextView) bindings[2];
        this.assistant.setTag(null);
        this.delete = (ImageView) bindings[4];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        // Clears the matched binding tag; delete was found by id, so its tag is not cleared.
        this.name.setTag(null);
        this.startDate = (CTextView) bindings[3];
        this.startDate.setTag(null);
        setRootTag(root);
        // Makes the first pass write the current mLab, null or not, into the views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between a setter or invalidateAll and the executeBindings pass that clears the
            // flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.lab belongs here. Any other id returns false.
        if (BR.lab == variableId) {
            setLab((Pojo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLab(@Nullable Pojo lab) {
        // Set before the flag, so the pass scheduled by requestRebind reads this Pojo.
        this.mLab = lab;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.lab);
        super.requestRebind();
    }

    @Nullable
    public Pojo getLab() {
        return this.mLab;
    }

    /**
     * The super call registers 0 observable fields, so no field change can arrive here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under one lock keeps a concurrent setLab from being lost, because
        // its bit starts a further pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Pojo lab = this.mLab;
        String date = null;
        String type = null;
        String name = null;
        if ((dirtyFlags & 3) != 0) {
            // With a null lab the three strings stay null and the views are cleared.
            if (lab != null) {
                date = lab.date;
                type = lab.type;
                name = lab.name;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // The Pojo's name goes to assistant and its type goes to the view called name, so
            // these pairs must be kept in step when views are renamed.
            TextViewBindingAdapter.setText(this.assistant, name);
            TextViewBindingAdapter.setText(this.name, type);
            TextViewBindingAdapter.setText(this.startDate, date);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 4);
    }

    @NonNull
    public static RowLabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.row_lab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_lab, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowLabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent and hands the root to bind for the layout tag check.
        return bind(inflater.inflate(R.layout.row_lab, null, false), DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLabBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_lab, null, false), bindingComponent);
    }

    @NonNull
    public static RowLabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowLabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any root whose tag is not the row_lab layout tag, so a mismatched view is
        // caught when binding rather than through a bad cast later.
        if ("layout/row_lab_0".equals(view.getTag())) {
            return new RowLabBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
