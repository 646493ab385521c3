package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Deletes the files the signed-out user left in the app's external storage, such as photos taken
 * for attachments. The internal cache is cleared by UserSession.clearCache.
 */
public abstract class StorageCleaner {
    public static void clear(Context context) {
        deleteContents(context.getExternalCacheDir());
        deleteContents(context.getExternalFilesDir(null));
    }

    public static void deleteContents(File dir) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            AppUtils.deleteRecursively(file);
        }
    }
}
