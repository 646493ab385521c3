package com.prinevel.v2.model.order;

import unnamed.Exposed;
import unnamed.JsonField;

public class AIOrderColorBean {
	@Exposed
	@JsonField("seq")
	public Integer seq;
	@Exposed
	@JsonField("qty")
	public Integer qty;
	@Exposed
	@JsonField("colorDesc")
	public String colorDesc;

	public AIOrderColorBean() {
	}

	/**
	 * Takes primitives, so seq and qty are never null when built this way. The empty constructor
	 * leaves them null.
	 */
	public AIOrderColorBean(int seq, int qty, String colorDesc) {
		this.seq = seq;
		this.qty = qty;
		this.colorDesc = colorDesc;
	}
}
