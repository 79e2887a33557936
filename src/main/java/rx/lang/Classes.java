package rx.lang;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/** Class-path look-ups. */
public final class Classes {
    private Classes() {
    }

    /**
     * {@link Class#getResource}, except that the class file of a loaded class that the class path
     * does not hold as a file, as on Android where classes are in dex, is named by a
     * {@code classpath:} URL rather than null: the class is there, only not readable.
     */
    public static URL getResource(Class<?> type, String name) {
        URL found = type.getResource(name);
        // Only class files get the fallback; any other missing name stays null.
        if (found != null || !name.endsWith(".class")) {
            return found;
        }
        // A leading slash means a path from the class-path root; otherwise the name is relative to
        // the package, so Foo.class in a.b gives a/b/Foo.class and the class name a.b.Foo.
        String path = name.startsWith("/") ? name.substring(1)
                : type.getPackage().getName().replace('.', '/') + "/" + name;
        try {
            // Loaded without initialising, so no static initialiser runs just to test whether the
            // class is present.
            Class.forName(path.substring(0, path.length() - ".class".length()).replace('/', '.'),
                    false, type.getClassLoader());
            return new URL("classpath", null, -1, "/" + path, new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    throw new IOException(u + " is compiled into dex, not held as a file");
                }
            });
        } catch (ClassNotFoundException e) {
            // The class cannot be loaded either, so it is absent.
            return null;
        } catch (MalformedURLException e) {
            // A handler is given, so a malformed URL is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
