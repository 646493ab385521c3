/*
 * Carries the Alipay signing parameters together with the list of items being paid, as mapped from
 * JSON by Gson.
 */
package com.prinevel.v2.model.payment;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AlipayPayment {
    @SerializedName("alipayParametersBean")
    public AlipayParametersBean alipayParametersBean;
    @SerializedName("paymentInfos")
    public List<AlipayPaymentInfo> paymentInfos;


    public static class AlipayParametersBean {
        /**
         * Here the JSON names differ from the field names: preSign fills preString and sign_type
         * fills signType.
         */
        @SerializedName("preSign")
        public String preString;
        @SerializedName("sign")
        public String sign;
        @SerializedName("sign_type")
        public String signType;
    }
}
