/*
 * Wraps an inflated fragment_contact_us view tree. The constructor maps it into eight slots,
 * registers the included header as a child binding, and casts the five input fields and the send
 * button to their fields. mDirtyFlags, guarded by this, takes 0x2 from invalidateAll and 0x1 from
 * a header change. executeBindings clears both bits, then runs the header's pending bindings.
 * Lifecycle and pending-work queries are forwarded to the header as well.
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
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;

/**
 * Binds fragment_contact_us: the included fragment_header held as header, the five message fields and
 * send. The layout has no variables.
 */
public class FragmentContactUsBinding extends ViewDataBinding {
    /**
     * Eight slots: 0 is the root, 1 the header include, and 2 to 7 the views listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header include sits under the root (slot 0), and its binding goes in slot 1.
        sIncludes.setIncludes(0, new String[]{"fragment_header"}, new int[]{1}, new int[]{R.layout.fragment_header});
        // Slots 2 to 7 in order: fname, lname, email, telephone, message, send. The constructor
        // casts by these same numbers.
        sViewsWithIds.put(R.id.fname, 2);
        sViewsWithIds.put(R.id.lname, 3);
        sViewsWithIds.put(R.id.email, 4);
        sViewsWithIds.put(R.id.telephone, 5);
        sViewsWithIds.put(R.id.message, 6);
        sViewsWithIds.put(R.id.send, 7);
    }

    @NonNull
    public final CEditText email;
    @NonNull
    public final CEditText fname;
    @Nullable
    public final FragmentHeaderBinding header;
    @NonNull
    public final CEditText lname;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CEditText message;
    @NonNull
    public final CButton send;
    @NonNull
    public final CEditText telephone;
    private long mDirtyFlags = -1L;

    public FragmentContactUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, for the header; onFieldChange checks for that id.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.header = (FragmentHeaderBinding) bindings[1];
        setContainedBinding(this.header);
        this.fname = (CEditText) bindings[2];
        this.lname = (CEditText) bindings[3];
        this.email = (CEditText) bindings[4];
        this.telephone = (CEditText) bindings[5];
        this.message = (CEditText) bindings[6];
        this.send = (CButton) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once cleared, the root no longer carries the tag that bind tests for.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; bit 0x1 stays free for header changes.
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
        // When this binding's own flags are clear, the result is whatever the header reports.
        return header.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the header (local field 0) is observed; fieldId 0 means it changed as a whole.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                // Trace: 0x2 after invalidateAll becomes 0x3. A change with fieldId 5 falls
                // through and returns false.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset before the header runs, so a header change during its pass sets a new bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag for any other layout, or no tag at all, throws RuntimeException naming the tag
        // found.
        if (!"layout/fragment_contact_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentContactUsBinding(bindingComponent, view);
    }
}
