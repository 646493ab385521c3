/*
 * Holds a booking remark as a plain field with no Gson annotations.
 */
package com.prinevel.v2.model.order;

public class AISpecialInstruction {

    public String bookingRemark;
}
