/*
 * Marks a plugin class and carries the settings PluginManager reads by reflection, which is why
 * retention is RUNTIME.
 */
package rs.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** What a plugin is called and how it is switched. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginDescriptor {
    String name();

    String description() default "";

    String[] tags() default {};

    /**
     * Used only when no on/off state is stored and alwaysOn is false.
     */
    boolean enabledByDefault() default true;

    boolean hidden() default false;

    boolean developerPlugin() default false;

    boolean alwaysOn() default false;

    /** The key its on/off state is stored under; {@link #keyName} names the same, the class name stands in for both. */
    String configName() default "";

    /**
     * Read only when configName is empty; the chosen key is lowercased either way.
     */
    String keyName() default "";
}
