/*
 * Gives typed access to the views of the dashboard layout so callers can use them without looking
 * each one up by id. A static table gives each view id a slot number. The constructor has the
 * library walk the inflated tree into an array of that many slots and casts each slot into a
 * public field. bind(), and the inflate overloads that have no parent, reach that constructor
 * after checking the root's layout tag. A dirty word guarded by the instance lock is set by
 * invalidateAll and cleared by executeBindings, which updates nothing because the layout binds no
 * expressions.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CTextView;

public class ActivityDashboardBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings builds. Slot 0 is not listed because
     * the root takes it, so entries run from 1 to 30 and the array needs 31 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View bg;
    @NonNull
    public final CButton btnAboutGarratec;
    @NonNull
    public final CButton btnForms;
    @NonNull
    public final CButton btnLearn;
    @NonNull
    public final CButton btnMail;
    @NonNull
    public final CButton btnGarraTecJourney;
    @NonNull
    public final CButton btnMyJourney;
    @NonNull
    public final CButton btnQuizzes;
    @NonNull
    public final CButton btnReady;
    @NonNull
    public final CButton btnRoadmap;
    @NonNull
    public final FrameLayout contentMain;
    @NonNull
    public final LinearLayout flAllergies;
    @NonNull
    public final LinearLayout flDoctors;
    @NonNull
    public final LinearLayout flEim;
    @NonNull
    public final LinearLayout flFirstDiagnosed;
    @NonNull
    public final LinearLayout flImmunizations;
    @NonNull
    public final LinearLayout flInsurance;
    @NonNull
    public final LinearLayout flMajorEvents;
    @NonNull
    public final LinearLayout flMedication;
    @NonNull
    public final LinearLayout flNextAppointment;
    @NonNull
    public final LinearLayout flPharmacy;
    @NonNull
    public final LinearLayout flProcedureLabe;
    @NonNull
    public final ImageView floatMenu;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView logo;
    /**
     * The layout's root view, kept private. Its plain tag is cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView menu;
    @NonNull
    public final FrameLayout menuLayout;
    @NonNull
    public final LinearLayout menus;
    @NonNull
    public final LinearLayout second;
    @NonNull
    public final CTextView tvUsername;
    /**
     * Nonzero while a rebind is pending. The only values written are -1, 1 and 0, all under this
     * instance's lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.tv_username, 3);
        sViewsWithIds.put(R.id.content_main, 4);
        sViewsWithIds.put(R.id.menu_layout, 5);
        sViewsWithIds.put(R.id.bg, 6);
        sViewsWithIds.put(R.id.fl_next_appointment, 7);
        sViewsWithIds.put(R.id.fl_pharmacy, 8);
        sViewsWithIds.put(R.id.fl_major_events, 9);
        sViewsWithIds.put(R.id.fl_procedure_labe, 10);
        sViewsWithIds.put(R.id.fl_allergies, 11);
        sViewsWithIds.put(R.id.fl_doctors, 12);
        sViewsWithIds.put(R.id.fl_eim, 13);
        sViewsWithIds.put(R.id.fl_immunizations, 14);
        sViewsWithIds.put(R.id.fl_insurance, 15);
        sViewsWithIds.put(R.id.fl_medication, 16);
        sViewsWithIds.put(R.id.fl_first_diagnosed, 17);
        sViewsWithIds.put(R.id.float_menu, 18);
        sViewsWithIds.put(R.id.second, 19);
        sViewsWithIds.put(R.id.btn_about_garratec, 20);
        sViewsWithIds.put(R.id.btn_forms, 21);
        // Slot 22 comes from the id btn_my_ibd_journey, and the constructor stores it in
        // btnGarraTecJourney, so match by slot number rather than by name when renaming.
        sViewsWithIds.put(R.id.btn_my_ibd_journey, 22);
        sViewsWithIds.put(R.id.btn_roadmap, 23);
        sViewsWithIds.put(R.id.btn_quizzes, 24);
        sViewsWithIds.put(R.id.menus, 25);
        sViewsWithIds.put(R.id.btn_learn, 26);
        sViewsWithIds.put(R.id.btn_mail, 27);
        sViewsWithIds.put(R.id.btn_my_journey, 28);
        sViewsWithIds.put(R.id.btn_ready, 29);
        sViewsWithIds.put(R.id.menu, 30);
    }

    public ActivityDashboardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // -1 sets all 64 bits, so the binding counts as pending from here on. invalidateAll at the
        // end of the constructor replaces it with 1.
        this.mDirtyFlags = -1L;
        // Fills a 31-slot array: the tagged root goes to slot 0 and each view whose id is in
        // sViewsWithIds goes to its mapped slot. For example, R.id.bg goes to slot 6, which is
        // read back just below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 31, ActivityDashboardBinding.sIncludes, ActivityDashboardBinding.sViewsWithIds);
        // Each cast must match the view class used in the layout, otherwise construction stops
        // with a ClassCastException.
        this.bg = (View)bindings[6];
        this.btnAboutGarratec = (CButton)bindings[20];
        this.btnForms = (CButton)bindings[21];
        this.btnLearn = (CButton)bindings[26];
        this.btnMail = (CButton)bindings[27];
        this.btnGarraTecJourney = (CButton)bindings[22];
        this.btnMyJourney = (CButton)bindings[28];
        this.btnQuizzes = (CButton)bindings[24];
        this.btnReady = (CButton)bindings[29];
        this.btnRoadmap = (CButton)bindings[23];
        this.contentMain = (FrameLayout)bindings[4];
        this.flAllergies = (LinearLayout)bindings[11];
        this.flDoctors = (LinearLayout)bindings[12];
        this.flEim = (LinearLayout)bindings[13];
        this.flFirstDiagnosed = (LinearLayout)bindings[17];
        this.flImmunizations = (LinearLayout)bindings[14];
        this.flInsurance = (LinearLayout)bindings[15];
        this.flMajorEvents = (LinearLayout)bindings[9];
        this.flMedication = (LinearLayout)bindings[16];
        this.flNextAppointment = (LinearLayout)bindings[7];
        this.flPharmacy = (LinearLayout)bindings[8];
        this.flProcedureLabe = (LinearLayout)bindings[10];
        this.floatMenu = (ImageView)bindings[18];
        this.image = (ImageView)bindings[2];
        this.logo = (ImageView)bindings[1];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag(null);
        this.menu = (ImageView)bindings[30];
        this.menuLayout = (FrameLayout)bindings[5];
        this.menus = (LinearLayout)bindings[25];
        this.second = (LinearLayout)bindings[19];
        this.tvUsername = (CTextView)bindings[3];
        // Records this binding on the root view under the library's own tag key, which is separate
        // from the plain tag cleared above.
        this.setRootTag(root);
        // Must come last, after every field is assigned, because it schedules a rebind that may
        // use this object.
        this.invalidateAll();
    }

    /**
     * Sets the flag under the lock before requesting the rebind, so a rebind that runs at once
     * already sees work pending.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings runs. Right after the
     * constructor returns the word holds 1, so this returns true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The superclass was told there are zero local observable fields, so no change can arrive here
     * and false is returned.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and stores nothing, because the class declares no binding variables.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * Only clears the dirty word, since the layout has no binding expressions and so no views need
     * updating.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil both inflates and creates the binding. A non-null parent supplies layout
     * params, and attachToRoot true also adds the tree to it.
     */
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_dashboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the XML root's layout params are not resolved against any
     * container, then goes through bind for the tag check.
     */
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_dashboard, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDashboardBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any view whose plain tag differs, including a view already bound once, reaches the throw,
     * and the message shows the tag that was found.
     */
    @NonNull
    public static ActivityDashboardBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if ("layout/activity_dashboard_0".equals(view.getTag())) {
            return new ActivityDashboardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
