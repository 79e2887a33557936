/*
 * Runs a daemon-thread HTTP server on loopback. It skips each request's header lines and answers
 * with every announcement posted so far, joined by <br>, then closes the connection. close ends
 * the loop.
 */
package rs.gui.broadcast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the server's broadcast feed, which {@link AnnouncementPanel} reads: an HTTP server
 * on 127.0.0.1 that answers any GET with the announcements posted to it so far, joined by {@code <br>}.
 */
public final class BroadcastFeed implements AutoCloseable {
    private final ServerSocket server;
    private final List<String> announcements = new CopyOnWriteArrayList<>();

    /** Listens on {@code port} (0: any free one) of 127.0.0.1. */
    public BroadcastFeed(int port) throws IOException {
        server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        Thread accepting = new Thread(this::serve, "broadcast-feed");
        accepting.setDaemon(true);
        accepting.start();
    }

    /** The feed's address, for the runex.broadcasts setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/broadcasts.php";
    }

    public void post(String announcement) {
        announcements.add(announcement);
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // the request's head; the feed answers every path alike
                }
                byte[] body = String.join("<br>", announcements).getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // a closed socket ends the loop; a dropped client is left
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
