/*
 * Adds a SharedPreferences cache to RestApiLoader: onStartLoading reads the entry and may deliver
 * it before, or instead of, a server load, and loadInBackground stores every non-null server
 * result. Each entry is text holding the write time, the result's class name and its Gson JSON,
 * and is read back by reflection on that class name. A null or empty key turns caching off both
 * ways.
 */
package retrofit.tncache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import retrofit.tnclient.RestApiLoader;
import retrofit.tnobject.BaseServerResponse;

/**
 * A RestApiLoader that keeps each answer under a key (the caller's: the address plus the JSON of
 * the request data) and answers from it while it is younger than invalidTime. A cached answer is
 * delivered first, marked isFromCache; then the server is asked and its answer delivered and
 * stored, unless the caller wants the cache alone (isUseCache: a cached answer is returned
 * directly; isOnlyCache: the API is served from the cache when it has the answer).
 */
public abstract class CachedRestApiLoader<D, S> extends RestApiLoader<D, S> {

    private static final String PREFERENCES = "ralderel_rest_cache";

    private static final Gson GSON = new Gson();

    private final String cacheKey;

    private final long invalidTime;

    private final boolean isUseCache;

    private final boolean isOnlyCache;

    public CachedRestApiLoader(Context context, S service, String cacheKey, long invalidTime,
                               boolean isUseCache, boolean isOnlyCache) {
        super(context, service);
        this.cacheKey = cacheKey;
        this.invalidTime = invalidTime;
        this.isUseCache = isUseCache;
        this.isOnlyCache = isOnlyCache;
    }

    @Override
    protected void onStartLoading() {
        D cached = readCache();
        if (cached != null) {
            // Set before delivery, so a listener asking isFromCache during deliverResult sees
            // true.
            mIsFromCache = true;
            deliverResult(cached);
            // Either flag stops here; with neither, a fresh entry is shown at once and then
            // refreshed from the server.
            if (isUseCache || isOnlyCache) {
                return;
            }
        }
        forceLoad();
    }

    @Override
    public D loadInBackground() {
        D data = super.loadInBackground();
        // Cleared once the server answers, so the next delivery reports a server result.
        mIsFromCache = false;
        if (data != null) {
            writeCache(data);
        }
        return data;
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Stored as "timestamp,class name,JSON". */
    private void writeCache(D data) {
        if (cacheKey == null || cacheKey.length() == 0) {
            return;
        }
        String value = System.currentTimeMillis() + "," + data.getClass().getName() + "," + GSON.toJson(data);
        preferences().edit().putString(cacheKey, value).apply();
    }

    @SuppressWarnings("unchecked")
    private D readCache() {
        if (cacheKey == null || cacheKey.length() == 0) {
            return null;
        }
        String value = preferences().getString(cacheKey, null);
        if (value == null) {
            return null;
        }
        try {
            int first = value.indexOf(',');
            int second = value.indexOf(',', first + 1);
            long time = Long.parseLong(value.substring(0, first));
            // With invalidTime 60000, an entry written 59999 ms ago is used and one written 60000
            // ms ago is not.
            if (System.currentTimeMillis() - time >= invalidTime) {
                return null;
            }
            // The stored class name brings a subclass back as its own type; the JSON is everything
            // after the second comma, so commas inside it do no harm.
            Object data = GSON.fromJson(value.substring(second + 1), Class.forName(value.substring(first + 1, second)));
            if (data instanceof BaseServerResponse) {
                ((BaseServerResponse) data).isFromCache = true;
            }
            return (D) data;
        } catch (Exception e) {
            return null;
        }
    }
}
