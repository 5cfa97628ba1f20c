/*
 * Maps each binding layout of the app to the tag its root view carries and to the binding class
 * that binds it, and maps each tag back to its layout id. A static block fills three tables
 * through add before any lookup can run. getDataBinder checks the view's tag against the first
 * table and builds the binding from the second, while getLayoutId reads the third. Layouts not
 * listed give null or 0, so a merged mapper holding this one can go on to ask other mappers.
 * convertBrIdToString reads variable names by position from a fixed array, and collectDependencies
 * names the base-adapters mapper.
 */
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

    /**
     * The shape of every binding constructor, taking the component and the root view, so that a
     * reference such as ActivityLoginBinding::new can be stored in a table and called later.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Layout id to the tag its root view must carry. Only add fills it, so it has an entry exactly
     * when FACTORIES has one for the same id.
     */
    private static final SparseArray<String> TAGS = new SparseArray<>();
    /**
     * Layout id to the constructor of its binding class. A missing entry is how getDataBinder
     * recognises a layout it does not know.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    /**
     * The reverse of TAGS, from tag string to layout id, read only by getLayoutId.
     */
    private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();

    /**
     * Registers one layout in all three tables at once, which keeps them in step. A second call
     * with the same layout id or the same name overwrites the earlier entry.
     */
    private static void add(int layoutId, String name, Factory factory) {
        // The tag is built from the name, so the name must match the layout file. For example,
        // activity_login gives "layout/activity_login_0", which has the same form that
        // ActivitySignupBinding.bind checks for its own layout.
        String tag = "layout/" + name + "_0";
        TAGS.put(layoutId, tag);
        FACTORIES.put(layoutId, factory);
        LAYOUTS.put(tag, layoutId);
    }

    static {
        // Each line pairs a layout resource with its file name and binding constructor. A binding
        // layout without a line here gets null from getDataBinder and 0 from getLayoutId. The
        // order of the lines has no effect on any lookup.
        add(R.layout.activity_dashboard, "activity_dashboard", ActivityDashboardBinding::new);
        add(R.layout.activity_doctor_dashboard, "activity_doctor_dashboard", ActivityDoctorDashboardBinding::new);
        add(R.layout.activity_login, "activity_login", ActivityLoginBinding::new);
        add(R.layout.activity_main, "activity_main", ActivityMainBinding::new);
        add(R.layout.activity_signup, "activity_signup", ActivitySignupBinding::new);
        add(R.layout.fragment_about_us, "fragment_about_us", FragmentAboutUsBinding::new);
        add(R.layout.fragment_add_edit_allergies, "fragment_add_edit_allergies", FragmentAddEditAllergiesBinding::new);
        add(R.layout.fragment_add_edit_appointment, "fragment_add_edit_appointment", FragmentAddEditAppointmentBinding::new);
        add(R.layout.fragment_add_edit_diagnosis, "fragment_add_edit_diagnosis", FragmentAddEditDiagnosisBinding::new);
        add(R.layout.fragment_add_edit_doctor, "fragment_add_edit_doctor", FragmentAddEditDoctorBinding::new);
        add(R.layout.fragment_add_edit_eim, "fragment_add_edit_eim", FragmentAddEditEimBinding::new);
        add(R.layout.fragment_add_edit_event, "fragment_add_edit_event", FragmentAddEditEventBinding::new);
        add(R.layout.fragment_add_edit_goal, "fragment_add_edit_goal", FragmentAddEditGoalBinding::new);
        add(R.layout.fragment_add_edit_immunization, "fragment_add_edit_immunization", FragmentAddEditImmunizationBinding::new);
        add(R.layout.fragment_add_edit_insurance, "fragment_add_edit_insurance", FragmentAddEditInsuranceBinding::new);
        add(R.layout.fragment_add_edit_labs, "fragment_add_edit_labs", FragmentAddEditLabsBinding::new);
        add(R.layout.fragment_add_edit_medicine, "fragment_add_edit_medicine", FragmentAddEditMedicineBinding::new);
        add(R.layout.fragment_add_edit_pharmacy, "fragment_add_edit_pharmacy", FragmentAddEditPharmacyBinding::new);
        add(R.layout.fragment_allergies_list, "fragment_allergies_list", FragmentAllergiesListBinding::new);
        add(R.layout.fragment_app_ques_list, "fragment_app_ques_list", FragmentAppQuesListBinding::new);
        add(R.layout.fragment_appointment_list, "fragment_appointment_list", FragmentAppointmentListBinding::new);
        add(R.layout.fragment_change_password, "fragment_change_password", FragmentChangePasswordBinding::new);
        add(R.layout.fragment_contact_us, "fragment_contact_us", FragmentContactUsBinding::new);
        add(R.layout.fragment_dashboard, "fragment_dashboard", FragmentDashboardBinding::new);
        add(R.layout.fragment_diag_list, "fragment_diag_list", FragmentDiagListBinding::new);
        add(R.layout.fragment_docotors_list, "fragment_docotors_list", FragmentDocotorsListBinding::new);
        add(R.layout.fragment_doctor_compose_mail, "fragment_doctor_compose_mail", FragmentDoctorComposeMailBinding::new);
        add(R.layout.fragment_doctor_dashboard, "fragment_doctor_dashboard", FragmentDoctorDashboardBinding::new);
        add(R.layout.fragment_doctor_mail, "fragment_doctor_mail", FragmentDoctorMailBinding::new);
        add(R.layout.fragment_doctor_profile, "fragment_doctor_profile", FragmentDoctorProfileBinding::new);
        add(R.layout.fragment_eim_list, "fragment_eim_list", FragmentEimListBinding::new);
        add(R.layout.fragment_event_list, "fragment_event_list", FragmentEventListBinding::new);
        add(R.layout.fragment_form_ans_list, "fragment_form_ans_list", FragmentFormAnsListBinding::new);
        add(R.layout.fragment_form_list, "fragment_form_list", FragmentFormListBinding::new);
        add(R.layout.fragment_form_quiz_que_list, "fragment_form_quiz_que_list", FragmentFormQuizQueListBinding::new);
        add(R.layout.fragment_form_result, "fragment_form_result", FragmentFormResultBinding::new);
        add(R.layout.fragment_form_result_question, "fragment_form_result_question", FragmentFormResultQuestionBinding::new);
        add(R.layout.fragment_goal_list, "fragment_goal_list", FragmentGoalListBinding::new);
        add(R.layout.fragment_header, "fragment_header", FragmentHeaderBinding::new);
        add(R.layout.fragment_header_add_edit, "fragment_header_add_edit", FragmentHeaderAddEditBinding::new);
        add(R.layout.fragment_immunizations, "fragment_immunizations", FragmentImmunizationsBinding::new);
        add(R.layout.fragment_immunizations_cat, "fragment_immunizations_cat", FragmentImmunizationsCatBinding::new);
        add(R.layout.fragment_insurance_list, "fragment_insurance_list", FragmentInsuranceListBinding::new);
        add(R.layout.fragment_lab_list, "fragment_lab_list", FragmentLabListBinding::new);
        add(R.layout.fragment_learn_videos, "fragment_learn_videos", FragmentLearnVideosBinding::new);
        add(R.layout.fragment_look_at_patient, "fragment_look_at_patient", FragmentLookAtPatientBinding::new);
        add(R.layout.fragment_mail, "fragment_mail", FragmentMailBinding::new);
        add(R.layout.fragment_mail_detail, "fragment_mail_detail", FragmentMailDetailBinding::new);
        add(R.layout.fragment_medication_list, "fragment_medication_list", FragmentMedicationListBinding::new);
        add(R.layout.fragment_myjourney, "fragment_myjourney", FragmentMyjourneyBinding::new);
        add(R.layout.fragment_patient_compose_mail, "fragment_patient_compose_mail", FragmentPatientComposeMailBinding::new);
        add(R.layout.fragment_patient_profile, "fragment_patient_profile", FragmentPatientProfileBinding::new);
        add(R.layout.fragment_pharmacy_list, "fragment_pharmacy_list", FragmentPharmacyListBinding::new);
        add(R.layout.fragment_privacy_policy, "fragment_privacy_policy", FragmentPrivacyPolicyBinding::new);
        add(R.layout.fragment_quiz, "fragment_quiz", FragmentQuizBinding::new);
        add(R.layout.fragment_quiz_que_list, "fragment_quiz_que_list", FragmentQuizQueListBinding::new);
        add(R.layout.fragment_roadmap_list, "fragment_roadmap_list", FragmentRoadmapListBinding::new);
        add(R.layout.fragment_send_form, "fragment_send_form", FragmentSendFormBinding::new);
        add(R.layout.fragment_send_mail, "fragment_send_mail", FragmentSendMailBinding::new);
        add(R.layout.fragment_send_transition_ready, "fragment_send_transition_ready", FragmentSendTransitionReadyBinding::new);
        add(R.layout.fragment_send_website, "fragment_send_website", FragmentSendWebsiteBinding::new);
        add(R.layout.fragment_suggest_video, "fragment_suggest_video", FragmentSuggestVideoBinding::new);
        add(R.layout.fragment_transirion_form, "fragment_transirion_form", FragmentTransirionFormBinding::new);
        add(R.layout.fragment_transition_answers, "fragment_transition_answers", FragmentTransitionAnswersBinding::new);
        add(R.layout.fragment_transition_category, "fragment_transition_category", FragmentTransitionCategoryBinding::new);
        add(R.layout.fragment_transition_que_list, "fragment_transition_que_list", FragmentTransitionQueListBinding::new);
        add(R.layout.fragment_videos_detail, "fragment_videos_detail", FragmentVideosDetailBinding::new);
        add(R.layout.image_dialog, "image_dialog", ImageDialogBinding::new);
        add(R.layout.row_allergie, "row_allergie", RowAllergieBinding::new);
        add(R.layout.row_appointment, "row_appointment", RowAppointmentBinding::new);
        add(R.layout.row_daily_dosage, "row_daily_dosage", RowDailyDosageBinding::new);
        add(R.layout.row_dashboard, "row_dashboard", RowDashboardBinding::new);
        add(R.layout.row_dates, "row_dates", RowDatesBinding::new);
        add(R.layout.row_diagnosis, "row_diagnosis", RowDiagnosisBinding::new);
        add(R.layout.row_doctor, "row_doctor", RowDoctorBinding::new);
        add(R.layout.row_eim, "row_eim", RowEimBinding::new);
        add(R.layout.row_event, "row_event", RowEventBinding::new);
        add(R.layout.row_featured_video, "row_featured_video", RowFeaturedVideoBinding::new);
        add(R.layout.row_form, "row_form", RowFormBinding::new);
        add(R.layout.row_form_result, "row_form_result", RowFormResultBinding::new);
        add(R.layout.row_form_result_que, "row_form_result_que", RowFormResultQueBinding::new);
        add(R.layout.row_goal, "row_goal", RowGoalBinding::new);
        add(R.layout.row_immu_cat, "row_immu_cat", RowImmuCatBinding::new);
        add(R.layout.row_immunizations, "row_immunizations", RowImmunizationsBinding::new);
        add(R.layout.row_insurance, "row_insurance", RowInsuranceBinding::new);
        add(R.layout.row_lab, "row_lab", RowLabBinding::new);
        add(R.layout.row_look_at_patient, "row_look_at_patient", RowLookAtPatientBinding::new);
        add(R.layout.row_mail, "row_mail", RowMailBinding::new);
        add(R.layout.row_medicine, "row_medicine", RowMedicineBinding::new);
        add(R.layout.row_month, "row_month", RowMonthBinding::new);
        add(R.layout.row_myibdjourney_eim, "row_myibdjourney_eim", RowMyibdjourneyEimBinding::new);
        add(R.layout.row_myibdjourney_major_event, "row_myibdjourney_major_event", RowMyibdjourneyMajorEventBinding::new);
        add(R.layout.row_myibdjourney_medication, "row_myibdjourney_medication", RowMyibdjourneyMedicationBinding::new);
        add(R.layout.row_myibdjourney_procedurelabs, "row_myibdjourney_procedurelabs", RowMyibdjourneyProcedurelabsBinding::new);
        add(R.layout.row_pharmacy, "row_pharmacy", RowPharmacyBinding::new);
        add(R.layout.row_question_edit, "row_question_edit", RowQuestionEditBinding::new);
        add(R.layout.row_quiz_cat, "row_quiz_cat", RowQuizCatBinding::new);
        add(R.layout.row_quiz_result, "row_quiz_result", RowQuizResultBinding::new);
        add(R.layout.row_roadmap, "row_roadmap", RowRoadmapBinding::new);
        add(R.layout.row_score, "row_score", RowScoreBinding::new);
        add(R.layout.row_tick, "row_tick", RowTickBinding::new);
        add(R.layout.row_topic_video, "row_topic_video", RowTopicVideoBinding::new);
        add(R.layout.row_transition_ans_que, "row_transition_ans_que", RowTransitionAnsQueBinding::new);
        add(R.layout.row_transition_ans_title, "row_transition_ans_title", RowTransitionAnsTitleBinding::new);
        add(R.layout.row_transition_cat, "row_transition_cat", RowTransitionCatBinding::new);
    }

    /**
     * Binds a layout that has a single root view. The layout id must be registered, and the view
     * must carry that layout's tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        // An unregistered layout id gives null rather than an error, so the caller can try another
        // mapper.
        if (factory == null) {
            return null;
        }
        // TAGS.get cannot return null here, because add filled TAGS together with FACTORIES. A
        // view with no tag also fails this test, since equals with a null argument is false. For
        // example, asking for activity_login with a view tagged "layout/activity_main_0" throws.
        if (!TAGS.get(layoutId).equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + view.getTag());
        }
        // The component is passed through as given; this app's DataBindingComponent declares no
        // getters.
        return factory.create(component, view);
    }

    /**
     * The variant for layouts with several root views. It gives null for every layout id, so no
     * layout is bound through this method of this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is never used as a map key; a null tag and any unknown tag both end as 0
        // below.
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        // 0 is the "no layout" answer; a registered id is unboxed from the map.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside 0 to length minus 1, including negative ids, give null rather than an
        // exception. For example, 5 gives "doctor" and 24 gives null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base-adapters mapper is the only dependency, and a new instance is made on each
        // call.
        return Collections.<DataBinderMapper>singletonList(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    }

    /**
     * Variable names indexed by id, with "_all" at 0. The position of each name is its id, so
     * inserting a name shifts every later id. This field is initialised after the static block
     * above, in textual order, so that block must not read it.
     */
    private static final String[] BR_NAMES = {"_all", "allergies", "appt", "cat", "diagnosis", "doctor", "eim", "event",
            "feature", "form", "goal", "immu", "insurance", "lab", "mail", "majorEvent", "medicine", "patient",
            "pharmacy", "procedure", "quiz", "roadmap", "score", "transition"};
}
