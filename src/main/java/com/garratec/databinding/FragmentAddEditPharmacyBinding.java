/*
 * Exposes the pharmacy form's views as typed fields and ties the included header into this
 * binding's rebind cycle. Static tables map the include and nine id'd views to slots, and the
 * constructor casts those slots into fields before it queues the first pass. Bits set in
 * mDirtyFlags record pending work; executeBindings clears them and runs the header. Instances come
 * only from the inflate and bind factories, which all end in the tag-checked constructor.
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
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;

/**
* DataBinding for fragment_add_edit_pharmacy: the included fragment_header_add_edit as header and
* the form's views found by id. The layout has no variables.
*/
public class FragmentAddEditPharmacyBinding extends ViewDataBinding {
    /**
     * Eleven slots: 0 the root, 1 the header include, 2 to 10 the id'd views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    /**
     * Assigned once in the static block below, after the include is registered.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) contains one include, fragment_header_add_edit, whose binding goes to
        // slot 1.
        sIncludes.setIncludes(0,
            new String[] {"fragment_header_add_edit"},
            new int[] {1},
            new int[] {R.layout.fragment_header_add_edit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.ed_name, 4);
        sViewsWithIds.put(R.id.address, 5);
        sViewsWithIds.put(R.id.city, 6);
        sViewsWithIds.put(R.id.zip, 7);
        sViewsWithIds.put(R.id.phone, 8);
        sViewsWithIds.put(R.id.fax, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CEditText address;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CButton btnSave;
    @NonNull
    public final CEditText city;
    @NonNull
    public final CEditText edName;
    @NonNull
    public final CEditText fax;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CEditText phone;
    @NonNull
    public final CEditText zip;

    public FragmentAddEditPharmacyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field observer, id 0, which onFieldChange treats as the header.
        super(bindingComponent, root, 1);
        // Fills 11 entries in one tree walk. For example, fax is found at index 9 and cast to
        // CEditText below, so a type change in the layout throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.address = (CEditText) bindings[5];
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.btnSave = (CButton) bindings[10];
        this.city = (CEditText) bindings[6];
        this.edName = (CEditText) bindings[4];
        this.fax = (CEditText) bindings[9];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Makes this binding the container of the header, so executeBindingsOn can run the
        // header's work.
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag that bind checked, so a second bind on this root fails the tag
        // test.
        this.mboundView0.setTag(null);
        this.phone = (CEditText) bindings[8];
        this.zip = (CEditText) bindings[7];
        // Stores this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        // Needs header assigned, since invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits instead of adding to them; requestRebind below then queues
            // the pass.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so any id reports success and the value is discarded.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the header on this binding's lifecycle owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the header, is registered; any other id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding Header, int fieldId) {
        // Field 0 means the whole header changed: bit 0x1 is set and true asks for a rebind. Other
        // field ids leave the flags unchanged.
        switch (fieldId) {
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
            // Cleared before the header runs, so a change during that run marks this binding dirty
            // again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
    @NonNull
    public static FragmentAddEditPharmacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditPharmacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The generated mapper builds this class for the layout id; root, if given, supplies
        // layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_pharmacy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddEditPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditPharmacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_add_edit_pharmacy, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAddEditPharmacyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddEditPharmacyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of a freshly inflated layout carries this tag; a view whose tag is null fails
        // with "view tag isn't correct on view:null".
        if (!"layout/fragment_add_edit_pharmacy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditPharmacyBinding(bindingComponent, view);
    }
}
