/*
 * Binds the add/edit medicine layout, the largest of these, by mapping its view tree into 27
 * slots: the root LinearLayout in slot 0, the included header binding in slot 1, and widgets with
 * ids in slots 2 to 26. The widgets include two radio groups, each listed just before its two
 * radio buttons, plus a RecyclerView and several buttons and text fields. Nothing is bound by
 * expression, so the class keeps one dirty-flag word and forwards invalidation, pending checks,
 * the lifecycle owner and each bind pass to the header. Callers go through the static inflate or
 * bind methods, and bind refuses a view whose tag does not name this layout.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.R;

public class FragmentAddEditMedicineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Holds 27 slots; setIncludes records that slot 0 contains one include of the header
        // layout, placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        // Each id's slot must match its cast in the constructor: R.id.btn_select_doctor maps to 24
        // and bindings[24] becomes btnSelectDoctor. The highest slot, 26, plus one gives the count
        // 27 used here and in mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.ed_name, 4);
        sViewsWithIds.put(R.id.how_it_help, 5);
        sViewsWithIds.put(R.id.start_date, 6);
        sViewsWithIds.put(R.id.end_date, 7);
        sViewsWithIds.put(R.id.ed_side_effect, 8);
        sViewsWithIds.put(R.id.notification, 9);
        // The group rg takes slot 10, and yes and no follow in slots 11 and 12.
        sViewsWithIds.put(R.id.rg, 10);
        sViewsWithIds.put(R.id.yes, 11);
        sViewsWithIds.put(R.id.no, 12);
        sViewsWithIds.put(R.id.btn_select_daily_dosage, 13);
        // The list view in slot 14 is a support RecyclerView, so its field type differs from the
        // other widgets.
        sViewsWithIds.put(R.id.recyclerView, 14);
        sViewsWithIds.put(R.id.btn_type, 15);
        sViewsWithIds.put(R.id.btn_quantity, 16);
        sViewsWithIds.put(R.id.ed_what_dosage, 17);
        sViewsWithIds.put(R.id.btn_strength, 18);
        sViewsWithIds.put(R.id.refill, 19);
        // The second group takes slot 20, with ryes and rno in slots 21 and 22.
        sViewsWithIds.put(R.id.rg_refill, 20);
        sViewsWithIds.put(R.id.ryes, 21);
        sViewsWithIds.put(R.id.rno, 22);
        sViewsWithIds.put(R.id.remaining, 23);
        sViewsWithIds.put(R.id.btn_select_doctor, 24);
        sViewsWithIds.put(R.id.ed_amount_left, 25);
        sViewsWithIds.put(R.id.btn_save, 26);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnDelete;
    @NonNull
    public final android.widget.ImageView btnDone;
    @NonNull
    public final com.garratec.controls.CButton btnQuantity;
    @NonNull
    public final com.garratec.controls.CButton btnSave;
    @NonNull
    public final com.garratec.controls.CButton btnSelectDailyDosage;
    @NonNull
    public final com.garratec.controls.CButton btnSelectDoctor;
    @NonNull
    public final com.garratec.controls.CButton btnStrength;
    @NonNull
    public final com.garratec.controls.CButton btnType;
    @NonNull
    public final com.garratec.controls.CEditText edAmountLeft;
    @NonNull
    public final com.garratec.controls.CEditText edName;
    @NonNull
    public final com.garratec.controls.CEditText edSideEffect;
    @NonNull
    public final com.garratec.controls.CEditText edWhatDosage;
    @NonNull
    public final com.garratec.controls.CButton endDate;
    /**
     * Binding of the header from slot 1; invalidateAll, hasPendingBindings and setLifecycleOwner
     * call it without a null check, so it must exist.
     */
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    public final com.garratec.controls.CEditText howItHelp;
    @NonNull
    public final com.garratec.controls.CRadioButton no;
    @NonNull
    public final com.garratec.controls.CEditText notification;
    /**
     * RecyclerView from slot 14; no adapter or layout manager is set in this class.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.garratec.controls.CEditText refill;
    @NonNull
    public final com.garratec.controls.CButton remaining;
    /**
     * RadioGroup from slot 10; yes and no in slots 11 and 12 are held as separate fields.
     */
    @NonNull
    public final android.widget.RadioGroup rg;
    /**
     * RadioGroup from slot 20; ryes and rno in slots 21 and 22 are held as separate fields.
     */
    @NonNull
    public final android.widget.RadioGroup rgRefill;
    @NonNull
    public final com.garratec.controls.CRadioButton rno;
    @NonNull
    public final com.garratec.controls.CRadioButton ryes;
    @NonNull
    public final com.garratec.controls.CButton startDate;
    @NonNull
    public final com.garratec.controls.CRadioButton yes;

    /**
     * Bit 0x1 marks a header change and bit 0x2 a full refresh. The initial -1L sets every bit, so
     * the binding reports pending work until invalidateAll sets 0x2 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0, held so its layout tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddEditMedicineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is reserved, and onFieldChange maps its id 0 to the header.
        super(bindingComponent, root, 1);
        // Fills all 27 slots from the tree under root using both static tables; each slot is then
        // cast to its expected type, and a view of another type at that slot fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.btnDelete = (android.widget.ImageView) bindings[3];
        this.btnDone = (android.widget.ImageView) bindings[2];
        this.btnQuantity = (com.garratec.controls.CButton) bindings[16];
        this.btnSave = (com.garratec.controls.CButton) bindings[26];
        this.btnSelectDailyDosage = (com.garratec.controls.CButton) bindings[13];
        this.btnSelectDoctor = (com.garratec.controls.CButton) bindings[24];
        this.btnStrength = (com.garratec.controls.CButton) bindings[18];
        this.btnType = (com.garratec.controls.CButton) bindings[15];
        this.edAmountLeft = (com.garratec.controls.CEditText) bindings[25];
        this.edName = (com.garratec.controls.CEditText) bindings[4];
        this.edSideEffect = (com.garratec.controls.CEditText) bindings[8];
        this.edWhatDosage = (com.garratec.controls.CEditText) bindings[17];
        this.endDate = (com.garratec.controls.CButton) bindings[7];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Makes this binding the header's container, so the header is invalidated and executed
        // through this binding.
        setContainedBinding(this.header);
        this.howItHelp = (com.garratec.controls.CEditText) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        this.no = (com.garratec.controls.CRadioButton) bindings[12];
        this.notification = (com.garratec.controls.CEditText) bindings[9];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[14];
        this.refill = (com.garratec.controls.CEditText) bindings[19];
        this.remaining = (com.garratec.controls.CButton) bindings[23];
        this.rg = (android.widget.RadioGroup) bindings[10];
        this.rgRefill = (android.widget.RadioGroup) bindings[20];
        this.rno = (com.garratec.controls.CRadioButton) bindings[22];
        this.ryes = (com.garratec.controls.CRadioButton) bindings[21];
        this.startDate = (com.garratec.controls.CButton) bindings[6];
        this.yes = (com.garratec.controls.CRadioButton) bindings[11];
        setRootTag(root);
        // Requests the first full bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: a waiting header bit 0x1 is replaced because a full refresh
                // includes it.
                mDirtyFlags = 0x2L;
        }
        // The header holds separate flags, so it must be invalidated on its own.
        header.invalidateAll();
        // Schedules executeBindings for later instead of binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding can be clean while the header is still dirty, so the header's answer
        // decides.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner so its observation follows the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Id 0 is the only local field, the header; any other id returns false.
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding header, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which leads to a rebind; any other field
            // id leaves the flags as they are and returns false.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored: the value is ignored and every id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags atomically keeps a change made during the pass for the next
        // one.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings, the only work this binding's pass has.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAddEditMedicineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditMedicineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root, attaching only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater,
                R.layout.fragment_add_edit_medicine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddEditMedicineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditMedicineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then passes the view to bind, so the
        // tag check runs.
        return bind(inflater.inflate(R.layout.fragment_add_edit_medicine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddEditMedicineBinding bind(@NonNull View view) {
        // Same as the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditMedicineBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. A view from another layout or one with no
        // tag throws, and the message ends "view:null" when the tag is missing.
        if (!"layout/fragment_add_edit_medicine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditMedicineBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
