/*
 * Binds fragment_transition_category, a header, a RecyclerView and a result panel with retake,
 * show-result and show-old-result buttons, to typed fields under the included
 * fragment_header_add_edit binding. The static tables put the root in slot 0, the header in slot 1
 * and five views found by id in slots 2 to 6, and the constructor casts each slot. No variables or
 * expressions exist here, so the binding-state methods work on the header plus one lock-guarded
 * flag word that invalidateAll and header changes set and executeBindings clears.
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
import com.garratec.controls.CButton;

/**
 * Binds fragment_transition_category: the included fragment_header_add_edit as header, the
 * category list and the result buttons. The layout has no variables.
 */
public class FragmentTransitionCategoryBinding extends ViewDataBinding {
  /**
   * Root in slot 0 includes fragment_header_add_edit as slot 1; the 7 slots must equal the count
   * passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Resource id to slot for the list, the result panel and its three buttons, slots 2 to 6.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, 1 the header, then the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"fragment_header_add_edit"}, new int[] {1}, new int[] {R.layout.fragment_header_add_edit});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.result, 3);
    sViewsWithIds.put(R.id.btn_retake_test, 4);
    sViewsWithIds.put(R.id.btn_show_result, 5);
    sViewsWithIds.put(R.id.btn_show_old_result, 6);
  }
  // views
  @NonNull
  public final CButton btnRetakeTest;
  @NonNull
  public final CButton btnShowOldResult;
  @NonNull
  public final CButton btnShowResult;
  @Nullable
  public final FragmentHeaderAddEditBinding header;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final LinearLayout result;

  /**
   * Wraps a root inflated from fragment_transition_category; bind calls it after the tag check.
   */
  public FragmentTransitionCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field: the header, localFieldId 0.
    super(bindingComponent, root, 1);
    // The 7-element result holds the root at 0, the header binding at 1 and the views in
    // sViewsWithIds order, which is the order the casts below assume; a mismatched type throws
    // ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.header = (FragmentHeaderAddEditBinding) bindings[1];
    // Makes this binding the header's container, so the header's rebinds go through it.
    setContainedBinding(this.header);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag on the root once it has been mapped; bind looks for that tag, so a
    // second bind of this view throws.
    this.mboundView0.setTag(null);
    this.recyclerView = (RecyclerView) bindings[2];
    this.result = (LinearLayout) bindings[3];
    this.btnRetakeTest = (CButton) bindings[4];
    this.btnShowResult = (CButton) bindings[5];
    this.btnShowOldResult = (CButton) bindings[6];
    // Stores this binding on the root view so it can be found from the view.
    setRootTag(root);
    // Sets 0x2 over the all-ones start value and queues the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidates the header's own flag word as well, or it would not refresh.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any own bit is set; a cleared word hands the question to the header.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return header.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is accepted and nothing is kept.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the header observes under the same lifecycle.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Sets 0x1 and returns true, requesting a rebind, only for the header's whole-object change;
    // any other local field or field id returns false.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are reset before the header runs so that a change during its run is recorded for the
      // next pass.
      mDirtyFlags = 0;
    }
    // Applies the header's pending bindings; this layout has none of its own.
    executeBindingsOn(header);
  }
  // flag 0 (0x1L): header; flag 1 (0x2L): full invalidation
  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentTransitionCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransitionCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_transition_category, using root for layout parameters and attaching only
    // when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_transition_category, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentTransitionCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransitionCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws a RuntimeException naming the tag it found unless the view is an unbound root of this
    // layout.
    if (!"layout/fragment_transition_category_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentTransitionCategoryBinding(bindingComponent, view);
  }
}
