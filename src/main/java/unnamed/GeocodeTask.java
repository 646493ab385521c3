package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.util.Consumer;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the first location of an address with the platform Geocoder off the main thread, and
 * hands it, or null when none is found, to the callback on the main thread.
 */
public class GeocodeTask extends AsyncTask<String, Void, Address> {
    public final Geocoder geocoder;
    public final Consumer<Address> callback;

    public GeocodeTask(Context context, Consumer<Address> callback) {
        this.geocoder = new Geocoder(context.getApplicationContext());
        this.callback = callback;
    }

    @Override
    protected Address doInBackground(String... addresses) {
        try {
            List<Address> found = geocoder.getFromLocationName(addresses[0], 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            Log.w("GeocodeTask", "Geocoding failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Address address) {
        callback.accept(address);
    }
}
