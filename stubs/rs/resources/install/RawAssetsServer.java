/*
 * Serves /assets/raw.zip on loopback, zipping the folder's regular files again for each request.
 * The files go in sorted path order under relative names with forward slashes. start returns the
 * running server, and main prints its port.
 */
package rs.resources.install;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the raw-assets download host: an HTTP server on 127.0.0.1 that answers
 * GET /assets/raw.zip with a zip of the files in one folder, made at each request. RawsDownloader
 * reaches it through the setting "runex.downloads" (http://127.0.0.1:PORT).
 * Hand run: java -cp ... rs.resources.install.RawAssetsServer PORT FOLDER
 */
public final class RawAssetsServer {

    private RawAssetsServer() {
    }

    public static void main(String[] args) throws IOException {
        final HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("raw assets of " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts serving; port 0 takes any free port (the server's address tells which).
     */
    public static HttpServer start(int port, Path folder) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/assets/raw.zip", exchange -> {
            final byte[] zip = zip(folder);
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        return server;
    }

    private static byte[] zip(Path folder) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(folder)) {
            final List<Path> files = walk.filter(Files::isRegularFile).sorted().toList();
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
