package com.prinevel.v2.webservices;

import com.prinevel.v2.model.order.AIOrderSupplierBean;

/**
 * Writes AIOrderSupplierBean with its null fields kept (see NullKeepingJsonSerializer).
 */
public class OrderSupplierJsonAdapter extends NullKeepingJsonSerializer<AIOrderSupplierBean> {
}
