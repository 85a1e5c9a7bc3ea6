/*
 * Reporting implementation that discards every params map it receives.
 */
package retrofit.tnrbi;

import java.util.HashMap;

public final class NoOpPerformanceReport implements PerformanceReport {
  @Override public void send(HashMap<String, Object> params) {
    // No operation.
  }
}
