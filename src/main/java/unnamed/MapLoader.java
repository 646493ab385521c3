/*
 * Defers building the map until both an Activity and a DG callback have been supplied, in either
 * order. NG callbacks registered before then are queued and handed over once the map exists. Each
 * setter stores its value and calls tryLoadMap, which returns early once b() is non-null.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MapLoader extends LifecycleManager {
    public final Fragment fragment;
    /**
     * Holds the NG callbacks added while b() was null; they are drained and the list is cleared
     * after a successful load.
     */
    public final List pendingCallbacks = new ArrayList();
    public DG mapCallback;
    public Activity activity;

    public MapLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(DG callback) {
        this.mapCallback = callback;
        tryLoadMap();
    }

    public final void addMapCallback(NG callback) {
        if (b() != null) {
            ((Mc0) b()).j(callback);
        } else {
            this.pendingCallbacks.add(callback);
        }
    }

    public final void tryLoadMap() {
        // Needs both activity and mapCallback, and returns early when b() already has a value, so
        // the setters can call this repeatedly.
        if (this.activity == null || this.mapCallback == null || b() != null) {
            return;
        }
        try {
            yB.a(this.activity);
            MapDelegateView delegate = Ye0.a(this.activity, null).w0(BF.Z0(this.activity));
            // A null delegate leaves the queue untouched, so a later call can try again.
            if (delegate == null) {
                return;
            }
            // After the new Mc0 is delivered, the queued callbacks are passed to b() in the order
            // they were added, and then the queue is cleared.
            this.mapCallback.a(new Mc0(this.fragment, delegate));
            Iterator iterator = this.pendingCallbacks.iterator();
            while (iterator.hasNext()) {
                ((Mc0) b()).j((NG) iterator.next());
            }
            this.pendingCallbacks.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } catch (GooglePlayServicesNotAvailableException e2) {
        }
    }

    /**
     * Static helper that sets the activity and then retries the load.
     */
    public static void setActivityAndTryLoad(MapLoader mapLoader, Activity activity) {
        mapLoader.activity = activity;
        mapLoader.tryLoadMap();
    }
}
