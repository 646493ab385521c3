/*
 * Gson-mapped description of one attached file with its label, name, size as a nullable Long and
 * hash; the constructor fills every field except id, which only JSON reading can set.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.SerializedName;

public class AIAttachmentDTO {
	@SerializedName("id")
	public String id;
	@SerializedName("label")
	public String label;
	@SerializedName("fileName")
	public String fileName;
	@SerializedName("fileSize")
	public Long fileSize;
	@SerializedName("fileHashcode")
	public String fileHashcode;

	public AIAttachmentDTO(String hashcode, String fileName, Long fileSize, String label) {
		this.label = label;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.fileHashcode = hashcode;
	}
}
