package retrofit.tnclient;

/** Hands out the service implementation for an API interface. */
public interface RestApiProvider {

    <T> T getApiService(Class<T> cls);
}
