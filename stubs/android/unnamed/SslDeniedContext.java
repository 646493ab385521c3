// Stands in for a part of a library that is not served.
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class SslDeniedContext {
    public Dialog dialog;
    public String url;
    public Activity activity;
}
