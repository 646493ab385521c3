// Stands in for a part of a library that is not served.
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public abstract class MeasurementApi {
    public MeasurementApi(Object delegate) {
    }

    public abstract int getMaxUserProperties(String origin);

    public abstract long generateEventId();

    public abstract String getCurrentScreenName();

    public abstract String getCurrentScreenClass();

    public abstract String getAppId();

    public abstract String getLastScreenName();

    public abstract List getConditionalUserProperties(String origin, String name);

    public abstract Map getUserProperties(String origin, String name, boolean includeInternal);

    public abstract void beginAdUnitExposure(String adUnitId);

    public abstract void clearConditionalUserProperty(String origin, String name, Bundle bundle);

    public abstract void endAdUnitExposure(String adUnitId);

    public abstract void logEvent(String origin, String name, Bundle bundle);

    public abstract void setConditionalUserProperty(Bundle bundle);
}
