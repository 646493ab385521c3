package com.prinevel.v2.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.AppUtility;
import unnamed.Attachment;
import unnamed.Exposed;
import unnamed.JsonField;

public class FileInfo {
	/**
	 * Read from "id", or from "fileHashcode" when the payload uses that key.
	 */
	@Exposed
	@JsonField(alternate = "fileHashcode", value = "id")
	public String id;

	@Exposed
	@JsonField("fileName")
	public String fileName;

	@Exposed
	@JsonField("fileSize")
	public Long fileSize;

	@Exposed
	@JsonField("fileType")
	public String fileType;

	@Exposed
	@JsonField("srcId")
	public String srcId;

	@Exposed
	@JsonField("version")
	public Integer version;

	@Exposed
	@JsonField("createDate")
	public String createDate;

	@Exposed
	@JsonField("updateDate")
	public String updateDate;

	/**
	 * Undoes URL encoding for display. For example, "my%20file+1.pdf" becomes "my file 1.pdf".
	 */
	public String getDisplayFileName() {
		try {
			return URLDecoder.decode(fileName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the raw name, still encoded.
			return fileName;
		}
	}

	public int getFileTypeIcon() {
		return AppUtility.getFileIconRes(fileName);
	}

	/**
	 * Copies only id, size and name; type, version, source and dates are dropped.
	 */
	public Attachment toAttachment() {
		Attachment att = new Attachment();
		att.id = id;
		att.fileSize = fileSize;
		att.fileName = fileName;
		return att;
	}
}
