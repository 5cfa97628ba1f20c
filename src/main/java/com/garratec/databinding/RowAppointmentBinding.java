/*
 * Keeps one appointment row's four text views in step with an Appointment.Pojo: doctor name,
 * reason, date and time. The delete icon and root layout are public fields that this binding never
 * writes, left for other code. inflate and bind lead to the constructor, which maps six slots and
 * calls invalidateAll. setAppt or setVariable then marks bit 0x1 and schedules a rebind, and
 * executeBindings copies the four strings in one pass. The dirty flags link the setter,
 * invalidateAll and executeBindings, and each change to them after construction happens under the
 * instance lock.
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
import com.garratec.pojo.Appointment;

/**
 * Holds one appointment row: doctor name, reason, date and time from an Appointment.Pojo, and the
 * delete icon.
 */
public class RowAppointmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 are the text views tagged binding_1 to binding_4; the views below are found by id.
        sViewsWithIds.put(R.id.delete, 5);
    }
    @NonNull
    public final ImageView delete;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    private final CTextView mboundView1;
    @NonNull
    private final CTextView mboundView2;
    @NonNull
    private final CTextView mboundView3;
    @NonNull
    private final CTextView mboundView4;
    /**
     * Null until setAppt is called. executeBindings takes whatever value is here when the pass
     * starts.
     */
    @Nullable
    private Appointment.Pojo mAppt;

    @Nullable
    public Appointment.Pojo getAppt() {
        return mAppt;
    }

    public void setAppt(@Nullable Appointment.Pojo appt) {
        // The value is stored before the dirty bit is raised, so the rebind requested below sees
        // it.
        this.mAppt = appt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners registered on this binding. The views themselves
        // update only when the scheduled pass runs.
        notifyPropertyChanged(BR.appt);
        super.requestRebind();
    }

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public RowAppointmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 to 4 are the texts tagged in the layout, and 5 is delete
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.delete = (ImageView) bindings[5];
        this.mainLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mainLayout.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (CTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 outright, replacing the -1 from creation. The mask 0x3 in
            // executeBindings still includes this bit, so the first pass writes all four texts.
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
        if (BR.appt == variableId) {
            // The cast throws ClassCastException for a non-null value of another type; null goes
            // through to setAppt.
            setAppt((Appointment.Pojo) variable);
            return true;
        }
        // Unknown ids return false and leave the binding unchanged.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under one lock, so a setAppt racing with this pass marks a
        // new bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String apptDoctorName = null;
        String apptAppointmentReason = null;
        String apptAppointmentDate = null;
        String apptAppointmentTime = null;
        // Example: the constructor leaves 0x2, and setAppt ORs in 0x1 to make 0x3. Here 0x3 & 0x3
        // is nonzero, so all four texts are set and the flags end at 0.
        Appointment.Pojo appt = mAppt;

        // Either bit 0x1 (setAppt) or 0x2 (invalidateAll) rewrites every text.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null appt leaves every text empty.
            if (appt != null) {
                apptDoctorName = appt.doctor_name;
                apptAppointmentReason = appt.appointment_reason;
                apptAppointmentDate = appt.appointment_date;
                apptAppointmentTime = appt.appointment_time;
            }
            // The adapter leaves the view alone when the new text equals the current one, so
            // rebinding the same pojo does not reset the text views.
            TextViewBindingAdapter.setText(this.mboundView1, apptDoctorName);
            TextViewBindingAdapter.setText(this.mboundView2, apptAppointmentReason);
            TextViewBindingAdapter.setText(this.mboundView3, apptAppointmentDate);
            TextViewBindingAdapter.setText(this.mboundView4, apptAppointmentTime);
        }
    }

    @NonNull
    public static RowAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_appointment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowAppointmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowAppointmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry layout/row_appointment_0. The constructor clears that tag, so
        // a second bind on the same view throws.
        if (!"layout/row_appointment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowAppointmentBinding(bindingComponent, view);
    }
}
