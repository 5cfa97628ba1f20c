/*
 * Binds one mail row. The inflate and bind factories build an instance from the row_mail layout,
 * and the constructor collects its six views and marks everything dirty. setMail stores a
 * Mail.Pojo and requests a rebind. The data binding framework later calls executeBindings, which
 * copies the subject, first name, message, joined name and date into five text views. mDirtyFlags,
 * guarded by synchronizing on the instance, links the setters, which set bits, to executeBindings,
 * which reads and clears them.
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
import com.garratec.pojo.Mail;

public class RowMailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CTextView assistant;
    @NonNull
    public final CTextView f;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    private final CTextView message;
    @NonNull
    public final CTextView name;
    @NonNull
    public final CTextView startDate;
    /**
     * Bit 1 means the mail changed and bit 2 means a full rebind was requested. executeBindings
     * acts when either bit is set, then resets the field to 0.
     */
    private long mDirtyFlags;
    @Nullable
    private Mail.Pojo mMail;

    public RowMailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Index 0 is the root layout and indexes 1 to 5 are the tagged text views. The 6 must
        // equal the array size that the casts below read from.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.assistant = (CTextView) bindings[4];
        // Each binding tag is only needed for the lookup, so it is cleared once the view is
        // mapped.
        this.assistant.setTag(null);
        this.f = (CTextView) bindings[1];
        this.f.setTag(null);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.message = (CTextView) bindings[5];
        this.message.setTag(null);
        this.name = (CTextView) bindings[2];
        this.name.setTag(null);
        this.startDate = (CTextView) bindings[3];
        this.startDate.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 start value with 2 and schedules the first bind, so the views are filled
        // even if setMail is never called.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending bit 1. That loses nothing, because bit
            // 2 alone passes the mask 3 in executeBindings.
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns
        // false.
        if (BR.mail == variableId) {
            this.setMail((Mail.Pojo) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMail(@Nullable Mail.Pojo mail) {
        this.mMail = mail;
        synchronized (this) {
            // Example: right after construction the flags are 2. setMail makes them 3, and 3 & 3
            // is non-zero, so the next executeBindings refreshes all five views.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(BR.mail);
        super.requestRebind();
    }

    @Nullable
    public Mail.Pojo getMail() {
        return this.mMail;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and zeroed under the lock. A setter that runs during the update
            // then adds a fresh bit and gets another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        String mailStartDate = null;
        String mailSubject = null;
        String mailFirstName = null;
        String mailLastName = null;
        String mailMessage = null;
        String mailFullName = null;
        Mail.Pojo mail = this.mMail;

        if ((dirtyFlags & 3L) != 0L) {
            if (mail != null) {
                mailStartDate = mail.email_date;
                mailSubject = mail.subject;
                mailFirstName = mail.first_name;
                mailLastName = mail.last_name;
                mailMessage = mail.message;
            }
            // Joins the two names with one space, so Ann and Lee give "Ann Lee".
            mailFullName = mailFirstName + " " + mailLastName;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.assistant, mailSubject);
            // f receives the first name alone, while name gets the joined name.
            TextViewBindingAdapter.setText(this.f, mailFirstName);
            TextViewBindingAdapter.setText(this.message, mailMessage);
            TextViewBindingAdapter.setText(this.name, mailFullName);
            TextViewBindingAdapter.setText(this.startDate, mailStartDate);
        }
    }

    @NonNull
    public static RowMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Gives the parent to the inflater and attaches the row to it when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.row_mail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowMailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks and binds the root through bind.
        return bind(inflater.inflate(R.layout.row_mail, null, false), bindingComponent);
    }

    @NonNull
    public static RowMailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the row_mail layout tag is accepted; a view from any other layout
        // throws before construction.
        if (!"layout/row_mail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new RowMailBinding(bindingComponent, view);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields; changes arrive only through
        // setMail or invalidateAll.
        return false;
    }
}
