/*
 * Gson-mapped color line of an order with sequence, quantity and description; the empty
 * constructor leaves all three null, and the other sets them, boxing the int arguments to Integer.
 */
package com.prinevel.v2.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AIOrderColorBean {
	@Expose
	@SerializedName("seq")
	public Integer seq;
	@Expose
	@SerializedName("qty")
	public Integer qty;
	@Expose
	@SerializedName("colorDesc")
	public String colorDesc;

	public AIOrderColorBean() {
	}

	public AIOrderColorBean(int seq, int qty, String colorDesc) {
		this.seq = seq;
		this.qty = qty;
		this.colorDesc = colorDesc;
	}
}
