package rx.android;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the player-count endpoint that {@link Beacon} posts to (setting {@code rx.count}):
 * takes each POSTed {@code {"id":...}} body, counts the posts and the distinct installs, and
 * answers 204; a body without an id is refused with 400.
 */
public final class CountEndpoint {
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"");

    private final AtomicInteger posts = new AtomicInteger();
    private final Set<String> installs = ConcurrentHashMap.newKeySet();

    /** Takes posts at {@code path} on a server the caller starts, on 127.0.0.1. */
    public CountEndpoint(HttpServer server, String path) {
        server.createContext(path, exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher id = ID.matcher(body);
            boolean counted = "POST".equals(exchange.getRequestMethod()) && id.find();
            if (counted) {
                installs.add(id.group(1));
                posts.incrementAndGet();
            }
            exchange.sendResponseHeaders(counted ? 204 : 400, -1);
            exchange.close();
        });
    }

    /** How many posts were counted. */
    public int posts() {
        return posts.get();
    }

    /** How many installs have been counted: the distinct ids posted. */
    public int installs() {
        return installs.size();
    }
}
