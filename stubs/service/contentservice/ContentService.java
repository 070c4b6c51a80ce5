// A stand-in for the Jain App's content web service (index.php?c=webservices&a=...),
// which cannot be had here. It serves stubs/service/contentservice/content.json for
// a=json and records the forms posted to a=sendFeedback and a=sendReport.
// Run from the project root: java stubs/service/contentservice/ContentService.java 8080
package contentservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentService {

    public static final Path CONTENT = Path.of("stubs/service/contentservice/content.json");

    /** One line per form received, in arrival order, e.g. "sendReport name=A phone=1 message=M type=aarti identifier=aarti-1". */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ContentService::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ContentService listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String a = "";
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("a=")) {
                    a = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                }
            }
            boolean index = ex.getRequestURI().getPath().endsWith("/index.php");
            if (index && a.equals("json")) {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                reply(ex, 200, Files.readAllBytes(CONTENT));
            } else if (index && (a.equals("sendFeedback") || a.equals("sendReport"))) {
                StringBuilder line = new StringBuilder(a);
                for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    line.append(' ').append(URLDecoder.decode(kv[0], StandardCharsets.UTF_8)).append('=')
                        .append(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                String text = line.toString().replace("\r", "\\r").replace("\n", "\\n");
                received.add(text);
                System.out.println(text);
                reply(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
