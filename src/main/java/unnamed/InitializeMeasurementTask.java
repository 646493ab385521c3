/*
 * Background task that connects a MeasurementClient to its measurement service and then sends it
 * an initialize call. It creates the service from the context and stops with a warning if none
 * results. It then reads two versions of the measurement dynamite module and packs them, with the
 * optional values and the bundle, into InitializeParams. An exception at any step goes to
 * MeasurementClient.handleException instead of leaving run.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

public final class InitializeMeasurementTask extends BaseTask {
    public final MeasurementClient client;
    public final String primaryValue;
    public final String secondaryValue;
    public final Context context;
    public final Bundle bundle;

    public InitializeMeasurementTask(MeasurementClient client, String primaryValue, String secondaryValue, Context context, Bundle bundle) {
        super(client, true);
        this.client = client;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        try {
            String secondary;
            String primary;
            String tag;
            // The tag and both values are sent only if hasValidValues accepts the pair; otherwise
            // all three go as null together.
            if (MeasurementClient.hasValidValues(this.client, this.primaryValue, this.secondaryValue)) {
                secondary = this.secondaryValue;
                primary = this.primaryValue;
                tag = MeasurementClient.getTag(this.client);
            } else {
                tag = null;
                primary = null;
                secondary = null;
            }
            Preconditions.checkNotNull(this.context);
            MeasurementClient client = this.client;
            // The service is stored on the client and read back, so a null from createService ends
            // the task here.
            MeasurementClient.setService(client, client.createService(this.context, true));
            if (MeasurementClient.getService(this.client) == null) {
                Log.w(MeasurementClient.getTag(this.client), "Failed to connect to measurement client.");
                return;
            }
            int firstVersion = DynamiteModule.a(this.context, "com.google.android.gms.measurement.dynamite");
            int secondVersion = DynamiteModule.c(this.context, "com.google.android.gms.measurement.dynamite");
            // The larger version is sent, with a flag set only when the second is lower; for
            // example, 10 and 12 give 12 and false.
            int maxVersion = Math.max(firstVersion, secondVersion);
            InitializeParams params = new InitializeParams(79000L, maxVersion, secondVersion < firstVersion, tag, primary, secondary, this.bundle, ModuleVersion.get(this.context));
            ((MeasurementService) Preconditions.checkNotNull(MeasurementClient.getService(this.client))).initialize(RemoteObjectWrapper.wrap(this.context), params, this.timestamp);
        } catch (Exception ex) {
            // Includes failures of the remote initialize call itself.
            MeasurementClient.handleException(this.client, ex, true, false);
        }
    }
}
