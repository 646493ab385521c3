/*
 * Holds a style's id and photo attachment metadata; the fields carry @SerializedName but no
 * @Expose, so a Gson requiring @Expose skips them all.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.SerializedName;

public class LTStyleInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("photoAttachmentId")
    public String photoAttachmentId;

    @SerializedName("photoFileName")
    public String photoFileName;

    @SerializedName("photoFileSize")
    public String photoFileSize;

    @SerializedName("photoHashCode")
    public String photoHashCode;

}
