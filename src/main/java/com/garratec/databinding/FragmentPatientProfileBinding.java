/*
 * Holds references to the root LinearLayout of the fragment_patient_profile layout and fifteen
 * views found by id. These are image views, a title, name, email, phone and address edit fields, a
 * birth-date button and a done button. With no included layouts, no variables and no observed
 * fields, the binding only keeps references: executeBindings clears the dirty flag and writes to
 * no view. Instances come from the static inflate and bind methods, and bind requires the root's
 * layout tag to match before the constructor runs.
 */
package com.garratec.databinding;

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
public class FragmentPatientProfileBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so mapBindings receives null for includes and uses only the id table.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and ids take slots 1 to 15; for example, R.id.ed_zip goes to slot 14,
    // which the constructor casts to CEditText for edZip.
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.password, 3);
    sViewsWithIds.put(R.id.image, 4);
    sViewsWithIds.put(R.id.ed_first_name, 5);
    sViewsWithIds.put(R.id.ed_last_name, 6);
    sViewsWithIds.put(R.id.ed_nick_name, 7);
    sViewsWithIds.put(R.id.ed_email, 8);
    sViewsWithIds.put(R.id.btn_date_birth, 9);
    sViewsWithIds.put(R.id.ed_telephone, 10);
    sViewsWithIds.put(R.id.ed_mobile, 11);
    sViewsWithIds.put(R.id.ed_street, 12);
    sViewsWithIds.put(R.id.ed_city, 13);
    sViewsWithIds.put(R.id.ed_zip, 14);
    sViewsWithIds.put(R.id.btn_done, 15);
  }
  // views
  @NonNull
  public final ImageView back;
  @NonNull
  public final com.garratec.controls.CButton btnDateBirth;
  @NonNull
  public final com.garratec.controls.CButton btnDone;
  @NonNull
  public final com.garratec.controls.CEditText edCity;
  @NonNull
  public final com.garratec.controls.CEditText edEmail;
  @NonNull
  public final com.garratec.controls.CEditText edFirstName;
  @NonNull
  public final com.garratec.controls.CEditText edLastName;
  @NonNull
  public final com.garratec.controls.CEditText edMobile;
  @NonNull
  public final com.garratec.controls.CEditText edNickName;
  @NonNull
  public final com.garratec.controls.CEditText edStreet;
  @NonNull
  public final com.garratec.controls.CEditText edTelephone;
  @NonNull
  public final com.garratec.controls.CEditText edZip;
  @NonNull
  public final ImageView image;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final ImageView password;
  @NonNull
  public final com.garratec.controls.CTextView title;

  public FragmentPatientProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 means no local observable fields, which is why onFieldChange has nothing to route.
    super(bindingComponent, root, 0);
    // 16 slots cover the root plus the fifteen ids; the count must grow with the table.
    final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
    this.back = (ImageView) bindings[1];
    this.btnDateBirth = (com.garratec.controls.CButton) bindings[9];
    this.btnDone = (com.garratec.controls.CButton) bindings[15];
    this.edCity = (com.garratec.controls.CEditText) bindings[13];
    this.edEmail = (com.garratec.controls.CEditText) bindings[8];
    this.edFirstName = (com.garratec.controls.CEditText) bindings[5];
    this.edLastName = (com.garratec.controls.CEditText) bindings[6];
    this.edMobile = (com.garratec.controls.CEditText) bindings[11];
    this.edNickName = (com.garratec.controls.CEditText) bindings[7];
    this.edStreet = (com.garratec.controls.CEditText) bindings[12];
    this.edTelephone = (com.garratec.controls.CEditText) bindings[10];
    this.edZip = (com.garratec.controls.CEditText) bindings[14];
    this.image = (ImageView) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's layout tag makes a repeated bind on this view throw.
    this.mboundView0.setTag(null);
    this.password = (ImageView) bindings[3];
    this.title = (com.garratec.controls.CTextView) bindings[2];
    setRootTag(root);
    // Leaves bit 0x1 set so the binding reports pending until its first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Only bit 0x1 exists, since there is no child binding to track; assignment drops the
        // all-ones initial value.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and its value ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
	
  @NonNull
  public static FragmentPatientProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPatientProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_patient_profile, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentPatientProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
	public static FragmentPatientProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and goes through bind, so the layout tag is checked.
    return bind(inflater.inflate(R.layout.fragment_patient_profile, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentPatientProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentPatientProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A missing tag fails as well, since equals on the literal is false for null.
    if (!"layout/fragment_patient_profile_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentPatientProfileBinding(bindingComponent, view);
  }
}
