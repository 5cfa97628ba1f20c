// The replacement for the app's server, which can't be had: a small HTTP server that answers the
// paths of api.md from the records it keeps in memory. Run it with the README's command; the app
// finds it through the system property garratec.url.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {

    /** What a path answers: a Map or List that becomes the JSON body. */
    public interface Handler {
        Object handle(Request request);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;
    private String baseUrl;

    /** Registers the handler of one path, e.g. "login.php" for /api/login.php. */
    public void route(String path, Handler handler) {
        routes.put("/api/" + path, handler);
    }

    public Store store() {
        return store;
    }

    /** The address the app is pointed at, e.g. http://localhost:8080/ */
    public String baseUrl() {
        return baseUrl;
    }

    public static Server start(int port) throws IOException {
        Server server = new Server();
        new Accounts(server).register();
        new Records(server).register();
        new Immunizations(server).register();
        new Appointments(server).register();
        new Journey(server).register();
        new Mail(server).register();
        new Forms(server).register();
        new Transition(server).register();
        new Learn(server).register();
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.http.start();
        server.baseUrl = "http://localhost:" + server.http.getAddress().getPort() + "/";
        return server;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = store.file(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Request request = new Request(exchange, this);
            Object answer;
            synchronized (store) {
                answer = handler.handle(request);
            }
            send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0], "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server replacement at " + server.baseUrl()
                + " - start the app with -Dgarratec.url=" + server.baseUrl());
    }
}
