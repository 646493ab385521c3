package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents that let the user pick a file or photo to attach, and reading their results. The camera
 * writes its photo to one file in the app's cache, which the next photo replaces.
 */
public abstract class FileChooser {
    /** Photos are scaled down to at most this many pixels on their longer side. */
    private static final int MAX_PHOTO_SIDE = 2048;

    /**
     * Any openable document; the caller wraps it in a chooser.
     */
    public static Intent createPickFileIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * Takes a photo into the camera file (started with request code 301 by the callers).
     */
    public static Intent createCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getFileUri(context, getCameraFile(context)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Picks an image from the gallery (request code 300).
     */
    public static Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    private static File getCameraFile(Context context) {
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        return new File(dir, "photo.jpg");
    }

    /**
     * The image a gallery result names, else the camera file.
     */
    public static Uri getResultUri(Context context, Intent data) {
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return AppUtils.getFileUri(context, getCameraFile(context));
    }

    public static Uri getFile(Context context, Intent data) {
        return getResultUri(context, data);
    }

    public static Bitmap getBitmap(Activity activity, int resultCode, Intent data) {
        return getBitmapFromResult(activity, resultCode, data);
    }

    /**
     * The chosen or taken photo, scaled down; null when the user cancelled or it cannot be read.
     */
    public static Bitmap getBitmapFromResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || activity == null) {
            return null;
        }
        Uri uri = getResultUri(activity, data);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int side = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (side / options.inSampleSize > MAX_PHOTO_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("FileChooser", "Cannot read the photo " + uri, e);
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache under the name (".jpg" added when it has no
     * extension).
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        File dir = new File(context.getCacheDir(), "photos");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, name.contains(".") ? name : name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return file;
    }
}
