package unnamed;

import android.location.Address;

/**
 * Told whether an address could be placed on the map; result is null when it could not.
 */
public interface GeocodeListener {
    void onResult(boolean completed, Address result);
}
