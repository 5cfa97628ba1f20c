/*
 * Connects one row_diagnosis layout to a FirstDiagnosed.Pojo. The constructor finds the root, two
 * tagged text views and the delete image. setDiagnosis and invalidateAll each set a bit in
 * mDirtyFlags and ask for a rebind. The rebind runs executeBindings, which takes and clears the
 * flags under the object's lock and copies the pojo's date and description into the two text
 * views. The delete image is only exposed as a field; no data is bound to it. Both factory paths
 * require the row_diagnosis root tag before construction.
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
import com.garratec.pojo.FirstDiagnosed;

/**
 * Holds one first-diagnosed row: date and description from a FirstDiagnosed.Pojo, and the delete
 * icon.
 */
public class RowDiagnosisBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 2 are the text views tagged binding_1 to binding_2; the views below are found by id.
        sViewsWithIds.put(R.id.delete, 3);
    }
    @NonNull
    public final ImageView delete;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    private final CTextView mboundView1;
    @NonNull
    private final CTextView mboundView2;
    /**
     * Read only when the rebind runs, so several setDiagnosis calls before one rebind show only
     * the last pojo.
     */
    @Nullable
    private FirstDiagnosed.Pojo mDiagnosis;

    @Nullable
    public FirstDiagnosed.Pojo getDiagnosis() {
        return mDiagnosis;
    }

    public void setDiagnosis(@Nullable FirstDiagnosed.Pojo diagnosis) {
        this.mDiagnosis = diagnosis;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding about the change first, then schedules the text
        // update.
        notifyPropertyChanged(BR.diagnosis);
        super.requestRebind();
    }

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public RowDiagnosisBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in 0, the two tagged texts in 1 and 2, and delete in 3 from the id
        // map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.delete = (ImageView) bindings[3];
        this.mainLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mainLayout.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. Nothing is lost, because
            // executeBindings treats both bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false so the caller knows nothing was set. A value that is not a
        // FirstDiagnosed.Pojo throws ClassCastException on the cast.
        if (BR.diagnosis == variableId) {
            setDiagnosis((FirstDiagnosed.Pojo) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock means a flag set by another thread after
            // this point triggers a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String diagnosisFirstDiagnosedDate = null;
        String diagnosisFirstDiagnosedDescription = null;
        // Read once into a local so both texts come from the same pojo even if setDiagnosis runs
        // meanwhile.
        FirstDiagnosed.Pojo diagnosis = mDiagnosis;

        // Either bit 0x1 (setDiagnosis) or 0x2 (invalidateAll) rewrites every text.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null diagnosis leaves every text empty.
            if (diagnosis != null) {
                diagnosisFirstDiagnosedDate = diagnosis.first_diagnosed_date;
                diagnosisFirstDiagnosedDescription = diagnosis.first_diagnosed_description;
            }
            // With flags 0x2 from the constructor and no pojo yet, both texts get null and show
            // empty. With flags 0 nothing is touched and the old texts remain.
            TextViewBindingAdapter.setText(this.mboundView1, diagnosisFirstDiagnosedDate);
            TextViewBindingAdapter.setText(this.mboundView2, diagnosisFirstDiagnosedDescription);
        }
    }

    @NonNull
    public static RowDiagnosisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDiagnosisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_diagnosis, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowDiagnosisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDiagnosisBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout tag; a view from another layout, or one already
        // bound, ends in the exception.
        if (!"layout/row_diagnosis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowDiagnosisBinding(bindingComponent, view);
    }
}
