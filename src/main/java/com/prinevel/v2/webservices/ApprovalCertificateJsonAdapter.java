package com.prinevel.v2.webservices;

import com.prinevel.v2.model.report.ApprovalCertificateBean;

/**
 * Writes ApprovalCertificateBean with its null fields kept (see NullKeepingJsonSerializer).
 */
public class ApprovalCertificateJsonAdapter extends NullKeepingJsonSerializer<ApprovalCertificateBean> {
}
