package com.prinevel.v2.model.payment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of the Alipay client to a payment, read from its raw form
 * "resultStatus={9000};memo={...};result={...}".
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String raw) {
        if (raw == null) return;
        // A value ends at the "}" that is followed by the next ";key={" or by the end.
        Matcher m = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)").matcher(raw);
        while (m.find()) {
            String key = m.group(1);
            if (key.equals("resultStatus")) {
                resultStatus = m.group(2);
            } else if (key.equals("result")) {
                result = m.group(2);
            } else if (key.equals("memo")) {
                memo = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
