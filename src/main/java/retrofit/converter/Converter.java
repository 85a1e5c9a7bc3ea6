/*
 * Two-way mapping between bodies and objects: fromBody reports unreadable input as
 * ConversionException, while toBody declares no checked failure.
 */
package retrofit.converter;

import java.lang.reflect.Type;

import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/** Turns an answer's body into the service method's return type, and a value into a request body. */
public interface Converter {

    Object fromBody(TypedInput body, Type type) throws ConversionException;

    TypedOutput toBody(Object object);
}
