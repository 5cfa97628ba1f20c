/*
 * Wraps an inflated fragment_app_ques_list view tree in typed fields. The constructor maps the
 * tree once into an eleven-slot array, casts each slot to its field and registers the included
 * header as a child binding. mDirtyFlags, guarded by this, holds the dirty state: invalidateAll
 * sets it and forwards to the header, a header change ORs in bit 0x1 through onFieldChange, and
 * executeBindings clears it and then runs the header's own pending bindings. The layout has no
 * expressions of its own, so a rebind touches only the header. Instances come from inflate, or
 * from bind on a root that still carries its layout tag.
 */
package com.garratec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CTextView;

/**
 * Binds fragment_app_ques_list: the header, the UC/IUC/CD set buttons, the three list labels, the
 * question ViewPager and its Previous/Next buttons.
 */
public class FragmentAppQuesListBinding extends ViewDataBinding {
    /**
     * Eleven slots: 0 is the root, 1 the header include, and 2 to 10 the views listed below.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The root (slot 0) holds the header, in this order; its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"fragment_header"}, new int[] {1},
                new int[] {R.layout.fragment_header});
        // The constructor reads these slots back by the same numbers, so a slot changed here must
        // change there too.
        sViewsWithIds.put(R.id.uc, 2);
        sViewsWithIds.put(R.id.iuc, 3);
        sViewsWithIds.put(R.id.cd, 4);
        sViewsWithIds.put(R.id.first, 5);
        sViewsWithIds.put(R.id.second, 6);
        sViewsWithIds.put(R.id.third, 7);
        // For example, R.id.viewPager lands in slot 8, which the constructor casts to ViewPager.
        sViewsWithIds.put(R.id.viewPager, 8);
        sViewsWithIds.put(R.id.btn_previous, 9);
        sViewsWithIds.put(R.id.btn_next, 10);
    }
    @NonNull
    public final CButton btnNext;
    @NonNull
    public final CButton btnPrevious;
    @NonNull
    public final CButton cd;
    @NonNull
    public final CTextView first;
    /**
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
     * this child binding.
     */
    @Nullable
    public final FragmentHeaderBinding header;
    @NonNull
    public final CButton iuc;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CTextView second;
    @NonNull
    public final CTextView third;
    @NonNull
    public final CButton uc;
    @NonNull
    public final ViewPager viewPager;

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentAppQuesListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include: header is 0.
        super(bindingComponent, root, 1);
        // Walks the tree under root once and returns one entry per slot. Each cast below depends
        // on its slot number matching the static table, and a view of the wrong type fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnNext = (CButton) bindings[10];
        this.btnPrevious = (CButton) bindings[9];
        this.cd = (CButton) bindings[4];
        this.first = (CTextView) bindings[5];
        this.header = (FragmentHeaderBinding) bindings[1];
        setContainedBinding(this.header);
        this.iuc = (CButton) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.second = (CTextView) bindings[6];
        this.third = (CTextView) bindings[7];
        this.uc = (CButton) bindings[2];
        this.viewPager = (ViewPager) bindings[8];
        // Stores this binding on root, so DataBindingUtil can return it later for the same view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind; the lower bit is kept for header changes.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next frame cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flags are clear, pending work in the header still counts as
        // pending here.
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
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((FragmentHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FragmentHeaderBinding Header, int fieldId) {
        // Only field 0 of the include marks this binding dirty.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Trace: invalidateAll leaves the flags at 0x2, and a header change makes them
                    // 0x3. hasPendingBindings stays true until executeBindings resets them.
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
            // The flags are cleared under the lock before any work, so a change that arrives
            // during the header's pass sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentAppQuesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppQuesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_ques_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAppQuesListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppQuesListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or one for another layout, fails the equals check and raises
        // RuntimeException with the found tag in its message.
        if (!"layout/fragment_app_ques_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAppQuesListBinding(bindingComponent, view);
    }
}
