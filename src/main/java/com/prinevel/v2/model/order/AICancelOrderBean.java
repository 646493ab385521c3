package com.prinevel.v2.model.order;

import unnamed.JsonField;

public class AICancelOrderBean {
	@JsonField("orderId")
	public String orderId;
	@JsonField("reason")
	public String reason;
	@JsonField("description")
	public String description;
	@JsonField("remark")
	public String remark;
	@JsonField("cancelBy")
	public String cancelBy;

	/**
	 * Each argument is copied into its field as given. None is checked for null or empty.
	 */
	public AICancelOrderBean(String orderId, String reason, String description, String remark, String cancelBy) {
		this.orderId = orderId;
		this.reason = reason;
		this.description = description;
		this.remark = remark;
		this.cancelBy = cancelBy;
	}
}
