/*
 * Keeps one allergy row's views in step with an Allergies.Pojo: the four text views get its name,
 * reaction, importance and duration. The severity bar, the delete icon and the root layout are
 * left as public fields for other code to set up. A row is built by inflate or bind, which runs
 * the constructor; the constructor maps seven slots and calls invalidateAll. Setting the pojo
 * through setAllergies or setVariable marks bit 0x1 and schedules a rebind, and executeBindings
 * then copies the four strings in one pass. The dirty flags are the only state shared by the
 * setter, invalidateAll and executeBindings, and each change to them after construction happens
 * under the instance lock.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Allergies;

/**
 * Holds one allergy row: name, reaction, importance and duration from an Allergies.Pojo, the
 * severity bar and the delete icon.
 */
public class RowAllergieBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 are the text views tagged binding_1 to binding_4; the views below are found by id.
        sViewsWithIds.put(R.id.severity, 5);
        sViewsWithIds.put(R.id.delete, 6);
    }
    @NonNull
    public final ImageView delete;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    private final CTextView mboundView1;
    @NonNull
    private final CTextView mboundView2;
    @NonNull
    private final CTextView mboundView3;
    @NonNull
    private final CTextView mboundView4;
    @NonNull
    public final View severity;
    /**
     * Null until setAllergies runs. executeBindings reads it without the lock, so a pass binds
     * whichever pojo was set last before it started.
     */
    @Nullable
    private Allergies.Pojo mAllergies;

    @Nullable
    public Allergies.Pojo getAllergies() {
        return mAllergies;
    }

    public void setAllergies(@Nullable Allergies.Pojo allergies) {
        // The pojo is stored before the flag is raised, so the pass scheduled below finds the new
        // value.
        this.mAllergies = allergies;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any property-change listeners on this binding that the allergies variable changed.
        // The texts themselves are rewritten later, in the scheduled pass.
        notifyPropertyChanged(BR.allergies);
        super.requestRebind();
    }

    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public RowAllergieBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root, 1 to 4 are the tagged texts, and 5 (severity) and 6 (delete)
        // come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.delete = (ImageView) bindings[6];
        this.mainLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view cannot be bound twice.
        this.mainLayout.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (CTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.severity = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidate. This line assigns rather than ORs, so the creation
            // value of -1 becomes 0x2 and the first pass still rewrites every text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.allergies == variableId) {
            // A non-null value that is not an Allergies.Pojo throws ClassCastException at this
            // cast; null is accepted.
            setAllergies((Allergies.Pojo) variable);
            return true;
        }
        // Any other variable id is refused, and the caller sees false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setAllergies that arrives during this
        // pass raises a fresh bit and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String allergiesAllergiesName = null;
        String allergiesAllergiesReaction = null;
        String allergiesAllergiesImportance = null;
        String allergiesAllergiesDuration = null;
        // Example: after construction the flags are 0x2, and setAllergies makes them 0x3. This
        // pass sees 0x3 & 0x3 = 0x3, writes the four texts and leaves the flags at 0, so
        // hasPendingBindings turns false.
        Allergies.Pojo allergies = mAllergies;

        // Either bit 0x1 (setAllergies) or 0x2 (invalidateAll) rewrites every text.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null allergies leaves every text empty.
            if (allergies != null) {
                allergiesAllergiesName = allergies.allergies_name;
                allergiesAllergiesReaction = allergies.allergies_reaction;
                allergiesAllergiesImportance = allergies.allergies_importance;
                allergiesAllergiesDuration = allergies.allergies_duration;
            }
            // TextViewBindingAdapter.setText compares the new text with the current one and skips
            // the write when they match.
            TextViewBindingAdapter.setText(this.mboundView1, allergiesAllergiesName);
            TextViewBindingAdapter.setText(this.mboundView2, allergiesAllergiesReaction);
            TextViewBindingAdapter.setText(this.mboundView3, allergiesAllergiesImportance);
            TextViewBindingAdapter.setText(this.mboundView4, allergiesAllergiesDuration);
        }
    }

    @NonNull
    public static RowAllergieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowAllergieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_allergie, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowAllergieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowAllergieBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/row_allergie_0. A root already bound has lost that tag
        // and fails here.
        if (!"layout/row_allergie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowAllergieBinding(bindingComponent, view);
    }
}
