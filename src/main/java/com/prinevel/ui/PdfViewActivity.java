/*
 * Shows a report PDF passed in by file path and lets the user close, save, share, reorder, approve
 * or reject it. launchWithOptions builds the intent extras that onCreate reads back: file path,
 * report id, service type, title, reference and approve/reject visibility. A reorder calls
 * OrderManager.createOrder, and its result is handed to handleReorderResponse on the main thread.
 * Approve and reject open child screens under one shared request code, and onActivityResult passes
 * their result on to this activity's caller. A local broadcast on BROADCAST_MAIN_NAVIGATION closes
 * the screen; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.prinevel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.v2.model.report.ReportPreview;
import com.prinevel.v2.webservices.model.OrderDetailResponse;

import java.io.File;

import unnamed.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrderManager;
import unnamed.OrderNavigator;
import unnamed.ProductCatalog;
import unnamed.ReportCache;
import unnamed.UserSession;

public class PdfViewActivity extends BaseActivity {
    public TextView titleView;
    /**
     * Null when the intent has no PDF_FILE_NAME extra; Save then does nothing.
     */
    public File pdfFile;
    public View reorderButton;
    public View shareButton;
    public View approveRejectLayout;
    /**
     * Cached report found by reportId in onCreate; when it is null the share and reorder buttons
     * are hidden.
     */
    public ReportPreview reportPreview;
    /**
     * Read from REPORT_ID and passed on to the approve and reject screens.
     */
    public String reportId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdf_viewer_activity);
        getWindow().setLayout(-1, -1);  // match parent width and height
        setupActionBar();

        reportId = getIntent().getStringExtra("REPORT_ID");

        String path = getIntent().getStringExtra("PDF_FILE_NAME");
        if (path != null) {
            pdfFile = new File(path);
        }
        titleView = (TextView) findViewById(R.id.tvTitle);
        reorderButton = findViewById(R.id.btnReOrder);
        shareButton = findViewById(R.id.btnMenuShare);

        //ACTION BAR
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.btnReOrder).setOnClickListener(this);
        findViewById(R.id.btnMenuSave).setOnClickListener(this);
        findViewById(R.id.btnMenuShare).setOnClickListener(this);
        approveRejectLayout = findViewById(R.id.layoutApproveReject);
        View approveBtn = approveRejectLayout.findViewById(R.id.btnApprove);
        View rejectBtn = approveRejectLayout.findViewById(R.id.btnReject);

        approveBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);

        // onCreate requires the launching intent to carry extras; launchWithOptions always puts
        // them.
        Bundle bundle = getIntent().getExtras();
        // The value is a View visibility constant and defaults to GONE; launchWithOptions always
        // passes GONE, so the bar shows only when a launcher sets another value.
        int approveRejectVisibility = bundle.getInt("PDF_SHOW_APPROVE_REJECT", View.GONE);
        approveRejectLayout.setVisibility(approveRejectVisibility);

        // A missing or empty title keeps the layout's own text; launchWithOptions puts the
        // file_viewer string here and the caller's title under EXTRA_REFERENCE.
        String title = bundle.getString("EXTRA_TITLE");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        TextView tvRef = (TextView) findViewById(R.id.tvRef);
        String ref = bundle.getString("EXTRA_REFERENCE");
        if (!TextUtils.isEmpty(ref)) {
            tvRef.setText(ref);
        }

        reportPreview = ReportCache.getInstance().findReport(reportId);
        if (reportPreview == null) {
            shareButton.setVisibility(View.GONE);
            reorderButton.setVisibility(View.GONE);
        } else {
            // The reorder button stays visible but is disabled when the cached report's type
            // cannot be reordered.
            reorderButton.setEnabled(reportPreview.getType().canReorder());
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("BROADCAST_MAIN_NAVIGATION"));
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.setCurrentScreen(this, "PDFView", null);
    }

    @Override
    public boolean isCustomToolbarEnabled() {
        return false;
    }

    // ============================================================================================
    // ACTION BAR
    // ============================================================================================
    @Override
    public void onClick(View view) {
        // All taps from the action bar and the approve/reject buttons arrive here and are
        // dispatched by view id; every branch except close logs one analytics event.
        if (view.getId() == R.id.btnClose) {
            finish();
        } else if (view.getId() == R.id.btnReOrder) {
            reorder();
            analytics.logEvent("reorder", null);
        } else if (view.getId() == R.id.btnMenuSave) {
            analytics.logEvent("save_pdf", null);
            // The save event is logged even when there is no file to export.
            if (pdfFile != null) {
                AppUtils.exportFile(this, pdfFile);
            }

        } else if (view.getId() == R.id.btnMenuShare) {
            shareReport();
            analytics.logEvent("share_report", null);

        } else if (view.getId() == R.id.btnApprove) {
            analytics.logEvent("approve", null);
            openApproveScreen();

        } else if (view.getId() == R.id.btnReject) {
            analytics.logEvent("reject", null);
            openRejectScreen();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Approve and reject both use request code 4369; only result codes 8465 and 8466 are
        // copied to this activity's result and hide the approve/reject bar, while any other result
        // leaves it shown.
        if (requestCode == 4369) {
            if (resultCode == 8465 || resultCode == 8466) {
                setResult(resultCode);
                approveRejectLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The file path is read again from the intent instead of using pdfFile.
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the URI from AppUtils.getFileUri,
     * and the wildcard MIME type lets any receiving app appear in the chooser.
     */
    public final void shareReport() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_out_this_qima_report));
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String fileName = getIntent().getStringExtra("PDF_FILE_NAME");
        sendIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(fileName)));
        sendIntent.setType("*/*");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    /**
     * Returns silently when PDF_FILE_TYPE or PDF_FILE_ID is missing, which is always so after
     * launch(); a type that cannot be reordered shows a dialog instead. Otherwise it shows loading
     * and asks OrderManager.createOrder for an order using the session's user id.
     */
    public final void reorder() {
        ServiceType type = (ServiceType) getIntent().getSerializableExtra("PDF_FILE_TYPE");
        if (type == null) {
            return;
        }
        if (!type.canReorder()) {
            AppUtils.createOkDialog(this, "", getString(R.string.reorder_not_available_msg), null);
            return;
        }

        String id = getIntent().getStringExtra("PDF_FILE_ID");
        if (id == null) return;

        showLoading();
        // Success goes to handleReorderResponse and errors go to handleError; hideLoading is wired
        // only to completion.
        disposables.add(
                OrderManager.createOrder(
                        UserSession.getInstance().getToken(this).userId, id,
                        type).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Object it) -> { //success
                                    handleReorderResponse(type, (OrderDetailResponse) it);
                                }
                                , it -> { //onError
                                    handleError((Throwable) it);
                                }
                                , this::hideLoading

                        ));

    }

    public final void handleReorderResponse(ServiceType type, OrderDetailResponse response) {
        // validateReorder decides whether to continue; only on true is the order response handed
        // to OrderNavigator.
        if (!ProductCatalog.validateReorder(type, response, this)) return;
        OrderNavigator.startReorder(this, type, response, true);
    }


    public final void openApproveScreen() {
        Intent intent = new Intent(this, ReportApproveActivity.class);
        intent.putExtra("REPORT_ID", reportId);
        // The result comes back to onActivityResult under the request code shared with the reject
        // screen.
        startActivityForResult(intent, 4369);
    }

    public final void openRejectScreen() {
        Intent intent = new Intent(this, ReportRejectActivity.class);
        intent.putExtra("REPORT_ID", reportId);
        // Same request code as the approve screen, so onActivityResult cannot tell the two apart
        // by request code.
        startActivityForResult(intent, 4369);
    }

    /**
     * Finishes on any intent that matches the filter it was registered with in onCreate.
     */
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }
    // ============================================================================================
    // STATIC METHODS
    // ============================================================================================
    public static void launch(Context context, String title, File file) {
        // Passes no report id and no service type, so reorder() returns early for screens opened
        // this way.
        launchWithOptions(context, title, file, null, null);
    }

    /**
     * report must be non-null because its absolute path is read. The same reportId is stored under
     * both PDF_FILE_ID and REPORT_ID, the caller's title becomes the reference line, and the
     * header gets the file_viewer string.
     */
    public static void launchWithOptions(Context context, String title, File report, String reportId, ServiceType type) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("PDF_FILE_ID", reportId);
        intent.putExtra("PDF_FILE_TYPE", type);
        intent.putExtra("PDF_FILE_NAME", report.getAbsolutePath());
        intent.putExtra("REPORT_ID", reportId);
        intent.putExtra("EXTRA_TITLE", context.getString(R.string.file_viewer));
        intent.putExtra("EXTRA_REFERENCE", title);
        intent.putExtra("PDF_SHOW_APPROVE_REJECT", View.GONE);
        context.startActivity(intent);
    }
}
