package com.prinevel.v2.webservices;

import com.prinevel.v2.model.order.AIOrderGeneralInfoBean;

/**
 * Writes AIOrderGeneralInfoBean with its null fields kept (see NullKeepingJsonSerializer).
 */
public class OrderGeneralInfoJsonAdapter extends NullKeepingJsonSerializer<AIOrderGeneralInfoBean> {
}
