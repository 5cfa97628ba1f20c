// Part of the server replacement (see Server): the Transition Ready questionnaire, seeded in transition.json.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table transition: form_id, user_id, first_name, last_name, email_address, about_illness, dob.
 * Table transition_answer: form_id, question_id, category_id, option_id, user_id, one per form and
 * question. Category n's question j is n*100+j and its option k is question*10+k (all from 1).
 */
public class Transition {

    private static final String[] DETAILS = {"first_name", "last_name", "email_address", "about_illness", "dob"};

    private final Server server;
    private final Store store;
    private final List<String> options;
    private final List<Map<String, Object>> categories;

    @SuppressWarnings("unchecked")
    public Transition(Server server) {
        this.server = server;
        this.store = server.store();
        Map<String, Object> seed = Store.seed("transition.json");
        options = (List<String>) seed.get("options");
        categories = (List<Map<String, Object>>) seed.get("categories");
    }

    public void register() {
        server.route("transion-ready.php", this::handle);
    }

    private Object handle(Request request) {
        Map<String, Object> answer = Accounts.success();
        switch (request.get("action")) {
            case "userDetails":
                return details(request.get("user_id"));
            case "addtra":
                // A new form unless form_id names one of this user's (a guest may send another's).
                Store.Row form = store.find("transition", "form_id", request.get("form_id"));
                if (form == null || !form.str("user_id").equals(request.get("user_id"))) {
                    form = Mail.keep(store, "transition", request, "user_id");
                    form.put("form_id", String.valueOf(store.nextId()));
                }
                for (String key : DETAILS) {
                    form.put(key, request.get(key));
                }
                answer.put("form_id", form.str("form_id"));
                return answer;
            case "catlist":
                List<Object> list = new ArrayList<>();
                for (int c = 1; c <= categories.size(); c++) {
                    list.add(Map.of("cat_id", c, "cat_name", categories.get(c - 1).get("cat_name")));
                }
                answer.put("category_list", list);
                return answer;
            case "getqus":
                List<Object> questions = new ArrayList<>();
                int c = request.getInt("cat_id");
                for (int q = 1; c > 0 && c <= categories.size() && q <= questions(c).size(); q++) {
                    List<Object> choices = new ArrayList<>();
                    for (int o = 1; o <= options.size(); o++) {
                        choices.add(Map.of("option_id", (c * 100 + q) * 10 + o, "option", options.get(o - 1)));
                    }
                    questions.add(Map.of("question_id", c * 100 + q, "question", questions(c).get(q - 1), "options", choices));
                }
                answer.put("question_list", questions);
                return answer;
            case "results":
                return results(request.get("form_id"));
            default:
                Store.Row saved = null;
                for (Store.Row row : store.where("transition_answer", "form_id", request.get("form_id"))) {
                    saved = row.str("question_id").equals(request.get("question_id")) ? row : saved;
                }
                if (saved == null) {
                    saved = Mail.keep(store, "transition_answer", request, "form_id", "question_id");
                }
                saved.put("category_id", request.get("category_id"));
                saved.put("option_id", request.getInt("option_id"));
                saved.put("user_id", request.get("user_id"));
                return answer;
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> questions(int category) {
        return (List<String>) categories.get(category - 1).get("questions");
    }

    /** The user's last transition form, or the user's own details with form_id "". */
    private Object details(String userId) {
        List<Store.Row> forms = store.where("transition", "user_id", userId);
        Store.Row from = forms.isEmpty() ? store.find("users", "user_id", userId) : forms.get(forms.size() - 1);
        if (from == null) {
            return Accounts.failure("User not found.");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String key : DETAILS) {
            detail.put(key, from.str(key));
        }
        detail.put("form_id", forms.isEmpty() ? "" : from.str("form_id"));
        Map<String, Object> answer = Accounts.success();
        answer.put("forms_details", detail);
        return answer;
    }

    /** The form's answers by category, in seed order, under the app's (misspelled) keys. */
    private Object results(String formId) {
        List<Object> list = new ArrayList<>();
        for (int c = 1; c <= categories.size(); c++) {
            List<Object> rows = new ArrayList<>();
            for (Store.Row row : store.where("transition_answer", "form_id", formId)) {
                int option = (int) row.get("option_id"), q = option / 10 - c * 100;
                if (q >= 1 && q <= questions(c).size() && option % 10 >= 1 && option % 10 <= options.size()) {
                    rows.add(Map.of("question", questions(c).get(q - 1), "answer", options.get(option % 10 - 1)));
                }
            }
            if (!rows.isEmpty()) {
                list.add(Map.of("category_name", categories.get(c - 1).get("cat_name"), "qustion_list", rows));
            }
        }
        Map<String, Object> answer = Accounts.success();
        answer.put("Transion_category_list", list);
        return answer;
    }
}
