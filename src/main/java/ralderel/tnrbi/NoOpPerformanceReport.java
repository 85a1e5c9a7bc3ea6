package ralderel.tnrbi;

import java.util.HashMap;

final class NoOpPerformanceReport implements PerformanceReport {
  @Override public void send(HashMap<String, Object> params) {
    // No operation.
  }
}
