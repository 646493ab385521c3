package com.prinevel.v2.webservices;

import com.prinevel.v2.model.order.AIOrderFactoryBean;

/**
 * Writes AIOrderFactoryBean with its null fields kept (see NullKeepingJsonSerializer).
 */
public class OrderFactoryJsonAdapter extends NullKeepingJsonSerializer<AIOrderFactoryBean> {
}
