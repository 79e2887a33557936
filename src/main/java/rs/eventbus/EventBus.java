/*
 * Dispatches events to annotated methods by reflection. register walks an object's class and its
 * superclasses and stores each one-parameter @Subscribe method under its parameter type. post
 * tests every stored type against the event, so a method taking a supertype or interface also
 * receives subtypes. unregister drops an object's methods from every list. The concurrent map and
 * copy-on-write lists let registering or unregistering happen during a post without a
 * ConcurrentModificationException.
 */
package rs.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client's one event bus: {@link #register} finds the {@link Subscribe} methods of an object (private ones too),
 * {@link #post} calls each one whose parameter type the event is an instance of, on the posting thread.
 */
public class EventBus {
    private static final Logger log = LoggerFactory.getLogger(EventBus.class);

    /** One subscribing method on the object that registered it. */
    public static final class Subscriber {
        final Object target;
        final Method method;

        Subscriber(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }

    /** Subscribers by the event class they take. */
    private final Map<Class<?>, List<Subscriber>> subscribers = new ConcurrentHashMap<>();

    public void register(Object object) {
        // The walk stops before Object, so Object's methods are never scanned, while inherited
        // subscribers are all stored with the same target.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Annotated methods with no parameter or several are skipped without any error.
                if (method.getAnnotation(Subscribe.class) == null || method.getParameterCount() != 1) {
                    continue;
                }
                // Without this, invoking a private subscriber from post would fail with
                // IllegalAccessException.
                method.setAccessible(true);
                // Registering the same object twice stores its methods twice, so each event then
                // reaches them twice.
                subscribers.computeIfAbsent(method.getParameterTypes()[0], k -> new CopyOnWriteArrayList<>())
                        .add(new Subscriber(object, method));
            }
        }
    }

    public void unregister(Object object) {
        for (List<Subscriber> list : subscribers.values()) {
            // Matches by identity, so a distinct but equal object keeps its subscriptions; lists
            // left empty stay in the map.
            list.removeIf(s -> s.target == object);
        }
    }

    public void post(Object event) {
        for (Map.Entry<Class<?>, List<Subscriber>> entry : subscribers.entrySet()) {
            // isInstance is false for null, so posting null reaches no subscriber.
            if (!entry.getKey().isInstance(event)) {
                continue;
            }
            for (Subscriber s : entry.getValue()) {
                try {
                    s.method.invoke(s.target, event);
                } catch (InvocationTargetException e) {
                    // The subscriber's own exception is logged with its cause, and the loop goes
                    // on to the remaining subscribers.
                    log.warn("{} threw on {}", s.method, event, e.getCause());
                } catch (IllegalAccessException e) {
                    log.warn("could not call {}", s.method, e);
                }
            }
        }
    }
}
