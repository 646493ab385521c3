// Stands in for a part of a library that is not served.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public interface ManagedDelegate {
    void restoreState(Activity activity, Bundle savedState, Bundle persistentState);

    void dismiss();
}
