// Stand-in for the app's backend login page, https://backend-host.example/gsp/api/login.php, which
// cannot be had here. It serves POST /gsp/api/login.php over TLS: the form fields user and pass are
// checked against stubs/accounts.txt (a line "user pass" each) and the answer is {"error":false} on a
// match, else {"error":true}. It is reached as an HTTPS proxy on 127.0.0.1:PORT that tunnels every
// CONNECT to that page, with a certificate for backend-host.example that keytool makes at start in
// target/login-standin.p12 (password standin). Start it from the project's root:
// java stubs/LoginServer.java PORT
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LoginServer {

    public static void main(String[] args) throws Exception {
        Path keys = Path.of("target", "login-standin.p12");
        Files.createDirectories(keys.getParent());
        Files.deleteIfExists(keys);
        new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keystore", keys.toString(), "-storepass", "standin", "-alias", "backend", "-keyalg", "RSA",
                "-dname", "CN=backend-host.example", "-ext", "SAN=dns:backend-host.example")
                .inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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

        ServerSocket proxy = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("Login stand-in listening on 127.0.0.1:" + args[0]);
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, server.getAddress().getPort())).start();
        }
    }

    // Reads the CONNECT request up to its blank line, answers 200 and pipes both ways to the TLS page.
    private static void tunnel(Socket client, int page) {
        try (client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), page)) {
            InputStream in = client.getInputStream();
            int last = 0, b;
            while ((b = in.read()) >= 0 && (last = (last << 8) | b) != 0x0d0a0d0a) { }
            if (b < 0) return;
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(backend.getOutputStream());
                    backend.shutdownOutput();
                } catch (Exception closed) { }
            });
            up.start();
            backend.getInputStream().transferTo(client.getOutputStream());
            up.join();
        } catch (Exception closed) { }
    }
}
