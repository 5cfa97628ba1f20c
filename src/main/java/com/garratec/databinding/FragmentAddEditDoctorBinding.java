/*
 * Gives typed access to the doctor form, whose 25 slots cover a header include, name fields, visit
 * buttons and two radio groups. The static tables assign the slots, and the constructor casts each
 * slot into its field before it schedules the first pass. Since the layout holds no expressions,
 * executeBindings only clears this binding's flags and runs the header. The invalidate,
 * pending-check and lifecycle methods each pass the call on to the header, so both bindings stay
 * in step.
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
import android.widget.RadioGroup;

import com.garratec.R;
import com.garratec.controls.CAutoCompleteTextView;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;
import com.garratec.controls.CRadioButton;

/**
 * Binds fragment_add_edit_doctor: the header, the done/delete icons and the doctor form with its
 * status and permission groups.
 */
public class FragmentAddEditDoctorBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(25);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The root (slot 0) holds the header, in this order; its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"fragment_header_add_edit"}, new int[] {1},
                new int[] {R.layout.fragment_header_add_edit});
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.ed_first_name, 4);
        sViewsWithIds.put(R.id.ed_last_name, 5);
        sViewsWithIds.put(R.id.specialist, 6);
        sViewsWithIds.put(R.id.assistant, 7);
        sViewsWithIds.put(R.id.phone, 8);
        sViewsWithIds.put(R.id.first_visit, 9);
        sViewsWithIds.put(R.id.last_visit, 10);
        sViewsWithIds.put(R.id.status, 11);
        sViewsWithIds.put(R.id.rg, 12);
        sViewsWithIds.put(R.id.past, 13);
        sViewsWithIds.put(R.id.present, 14);
        sViewsWithIds.put(R.id.address, 15);
        sViewsWithIds.put(R.id.city, 16);
        sViewsWithIds.put(R.id.zip, 17);
        sViewsWithIds.put(R.id.reason, 18);
        sViewsWithIds.put(R.id.permission, 19);
        sViewsWithIds.put(R.id.ed_permission, 20);
        sViewsWithIds.put(R.id.rg1, 21);
        sViewsWithIds.put(R.id.yes, 22);
        sViewsWithIds.put(R.id.no, 23);
        sViewsWithIds.put(R.id.btn_save, 24);
    }
    @NonNull
    public final CEditText address;
    @NonNull
    public final CEditText assistant;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton btnSave;
    @NonNull
    public final CEditText city;
    @NonNull
    public final CAutoCompleteTextView edFirstName;
    @NonNull
    public final CAutoCompleteTextView edLastName;
    @NonNull
    public final CEditText edPermission;
    @NonNull
    public final CButton firstVisit;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    public final CButton lastVisit;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CRadioButton no;
    @NonNull
    public final CRadioButton past;
    @NonNull
    public final LinearLayout permission;
    @NonNull
    public final CEditText phone;
    @NonNull
    public final CRadioButton present;
    @NonNull
    public final CEditText reason;
    @NonNull
    public final RadioGroup rg;
    @NonNull
    public final RadioGroup rg1;
    @NonNull
    public final CButton specialist;
    @NonNull
    public final CEditText status;
    @NonNull
    public final CRadioButton yes;
    @NonNull
    public final CEditText zip;

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentAddEditDoctorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include: header is 0.
        super(bindingComponent, root, 1);
        // One walk of the view tree fills all 25 entries. For example, ed_first_name lands at
        // index 4 and is cast to CAutoCompleteTextView, so changing that view's type in the layout
        // raises ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.address = (CEditText) bindings[15];
        this.assistant = (CEditText) bindings[7];
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.btnSave = (CButton) bindings[24];
        this.city = (CEditText) bindings[16];
        this.edFirstName = (CAutoCompleteTextView) bindings[4];
        this.edLastName = (CAutoCompleteTextView) bindings[5];
        this.edPermission = (CEditText) bindings[20];
        this.firstVisit = (CButton) bindings[9];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Makes this binding the header's container, so the header's work is run through
        // executeBindingsOn.
        setContainedBinding(this.header);
        this.lastVisit = (CButton) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.no = (CRadioButton) bindings[23];
        this.past = (CRadioButton) bindings[13];
        this.permission = (LinearLayout) bindings[19];
        this.phone = (CEditText) bindings[8];
        this.present = (CRadioButton) bindings[14];
        this.reason = (CEditText) bindings[18];
        this.rg = (RadioGroup) bindings[12];
        this.rg1 = (RadioGroup) bindings[21];
        this.specialist = (CButton) bindings[6];
        this.status = (CEditText) bindings[11];
        this.yes = (CRadioButton) bindings[22];
        this.zip = (CEditText) bindings[17];
        // Records this binding on the root view for later lookup through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Called only after every field, including header, is assigned, since it dereferences
        // header and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind; the lower bit is kept for header changes.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, so the next pass rebinds the header as well.
        header.invalidateAll();
        // Posts a rebind; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Flags start at -1 and are zeroed only by executeBindings, so a new instance reports
            // pending work until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and the value dropped.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the header observes under the same lifecycle as the doctor form.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The header is local field 0; no other local field exists, because the constructor
        // registered one.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding Header, int fieldId) {
        // Only field 0 of the include marks this binding dirty.
        switch (fieldId) {
            // Field 0 stands for a change to the whole header; setting bit 0x1 and returning true
            // makes the base class request a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroed first, so a change raised while the header executes is not lost.
            mDirtyFlags = 0;
        }
        // The layout binds no values of its own, so the header's pending bindings are the whole
        // pass.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAddEditDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates by layout id; DataBindingUtil picks this class from the generated mapper.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_doctor, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddEditDoctorBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditDoctorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged for this layout passes; for example, a tag of null produces
        // "view tag isn't correct on view:null".
        if (!"layout/fragment_add_edit_doctor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditDoctorBinding(bindingComponent, view);
    }
}
