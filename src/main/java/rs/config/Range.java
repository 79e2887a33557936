/*
 * Gives the lowest and highest value a number setting may take; left unset, it allows zero up to
 * the largest int.
 */
package rs.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The bounds of a number setting. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Range {
    int min() default 0;

    int max() default Integer.MAX_VALUE;
}
