package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.util.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
            List<Address> found = Build.VERSION.SDK_INT >= 33 ? lookUp(addresses[0])
                    : geocoder.getFromLocationName(addresses[0], 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException | InterruptedException e) {
            Log.w("GeocodeTask", "Geocoding failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Android 13's listener form of the lookup; an error gives no address.
     */
    private List<Address> lookUp(String address) throws InterruptedException {
        List<Address> found = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        geocoder.getFromLocationName(address, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.addAll(addresses);
                done.countDown();
            }

            @Override
            public void onError(String message) {
                done.countDown();
            }
        });
        done.await(30, TimeUnit.SECONDS);
        return found;
    }

    @Override
    protected void onPostExecute(Address address) {
        callback.accept(address);
    }
}
