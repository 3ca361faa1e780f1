// Stand-in for the app's promo server: serves a folder's files over HTTP on 127.0.0.1 and points the code's *.example hosts at it.
package promoserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

public final class PromoServer {

    private PromoServer() {
    }

    /**
     * Serves the folder (a request for /a/b gets the file a/b in it) and sends every http and
     * https URL on a *.example host there; other https URLs are opened as http. The URL handler
     * can be set once per JVM, so this is called once. Returns the server's own address.
     */
    public static String start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        URL httpContext = new URL(base + "/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                String target = u.getHost().endsWith(".example") ? base + u.getFile() : u.toString().replaceFirst("^https", "http");
                return new URL(httpContext, target).openConnection();
            }
        });
        return base;
    }
}
