/*
 * Holds the views of fragment_roadmap_list, a LinearLayout root with an included fragment_header
 * binding and a RecyclerView. Besides the usual inflate and bind overloads, two inflate overloads
 * take no parent: they inflate the layout detached and pass the view through bind's tag check. The
 * constructor maps three slots, links the header and marks the binding dirty. Later invalidation,
 * pending checks, the lifecycle owner and each binding pass are forwarded to the header, while
 * mDirtyFlags only records that a pass is due.
 */
package com.garratec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garratec.R;

/**
 * Binds fragment_roadmap_list: the included fragment_header and the roadmap list. No variables.
 */
public class FragmentRoadmapListBinding extends ViewDataBinding {
    /**
     * Three slots: the root, the included header and recyclerView.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set; the field initializer runs before the constructor body, whose
     * invalidateAll narrows it to 0x2 before any pass reads it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final FragmentHeaderBinding header;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        // Slot 0 is the root, 1 the included fragment_header, the ids follow from 2.
        sIncludes.setIncludes(0, new String[]{"fragment_header"}, new int[]{1}, new int[]{R.layout.fragment_header});
        // recyclerView takes slot 2, after the root and the include.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentRoadmapListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills slot 0 with the root LinearLayout, slot 1 with the header binding and slot 2 with
        // recyclerView; a view absent from the tree leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.header = (FragmentHeaderBinding) bindings[1];
        // Links header to this binding, so a rebind the header requests is routed through this
        // one.
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag that bind matched, before setRootTag stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full rebind; the header is invalidated on its own.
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
        // With this binding's flags clear, the answer comes from the header alone.
        return header.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables in this layout.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the header, so its observed data follows the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header; fieldId 0 means it changed as a whole.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                // Written under the lock because executeBindings clears the same field; returning
                // true asks for a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Both bits are cleared without being read, since no view here depends on them.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings within this pass.
        executeBindingsOn(header);
    }

    @NonNull
    public static FragmentRoadmapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoadmapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, honouring root and attachToRoot, and returns the
        // binding for the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_roadmap_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRoadmapListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component with the parentless overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoadmapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the XML root gets no layout params from a parent; bind
        // then checks the inflated root's tag and throws if it does not match.
        return bind(inflater.inflate(R.layout.fragment_roadmap_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRoadmapListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoadmapListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/fragment_roadmap_list_0 is accepted; any other tag,
        // null included, throws a RuntimeException naming it.
        if (!"layout/fragment_roadmap_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRoadmapListBinding(bindingComponent, view);
    }
}
