/*
 * Binds one row layout to a Medicine.Pojo with Android data binding. The static inflate and bind
 * methods check the layout tag and call the constructor, which maps the row's views into fields
 * and schedules a first pass. setMedicine, or setVariable with the medicine id, stores the
 * medicine, raises a dirty bit and requests a rebind. executeBindings later reads and clears those
 * bits under the same lock and writes medicine_name into the name view.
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
import android.widget.LinearLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.controls.WrapContentHeightViewPager;
import com.garratec.pojo.Medicine;

/**
 * Binds row_myibdjourney_medication to one Medicine.Pojo: the name text is bound, the view pager
 * only exposed.
 */
public class RowMyibdjourneyMedicationBinding extends ViewDataBinding {
    /**
     * No other layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final CTextView name;
    @NonNull
    public final WrapContentHeightViewPager viewPager;
    /**
     * Bit 1 marks a new medicine and bit 2 a full invalidation. executeBindings tests against 3,
     * so either bit makes it rewrite the name.
     */
    private long mDirtyFlags;
    @Nullable
    private Medicine.Pojo mMedicine;

    static {
        // viewPager has no binding expression, so it is found by id into slot 2 and keeps its tag.
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public RowMyibdjourneyMedicationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit stays set until invalidateAll below replaces the value with 2, so the binding
        // already reports pending work while the views are being mapped.
        this.mDirtyFlags = -1;

        // Three slots. Slots 0 and 1 come from tags, which are cleared below, and slot 2 comes
        // from the id map.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (CTextView) bindings[1];
        this.name.setTag(null);
        this.viewPager = (WrapContentHeightViewPager) bindings[2];
        // Stores this binding on the root view, so the binding can later be found from the view.
        this.setRootTag(root);
        // Forces a first pass, so the name is written, as empty, even if setMedicine is never
        // called.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending medicine bit is lost. Bit 2 alone still
            // passes the test in executeBindings, which reads mMedicine anyway.
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false and leave the binding unchanged.
        if (BR.medicine == variableId) {
            // A value of another type throws ClassCastException here; null is accepted and later
            // clears the name.
            this.setMedicine((Medicine.Pojo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMedicine(@Nullable Medicine.Pojo medicine) {
        this.mMedicine = medicine;
        synchronized (this) {
            // Example: after the constructor the flags are 2. This makes them 3, and the next
            // executeBindings sees 3 & 3 != 0, writes the name and resets the flags to 0.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(BR.medicine);
        // This only schedules the pass, so several setter calls before the next frame lead to one
        // executeBindings.
        super.requestRebind();
    }

    @Nullable
    public Medicine.Pojo getMedicine() {
        return this.mMedicine;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter that runs during the pass
            // raises a new bit and gets its own rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String medicineName = null;
        Medicine.Pojo medicine = this.mMedicine;

        // A null medicine leaves the name null, which clears the text.
        if ((dirtyFlags & 3L) != 0L && medicine != null) {
            medicineName = medicine.medicine_name;
        }

        // The flags are tested again on their own so the text is still written when medicine is
        // null, a case the first test skips.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.name, medicineName);
        }
    }

    @NonNull
    public static RowMyibdjourneyMedicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyMedicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the row is not added
        // to it.
        return DataBindingUtil.inflate(inflater, R.layout.row_myibdjourney_medication, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowMyibdjourneyMedicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyMedicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so no container layout parameters apply, and is
        // then passed through bind for the tag check.
        return bind(inflater.inflate(R.layout.row_myibdjourney_medication, null, false), bindingComponent);
    }

    @NonNull
    public static RowMyibdjourneyMedicationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMyibdjourneyMedicationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise bind throws.
        if (!"layout/row_myibdjourney_medication_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowMyibdjourneyMedicationBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to turn into a
        // rebind.
        return false;
    }
}
