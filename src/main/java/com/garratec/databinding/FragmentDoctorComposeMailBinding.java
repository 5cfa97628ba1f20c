/*
 * Binds the doctor compose-mail layout, which includes a header layout, to typed public fields. A
 * static table gives each view id a slot in the array that mapBindings fills from the view tree,
 * and the constructor copies those slots into fields. The included header is observed as local
 * field 0. Invalidation, pending checks and the lifecycle owner are all passed on to the header,
 * and executeBindings runs the header's bindings in the same pass.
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
import com.garratec.controls.CAutoCompleteTextView;
import com.garratec.controls.CEditText;
import com.garratec.controls.CTextView;

public class FragmentDoctorComposeMailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eight slots: 0 is the root LinearLayout, 1 is the included header, and 2 to 7
        // hold the views with ids below. The include sits inside slot 0, so the header is found
        // under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"fragment_header"}, new int[]{1}, new int[]{R.layout.fragment_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.ed_first_name, 3);
        sViewsWithIds.put(R.id.ed_last_name, 4);
        sViewsWithIds.put(R.id.email, 5);
        sViewsWithIds.put(R.id.subject, 6);
        sViewsWithIds.put(R.id.message, 7);
    }

    @NonNull
    public final ImageView btnDone;

    @NonNull
    public final CAutoCompleteTextView edFirstName;

    @NonNull
    public final CAutoCompleteTextView edLastName;

    @NonNull
    public final CTextView email;

    @Nullable
    public final FragmentHeaderBinding header;

    @NonNull
    public final CEditText message;

    @NonNull
    public final CEditText subject;


    public FragmentDoctorComposeMailBinding(@NonNull DataBindingComponent DataBindingComponent, @NonNull View view) {


        // The 1 is the number of observed local fields; the header is field 0, which onFieldChange
        // switches on.
        super(DataBindingComponent, view, 1);
        mDirtyFlags = -1;


        // Every index in sIncludes and sViewsWithIds must be below this count of 8.
        final Object[] bindings = mapBindings(DataBindingComponent, view, 8, sIncludes, sViewsWithIds);


        this.btnDone = (ImageView) bindings[2];


        this.edFirstName = (CAutoCompleteTextView) bindings[3];


        this.edLastName = (CAutoCompleteTextView) bindings[4];


        this.email = (CTextView) bindings[5];


        this.header = (FragmentHeaderBinding) bindings[1];
        setContainedBinding(this.header);


        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag stores this binding on the
        // root view.
        this.mboundView0.setTag(null);


        this.message = (CEditText) bindings[7];


        this.subject = (CEditText) bindings[6];


        setRootTag(view);

        // Must run last, because invalidateAll calls into header, which has to be assigned first.
        invalidateAll();
    }


    @NonNull
    public static FragmentDoctorComposeMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorComposeMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_compose_mail, root, attachToRoot, bindingComponent);
    }


    @NonNull
    public static FragmentDoctorComposeMailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorComposeMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and with no parent, then goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_doctor_compose_mail, null, false), bindingComponent);
    }


    @NonNull
    public static FragmentDoctorComposeMailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDoctorComposeMailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag. A view tagged
        // layout/fragment_doctor_mail_0, or one with no tag, throws here.
        if (!"layout/fragment_doctor_compose_mail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDoctorComposeMailBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (0x2) stands for a full rebind, and bit 0 (0x1) is the header-change bit set
            // by onChangeHeader. Assigning the value instead of or-ing it drops a pending bit 0.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the header keeps this binding pending even when its own flags are 0.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // This layout has no variables, so the id and value are ignored and true is returned for
        // any id.
        return true;
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the header observes with the same owner.
        header.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the header, is handled; any other id returns false and
                // schedules nothing.
                return onChangeHeader((FragmentHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(FragmentHeaderBinding header, int fieldId) {
        switch (fieldId) {
            // 0 marks a change of the whole included binding
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        // Flags are cleared under the lock, so a change made while binding is kept for
        // the next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings as part of this pass.
        executeBindingsOn(header);
    }

    /**
     * Pending-work bits, guarded by this object's lock: 0x1 means the header changed, 0x2 means a
     * full rebind.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

}
