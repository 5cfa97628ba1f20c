/*
 * Binds the doctor profile layout, a LinearLayout root holding seventeen views with ids, to typed
 * public fields. The views are back and password images, a profile image, a title, a specialist
 * button, a done button and eleven edit fields for name, contact and address. A static table maps
 * each view id to its slot in the array that mapBindings fills, and the constructor copies each
 * slot into its field. With no variables or observed fields, the dirty flag is the only state;
 * invalidateAll sets it and executeBindings clears it.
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
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;
import com.garratec.controls.CTextView;

public class FragmentDoctorProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include, so sIncludes stays null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 17 follow this table; slot 0 is the root. For example, ed_first_name is slot
        // 6 here, while in the compose-mail binding it is slot 3, because each binding's slots
        // come from its own table.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.ed_prefix, 5);
        sViewsWithIds.put(R.id.ed_first_name, 6);
        sViewsWithIds.put(R.id.ed_last_name, 7);
        sViewsWithIds.put(R.id.ed_nick_name, 8);
        sViewsWithIds.put(R.id.ed_suffix, 9);
        sViewsWithIds.put(R.id.ed_affilation, 10);
        sViewsWithIds.put(R.id.specialist, 11);
        sViewsWithIds.put(R.id.ed_email, 12);
        sViewsWithIds.put(R.id.ed_telephone, 13);
        sViewsWithIds.put(R.id.ed_street, 14);
        sViewsWithIds.put(R.id.ed_city, 15);
        sViewsWithIds.put(R.id.ed_zip, 16);
        sViewsWithIds.put(R.id.btn_done, 17);
    }

    @NonNull
    public final ImageView back;

    @NonNull
    public final CButton btnDone;

    @NonNull
    public final CEditText edAffilation;

    @NonNull
    public final CEditText edCity;

    @NonNull
    public final CEditText edEmail;

    @NonNull
    public final CEditText edFirstName;

    @NonNull
    public final CEditText edLastName;

    @NonNull
    public final CEditText edNickName;

    @NonNull
    public final CEditText edPrefix;

    @NonNull
    public final CEditText edStreet;

    @NonNull
    public final CEditText edSuffix;

    @NonNull
    public final CEditText edTelephone;

    @NonNull
    public final CEditText edZip;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView password;

    @NonNull
    public final CButton specialist;

    @NonNull
    public final CTextView title;


    public FragmentDoctorProfileBinding(@NonNull DataBindingComponent DataBindingComponent, @NonNull View view) {


        // No local fields are observed, so onFieldChange returns false for every change.
        super(DataBindingComponent, view, 0);
        mDirtyFlags = -1;


        // Eighteen slots, the root plus the seventeen ids; adding an id to the table needs this
        // count raised to cover its index.
        final Object[] bindings = mapBindings(DataBindingComponent, view, 18, sIncludes, sViewsWithIds);


        // Each cast must match the view type in the layout at that slot, or construction fails
        // with a ClassCastException.
        this.back = (ImageView) bindings[1];


        this.btnDone = (CButton) bindings[17];


        this.edAffilation = (CEditText) bindings[10];


        this.edCity = (CEditText) bindings[15];


        this.edEmail = (CEditText) bindings[12];


        this.edFirstName = (CEditText) bindings[6];


        this.edLastName = (CEditText) bindings[7];


        this.edNickName = (CEditText) bindings[8];


        this.edPrefix = (CEditText) bindings[5];


        this.edStreet = (CEditText) bindings[14];


        this.edSuffix = (CEditText) bindings[9];


        this.edTelephone = (CEditText) bindings[13];


        this.edZip = (CEditText) bindings[16];


        this.image = (ImageView) bindings[4];


        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag stores this binding on the
        // root view.
        this.mboundView0.setTag(null);


        this.password = (ImageView) bindings[3];


        this.specialist = (CButton) bindings[11];


        this.title = (CTextView) bindings[2];


        setRootTag(view);

        // Runs after every field is set and marks the binding dirty, so a first pass is requested.
        invalidateAll();
    }


    @NonNull
    public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the given parent for layout parameters, and attaches only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_profile, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then applies bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_doctor_profile, null, false), bindingComponent);
    }


    @NonNull
    public static FragmentDoctorProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag. Any other tag, including
        // null, throws with the tag found.
        if (!"layout/fragment_doctor_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDoctorProfileBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single bit used here, meaning a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the lock that executeBindings clears them with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // The layout declares no variables, so the id and value are ignored and true is returned
        // for every id.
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

    /**
     * Set to -1 in the constructor and then to 0x1 by invalidateAll; executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

}
