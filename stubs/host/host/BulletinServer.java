/*
 * Stand-in for the bulletin server, which can't be had here. It serves the bulletin texts of a
 * folder over HTTPS on this machine: the path as in the URL, the query ignored. Its certificate,
 * stubs/server/bulletin-server.p12 (password changeit), is self-signed for the three bulletin hosts.
 * Alone: java -cp target/test-classes host.BulletinServer FOLDER (port 443, as root).
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BulletinServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private final HttpsServer server;

    public BulletinServer(final File folder, File keystore, int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> serve(exchange, new File(folder, exchange.getRequestURI().getPath())));
    }

    private static void serve(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    public void start() {
        server.start();
    }

    public static void main(String[] args) throws Exception {
        new BulletinServer(new File(args[0]), new File("stubs/server/bulletin-server.p12"), 443).start();
    }
}
