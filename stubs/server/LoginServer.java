// Stand-in for the app's sign-in (subscription check) and update server: every login is refused ("authorized": false).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on 127.0.0.1 (port 0 picks a free one). POST /android/login.php answers
 * {"authorized": false, "error": ..., "id": the request's id}; /android/update.php answers the
 * update field ({"version": 0} by default: nothing newer); any other path answers 200 (the
 * reachability check). url() is the value of the app's "mivorix.server" setting.
 */
public final class LoginServer {
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");
    private final HttpServer http;
    public volatile String update = "{\"version\":0}";
    public volatile String lastLogin;

    public LoginServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/android/login.php", exchange -> {
            lastLogin = read(exchange);
            Matcher id = ID.matcher(lastLogin);
            answer(exchange, "{\"authorized\":false,\"error\":\"Suscripcion no activa\",\"id\":\"" + (id.find() ? id.group(1) : "") + "\"}");
        });
        http.createContext("/android/update.php", exchange -> answer(exchange, update));
        http.createContext("/", exchange -> answer(exchange, "Mivorix"));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static String read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
