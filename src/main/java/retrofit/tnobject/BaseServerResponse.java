/*
 * Public mutable fields filled by GsonConverter and CachedRestApiLoader; data holds JSON as text,
 * not a parsed object.
 */
package retrofit.tnobject;

/**
 * The common answer envelope. data is the raw JSON text of the answer's data node; isFromCache is
 * set when the answer came from the local cache rather than the server.
 */
public class BaseServerResponse {

    public String msg;

    public String data;

    public boolean isFromCache;
}
