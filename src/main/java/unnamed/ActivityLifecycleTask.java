/*
 * Callback that, when run, restores an activity's state by passing the stored activity and its two
 * bundles to restoreState on the delegate that LifecycleManager.getDelegate returns for the owner.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleTask implements Callback {
    public final LifecycleManager owner;
    public final Activity activity;
    public final Bundle savedState;
    public final Bundle persistentState;

    public ActivityLifecycleTask(LifecycleManager owner, Activity activity, Bundle savedState, Bundle persistentState) {
        this.owner = owner;
        this.activity = activity;
        this.savedState = savedState;
        this.persistentState = persistentState;
    }

    @Override
    public final void run(CallbackEvent callbackEvent) {
        // The callback event argument is not used.
        LifecycleManager.getDelegate(this.owner).restoreState(this.activity, savedState, persistentState);
    }

    @Override
    public final int getPriority() {
        return 0;
    }
}
