package unnamed;

import java.io.File;

/**
 * A file attached to a draft or a report decision: the server's id once uploaded, its name and
 * size, and where it lies on the device (path for picked photos, localPath for picked files).
 */
public class Attachment {
    public String id;
    public String fileName;
    public Long fileSize;
    public String path;
    public String localPath;

    /**
     * The file name, or else the last part of the local path.
     */
    public String getDisplayName() {
        if (fileName != null) {
            return fileName;
        }
        String location = path != null ? path : localPath;
        return location != null ? new File(location).getName() : "";
    }
}
