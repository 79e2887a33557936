package rx.android;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

import rx.awt.Component;
import rx.awt.Container;

/**
 * Makes failures in plugin background tasks visible.
 */
public final class Watchdog {

    private static final String TAG = "RuneX";
    private static final int MAX_DEPTH = 2;

    /**
     * Compared by identity, so components whose equals are overridden are still each visited once.
     */
    private static final Set<Object> GUARDED = Collections.newSetFromMap(new IdentityHashMap<>());

    /** What happened the last time a panel was guarded. */
    private static volatile String why = "nothing guarded yet";
    public static String why() {
        return why;
    }

    private Watchdog() {
    }

    /** Marks a task that is already wrapped. */
    private interface Watched {
    }

    /**
     * Guards every scheduled executor reachable from a panel and returns how
     * many were found.
     */
    public static synchronized int guard(Object panel) {
        try {
            final int n = guard(panel, 0);
            why = n == 0 ? "no background executor found" : "guarded " + n + " executor(s)";
            return n;
        } catch (RuntimeException e) {
            // A reflection failure here must leave the panel working, so record
            // it and move on.
            why = "FAILED: " + e;
            Log.w(TAG, "could not guard a panel's executor: " + e);
            return 0;
        } finally {
            GUARDED.clear();
        }
    }

    private static int guard(Object obj, int depth) {
        // Depth 0 is the panel itself, so fields and children are followed two levels down.
        if (obj == null || depth > MAX_DEPTH || !GUARDED.add(obj)) {
            // GUARDED.add is also the loop guard: a panel holding a reference back
            // to its parent must not make us walk between them forever.
            return 0;
        }
        int guarded = 0;

        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                final Object value = field.get(obj);
                if (value == null) {
                    continue;
                }
                // Only fields declared exactly as ScheduledExecutorService are replaced, and a
                // proxy is taken as already wrapped so guarding twice does not wrap twice.
                if (field.getType() == ScheduledExecutorService.class && !(value instanceof Proxy)) {
                    final ScheduledExecutorService real = (ScheduledExecutorService) value;
                    // The field now points at the proxy; the executor behind it keeps running the
                    // same tasks.
                    field.set(obj, reporting(real));
                    guarded++;
                    Log.i(TAG, "guarded " + obj.getClass().getName() + "." + field.getName());
                } else if (value instanceof Component) {
                    // Components held in fields are followed down as well.
                    guarded += guard(value, depth + 1);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // One field that refuses reflection must not stop us from
                // guarding the rest.
            }
        }

        if (obj instanceof Container) {
            for (Component child : ((Container) obj).getComponents()) {
                guarded += guard(child, depth + 1);
            }
        }
        return guarded;
    }

    /**
     * A proxy that delegates every call to the executor, wrapping the tasks it
     * is given so their failures are reported.
     */
    private static ScheduledExecutorService reporting(ScheduledExecutorService delegate) {
        final InvocationHandler watchdog = (self, method, args) -> {
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    // Wraps tasks in place; other arguments such as delays and time units pass
                    // through unchanged.
                    args[i] = watched(args[i]);
                }
            }
            try {
                return method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                // Unwrapped so callers see the executor's own exception rather than a reflection
                // one.
                throw e.getCause();
            }
        };
        return (ScheduledExecutorService) Proxy.newProxyInstance(
                Watchdog.class.getClassLoader(),
                new Class<?>[]{ScheduledExecutorService.class},
                watchdog);
    }

    /**
     * Wraps a task so a failure is reported and then rethrown.
     *
     * <p>The wrapper is itself a {@link Runnable} or {@link Callable}, so the
     * executor is still given the kind of task it was called with.
     */
    @SuppressWarnings("unchecked")
    private static Object watched(Object task) {
        // A task already wrapped is passed on as it is, so it is never reported twice.
        if (task instanceof Runnable && !(task instanceof Watched)) {
            final Runnable ask = (Runnable) task;
            return (Runnable & Watched) () -> {
                try {
                    ask.run();
                } catch (Throwable t) {
                    Diagnostics.caught("plugin background task", t);
                    // Rethrown so the executor still sees the failure, for example to stop a
                    // repeating task.
                    throw t;
                }
            };
        }
        if (task instanceof Callable && !(task instanceof Watched)) {
            final Callable<Object> ask = (Callable<Object>) task;
            return (Callable<Object> & Watched) () -> {
                try {
                    return ask.call();
                } catch (Throwable t) {
                    Diagnostics.caught("plugin background task", t);
                    throw t;
                }
            };
        }
        return task;
    }
}
