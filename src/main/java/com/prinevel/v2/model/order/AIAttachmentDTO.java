package com.prinevel.v2.model.order;

import unnamed.JsonField;

public class AIAttachmentDTO {
	@JsonField("id")
	public String id;
	@JsonField("label")
	public String label;
	@JsonField("fileName")
	public String fileName;
	@JsonField("fileSize")
	public Long fileSize;
	@JsonField("fileHashcode")
	public String fileHashcode;

	/**
	 * The id stays null here. Arguments come in the order hash, name, size, label, and the hash
	 * goes into fileHashcode.
	 */
	public AIAttachmentDTO(String hashcode, String fileName, Long fileSize, String label) {
		this.label = label;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.fileHashcode = hashcode;
	}
}
