/*
 * ConfigManager reads this annotation at runtime from each getter of a config interface.
 */
package rs.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** One setting: its getter's stored key, label and place in the list. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigItem {
    /**
     * -1 when the setting gives no place.
     */
    int position() default -1;

    /**
     * Stored as group.keyName, so renaming it leaves earlier saved values unread.
     */
    String keyName();

    String name();

    String description() default "";

}
