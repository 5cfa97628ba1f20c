/*
 * Exposes the doctor dashboard layout's eight id-bearing views as typed public fields. The
 * constructor has the library map the tree into a 9-slot array and casts each slot into its field.
 * bind() accepts only a view carrying this layout's tag. Dirty tracking is a single lock-guarded
 * word that is set on invalidation and cleared when bindings execute, with nothing else to update.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CTextView;

public class ActivityDoctorDashboardBinding extends ViewDataBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 8 for the id-bearing views; slot 0 is left to the root, which is why mapBindings
     * is asked for 9 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CButton btnDashboard;
    @NonNull
    public final CButton btnLearn;
    @NonNull
    public final CButton btnMail;
    @NonNull
    public final CButton btnReady;
    @NonNull
    public final FrameLayout contentMain;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView menu;
    @NonNull
    public final CTextView tvUsername;
    /**
     * Pending-rebind marker, read and written only while holding this instance's lock.
     */
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.image, 1);
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.tv_username, 2);
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.content_main, 3);
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.btn_learn, 4);
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.btn_mail, 5);
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.btn_dashboard, 6);
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.btn_ready, 7);
        ActivityDoctorDashboardBinding.sViewsWithIds.put(R.id.menu, 8);
    }
    
    public ActivityDoctorDashboardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // All bits set, so the binding is pending until executeBindings clears it.
        this.mDirtyFlags = -1L;
        // Fills slot 0 with the tagged root and slots 1 to 8 by id. For example,
        // R.id.btn_dashboard maps to 6 and is read back into btnDashboard.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ActivityDoctorDashboardBinding.sIncludes, ActivityDoctorDashboardBinding.sViewsWithIds);
        this.btnDashboard = (CButton)bindings[6];
        this.btnLearn = (CButton)bindings[4];
        this.btnMail = (CButton)bindings[5];
        this.btnReady = (CButton)bindings[7];
        this.contentMain = (FrameLayout)bindings[3];
        this.image = (ImageView)bindings[1];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag(null);
        this.menu = (ImageView)bindings[8];
        this.tvUsername = (CTextView)bindings[2];
        // Stores this binding on the root under the library's dedicated tag key, separate from the
        // plain tag cleared above.
        this.setRootTag(root);
        // Left until every field is set, since it requests a rebind of this object.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    /**
     * Reports 1 after construction and 0 once executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Zero observable fields were registered with the superclass, so there is nothing to handle
     * and false is returned.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * The layout has no expressions, so running the bindings only resets the dirty word.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static ActivityDoctorDashboardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityDoctorDashboardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_doctor_dashboard, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityDoctorDashboardBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityDoctorDashboardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Passing no parent means the XML root's layout params are not applied against a container
        // before bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_doctor_dashboard, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityDoctorDashboardBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityDoctorDashboardBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws for any other tag, including null on a view this class already bound.
        if ("layout/activity_doctor_dashboard_0".equals(view.getTag())) {
            return new ActivityDoctorDashboardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
