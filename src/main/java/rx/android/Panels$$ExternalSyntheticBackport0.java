/*
 * Static helpers for record-style classes: a hash that mixes the field values with the class, a
 * text such as "Point[x=1, y=2]" built from semicolon-separated field names, and an immutable set
 * of three.
 */
package rx.android;

import java.util.Arrays;
import java.util.Set;

public final class Panels$$ExternalSyntheticBackport0 {
    public static int hashWithClass(Class c, Object[] f) {
        return Arrays.hashCode(f) * 31 + c.hashCode();
    }

    public static String describeRecord(Object[] f, Class c, String n) {
            String[] names = n.length() == 0 ? new String[0] : n.split(";");
            StringBuilder s = new StringBuilder();
            s.append(c.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                // Names pair with values by index, so f needs at least as many entries as names.
                s.append(names[i]).append("=").append(f[i]);
                if (i != names.length - 1) s.append(", ");
            }
            return s.append("]").toString();
    }

    public static Set setOf(Object o1, Object o2, Object o3) {
        // Set.of throws on a null or duplicate element.
        return Set.of(o1, o2, o3);
    }
}
