// Part of the server replacement (see Server): the patient's health records (allergies to labs) and their pickers.
package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each record is a row of its table (allergies, eim, goal, first_diagnosed, major_event, insurance,
 * pharmacy, doctor, medication, procedures_labs) keyed as the app's list reads it, plus "user_id".
 * The users row keeps the answers to the allergy and EIM prompts as allergies_status/eim_status (int).
 */
public class Records {

    /** Fills a new or edited row from the form. */
    interface Fill {
        void fill(Request request, Store.Row row);
    }

    private final Server server;
    private final Store store;
    private final Map<String, Object> seed = Store.seed("records.json");

    public Records(Server server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("allergies-list.php", request -> status(request, "allergies", "Do you have any allergy?"));
        server.route("allergies_status.php", request -> setStatus(request, "allergies"));
        records("allergies", "allergies_id", null, "add-edit-allergies.php", "deleteid", (request, row) -> {
            copy(request, row, "allergies_name=allergies", "allergies_reaction=reaction", "allergies_duration=duration",
                    "allergies_importance=importance");
            row.put("allergies_hospitalized", request.getInt("hospitalized") == 1 ? "Yes" : "No");
        });
        server.route("eim-list.php", request -> status(request, "eim", "Do you have any EIM or other illness?"));
        server.route("eim_status.php", request -> setStatus(request, "eim"));
        records("eim", "eim_id", null, "add-edit-eim.php", "delete_id",
                (request, row) -> copy(request, row, "eim_name", "start_date=date", "end_date", "eim_text", "#illness"));
        records("goal", "mygoal_id", "goal_list.php", "add_edit_goal.php", "delete_id",
                (request, row) -> copy(request, row, "mygoal", "date", "#notification"));
        records("first_diagnosed", "first_diagnosed_id", "first_diagnosed_list.php", "add_edit_first_diagnosed.php", "delete_id",
                (request, row) -> copy(request, row, "first_diagnosed_date", "first_diagnosed_description"));
        records("major_event", "major_events_id", "major_event_list.php", "add_edit_event.php", "delete_id",
                (request, row) -> copy(request, row, "major_events_date", "major_events_category", "major_events_description", "#is_surgery"));
        records("insurance", "insurance_id", "insurance_list.php", "add_edit_insurance.php", "delete_id",
                (request, row) -> copy(request, row, "insurance_type", "insurance_company_name", "policy_number", "policy_group",
                        "phone", "types_of_specialists", "monthly_payment", "doctors_visit", "pay_for_medication", "covered_in_plan"));
        records("pharmacy", "pharmacy_id", "pharmacy_list.php", "add_edit_pharmacy.php", "delete_id",
                (request, row) -> copy(request, row, "pharmacy_name", "address", "city", "zip", "telephone", "fax"));
        records("doctor", "doctor_id", "doctor-list.php", "add-edit-doctor.php", "deleteid", (request, row) -> {
            copy(request, row, "doctor_user_id", "doctor_first_name=first_name", "doctor_last_name=last_name", "doctor_specialist",
                    "doctor_assistent_name", "doctor_phone", "doctor_first_visit_date", "doctor_last_visit_date", "doctor_address",
                    "doctor_city", "doctor_zip", "doctor_reason");
            row.put("doctor_status", request.getInt("doctor_status") == 1 ? "past" : "present");
            row.put("is_Permission", row.str("doctor_user_id").isEmpty() ? 0 : 1);
            // "yes" grants the linked doctor account a look at this patient (look-at-patient.php)
            row.put("permission_status", request.get("doctor_is_permission").equals("1") ? "yes" : "no");
        });
        server.route("doctor-specialist.php", request -> named("doctor_specialist", (List<?>) seed.get("doctor_specialist")));
        server.route("doctor-name-autocomplete.php", this::doctorNames);
        Fill medicine = (request, row) -> {
            copy(request, row, "medicine_name", "dosage_frequency", "how_it_help", "side_effect", "start_date", "end_date",
                    "#notification", "dosage_unit", "how_many_at_time", "current_stock", "#refill_reminder_status",
                    "reminder_before", "pill_type", "#doctor_id", "#daily_dosage_frequency");
            String times = request.get("daily_dosage_times");
            if (!times.isEmpty() || !row.containsKey("daily_dosage_times")) {
                row.put("daily_dosage_times", times.isEmpty() ? new ArrayList<>() : List.of(times.split(";")));
            }
        };
        records("medication", "medicine_id", "list-medication.php", "add-edit-medication.php", "delete_id", medicine);
        records("medication", "medicine_id", null, "add_edit_medication.php", "delete_id", medicine);
        server.route("medication-api-details.php", this::medicationDetails);
        records("procedures_labs", "procedures_labs_id", "procedure_lab_list.php", "add_edit_procedure_lab.php", "delete_id",
                (request, row) -> {
                    copy(request, row, "name", "date", "type", "value", "note");
                    // null (left out of the JSON) when there is no image: the app can't load ""
                    String report = request.saveFile("file");
                    if (report != null || !row.containsKey("report")) {
                        row.put("report", report);
                    }
                });
    }

    /** Routes the list path (unless null) and the add/edit/delete path of one kind of record. */
    private void records(String table, String id, String listPath, String editPath, String deleteField, Fill fill) {
        if (listPath != null) {
            server.route(listPath, request -> list(table, request.get("user_id")));
        }
        server.route(editPath, request -> {
            String user = request.get("user_id");
            String action = request.get("action");
            if (action.equals("delete")) {
                store.table(table).removeIf(row -> row.str(id).equals(request.get(deleteField)) && row.str("user_id").equals(user));
                return Accounts.success();
            }
            Store.Row row;
            if (action.equals("edit")) {
                row = own(store, table, id, request.get("edit_id"), user);
                if (row == null) {
                    return Accounts.failure("This record no longer exists.");
                }
            } else {
                row = new Store.Row();
                int next = store.nextId();
                // doctor_id is the only id the app reads as a string
                row.put(id, table.equals("doctor") ? String.valueOf(next) : next);
                row.put("user_id", user);
                store.table(table).add(row);
            }
            fill.fill(request, row);
            return Accounts.success();
        });
    }

    private Map<String, Object> list(String table, String user) {
        Map<String, Object> answer = Accounts.success();
        answer.put(table + "_list", rows(store, table, user));
        return answer;
    }

    /** The allergies or EIM list with its prompt: status 0 until the patient answers it (allergies_status.php). */
    private Object status(Request request, String table, String message) {
        Map<String, Object> answer = list(table, request.get("user_id"));
        Store.Row user = store.find("users", "user_id", request.get("user_id"));
        answer.put("msg", message);
        answer.put("status", user == null ? 0 : user.getOrDefault(table + "_status", 0));
        return answer;
    }

    private Object setStatus(Request request, String table) {
        Store.Row user = store.find("users", "user_id", request.get("user_id"));
        if (user == null) {
            return Accounts.failure("Unknown user.");
        }
        user.put(table + "_status", request.getInt("status"));
        return Accounts.success();
    }

    /** Registered doctors (role "2") by first name, then by first and last name. */
    private Object doctorNames(Request request) {
        List<Object> list = new ArrayList<>();
        boolean byLast = request.has("last_name");
        for (Store.Row user : store.where("users", "user_role", "2")) {
            if (!starts(user.str("first_name"), request.get("first_name"))
                    || byLast && !starts(user.str("last_name"), request.get("last_name"))) {
                continue;
            }
            Map<String, Object> doctor = new LinkedHashMap<>();
            doctor.put("doctor_first_name", user.str("first_name"));
            if (byLast) {
                doctor.put("doctor_user_id", user.str("user_id"));
                doctor.put("doctor_last_name", user.str("last_name"));
                // profile keys of the users row, "" until the doctor fills them
                String[][] keys = {{"doctor_specialist", "speciality"}, {"doctor_phone", "telephone"},
                        {"doctor_address", "street"}, {"doctor_city", "city"}, {"doctor_zip", "zip"}};
                for (String[] key : keys) {
                    doctor.put(key[0], user.str(key[1]));
                }
            }
            if (!list.contains(doctor)) {
                list.add(doctor);
            }
        }
        Map<String, Object> answer = Accounts.success();
        answer.put(byLast ? "doctor_last_name" : "doctor_first_name", list);
        return answer;
    }

    private static boolean starts(String name, String typed) {
        return name.toLowerCase().startsWith(typed.trim().toLowerCase());
    }

    /** The patient's doctors to prescribe, and the pill types and units. */
    private Object medicationDetails(Request request) {
        List<Object> doctors = new ArrayList<>();
        for (Store.Row row : store.where("doctor", "user_id", request.get("user_id"))) {
            Map<String, Object> doctor = new LinkedHashMap<>();
            doctor.put("doctor_id", Integer.parseInt(row.str("doctor_id")));
            doctor.put("doctor_full_name", (row.str("doctor_first_name") + " " + row.str("doctor_last_name")).trim());
            doctors.add(doctor);
        }
        Map<String, Object> answer = Accounts.success();
        answer.put("doctor_list", doctors);
        answer.put("pill_type_list", seed.get("pill_type_list"));
        answer.put("dosage_unit_list", seed.get("dosage_unit_list"));
        return answer;
    }

    /** {"success":true,key:[{key:value}...]} */
    private static Map<String, Object> named(String key, List<?> values) {
        List<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(Map.of(key, value));
        }
        Map<String, Object> answer = Accounts.success();
        answer.put(key, list);
        return answer;
    }

    /**
     * Copies form fields into the row: "key" takes the field of that name, "key=field" another
     * one; a leading '#' stores the number.
     */
    private static void copy(Request request, Store.Row row, String... keys) {
        for (String key : keys) {
            boolean number = key.startsWith("#");
            String[] parts = key.replace("#", "").split("=");
            String field = parts[parts.length - 1];
            row.put(parts[0], number ? (Object) request.getInt(field) : request.get(field));
        }
    }

    /** The patient's row of the table with that id, or null. */
    static Store.Row own(Store store, String table, String id, Object value, String user) {
        for (Store.Row row : store.where(table, id, value)) {
            if (row.str("user_id").equals(user)) {
                return row;
            }
        }
        return null;
    }

    /** The patient's rows of the table as the app reads them (without user_id). */
    static List<Map<String, Object>> rows(Store store, String table, String user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Row row : store.where(table, "user_id", user)) {
            list.add(view(row));
        }
        return list;
    }

    static Map<String, Object> view(Store.Row row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.remove("user_id");
        return copy;
    }

    /** An app date (M-d-yyyy), or null when it is empty or not a date. */
    static LocalDate date(Object text) {
        try {
            return LocalDate.parse(String.valueOf(text).trim(), DateTimeFormatter.ofPattern("M-d-yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
