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
        add(R.layout.fragment_doctor_compose_mail, "fragment_doctor_compose_mail", FragmentDoctorComposeMailBinding::new);
        add(R.layout.fragment_doctor_mail, "fragment_doctor_mail", FragmentDoctorMailBinding::new);
        add(R.layout.fragment_header, "fragment_header", FragmentHeaderBinding::new);
        add(R.layout.fragment_header_add_edit, "fragment_header_add_edit", FragmentHeaderAddEditBinding::new);
        add(R.layout.fragment_learn_videos, "fragment_learn_videos", FragmentLearnVideosBinding::new);
        add(R.layout.fragment_mail, "fragment_mail", FragmentMailBinding::new);
        add(R.layout.fragment_mail_detail, "fragment_mail_detail", FragmentMailDetailBinding::new);
        add(R.layout.fragment_myjourney, "fragment_myjourney", FragmentMyjourneyBinding::new);
        add(R.layout.fragment_patient_compose_mail, "fragment_patient_compose_mail", FragmentPatientComposeMailBinding::new);
        add(R.layout.fragment_roadmap_list, "fragment_roadmap_list", FragmentRoadmapListBinding::new);
        add(R.layout.fragment_suggest_video, "fragment_suggest_video", FragmentSuggestVideoBinding::new);
        add(R.layout.fragment_videos_detail, "fragment_videos_detail", FragmentVideosDetailBinding::new);
        add(R.layout.row_dates, "row_dates", RowDatesBinding::new);
        add(R.layout.row_featured_video, "row_featured_video", RowFeaturedVideoBinding::new);
        add(R.layout.row_mail, "row_mail", RowMailBinding::new);
        add(R.layout.row_month, "row_month", RowMonthBinding::new);
        add(R.layout.row_myibdjourney_eim, "row_myibdjourney_eim", RowMyibdjourneyEimBinding::new);
        add(R.layout.row_myibdjourney_major_event, "row_myibdjourney_major_event", RowMyibdjourneyMajorEventBinding::new);
        add(R.layout.row_myibdjourney_medication, "row_myibdjourney_medication", RowMyibdjourneyMedicationBinding::new);
        add(R.layout.row_myibdjourney_procedurelabs, "row_myibdjourney_procedurelabs", RowMyibdjourneyProcedurelabsBinding::new);
        add(R.layout.row_roadmap, "row_roadmap", RowRoadmapBinding::new);
        add(R.layout.row_score, "row_score", RowScoreBinding::new);
        add(R.layout.row_tick, "row_tick", RowTickBinding::new);
        add(R.layout.row_topic_video, "row_topic_video", RowTopicVideoBinding::new);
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
