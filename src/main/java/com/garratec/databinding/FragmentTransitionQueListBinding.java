/*
 * Binds fragment_transition_que_list to typed fields: a title, a ViewPager and several button
 * rows, all under the included fragment_header_add_edit binding. mapBindings fills 13 slots from
 * the static tables (root 0, header 1, views 2 to 12) and the constructor casts each slot into its
 * field, so slot order, field types and the count must stay in step. The layout has no variables,
 * so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings act on the header
 * and on one flag word guarded by the object's lock. A header change sets bit 0x1, a full
 * invalidation sets 0x2, and executeBindings clears both before running the header.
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
 * Binds fragment_transition_que_list: the included fragment_header_add_edit as header, the
 * question pager with its buttons (btn), and the panels shown after the last answer. The layout
 * has no variables.
 */
public class FragmentTransitionQueListBinding extends ViewDataBinding {
  /**
   * The root in slot 0 includes fragment_header_add_edit as slot 1; 13 is root, header and the
   * eleven id-mapped views, and it must match the count passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Resource id to slot for the eleven views, slots 2 to 12 with no gaps.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, 1 the header, then the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // Slot 1 is kept for the header; the id table must not reuse it.
    sIncludes.setIncludes(0, new String[] {"fragment_header_add_edit"}, new int[] {1}, new int[] {R.layout.fragment_header_add_edit});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
    sViewsWithIds.put(R.id.btn, 4);
    sViewsWithIds.put(R.id.btn_previous, 5);
    sViewsWithIds.put(R.id.btn_next, 6);
    sViewsWithIds.put(R.id.continue_next, 7);
    sViewsWithIds.put(R.id.btn_continue, 8);
    sViewsWithIds.put(R.id.btn_no, 9);
    sViewsWithIds.put(R.id.btn_next_result, 10);
    sViewsWithIds.put(R.id.btn_retake_test, 11);
    // The row containers (btn, continue_next, btn_next_result) get slots of their own beside the
    // buttons they hold, so each can be reached as a LinearLayout.
    sViewsWithIds.put(R.id.btn_show_result, 12);
  }
  // views
  @NonNull
  public final LinearLayout btn;
  @NonNull
  public final CButton btnContinue;
  @NonNull
  public final CButton btnNext;
  @NonNull
  public final LinearLayout btnNextResult;
  @NonNull
  public final CButton btnNo;
  @NonNull
  public final CButton btnPrevious;
  @NonNull
  public final CButton btnRetakeTest;
  @NonNull
  public final CButton btnShowResult;
  @NonNull
  public final LinearLayout continueNext;
  @Nullable
  public final FragmentHeaderAddEditBinding header;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final CTextView title;
  @NonNull
  public final ViewPager viewPager;

  /**
   * Builds the binding around a root inflated from fragment_transition_que_list; bind checks the
   * root tag before calling.
   */
  public FragmentTransitionQueListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field: the header, localFieldId 0.
    super(bindingComponent, root, 1);
    // Returns a 13-element array laid out as in the tables; the casts below assume those positions
    // and types, and a view of another type under one of these ids throws ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.header = (FragmentHeaderAddEditBinding) bindings[1];
    // Routes the header's rebind requests through this binding.
    setContainedBinding(this.header);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removes the root's layout tag after mapping; bind checks that tag, so the same view cannot
    // be bound twice.
    this.mboundView0.setTag(null);
    this.title = (CTextView) bindings[2];
    this.viewPager = (ViewPager) bindings[3];
    this.btn = (LinearLayout) bindings[4];
    this.btnPrevious = (CButton) bindings[5];
    this.btnNext = (CButton) bindings[6];
    this.continueNext = (LinearLayout) bindings[7];
    this.btnContinue = (CButton) bindings[8];
    this.btnNo = (CButton) bindings[9];
    this.btnNextResult = (LinearLayout) bindings[10];
    this.btnRetakeTest = (CButton) bindings[11];
    this.btnShowResult = (CButton) bindings[12];
    // Stores this binding on the root view so it can be looked up from the view.
    setRootTag(root);
    // Field initializers ran right after super, so this replaces the all-ones value with 0x2 and
    // schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The header's flags are separate and need their own invalidation.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any own bit, such as 0x1 after a header change, answers true; only a zero word defers to the
    // header.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return header.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id and keeps nothing, as the layout declares no variables.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same lifecycle owner as this binding.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A whole-object header change (local field 0, field id 0) sets 0x1 and returns true to
    // request a rebind; any other pair returns false.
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
      // Zeroed before the header runs, so a header change during its run is kept for the next
      // pass.
      mDirtyFlags = 0;
    }
    // Applies only the header's pending work.
    executeBindingsOn(header);
  }
  // flag 0 (0x1L): header; flag 1 (0x2L): full invalidation
  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentTransitionQueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransitionQueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_transition_que_list under root, attaching only if attachToRoot is true,
    // and returns its binding.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_transition_que_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentTransitionQueListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransitionQueListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view that is not an unbound root of this layout, such as another layout's root or one
    // already bound here, causes a RuntimeException naming the tag found.
    if (!"layout/fragment_transition_que_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentTransitionQueListBinding(bindingComponent, view);
  }
}
