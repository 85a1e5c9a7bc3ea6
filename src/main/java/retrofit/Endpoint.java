/*
 * RestAdapter reads only getUrl, and only when a call supplies no URL argument.
 */
package retrofit;

/** The base address a service falls back to when a call names no address of its own. */
public interface Endpoint {

    String getUrl();

    String getName();
}
