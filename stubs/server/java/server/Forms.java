// Part of the server replacement (see Server): the scored forms HBI, SIBDQ, PHQ-9 and SCAI, seeded in forms.json.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table form: form_id, user_id, qus_type, date (M-d-yyyy), one per form opened. Table form_answer:
 * form_id, question_id, ans_id (option ids, comma-joined), score. Question and option ids are
 * numbered over all forms in seed order.
 */
public class Forms {

    private final Server server;
    private final Store store;
    private final Map<String, Object> seed = Store.seed("forms.json");
    private final Map<String, List<Map<String, Object>>> questions = new HashMap<>();
    /** Option id to {text, score}. */
    private final Map<String, Object[]> options = new HashMap<>();

    @SuppressWarnings("unchecked")
    public Forms(Server server) {
        this.server = server;
        this.store = server.store();
        Map<String, Object> scales = (Map<String, Object>) seed.get("scales");
        int id = 0;
        for (Map.Entry<String, Object> form : ((Map<String, Object>) seed.get("forms")).entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) form.getValue()) {
                Object given = item.get("options");
                List<Object> choices = new ArrayList<>();
                for (List<Object> option : (List<List<Object>>) (given instanceof String ? scales.get(given) : given)) {
                    options.put(String.valueOf(++id), new Object[]{option.get(0), ((Number) option.get(1)).intValue()});
                    choices.add(Map.of("option_id", id, "options", option.get(0)));
                }
                Map<String, Object> question = new LinkedHashMap<>(item);
                question.put("question_id", ++id);
                question.put("answer", "");
                question.put("options", choices);
                list.add(question);
            }
            questions.put(form.getKey(), list);
        }
    }

    public void register() {
        server.route("forms.php", this::forms);
        server.route("form-results.php", this::results);
        server.route("form-model.php", this::model);
    }

    private Object forms(Request request) {
        Map<String, Object> answer = Accounts.success();
        if (request.query().startsWith("pdflist")) {
            answer.put("download_pdf_list", seed.get("download_pdf_list"));
        } else if (request.has("qus_type")) {
            List<Map<String, Object>> list = questions.get(request.get("qus_type"));
            if (list == null) {
                return Accounts.failure("No such form.");
            }
            Store.Row form = Mail.keep(store, "form", request, "user_id", "qus_type");
            form.put("form_id", store.nextId());
            form.put("date", Mail.today());
            answer.put("form_id", form.get("form_id"));
            answer.put("question_list", list);
        } else {
            int score = 0;
            for (String option : request.get("ans_id").split(",")) {
                Object[] known = options.get(option.trim());
                score += known == null ? 0 : (int) known[1];
            }
            Store.Row row = null;
            for (Store.Row saved : store.where("form_answer", "form_id", request.get("form_id"))) {
                row = saved.str("question_id").equals(request.get("question_id")) ? saved : row;
            }
            if (row == null) {
                row = Mail.keep(store, "form_answer", request, "form_id", "question_id");
            }
            row.put("ans_id", request.get("ans_id"));
            row.put("score", score);
            answer.put("score", score);
        }
        return answer;
    }

    /** The user's answered forms of the type (a guest's: only the form sent), newest first, by date. */
    private Object results(Request request) {
        String type = request.get("result").toUpperCase().replace('_', '-');
        String user = request.get("user_id");
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        List<Store.Row> forms = store.where("form", "qus_type", type);
        for (int i = forms.size() - 1; i >= 0; i--) {
            Store.Row form = forms.get(i);
            List<Store.Row> answers = store.where("form_answer", "form_id", form.str("form_id"));
            if (answers.isEmpty() || !form.str("user_id").equals(user)
                    || user.isEmpty() && !form.str("form_id").equals(request.get("form_id"))) {
                continue;
            }
            int score = 0;
            for (Store.Row answer : answers) {
                score += (int) answer.get("score");
            }
            byDate.computeIfAbsent(form.str("date"), date -> new ArrayList<>()).add(
                    Map.of("form_type", type, "score", String.valueOf(score), "form_id", form.str("form_id")));
        }
        List<Object> list = new ArrayList<>();
        byDate.forEach((date, results) -> list.add(Map.of("result_date", date, "results", results)));
        Map<String, Object> answer = Accounts.success();
        answer.put("form_results", list);
        return answer;
    }

    /** The questions of one filled form with the option texts the patient chose. */
    private Object model(Request request) {
        Store.Row form = store.find("form", "form_id", request.get("form_id"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> question : form == null ? List.<Map<String, Object>>of() : questions.get(form.str("qus_type"))) {
            Store.Row saved = null;
            for (Store.Row row : store.where("form_answer", "form_id", form.str("form_id"))) {
                saved = row.str("question_id").equals(String.valueOf(question.get("question_id"))) ? row : saved;
            }
            List<String> texts = new ArrayList<>();
            for (String option : saved == null ? new String[0] : saved.str("ans_id").split(",")) {
                Object[] known = options.get(option.trim());
                if (known != null) {
                    texts.add((String) known[0]);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"question_id", "question_type", "question"}) {
                row.put(key, question.get(key));
            }
            row.put("answer", String.join(", ", texts));
            list.add(row);
        }
        Map<String, Object> answer = Accounts.success();
        answer.put("question_list", list);
        return answer;
    }
}
