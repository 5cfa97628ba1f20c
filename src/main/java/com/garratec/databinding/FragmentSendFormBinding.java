/*
 * Holds the views of fragment_send_form: an included fragment_header binding, first and last name
 * autocomplete fields, an email field, eight CCheckBoxes, a message field and a submit button. The
 * constructor maps fifteen slots into public fields and links the header as a contained binding.
 * No values are bound, so mDirtyFlags only records that a pass is due. Invalidation, pending
 * checks, the lifecycle owner and each binding pass are also forwarded to the header, keeping it
 * refreshed along with this binding.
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
import com.garratec.controls.CCheckBox;
import com.garratec.controls.CEditText;

/**
 * Binds fragment_send_form: the included fragment_header as header, the patient fields, a box per
 * form and the message. The layout has no variables.
 */
public class FragmentSendFormBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, 1 the header, then the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    // Index 0 places the include inside the root view; the header's binding, built from
    // fragment_header, fills slot 1.
    sIncludes.setIncludes(0, new String[] {"fragment_header"}, new int[] {1}, new int[] {R.layout.fragment_header});
    sViewsWithIds = new SparseIntArray();
    // Thirteen ids take slots 2 to 14: the two names and the email, the eight boxes in order, then
    // message and submit; with the root and the header that gives the 15 entries sized above.
    sViewsWithIds.put(R.id.ed_first_name, 2);
    sViewsWithIds.put(R.id.ed_last_name, 3);
    sViewsWithIds.put(R.id.ed_email, 4);
    sViewsWithIds.put(R.id.hbi, 5);
    sViewsWithIds.put(R.id.sibdq, 6);
    sViewsWithIds.put(R.id.phq, 7);
    sViewsWithIds.put(R.id.sccai, 8);
    sViewsWithIds.put(R.id.immunizations, 9);
    sViewsWithIds.put(R.id.myibdjourney, 10);
    sViewsWithIds.put(R.id.roadmap, 11);
    sViewsWithIds.put(R.id.transition, 12);
    sViewsWithIds.put(R.id.message, 13);
    sViewsWithIds.put(R.id.submit, 14);
  }
  // views
  @NonNull
  public final CEditText edEmail;
  @NonNull
  public final CAutoCompleteTextView edFirstName;
  @NonNull
  public final CAutoCompleteTextView edLastName;
  @NonNull
  public final CCheckBox hbi;
  @Nullable
  public final FragmentHeaderBinding header;
  @NonNull
  public final CCheckBox immunizations;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final CEditText message;
  @NonNull
  public final CCheckBox myibdjourney;
  @NonNull
  public final CCheckBox phq;
  @NonNull
  public final CCheckBox roadmap;
  @NonNull
  public final CCheckBox sccai;
  @NonNull
  public final CCheckBox sibdq;
  @NonNull
  public final CButton submit;
  @NonNull
  public final CCheckBox transition;

  public FragmentSendFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field: the header, localFieldId 0.
    super(bindingComponent, root, 1);
    // Each cast below reads the slot given in sViewsWithIds; moving an id to another slot there
    // means changing the matching cast here, or that cast fails at runtime.
    final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.header = (FragmentHeaderBinding) bindings[1];
    // Links header to this binding, so a rebind the header requests is routed through this one.
    setContainedBinding(this.header);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag that bind matched, before setRootTag stores this binding on the
    // root.
    this.mboundView0.setTag(null);
    this.edFirstName = (CAutoCompleteTextView) bindings[2];
    this.edLastName = (CAutoCompleteTextView) bindings[3];
    this.edEmail = (CEditText) bindings[4];
    this.hbi = (CCheckBox) bindings[5];
    this.sibdq = (CCheckBox) bindings[6];
    this.phq = (CCheckBox) bindings[7];
    this.sccai = (CCheckBox) bindings[8];
    this.immunizations = (CCheckBox) bindings[9];
    this.myibdjourney = (CCheckBox) bindings[10];
    this.roadmap = (CCheckBox) bindings[11];
    this.transition = (CCheckBox) bindings[12];
    this.message = (CEditText) bindings[13];
    this.submit = (CButton) bindings[14];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x2 is set here; the header resets its own flags in the call that follows.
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
    // With this binding's flags clear, the result depends only on whether the header has work
    // pending.
    return header.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so its observed data follows the same lifecycle as this
    // form.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A whole-object change of the header sets bit 0x1 under the lock and returns true to ask for
    // a rebind; any other field or id returns false.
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
      // Clears both bits without reading them, since no field of this form is written by the pass.
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings within this same pass.
    executeBindingsOn(header);
  }
  // flag 0 (0x1L): header; flag 1 (0x2L): full invalidation
  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static FragmentSendFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSendFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout, honouring root and attachToRoot, and returns the
    // binding for the inflated root.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_send_form, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSendFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSendFormBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view tagged exactly layout/fragment_send_form_0 is accepted; any other tag, null
    // included, throws a RuntimeException naming it.
    if (!"layout/fragment_send_form_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentSendFormBinding(bindingComponent, view);
  }
}
