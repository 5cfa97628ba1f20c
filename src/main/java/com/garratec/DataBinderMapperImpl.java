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
        add(R.layout.activity_main, "activity_main", ActivityMainBinding::new);
        add(R.layout.fragment_add_edit_allergies, "fragment_add_edit_allergies", FragmentAddEditAllergiesBinding::new);
        add(R.layout.fragment_add_edit_appointment, "fragment_add_edit_appointment", FragmentAddEditAppointmentBinding::new);
        add(R.layout.fragment_add_edit_diagnosis, "fragment_add_edit_diagnosis", FragmentAddEditDiagnosisBinding::new);
        add(R.layout.fragment_add_edit_doctor, "fragment_add_edit_doctor", FragmentAddEditDoctorBinding::new);
        add(R.layout.fragment_add_edit_eim, "fragment_add_edit_eim", FragmentAddEditEimBinding::new);
        add(R.layout.fragment_add_edit_event, "fragment_add_edit_event", FragmentAddEditEventBinding::new);
        add(R.layout.fragment_allergies_list, "fragment_allergies_list", FragmentAllergiesListBinding::new);
        add(R.layout.fragment_app_ques_list, "fragment_app_ques_list", FragmentAppQuesListBinding::new);
        add(R.layout.fragment_appointment_list, "fragment_appointment_list", FragmentAppointmentListBinding::new);
        add(R.layout.fragment_diag_list, "fragment_diag_list", FragmentDiagListBinding::new);
        add(R.layout.fragment_docotors_list, "fragment_docotors_list", FragmentDocotorsListBinding::new);
        add(R.layout.fragment_eim_list, "fragment_eim_list", FragmentEimListBinding::new);
        add(R.layout.fragment_event_list, "fragment_event_list", FragmentEventListBinding::new);
        add(R.layout.fragment_header, "fragment_header", FragmentHeaderBinding::new);
        add(R.layout.fragment_header_add_edit, "fragment_header_add_edit", FragmentHeaderAddEditBinding::new);
        add(R.layout.row_allergie, "row_allergie", RowAllergieBinding::new);
        add(R.layout.row_appointment, "row_appointment", RowAppointmentBinding::new);
        add(R.layout.row_diagnosis, "row_diagnosis", RowDiagnosisBinding::new);
        add(R.layout.row_doctor, "row_doctor", RowDoctorBinding::new);
        add(R.layout.row_eim, "row_eim", RowEimBinding::new);
        add(R.layout.row_event, "row_event", RowEventBinding::new);
        add(R.layout.row_question_edit, "row_question_edit", RowQuestionEditBinding::new);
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
