// Stands in for a part of a library that is not served.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class Mc0 implements ManagedDelegate {
    public Mc0(Fragment fragment, MapDelegateView delegate) {
    }

    public void j(NG callback) {
    }

    @Override
    public void restoreState(Activity activity, Bundle savedState, Bundle persistentState) {
    }

    @Override
    public void dismiss() {
    }
}
