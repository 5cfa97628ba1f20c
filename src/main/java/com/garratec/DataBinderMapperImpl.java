package com.garratec;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import com.garratec.databinding.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The app's binding mapper, in place of the one the data-binding compiler would generate: each
 * binding layout, the tag its root carries and the binding class that binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final SparseArray<String> TAGS = new SparseArray<>();
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();

    private static void add(int layoutId, String name, Factory factory) {
        String tag = "layout/" + name + "_0";
        TAGS.put(layoutId, tag);
        FACTORIES.put(layoutId, factory);
        LAYOUTS.put(tag, layoutId);
    }

    static {
        add(R.layout.activity_dashboard, "activity_dashboard", ActivityDashboardBinding::new);
        add(R.layout.activity_doctor_dashboard, "activity_doctor_dashboard", ActivityDoctorDashboardBinding::new);
        add(R.layout.activity_login, "activity_login", ActivityLoginBinding::new);
        add(R.layout.activity_main, "activity_main", ActivityMainBinding::new);
        add(R.layout.activity_signup, "activity_signup", ActivitySignupBinding::new);
        add(R.layout.fragment_about_us, "fragment_about_us", FragmentAboutUsBinding::new);
        add(R.layout.fragment_change_password, "fragment_change_password", FragmentChangePasswordBinding::new);
        add(R.layout.fragment_contact_us, "fragment_contact_us", FragmentContactUsBinding::new);
        add(R.layout.fragment_dashboard, "fragment_dashboard", FragmentDashboardBinding::new);
        add(R.layout.fragment_doctor_dashboard, "fragment_doctor_dashboard", FragmentDoctorDashboardBinding::new);
        add(R.layout.fragment_doctor_profile, "fragment_doctor_profile", FragmentDoctorProfileBinding::new);
        add(R.layout.fragment_header, "fragment_header", FragmentHeaderBinding::new);
        add(R.layout.fragment_header_add_edit, "fragment_header_add_edit", FragmentHeaderAddEditBinding::new);
        add(R.layout.fragment_look_at_patient, "fragment_look_at_patient", FragmentLookAtPatientBinding::new);
        add(R.layout.fragment_patient_profile, "fragment_patient_profile", FragmentPatientProfileBinding::new);
        add(R.layout.fragment_privacy_policy, "fragment_privacy_policy", FragmentPrivacyPolicyBinding::new);
        add(R.layout.fragment_send_mail, "fragment_send_mail", FragmentSendMailBinding::new);
        add(R.layout.image_dialog, "image_dialog", ImageDialogBinding::new);
        add(R.layout.row_dashboard, "row_dashboard", RowDashboardBinding::new);
        add(R.layout.row_look_at_patient, "row_look_at_patient", RowLookAtPatientBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        if (!TAGS.get(layoutId).equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + view.getTag());
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    }

    private static final String[] BR_NAMES = {"_all", "allergies", "appt", "cat", "diagnosis", "doctor", "eim", "event",
            "feature", "form", "goal", "immu", "insurance", "lab", "mail", "majorEvent", "medicine", "patient",
            "pharmacy", "procedure", "quiz", "roadmap", "score", "transition"};
}
