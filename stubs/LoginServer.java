// Stand-in for the app's backend login page, gsp/api/login.php, which cannot be had here.
// It serves POST /gsp/api/login.php: the form fields user and pass are checked against
// stubs/accounts.txt (a line "user pass" each) and the answer is {"error":false} on a match,
// else {"error":true}. Start it from the project's root: java stubs/LoginServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/gsp/api/login.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            boolean match = Files.readAllLines(Path.of("stubs", "accounts.txt"))
                    .contains(form.get("user") + " " + form.get("pass"));
            byte[] answer = ("{\"error\":" + !match + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        System.out.println("Login stand-in listening on 127.0.0.1:" + args[0]);
    }
}
