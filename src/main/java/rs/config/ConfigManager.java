/*
 * Keeps plugin settings in one in-memory Properties table, which is loaded from the data file when
 * the manager is built and written back only by save. getConfig hands out proxies whose annotated
 * getters look up "group.key", convert the text to the getter's return type and fall back to the
 * interface's default body. setConfiguration turns a value into text, stores it and posts a
 * ConfigChanged event only when the text differs.
 */
package rs.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rs.eventbus.EventBus;
import rs.runelite.events.ConfigChanged;
import rs.util.AppPaths;
import rx.awt.Color;

/**
 * The plugins' settings, kept as "group.key" properties in {@code plugins.properties} in the data folder. A config
 * interface is answered by a proxy: a getter gives the stored value, or its default method's when none is stored.
 */
@Singleton
public class ConfigManager {
    private static final Logger log = LoggerFactory.getLogger(ConfigManager.class);

    private final EventBus eventBus;
    private final File file;
    private final Properties properties = new Properties();

    @Inject
    public ConfigManager(EventBus eventBus) {
        this(eventBus, new File(AppPaths.getBaseDirectory(), "plugins.properties"));
    }

    public ConfigManager(EventBus eventBus, File file) {
        this.eventBus = eventBus;
        this.file = file;
        // A missing file leaves the settings empty; a read failure is logged, and the client goes
        // on with whatever was loaded before it.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                log.warn("could not read {}", file, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getConfig(Class<T> type) {
        // Read once per proxy; an interface without @ConfigGroup never reads stored values, only
        // defaults.
        final ConfigGroup group = type.getAnnotation(ConfigGroup.class);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Methods declared on Object are answered here with no lookup: equality is identity,
            // the hash is the identity hash, and any other method, such as toString, gives the
            // type name followed by " proxy".
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return type.getName() + " proxy";
                }
            }
            final ConfigItem item = method.getAnnotation(ConfigItem.class);
            // Stored values are looked up only for annotated getters called with no arguments, and
            // the proxy passes null args for such a call.
            if (group != null && item != null && args == null) {
                final Object value = convert(getConfiguration(group.value(), item.keyName()), method.getReturnType());
                // A missing key, or text that convert rejects, falls through to the default.
                if (value != null) {
                    return value;
                }
            }
            if (!method.isDefault()) {
                return null;
            }
            // Runs the interface's own default body with the proxy as its receiver, so a default
            // that calls other getters still sees stored values.
            return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
                    .unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments(args);
        });
    }

    public String getConfiguration(String group, String key) {
        return properties.getProperty(group + "." + key);
    }

    /** Stores {@code value} (a Color as its ARGB number, an enum by name) and posts {@link ConfigChanged} if it changed. */
    public void setConfiguration(String group, String key, Object value) {
        // A Color becomes its ARGB integer in decimal, which convert reads back with its alpha
        // kept; a null value becomes the text "null".
        final String text = value instanceof Color ? String.valueOf(((Color) value).getRGB())
                : value instanceof Enum<?> ? ((Enum<?>) value).name() : String.valueOf(value);
        // setProperty returns the previous text, or null for a new key; equal text means nothing
        // changed, so no event is posted.
        final Object old = properties.setProperty(group + "." + key, text);
        if (text.equals(old)) {
            return;
        }
        final ConfigChanged changed = new ConfigChanged();
        changed.setGroup(group);
        changed.setKey(key);
        changed.setOldValue((String) old);
        changed.setNewValue(text);
        eventBus.post(changed);
    }

    /** Writes the settings to the data folder. */
    public void save() {
        // Creates the data folder first so that the first save does not fail on a missing
        // directory.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes the whole table and replaces the file; a write failure is only logged, and
            // the in-memory values are kept.
            properties.store(out, "plugin settings");
        } catch (IOException e) {
            log.warn("could not save {}", file, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(String text, Class<?> type) {
        if (text == null) {
            return null;
        }
        try {
            // parseBoolean never fails: any text except "true", in any letter case, reads as
            // false.
            if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(text);
            if (type == int.class || type == Integer.class) return Integer.parseInt(text);
            if (type == long.class || type == Long.class) return Long.parseLong(text);
            if (type == double.class || type == Double.class) return Double.parseDouble(text);
            if (type == String.class) return text;
            if (type == Color.class) return new Color(Integer.parseInt(text), true);
            if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, text);
        } catch (IllegalArgumentException e) {
            log.warn("stored value {} is no {}", text, type.getSimpleName());
        }
        return null;
    }
}
