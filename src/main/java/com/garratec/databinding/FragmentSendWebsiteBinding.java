/*
 * Gives typed access to the views of fragment_send_website and forwards all binding work to the
 * nested header binding. The static tables place the root in slot 0, the header in slot 1 and five
 * views found by id after it, and the constructor casts each slot into its field. With no
 * expressions or variables in the layout, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each handle the header and a single flag word under the object's lock. inflate
 * and bind are the entry points; both construct the binding, which schedules the first rebind.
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
import com.garratec.controls.CAutoCompleteTextView;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;

/**
 * Binds fragment_send_website: the included fragment_header as header, the patient fields and the
 * message. The layout has no variables.
 */
public class FragmentSendWebsiteBinding extends ViewDataBinding {
  /**
   * One include: the root in slot 0 holds fragment_header as slot 1; 7 slots in all, matching the
   * count given to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Resource id to slot for the views that are not includes, slots 2 to 6.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, 1 the header, then the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"fragment_header"}, new int[] {1}, new int[] {R.layout.fragment_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ed_first_name, 2);
    sViewsWithIds.put(R.id.ed_last_name, 3);
    sViewsWithIds.put(R.id.email, 4);
    sViewsWithIds.put(R.id.message, 5);
    sViewsWithIds.put(R.id.submit, 6);
  }
  // views
  @NonNull
  public final CAutoCompleteTextView edFirstName;
  @NonNull
  public final CAutoCompleteTextView edLastName;
  @NonNull
  public final CEditText email;
  @Nullable
  public final FragmentHeaderBinding header;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final CEditText message;
  @NonNull
  public final CButton submit;

  /**
   * Takes a root that was inflated from fragment_send_website; bind checks that before calling
   * here.
   */
  public FragmentSendWebsiteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field: the header, localFieldId 0.
    super(bindingComponent, root, 1);
    // Fills a 7-element array from the tree: 0 the root, 1 the header binding, 2 to 6 the views in
    // sViewsWithIds order, which is the order of the casts below.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.header = (FragmentHeaderBinding) bindings[1];
    // Marks this binding as the header's container so that the header's rebinds go through it.
    setContainedBinding(this.header);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removes the layout tag the root carried; bind compares against that tag, so binding this
    // view again throws.
    this.mboundView0.setTag(null);
    this.edFirstName = (CAutoCompleteTextView) bindings[2];
    this.edLastName = (CAutoCompleteTextView) bindings[3];
    this.email = (CEditText) bindings[4];
    this.message = (CEditText) bindings[5];
    this.submit = (CButton) bindings[6];
    // Attaches this binding to the root view so it can be found from the view.
    setRootTag(root);
    // Sets the flags to 0x2 in place of the all-ones start value and queues the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The header has its own flag word, which this class's assignment does not touch.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // A nonzero own word, such as 0x2 after invalidateAll, answers true at once; at 0 the result
    // is the header's.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return header.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id and value are reported as handled and ignored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the header on the same lifecycle owner as this binding.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Sets bit 0x1 only for a whole-object change of the header (0, 0) and returns true to request
    // a rebind; any other change is not this binding's and returns false.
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
      // Clearing before the header runs means a header change during that run sets its bit again
      // for the next pass.
      mDirtyFlags = 0;
    }
    // Applies the header's pending work; there are no expressions here.
    executeBindingsOn(header);
  }
  // flag 0 (0x1L): header; flag 1 (0x2L): full invalidation
  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentSendWebsiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSendWebsiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_send_website, using root for layout parameters and attaching only if
    // attachToRoot, and returns its binding.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_send_website, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSendWebsiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSendWebsiteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws a RuntimeException naming the tag it found for any view that is not an unbound root
    // of this layout.
    if (!"layout/fragment_send_website_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentSendWebsiteBinding(bindingComponent, view);
  }
}
