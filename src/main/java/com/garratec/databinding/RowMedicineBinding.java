/*
 * Binds one medicine row from the row_medicine layout. The constructor gathers the root, three
 * text views and the delete image, and setMedicine stores a Medicine.Pojo, sets a dirty bit and
 * asks for a rebind. When the framework runs executeBindings, the dosage frequency, medicine name
 * and how_it_help text go into the assistant, name and startDate views. The delete image is
 * exposed to callers but never written here. mDirtyFlags, read and cleared under the instance
 * lock, links the setters to executeBindings.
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
import com.garratec.pojo.Medicine;

public class RowMedicineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CTextView assistant;
    @NonNull
    public final ImageView delete;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView name;
    @NonNull
    public final CTextView startDate;
    private long mDirtyFlags;
    @Nullable
    private Medicine.Pojo mMedicine;

    static {
        // Registers delete by its view id at slot 4, so mapBindings finds it without a binding
        // tag.
        sViewsWithIds.put(R.id.delete, 4);
    }

    public RowMedicineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 5 is the array size: slots 0 to 3 are tagged views and slot 4 comes from the id table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.assistant = (CTextView) bindings[2];
        this.assistant.setTag(null);
        // Unlike the tagged views, delete keeps its tag.
        this.delete = (ImageView) bindings[4];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        this.startDate = (CTextView) bindings[3];
        this.startDate.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh. executeBindings treats it like a medicine change because
            // both bits fall inside the mask 3.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false and change nothing.
        if (BR.medicine == variableId) {
            this.setMedicine((Medicine.Pojo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMedicine(@Nullable Medicine.Pojo medicine) {
        this.mMedicine = medicine;
        synchronized (this) {
            // Bit 1 records the new medicine for the next executeBindings.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.medicine);
        super.requestRebind();
    }

    @Nullable
    public Medicine.Pojo getMedicine() {
        return this.mMedicine;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing inside the lock makes hasPendingBindings return false until another setter
            // or invalidateAll sets a bit.
            this.mDirtyFlags = 0L;
        }

        String medicineName = null;
        String howItHelp = null;
        String dosageFrequency = null;
        Medicine.Pojo medicine = this.mMedicine;

        // Fields are read only when a bit is set and the medicine exists. With a null medicine,
        // all three views get null text.
        if ((dirtyFlags & 3L) != 0L && medicine != null) {
            howItHelp = medicine.how_it_help;
            dosageFrequency = medicine.dosage_frequency;
            medicineName = medicine.medicine_name;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // assistant receives the dosage frequency, and startDate receives the how_it_help
            // text.
            TextViewBindingAdapter.setText(this.assistant, dosageFrequency);
            TextViewBindingAdapter.setText(this.name, medicineName);
            TextViewBindingAdapter.setText(this.startDate, howItHelp);
        }
    }

    @NonNull
    public static RowMedicineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMedicineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_medicine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowMedicineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMedicineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_medicine, null, false), bindingComponent);
    }

    @NonNull
    public static RowMedicineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMedicineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the row_medicine layout tag, reporting the tag it
        // found.
        if (!"layout/row_medicine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowMedicineBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always returns false.
        return false;
    }
}
