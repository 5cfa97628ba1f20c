package com.garratec;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import server.Server;
import server.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement once for the whole test run and points the app at it, unless
 * garratec.url already names a server; waits for the app's answers on the main looper; and the
 * steps the tests share: accounts made on the server, a stored login, the screen and alert shown.
 */
public final class TestServer {

    private static final AtomicInteger accounts = new AtomicInteger();
    private static Server server;

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("garratec.url") == null) {
            server = Server.start(0);
            System.setProperty("garratec.url", server.baseUrl());
        }
        // Retrofit answers on the main thread only when it sees Android's VM, as on a device;
        // OkHttp keeps the JVM's platform.
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestServer.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // The app keeps its one progress dialog in a static, which outlives the last test's window;
        // FileProvider keeps the roots of the last test's external storage.
        Field progress = Utils.class.getDeclaredField("progressDialog");
        progress.setAccessible(true);
        progress.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, as Retrofit answers there. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the server's answer");
    }

    /** The rows the server replacement started here keeps in the table, e.g. "email_pdf". */
    public static List<Store.Row> rows(String table) {
        return server.store().table(table);
    }

    /** Posts the form fields (name, value, name, value ...) to /api/path and answers the JSON reply. */
    public static JSONObject post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("garratec.url") + "api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }

    /** The bytes the URL answers. */
    public static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A new account on the server ("3" patient, "2" doctor) with password "secret"; answers its user_id. */
    public static String register(String firstName, String lastName, String role) throws Exception {
        String email = firstName.toLowerCase() + "." + accounts.incrementAndGet() + "." + System.nanoTime() + "@example.com";
        return post("register.php", "first_name", firstName, "last_name", lastName, "email_address", email,
                "password", "secret", "user_role", role)
                .getJSONArray("user_details").getJSONObject(0).getString("user_id");
    }

    /** Stores the login as the app does after a successful login. */
    public static void signIn(String userId, String role) {
        StoreUserData store = new StoreUserData(RuntimeEnvironment.getApplication());
        store.setString("USER_ID", userId);
        store.setString("USER_ROLE", role);
        store.setString("USER_NAME", "Tester");
        store.setString("USER_EMAIL", "tester@example.com");
        store.setString("USER_IMAGE", "");
    }

    /** The user_id of the login stored. */
    public static String user() {
        return new StoreUserData(RuntimeEnvironment.getApplication()).getString("USER_ID");
    }

    /** The fragment shown in the activity's content_main. */
    public static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** The message of the dialog shown last (alerts of Utils.showAlert and the app's own dialogs). */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The server replacement started here, e.g. to let a test route a path to a failing handler. */
    public static Server server() {
        return server;
    }
}
