// Part of the server replacement (see Server): My Journey, the roadmap and the doctor's look at a patient.
package server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Journey {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /** Per roadmap tbl_name: table, id key, title, description and date keys, detail reply key. */
    private static final String[][] ROADMAP = {
            {"frm_first_diagnosed", "first_diagnosed", "first_diagnosed_id", "", "first_diagnosed_description", "first_diagnosed_date", "first_diagnosed_details"},
            {"frm_doctor", "doctor", "doctor_id", "doctor_last_name", "doctor_specialist", "doctor_first_visit_date", "doctor_details"},
            {"frm_appointments", "appointment", "appointment_id", "doctor_name", "appointment_reason", "appointment_date", "appoinment_details"},
            {"frm_medication", "medication", "medicine_id", "medicine_name", "dosage_frequency", "start_date", "medication_details"},
            {"frm_eim", "eim", "eim_id", "eim_name", "eim_text", "start_date", "eim_details"},
            {"frm_major_events", "major_event", "major_events_id", "major_events_category", "major_events_description", "major_events_date", "major_event_details"},
            {"frm_procedures_labs", "procedures_labs", "procedures_labs_id", "name", "type", "date", "procedures_labs_details"},
            {"frm_mygoal", "goal", "mygoal_id", "mygoal", "", "date", "goal_details"},
            {"allergies_negative_reactions", "allergies", "allergies_id", "allergies_name", "allergies_reaction", "", "allergies_details"},
            {"Immunizations", "immunization", "immunization_ans_id", "", "iIlnesses_title", "last_dosage_date", "immunization_details"}};

    private final Server server;
    private final Store store;
    private final Appointments appointments;
    private final Immunizations immunizations;

    public Journey(Server server) {
        this.server = server;
        this.store = server.store();
        appointments = new Appointments(server);
        immunizations = new Immunizations(server);
    }

    public void register() {
        server.route("my-journy.php", request -> journey(request.get("user_id"), request.getInt("year")));
        server.route("look-at-patient-details.php", request -> {
            Store.Row grant = grant(request.get("user_id"), request.get("permission_id"));
            return grant == null ? Accounts.failure("This patient has not shared the records with you.")
                    : journey(grant.str("user_id"), request.getInt("year"));
        });
        server.route("roadmap-new.php", this::roadmap);
        server.route("look-at-patient.php", this::patients);
    }

    /** The patient's year: name and age, the four scores by month, and the records of that year. */
    private Object journey(String user, int year) {
        if (year == 0) {
            year = LocalDate.now().getYear();
        }
        Map<String, Object> answer = Accounts.success();
        Store.Row patient = store.find("users", "user_id", user);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("first_name", patient == null ? "" : patient.str("first_name"));
        details.put("last_name", patient == null ? "" : patient.str("last_name"));
        LocalDate born = patient == null ? null : Records.date(patient.str("dob"));
        details.put("age", born == null ? "" : String.valueOf(Period.between(born, LocalDate.now()).getYears()));
        answer.put("user_details", List.of(details));

        List<Store.Row> visits = new ArrayList<>(store.where("appointment", "user_id", user));
        visits.sort(Comparator.comparing(row -> order(row.str("appointment_date"))));
        String[][] scores = {{"hbi_score", "HBI"}, {"sibdq_score", "SIBDQ"}, {"phq9_score", "PHQ-9"}, {"sccai_score", "SCAI"}};
        for (String[] score : scores) {
            Map<String, Object> months = new LinkedHashMap<>();
            for (int month = 1; month <= 12; month++) {
                List<Object> list = new ArrayList<>();
                for (Store.Row visit : visits) {
                    LocalDate date = Records.date(visit.str("appointment_date"));
                    String total = appointments.score((Integer) visit.get("appointment_id"), score[1]);
                    if (date != null && date.getYear() == year && date.getMonthValue() == month && !total.isEmpty()) {
                        list.add(Map.of("appoinment_date", visit.str("appointment_date"), "total", total));
                    }
                }
                // an empty month must still hold one entry; "0" tells the app there are no dates
                months.put(MONTHS[month - 1], list.isEmpty() ? List.of(Map.of("appoinment_date", "", "total", "0")) : list);
            }
            answer.put(score[0], months);
        }

        List<Map<String, Object>> surgeries = new ArrayList<>();
        List<Map<String, Object>> events = inYear(user, "major_event", "major_events_date", null, year);
        for (Map<String, Object> event : events) {
            if (!event.get("is_surgery").equals(0)) {
                surgeries.add(event);
            }
        }
        answer.put("medication_history", Map.of("medication_list", inYear(user, "medication", "start_date", "end_date", year)));
        answer.put("Major_events", Map.of("major_event_list", events));
        answer.put("Major_surgeries", Map.of("major_surgeries_list", surgeries));
        answer.put("eim", Map.of("eim_list", inYear(user, "eim", "start_date", "end_date", year)));
        answer.put("procedures_lab", Map.of("procedures_lab_list", inYear(user, "procedures_labs", "date", null, year)));
        answer.put("Allergies", Map.of("allergies_list", Records.rows(store, "allergies", user)));
        answer.put("Insurance", Map.of("insurance_list", Records.rows(store, "insurance", user)));
        answer.put("Doctors", Map.of("doctor_list", Records.rows(store, "doctor", user)));
        answer.put("immunization_category", immunizations.categories(user));
        return answer;
    }

    /** The patient's rows dated in the year, or, with an end key, running during it (no end date: still running). */
    private List<Map<String, Object>> inYear(String user, String table, String start, String end, int year) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : Records.rows(store, table, user)) {
            LocalDate from = Records.date(row.get(start));
            LocalDate to = end == null ? from : Records.date(row.get(end));
            if (from != null && from.getYear() <= year && (to == null ? end != null : to.getYear() >= year)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The doctor's grant (a patient's doctor record linked to this doctor, with permission), or null. */
    private Store.Row grant(String doctor, String permission) {
        Store.Row row = store.find("doctor", "doctor_id", permission.trim());
        return row != null && row.str("doctor_user_id").equals(doctor) && row.str("permission_status").equals("yes") ? row : null;
    }

    /** The patients who gave this doctor's account permission, one row per grant. */
    private Object patients(Request request) {
        List<Object> list = new ArrayList<>();
        for (Store.Row row : store.where("doctor", "doctor_user_id", request.get("user_id"))) {
            Store.Row patient = store.find("users", "user_id", row.str("user_id"));
            if (patient == null || !row.str("permission_status").equals("yes")) {
                continue;
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("permission_id", Integer.parseInt(row.str("doctor_id")));
            entry.put("user_id", Integer.parseInt(patient.str("user_id")));
            for (String key : new String[]{"first_name", "last_name", "city", "email_address"}) {
                entry.put(key, patient.str(key));
            }
            entry.put("archive_status", "0");
            list.add(entry);
        }
        Map<String, Object> answer = Accounts.success();
        answer.put("patient_list", list);
        return answer;
    }

    /** All the patient's records by date (undated last), or with tbl_name one of them in full. */
    private Object roadmap(Request request) {
        String user = request.get("user_id");
        Map<String, Object> answer = Accounts.success();
        if (request.has("tbl_name")) {
            for (String[] kind : ROADMAP) {
                if (!kind[0].equals(request.get("tbl_name"))) {
                    continue;
                }
                Store.Row row = Records.own(store, kind[1], kind[2], request.getInt("roadmap_id"), user);
                if (row == null) {
                    return Accounts.failure("This record no longer exists.");
                }
                answer.put(kind[6], record(kind[1], row));
                return answer;
            }
            return Accounts.failure("Unknown record.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] kind : ROADMAP) {
            for (Store.Row row : store.where(kind[1], "user_id", user)) {
                Map<String, Object> record = record(kind[1], row);
                if (record == null || kind[1].equals("immunization") && row.str(kind[5]).isEmpty()) {
                    continue;
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("roadmap_id", Integer.parseInt(row.str(kind[2])));
                entry.put("roadmap_title", title(kind, record));
                entry.put("roadmap_description", kind[4].isEmpty() ? "" : record.get(kind[4]));
                entry.put("roadmap_date", kind[5].isEmpty() ? "" : row.str(kind[5]));
                entry.put("tbl_name", kind[0]);
                list.add(entry);
            }
        }
        list.sort(Comparator.comparing(entry -> order(entry.get("roadmap_date").toString())));
        answer.put("roadmap_result", list);
        return answer;
    }

    private Map<String, Object> record(String table, Store.Row row) {
        switch (table) {
            case "appointment":
                return appointments.row(row);
            case "immunization":
                return immunizations.details(row);
            default:
                return Records.view(row);
        }
    }

    private static String title(String[] kind, Map<String, Object> record) {
        switch (kind[0]) {
            case "frm_first_diagnosed":
                return "First diagnosed";
            case "frm_doctor":
                return "Dr " + record.get("doctor_first_name") + " " + record.get("doctor_last_name");
            case "frm_appointments":
                return "Appointment with " + record.get("doctor_name");
            case "Immunizations":
                return String.valueOf(record.get("immunizations_title"));
            default:
                return String.valueOf(record.get(kind[3]));
        }
    }

    /** Sort key of an app date: the date, or far in the future when there is none. */
    private static LocalDate order(String date) {
        LocalDate parsed = Records.date(date);
        return parsed == null ? LocalDate.MAX : parsed;
    }
}
