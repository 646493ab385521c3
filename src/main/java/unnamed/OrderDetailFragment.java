/*
 * Shows the detail screen of one booked order: it reads the order from the hosting activity's
 * intent, starts the web requests that suit its service type (inspection, lab test or audit), and
 * builds the screen as a stack of cards in binding.container once all of them have answered. The
 * requests share the pendingRequests counter. Each fetch increments it before subscribing, and
 * each completion handler calls renderDetailIfReady, which decrements it and renders only at zero,
 * so any follow-up request started inside a success handler must be counted before that handler's
 * own decrement. Rendering reads shared fields that the handlers fill: detailResponse, supplier,
 * guidelines, attachments, categoryOfProducts and auditScope. Buttons open the change-date,
 * calendar, cancel and reorder flows. Attachments are cached under the app cache directory and
 * opened with a PDF viewer, an image dialog or another app.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.prinevel.AiApplication;
import com.prinevel.R;
import com.prinevel.de.Order;
import com.prinevel.de.ServiceType;
import com.prinevel.ui.PdfViewActivity;
import com.prinevel.ui.fragments.ReportFactoryMapFragment;
import com.prinevel.ui.view.DefaultCardLayout;
import com.prinevel.ui.view.ExpandableCardView;
import com.prinevel.ui.view.NameValueView1;
import com.prinevel.v2.model.Country;
import com.prinevel.v2.model.FileInfo;
import com.prinevel.v2.model.order.AIAuditGuideline;
import com.prinevel.v2.model.order.AIDistributionCountryDTO;
import com.prinevel.v2.model.order.AIOrderAuditFieldBean;
import com.prinevel.v2.model.order.AIOrderAuditGeneralBean;
import com.prinevel.v2.model.order.AIOrderColorBean;
import com.prinevel.v2.model.order.AIOrderExtraBean;
import com.prinevel.v2.model.order.AIOrderGeneralInfoBean;
import com.prinevel.v2.model.order.AIOrderPriceMandayBean;
import com.prinevel.v2.model.order.AIOrderProdReferenceBean;
import com.prinevel.v2.model.order.AIOriginCountryDTO;
import com.prinevel.v2.model.order.LTStyleInfo;
import com.prinevel.v2.model.product.AIInspectionProductBookingBean;
import com.prinevel.v2.model.product.AIProductBean;
import com.prinevel.v2.model.product.AIProductChecklistBean;
import com.prinevel.v2.model.supplier.AIContactBean;
import com.prinevel.v2.model.supplier.AISupplierContactInfoBean;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.AuditGuideline;
import com.prinevel.v2.webservices.model.OrderAuditDetailResponse;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse2;
import com.prinevel.v2.webservices.model.OrderLTDetailResponse;
import com.prinevel.v2.webservices.model.ProductType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Acts as the single OnClickListener for the four buttons registered in setupClickListeners; the
 * other listeners are lambdas. Most state is public and mutable: the load handlers write it and
 * renderDetailIfReady reads it. A new kind of data therefore needs a field here plus a counted
 * fetch.
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Last vertical scroll offset seen by updateFabVisibility; the next offset is compared with it
     * to tell scrolling down from scrolling up.
     */
    public int lastScrollY;
    /**
     * Kept so that a second tap on Cancel dismisses a still-visible dialog before a new one is
     * shown; dateDialog follows the same pattern.
     */
    public CancelOrderDialog cancelDialog;
    public ChangeDateDialog dateDialog;
    public FragmentOrderDetailBinding binding;
    public Order order;

    /**
     * Holds whichever subtype the fetch for this service type stored:
     * OrderInspectionDetailResponse, OrderAuditDetailResponse or OrderLTDetailResponse.
     * renderDetailIfReady casts it according to the service type, so the fetch branch and the
     * render branch must agree.
     */
    public OrderDetailResponse detailResponse;
    /**
     * Recreated empty on each load. onAttachmentsLoaded fills it from every attachment request,
     * which means one per inspection product or one for an audit order. For lab tests it is filled
     * at render time from the response's own attachment list.
     */
    public ArrayList<FileInfo> attachments;
    /**
     * Audit guideline list from fetchGuidelines; findGuideline scans it, so it must be loaded
     * before any audit card is rendered.
     */
    public List<AIAuditGuideline> guidelines;
    /**
     * Only onSupplierLoaded writes it. While it is null, addSupplierCard skips both the supplier
     * card and the map card.
     */
    public AISupplierDetailBean supplier;
    /**
     * The file last chosen from the Files card; openSelectedFile reads it instead of taking a
     * parameter.
     */
    public FileInfo selectedFile;
    /**
     * Built together with the fragment; its item callback is openImageViewer, which receives the
     * image list and the tapped position.
     */
    public final ImageAdapter imageAdapter = new ImageAdapter(this::openImageViewer);

    /**
     * Number of outstanding load requests. loadOrderDetail resets it to zero, every fetch
     * increments it before subscribing, and only renderDetailIfReady decrements it; the screen is
     * built when it reaches zero.
     */
    public int pendingRequests;
    /**
     * Resolved entries for the audit's scope and category of products, looked up by refValue in
     * constant mappings. They stay null when the lookup is skipped, fails or finds no match, and
     * the matching general-info rows are then left out.
     */
    public AIAuditGuideline auditScope;
    public AIAuditGuideline categoryOfProducts;

    /**
     * The supplier card currently on screen; addMapCard appends the map container to it, so
     * addSupplierCard must assign it first.
     */
    public DefaultCardLayout supplierCard;

    /**
     * Times the detail load, from loadOrderDetail to the end of a full render, and the file
     * download started in openFile.
     */
    public LoadTracker loadTracker;

    // region lifecycle: onCreate

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tracker is created before onCreateView triggers the first load. The order comes from
        // the hosting activity's intent extra named order, not from fragment arguments, and every
        // later step reads it, so the activity must be started with that extra.
        loadTracker = new LoadTracker();

        //Read arguments
        order = (Order) getActivity().getIntent().getExtras().get("order");
    }

    //endregion

    // region Activity result

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 returning RESULT_OK closes this screen with RESULT_OK as well, the same
        // way a successful cancellation does.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            this.finishWithResult();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh reloads from scratch; loadOrderDetail first clears the cards and the pending
        // subscriptions.
        loadOrderDetail();
    }

    // endregion

    // region View requests

    /**
     * Open the re-order screen for the given order detail
     */
    public final void openOrderDetail(OrderDetailResponse response) {

        //if allow to open order
        if (!ProductCatalog.validateReorder(order.ServiceType, response, getActivity())) {
            return;
        }

        // Receives the response emitted by OrderManager.createOrder in reorder(). If
        // ProductCatalog.validateReorder rejects it, nothing opens; otherwise the reorder flow
        // starts for the same service type.
        OrderNavigator.startReorder(getActivity(), order.ServiceType, response, true);
    }

    // endregion

    //region lifecycle: onCreateView

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate layout
        this.binding = FragmentOrderDetailBinding.inflate(inflater, container, false);

        //Set the title with order service type
        if (order.ServiceType.isLT()) {
            // Lab tests get the generic testing title for now; renderDetailIfReady replaces it
            // with an inquiry or request title once submissionType is known.
            binding.tvServiceTitle.setText(R.string.dashboard_tab_testing);
        } else {
            binding.tvServiceTitle.setText(this.order.ServiceType.getLocalizedName());
        }

        //Check if the service type is LT, user can't edit
        if (order.ServiceType.isLT()) {
            // Lab test orders never show the change-date button; for other types,
            // renderDetailIfReady sets its enabled state from isEditable().
            this.binding.btnChangeServiceDate.setVisibility(View.GONE);
        }

        //if the auto sync calendar been turn-off (user do it by himself)
        //we will show add to calendar button, otherwise is hidden
        int kAutoSyncCalendar = PreferenceStore.getInt(requireContext(),"kAutoSyncCalendar", -1);
        // A stored value of 1 means automatic calendar sync is on, so the manual button is hidden.
        // The default of -1 for an unset preference, and any other value, keep it visible.
        this.binding.btnAddToCalendar.setVisibility(kAutoSyncCalendar == 1 ? View.GONE : View.VISIBLE);

        //re-order will be enable if the order service type can reorder
        this.binding.btnReOrder.setEnabled(order.ServiceType.canReorder());

        //listen to button click
        setupClickListeners();

        //setup screen and load order detail
        this.binding.productImages.rvImages.setAdapter(this.imageAdapter);

        // The first load starts only after the adapter and listeners are attached, because
        // rendering writes into binding; onRefresh repeats the same call later.
        this.loadOrderDetail();

        return this.binding.getRoot();
    }

    private void setupClickListeners() {
        // The four buttons route to onClick; the toolbar and scroll callbacks use lambdas instead.
        this.binding.btnChangeServiceDate.setOnClickListener(this);
        this.binding.btnAddToCalendar.setOnClickListener(this);
        this.binding.btnCancelOrder.setOnClickListener(this);
        this.binding.btnReOrder.setOnClickListener(this);
        // A tap anywhere on the toolbar root acts as back navigation.
        this.binding.toolbar.getRoot().setOnClickListener(v -> onBackClick(v));
        // The cast picks NestedScrollView's own setOnScrollChangeListener overload for the lambda;
        // every scroll event then feeds updateFabVisibility.
        this.binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void onBackClick(View view) {
        // Delegates to the hosting activity's back handling instead of finishing the activity
        // here.
        getActivity().onBackPressed();
    }

    //endregion

    // region Click event
    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id, and each branch logs an analytics event before
        // acting. Reorder logs through the analytics field rather than Analytics2.
        if (view.getId() == R.id.btnAddToCalendar) {
            Analytics2.logClick("BtnAddToCalendar", getScreenName());
            // The calendar entry is written only after PermissionX reports the calendar
            // permissions as granted.
            requestCalendarPermission();

        } else if (view.getId() == R.id.btnChangeServiceDate) {
            Analytics2.logClick("BtnChangeOrderDate", getScreenName());
            showDatePicker();

        } else if (view.getId() == R.id.btnReOrder) {
            analytics.logEvent("reorder", null);
            reorder();

        } else if (view.getId() == R.id.btnCancelOrder) {
            Analytics2.logClick("BtnCancelOrder", getScreenName());

            // A cancel dialog that is still showing is dismissed before a new one is created, so
            // at most one is visible. Its success callback closes this screen with RESULT_OK.
            if (cancelDialog != null && cancelDialog.isVisible()) {
                cancelDialog.dismiss();
            }
            cancelDialog = new CancelOrderDialog(order.getClientRefOrQimaRef(), order, () -> finishWithResult());
            cancelDialog.showDialog(getChildFragmentManager());
        }
    }

    public final void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset matters for showing or hiding the bottom bar.
        updateFabVisibility(scrollY);
    }

    //endregion

    //region Loading data and updating view

    public final void loadOrderDetail() {
        // Without a network connection the load is skipped entirely: no spinner appears, the
        // counter is untouched and the existing cards stay.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            return;
        }
        loadTracker.start(LoadTrace.LoadOrderDetail);

        // The order of these resets matters. Clearing disposables drops the subscriptions of an
        // earlier load, so their callbacks do not decrement the new counter. The container is
        // emptied because rendering only appends cards. pendingRequests then starts again at zero.
        disposables.clear();
        this.binding.container.removeAllViews();
        pendingRequests = 0;
        // A fresh list is needed because the inspection and audit handlers add to it, and a
        // refresh must not repeat old files.
        attachments = new ArrayList<>();

        // Each service type starts its own set of counted requests. Audits start three at once:
        // detail, guideline list and order attachments. Inspections and lab tests start one and
        // add more from its success handler. A type matching none of the three checks starts
        // nothing, which leaves the counter at zero and the screen empty.
        if (order.ServiceType.isInspection()) {
            fetchInspectionDetail(order.Uid);
        } else if (order.ServiceType.isLT()) {
            fetchLtDetail(order.Uid);
        } else if (order.ServiceType.isAudit()) {
            fetchAuditDetail(order.Uid);
            fetchGuidelines();

            fetchAttachmentsForOrder();
        }
    }

    /**
     * Called once for every finished request, whether it succeeded or went through onLoadError; it
     * builds every card only on the last one. For an inspection with two products and a supplier
     * code: the detail request makes the counter 1. Its handler adds two attachment requests and a
     * supplier request, giving 4, then decrements to 3. The three later callbacks bring it to 2, 1
     * and 0, and only the last one renders.
     */
    public final void renderDetailIfReady() {
        //Render only when all pending requests have finished
        this.pendingRequests -= 1;
        // Rendering runs whenever the decrement leaves the counter at zero or below; any earlier
        // call returns without touching the container.
        if (pendingRequests > 0) {
            return;
        }
        // General info is rendered first for every type, so its card sits at the top of the stack.
        // For audits and inspections the supplier card follows it directly.
        hideLoading();

        //Render common infomrations
        renderGeneralInfo(detailResponse);

        // From here each branch must match the fetch branch in loadOrderDetail, since each one
        // casts detailResponse to the subtype that its fetch stored.
        if (order.ServiceType.isInspection()) {
            OrderInspectionDetailResponse response = (OrderInspectionDetailResponse) this.detailResponse;

            //This is the product
            addProductDetails(response.products);

            //Order price
            if (order.ServiceType != ServiceType.PEO) {
                // PEO orders get no pricing card; every other inspection type gets one.
                addPricingCard(response.orderPrice);
            }

            //Button cancel order and edit order states
            this.binding.btnCancelOrder.setEnabled(response.isCancelable());
            // The cancel and change-date buttons follow the server's flags for this order.
            this.binding.btnChangeServiceDate.setEnabled(response.isEditable());

        } else if (order.ServiceType.isAudit()) {
            OrderAuditDetailResponse response = (OrderAuditDetailResponse) this.detailResponse;

            // DR audits skip the fields and instructions cards; their details appear in
            // addDrGeneralInfo within the general section.
            if (order.ServiceType != ServiceType.DR) {
                //This is the "Fields to be audited" and "specific addmission"
                addAuditFields(response);
                addSpecificInstructions(response);
            }

            //Render attachment & pricing
            showAttachments(attachments);
            // For audits, order-level files come before pricing; inspection files are instead
            // shown under each product inside addProductDetails.
            addPricingCard(response.orderPrice);

            //Button cancel order & edit order enabled states
            this.binding.btnCancelOrder.setEnabled(response.isCancelable());
            this.binding.btnChangeServiceDate.setEnabled(response.isEditable());
        } else if (order.ServiceType.isLT()) {
            OrderLTDetailResponse response = (OrderLTDetailResponse) this.detailResponse;
            // A submission type of Inquiry, compared ignoring case, picks the inquiry title; any
            // other value, including null, picks the request title.
            if ("Inquiry".equalsIgnoreCase(response.submissionType)) {
                this.binding.tvServiceTitle.setText(getString(R.string.lab_test_inquiry_title2));
            } else {
                this.binding.tvServiceTitle.setText(getString(R.string.lab_test_request_title2));
            }

            //Add product details of LT
            addProductCard(response);

            //Add supplier
            addSupplierCard(this.supplier);

            //Add special instructions
            addCommentCard(response);

            //Add attactments
            attachments.addAll(response.attachments);
            // For lab tests the file list comes from the detail response itself rather than from a
            // separate request.
            showAttachments(attachments);
        }

        //Show reorder button
        updateReorderButton();

        // The reorder button has just been re-evaluated against the loaded detail, and the load
        // timer stops only after a full render.
        loadTracker.stop(LoadTrace.LoadOrderDetail);
    }

    /**
     * Builds the lab test product card, where empty fields fall back to the not-available text.
     * The SKU row appears only when sampleInfo carries a non-empty SKU, and sampleInfo is read
     * without a null check, so it must be present.
     */
    public final void addProductCard(OrderLTDetailResponse response) {
        DefaultCardLayout cardLayout = createCardLayout(R.string.product);

        LinearLayout row = createValueRow(false, getString(R.string.name), AppUtility.orNaValue(response.description));
        cardLayout.addItem(row);

        row = createValueRow(false, getString(R.string.ref), AppUtility.orNaValue(response.getProductRef()));
        cardLayout.addItem(row);

        row = createValueRow(false, getString(R.string.po_number), AppUtility.orNaValue(response.clientPONo));
        cardLayout.addItem(row);

        String sku = response.sampleInfo.sku;
        if (!TextUtils.isEmpty(sku)) {
            row = createValueRow(false, getString(R.string.sku), sku);
            cardLayout.addItem(row);
        }

        row = createValueRow(false, getString(R.string.booking_age_grade), AppUtility.orNaValue(response.getAgeGrade()));
        cardLayout.addItem(row);

        this.binding.container.addView(cardLayout);
    }

    /**
     * Inquiries show the free-text inquiry message; requests show the booking remark from
     * specialInstruction, which may be absent. Both rows have no label, so createRow hides the
     * label view and drops the padding.
     */
    public final void addCommentCard(OrderLTDetailResponse response) {
        DefaultCardLayout cardLayout = createCardLayout(R.string.comment);

        LinearLayout row;
        if (response.isInquiry()) {
            row = createValueRow(false, null, AppUtility.orNaValue(response.inquiryMessage));
            cardLayout.addItem(row);
        } else {
            String instruction = null;
            if (response.specialInstruction != null) {
                instruction = response.specialInstruction.bookingRemark;
            }
            row = createValueRow(false, null, AppUtility.orNaValue(instruction));
            cardLayout.addItem(row);
        }

        this.binding.container.addView(cardLayout);
    }

    public final void loadSupplier() {
        // Takes the supplier id from whichever response class is loaded. A response of neither
        // class leaves the id null, and no supplier request is made.
        String supplierCode = null;
        if (this.detailResponse instanceof OrderInspectionDetailResponse) {
            OrderInspectionDetailResponse response = (OrderInspectionDetailResponse) this.detailResponse;
            supplierCode = response.orderSupplier.supplierId;
        } else if (this.detailResponse instanceof OrderLTDetailResponse) {
            OrderLTDetailResponse response = (OrderLTDetailResponse) this.detailResponse;
            supplierCode = response.orderSupplierId;
        }

        //If cant file the supplier code, so we just return. No place to call a web service
        if (supplierCode == null) {
            // Returning before the increment keeps the counter balanced, since no callback would
            // ever decrement for a request that was never made.
            return;
        }
        // Counted before subscribing. Success goes through onSupplierLoaded and failure through
        // onLoadError, and both decrement; the completion callback only hides the loading
        // indicator.
        this.pendingRequests += 1;
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        disposables.add(WebServiceApi.getSupplier(userId, supplierCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(supplier -> onSupplierLoaded(supplier), error -> onLoadError(error), () -> hideLoading()));
    }

    public final void onSupplierLoaded(AISupplierDetailBean response) {
        // Stored before the decrement, so a render triggered by that decrement already sees the
        // supplier.
        this.supplier = response;
        renderDetailIfReady();
    }

    public final void onAttachmentsLoaded(List<FileInfo> resources) {
        // A null result adds no files but still counts as a finished request.
        if (resources != null) {
            attachments.addAll(resources);
        }
        renderDetailIfReady();
    }

    public final void onLoadError(Throwable e) {
        // Shared failure path for the supplier, category and scope requests. The failed part is
        // simply missing from the render, while the rest of the screen still appears because the
        // counter is decremented.
        hideLoading();
        renderDetailIfReady();
    }

    //endregion

    //region Order Inspection

    public final void fetchInspectionDetail(String orderId) {
        // Shows the spinner and counts the detail request; the result arrives as
        // OrderInspectionDetailResponse2 and is converted in the success handler.
        showLoading();
        this.pendingRequests += 1;
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        disposables.add(WebServiceApi.getPsiOrder(userId, orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> onInspectionDetailLoaded(detail), error -> handleError(error)));
    }

    public final void onInspectionDetailLoaded(OrderInspectionDetailResponse2 detail) {
        // Stored in the common shape before any follow-up request starts, because
        // fetchProductAttachments and loadSupplier both read detailResponse.
        this.detailResponse = detail.toOrderInspectionDetailResponse();

        // Both follow-up fetches increment the counter before the decrement below, so it cannot
        // reach zero while they are pending.
        fetchProductAttachments();
        loadSupplier();
        renderDetailIfReady();
    }

    public final void fetchAuditDetail(String orderId) {
        showLoading();
        // Audit detail request; the guideline and attachment requests started alongside it in
        // loadOrderDetail are counted separately.
        this.pendingRequests += 1;
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        disposables.add(WebServiceApi.getAuditOrder(userId, orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> onAuditDetailLoaded(detail), error -> handleError(error)));
    }

    public final void onAuditDetailLoaded(OrderAuditDetailResponse response) {
        this.detailResponse = response;

        // Starts up to three more counted requests (supplier, category of products and audit
        // scope) before this handler's own decrement. Each of these fetches returns without
        // counting when it has nothing to ask for.
        loadSupplier();
        fetchCategoryOfProducts(response);
        fetchAuditScope(response);

        renderDetailIfReady();
    }

    /**
     * Sets the header reference text and adds the general information card for the loaded type.
     * The audit and inspection branches also add the supplier card right after it, while lab tests
     * add theirs later in renderDetailIfReady.
     */
    public final void renderGeneralInfo(OrderDetailResponse response) {
        //Set the page title
        this.binding.tvReference.setText(getTitle(response));

        if (response instanceof OrderAuditDetailResponse) {
            OrderAuditDetailResponse auditDetail = (OrderAuditDetailResponse) response;
            // DR audits get their own general card; all other audit types share the default layout
            // below.
            switch (order.ServiceType) {
                case DR:
                    addDrGeneralInfo(auditDetail);
                    break;

                default: {
                    //Add general information card
                    DefaultCardLayout cardLayout = createCardLayout(R.string.general_information);
                    AIOrderGeneralInfoBean orderGeneralInfo = auditDetail.orderGeneralInfo;
                    AIOrderAuditGeneralBean orderAuditGeneral = auditDetail.orderAuditGeneral;

                    // Only an announcementType of exactly Announced, compared case-sensitively,
                    // shows the expected audit date. Anything else, including null, shows the
                    // surprise-audit text.
                    if ("Announced".equals(orderAuditGeneral.announcementType)) {
                        LinearLayout row = createValueRow(false, getString(R.string.date), orderGeneralInfo.getExpectedAuditDateDisplayText());
                        cardLayout.addItem(row);
                    } else {
                        LinearLayout row = createValueRow(false, getString(R.string.date), getString(R.string.booking_audit_order_surprise));
                        cardLayout.addItem(row);
                    }

                    LinearLayout row = createValueRow(false, getString(R.string.reference), AppUtility.orNaValue(orderGeneralInfo.clientRefNb));
                    cardLayout.addItem(row);

                    row = createValueRow(false, getString(R.string.qima_ref), AppUtility.orNaValue(orderGeneralInfo.orderNumber));
                    cardLayout.addItem(row);

                    row = createValueRow(false, getString(R.string.po_number), AppUtility.orNaValue(orderAuditGeneral.poNumber));
                    cardLayout.addItem(row);

                    // The guideline id is turned into a string and matched against the value of
                    // each loaded guideline; when nothing matches, no guideline row is added.
                    AIAuditGuideline guideline = findGuideline(orderAuditGeneral.guidelines.toString());
                    if (guideline != null) {
                        row = createValueRow(false, getString(R.string.guideline), guideline.text);
                        cardLayout.addItem(row);
                    }
                    // The category and scope rows appear only when their constant-mapping request
                    // succeeded and found the refValue.
                    if (categoryOfProducts != null) {
                        row = createValueRow(false, getString(R.string.category_of_products), categoryOfProducts.text);
                        cardLayout.addItem(row);
                    }
                    if (auditScope != null) {
                        row = createValueRow(false, getString(R.string.audit_scope), auditScope.text);
                        cardLayout.addItem(row);
                    }
                    this.binding.container.addView(cardLayout);
                    break;
                }
            }
            // The supplier card and its map follow the general card for DR and non-DR audits
            // alike.
            addSupplierCard(this.supplier);
        } else if (response instanceof OrderInspectionDetailResponse) {

            //Add general information card
            DefaultCardLayout cardLayout = createCardLayout(R.string.general_information);
            OrderInspectionDetailResponse detailResponse = (OrderInspectionDetailResponse) response;

            AIOrderGeneralInfoBean orderGeneralInfo = detailResponse.orderGeneralInfo;
            //Actual Inspection Date
            if (order.ServiceType == ServiceType.PEO) {
                // PEO shows a start date, a start time and a finishing date taken from the
                // expected ship date. Other inspection types show the scheduled date and, except
                // for CLC and SC, the expected shipment date.
                LinearLayout row = createValueRow(false, getString(R.string.starting), orderGeneralInfo.getActualInspectionDateDisplayText());
                cardLayout.addItem(row);

                row = createValueRow(false, getString(R.string.starting_time), orderGeneralInfo.startingTime);
                cardLayout.addItem(row);

                row = createValueRow(false, getString(R.string.finishing), orderGeneralInfo.getExpectedShipDateDisplayText());
                cardLayout.addItem(row);
            } else {
                LinearLayout row = createValueRow(false, getString(R.string.schedule_for), orderGeneralInfo.getActualInspectionDateDisplayText());
                cardLayout.addItem(row);
                //Expected ships date - hide it only for these services
                if (order.ServiceType != ServiceType.CLC && order.ServiceType != ServiceType.SC) {
                    row = createValueRow(false, getString(R.string.shipment_date_), orderGeneralInfo.getExpectedShipDateDisplayText());
                    cardLayout.addItem(row);
                }
            }
            LinearLayout row = createValueRow(false, getString(R.string.reference), AppUtility.orNaValue(orderGeneralInfo.clientRefNb));
            cardLayout.addItem(row);

            row = createValueRow(false, getString(R.string.qima_ref), AppUtility.orNaValue(orderGeneralInfo.orderNumber));
            cardLayout.addItem(row);

            //What service type?
            if (ServiceType.getByShortName(orderGeneralInfo.serviceTypeText) == ServiceType.CLC) {
                row = createLabelRow(getString(R.string.containers) + " - ");
                cardLayout.addItem(row);

                if (orderGeneralInfo.container20 > 0) {
                    row = createValueRow(false, "- 20\"", orderGeneralInfo.container20 + "");
                    cardLayout.addItem(row);
                }

                if (orderGeneralInfo.container40 > 0) {
                    row = createValueRow(false, "- 40\"", orderGeneralInfo.container40 + "");
                    cardLayout.addItem(row);
                }

                if (orderGeneralInfo.container40HQ > 0) {
                    row = createValueRow(false, "- 40\" HQ", orderGeneralInfo.container40HQ + "");
                    cardLayout.addItem(row);
                }
            } else if (ServiceType.getByShortName(orderGeneralInfo.serviceTypeText) == ServiceType.PM) {
                // PM orders add the count of inspectors per day, prefixed with two spaces.
                row = createValueRow(false, getString(R.string.number_of_inspectors_needed_for_each_day), "  " + AppUtility.orNaValue(detailResponse.orderExtra.nbOfInspectors + ""));
                cardLayout.addItem(row);
            }

            this.binding.container.addView(cardLayout);
            addSupplierCard(this.supplier);

        } else if (response instanceof OrderLTDetailResponse) {
            //Add general information card
            DefaultCardLayout cardLayout = createCardLayout(R.string.general_information);
            OrderLTDetailResponse ltDetailResponse = (OrderLTDetailResponse) response;

            //Report txn date
            LinearLayout row = createValueRow(false, getString(R.string.expected_report_date), ltDetailResponse.getBookingDateDisplayText());
            cardLayout.addItem(row);

            //Program
            row = createValueRow(false, getString(R.string.program), AppUtility.orNaValue(ltDetailResponse.program.programName));
            cardLayout.addItem(row);

            //QIMA reference
            row = createValueRow(false, getString(R.string.qima_ref), AppUtility.orNaValue(ltDetailResponse.labOrderno));
            cardLayout.addItem(row);

            //Origin & destination countries
            this.loadOriginDestinationCountries(ltDetailResponse, cardLayout);

            List<LTStyleInfo> styleInfos = ltDetailResponse.styleInfo;
            if (styleInfos != null && !styleInfos.isEmpty()) {
                // With at least one style photo, the placeholder is hidden and the adapter
                // receives one file URL per photo, in response order. With none, the placeholder
                // stays.
                this.binding.productImages.placeholder.setVisibility(View.GONE);

                //Image style info for LT
                ArrayList<String> imagePaths = new ArrayList<String>();

                //Build the image file list
                for (LTStyleInfo photo : ltDetailResponse.styleInfo) {
                    imagePaths.add(WebServiceApi.buildFileUrl(getContext(), photo.photoHashCode));
                }

                this.imageAdapter.setImages(imagePaths);
            }

            // The card is added now, although the countries request started above has not answered
            // yet. Its origin and destination rows are appended to this same card later, outside
            // the pending counter.
            this.binding.container.addView(cardLayout);
        }
    }

    //endregion

    //region Order LT

    public final void fetchLtDetail(String orderId) {
        showLoading();
        // Lab test detail request; its success handler may add a counted supplier request.
        this.pendingRequests += 1;
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        disposables.add(WebServiceApi.getLTOrder(userId, orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> onLtDetailLoaded(detail), error -> handleError(error)));
    }

    public final void onLtDetailLoaded(OrderLTDetailResponse response) {
        this.detailResponse = response;

        // loadSupplier reads orderSupplierId from the response stored just above, so that
        // assignment must stay first.
        loadSupplier();
        renderDetailIfReady();
    }

    public static List<Country> prependTopCountries(List<Country> list) {
        // Inserts the top countries at the head of the list it receives and returns that same
        // list. In addCountries they are therefore searched first, and a country that also appears
        // further down is matched at its top copy.
        list.addAll(0, Country.getTopCountries());
        return list;
    }

    @SuppressWarnings("CheckResult")
    public final void loadOriginDestinationCountries(OrderLTDetailResponse ltDetailResponse, DefaultCardLayout cardLayout) {
        // Not counted in pendingRequests, because it starts during rendering, after the counter
        // has already reached zero. observeOn comes before map, so the prepend runs on the main
        // thread. Completion hides the loading dialog, and errors go to handleError.
        this.disposables.add(WebServiceApi.getCountries()
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> prependTopCountries(list))
                .subscribe(countries -> addCountries(ltDetailResponse, cardLayout, countries),
                        error -> handleError(error),
                        () -> hideLoadingDialog()));
    }

    public final void addCountries(OrderLTDetailResponse ltDetailResponse, DefaultCardLayout cardLayout, List<Country> countries) {
        //Add union list of origin country
        if (ltDetailResponse.getOriginCountries() != null && !ltDetailResponse.getOriginCountries().isEmpty()) {
            StringBuilder origins = new StringBuilder();

            for (AIOriginCountryDTO origin : ltDetailResponse.getOriginCountries()) {
                for (Country country : countries) {
                    if (country.id.equals(origin.country.id)) {
                        if (origins.length() > 0) {
                            origins.append(", ");
                        }
                        origins.append(country.toString());
                        break;
                    }
                }
            }

            LinearLayout row = createValueRow(false, getString(R.string.origin), AppUtility.orNaValue(origins.toString()));
            cardLayout.addItem(row);
        }

        //Add union list of destination country
        if (ltDetailResponse.getDestinationCountries() != null && !ltDetailResponse.getDestinationCountries().isEmpty()) {
            StringBuilder destinations = new StringBuilder();

            for (AIDistributionCountryDTO distributionCountry : ltDetailResponse.getDestinationCountries()) {
                for (Country country : countries) {
                    if (country.id.equals(distributionCountry.country.id)) {
                        if (destinations.length() > 0) {
                            destinations.append(", ");
                        }
                        destinations.append(country.toString());
                        break;
                    }
                }
            }

            LinearLayout row = createValueRow(false, getString(R.string.destination), AppUtility.orNaValue(destinations.toString()));
            cardLayout.addItem(row);
        }
    }

    //endregion

    //region Order pricing

    public final void addPricingCard(AIOrderPriceMandayBean orderPriceMandayBean) {
        // The expandable card is attached before its rows are added, so it lands at the current
        // end of the stack, after any product or file cards already there.
        ExpandableCardView cardView = new ExpandableCardView(getActivity(), this.getString(R.string.order_pricing));
        this.binding.container.addView(cardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //Setup the hint of the card
        cardView.setTitleHint(PriceFormatter.formatTotal(orderPriceMandayBean.totalCharge));

        //Format amount
        String inspectionCharge = PriceFormatter.formatAmount(orderPriceMandayBean.inspectionCharge, null);

        // The base charge row is labelled with the localized service name followed by its short
        // name in parentheses.
        NameValueView1 priceItem = new NameValueView1(getActivity(),
                String.format("%s (%s)", order.ServiceType.getLocalizedName(), order.ServiceType.shortName),
                inspectionCharge);
        cardView.addItem(priceItem);

        // These boxed fees are unboxed for the comparison with zero, so they must be non-null. A
        // row appears only for a positive fee, and its amount is formatted from intValue().
        if (orderPriceMandayBean.expressBookingFee > 0) {
            priceItem = new NameValueView1(getActivity(), getString(R.string.express_booking_fee), PriceFormatter.formatAmount(orderPriceMandayBean.expressBookingFee.intValue(), null));
            cardView.addItem(priceItem);
        }
        if (orderPriceMandayBean.sampleCharge > 0) {
            priceItem = new NameValueView1(getActivity(), getString(R.string.sample_collection), PriceFormatter.formatAmount(orderPriceMandayBean.sampleCharge.intValue(), null));
            cardView.addItem(priceItem);
        }
        if (orderPriceMandayBean.extraReportCharge > 0) {
            priceItem = new NameValueView1(getActivity(), getString(R.string.extra_report_rate), PriceFormatter.formatAmount(orderPriceMandayBean.extraReportCharge.intValue(), null));
            cardView.addItem(priceItem);
        }
        if (orderPriceMandayBean.optionalCharge > 0) {
            priceItem = new NameValueView1(getActivity(), getString(R.string.optional_fields), PriceFormatter.formatAmount(orderPriceMandayBean.optionalCharge.intValue(), null));
            cardView.addItem(priceItem);
        }

        //Extra charge items (e.g. Sedex fee)
        if (orderPriceMandayBean.orderChargeItemVos != null && !orderPriceMandayBean.orderChargeItemVos.isEmpty()) {
            for (AIOrderPriceMandayBean.ChargeItemVos chargeItem : orderPriceMandayBean.orderChargeItemVos) {
                //charge type
                String chargeType = chargeItem.chargeType.text;

                //Localize charge type
                if ("Sedex platform fee".equalsIgnoreCase(chargeType)) {
                    chargeType = getString(R.string.sedex_fee);
                }

                priceItem = new NameValueView1(getActivity(),
                        chargeType,
                        PriceFormatter.formatAmount(chargeItem.orderChargeItem.charge, ""));
                cardView.addItem(priceItem);
            }
        }

        //Tax
        if (orderPriceMandayBean.taxAmount > 0) {
            // Tax appears only when positive. A separator and a bold 16sp total then close the
            // card, and the same total serves as the card's collapsed hint.
            priceItem = new NameValueView1(getActivity(), getString(R.string.tax), PriceFormatter.formatAmount(orderPriceMandayBean.taxAmount, ""));
            cardView.addItem(priceItem);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hseparator, null);
        cardView.addItem(view);

        priceItem = new NameValueView1(getActivity(), getString(R.string.total), PriceFormatter.formatTotal(orderPriceMandayBean.totalCharge));
        priceItem.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        priceItem.valueView.setTypeface(Typeface.DEFAULT_BOLD);
        cardView.addItem(priceItem);
    }

    //endregion

    //region products details

    public final void addProductDetails(List<AIInspectionProductBookingBean> products) {
        // Adds one product details card per booked product. Each is followed by a service-specific
        // card (destination for SC, inspection details for types other than SC and PEO) and then
        // the files whose srcId equals the product id.
        for (AIInspectionProductBookingBean product : products) {
            //Add product card layout
            DefaultCardLayout cardLayout = createCardLayout(R.string.product_details);

            //Add product name
            AIProductBean productBean = product.productBean;
            // Non-PEO products also get the quantity with its unit name, plus the pieces per set
            // when the unit is Sets.
            cardLayout.addItem(createValueRow(false, getString(R.string.product_name), AppUtility.orNaValue(productBean.prodName)));

            //If order service type different
            if (order.ServiceType != ServiceType.PEO) {
                //Quantity and content label
                LinearLayout row = createValueRow(false, getString(R.string.quantity_label), productBean.prodQuantity + " " + productBean.getQuantityUnitName());
                cardLayout.addItem(row);

                //If unit is Sets, pieces per set
                if (productBean.getProductUnit() == UnitOption.Sets) {
                    Integer nbOfPcsPerSets = productBean.nbOfPcsPerSets;
                    row = createValueRow(false, getString(R.string._pieces_per_set), "" + nbOfPcsPerSets);
                    cardLayout.addItem(row);
                }
            }

            // Product ref.
            String prodType = productBean.prodType;
            // Eyewear is recognised by a prodType starting with the eyewear category id. The
            // branch reads the first product reference, so eyewear products need at least one
            // entry in productRefs; each colour then gets a label row plus quantity and code rows.
            if (prodType != null && prodType.startsWith(ProductType.EYEWEAR_CAT_ID)) {
                //Show Eye-wear info

                AIOrderProdReferenceBean prodRef = productBean.productRefs.get(0);
                if (prodRef != null) {
                    //Ref.#/Model No.
                    cardLayout.addItem(createValueRow(false, getString(R.string.eye_ref_model), prodRef.prodRefSkuNb));
                    //Brand name.
                    cardLayout.addItem(createValueRow(false, getString(R.string.booking_brand_name), prodRef.eyewear.brand));

                    //Quantity and code by colors.
                    List<AIOrderColorBean> colors = prodRef.colors;
                    if (colors != null) {
                        for (int i = 0; i < colors.size(); i++) {
                            AIOrderColorBean color = colors.get(i);
                            // Colour numbers are 1-based: the third colour in the list is labelled
                            // #3.
                            cardLayout.addItem(createValueRow(false, String.format("%s #%d", getString(R.string.color), i + 1), "  "));
                            cardLayout.addItem(createValueRow(false, String.format(" - Quantity"), color.qty + ""));
                            cardLayout.addItem(createValueRow(false, String.format(" - Code"), color.colorDesc));
                        }
                    }
                }
            } else {
                //Product ref
                cardLayout.addItem(createValueRow(false, getString(R.string.product_ref), AppUtility.orNaValue(productBean.prodReference)));
            }

            // PO number
            String poNumber = productBean.poNumber;

            // Comment (public)
            String comment = null;
            // The comment defaults to the sample reference's client comments. SC replaces it with
            // productSpec.additionalComment whenever a spec exists, even if that comment is empty,
            // and PEO takes it from the import data.
            if (product.sampleReference != null) {
                comment = product.sampleReference.clientComments;
            }

            //For SC, show the product spec comment
            if (order.ServiceType == ServiceType.SC) {
                if (product.productSpec != null) {
                    comment = product.productSpec.additionalComment;
                }

                //PEO details: comment and PO number come from the first data row
            } else if (order.ServiceType == ServiceType.PEO) {
                // PEO reads only the first data row, and only when it has more than 30 cells, so
                // indexes 2 and 30 are in range. Index 2 becomes the PO number and index 30 the
                // comment; a shorter row keeps the product's own PO number and the sample comment.
                if (product.importTemplateData != null) {
                    if (product.importTemplateData.dataMatrix != null && product.importTemplateData.dataMatrix.size() > 0) {
                        List<String> arrayList = product.importTemplateData.dataMatrix.get(0);
                        if (arrayList.size() > 30) {
                            String vendor = arrayList.get(2);
                            comment = arrayList.get(30);
                            //PO number
                            poNumber = vendor;
                        }
                    }
                }
            }

            cardLayout.addItem(createValueRow(false, getString(R.string.po_number), AppUtility.orNaValue(poNumber)));

            //Sample Reference
            if (product.sampleReference != null) {
                // Sample reference rows appear only when a sample reference exists, and the
                // tracking number row also needs a non-empty value.
                cardLayout.addItem(createValueRow(false, getString(R.string.ref_sample), product.sampleReference.getRefSampleName()));

                String trackNo = product.sampleReference.trackNb;
                if (AppUtils.isNotEmpty(trackNo)) {
                    cardLayout.addItem(createValueRow(false, getString(R.string._track_no), trackNo));
                }
            }

            //Add comment
            cardLayout.addItem(createValueRow(false, getString(R.string.comment), AppUtility.orNaValue(comment)));

            // Finally add the card to container view
            this.binding.container.addView(cardLayout);

            //SC <-> Inspection product details
            switch (order.ServiceType) {
                // PEO products end with the product card alone.
                case PEO: {
                    break;
                }

                case SC: {
                    addDestinationCard(product);
                    break;
                }

                default: {
                    // Inspection details
                    addInspectionDetails(product);
                    break;
                }
            }

            //If the product has attachment, let's show it in the product details
            //Filter out all the attachments of this product, and show it
            List<FileInfo> productAttachments = new ArrayList<>();
            // The attachment list holds the files of all products, so each product picks out its
            // own by srcId; showAttachments adds nothing for an empty result.
            for (FileInfo attachment : this.attachments) {
                if (productBean.productId.equals(attachment.srcId)) {
                    productAttachments.add(attachment);
                }
            }

            this.showAttachments(productAttachments);
        }
    }

    public final void fetchProductAttachments() {
        // Inspection only: detailResponse must already hold an OrderInspectionDetailResponse. Each
        // product adds one counted request, so three products add three to the counter.
        OrderInspectionDetailResponse response = (OrderInspectionDetailResponse) this.detailResponse;
        for (AIInspectionProductBookingBean objectProduct : response.products) {
            this.fetchOrderAttachments(objectProduct.productBean.productId);
        }
    }

    public final void addDestinationCard(AIInspectionProductBookingBean product) {
        AIInspectionProductBookingBean.OrderProductSpDestinationVO destinationVO = product.orderProductSpDestinationVO;
        // SC products without destination data get no destination card.
        if (destinationVO == null) {
            return;
        }

        DefaultCardLayout cardLayout = createCardLayout(R.string.address_destination);

        LinearLayout row = createValueRow(false, getString(R.string.destination), destinationVO.getAddressTypeName());
        cardLayout.addItem(row);

        // An AI_OFFICE_LAB destination, compared ignoring case, shows the chosen office lab
        // instead of the contact name, phones and email. The address, city and country rows follow
        // in both cases.
        if ("AI_OFFICE_LAB".equalsIgnoreCase(destinationVO.type)) {
            row = createValueRow(false, getString(R.string.office_lab), destinationVO.selectAiOfficeLab);
            cardLayout.addItem(row);
        } else {
            row = createValueRow(false, getString(R.string.name), destinationVO.name);
            cardLayout.addItem(row);

            row = createValueRow(false, getString(R.string.mobile), destinationVO.mobile);
            cardLayout.addItem(row);

            row = createValueRow(false, getString(R.string.landline), destinationVO.landlineNumber);
            cardLayout.addItem(row);

            row = createValueRow(false, getString(R.string.email), destinationVO.email);
            cardLayout.addItem(row);
        }

        row = createValueRow(false, getString(R.string.address), destinationVO.address);
        cardLayout.addItem(row);

        row = createValueRow(false, getString(R.string.city), destinationVO.city);
        cardLayout.addItem(row);

        row = createValueRow(false, getString(R.string.country), destinationVO.countryRegion);
        cardLayout.addItem(row);

        this.binding.container.addView(cardLayout);
    }

    public final void addInspectionDetails(AIInspectionProductBookingBean product) {
        //Add product card layout
        DefaultCardLayout cardLayout = createCardLayout(R.string.inspection_details);

        //Contents
        AIProductChecklistBean checklistBean = product.productChecklistBean;

        //AQL -- Sample Level -- Bookingtype
        String level = checklistBean.prodSampleLevel;
        // A sample level of "0" is shown as Standard. A level that converts to a positive integer
        // is shown as a percentage, so "10" becomes "10%".
        if ("0".equals(level)) {
            level = "Standard";
        }

        Integer levelInt = AppUtility.toInteger(level);
        if (levelInt > 0) {
            level = String.format("%d%%", levelInt);
        }

        // The three AQL fields are parsed with Integer.parseInt, which throws for null or
        // non-numeric text, and then turned into display labels; a minor AQL of "8", for example,
        // shows as 2.5.
        final String aqlMinor = getAqlLabel(Integer.parseInt(checklistBean.aqlMinor));
        final String aqlMajor = getAqlLabel(Integer.parseInt(checklistBean.aqlMajor));
        final String aqlCritical = getAqlLabel(Integer.parseInt(checklistBean.aqlCritical));
        final String sampleSize = String.valueOf(checklistBean.prodMeasurementSampleSize);

        // All five values fill one format resource, shown as a single unlabelled row under the AQL
        // label.
        String aqlLayout = getString(R.string.acceptance_quanlity_level_value, level, aqlMinor, aqlMajor, aqlCritical, sampleSize);

        LinearLayout row = createLabelRow(getString(R.string.acceptance_quality_level_label));
        cardLayout.addItem(row);

        row = createValueRow(false, null, aqlLayout);
        cardLayout.addItem(row);

        // Penalty rows are added only for Fabric bookings; bookingType is compared
        // case-sensitively and must be non-null. Each row reads not available only when both the
        // value and the unit are null; otherwise it prints value/unit, so a value of 4 with unit X
        // gives 4/X.
        if (checklistBean.bookingType.equals("Fabric")) {
            //Penalty point per roll
            String penaltyFormat;
            Integer fabricMaxPenalty = checklistBean.fabricMaxPenalty;
            if (fabricMaxPenalty == null && checklistBean.fabricMaxPenaltyUnit == null) {
                penaltyFormat = this.getString(R.string.na);
            } else {
                penaltyFormat = String.format("%s/%s", checklistBean.fabricMaxPenalty, checklistBean.fabricMaxPenaltyUnit);
            }

            // These penalty rows align their value to the end, unlike every other row on the
            // screen.
            row = createRow(false, getString(R.string.penalty_point_per_roll), penaltyFormat, Gravity.END);
            cardLayout.addItem(row);

            //Average panelty point
            final String avgPanaltyFormat;
            Integer fabricMaxAverage = checklistBean.fabricMaxAverage;
            if (fabricMaxAverage == null && checklistBean.fabricMaxAverageUnit == null) {
                avgPanaltyFormat = this.getString(R.string.na);
            } else {
                avgPanaltyFormat = String.format("%s/%s", checklistBean.fabricMaxAverage, checklistBean.fabricMaxAverageUnit);
            }

            row = createRow(false, getString(R.string.average_penalty_point), avgPanaltyFormat, Gravity.END);
            cardLayout.addItem(row);
        }

        this.binding.container.addView(cardLayout);
    }

    public final String getAqlLabel(int aql) {
        // Maps the stored AQL code to its label. Codes 1 to 10 rise from 0.1 to 6.5 and code 11 is
        // 0.065; 0 shows not allowed, and any other code shows not available.
        switch (aql) {
            case 1:
                return "0.1";
            case 2:
                return "0.15";
            case 3:
                return "0.25";
            case 4:
                return "0.4";
            case 5:
                return "0.5";
            case 6:
                return "1";
            case 7:
                return "1.5";
            case 8:
                return "2.5";
            case 9:
                return "4";
            case 10:
                return "6.5";
            case 11:
                return "0.065";
            case 0:
                return getString(R.string.not_allowed);
        }
        return getString(R.string.na);
    }

    //endregion

    //region Certificate Guideline, Category of products, Audit scope

    public final void fetchGuidelines() {
        // Fetches the guideline list for audits and counts it like the detail request, since
        // findGuideline depends on it during rendering.
        showLoading();

        this.pendingRequests += 1;
        this.disposables.add(WebServiceApi.getAuditGuidelines()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(guidelines -> onGuidelinesLoaded(guidelines),
                        error -> handleError(error)));
    }

    public final void onGuidelinesLoaded(List<AIAuditGuideline> guidelines) {
        this.guidelines = guidelines;
        renderDetailIfReady();
    }

    public final void fetchCategoryOfProducts(OrderAuditDetailResponse response) {
        // Each guard returns before the increment, so a skipped lookup never needs a decrement.
        // The lookup is skipped when there is no response, when AuditGuideline.fromId does not
        // know the guideline id, or when the category or its refValue is missing.
        if (response == null) {
            return;
        }
        AuditGuideline guideline = AuditGuideline.fromId(response.orderAuditGeneral.guidelines);
        if (guideline == null) {
            return;
        }

        if (response.getCategoryOfProducts() == null) {
            return;
        }
        final String refValue = response.getCategoryOfProducts().refValue;
        if (refValue == null) {
            return;
        }
        this.pendingRequests += 1;
        // The guideline decides which constant mapping holds the product categories. refValue is
        // captured so that the success handler can pick the matching entry, and failures go to
        // onLoadError, which still decrements.
        this.disposables.add(WebServiceApi.getConstantMapping(guideline.getProductCategoryConstant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> onCategoryGuidelineLoaded(refValue, products),
                        error -> onLoadError(error)));
    }

    //region Category of products
    public final void onCategoryGuidelineLoaded(String guidelineId, List<AIAuditGuideline> guidelines) {
        //Get guideline by Id
        this.categoryOfProducts = this.findCategoryGuidelineById(guidelineId, guidelines);
        this.renderDetailIfReady();
    }

    private AIAuditGuideline findCategoryGuidelineById(String guidelineId, List<AIAuditGuideline> guidelines) {
        // Returns the first entry whose id equals the refValue, or null; a null result simply
        // leaves the category row out.
        return guidelines
                .stream()
                .filter(guideline -> matchesCategoryGuideline(guidelineId, guideline))
                .findFirst()
                .orElse(null);
    }

    public static boolean matchesCategoryGuideline(String guidelineId, AIAuditGuideline guideline) {
        // guidelineId is non-null here because the fetch checks refValue before requesting.
        return guidelineId.equals(guideline.id);
    }

    //endregion

    //region Audit scope

    public final void fetchAuditScope(OrderAuditDetailResponse response) {
        // Same guards and counting as the category lookup, but the request uses the guideline's
        // audit scope constant key.
        if (response == null) {
            return;
        }
        final AuditGuideline guideline = AuditGuideline.fromId(response.orderAuditGeneral.guidelines);
        if (guideline == null) {
            return;
        }

        if (response.getAuditScope() == null) {
            return;
        }
        final String refValue = response.getAuditScope().refValue;
        if (refValue == null) {
            return;
        }
        this.pendingRequests += 1;
        this.disposables.add(WebServiceApi.getConstantMapping(guideline.getAuditScopeConstantsKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> onScopeGuidelineLoaded(refValue, products),
                        error -> onLoadError(error)));
    }

    public final void onScopeGuidelineLoaded(String guidelineId, List<AIAuditGuideline> guidelines) {
        //Get guideline by Id
        this.auditScope = this.findAuditScopeGuidelineById(guidelineId, guidelines);
        this.renderDetailIfReady();
    }

    private AIAuditGuideline findAuditScopeGuidelineById(String guidelineId, List<AIAuditGuideline> guidelines) {
        // Returns the first scope entry whose id is the refValue, or null when none matches.
        return guidelines
                .stream()
                .filter(guideline -> matchesAuditScopeGuideline(guidelineId, guideline))
                .findFirst()
                .orElse(null);
    }

    public static boolean matchesAuditScopeGuideline(String guidelineId, AIAuditGuideline guideline) {
        return guidelineId.equals(guideline.id);
    }

    //endregion

    //endregion

    //region re-order

    /**
     * Create new order base on this current order
     */
    private void reorder() {
        //check if the order service type allow to create re-order
        if (!order.ServiceType.canReorder()) {
            //show dialog error message
            AppUtils.createOkDialog(getContext(), "", getString(R.string.reorder_not_available_msg), null);
            // A service type that cannot reorder only shows the not-available dialog, and nothing
            // is created.
            return;
        }

        // The new order is created on the server first. Its detail response then passes
        // openOrderDetail's validation before any navigation, and the spinner is hidden on
        // completion.
        this.showLoading();
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        disposables.add(OrderManager.createOrder(userId, order.Uid, order.ServiceType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newOrder -> openOrderDetail(newOrder),
                        error -> handleError(error), () -> hideLoading()));
    }

    public final void updateReorderButton() {
        // Enabled only when the type allows reordering and ProductCatalog accepts the loaded
        // detail. Once data is present, this replaces the type-only state set in onCreateView.
        boolean enabled = order.ServiceType.canReorder() && ProductCatalog.validateOrder(order.ServiceType, detailResponse);
        this.binding.btnReOrder.setEnabled(enabled);
    }

    //endregion

    //region Supplier

    public final void addSupplierCard(AISupplierDetailBean supplier) {
        // A null supplier means none was loaded, so neither the supplier card nor the map card
        // appears.
        if (supplier == null) {
            return;
        }
        supplierCard = createCardLayout(R.string.supplier);

        LinearLayout row = createValueRow(false, getString(R.string.name), supplier.entityName);
        supplierCard.addItem(row);

        AISupplierContactInfoBean contactInfoVo = supplier.contactInfo;
        // Contact rows need both contactInfo and its main contact, while the factory address row
        // is added in every case.
        if (contactInfoVo != null) {
            AIContactBean contactBean = contactInfoVo.main;

            if (contactBean != null) {
                //Name
                row = createValueRow(false, getString(R.string.contact_name), AppUtility.orNaValue(contactBean.name));
                supplierCard.addItem(row);

                //Email
                row = createValueRow(false, getString(R.string.contact_email), AppUtility.orNaValue(contactBean.email));
                supplierCard.addItem(row);

                //Cell phone
                row = createValueRow(false, getString(R.string.contact_mobile), AppUtility.orNaValue(contactBean.mobile));
                supplierCard.addItem(row);

                //Landline
                row = createValueRow(false, getString(R.string.contact_phone), AppUtility.orNaValue(contactBean.phone));
                supplierCard.addItem(row);
            }
        }

        //Factory address
        row = createValueRow(false, getString(R.string.factory_address), AppUtility.orNaValue(supplier.getFullAddress()));
        supplierCard.addItem(row);

        //Add supplier card
        this.binding.container.addView(supplierCard);

        // The map is appended inside the supplier card, so supplierCard must already be set above.
        addMapCard(supplier);
    }

    public final void addMapCard(AISupplierDetailBean supplier) {
        // Add an empty view to hold the fragment
        FrameLayout mapContainer = new FrameLayout(getContext());
        // A fixed 80dp container with top padding, given the fixed id containerMap so that the
        // child transaction below can find it. It is added to the card before the transaction is
        // committed.
        mapContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(80.0F, requireContext())));
        mapContainer.setPadding(0, (int) getResources().getDimension(R.dimen.card_item_padding_top), 0, 0);
        mapContainer.setId(R.id.containerMap);

        ReportFactoryMapFragment factoryMap = ReportFactoryMapFragment.newInstance(supplier.getFullAddress());
        factoryMap.isEmbedded = true;

        supplierCard.addItem(mapContainer);
        // commitAllowingStateLoss lets the transaction go ahead without throwing even after the
        // fragment's state has been saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.containerMap, factoryMap)
                .commitAllowingStateLoss();
    }

    //region General information

    public final DefaultCardLayout createCardLayout(int title) {
        DefaultCardLayout cardLayout = new DefaultCardLayout(requireContext());
        cardLayout.setTitle(title);
        return cardLayout;
    }

    //Create a label-only row
    public final LinearLayout createLabelRow(String label) {
        // Goes straight to createRow, so the empty value stays blank instead of becoming the
        // not-available text.
        return createRow(false, label, "", Gravity.START);
    }

    public final LinearLayout createValueRow(boolean changeButton, String label, String value) {
        // Null or empty values become the not-available text, so callers may pass raw fields.
        if (value == null || value.isEmpty()) {
            value = getString(R.string.na);
        }
        return createRow(changeButton, label, value, Gravity.START);
    }

    //Create a row contains Name:Value. If the label is empty, it is hidden.
    public final LinearLayout createRow(boolean changeButton, String label, String value, int valueGravity) {
        // Inflates one name/value row. A null or empty label hides the label view and removes the
        // row padding, so value-only rows use the full width; changeButton set to true shows the
        // value in bold black.
        ItemNameValueBinding row = ItemNameValueBinding.inflate(getLayoutInflater());

        if ("Inspection Date".equalsIgnoreCase(label) || "Audit Date".equalsIgnoreCase(label)) {
            row.btnChange.setVisibility(View.GONE);

            row.btnChange.setOnClickListener(v -> onChangeDateClick(v));

        }

        // If no label, hide it and drop the padding
        if (TextUtils.isEmpty(label)) {
            row.tvLabel.setVisibility(View.GONE);
            row.getRoot().setPadding(0, 0, 0, 0);
        } else {
            row.tvLabel.setText(label);
        }

        row.tvValue.setText(value);
        if (changeButton) {
            //Changeable, we highlight its
            row.tvValue.setTextColor(ResourcesCompat.getColor(getResources(), R.color.general_text_black, null));
            row.tvValue.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.notosans_bold));
        }

        // createValueRow and createLabelRow pass START for the value gravity; only the fabric
        // penalty rows pass END.
        row.tvValue.setGravity(valueGravity);

        return row.getRoot();
    }

    //Create a key/value row
    public final LinearLayout createKeyValueRow(String name, String value) {
        // Key/value rows use a separate layout with no not-available substitution; the audit field
        // cards use them for field name and weight.
        ItemKeyValueBinding row = ItemKeyValueBinding.inflate(getLayoutInflater());
        row.tvKey.setText(name);
        row.tvValue.setText(value);

        return row.getRoot();
    }

    public final void onChangeDateClick(View view) {
        showDatePicker();
    }

    private void showDatePicker() {
        // As with the cancel dialog, a visible picker is dismissed before a new one is shown. The
        // picker takes the header reference text as its title, so before the first render it shows
        // whatever text the layout holds.
        if (dateDialog != null && dateDialog.isVisible()) {
            dateDialog.dismiss();
        }

        String title = this.binding.tvReference.getText().toString();

        //Select order want to change date
        dateDialog = new ChangeDateDialog(title, order, nextDate -> navigateToBookings(nextDate));
        dateDialog.showDialog(getChildFragmentManager());
    }

    private void navigateToBookings(Date date) {
        // After a new date is picked, a local broadcast tells the main screen to open the bookings
        // page and refresh. The selected date travels as epoch milliseconds and is omitted when
        // null.
        Intent intent = new Intent("BROADCAST_MAIN_NAVIGATION");
        intent.putExtra("page", "bookings");
        intent.putExtra("REFRESH_PAGE", true);

        if (date != null) {
            intent.putExtra("SELECTED_DATE", date.getTime());
        }
        //Surprise audits open the first view type
        if (order.isSurpriseAudit()) {
            // Surprise audits additionally ask for view type 0.
            intent.putExtra("VIEW_TYPE", 0);
        }
        intent.putExtra("INVOKED_FROM_TOOLBAR", true);

        // Without an activity, the broadcast is not sent and nothing is closed.
        if (this.getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        //close this screen
        this.getActivity().finish();
    }

    //endregion

    // region Attachments

    public final void fetchAttachmentsForOrder() {
        // Audit only: order attachments are keyed by the order Uid, whereas inspections call
        // fetchOrderAttachments with each product id.
        fetchOrderAttachments(order.Uid);
    }

    public final void fetchOrderAttachments(String refId) {
        String userId = UserSession.getInstance().getToken(getContext()).userId;
        // A counted file request, filtered by the ORDER_ATT source type, for the given reference
        // id; onAttachmentsLoaded merges the results into attachments.
        this.pendingRequests += 1;
        this.disposables.add(WebServiceApi.getFilesBySource(userId, refId, "ORDER_ATT")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attas -> onAttachmentsLoaded(attas),
                        error -> handleError(error)));
    }

    public final void showAttachments(List<FileInfo> attachments) {
        // A null or empty list produces no Files card.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        DefaultCardLayout cardLayout = createCardLayout(R.string.files);
        cardLayout.setShowDividers();

        for (FileInfo file : attachments) {
            // Each file gets one row: the export button hands the file to openSelectedFile, and a
            // tap on the row opens it in the app through openFile.
            ItemAttachmentBinding binding = ItemAttachmentBinding.inflate(getLayoutInflater(), null, false);
            binding.tvFileName.setText(file.getDisplayFileName());
            binding.tvFileName.setCompoundDrawablesWithIntrinsicBounds(file.getFileTypeIcon(), 0, 0, 0);

            cardLayout.addItem(binding.getRoot());

            //Action
            binding.btnExport.setOnClickListener(v -> onAttachmentClick(file, v));
            binding.getRoot().setOnClickListener(v -> onAttachmentOpenClick(file, v));
        }

        this.binding.container.addView(cardLayout);
    }

    public final void onAttachmentClick(FileInfo file, View view) {
        selectedFile = file;
        openSelectedFile();
    }

    public final void onAttachmentOpenClick(FileInfo file, View view) {
        this.selectedFile = file;
        openFile(file);
    }

    public final void openSelectedFile() {
        FileInfo selectedFile = this.selectedFile;
        // Nothing happens without a selection.
        if (selectedFile == null) {
            return;
        }
        File localPath = getCachedFile(selectedFile);
        // A cached copy is exported at once. Otherwise the file is first downloaded to that cache
        // path, so later taps reuse it. Downloads use getUser().id, unlike the load requests,
        // which take the user id from the session token.
        if (localPath.exists() && localPath.isFile()) {
            AppUtils.exportFile(requireActivity(), localPath);
        } else {
            //Request API and download file
            this.showLoading();
            disposables.add(
                    WebServiceApi.downloadFile(getUser().id, this.selectedFile.id, localPath)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(f -> openFileWithViewer(f),
                                    error -> handleError(error),
                                    () -> hideLoading()));
        }
    }

    // endregion

    // region Attachments
    public final void openFile(FileInfo file) {
        File f = getCachedFile(file);
        // Same cache check as the export path, but a cached file goes to showFile. A download is
        // timed under LoadReportPDF and shown through showReportPdf once it finishes.
        if (f.exists() && f.isFile()) {
            showFile(getActivity(), f);
        } else {
            super.showProgress("");
            loadTracker.start(LoadTrace.LoadReportPDF);
            disposables.add(
                    WebServiceApi.downloadFile(getUser().id, file.id, f)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> showReportPdf(o), error -> handleError(error), () -> hideLoading()));
        }
    }

    public final void showReportPdf(File f) {
        // The timer stops before the activity check, so it stops even when the screen has gone
        // away.
        loadTracker.stop(LoadTrace.LoadReportPDF);
        if (getActivity() == null) {
            return;
        }
        showFile(getActivity(), f);
    }

    public final void openFileWithViewer(File localPath) {
        // The download may finish after the fragment has detached; without an activity nothing is
        // exported.
        if (this.getActivity() == null) {
            return;
        }
        AppUtils.exportFile(getActivity(), localPath);
    }

    public final void openPdfViewer(File localPath, String orderId, ServiceType orderType) {

        //open PDF viewer activity
        Intent intent = new Intent(this.getActivity(), PdfViewActivity.class);
        // REPORT_ID and PDF_FILE_ID both carry the order id, the file type extra carries the
        // service type, and the approve/reject extra is View.GONE.
        intent.putExtra("PDF_FILE_NAME", localPath.getAbsolutePath());
        intent.putExtra("REPORT_ID", orderId);
        intent.putExtra("PDF_FILE_ID", orderId);
        intent.putExtra("PDF_FILE_TYPE", orderType);
        intent.putExtra("EXTRA_TITLE", this.getString(R.string.file_viewer));
        //order ref. no.
        intent.putExtra("EXTRA_REFERENCE", order.getClientRefOrQimaRef());
        //don't need approval. Order attachment un-approvable.
        intent.putExtra("PDF_SHOW_APPROVE_REJECT", View.GONE);
        this.startActivity(intent);
    }

    @Override
    public void showFile(Context context, File file) {
        //Open with Pdf viewer activity
        String filePath = file.getPath().toLowerCase();
        // The path is lower-cased first, so extensions match in any case. A .PDF file opens the
        // PDF viewer, .JPG, .jpeg and .png open a single-image dialog, and any other file goes to
        // another app.
        if (filePath.toLowerCase().endsWith(".pdf")) {
            openPdfViewer(file, order.Uid, order.ServiceType);
        }

        //Image viewer
        else if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png")) {
            ArrayList<String> imagePaths = new ArrayList<String>();
            imagePaths.add(file.getAbsolutePath());

            //Create and show full screen image viewer
            ImageViewerDialog zoomedImage = new ImageViewerDialog(this.getActivity(), this.getString(R.string.file_viewer), order.getClientRefOrQimaRef(), imagePaths, 0);
            zoomedImage.show(this.getChildFragmentManager(), zoomedImage.getTag());
        }

        //Open with another app
        else {
            AppUtility.openFileWithApp(context, file);
        }
    }

    public final void openImageViewer(List<String> imgPaths, int position) {
        // Called from the image adapter; it returns when detached. The dialog starts at the tapped
        // position and receives the header reference text.
        if (this.getContext() == null) {
            return;
        }
        ImageViewerDialog zoomedImage = new ImageViewerDialog(this.getActivity(), this.getString(R.string.product_image), this.binding.tvReference.getText().toString(), imgPaths, position);
        zoomedImage.show(this.getChildFragmentManager(), zoomedImage.getTag());
    }

    public final File getCachedFile(FileInfo file) {
        File dir = new File(AiApplication.getAppContext().getCacheDir(), String.format("order/%s", order.Uid));
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        return new File(dir, String.format("%s-%s", file.id, file.fileName));
    }

    //endregion

    //region Audit

    public final void addAuditFields(OrderAuditDetailResponse response) {
        // Builds the Fields to be audited card, whose layout depends on the audit type parsed from
        // serviceTypeText. The guideline is matched the same way as in the general card and
        // decides which fields count for MA, CTPAT, EA and ENVA.
        List<AIOrderAuditFieldBean> fields = response.orderAuditFieldsList;
        if (fields == null || fields.isEmpty()) {
            return;
        }

        LinearLayout row;

        DefaultCardLayout cardLayout = createCardLayout(R.string.fields_to_be_audited);
        row = createLabelRow(getString(R.string.fields));

        AIAuditGuideline gl = this.findGuideline(response.orderAuditGeneral.guidelines.toString());

        ServiceType orderServiceType = ServiceType.getByShortName(response.orderGeneralInfo.serviceTypeText);
        // MA and CTPAT show selected fields only. Mandatory fields, and any whose fieldType equals
        // the guideline key, come first; optional fields follow under an optional label. A
        // selected field that is neither is dropped.
        if (orderServiceType == ServiceType.MA || orderServiceType == ServiceType.CTPAT) {
            cardLayout.addItem(row);

            //collect mandatory and optional fields
            ArrayList<AIOrderAuditFieldBean> mandatoryFields = new ArrayList<>();
            ArrayList<AIOrderAuditFieldBean> optionalFields = new ArrayList<>();

            for (AIOrderAuditFieldBean elem : fields) {
                //selected
                if (!elem.selected) {
                    continue;
                }

                if (elem.isOptional()) {
                    optionalFields.add(elem);
                } else if (elem.isMandatory() || (gl != null && elem.fieldType.equals(gl.key))) {
                    mandatoryFields.add(elem);
                }
            }

            //Mandatory fields
            for (AIOrderAuditFieldBean elem : mandatoryFields) {
                row = createKeyValueRow(elem.fieldName, elem.weight);
                cardLayout.addItem(row);
            }

            if (!optionalFields.isEmpty()) {
                //Optional fields
                row = createLabelRow(getString(R.string.optional_per_section));
                cardLayout.addItem(row);

                for (AIOrderAuditFieldBean elem : optionalFields) {
                    row = createKeyValueRow(elem.fieldName, elem.weight);
                    cardLayout.addItem(row);
                }
            }
        } else {
            //EA Audit
            if (orderServiceType == ServiceType.EA) {
                // EA needs a matched guideline; without one the method returns before any card is
                // added, comment rows included.
                if (fields.isEmpty() || gl == null) {
                    return;
                }
                cardLayout.addItem(row);

                // Field types are rewritten in place on the response objects into the guideline
                // key spelling before the comparison. A field typed EA_HIGG, for example, becomes
                // EA_HIGG_FSLM and is listed only when the guideline key is EA_HIGG_FSLM.
                for (AIOrderAuditFieldBean elem : fields) {
                    //Map field types to guideline keys
                    if (AuditGuideline.QIMA_ETHICAL.key.equals(elem.fieldType)) {
                        elem.fieldType = "EA_QIMA";
                    } else if (AuditGuideline.SMETA.key.equals(elem.fieldType)) {
                        elem.fieldType = "EA_SMETA_TWO_PILLAR";
                    } else if (AuditGuideline.SMETA_2.key.equals(elem.fieldType)) {
                        elem.fieldType = "EA_SMETA_FOUR_PILLAR";
                    } else if ("EA_RJC".equals(elem.fieldType)) {
                        elem.fieldType = "EA_RJS";
                    } else if ("EA_HIGG".equals(elem.fieldType)) {
                        elem.fieldType = "EA_HIGG_FSLM";
                    }

                    if (!gl.key.equals(elem.fieldType)) {
                        continue;
                    }

                    row = createValueRow(false, null, elem.fieldName);
                    cardLayout.addItem(row);
                }
            }

            //ENV Audit
            else if (orderServiceType == ServiceType.ENVA) {
                // ENVA lists a field when it is selected or when its fieldType equals the
                // guideline key ignoring case; this branch adds no Fields label row.
                for (AIOrderAuditFieldBean elem : fields) {
                    if ((gl == null || !elem.fieldType.equalsIgnoreCase(gl.key)) && !elem.selected) {
                        continue;
                    }
                    //fill matched guideline fields
                    row = createValueRow(false, null, elem.fieldName);
                    cardLayout.addItem(row);

                }
            }
            //Stra Audit
            else if (orderServiceType == ServiceType.StrA) {
                // StrA lists selected fields that have a non-empty name.
                if (fields.isEmpty()) {
                    return;
                }
                cardLayout.addItem(row);
                for (AIOrderAuditFieldBean elem : fields) {
                    if (!TextUtils.isEmpty(elem.fieldName) && elem.selected) {
                        row = createValueRow(false, null, elem.fieldName);
                        cardLayout.addItem(row);
                    }
                }

            } else {
                // Other audit types get an error message, and the card below is still added,
                // holding only the comment rows.
                AppUtility.showMessageIfAttached(this.getActivity(), getString(R.string.oops), getString(R.string.sorry_this_order_cant_be_viewed_in_the_app), true);
            }
        }

        //EA and ENVA show "specific instructions" instead of "comment"
        if (order.ServiceType == ServiceType.EA || order.ServiceType == ServiceType.ENVA) {
            // The label is chosen from the order's service type, while the branches above use the
            // type parsed from the response. EA and ENVA say specific instructions, all others say
            // comment, and the comment value falls back to not available.
            row = this.createLabelRow(getString(R.string.specific_instructions));
        } else {
            row = this.createLabelRow(getString(R.string.comment));
        }
        cardLayout.addItem(row);


        row = this.createValueRow(false, null, AppUtility.orNaValue(response.orderAuditGeneral.additionalComment));
        cardLayout.addItem(row);

        this.binding.container.addView(cardLayout);
    }

    public final void addSpecificInstructions(OrderAuditDetailResponse response) {
        // Lists only the fields flagged specific, as key/value rows of specificField and weight;
        // with no list, or no specific field in it, no card is added.
        List<AIOrderAuditFieldBean> fields = response.orderAuditFieldsList;

        //if no fields
        if (fields == null || fields.isEmpty()) {
            return;
        }

        //add specific fields
        ArrayList<AIOrderAuditFieldBean> specificFields = new ArrayList<>();
        for (AIOrderAuditFieldBean elem : fields) {
            if (elem.isSpecific()) {
                specificFields.add(elem);
            }
        }

        //skip it
        if (specificFields.isEmpty()) {
            return;
        }

        LinearLayout row;

        DefaultCardLayout cardLayout = createCardLayout(R.string.specific_instructions);
        row = createLabelRow(getString(R.string.instructions));
        cardLayout.addItem(row);

        for (AIOrderAuditFieldBean elem : specificFields) {
            row = createKeyValueRow(elem.specificField, elem.weight);
            cardLayout.addItem(row);
        }

        this.binding.container.addView(cardLayout);
    }

    public final AIAuditGuideline findGuideline(String name) {
        // Linear scan by value that returns the first match or null. guidelines must already be
        // loaded, since iterating a null list throws.
        for (AIAuditGuideline guideline : guidelines) {
            if (guideline.value.equals(name)) {
                return guideline;
            }
        }
        return null;
    }

    // region Audit DR details

    public final void addDrGeneralInfo(OrderAuditDetailResponse detailResponse) {
        //DR order general information
        AIOrderGeneralInfoBean orderGeneralInfo = detailResponse.orderGeneralInfo;
        // DR general card; without orderGeneralInfo nothing is added.
        if (orderGeneralInfo == null) {
            return;
        }

        //Create a new card contains label
        DefaultCardLayout cardLayout = createCardLayout(R.string.general_information);

        //Reference
        LinearLayout row = createValueRow(false, getString(R.string.reference), AppUtility.orNaValue(orderGeneralInfo.clientRefNb));
        cardLayout.addItem(row);

        //QIMA reference no.
        row = createValueRow(false, getString(R.string.qima_ref), AppUtility.orNaValue(orderGeneralInfo.orderNumber));
        cardLayout.addItem(row);

        //Previous audit information
        AIOrderExtraBean orderExtra = detailResponse.orderExtra;
        // The previous-audit rows appear only when orderExtra is present.
        if (orderExtra != null) {
            //Previous Audit QIMA Reference No.
            row = createValueRow(false, getString(R.string.audit_to_dr), AppUtility.orNaValue(orderExtra.originalNbReinsp));
            cardLayout.addItem(row);

            //Format date to this preference
            String orderDateFormat = "dd-MMM-yyyy";
            // The previous service date text is parsed with the pattern dd-MMM-yyyy and rendered
            // again through DateFormats.formatDate, so the display follows that method's format
            // rather than the server's.
            String previousAuditDate = DateFormats.formatDate(DateFormats.parseDate(orderExtra.prevServiceDateText, orderDateFormat));
            //Previous Audit Date
            row = createValueRow(false, getString(R.string.previous_audit_date), AppUtility.orNaValue(previousAuditDate));
            cardLayout.addItem(row);

            //DR Instructions & Previous audit report
            row = createValueRow(false, getString(R.string.comment_for_dr), AppUtility.orNaValue(orderExtra.reInspectionInstruction));
            cardLayout.addItem(row);
        }

        this.binding.container.addView(cardLayout);
    }

    //endregion

    //endregion

    //region util functions

    @SuppressLint("CheckResult")
    public final void requestCalendarPermission() {
        // Read and write calendar permissions are requested together through PermissionX, and the
        // result arrives in onCalendarPermissionResult.
        final String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

        PermissionMediator permissionRequest = PermissionX.init(this);
        permissionRequest.permissions(permissions).request(this::onCalendarPermissionResult);
    }

    public final void onCalendarPermissionResult(boolean granted, List<String> permsGranted, List<String> permsDenied) {
        // Only when granted is true is the order added to the device calendar and a toast shown;
        // otherwise nothing happens.
        if (granted) {
            //save to calendar
            CalendarManager.getInstance().addOrder(order);

            //show toast message
            Toast.makeText(getActivity(), R.string.your_orders_will_show_in_devices_calendar, Toast.LENGTH_LONG).show();
        }
    }

    public final void updateFabVisibility(int scrollY) {
        // Scrolling down hides the bottom bar and any other movement shows it: going from 100 to
        // 140 hides it, and going from 140 to 90 shows it. An equal offset counts as scrolling up.
        if (scrollY > this.lastScrollY) {
            this.binding.bottomBar.setVisibility(View.GONE);
        } else {
            this.binding.bottomBar.setVisibility(View.VISIBLE);
        }
        this.lastScrollY = scrollY;
    }

    public final void finishWithResult() {
        // Used after a successful cancel or a request-200 result; once detached it does nothing.
        if (this.getActivity() == null) {
            return;
        }
        this.getActivity().setResult(Activity.RESULT_OK);
        this.getActivity().finish();
    }

    public final String getTitle(OrderDetailResponse response) {
        // Header text: audits and inspections prefer the client reference and fall back to the
        // order number. Lab tests prefer the product reference and fall back to the lab order
        // number, and any other response gets the empty-value fallback.
        if (response instanceof OrderAuditDetailResponse) {
            OrderAuditDetailResponse detailResponse = (OrderAuditDetailResponse) response;
            AIOrderGeneralInfoBean orderGeneralInfo = detailResponse.orderGeneralInfo;
            return !TextUtils.isEmpty(orderGeneralInfo.clientRefNb) ? orderGeneralInfo.clientRefNb : AppUtility.orNaValue(orderGeneralInfo.orderNumber);

        } else if (response instanceof OrderInspectionDetailResponse) {
            OrderInspectionDetailResponse detailResponse = (OrderInspectionDetailResponse) response;
            AIOrderGeneralInfoBean orderGeneralInfo = detailResponse.orderGeneralInfo;
            return !TextUtils.isEmpty(orderGeneralInfo.clientRefNb) ? orderGeneralInfo.clientRefNb : AppUtility.orNaValue(orderGeneralInfo.orderNumber);

        } else if (response instanceof OrderLTDetailResponse) {
            OrderLTDetailResponse detailResponse = (OrderLTDetailResponse) response;

            return TextUtils.isEmpty(detailResponse.getProductRef()) ? AppUtility.orNaValue(detailResponse.labOrderno) : detailResponse.getProductRef();
        }
        return AppUtility.orNaValue("");
    }

    //endregion
}
