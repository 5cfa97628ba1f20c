// Part of the server replacement (see Server): immunizations, the seeded vaccine catalogue with each patient's answers.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A patient's answer for one vaccine is a row of table "immunization": immunization_ans_id (String),
 * immunizations_id (int, the catalogue's), user_id, question_status (int), immunization_date and
 * last_dosage_date (both the latest dose), old_dosage_dates ([{"old_dosage_date"}], earlier doses).
 */
public class Immunizations {

    private final Server server;
    private final Store store;
    @SuppressWarnings("unchecked")
    private final List<Map<String, Object>> catalogue =
            (List<Map<String, Object>>) Store.seed("immunizations.json").get("immunization_category");

    public Immunizations(Server server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("list-immunization.php", request -> {
            Map<String, Object> answer = Accounts.success();
            answer.put("immunization_category", categories(request.get("user_id")));
            return answer;
        });
        server.route("update-immunization.php", this::update);
    }

    /** action "add" records a new dose; "update" ticks or unticks "applicable". */
    private Object update(Request request) {
        String user = request.get("user_id");
        int vaccine = request.getInt("immunization_id");
        if (vaccine(vaccine) == null) {
            return Accounts.failure("Unknown immunization.");
        }
        Store.Row row = Records.own(store, "immunization", "immunizations_id", vaccine, user);
        if (row == null) {
            row = new Store.Row();
            row.put("immunization_ans_id", String.valueOf(store.nextId()));
            row.put("immunizations_id", vaccine);
            row.put("user_id", user);
            row.put("immunization_date", "");
            row.put("last_dosage_date", "");
            row.put("old_dosage_dates", new ArrayList<Map<String, Object>>());
            store.table("immunization").add(row);
        }
        row.put("question_status", request.getInt("question_status"));
        if (request.get("action").equals("add")) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> old = (List<Map<String, Object>>) row.get("old_dosage_dates");
            if (!row.str("last_dosage_date").isEmpty()) {
                old.add(0, new LinkedHashMap<>(Map.of("old_dosage_date", row.str("last_dosage_date"))));
            }
            row.put("immunization_date", request.get("immunization_date"));
            row.put("last_dosage_date", request.get("immunization_date"));
        }
        return Accounts.success();
    }

    /** The catalogue in its seeded order, each vaccine merged with the patient's answer. */
    List<Map<String, Object>> categories(String user) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> seeded : catalogue) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("immunizations_cat_id", ((Number) seeded.get("immunizations_cat_id")).intValue());
            category.put("immunizations_cat_name", seeded.get("immunizations_cat_name"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object vaccine : (List<?>) seeded.get("immunization_list")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> entry = (Map<String, Object>) vaccine;
                int id = ((Number) entry.get("immunizations_id")).intValue();
                list.add(merge(entry, Records.own(store, "immunization", "immunizations_id", id, user)));
            }
            category.put("immunization_list", list);
            categories.add(category);
        }
        return categories;
    }

    /** The patient's answer row as the app reads it, e.g. for the roadmap, or null. */
    Map<String, Object> details(Store.Row answer) {
        Map<String, Object> vaccine = vaccine(((Number) answer.get("immunizations_id")).intValue());
        return vaccine == null ? null : merge(vaccine, answer);
    }

    /** The catalogue entry of a vaccine id, or null. */
    Map<String, Object> vaccine(int id) {
        for (Map<String, Object> category : catalogue) {
            for (Object vaccine : (List<?>) category.get("immunization_list")) {
                if (((Number) ((Map<?, ?>) vaccine).get("immunizations_id")).intValue() == id) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> entry = (Map<String, Object>) vaccine;
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * One vaccine row. It is over due when ticked applicable and either never given or, for a
     * vaccine repeated every "months" months, last given longer ago than that.
     */
    private static Map<String, Object> merge(Map<String, Object> vaccine, Store.Row answer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("immunizations_id", ((Number) vaccine.get("immunizations_id")).intValue());
        for (String key : new String[]{"immunizations_title", "iIlnesses_title", "which_patients", "how_often"}) {
            row.put(key, vaccine.get(key));
        }
        int status = answer == null ? 0 : (Integer) answer.get("question_status");
        String last = answer == null ? "" : answer.str("last_dosage_date");
        row.put("question_status", status);
        row.put("immunization_date", answer == null ? "" : answer.str("immunization_date"));
        row.put("last_dosage_date", last);
        row.put("immunization_ans_id", answer == null ? null : answer.str("immunization_ans_id"));
        int months = ((Number) vaccine.get("months")).intValue();
        LocalDate given = Records.date(last);
        row.put("over_due_status", status == 1
                && (given == null || months > 0 && given.plusMonths(months).isBefore(LocalDate.now())));
        row.put("old_dosage_dates", answer == null ? new ArrayList<>() : answer.get("old_dosage_dates"));
        return row;
    }
}
