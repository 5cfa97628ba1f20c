/*
 * Connects one row_form_result layout to a Forms.ScorePojo and writes its form_type into the
 * tagged text view in slot 1. The date, score, result and line views are only exposed as fields,
 * found through the id map; nothing here writes to them. setScore sets bit 1 of mDirtyFlags and
 * invalidateAll sets bit 2, and each then requests a rebind. executeBindings clears the flags
 * under the lock and rewrites the text when either bit was set. The constructor ends with
 * invalidateAll, so a new row gets one full write.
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
import android.widget.LinearLayout;

import com.garratec.BR;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.pojo.Forms;

/**
 * Binds one Forms.ScorePojo to a row_form_result row and shows its form_type. FormsResultAdapter
 * writes date and score itself, so they are not bound here.
 * In mDirtyFlags, bit 1 means the score changed and bit 2 a full invalidation.
 */
public class RowFormResultBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 2 to 5. Slot 0 is the root and slot 1 the tagged form_type text, so
        // mapBindings must be given a size of 6.
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.result, 3);
        sViewsWithIds.put(R.id.score, 4);
        sViewsWithIds.put(R.id.line, 5);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CTextView date;
    @NonNull
    public final View line;
    @NonNull
    private final CTextView mboundView1;
    @NonNull
    public final LinearLayout result;
    @NonNull
    public final CTextView score;
    /**
     * Read only when executeBindings runs, so the last score set before a rebind is the one shown.
     */
    @Nullable
    private Forms.ScorePojo mScore;

    public RowFormResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; views with a binding_N tag sit in slot N, the others are found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CTextView) bindings[1];
        // Only the root and the tagged text have their tags cleared; the four views found by id
        // are not retagged here.
        this.mboundView1.setTag(null);
        this.date = (CTextView) bindings[2];
        this.result = (LinearLayout) bindings[3];
        this.score = (CTextView) bindings[4];
        this.line = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. executeBindings treats bits 1 and 2 alike, so a replaced
            // pending bit 1 loses nothing.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false. A value that is not a Forms.ScorePojo throws
        // ClassCastException on the cast.
        if (BR.score == variableId) {
            setScore((Forms.ScorePojo) variable);
            return true;
        }
        return false;
    }

    public void setScore(@Nullable Forms.ScorePojo score) {
        this.mScore = score;
        synchronized (this) {
            // OR keeps a pending bit 2 from invalidateAll.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.score);
        super.requestRebind();
    }

    @Nullable
    public Forms.ScorePojo getScore() {
        return this.mScore;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps any flag set after this point
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Forms.ScorePojo score = mScore;
        // A null score clears the texts, so a reused row keeps nothing of its last item.
        if ((dirtyFlags & 3) != 0) {
            // Flags 2 from the constructor with mScore still null write null, leaving the text
            // empty. A later setScore adds bit 1, and the next pass writes form_type.
            TextViewBindingAdapter.setText(this.mboundView1, score == null ? null : score.form_type);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static RowFormResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFormResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_form_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowFormResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowFormResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag an earlier binding cleared, reaches the
        // exception below.
        if ("layout/row_form_result_0".equals(view.getTag())) {
            return new RowFormResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
