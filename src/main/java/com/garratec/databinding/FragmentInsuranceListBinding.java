/*
 * Wraps an inflated fragment_insurance_list view tree and holds typed references to its root
 * LinearLayout, its RecyclerView and two nested bindings for the included layouts. Construction
 * maps the tree into four slots, registers both nested bindings as children and marks everything
 * dirty so that a first pass runs. Every method touches mDirtyFlags under this object's lock. A
 * change reported by a nested binding sets that binding's bit, invalidateAll sets the full-refresh
 * bit, and executeBindings clears all bits and then runs the nested bindings. The static inflate
 * and bind methods create instances.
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
 * Binds fragment_insurance_list: the included fragment_header as header, fragment_header_add_edit
 * as headeralt (shown instead for role "2"), and the RecyclerView. The layout has no variables.
 */
public class FragmentInsuranceListBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: root 0, the includes 1 and 2 (in this order under the root), the RecyclerView 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Under slot 0, the two include tags map to slots 1 and 2 and to their layout resources, at
    // matching array positions; mapBindings uses this to build a nested binding for each include
    // rather than a bare view.
    sIncludes.setIncludes(0, new String[] {"fragment_header", "fragment_header_add_edit"}, new int[] {1, 2},
        new int[] {R.layout.fragment_header, R.layout.fragment_header_add_edit});
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView is found by its view id and placed in slot 3, which is the index the
    // constructor reads back.
    sViewsWithIds.put(R.id.recyclerView, 3);
  }
  // views
  @Nullable
  public final FragmentHeaderBinding header;
  @Nullable
  public final FragmentHeaderAddEditBinding headeralt;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentInsuranceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 2 is the number of local observable fields: the two nested bindings, which onFieldChange
    // handles as local ids 0 and 1.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.header = (FragmentHeaderBinding) bindings[1];
    // Registering the nested binding as contained ties it to this parent, so rebinds it requests
    // are routed through this binding.
    setContainedBinding(this.header);
    this.headeralt = (FragmentHeaderAddEditBinding) bindings[2];
    setContainedBinding(this.headeralt);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's plain tag removes the layout marker that bind() checks, so calling the
    // static bind on this same view afterwards would throw; setRootTag then attaches this binding
    // to the root.
    this.mboundView0.setTag(null);
    this.recyclerView = (RecyclerView) bindings[3];
    setRootTag(root);
    // Sets the full-refresh bit and schedules the first pass; hasPendingBindings reports true
    // until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the full-refresh bit; assigning it instead of OR-ing it also replaces the
        // all-ones starting value and any nested-change bits.
        mDirtyFlags = 0x4L;
    }
    // Both nested bindings are invalidated too, so a full refresh reaches the included headers and
    // not only this level.
    header.invalidateAll();
    headeralt.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This binding's own flags are read under the lock; the nested bindings are then asked
        // outside it, and pending work in either one makes the answer true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (header.hasPendingBindings()) {
        return true;
    }
    if (headeralt.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and value by returning true, and stores nothing.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner goes to the base class and then to both nested bindings, so all three observe with
    // the same owner.
    super.setLifecycleOwner(lifecycleOwner);
    header.setLifecycleOwner(lifecycleOwner);
    headeralt.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is header and 1 is headeralt, matching the field count given to the constructor;
    // any other id reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeHeader((FragmentHeaderBinding) object, fieldId);
        case 1 :
            return onChangeHeaderalt((FragmentHeaderAddEditBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(FragmentHeaderBinding Header, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Example: with only the full-refresh bit set (0x4), a header change makes the flags
            // 0x5; the true result tells the base class that a rebind is needed.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeHeaderalt(FragmentHeaderAddEditBinding Headeralt, int fieldId) {
    // Only field id 0 on headeralt sets bit 0x2; any other field id returns false and leaves the
    // flags unchanged.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the nested bindings run, so changes reported while they run set
        // fresh bits for the next pass.
        mDirtyFlags = 0;
    }
    executeBindingsOn(header);
    executeBindingsOn(headeralt);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): headeralt
        flag 2 (0x4L): null
      flag mapping end*/

  @NonNull
  public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout for the given parent, attaching it when attachToRoot is
    // true, and creates this binding for the result.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_list, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the XML root's layout params are not applied, then binds the new
    // view directly.
    return bind(inflater.inflate(R.layout.fragment_insurance_list, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentInsuranceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentInsuranceListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Example: a view from another layout, or one with no tag, causes a RuntimeException whose
    // message ends with that tag, such as "null".
    if (!"layout/fragment_insurance_list_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentInsuranceListBinding(bindingComponent, view);
  }
}
