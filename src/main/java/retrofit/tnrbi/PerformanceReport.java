/*
 * One-method callback taking a mutable map of record fields by name.
 */
package retrofit.tnrbi;

import java.util.HashMap;

/** Receives the record of every successful call (see AppInfoOut.getAppInfoDataV2). */
public interface PerformanceReport {

    void send(HashMap<String, Object> params);
}
