/*
 * Binds the doctor mail layout to typed public fields: a back image, a title, a compose text,
 * inbox and sent buttons, and a RecyclerView under a LinearLayout root. A static id table assigns
 * each view its slot in the array that mapBindings fills from the view tree, and the constructor
 * copies each slot into its field. There are no variables or observed fields, so the dirty flag is
 * the only state, set by invalidateAll and cleared by executeBindings.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CTextView;

public class FragmentDoctorMailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include; views are found only by the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 follow the table order; slot 0 is kept for the root LinearLayout.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.compose, 3);
        sViewsWithIds.put(R.id.inbox, 4);
        sViewsWithIds.put(R.id.sent, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    @NonNull
    public final ImageView back;

    @NonNull
    public final CTextView compose;

    @NonNull
    public final CButton inbox;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CButton sent;

    @NonNull
    public final CTextView title;


    public FragmentDoctorMailBinding(@NonNull DataBindingComponent DataBindingComponent, @NonNull View view) {


        // No local fields are observed, which is why onFieldChange always returns false.
        super(DataBindingComponent, view, 0);
        mDirtyFlags = -1;


        // Seven slots, the root plus six ids; every index in the table must be below this count.
        final Object[] bindings = mapBindings(DataBindingComponent, view, 7, sIncludes, sViewsWithIds);


        this.back = (ImageView) bindings[1];


        this.compose = (CTextView) bindings[3];


        this.inbox = (CButton) bindings[4];


        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so setRootTag can then store this binding on
        // the root.
        this.mboundView0.setTag(null);


        this.recyclerView = (RecyclerView) bindings[6];


        this.sent = (CButton) bindings[5];


        this.title = (CTextView) bindings[2];


        setRootTag(view);

        // Marks the binding dirty so the first pass is requested.
        invalidateAll();
    }


    @NonNull
    public static FragmentDoctorMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the given parent for layout parameters, and attaches only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_mail, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static FragmentDoctorMailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_doctor_mail, null, false), bindingComponent);
    }


    @NonNull
    public static FragmentDoctorMailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorMailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must name this layout; any other tag, or none, throws with the tag in the
        // message.
        if (!"layout/fragment_doctor_mail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDoctorMailBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 means a full rebind; it is the only value this binding ever sets
            // besides 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that executeBindings clears them with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // No variables exist here, so any id is ignored and reported as set.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock. There is nothing else to bind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

}
