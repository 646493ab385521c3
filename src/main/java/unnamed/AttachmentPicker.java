package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * Reads the name and size of a file the user picked, before it is uploaded.
 */
public abstract class AttachmentPicker {
    /**
     * Largest file, in bytes, that may be attached: 10 MB.
     */
    public static final long maxFileSize = 10L * 1024 * 1024;

    /**
     * The picked file's name and size (0 when the provider does not tell it), or null when the
     * uri cannot be read.
     */
    public static Attachment getAttachment(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        Attachment attachment = new Attachment();
        attachment.fileSize = 0L;
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            attachment.fileName = file.getName();
            attachment.fileSize = file.length();
            return attachment;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (nameIndex >= 0) {
                attachment.fileName = cursor.getString(nameIndex);
            }
            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                attachment.fileSize = cursor.getLong(sizeIndex);
            }
        } catch (SecurityException e) {
            return null;
        }
        if (attachment.fileName == null) {
            attachment.fileName = uri.getLastPathSegment();
        }
        return attachment;
    }
}
