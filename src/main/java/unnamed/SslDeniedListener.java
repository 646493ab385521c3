/*
 * Dialog click handler that cancels the dialog, logs an SSLDenied event for the URL's host,
 * records the denial in NetworkState with the refresh timestamp, and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

public class SslDeniedListener
    implements android.content.DialogInterface.OnClickListener
{

    public final SslDeniedContext parent;

    public SslDeniedListener(SslDeniedContext parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        parent.dialog.cancel();
        EventLogger.logEvent(UrlUtils.extractHost(parent.url), "net", "SSLDenied", "1");
        NetworkState.setSslDenied(NetworkState.getRefreshTimestamp());
        parent.activity.finish();
    }

}
