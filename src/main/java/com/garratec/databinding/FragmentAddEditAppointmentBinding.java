/*
 * Wraps an inflated appointment form so its views can be reached as typed fields. The two static
 * tables give the header include and each view id a slot in one array, and the constructor casts
 * those slots into the fields. Callers get an instance from inflate or bind, and both end in the
 * constructor, which schedules a first pass. The layout has no expressions of its own, so every
 * dirty-flag method only tracks and forwards work for the header binding.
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
import com.garratec.controls.CTextView;

/**
 * Binds fragment_add_edit_appointment: the header, the done/delete icons, the appointment form and
 * the isEdit panel of questionnaire scores.
 */
public class FragmentAddEditAppointmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(17);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The root (slot 0) holds the header, in this order; its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"fragment_header_add_edit"}, new int[] {1},
                new int[] {R.layout.fragment_header_add_edit});
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.ed_name, 4);
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.why, 7);
        sViewsWithIds.put(R.id.is_edit, 8);
        sViewsWithIds.put(R.id.data, 9);
        sViewsWithIds.put(R.id.f_view, 10);
        sViewsWithIds.put(R.id.f_score, 11);
        sViewsWithIds.put(R.id.s_view, 12);
        sViewsWithIds.put(R.id.s_title, 13);
        sViewsWithIds.put(R.id.s_score, 14);
        sViewsWithIds.put(R.id.t_view, 15);
        sViewsWithIds.put(R.id.t_score, 16);
    }
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnDone;
    @NonNull
    public final CTextView data;
    @NonNull
    public final CButton date;
    @NonNull
    public final CEditText edName;
    @NonNull
    public final CTextView fScore;
    @NonNull
    public final LinearLayout fView;
    @Nullable
    public final FragmentHeaderAddEditBinding header;
    @NonNull
    public final LinearLayout isEdit;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CTextView sScore;
    @NonNull
    public final CTextView sTitle;
    @NonNull
    public final LinearLayout sView;
    @NonNull
    public final CButton time;
    @NonNull
    public final CTextView tScore;
    @NonNull
    public final LinearLayout tView;
    @NonNull
    public final CEditText why;

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentAddEditAppointmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include: header is 0.
        super(bindingComponent, root, 1);
        // Walks the root's view tree once and fills a 17-entry array from the two tables. For
        // example, the view with id btn_delete lands at index 3 and is cast to ImageView below, so
        // a type change in the layout fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnDelete = (ImageView) bindings[3];
        this.btnDone = (ImageView) bindings[2];
        this.data = (CTextView) bindings[9];
        this.date = (CButton) bindings[5];
        this.edName = (CEditText) bindings[4];
        this.fScore = (CTextView) bindings[11];
        this.fView = (LinearLayout) bindings[10];
        this.header = (FragmentHeaderAddEditBinding) bindings[1];
        // Registers this binding as the header's container, so executeBindingsOn below can run the
        // header's pending work.
        setContainedBinding(this.header);
        this.isEdit = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.sScore = (CTextView) bindings[14];
        this.sTitle = (CTextView) bindings[13];
        this.sView = (LinearLayout) bindings[12];
        this.time = (CButton) bindings[6];
        this.tScore = (CTextView) bindings[16];
        this.tView = (LinearLayout) bindings[15];
        this.why = (CEditText) bindings[7];
        // Stores this binding on the root, where DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Must come after header is assigned, because invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind; the lower bit is kept for header changes.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only executeBindings resets the flags to 0, so any other value means a pass is still
            // due; the header is asked only when this binding is clean.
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
        // Passes the same owner to the include, so the header follows the lifecycle that this
        // binding follows.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor asked for one local field, so 0 is the only id handled; returning false
        // tells the base class that no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderAddEditBinding Header, int fieldId) {
        // Only field 0 of the include marks this binding dirty.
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
            // The flags are cleared before the header runs, so a change reported during that run
            // sets a bit again and causes another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAddEditAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. DataBindingUtil.inflate adds the view to root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_edit_appointment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddEditAppointmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddEditAppointmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // An unbound root of this layout carries exactly this tag. For example, a view whose tag
        // is null fails with "view tag isn't correct on view:null".
        if (!"layout/fragment_add_edit_appointment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddEditAppointmentBinding(bindingComponent, view);
    }
}
