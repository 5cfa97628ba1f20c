/*
 * Binds one doctor record to a list row. The static inflate and bind methods build an instance,
 * and the constructor collects the row's views from the layout. setDoctor stores the record, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the dirty bits under
 * the object lock, then copies the doctor's assistant, phone and full name into three text views.
 * mDirtyFlags is the state these methods share, and it is read and changed only inside
 * synchronized blocks.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.BR;
import com.garratec.R;

public class RowDoctorBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: delete has no bound value, so it is found by
     * R.id.delete and placed in slot 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.delete, 4);
    }
    // views
    @NonNull
    public final com.garratec.controls.CTextView assistant;
    @NonNull
    public final android.widget.ImageView delete;
    @NonNull
    public final android.widget.LinearLayout mainLayout;
    @NonNull
    public final com.garratec.controls.CTextView phone;
    @NonNull
    public final com.garratec.controls.CTextView title;
    // variables
    @Nullable
    private com.garratec.pojo.Doctors.Pojo mDoctor;
    // getters
    @Nullable
    public com.garratec.pojo.Doctors.Pojo getDoctor() {
        return mDoctor;
    }
    // setters
    public void setDoctor(@Nullable com.garratec.pojo.Doctors.Pojo doctor) {
        // The field is written before the dirty bit is set and before requestRebind, so the bind
        // that follows reads the new record.
        this.mDoctor = doctor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.doctor);
        super.requestRebind();
    }

    public RowDoctorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root layout, 1 to 3 are the text views, and 4 is the delete image
        // from sViewsWithIds. The casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.assistant = (com.garratec.controls.CTextView) bindings[2];
        // Each bound view has its tag cleared once it is stored. delete keeps its tag, since it
        // was found through sViewsWithIds.
        this.assistant.setTag(null);
        this.delete = (android.widget.ImageView) bindings[4];
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.phone = (com.garratec.controls.CTextView) bindings[3];
        this.phone.setTag(null);
        this.title = (com.garratec.controls.CTextView) bindings[1];
        this.title.setTag(null);
        // setRootTag attaches this binding to the root view, and invalidateAll schedules a first
        // bind even if setDoctor is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which replaces the all-ones start value. Bit 0x2
                // alone is enough, because executeBindings treats any bit inside 0x3 as a full
                // recompute.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.doctor is accepted. Any other id leaves the binding unchanged and returns false,
        // and a value that is not a Doctors.Pojo fails at the cast.
        if (BR.doctor == variableId) {
            setDoctor((com.garratec.pojo.Doctors.Pojo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so there is nothing to react to, and
        // this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setDoctor call that runs during
            // the bind therefore sets a fresh bit and gets its own rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String doctorFirstName = null;
        java.lang.String doctorAssistant = null;
        java.lang.String doctorPhone = null;
        // mDoctor is read once, so all three texts come from the same record even if setDoctor
        // runs meanwhile.
        com.garratec.pojo.Doctors.Pojo doctor = mDoctor;
        java.lang.String firstNameAndSpace = null;
        java.lang.String fullName = null;

        // Mask 0x3 covers both the doctor bit and the invalidateAll bit. With neither bit set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null doctor every read is skipped, and assistant, phone and the last-name
                // part stay null.
                if (doctor != null) {
                    // read doctor.doctor_first_name
                    doctorFirstName = doctor.doctor_first_name;
                    // read doctor.doctor_assistant
                    doctorAssistant = doctor.doctor_assistant;
                    // read doctor.doctor_phone
                    doctorPhone = doctor.doctor_phone;
                    // read doctor.doctor_last_name
                    fullName = doctor.doctor_last_name;
                }


                // read (doctor.doctor_first_name) + (" ")
                firstNameAndSpace = (doctorFirstName) + (" ");


                // read ((doctor.doctor_first_name) + (" ")) + (doctor.doctor_last_name)
                fullName = (firstNameAndSpace) + (fullName);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.assistant, doctorAssistant);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, doctorPhone);
            // title gets the first name, a space, then the last name. For example, first name
            // "Ann" and last name "Lee" give "Ann Lee".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, fullName);
        }
    }

    @NonNull
    public static RowDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.row_doctor under root, attaching to it only if
        // attachToRoot is true, and returns its binding.
        return DataBindingUtil.inflate(inflater, R.layout.row_doctor, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowDoctorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDoctorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind so the layout tag is checked.
        return bind(inflater.inflate(R.layout.row_doctor, null, false), bindingComponent);
    }

    @NonNull
    public static RowDoctorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDoctorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag "layout/row_doctor_0". A view from any other layout
        // throws a RuntimeException that reports the tag it found.
        if (!"layout/row_doctor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowDoctorBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): doctor
        flag 1 (0x2L): null
    flag mapping end*/
}
