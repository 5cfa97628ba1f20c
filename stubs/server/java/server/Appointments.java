// Part of the server replacement (see Server): next appointments and their questionnaires, with scores.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table "appointment": appointment_id (int), user_id, appointment_date, appointment_time,
 * appointment_reason, doctor_name, diagnosed_name (the UC/IUC/CD set last asked for). Table
 * "appointment_answer": current_ans_id (String), appointment_id (int), user_id, question_id (int),
 * current_option_id (the option id, or comma-joined ids). Scores and question sets are computed
 * from these (questionnaires.json) on each reply.
 */
public class Appointments {

    /** The four question sets, in the order the app pages them. */
    static final String[] FORMS = {"SIBDQ", "SCAI", "HBI", "PHQ-9"};

    private final Server server;
    private final Store store;
    private final Map<String, Object> questions = Store.seed("questionnaires.json");
    private final Map<Integer, String> formOf = new HashMap<>();
    private final Map<String, Map<?, ?>> options = new HashMap<>();

    public Appointments(Server server) {
        this.server = server;
        this.store = server.store();
        for (String form : FORMS) {
            for (Object question : (List<?>) questions.get(form)) {
                formOf.put(id(question, "question_id"), form);
                for (Object option : (List<?>) ((Map<?, ?>) question).get("options_list")) {
                    options.put(String.valueOf(id(option, "option_id")), (Map<?, ?>) option);
                }
            }
        }
    }

    public void register() {
        server.route("next-appoinment-list.php", this::list);
        server.route("add-edit-next-apponment.php", this::edit);
    }

    private Object list(Request request) {
        String user = request.get("user_id");
        Map<String, Object> answer = Accounts.success();
        if (request.has("appointment_id")) {
            Store.Row appointment = Records.own(store, "appointment", "appointment_id", request.getInt("appointment_id"), user);
            if (appointment == null) {
                return Accounts.failure("This appointment no longer exists.");
            }
            answer.put("question_list", sets(request.get("diagnosed_name"), request.getInt("appointment_id")));
            return answer;
        }
        List<Object> list = new ArrayList<>();
        for (Store.Row appointment : store.where("appointment", "user_id", user)) {
            list.add(row(appointment));
        }
        answer.put("appointment_list", list);
        return answer;
    }

    private Object edit(Request request) {
        String user = request.get("user_id");
        String action = request.get("action");
        if (action.equals("delete_app")) {
            int id = request.getInt("apponment_id");
            store.table("appointment").removeIf(row -> row.str("appointment_id").equals(String.valueOf(id)) && row.str("user_id").equals(user));
            store.table("appointment_answer").removeIf(row -> (Integer) row.get("appointment_id") == id && row.str("user_id").equals(user));
            return Accounts.success();
        }
        Store.Row appointment;
        if (action.equals("add")) {
            appointment = new Store.Row();
            appointment.put("appointment_id", store.nextId());
            appointment.put("user_id", user);
            appointment.put("diagnosed_name", "");
            store.table("appointment").add(appointment);
        } else {
            String id = action.equals("ans_update") ? request.get("apponment_id") : request.get("appoinment_id");
            appointment = Records.own(store, "appointment", "appointment_id", id.trim(), user);
            if (appointment == null) {
                return Accounts.failure("This appointment no longer exists.");
            }
        }
        int id = (Integer) appointment.get("appointment_id");
        if (action.equals("add") || action.equals("form_edit")) {
            appointment.put("appointment_date", request.get("appoinment_date"));
            appointment.put("appointment_time", request.get("appoinment_time"));
            appointment.put("appointment_reason", request.get("why"));
            appointment.put("doctor_name", request.get("doctor_name"));
        } else if (request.has("question_type") && !action.equals("ans_update")) {
            // the questions of one set: SIBDQ, then SCAI for UC/IUC or HBI for CD, then PHQ-9
            appointment.put("diagnosed_name", request.get("question_type"));
            Map<String, Object> answer = Accounts.success();
            answer.put("appoinment_id", id);
            answer.putAll(sets(request.get("question_type"), id));
            return answer;
        } else {
            // an answer, saved on Next (no action) or changed later ("ans_update")
            if (formOf.get(request.getInt("question_id")) == null) {
                return Accounts.failure("Unknown question.");
            }
            Store.Row saved = answerOf(id, request.getInt("question_id"));
            if (saved == null) {
                saved = new Store.Row();
                saved.put("current_ans_id", String.valueOf(store.nextId()));
                saved.put("appointment_id", id);
                saved.put("user_id", user);
                saved.put("question_id", request.getInt("question_id"));
                store.table("appointment_answer").add(saved);
            }
            saved.put("current_option_id", request.get("option_id"));
            return Accounts.success();
        }
        Map<String, Object> answer = Accounts.success();
        answer.put("appoinment_id", id);
        return answer;
    }

    /** An appointment as the list (and the roadmap) shows it, with its scores and question sets. */
    Map<String, Object> row(Store.Row appointment) {
        Map<String, Object> row = Records.view(appointment);
        int id = (Integer) appointment.get("appointment_id");
        String type = appointment.str("diagnosed_name");
        row.put("SIBDQ_score", score(id, "SIBDQ"));
        row.put("HBI_score", score(id, "HBI"));
        row.put("PHQ-9_score", score(id, "PHQ-9"));
        // null (left out) for CD: the app then shows the HBI score
        row.put("SCAI_score", type.equals("CD") ? null : score(id, "SCAI"));
        row.putAll(sets(type, id));
        return row;
    }

    /** The sum of the chosen options' scores in one set, or "" when none of it is answered. */
    String score(int appointment, String form) {
        int total = 0;
        boolean answered = false;
        for (Store.Row saved : store.where("appointment_answer", "appointment_id", appointment)) {
            if (form.equals(formOf.get((Integer) saved.get("question_id")))) {
                for (String option : saved.str("current_option_id").split(",")) {
                    if (options.containsKey(option.trim())) {
                        total += id(options.get(option.trim()), "score");
                        answered = true;
                    }
                }
            }
        }
        return answered ? String.valueOf(total) : "";
    }

    /** The four sets for UC/IUC (HBI empty) or CD (SCAI empty), with the appointment's answers. */
    private Map<String, Object> sets(String type, int appointment) {
        Map<String, Object> sets = new LinkedHashMap<>();
        for (String form : FORMS) {
            List<Object> list = new ArrayList<>();
            if (!form.equals(type.equals("CD") ? "SCAI" : "HBI")) {
                for (Object question : (List<?>) questions.get(form)) {
                    list.add(question((Map<?, ?>) question, appointment));
                }
            }
            sets.put(form, list);
        }
        return sets;
    }

    private Map<String, Object> question(Map<?, ?> seeded, int appointment) {
        Map<String, Object> question = new LinkedHashMap<>();
        int id = id(seeded, "question_id");
        question.put("question_id", id);
        question.put("question", seeded.get("question"));
        question.put("option_type", seeded.get("option_type"));
        List<Object> list = new ArrayList<>();
        for (Object option : (List<?>) seeded.get("options_list")) {
            list.add(Map.of("option_id", id(option, "option_id"), "option", ((Map<?, ?>) option).get("option")));
        }
        question.put("options_list", list);
        Store.Row saved = answerOf(appointment, id);
        StringBuilder text = new StringBuilder();
        if (saved != null) {
            for (String option : saved.str("current_option_id").split(",")) {
                if (options.containsKey(option.trim())) {
                    text.append(text.length() > 0 ? "," : "").append(options.get(option.trim()).get("option"));
                }
            }
        }
        question.put("current_option_id", saved == null ? "" : saved.str("current_option_id"));
        question.put("current_ans_id", saved == null ? "" : saved.str("current_ans_id"));
        question.put("current_ans", text.toString());
        return question;
    }

    private Store.Row answerOf(int appointment, int question) {
        for (Store.Row saved : store.where("appointment_answer", "appointment_id", appointment)) {
            if ((Integer) saved.get("question_id") == question) {
                return saved;
            }
        }
        return null;
    }

    private static int id(Object seeded, String key) {
        return ((Number) ((Map<?, ?>) seeded).get(key)).intValue();
    }
}
