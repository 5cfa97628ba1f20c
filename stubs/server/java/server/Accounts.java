// Part of the server replacement (see Server): accounts and logging in.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {

    private final Server server;
    private final Store store;

    public Accounts(Server server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("login.php", this::login);
        server.route("register.php", this::registerUser);
        server.route("social-login-register.php", this::socialLogin);
        server.route("user-profile.php", this::profile);
        server.route("upload-profile-image.php", this::uploadImage);
        server.route("change-password.php", this::changePassword);
        server.route("contact-us.php", this::contactUs);
    }

    private Object login(Request request) {
        Store.Row user = store.find("users", "email_address", request.get("user_email").trim());
        if (user == null || !user.str("password").equals(request.get("user_password"))) {
            return failure("Invalid email or password.");
        }
        return details(user);
    }

    private Object registerUser(Request request) {
        String email = request.get("email_address").trim();
        if (email.isEmpty() || request.get("password").isEmpty()) {
            return failure("Please enter email and password.");
        }
        if (store.find("users", "email_address", email) != null) {
            return failure("This email is already registered.");
        }
        Store.Row user = newUser(request, email);
        user.put("password", request.get("password"));
        return details(user);
    }

    /** Logs in the account of the email, or registers it. */
    private Object socialLogin(Request request) {
        String email = request.get("email_address").trim();
        if (email.isEmpty()) {
            return failure("The account has no email address.");
        }
        Store.Row user = store.find("users", "email_address", email);
        if (user == null) {
            user = newUser(request, email);
            user.put("password", "");
            user.put("user_image", request.get("image"));
            user.put("social_type", request.get("social_type"));
        }
        return details(user);
    }

    private static final String[] PROFILE = {"first_name", "last_name", "nick_name", "email_address", "dob",
            "telephone", "mobile", "street", "city", "zip"};
    private static final String[] DOCTOR = {"prefix", "suffix", "affiliation", "speciality"};

    /** Saves the fields sent (patient and doctor updates), else answers the profile (any read action). */
    private Object profile(Request request) {
        Store.Row user = store.find("users", "user_id", request.get("user_id"));
        if (user == null) {
            return failure("User not found.");
        }
        if (request.has("first_name")) {
            for (String[] keys : new String[][]{PROFILE, DOCTOR}) {
                for (String key : keys) {
                    if (request.has(key)) {
                        user.put(key, request.get(key));
                    }
                }
            }
            return success();
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String key : PROFILE) {
            detail.put(key, user.str(key));
        }
        if ("2".equals(user.str("user_role"))) {
            for (String key : DOCTOR) {
                detail.put(key, user.str(key));
            }
        }
        Map<String, Object> answer = success();
        answer.put("user_details", detail);
        return answer;
    }

    private Object uploadImage(Request request) {
        Store.Row user = store.find("users", "user_id", request.get("user_id"));
        String url = request.saveFile("file");
        if (user == null || url == null) {
            return failure("The picture could not be uploaded.");
        }
        user.put("user_image", url);
        Map<String, Object> answer = success();
        answer.put("img_url", url);
        return answer;
    }

    private Object changePassword(Request request) {
        Store.Row user = store.find("users", "user_id", request.get("user_id"));
        if (user == null || !user.str("password").equals(request.get("old_password"))) {
            return failure("Your old password is wrong.");
        }
        user.put("password", request.get("new_password"));
        return success();
    }

    /** Keeps the message in the table contact_us. */
    private Object contactUs(Request request) {
        Mail.keep(store, "contact_us", request, "user_id", "first_name", "last_name", "email_address", "phone", "message");
        return success();
    }

    private Store.Row newUser(Request request, String email) {
        Store.Row user = new Store.Row();
        user.put("user_id", String.valueOf(store.nextId()));
        // "2" is a doctor; any other choice makes a patient, "3"
        user.put("user_role", "2".equals(request.get("user_role")) ? "2" : "3");
        user.put("first_name", request.get("first_name"));
        user.put("last_name", request.get("last_name"));
        user.put("nick_name", request.get("first_name"));
        user.put("email_address", email);
        user.put("user_image", "");
        store.table("users").add(user);
        return user;
    }

    private static Map<String, Object> details(Store.Row user) {
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String key : new String[]{"user_id", "user_role", "email_address", "nick_name", "user_image"}) {
            detail.put(key, user.str(key));
        }
        List<Object> list = new ArrayList<>();
        list.add(detail);
        Map<String, Object> answer = success();
        answer.put("user_details", list);
        return answer;
    }

    /** {"success":true}, for the handler to add to. */
    public static Map<String, Object> success() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        return answer;
    }

    /** {"success":false,"msg":message} */
    public static Map<String, Object> failure(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("msg", message);
        return answer;
    }
}
