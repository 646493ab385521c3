package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.EnumMap;
import java.util.Map;

/**
 * Measures how long a screen's loads take and logs each finished or failed one as a "load_time"
 * event. A load that was never started is not logged.
 */
public final class LoadTracker {

    private final Map<LoadTrace, Long> startTimes = new EnumMap<>(LoadTrace.class);

    /**
     * Starting a load again restarts its clock.
     */
    public void start(LoadTrace trace) {
        startTimes.put(trace, SystemClock.elapsedRealtime());
    }

    public void stop(LoadTrace trace) {
        end(trace, true);
    }

    public void finish(LoadTrace trace) {
        end(trace, true);
    }

    public void fail(LoadTrace trace) {
        end(trace, false);
    }

    private void end(LoadTrace trace, boolean success) {
        Long started = startTimes.remove(trace);
        if (started == null) return;
        Bundle params = new Bundle();
        params.putString("trace", trace.name());
        params.putLong("duration_ms", SystemClock.elapsedRealtime() - started);
        params.putString("result", success ? "success" : "failure");
        Analytics.logEvent("load_time", params);
    }
}
