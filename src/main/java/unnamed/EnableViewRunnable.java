/*
 * Runnable that re-enables the view given to its constructor each time it runs; the dialog
 * argument is only stored beside it.
 */
package unnamed;

import android.view.View;

import com.alipay.sdk.widget.c;

public class EnableViewRunnable implements Runnable {
    public final c widgetDialog;
    public final View view;

    public EnableViewRunnable(c dialog, View view) {
        this.widgetDialog = dialog;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
