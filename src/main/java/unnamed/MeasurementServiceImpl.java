/*
 * Implements MeasurementApi by delegating to parts of a MeasurementApp. Event, screen, app-id and
 * user-property calls go to the EventStore captured at construction, and event ids come from the
 * app's id generator. Ad-unit exposure begin and end go to the exposure tracker with the app
 * clock's current time. No state is kept here beyond the two references.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceImpl extends MeasurementApi {
    public final MeasurementApp app;
    public final EventStore eventStore;

    public MeasurementServiceImpl(MeasurementApp app) {
        super(null);
        // app is checked before getEventStore is called on it.
        NullChecks.checkNotNull(app);
        this.app = app;
        // The store is read once, so a later replacement of the app's store is not seen here. The
        // one exception is clearConditionalUserProperty, which fetches the store again.
        this.eventStore = app.getEventStore();
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        // The name check runs only for its effect, and any origin that passes gets the fixed limit
        // 25.
        this.eventStore.checkName(origin);
        return 25;
    }

    @Override
    public final long generateEventId() {
        return this.app.getIdGenerator().nextEventId();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.eventStore.getScreenName();
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.eventStore.getScreenClass();
    }

    @Override
    public final String getAppId() {
        return this.eventStore.getAppId();
    }

    @Override
    public final String getLastScreenName() {
        return this.eventStore.getScreenName();
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return this.eventStore.getConditionalProperties(origin, name);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return this.eventStore.getUserProperties(origin, name, includeInternal);
    }

    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        // Both ends of an exposure take their time from the same clock, so begin and end times are
        // comparable.
        this.app.getExposureTracker().beginExposure(adUnitId, this.app.getClock().now());
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        this.app.getEventStore().clearConditionalProperty(origin, name, bundle);
    }

    @Override
    public final void endAdUnitExposure(String adUnitId) {
        this.app.getExposureTracker().endExposure(adUnitId, this.app.getClock().now());
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        this.eventStore.logEvent(origin, name, bundle);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        this.eventStore.setConditionalProperty(bundle);
    }
}
