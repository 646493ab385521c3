/*
 * Gson payload for cancelling an order; the constructor takes all five values in field order, so
 * callers must pass orderId, reason, description, remark and cancelBy in that sequence, and
 * nothing is validated or defaulted.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.SerializedName;

public class AICancelOrderBean {
	@SerializedName("orderId")
	public String orderId;
	@SerializedName("reason")
	public String reason;
	@SerializedName("description")
	public String description;
	@SerializedName("remark")
	public String remark;
	@SerializedName("cancelBy")
	public String cancelBy;

	public AICancelOrderBean(String orderId, String reason, String description, String remark, String cancelBy) {
		this.orderId = orderId;
		this.reason = reason;
		this.description = description;
		this.remark = remark;
		this.cancelBy = cancelBy;
	}
}
