/*
 * Binds one pharmacy row with Android data binding. The factories check the root's layout tag and
 * construct the binding. The constructor maps the root and three text views from binding tags and
 * the delete image from its id, then queues a first pass. setPharmacy stores the pharmacy and
 * raises a dirty bit. executeBindings reads and clears the bits under the lock, builds an address
 * line and a phone line from the pharmacy fields, and writes them with the name into the three
 * text views.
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
import com.garratec.pojo.Pharmacy;

/**
 * Binds the row_pharmacy layout to one Pharmacy.Pojo: its name, its address with city and zip,
 * and its telephone and fax. The delete image is exposed but not bound.
 */
public class RowPharmacyBinding extends ViewDataBinding {
    /**
     * No other layouts are included, so mapBindings gets null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only delete is found by id; it has no expression, so it keeps its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView delete;
    @NonNull
    public final LinearLayout mainLayout;
    /**
     * The three text views hold, in order, the name, the address line and the phone line. They are
     * private because only executeBindings writes them.
     */
    @NonNull
    private final CTextView mboundView1;
    @NonNull
    private final CTextView mboundView2;
    @NonNull
    private final CTextView mboundView3;
    /**
     * Bit 1 marks a new pharmacy and bit 2 a full invalidation; executeBindings acts on either
     * through the mask 3.
     */
    private long mDirtyFlags;
    @Nullable
    private Pharmacy.Pojo mPharmacy;

    static {
        sViewsWithIds.put(R.id.delete, 4);
    }

    public RowPharmacyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll replaces them with 2, so the binding reports
        // pending work during construction.
        this.mDirtyFlags = -1L;
        // Slots 0 to 3 come from tags, slot 4 from the id map.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 4 is the delete image, the only mapped view whose tag is not cleared.
        this.delete = (ImageView) bindings[4];
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Registers this binding on the root view so it can be found from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any pending bit 1. Bit 2 alone passes the mask, and executeBindings
            // reads mPharmacy anyway.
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
        if (BR.pharmacy == variableId) {
            // A value of another type throws ClassCastException; null is accepted.
            this.setPharmacy((Pharmacy.Pojo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setPharmacy(@Nullable Pharmacy.Pojo pharmacy) {
        this.mPharmacy = pharmacy;
        synchronized (this) {
            // From flags of 2 after construction this gives 3, and the next pass sees 3 & 3 != 0
            // and rewrites all three texts.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.pharmacy);
        // This schedules rather than runs the pass, so several sets before the next frame give one
        // executeBindings.
        super.requestRebind();
    }

    @Nullable
    public Pharmacy.Pojo getPharmacy() {
        return this.mPharmacy;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under one lock, so a set during the pass raises a
            // new bit and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String pharmacyName = null;
        String pharmacyAddress = null;
        String pharmacyCity = null;
        String pharmacyZip = null;
        String pharmacyTelephone = null;
        String pharmacyFax = null;
        String addressLine = null;
        String phoneLine = null;
        Pharmacy.Pojo pharmacy = this.mPharmacy;

        // Example: address "1 High St", city "Springfield" and zip "12345" give "1 High St,
        // Springfield 12345". Telephone "555" and fax "556" give "Tel: 555  Fax: 556", with two
        // spaces before Fax.
        if ((dirtyFlags & 3L) != 0L) {
            // With a null pharmacy every field stays null, and string concatenation turns each
            // into the text "null", so the address line reads "null, null null".
            if (pharmacy != null) {
                pharmacyName = pharmacy.pharmacy_name;
                pharmacyAddress = pharmacy.address;
                pharmacyCity = pharmacy.city;
                pharmacyZip = pharmacy.zip;
                pharmacyTelephone = pharmacy.telephone;
                pharmacyFax = pharmacy.fax;
            }
            // read ((pharmacy.address) + (", ") + (pharmacy.city) + (" ") + (pharmacy.zip))
            addressLine = pharmacyAddress + ", " + pharmacyCity + " " + pharmacyZip;
            // read (("Tel: ") + (pharmacy.telephone) + ("  Fax: ") + (pharmacy.fax))
            phoneLine = "Tel: " + pharmacyTelephone + "  Fax: " + pharmacyFax;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // All three views are written together because they depend on the same bits.
            TextViewBindingAdapter.setText(this.mboundView1, pharmacyName);
            TextViewBindingAdapter.setText(this.mboundView2, addressLine);
            TextViewBindingAdapter.setText(this.mboundView3, phoneLine);
        }
    }

    @NonNull
    public static RowPharmacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowPharmacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root gives layout parameters only and the row is not added to
        // it.
        return DataBindingUtil.inflate(inflater, R.layout.row_pharmacy, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowPharmacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then bind checks its tag.
        return bind(inflater.inflate(R.layout.row_pharmacy, null, false), bindingComponent);
    }

    @NonNull
    public static RowPharmacyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowPharmacyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for row_pharmacy passes; any other tag, or none, throws.
        if (!"layout/row_pharmacy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowPharmacyBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }
}
