/*
 * Uses reflection on a launcher object to reach its frame: either the object itself, or the value
 * of the first non-static field of a frame type, searching from its class upward.
 */
package rx.lang;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import rx.swing.JFrame;

/** Finds the window of the client's launcher. */
public final class Launchers {
    private Launchers() {
    }

    /**
     * The launcher itself when it is a frame, else the frame in its first instance field of a
     * frame type, looking from its own class up; null when there is none or it is not set.
     */
    public static JFrame frame(Object launcher) {
        if (launcher == null || launcher instanceof JFrame) {
            return (JFrame) launcher;
        }
        // Subclass fields are tried before superclass fields; within a class the order is that of
        // getDeclaredFields.
        for (Class<?> type = launcher.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (JFrame.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        // Returns the first match even when it holds null, without trying later
                        // fields.
                        return (JFrame) field.get(launcher);
                    } catch (IllegalAccessException | RuntimeException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
