/*
 * Names the prefix ConfigManager puts before each key of an interface; runtime retention lets it
 * read the annotation by reflection.
 */
package rs.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The group a config interface's keys are stored under. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigGroup {
    String value();
}
