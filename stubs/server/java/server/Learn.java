// Part of the server replacement (see Server): quizzes (quiz.json), learning videos and topics (learn.json), video suggestions.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Table video_suggestion keeps the suggestions with the URLs of their uploaded images. */
public class Learn {

    private final Server server;
    private final Store store;
    private final Map<String, Object> learn = Store.seed("learn.json");
    private final List<Map<String, Object>> quizzes;

    @SuppressWarnings("unchecked")
    public Learn(Server server) {
        this.server = server;
        this.store = server.store();
        quizzes = (List<Map<String, Object>>) Store.seed("quiz.json").get("quiz_category");
    }

    public void register() {
        server.route("quiz-category.php", this::quizCategories);
        server.route("quiz-questions.php", this::quizQuestions);
        server.route("learn-featured-videos.php", r -> answer("learn_featured_videos", learn.get("learn_featured_videos")));
        server.route("learn.php", r -> answer("learn_topic", learn.get("learn_topic")));
        server.route("learn-search.php", this::search);
        server.route("suggest-video.php", this::suggest);
    }

    private static Map<String, Object> answer(String key, Object value) {
        Map<String, Object> answer = Accounts.success();
        answer.put(key, value);
        return answer;
    }

    private Object quizCategories(Request request) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> quiz : quizzes) {
            list.add(Map.of("quizzes_cat_id", ((Number) quiz.get("quizzes_cat_id")).intValue(),
                    "quizzes_category", quiz.get("quizzes_category")));
        }
        return answer("quiz_category", list);
    }

    @SuppressWarnings("unchecked")
    private Object quizQuestions(Request request) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> quiz : quizzes) {
            if (((Number) quiz.get("quizzes_cat_id")).intValue() != request.getInt("cat_id")) {
                continue;
            }
            for (List<String> question : (List<List<String>>) quiz.get("questions")) {
                List<Object> answers = new ArrayList<>();
                for (String option : question.subList(1, question.size())) {
                    boolean correct = option.startsWith("*");
                    answers.add(Map.of("quizzes_option", correct ? option.substring(1) : option,
                            "quizzes_correct_option", correct ? "1" : "0"));
                }
                list.add(Map.of("quizzes_question", question.get(0), "answers", answers));
            }
        }
        return answer("quiz_questions", list);
    }

    /** Topics whose title or description contains the body field search, ignoring case. */
    @SuppressWarnings("unchecked")
    private Object search(Request request) {
        String text = request.get("search").toLowerCase();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> topic : (List<Map<String, Object>>) learn.get("learn_topic")) {
            if ((topic.get("topic_title") + " " + topic.get("topic_description")).toLowerCase().contains(text)) {
                list.add(topic);
            }
        }
        return answer("search_results", list);
    }

    /** The category lists (form-encoded call), or keeps a multipart suggestion. */
    private Object suggest(Request request) {
        if (!request.has("topic_title")) {
            Map<String, Object> answer = answer("topic_category", learn.get("topic_category"));
            answer.put("garratec_category", learn.get("garratec_category"));
            return answer;
        }
        Store.Row row = Mail.keep(store, "video_suggestion", request, "user_id", "topic_title", "topic_category",
                "garratec_category", "topic_short_title", "topic_short_description", "topic_description", "topic_url", "topic_type");
        row.put("topic_video_thumbnail", request.saveFile("topic_video_thumbnail"));
        row.put("topic_video_bg_image", request.saveFile("topic_video_bg_image"));
        return Accounts.success();
    }
}
