// Stands in for a part of a library that is not served.
package unnamed;

import java.util.concurrent.Executor;

public final class OkResult {
    public OkResult(Executor executor, NameLookup lookup, ClockSource clock, ConfigSource config, EventLogger logger) {
    }
}
