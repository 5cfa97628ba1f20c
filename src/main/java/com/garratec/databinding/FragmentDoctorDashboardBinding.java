/*
 * Binds the doctor dashboard layout, a NestedScrollView root that holds two buttons and a
 * RecyclerView, to typed public fields. A static table gives each view id a slot in the array that
 * mapBindings fills, and the constructor copies the slots into fields. With no variables and no
 * observed fields, a binding pass only clears the dirty flag.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;
import com.garratec.controls.CButton;

public class FragmentDoctorDashboardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include, so only the id table is used.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 is the root scroll view.
        sViewsWithIds.put(R.id.myibdjourney, 1);
        sViewsWithIds.put(R.id.grantPermission, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    @NonNull
    public final CButton grantPermission;

    @NonNull
    public final CButton myibdjourney;

    @NonNull
    public final RecyclerView recyclerView;


    public FragmentDoctorDashboardBinding(@NonNull DataBindingComponent DataBindingComponent, @NonNull View view) {


        // No local fields are observed, so onFieldChange has nothing to handle and returns false.
        super(DataBindingComponent, view, 0);
        mDirtyFlags = -1;


        // Four slots: the root plus the three ids above.
        final Object[] bindings = mapBindings(DataBindingComponent, view, 4, sIncludes, sViewsWithIds);


        this.grantPermission = (CButton) bindings[2];


        this.myibdjourney = (CButton) bindings[1];


        this.recyclerView = (RecyclerView) bindings[3];


        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the tag checked by bind before setRootTag puts this binding on the root.
        this.scrollView.setTag(null);


        setRootTag(view);

        // Sets the single dirty bit so that a first pass is requested.
        invalidateAll();
    }


    @NonNull
    public static FragmentDoctorDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_dashboard, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static FragmentDoctorDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and with no parent, then applies the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_doctor_dashboard, null, false), bindingComponent);
    }


    @NonNull
    public static FragmentDoctorDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorDashboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For any other tag, including null, a RuntimeException reports the tag that was found.
        if (!"layout/fragment_doctor_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDoctorDashboardBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses, and it means rebind everything.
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

        // No variables exist here; every id is ignored and reported as set.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag under the lock is the whole pass,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags;

    /**
     * The root of the layout, taken from slot 0.
     */
    @NonNull
    public final NestedScrollView scrollView;

}
