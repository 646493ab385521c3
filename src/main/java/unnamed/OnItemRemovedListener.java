package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A screen holding a list of files: it opens a file and hears when a row has been removed.
 */
public interface OnItemRemovedListener {
    void openFile(Context context, File file);

    void onItemRemoved(int position);
}
