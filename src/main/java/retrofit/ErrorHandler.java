/*
 * On the callback path the handler is still called, but the throwable it returns is ignored.
 */
package retrofit;

/**
 * Sees every failed call before it is reported; what it returns is thrown to a synchronous caller
 * (an unchecked throwable as it is, any other wrapped).
 */
public interface ErrorHandler {

    Throwable handleError(TNError error);
}
