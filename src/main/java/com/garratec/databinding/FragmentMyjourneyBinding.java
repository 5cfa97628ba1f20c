/*
 * Holds references to the views of the fragment_myjourney layout and runs no data expressions of
 * its own. These are the root LinearLayout, the included fragment_header_add_edit binding and
 * twenty-three views found by id. An instance is built from an already inflated root, either by
 * the static inflate methods or by DataBindingUtil. The constructor fills every field from the
 * slot array that mapBindings builds from the two static tables. Pending work is a single long
 * guarded by the instance lock: invalidateAll and header changes set bits in it,
 * hasPendingBindings reads it together with the header's state, and executeBindings clears it and
 * passes the rebind on to the header.
 */
package com.garratec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;

@SuppressWarnings("unchecked")
public class FragmentMyjourneyBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The 25 slots are the root at 0, the header at 1 and ids 2 to 24 below. The constructor
    // passes the same count to mapBindings, so both numbers must change together when a view is
    // added.
    sIncludes = new ViewDataBinding.IncludedLayouts(25);
    // Slot 0, the root, holds one include whose binding lands in slot 1 and is inflated from
    // fragment_header_add_edit.
    sIncludes.setIncludes(
        0,
        new String[] {"fragment_header_add_edit"},
        new int[] {1},
        new int[] {R.layout.fragment_header_add_edit});
    // Each entry maps a view id to its slot in the array mapBindings returns. For example,
    // R.id.age goes to slot 3, and the constructor casts slot 3 to CTextView for the age field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name, 2);
    sViewsWithIds.put(R.id.age, 3);
    sViewsWithIds.put(R.id.left, 4);
    sViewsWithIds.put(R.id.preYear, 5);
    sViewsWithIds.put(R.id.currYear, 6);
    sViewsWithIds.put(R.id.nextYear, 7);
    sViewsWithIds.put(R.id.right, 8);
    sViewsWithIds.put(R.id.mLeft, 9);
    sViewsWithIds.put(R.id.mRight, 10);
    sViewsWithIds.put(R.id.monthViewPager, 11);
    sViewsWithIds.put(R.id.hbiViewPager, 12);
    sViewsWithIds.put(R.id.sibdqViewPager, 13);
    sViewsWithIds.put(R.id.phqViewPager, 14);
    sViewsWithIds.put(R.id.sccaiViewPager, 15);
    sViewsWithIds.put(R.id.medicationHistory, 16);
    sViewsWithIds.put(R.id.majorEventsHistory, 17);
    sViewsWithIds.put(R.id.majorSurgeries, 18);
    sViewsWithIds.put(R.id.eimIllness, 19);
    sViewsWithIds.put(R.id.procedureLabs, 20);
    sViewsWithIds.put(R.id.allergies, 21);
    sViewsWithIds.put(R.id.doctors, 22);
    sViewsWithIds.put(R.id.immunizations, 23);
    sViewsWithIds.put(R.id.insurance, 24);
  }
  // views
  @NonNull
  public final com.garratec.controls.CTextView age;
  @NonNull
  public final com.garratec.controls.CButton allergies;
  @NonNull
  public final com.garratec.controls.CTextView currYear;
  @NonNull
  public final com.garratec.controls.CButton doctors;
  @NonNull
  public final RecyclerView eimIllness;
  @NonNull
  public final ViewPager hbiViewPager;
  @Nullable
  public final FragmentHeaderAddEditBinding header;
  @NonNull
  public final com.garratec.controls.CButton immunizations;
  @NonNull
  public final com.garratec.controls.CButton insurance;
  @NonNull
  public final ImageView left;
  @NonNull
  public final ImageView mLeft;
  @NonNull
  public final ImageView mRight;
  @NonNull
  public final RecyclerView majorEventsHistory;
  @NonNull
  public final RecyclerView majorSurgeries;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final RecyclerView medicationHistory;
  @NonNull
  public final ViewPager monthViewPager;
  @NonNull
  public final com.garratec.controls.CTextView name;
  @NonNull
  public final com.garratec.controls.CTextView nextYear;
  @NonNull
  public final ViewPager phqViewPager;
  @NonNull
  public final com.garratec.controls.CTextView preYear;
  @NonNull
  public final RecyclerView procedureLabs;
  @NonNull
  public final ImageView right;
  @NonNull
  public final ViewPager sccaiViewPager;
  @NonNull
  public final ViewPager sibdqViewPager;

  /**
   * Each field must read the slot its id was given in the static table; a mismatch gives a
   * ClassCastException or a field pointing at the wrong view.
   */
  public FragmentMyjourneyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 reserves one local observable field id, 0, which onFieldChange routes to the header.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
    this.age = (com.garratec.controls.CTextView) bindings[3];
    this.allergies = (com.garratec.controls.CButton) bindings[21];
    this.currYear = (com.garratec.controls.CTextView) bindings[6];
    this.doctors = (com.garratec.controls.CButton) bindings[22];
    this.eimIllness = (RecyclerView) bindings[19];
    this.hbiViewPager = (ViewPager) bindings[12];
    this.header = (FragmentHeaderAddEditBinding) bindings[1];
    // Registers the header as a child binding, so its changes come back through onFieldChange with
    // local id 0.
    setContainedBinding(this.header);
    this.immunizations = (com.garratec.controls.CButton) bindings[23];
    this.insurance = (com.garratec.controls.CButton) bindings[24];
    this.left = (ImageView) bindings[4];
    this.mLeft = (ImageView) bindings[9];
    this.mRight = (ImageView) bindings[10];
    this.majorEventsHistory = (RecyclerView) bindings[17];
    this.majorSurgeries = (RecyclerView) bindings[18];
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's layout tag is cleared here, so calling bind again on the same view fails the tag
    // check and throws.
    this.mboundView0.setTag(null);
    this.medicationHistory = (RecyclerView) bindings[16];
    this.monthViewPager = (ViewPager) bindings[11];
    this.name = (com.garratec.controls.CTextView) bindings[2];
    this.nextYear = (com.garratec.controls.CTextView) bindings[7];
    this.phqViewPager = (ViewPager) bindings[14];
    this.preYear = (com.garratec.controls.CTextView) bindings[5];
    this.procedureLabs = (RecyclerView) bindings[20];
    this.right = (ImageView) bindings[8];
    this.sccaiViewPager = (ViewPager) bindings[15];
    this.sibdqViewPager = (ViewPager) bindings[13];
    setRootTag(root);
    // Leaves the binding pending from the start, so the first rebind pass runs once it is
    // scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Plain assignment rather than OR replaces the all-ones initial value with the single bit
        // 0x2.
        mDirtyFlags = 0x2L;
    }
    // The header is invalidated as well, so the next pass refreshes its views too.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own flags are checked under the lock first; the header is only asked when no own bit is set.
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is accepted and its value is dropped, so callers always get true.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included header observes under the same lifecycle as this binding.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local id 0, the header, is known; any other id reports that nothing changed.
    switch (localFieldId) {
        case 0 :
            return onChangeHeader((FragmentHeaderAddEditBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(FragmentHeaderAddEditBinding Header, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Bit 0x1 keeps hasPendingBindings true until the next executeBindings clears it.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared under the lock, so a change that arrives during this pass sets
    // fresh bits and triggers another pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // There are no expressions of its own, so the pass only runs the header's pending bindings.
    executeBindingsOn(header);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
      flag mapping end*/
	
  @NonNull
  public static FragmentMyjourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the view joins the parent only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMyjourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_myjourney, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMyjourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
	public static FragmentMyjourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, then goes through bind, so the new view's
    // layout tag is checked before construction.
    return bind(inflater.inflate(R.layout.fragment_myjourney, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentMyjourneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMyjourneyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A missing tag fails too, because equals on the literal returns false for null; the message
    // then prints null.
    if (!"layout/fragment_myjourney_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMyjourneyBinding(bindingComponent, view);
  }
}
