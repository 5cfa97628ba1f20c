/*
 * Shows one MajorEvents.Pojo record in a list row. The view names do not match what they show:
 * name gets the event date, assistant gets the description, and startDate gets a Yes/No surgery
 * label. The factories inflate or check the layout, and the constructor collects the views.
 * setEvent stores the record, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the bits under the lock, then writes the three texts.
 * All reads and writes of mDirtyFlags happen while synchronized on this.
 */
package com.garratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garratec.BR;
import com.garratec.R;

public class RowEventBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // delete has no bound value, so it is located by its id and placed in slot 4.
        sViewsWithIds.put(R.id.delete, 4);
    }
    // views
    @NonNull
    public final com.garratec.controls.CTextView assistant;
    @NonNull
    public final android.widget.ImageView delete;
    @NonNull
    public final android.widget.LinearLayout mainLayout;
    @NonNull
    public final com.garratec.controls.CTextView name;
    @NonNull
    public final com.garratec.controls.CTextView startDate;
    // variables
    @Nullable
    private com.garratec.pojo.MajorEvents.Pojo mEvent;
    // getters
    @Nullable
    public com.garratec.pojo.MajorEvents.Pojo getEvent() {
        return mEvent;
    }
    // setters
    public void setEvent(@Nullable com.garratec.pojo.MajorEvents.Pojo event) {
        // The record is stored before the dirty bit and the rebind request, so the next bind reads
        // it.
        this.mEvent = event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    public RowEventBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 is the root layout, 1 is name, 2 is assistant, 3 is startDate and 4 is delete.
        // Each cast below expects its view type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.assistant = (com.garratec.controls.CTextView) bindings[2];
        // Bound views lose their tag once stored. delete keeps its tag, having been found by id.
        this.assistant.setTag(null);
        this.delete = (android.widget.ImageView) bindings[4];
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.name = (com.garratec.controls.CTextView) bindings[1];
        this.name.setTag(null);
        this.startDate = (com.garratec.controls.CTextView) bindings[3];
        this.startDate.setTag(null);
        // Attaches this binding to the root, then schedules the first bind even if setEvent is
        // never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops the all-ones start value and any other bit. executeBindings
                // treats bit 0x2 like an event change, since both fall inside mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.event is the id setEvent reports. Other ids return false, and a wrong type throws
        // ClassCastException.
        if (BR.event == variableId) {
            setEvent((com.garratec.pojo.MajorEvents.Pojo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observed fields, so no field change triggers a rebind and
        // this returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so a setEvent call made during this bind sets
            // a new bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String surgeryLabel = null;
        java.lang.String eventDate = null;
        int eventIsSurgery = 0;
        java.lang.String eventDescription = null;
        // mEvent is read once, so all three texts come from the same record.
        com.garratec.pojo.MajorEvents.Pojo event = mEvent;
        boolean notSurgery = false;

        // Mask 0x3 matches both the event bit and the invalidateAll bit. With neither set, no view
        // is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // When event is null, is_surgery stays 0 and both strings stay null, so startDate
                // shows "No".
                if (event != null) {
                    // read event.major_events_date
                    eventDate = event.major_events_date;
                    // read event.is_surgery
                    eventIsSurgery = event.is_surgery;
                    // read event.major_events_description
                    eventDescription = event.major_events_description;
                }


                // read event.is_surgery == 0
                notSurgery = (eventIsSurgery == 0);
            if((dirtyFlags & 0x3L) != 0) {
                if(notSurgery) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read event.is_surgery == 0 ? "No" : "Yes"
                surgeryLabel = ((notSurgery) ? ("No") : ("Yes"));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The description goes to assistant and the date goes to name, whatever those view
            // names suggest.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.assistant, eventDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, eventDate);
            // is_surgery 0 gives "No", and any other value, for example 1 or 5, gives "Yes".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startDate, surgeryLabel);
        }
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.row_event under root, attaching only when attachToRoot
        // is true, and returns its binding.
        return DataBindingUtil.inflate(inflater, R.layout.row_event, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then hands the result to bind, which checks the layout
        // tag.
        return bind(inflater.inflate(R.layout.row_event, null, false), bindingComponent);
    }

    @NonNull
    public static RowEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowEventBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal "layout/row_event_0". A view from another layout throws a
        // RuntimeException that reports the tag it found.
        if (!"layout/row_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowEventBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
