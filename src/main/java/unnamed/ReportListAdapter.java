/*
 * Binds each ReportPreview of the list it shares with ReportListFragment to a report_list_item
 * row, reusing recycled rows. Every field, typeface and visibility is set on each call, so a
 * recycled row keeps nothing from the report it showed before. Taps on the row and on its approve
 * and reject buttons go back to the fragment's openReport and startApproveOrReject with the row's
 * report. The list is read live, so getCount and getItem follow whatever the fragment has put in
 * it.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.v2.model.report.ReportPreview;

import java.util.List;

/**
 * Rows of the Reports tab: type, title, reference, supplier, date, result and decision status, in
 * bold while unread. A tap opens the report; reports awaiting a decision offer approve and reject.
 * The list is the fragment's own, so the fragment notifies changes.
 */
public class ReportListAdapter extends BaseAdapter {
    public final ReportListFragment fragment;
    public final List<ReportPreview> reports;

    public ReportListAdapter(ReportListFragment fragment, List<ReportPreview> reports) {
        this.fragment = fragment;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public ReportPreview getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a report when the list changes order or
        // size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, because the list
        // adds the returned row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_item, parent, false);
        ReportPreview report = getItem(position);

        TextView titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(report.title);
        // Both typefaces are set on purpose: a recycled row that was bold for an unread report
        // turns normal again for a read one.
        titleView.setTypeface(null, report.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) view.findViewById(R.id.tvType)).setText(report.getType().getReportServiceTitle(parent.getContext()));
        ((TextView) view.findViewById(R.id.tvClientRefNo)).setText(report.getClientOrAiRef());
        ((TextView) view.findViewById(R.id.tvSupplier)).setText(report.getSupplierName());
        ((TextView) view.findViewById(R.id.tvInspectionDate)).setText(DateFormats.formatDate(report.serviceDate));

        TextView resultView = view.findViewById(R.id.tvReportStatusLabel);
        resultView.setText(report.getOverallResultDisplayText());
        resultView.setTextColor(report.getOverallResultDisplayColor());

        TextView statusView = view.findViewById(R.id.tvReportStatus);
        ReportPreview.Status status = report.getStatus();
        statusView.setVisibility(report.isAudit() ? View.GONE : View.VISIBLE);
        // Approved and Rejected get their own texts; any other status, null included, shows
        // awaiting_decision.
        statusView.setText(status == ReportPreview.Status.Approved ? R.string.txt_approved
                : status == ReportPreview.Status.Rejected ? R.string.txt_rejected : R.string.awaiting_decision);

        view.findViewById(R.id.layoutApproveRejectBtn).setVisibility(report.isAcceptableRejectable() ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind and capture this report, so a recycled row never
        // acts on the report it showed before; they are set even while the buttons are hidden.
        view.findViewById(R.id.btnApprove).setOnClickListener(v -> fragment.startApproveOrReject(report, true));
        view.findViewById(R.id.btnReject).setOnClickListener(v -> fragment.startApproveOrReject(report, false));
        view.setOnClickListener(v -> fragment.openReport(report));
        return view;
    }
}
