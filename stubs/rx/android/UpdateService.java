package rx.android;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Stand-in for the update service that {@link Updater} asks (setting {@code rx.updates}): it
 * publishes one release, a file with its version and notes. {@code <path>/latest} answers the
 * release as flat JSON, with the size and SHA-256 the file had when it was published, and
 * {@code <path>/download} sends the file as it is now. Nothing is published until
 * {@link #publish} is called, and {@code /latest} answers 404 until then.
 */
public final class UpdateService {
    private volatile String latest;
    private volatile File file;

    /** Serves the release under {@code path} on a server the caller starts, on 127.0.0.1. */
    public UpdateService(HttpServer server, String path) {
        server.createContext(path + "/latest", exchange -> {
            String body = latest;
            answer(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(path + "/download", exchange -> {
            File apk = file;
            answer(exchange, apk == null ? 404 : 200, apk == null ? new byte[0] : Files.readAllBytes(apk.toPath()));
        });
    }

    /** Publishes a release: its listing is worked out from the file's bytes now. */
    public void publish(int versionCode, String versionName, String notes, File apk) throws IOException {
        byte[] bytes = Files.readAllBytes(apk.toPath());
        StringBuilder sha = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sha.append(String.format("%02x", b));
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        latest = "{\"versionCode\":" + versionCode + ",\"versionName\":\"" + escape(versionName)
                + "\",\"notes\":\"" + escape(notes) + "\",\"size\":" + bytes.length + ",\"sha256\":\"" + sha + "\"}";
        file = apk;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
