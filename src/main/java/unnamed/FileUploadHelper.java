package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the multipart body of a picked file or photo from its content uri.
 */
public abstract class FileUploadHelper {

    /**
     * The file's bytes with its MIME type, or null when the uri cannot be read.
     */
    public static RequestBody createFilePart(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8 * 1024];
            int count;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            return RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), out.toByteArray());
        } catch (IOException | SecurityException e) {
            Log.w("FileUploadHelper", "Cannot read " + uri, e);
            return null;
        }
    }
}
