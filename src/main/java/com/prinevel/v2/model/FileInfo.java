/*
 * Gson model of a stored file's metadata, whose id is read from either an id or a fileHashcode
 * key. It provides a URL-decoded display name, an icon resource that AppUtility picks from the
 * file name, and a conversion to Attachment.
 */
package com.prinevel.v2.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.AppUtility;
import unnamed.Attachment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileInfo {
	@Expose
	@SerializedName(alternate = "fileHashcode", value = "id")
	public String id;

	@Expose
	@SerializedName("fileName")
	public String fileName;

	@Expose
	@SerializedName("fileSize")
	public Long fileSize;

	@Expose
	@SerializedName("fileType")
	public String fileType;

	@Expose
	@SerializedName("srcId")
	public String srcId;

	@Expose
	@SerializedName("version")
	public Integer version;

	@Expose
	@SerializedName("createDate")
	public String createDate;

	@Expose
	@SerializedName("updateDate")
	public String updateDate;

	public String getDisplayFileName() {
		try {
			// URLDecoder also turns '+' into a space, so "my+file%20a.pdf" displays as "my file
			// a.pdf"; if the encoding is unsupported, the raw name is returned.
			return URLDecoder.decode(fileName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return fileName;
		}
	}

	public int getFileTypeIcon() {
		return AppUtility.getFileIconRes(fileName);
	}

	/**
	 * Only id, size and name are copied; type, source, version and dates are not carried over.
	 */
	public Attachment toAttachment() {
		Attachment att = new Attachment();
		att.id = id;
		att.fileSize = fileSize;
		att.fileName = fileName;
		return att;
	}
}
