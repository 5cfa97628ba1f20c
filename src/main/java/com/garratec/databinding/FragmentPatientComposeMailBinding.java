/*
 * Holds references to the views of the fragment_patient_compose_mail layout and binds no
 * expressions. These are the root LinearLayout, an included fragment_header binding and six views
 * found by id: a done image, two name auto-complete fields, an email text, and subject and message
 * edit fields. The constructor fills the fields from the slot array that mapBindings builds from
 * the two static tables. One dirty-flag long under the instance lock records pending work:
 * invalidateAll and header changes set it, and executeBindings clears it and passes the rebind on
 * to the header.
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

@SuppressWarnings("unchecked")
public class FragmentPatientComposeMailBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots: root at 0, header at 1, ids 2 to 7; the constructor passes the same 8 to
    // mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(
        0,
        new String[] {"fragment_header"},
        new int[] {1},
        new int[] {R.layout.fragment_header});
    sViewsWithIds = new SparseIntArray();
    // For example, R.id.btn_done goes to slot 2, which the constructor casts to ImageView for
    // btnDone.
    sViewsWithIds.put(R.id.btn_done, 2);
    sViewsWithIds.put(R.id.ed_first_name, 3);
    sViewsWithIds.put(R.id.ed_last_name, 4);
    sViewsWithIds.put(R.id.email, 5);
    sViewsWithIds.put(R.id.subject, 6);
    sViewsWithIds.put(R.id.message, 7);
  }
  // views
  @NonNull
  public final ImageView btnDone;
  @NonNull
  public final com.garratec.controls.CAutoCompleteTextView edFirstName;
  @NonNull
  public final com.garratec.controls.CAutoCompleteTextView edLastName;
  @NonNull
  public final com.garratec.controls.CTextView email;
  @Nullable
  public final FragmentHeaderBinding header;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final com.garratec.controls.CEditText message;
  @NonNull
  public final com.garratec.controls.CEditText subject;

  public FragmentPatientComposeMailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 reserves local observable id 0 for the header.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.btnDone = (ImageView) bindings[2];
    this.edFirstName = (com.garratec.controls.CAutoCompleteTextView) bindings[3];
    this.edLastName = (com.garratec.controls.CAutoCompleteTextView) bindings[4];
    this.email = (com.garratec.controls.CTextView) bindings[5];
    this.header = (FragmentHeaderBinding) bindings[1];
    // Makes header changes arrive in onFieldChange under local id 0.
    setContainedBinding(this.header);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's layout tag means a second bind on this view throws.
    this.mboundView0.setTag(null);
    this.message = (com.garratec.controls.CEditText) bindings[7];
    this.subject = (com.garratec.controls.CEditText) bindings[6];
    setRootTag(root);
    // Marks the binding pending so the first pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assignment replaces the all-ones initial value with just bit 0x2.
        mDirtyFlags = 0x2L;
    }
    // Also marks the header stale so its views refresh on the next pass.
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
    // Reached only when no own bit is set; a pending header alone also counts as pending.
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and ignored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header shares this binding's lifecycle owner.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Unknown local ids report no change, which leaves the flags untouched.
    switch (localFieldId) {
        case 0 :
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
    // The clear happens under the lock, so changes that arrive mid-pass schedule another
    // pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Only the header's bindings run, since this layout has no expressions.
    executeBindingsOn(header);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
      flag mapping end*/
	
  @NonNull
  public static FragmentPatientComposeMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPatientComposeMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_patient_compose_mail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentPatientComposeMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
	public static FragmentPatientComposeMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, then bind checks the tag before building the instance.
    return bind(inflater.inflate(R.layout.fragment_patient_compose_mail, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentPatientComposeMailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPatientComposeMailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A null tag also fails this check, because equals on the literal returns false.
    if (!"layout/fragment_patient_compose_mail_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentPatientComposeMailBinding(bindingComponent, view);
  }
}
