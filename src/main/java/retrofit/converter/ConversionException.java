/*
 * Checked exception GsonConverter throws when the body cannot be read or its JSON does not fit the
 * wanted type, so callers must handle it.
 */
package retrofit.converter;

/** An answer's body could not be read as the expected type. */
public class ConversionException extends Exception {

    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ConversionException(Throwable throwable) {
        super(throwable);
    }
}
