// Stand-in for the app's backend: POST /feedback stores feedback, GET /speed streams bytes for the speed test.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Raw JSON bodies of the feedback requests received, oldest first. */
    public static final List<String> FEEDBACKS = new CopyOnWriteArrayList<>();
    static final int SPEED_BYTES = 4 * 1024 * 1024;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("StubServer on http://localhost:" + port + "/ (POST /feedback, GET /speed)");
    }

    /** Starts the server on [port]; call stop(0) on the result to end it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/feedback", StubServer::feedback);
        server.createContext("/speed", StubServer::speed);
        server.start();
        return server;
    }

    static void feedback(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        FEEDBACKS.add(body);
        String answer = field(body, "content").isBlank() || field(body, "contactInformation").isBlank()
                ? "{\"code\":400,\"message\":\"content and contactInformation are required\",\"data\":null}"
                : "{\"code\":200,\"message\":\"ok\",\"data\":\"feedback " + FEEDBACKS.size() + " received\"}";
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static void speed(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, SPEED_BYTES);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream os = ex.getResponseBody()) {
            for (int sent = 0; sent < SPEED_BYTES; sent += chunk.length) os.write(chunk);
        }
    }

    /** The string value of a top-level JSON field, "" when missing or null. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
