/*
 * Kept at runtime, so the annotation can be read by reflection from the service method's
 * parameters.
 */
package retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A query parameter named {@link #value()}. A string is sent as it is, any other value as its
 * JSON; a string that starts with "?" is a ready-made query and is appended to the address raw.
 * A null value is left out.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
    /**
     * The name written before the value in the query string.
     */
    String value();
}
