/*
 * Audit order detail that adds audit fields to the inspection detail it extends. The guideline
 * helpers search auditGuidelineOtherFields by fieldName and return the first match, or null when
 * the list is null or holds no match. isSurprisedAudit derives the announcement state from
 * orderAuditGeneral. The cancel and edit flags still come from the inherited orderExtra.
 */
package com.prinevel.v2.webservices.model;

import com.prinevel.v2.model.order.AIGuidelineOtherFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditGeneralBean;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Audit order detail
 */
public class OrderAuditDetailResponse extends OrderInspectionDetailResponse {
    @Expose
    @SerializedName("orderAuditFieldsList")
    public List<AIOrderAuditFieldBean> orderAuditFieldsList;

    @Expose
    @SerializedName("orderAuditGeneral")
    public AIOrderAuditGeneralBean orderAuditGeneral;
    // Extra guideline fields, looked up by field name
    @Expose
    @SerializedName("auditGuidelineOtherFields")
    public ArrayList<AIGuidelineOtherFieldBean> auditGuidelineOtherFields;
    // Ethical audit guide
    @Expose
    @SerializedName("ethicalAuditGuide")
    public String ethicalAuditGuide;

    /**
     * "auditScope".equals(...) keeps a bean with a null fieldName from throwing; a duplicate name
     * returns only the first bean.
     */
    public AIGuidelineOtherFieldBean getAuditScope() {
        if (auditGuidelineOtherFields == null) {
            return null;
        }
        return auditGuidelineOtherFields.stream()
                .filter(aiGuidelineOtherFieldBean -> "auditScope".equals(aiGuidelineOtherFieldBean.fieldName))
                .findFirst()
                .orElse(null);
    }

    /**
     * Same search as getAuditScope, for the name "categoryOfProducts".
     */
    public AIGuidelineOtherFieldBean getCategoryOfProducts() {
        if (auditGuidelineOtherFields == null) {
            return null;
        }
        return auditGuidelineOtherFields.stream()
                .filter(aiGuidelineOtherFieldBean -> "categoryOfProducts".equals(aiGuidelineOtherFieldBean.fieldName))
                .findFirst()
                .orElse(null);
    }

    /**
     * fieldName is dereferenced directly here, so every bean in the list must have a non-null
     * fieldName.
     */
    public AIGuidelineOtherFieldBean getMemberOfSedex() {
        if (auditGuidelineOtherFields != null) {
            for (AIGuidelineOtherFieldBean fieldBean : auditGuidelineOtherFields) {
                if (fieldBean.fieldName.equals("memberOfSedex")) {
                    return fieldBean;
                }
            }
        }
        return null;
    }

    /**
     * Case-insensitive, so "un-announced" gives true and "Announced" gives false; a null
     * orderAuditGeneral or announcementType gives false.
     */
    public boolean isSurprisedAudit() {
        return orderAuditGeneral != null &&
                "Un-Announced".equalsIgnoreCase(orderAuditGeneral.announcementType);
    }

}
