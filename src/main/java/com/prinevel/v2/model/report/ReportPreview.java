/*
 * Holds one report's summary fields from the server and turns its raw result and status strings
 * into display text, colors, icons and a decision state for the UI. Most of these getters first
 * classify the report as audit, LT or inspection by looking up serviceType through
 * ServiceType.getById, then branch on that class. Pass and fail are case-insensitive prefix tests
 * on overallResult. Strings and colors come from AiApplication.getAppContext(), so that context
 * must be available before any getter is called. The read flag lives only in this object, and
 * equality depends on id alone.
 */
package com.prinevel.v2.model.report;

import android.content.Context;
import android.text.TextUtils;

import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.de.ServiceType;

import java.util.Date;

import unnamed.AppUtility;
import androidx.core.content.ContextCompat;

public class ReportPreview {

    /**
     * Decision state of a report, derived by getStatus from different fields depending on the
     * service type.
     */
    public enum Status {
        WaitingForDecision,
        Approved,
        Rejected
    }

    public String factoryAddress;
    public String factoryCity;
    public String factoryName;
    public String id;
    public String orderId;
    public String orderNo;
    public String poNumber;
    public boolean read;
    public String reportRemark;
    public String reportStatus;
    public Date serviceDate;
    public int serviceType;
    public String serviceTypeText;
    public String inspectionLocation;
    public String clientStatus;
    public String title;
    public String currentStatus;
    public String supplierName;
    public String overallResult;
    public String riskIndicator;
    public String testResult;
    public String specResult;
    public String workmanshipResult;
    public String clientRefNo;
    public String inspectorName;
    public String productId;
    public String supplierId;
    public String supplierCountry;
    public String supplierAddress;
    public int clientRating;
    public String measurementResult;
    public String productName;

    /**
     * LT and inspection reports show a localized pass or fail for recognized prefixes, and any
     * other value is shown raw. Audit scores lose a trailing zero fraction. A null result gives
     * the localized N/A string.
     */
    public String getOverallResultDisplayText() {
        String overallResult = this.overallResult;

        if (isLT() || isInspection()) {
            Context context = AiApplication.getAppContext();

            if (isPassed()) return context.getString(R.string.pass);
            else if (isFailed()) return context.getString(R.string.fail);
        }
        else if (isAudit()) {
            // For example, "85.0" and "85.00" both become "85", but "85.50" stays as it is because
            // only zeros may follow the dot.
            if (overallResult != null) overallResult = overallResult.replaceAll("\\.0+$", "");
        }

        return overallResult != null ? overallResult : AiApplication.getAppContext().getString(R.string.na);
    }

    /**
     * Audits are colored by riskIndicator, not overallResult. LT and inspection reports are
     * colored by pass or fail. Anything unmatched, including a null indicator, falls through to
     * light gray.
     */
    public int getOverallResultDisplayColor() {
        Context context = AiApplication.getAppContext();

        if (isAudit()) {
            if ("Green".equalsIgnoreCase(riskIndicator)) return ContextCompat.getColor(context, R.color.green);
            else if ("Amber".equalsIgnoreCase(riskIndicator)) return ContextCompat.getColor(context, R.color.amber);
            else if ("Red".equalsIgnoreCase(riskIndicator)) return ContextCompat.getColor(context, R.color.red_asia);
        }
        else if (isLT() || isInspection()) {
            if (isPassed()) return ContextCompat.getColor(context, R.color.green);
            else if (isFailed()) return ContextCompat.getColor(context, R.color.red_asia);
        }

        return ContextCompat.getColor(context, R.color.gray_light_darkened);
    }

    public int getOverallResultLeftIcon() {
        // A return of 0 means no icon, because 0 is never a valid Android resource id.
        if (isAudit()) return 0;
        else if (isLT() || isInspection()) {
            if (isPassed()) return R.drawable.ic_20dp_check_pass;
            else if (isFailed()) return R.drawable.ic_20dp_check_failed;
        }

        return 0;
    }

    public boolean isFailed() {
        // Upper-casing first means "Fail", "FAILED" and "fail - minor" all count as failed.
        return overallResult != null && overallResult.toUpperCase().startsWith("FAIL");
    }

    public boolean isPassed() {
        return overallResult != null && overallResult.toUpperCase().startsWith("PASS");
    }

    /**
     * Performs the same lookup as getType; the isAudit, isLT and isInspection checks go through
     * getType.
     */
    public ServiceType getServiceType() {
        return ServiceType.getById(serviceType);
    }

    public String getClientRef() {
        // A null or empty reference becomes the localized N/A string.
        return TextUtils.isEmpty(clientRefNo) ? AiApplication.getAppContext().getString(R.string.na) : clientRefNo;
    }

    public String getClientOrAiRef() {
        // Falls back to orderNo when there is no client reference; that value is returned even if
        // it is null.
        return !TextUtils.isEmpty(clientRefNo) ? clientRefNo : orderNo;
    }

    public String getFactoryName() {
        // Non-empty names are passed through AppUtility.stripHtml before display.
        return TextUtils.isEmpty(factoryName) ? AiApplication.getAppContext().getString(R.string.na) : AppUtility.stripHtml(factoryName);
    }

    public String getSupplierName() {
        return TextUtils.isEmpty(supplierName) ? AiApplication.getAppContext().getString(R.string.na) : AppUtility.stripHtml(supplierName);
    }

    public int getSpecsDisplayColor() {
        // The whole string must equal "OK" or "Not OK", ignoring case; any other value is shown in
        // black.
        if ("OK".equalsIgnoreCase(specResult)) return ContextCompat.getColor(AiApplication.getAppContext(), R.color.green);
        if ("Not OK".equalsIgnoreCase(specResult)) return ContextCompat.getColor(AiApplication.getAppContext(), R.color.red_asia);

        return ContextCompat.getColor(AiApplication.getAppContext(), R.color.black);
    }

    public String getSpecsDisplayText() {
        if ("OK".equalsIgnoreCase(specResult)) return AiApplication.getAppContext().getString(R.string.report_result_ok);
        if ("Not OK".equalsIgnoreCase(specResult)) return AiApplication.getAppContext().getString(R.string.report_result_not_ok);

        // Empty or "N/A" values become the localized N/A string, and unknown values are shown raw.
        if (TextUtils.isEmpty(specResult) || "N/A".equalsIgnoreCase(specResult))
            return AiApplication.getAppContext().getString(R.string.na);

        return specResult;
    }

    public int getTestsDisplayColor() {
        // Unlike isPassed, this is a whole-string match on "Passed" or "Failed", so a value such
        // as "PASS" stays black.
        if ("Passed".equalsIgnoreCase(testResult)) return ContextCompat.getColor(AiApplication.getAppContext(), R.color.green);
        if ("Failed".equalsIgnoreCase(testResult)) return ContextCompat.getColor(AiApplication.getAppContext(), R.color.red_asia);

        return ContextCompat.getColor(AiApplication.getAppContext(), R.color.black);
    }

    public String getTestsDisplayText() {
        if ("Passed".equalsIgnoreCase(testResult)) return AiApplication.getAppContext().getString(R.string.passed);
        if ("Failed".equalsIgnoreCase(testResult)) return AiApplication.getAppContext().getString(R.string.failed);

        if (TextUtils.isEmpty(testResult) || "N/A".equalsIgnoreCase(testResult))
            return AiApplication.getAppContext().getString(R.string.na);

        return testResult;
    }

    public int getAQLColor() {
        // Workmanship is green only for exactly "Within AQL" and red only for exactly "Beyond
        // AQL", ignoring case.
        if ("Within AQL".equalsIgnoreCase(workmanshipResult)) return ContextCompat.getColor(AiApplication.getAppContext(), R.color.green);
        if ("Beyond AQL".equalsIgnoreCase(workmanshipResult)) return ContextCompat.getColor(AiApplication.getAppContext(), R.color.red_asia);

        return ContextCompat.getColor(AiApplication.getAppContext(), R.color.black);
    }

    public String getAQLResultDisplayText() {
        if ("Within AQL".equalsIgnoreCase(workmanshipResult)) return AiApplication.getAppContext().getString(R.string.within_aql);
        if ("Beyond AQL".equalsIgnoreCase(workmanshipResult)) return AiApplication.getAppContext().getString(R.string.beyond_aql);

        if (TextUtils.isEmpty(workmanshipResult) || "N/A".equalsIgnoreCase(workmanshipResult))
            return AiApplication.getAppContext().getString(R.string.na);

        return workmanshipResult;
    }

    public Status getStatus() {
        // LT reports read the textual reportStatus. Every other type compares currentStatus to the
        // codes "40" and "50". Any other value, including null, yields WaitingForDecision.
        if (isLT()) {
            if ("Approved".equalsIgnoreCase(reportStatus))
                return Status.Approved;
            else if ("Rejected".equalsIgnoreCase(reportStatus))
                return Status.Rejected;

            return Status.WaitingForDecision;
        }
        else {
            if ("40".equalsIgnoreCase(currentStatus))
                return Status.Approved;
            else if ("50".equalsIgnoreCase(currentStatus))
                return Status.Rejected;

            return Status.WaitingForDecision;
        }
    }

    public String getComment() {
        return reportRemark;
    }

    public boolean isAcceptableRejectable() {
        // Audits can never be accepted or rejected here. For example, an LT report with
        // reportStatus "Approved" gives false, and one with reportStatus null gives true.
        boolean result = isLT() && getStatus() == Status.WaitingForDecision;
        result |= isInspection() && getStatus() == Status.WaitingForDecision;

        return result;
    }


    public ServiceType getType() {
        return ServiceType.getById(serviceType);
    }

    public boolean isAudit() {
        return getType().isAudit();
    }

    public boolean isLT() {
        return getType().isLT();
    }

    public boolean isInspection() {
        return getType().isInspection();
    }

    public boolean isRead() {
        return read;
    }

    /**
     * This sets only the in-memory flag and does not persist anything.
     */
    public void markRead() {
        read = true;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReportPreview)) return false;

        ReportPreview other = (ReportPreview)obj;

        // Two previews with the same id are equal whatever their other fields hold. This object's
        // id must be non-null here, while hashCode maps a null id to 0.
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

}
