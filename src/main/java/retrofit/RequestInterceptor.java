/*
 * Called once per call, after the method's own parameters are read; null values are dropped,
 * headers replace same-named ones, and queries are appended.
 */
package retrofit;

/** Adds headers and query parameters to every request of an adapter just before it is sent. */
public interface RequestInterceptor {

    void intercept(RequestFacade request);

    interface RequestFacade {

        void addHeader(String name, String value);

        void addQueryParam(String name, String value);
    }
}
