/*
 * Holds references to the fragment_pharmacy_list layout: the root LinearLayout, an included
 * fragment_header binding and one RecyclerView, with no expressions of its own. The constructor
 * fills the fields from the slot array that mapBindings builds from the two static tables. One
 * dirty-flag long under the instance lock tracks pending work: invalidateAll and header changes
 * set it, and executeBindings clears it and passes the rebind on to the header.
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

@SuppressWarnings("unchecked")
public class FragmentPharmacyListBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: root at 0, header at 1, recycler view at 2; the same 3 is passed to
    // mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(
        0,
        new String[] {"fragment_header"},
        new int[] {1},
        new int[] {R.layout.fragment_header});
    sViewsWithIds = new SparseIntArray();
    // R.id.recyclerView goes to slot 2, which the constructor casts to RecyclerView.
    sViewsWithIds.put(R.id.recyclerView, 2);
  }
  // views
  @Nullable
  public final FragmentHeaderBinding header;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentPharmacyListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 reserves local observable id 0 for the header.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.header = (FragmentHeaderBinding) bindings[1];
    setContainedBinding(this.header);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's layout tag makes a later bind on this view throw.
    this.mboundView0.setTag(null);
    this.recyclerView = (RecyclerView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x2L;
    }
    // Marks the header stale too, so its views refresh on the next pass.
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
    // Reached only with no own bits set; a pending header still counts as pending.
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and the value is dropped.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header observes under the same lifecycle owner.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Only id 0 is known; others report no change.
            return onChangeHeader((FragmentHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(FragmentHeaderBinding Header, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Bit 0x1 stays set until executeBindings clears it.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared under the lock, so a change arriving during the pass triggers a new one.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Only the header's bindings run here.
    executeBindingsOn(header);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
      flag mapping end*/
	
  @NonNull
  public static FragmentPharmacyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPharmacyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_pharmacy_list, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentPharmacyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
	public static FragmentPharmacyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, then bind checks the tag.
    return bind(inflater.inflate(R.layout.fragment_pharmacy_list, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentPharmacyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPharmacyListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A null tag fails too, since equals on the literal is false for null.
    if (!"layout/fragment_pharmacy_list_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentPharmacyListBinding(bindingComponent, view);
  }
}
