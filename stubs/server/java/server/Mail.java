// Part of the server replacement (see Server): mail between patients and doctors, and what doctors send by email.
package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table mail: email_id, sender_id, receiver_id, subject, message, email_date, read_unread_status,
 * plus the typed first_name, last_name, email_address. Tables sent_form, sent_website,
 * sent_transition_link and email_pdf keep the doctors' sends and the emailed PDFs as sent.
 */
public class Mail {

    private final Server server;
    private final Store store;

    public Mail(Server server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("patient-inbox-mail.php", r -> box("inbox_messages", "receiver_id", "sender_id", r.get("receiver_id")));
        server.route("doctor-inbox-mail.php", r -> box("inbox_messages", "receiver_id", "sender_id", r.get("receiver_id")));
        server.route("patient-sendbox-mail.php", r -> box("send_messages", "sender_id", "receiver_id", r.get("sender_id")));
        server.route("doctor-sendbox-mail.php", r -> box("send_messages", "sender_id", "receiver_id", r.get("sender_id")));
        server.route("patient-compos-mail.php", r -> r.has("messages")
                ? compose(r, r.get("sender_id")) : names(r, "2", "first_last_name", "LastName"));
        server.route("doctor-compos-mail.php", r -> r.has("messages")
                ? compose(r, r.get("user_id")) : names(r, "3", "first_names", "last_names"));
        server.route("patient-names.php", r -> names(r, "3", "first_names", "last_names"));
        server.route("patient-email-details.php", this::read);
        server.route("send-form-to-patient.php", r -> send(r, "sent_form", "forms"));
        server.route("send-website.php", r -> send(r, "sent_website", "email_address"));
        server.route("send-link-to-transition-ready.php", r -> send(r, "sent_transition_link", "email_address"));
        for (String path : new String[]{"email-pdf.php", "email-transion-without-login.php", "email-form-without-login.php"}) {
            server.route(path, r -> {
                keep(store, "email_pdf", r, "user_id", "name", "form_id", "email_address", "module_name").put("path", path);
                return Accounts.success();
            });
        }
    }

    /** A new row of the table holding the named fields as sent. */
    static Store.Row keep(Store store, String table, Request request, String... keys) {
        Store.Row row = new Store.Row();
        for (String key : keys) {
            row.put(key, request.get(key));
        }
        store.table(table).add(row);
        return row;
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("M-d-yyyy"));
    }

    /** The mails whose field is the user, newest first, each with the other party's name. */
    private Object box(String key, String field, String other, String userId) {
        List<Object> rows = new ArrayList<>();
        for (Store.Row mail : store.where("mail", field, userId)) {
            Store.Row row = new Store.Row();
            for (String k : new String[]{"email_id", "subject", "message", "email_date", "read_unread_status"}) {
                row.put(k, mail.str(k));
            }
            Store.Row party = store.find("users", "user_id", mail.str(other));
            row.put("first_name", party == null ? "" : party.str("first_name"));
            row.put("last_name", party == null ? "" : party.str("last_name"));
            rows.add(0, row);
        }
        Map<String, Object> answer = Accounts.success();
        answer.put(key, rows);
        return answer;
    }

    /** The receiver is the picked receiver_id, else the user with the typed email address. */
    private Object compose(Request request, String senderId) {
        Store.Row receiver = request.has("receiver_id") ? store.find("users", "user_id", request.get("receiver_id"))
                : store.find("users", "email_address", request.get("email_address").trim());
        if (receiver == null || senderId.isEmpty()) {
            return failed("Please pick the receiver from the list.");
        }
        Store.Row mail = keep(store, "mail", request, "subject", "first_name", "last_name", "email_address");
        mail.put("message", request.get("messages"));
        mail.put("email_id", String.valueOf(store.nextId()));
        mail.put("sender_id", senderId);
        mail.put("receiver_id", receiver.str("user_id"));
        mail.put("email_date", today());
        mail.put("read_unread_status", "0");
        return Accounts.success();
    }

    /** Registered users of the role: first names starting with first_name, or with last_name too. */
    private Object names(Request request, String role, String firstKey, String lastKey) {
        String first = request.get("first_name").toLowerCase();
        String last = request.get("last_name").toLowerCase();
        Set<String> firsts = new LinkedHashSet<>();
        List<Object> lasts = new ArrayList<>();
        for (Store.Row user : store.where("users", "user_role", role)) {
            if (!user.str("first_name").toLowerCase().startsWith(first)) {
                continue;
            }
            firsts.add(user.str("first_name"));
            if (user.str("last_name").toLowerCase().startsWith(last)) {
                Store.Row row = new Store.Row();
                row.put("last_name", user.str("last_name"));
                row.put("receiver_id", user.str("user_id"));
                row.put("email_address", user.str("email_address"));
                lasts.add(row);
            }
        }
        Map<String, Object> answer = Accounts.success();
        if (request.has("last_name")) {
            answer.put(lastKey, lasts);
        } else {
            List<Object> rows = new ArrayList<>();
            for (String name : firsts) {
                rows.add(Map.of("first_name", name));
            }
            answer.put(firstKey, rows);
        }
        return answer;
    }

    /** One mail as {"message_details":[{"sender_message":…}]}, now marked read. */
    private Object read(Request request) {
        Store.Row mail = store.find("mail", "email_id", request.get("inboxemail"));
        if (mail == null) {
            return Accounts.failure("No such mail.");
        }
        mail.put("read_unread_status", "1");
        Map<String, Object> answer = Accounts.success();
        answer.put("message_details", List.of(Map.of("subject", mail.str("subject"), "sender_message", mail.str("message"))));
        return answer;
    }

    private Object send(Request request, String table, String required) {
        if (request.get("email_address").trim().isEmpty() || request.get(required).isEmpty()) {
            return failed("Please enter the patient's email address" + ("forms".equals(required) ? " and pick a form." : "."));
        }
        keep(store, table, request, "user_id", "forms", "quicknote", "email_address", "first_name", "last_name");
        return Accounts.success();
    }

    /** {"success":false,"message":…}, the failure these screens show. */
    private static Map<String, Object> failed(String message) {
        Map<String, Object> answer = Accounts.failure(message);
        answer.put("message", answer.remove("msg"));
        return answer;
    }
}
