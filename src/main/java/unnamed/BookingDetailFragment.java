/*
 * Shows a read-only summary of the booking held by the OrderManager singleton as a column of
 * expandable sections, and sends the order on request. On creation, and each time the page becomes
 * visible, it requests the price breakdown in the background and rebuilds the detail sections. The
 * detail sections are chosen by service type: inspection, audit or lab test. A refresh request
 * sends the order through a call chosen by service type. Success shows a thank-you dialog whose OK
 * button broadcasts a move to the bookings page, clears the OrderManager and closes the enclosing
 * dialog; every section builder reads that singleton directly, so it must exist and hold a current
 * order.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.ui.view.ExpandableView;
import com.prinevel.ui.view.NameValueView;
import com.prinevel.ui.view.NameValueView1;
import com.prinevel.v2.model.Category;
import com.prinevel.v2.model.order.AIDistributionCountryDTO;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.order.AIOrderAuditFieldBean;
import com.prinevel.v2.model.order.AIOrderColorBean;
import com.prinevel.v2.model.order.AIOrderPriceMandayBean;
import com.prinevel.v2.model.order.AIOrderProdReferenceBean;
import com.prinevel.v2.model.order.AIOrderSupplierBean;
import com.prinevel.v2.model.order.AIOriginCountryDTO;
import com.prinevel.v2.model.product.AIInspectionProductBookingBean;
import com.prinevel.v2.webservices.model.AuditGuideline;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements RefreshListener so that a refresh request runs loadOrderDetails rather than redrawing
 * the sections.
 */
public class BookingDetailFragment extends BaseFragment implements RefreshListener {

    /**
     * View binding set in onCreateView; it is null before that, which is why setUserVisibleHint
     * checks it before rebuilding.
     */
    public BookingDetailBinding binding;

    /**
     * Rebuilds the detail sections from scratch. The type checks run in the order inspection,
     * audit, lab test, so a type matching none of them leaves the container empty. The price
     * section is not added here; it arrives later through onPriceLoaded.
     */
    private void populateSections() {
        // make sure all view are clear before add it
        binding.container.removeAllViews();

        final OrderManager manager = OrderManager.getInstance();
        // With no current order nothing is drawn, and the container stays cleared.
        if (manager == null) return;
        final ServiceType type = manager.getServiceType();
        if (type.isInspection()) {
            renderInspectionDetails(manager);
            renderProductInformation(manager);
        } else if (type.isAudit()) {
            renderGeneralInfo(manager);
            renderAuditFields(manager);
        } else if (type.isLT()) {
            renderLabTestSections(manager);
        }
    }

    /**
     * Click handler for the thank-you dialog's OK button, matching the
     * DialogInterface.OnClickListener shape; both parameters are ignored. It asks the main screen
     * to open a refreshed bookings page and then discards the order.
     */
    private void navigateToBookings(DialogInterface dialog, int which) {
        final Intent intent = new Intent("BROADCAST_MAIN_NAVIGATION");
        intent.putExtra("page", "bookings");
        intent.putExtra("REFRESH_PAGE", true);

        final OrderManager manager = OrderManager.getInstance();
        // Lab test bookings send no selected date; every other type passes the expected inspection
        // date as the milliseconds from getTime().
        if (!manager.getServiceType().isLT()) {
            intent.putExtra("SELECTED_DATE", manager.getExpectedInspectionDate().getTime());
        }
        // Un-announced orders also pass VIEW_TYPE 0.
        if (OrderManager.getInstance().isUnAnnounced()) {
            intent.putExtra("VIEW_TYPE", 0);
        }
        intent.putExtra("INVOKED_FROM_TOOLBAR", true);
        // Sent as a local broadcast, so only receivers registered inside this app's process get
        // it.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);

        // Must stay after the reads above, which all use the instance this call clears.
        OrderManager.clearInstance();

        final Fragment parent = getParentFragment();
        // The hosting dialog is closed only when this fragment is nested in a DialogFragment;
        // otherwise the screen is left as it is.
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismiss();
        }
    }

    /**
     * Runs the draft-mode check for the current service type before any dialog appears, then shows
     * a single-button dialog wired to navigateToBookings.
     */
    private void showThankYouDialog() {
        Preconditions2.validateDraftMode(OrderManager.getInstance().getServiceType(), OrderManager.getInstance().draftMode);
        AppUtils.createOkDialog(getContext(), getString(R.string.thank_you_1), getString(R.string.your_order_is_now_being_processed), this::navigateToBookings);
    }

    /**
     * Sends the current order with one of three calls, picked by exact service type. LT_Inquiry
     * creates an inquiry, LT creates a test request, and any other type calls deleteOrder with the
     * session user's id. Results come back on the main thread, and each success path shows the
     * thank-you dialog. Subscriptions are added to disposables; progress is shown here but not
     * hidden here.
     */
    public final void loadOrderDetails() {
        final OrderManager manager = OrderManager.getInstance();
        // Without a manager nothing is sent and no progress indicator appears.
        if (manager == null) return;
        showProgress();
        if (manager.getServiceType() == ServiceType.LT_Inquiry) {
            // The three callbacks are passed in RxJava's subscribe order: success, error,
            // completion.
            disposables.add(manager.createInquiry().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleLtInquiryLoaded, this::showError, this::onError));
        } else if (manager.getServiceType() == ServiceType.LT) {
            disposables.add(manager.createTestRequest().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleLtLoaded, this::showError, this::onError));
        } else {
            disposables.add(manager.deleteOrder(UserSession.getInstance().getToken(getContext()).userId).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleOrderLoaded, this::showError, this::onError));
        }
    }

    /**
     * Appends a full-width, wrap-content expandable section to the container and returns it so
     * rows can be added. Sections appear in the order this is called.
     */
    public final ExpandableView addSection(String title) {
        ExpandableView content = new ExpandableView(getActivity(), title);
        binding.container.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return content;
    }

    /**
     * The response content is unused; only its arrival matters.
     */
    public final void handleLtInquiryLoaded(DeleteResponse resp) {
        showThankYouDialog();
    }

    /**
     * As with the inquiry, only the arrival of the response is used.
     */
    public final void handleLtLoaded(DeleteResponse resp) {
        showThankYouDialog();
    }

    /**
     * Accepts any result type and ignores it.
     */
    public final void handleOrderLoaded(Object resp) {
        showThankYouDialog();
    }

    /**
     * Success callback of loadPriceManday; it builds the price section from the current manager.
     */
    public final void onPriceLoaded(AIOrderPriceMandayBean res) {
        final OrderManager manager = OrderManager.getInstance();
        renderPriceSection(manager, res);
    }

    /**
     * A refresh sends the order; it does not reload the price or the sections.
     */
    @Override
    public void onRefreshRequested() {
        loadOrderDetails();
    }

    /**
     * Lab test bookings never request a price, so they get no price section. The request runs on
     * an io thread and its result is delivered on the main thread after the current view work.
     * That is why the price section lands below the sections built by populateSections.
     */
    public final void loadPriceManday() {
        final OrderManager order = OrderManager.getInstance();
        if (order == null) return;
        if (!order.getServiceType().isLT()) {
            showProgress();
            disposables.add(order.requestPriceManday(UserSession.getInstance().getToken(getContext()).userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPriceLoaded, this::showError, this::onError));
        }
    }

    /**
     * The price is requested before the sections are built. Because the result is posted to the
     * main thread later, the clearing in populateSections cannot remove the price section added in
     * this pass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BookingDetailBinding.inflate(inflater, container, false);

        loadPriceManday();

        populateSections();

        return binding.getRoot();
    }

    /**
     * Audit general section with reference, audit date, PO number, optional supplier, guideline,
     * and optional category and scope rows.
     */
    public final void renderGeneralInfo(OrderManager manager) {
        ExpandableView generalView = addSection(getString(R.string.general_information));
        generalView.addContent(new NameValueView(getActivity(), getString(R.string.reference), AppUtility.orNaValue(manager.getClientRefNb())));
        // Only the exact text Un-Announced replaces the date with the surprise audit label. Any
        // other announcement type, including null, shows the expected date formatted as MMM dd
        // yyyy.
        final boolean unAnnounced = "Un-Announced".equals(manager.getOrderAuditGeneral().announcementType);
        generalView.addContent(new NameValueView(getActivity(), getString(R.string.audit_date_), unAnnounced ? getString(R.string.surprise_audit) : DateFormats.format(manager.getExpectedInspectionDate(), "MMM dd yyyy")));
        generalView.addContent(new NameValueView(getActivity(), getString(R.string.po_number), AppUtility.orNaValue(manager.getPoNumber())));

        final AIOrderSupplierBean supplier = manager.getOrderSupplier();
        if (supplier != null)
            generalView.addContent(new NameValueView(getActivity(), getString(R.string.supplier), supplier.supplierName));

        // The guideline is looked up by id; an unknown id gives null, and the row then shows the
        // n/a string.
        final AuditGuideline guideline = AuditGuideline.fromId(manager.getOrderAuditGeneral().guidelines);
        generalView.addContent(new NameValueView(getActivity(), getString(R.string.guideline), guideline != null ? guideline.displayName : getString(R.string.na)));

        if (manager.categoryGuideline != null) {
            generalView.addContent(new NameValueView(getActivity(), getString(R.string.category_of_products), manager.categoryGuideline.text));
        }

        if (manager.auditScopeGuideline != null) {
            generalView.addContent(new NameValueView(getActivity(), getString(R.string.audit_scope), manager.auditScopeGuideline.text));
        }
    }

    /**
     * Price breakdown section. The header hint and the bold last row both show totalCharge.
     * Between them come the base charge, then each optional charge only if it is above zero, then
     * any itemized charges, then tax.
     */
    public final void renderPriceSection(OrderManager manager, AIOrderPriceMandayBean detail) {
        final ServiceType type = manager.getServiceType();
        final ExpandableView priceView = addSection(getString(R.string.booking_price));
        priceView.setTitleHint(PriceFormatter.formatAmount(detail.totalCharge));

        String number = PriceFormatter.formatAmountOrDefault(detail.inspectionCharge, null);
        // The base charge label combines the type's localized name and its short name, e.g. name X
        // with short name Y gives X (Y).
        String label = String.format("%s (%s)", type.getLocalizedName(), type.shortName);
        priceView.addContent(new NameValueView1(getActivity(), label, number));

        // Zero or negative fees are left out; the same rule holds for the sample, extra report,
        // optional and tax amounts.
        if (detail.expressBookingFee > 0) {
            priceView.addContent(new NameValueView1(getActivity(), getString(R.string.express_booking_fee), PriceFormatter.formatAmountOrDefault(detail.expressBookingFee, null)));
        }

        if (detail.sampleCharge > 0) {
            priceView.addContent(new NameValueView1(getActivity(), getString(R.string.sample_collection), PriceFormatter.formatAmountOrDefault(detail.sampleCharge, null)));
        }

        if (detail.extraReportCharge > 0) {
            priceView.addContent(new NameValueView1(getActivity(), getString(R.string.extra_report_rate), PriceFormatter.formatAmountOrDefault(detail.extraReportCharge, null)));
        }

        if (detail.optionalCharge > 0) {
            priceView.addContent(new NameValueView1(getActivity(), getString(R.string.optional_fields), PriceFormatter.formatAmountOrDefault(detail.optionalCharge, null)));
        }

        final List<AIOrderPriceMandayBean.ChargeItemVos> specialList = detail.orderChargeItemVos;
        // Itemized charges are listed in list order with no zero check, so a zero charge still
        // gets a row; a null or empty list adds nothing.
        if (specialList != null && !specialList.isEmpty()) {
            for (AIOrderPriceMandayBean.ChargeItemVos special : detail.orderChargeItemVos) {
                String chargeName = special.chargeType.text;
                // A charge type whose text matches this fee name, ignoring case, is shown with the
                // localized label instead of the server text.
                if ("Sedex platform fee".equalsIgnoreCase(chargeName)) {
                    chargeName = getString(R.string.sedex_fee);
                }
                priceView.addContent(new NameValueView1(getActivity(), chargeName, PriceFormatter.formatAmountOrDefault(special.orderChargeItem.charge, "")));
            }
        }

        if (detail.taxAmount > 0) {
            priceView.addContent(new NameValueView1(getActivity(), getString(R.string.tax), PriceFormatter.formatAmountOrDefault(detail.taxAmount, "")));
        }

        // The separator is inflated without a parent, so the layout params of its XML root are not
        // applied.
        priceView.addContent(LayoutInflater.from(getActivity()).inflate(R.layout.hseparator, null));

        NameValueView1 view = new NameValueView1(getActivity(), getString(R.string.total), PriceFormatter.formatAmount(detail.totalCharge));
        // Only the total's value text is enlarged to 16sp and bolded, which sets it apart from the
        // rows above.
        view.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.valueView.setTypeface(Typeface.DEFAULT_BOLD);
        priceView.addContent(view);
    }

    /**
     * Inspection general section. The current order is cast to OrderInspectionDetailResponse, so
     * it must be of that type. Date labels depend on type: PM shows start and end dates, CLC shows
     * only a date, and the others show a date and a shipment date.
     */
    public final void renderInspectionDetails(OrderManager manager) {
        final OrderInspectionDetailResponse info = (OrderInspectionDetailResponse) manager.getCurrentOrder();
        final ExpandableView generalView = addSection(getString(R.string.general_information));

        final ServiceType type = manager.getServiceType();
        generalView.addContent(new NameValueView(getActivity(), getString(R.string.reference), AppUtility.orNaValue(manager.getClientRefNb())));
        generalView.addContent(new NameValueView(getActivity(), (type == ServiceType.PM) ? getString(R.string.start_date_) : getString(R.string.date), DateFormats.format(manager.getExpectedInspectionDate(), "MMM dd yyyy")));
        if (type != ServiceType.CLC) {
            generalView.addContent(new NameValueView(getActivity(), (type == ServiceType.PM) ? getString(R.string.end_date_) : getString(R.string.shipment), DateFormats.format(manager.getExpectedShipDate(), "MMM dd yyyy")));
        }

        generalView.addContent(new NameValueView(getActivity(), getString(R.string.supplier), info.orderSupplier.supplierName));
        // CLC adds a Containers header row with no value, then one row per container size whose
        // count is above zero. For example, counts 2, 0 and 1 give rows only for 20 and 40 HQ.
        if (type == ServiceType.CLC) {
            generalView.addContent(new NameValueView(getActivity(), getString(R.string.containers) + " -", null));
            if (info.orderGeneralInfo.container20 > 0) {
                generalView.addContent(new NameValueView(getActivity(), "- " + getString(R.string.booking_20_container), info.orderGeneralInfo.container20 + ""));
            }
            if (info.orderGeneralInfo.container40 > 0) {
                generalView.addContent(new NameValueView(getActivity(), "- " + getString(R.string.booking_40_container), info.orderGeneralInfo.container40 + ""));
            }
            if (info.orderGeneralInfo.container40HQ > 0) {
                generalView.addContent(new NameValueView(getActivity(), "- " + getString(R.string.booking_40_hq_container), info.orderGeneralInfo.container40HQ + ""));
            }
        } else if (type == ServiceType.PM) {
            // PM shows the number of inspectors per day, taken from orderExtra.
            generalView.addContent(new NameValueView(getActivity(), getString(R.string.booking_inspector_every_day_), info.orderExtra.nbOfInspectors + ""));
        }
    }

    /**
     * Product section for the first product line only; the products list must hold at least one
     * entry.
     */
    public final void renderProductInformation(OrderManager manager) {
        final List<AIInspectionProductBookingBean> products = manager.getProducts();
        final AIInspectionProductBookingBean productLine = products.get(0);
        final ExpandableView productView = addSection(getString(R.string.product_information));

        productView.addContent(new NameValueView(getActivity(), getString(R.string.product), productLine.productBean.prodName));
        // parse Unit and Other if has enter other
        final String orderUnit = productLine.productBean.prodQuantityUnit;
        // Quantity unit: a known code shows its label, an unknown code is shown raw, and Other
        // shows the user's own unit text. For example, quantity 50 with unit Other and text rolls
        // gives 50 rolls.
        final UnitOption unit = UnitOption.fromCode(orderUnit);
        final String unitName = unit != null ? unit.label : orderUnit;
        final String requiredQuantityWithUnit = UnitOption.Other == unit ? productLine.productBean.otherUnit : unitName;
        productView.addContent(new NameValueView(getActivity(), getString(R.string.quantity_label), productLine.productBean.prodQuantity + " " + requiredQuantityWithUnit));
        // The Sets unit also adds a pieces-per-set row.
        if (UnitOption.Sets == unit) {
            final Integer piecesPerSets = productLine.productBean.nbOfPcsPerSets;
            productView.addContent(new NameValueView(getActivity(), getString(R.string._pieces_per_set), piecesPerSets + ""));
        }
        if (manager.productType != null) {
            productView.addContent(new NameValueView(getActivity(), getString(R.string.type), manager.productType.name));
        }
        productView.addContent(new NameValueView(getActivity(), getString(R.string.po_number), AppUtility.orNaValue(productLine.productBean.poNumber)));

        // eyewear product
        if (manager.productType != null && manager.productType.isEyeWear() && productLine.productBean.productRefs.size() > 0) {
            // Eyewear with at least one reference shows the first reference's model and brand,
            // then three rows per color numbered from 1. Other products, and eyewear with no
            // references, show the product reference instead.
            final AIOrderProdReferenceBean reference = productLine.productBean.productRefs.get(0);
            productView.addContent(new NameValueView(getActivity(), getString(R.string.eye_ref_model), reference.prodRefSkuNb));
            productView.addContent(new NameValueView(getActivity(), getString(R.string.booking_brand_name), reference.eyewear.brand));
            if (reference.colors != null) {
                for (int i = 0; i < reference.colors.size(); i++) {
                    final AIOrderColorBean colorItem = reference.colors.get(i);
                    // Color header row with a blank value, followed by indented quantity and code
                    // rows.
                    productView.addContent(new NameValueView(getActivity(), String.format("%s #%d", getString(R.string.color), i + 1), "  "));
                    productView.addContent(new NameValueView(getActivity(), String.format(" - %s", getString(R.string.quantity_)), colorItem.qty + ""));
                    productView.addContent(new NameValueView(getActivity(), String.format(" - %s", getString(R.string.code)), colorItem.colorDesc));
                }
            }
        } else {
            productView.addContent(new NameValueView(getActivity(), getString(R.string.product_ref), AppUtility.orNaValue(productLine.productBean.prodReference)));
        }
        // The sampling level is shown only outside draft mode.
        if (!manager.draftMode) {
            productView.addContent(new NameValueView(getActivity(), getString(R.string.sampling_level), manager.contextCode));
        }

        // Reference sample rows appear only when a sample key is set; the track number row is
        // added only when it is not blank.
        if (manager.currentKey != null) {
            productView.addContent(new NameValueView(getActivity(), getString(R.string.ref_sample), manager.currentKey));
            // add display sample track number
            final String trackNumber = productLine.sampleReference.trackNb;
            if (AppUtils.isNotBlank(trackNumber)) {
                productView.addContent(new NameValueView(getActivity(), getString(R.string._track_no), trackNumber));
            }
        }
    }

    /**
     * Rebuilds each time the page becomes visible, once the view exists. It requests the price
     * again and redraws the detail sections, in the same order as onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser || binding == null) return;
        loadPriceManday();
        populateSections();
    }

    /**
     * Lab test summary in three sections: product, specifications and details. The current order
     * is cast to AILabTestDraft. SKU appears only for LT; category and type appear only for
     * LT_Inquiry. Missing optional values show the n/a string.
     */
    public final void renderLabTestSections(OrderManager manager) {
        final ServiceType type = manager.getServiceType();
        AILabTestDraft draft = (AILabTestDraft) manager.getCurrentOrder();
        // general info section
        ExpandableView product = addSection(getString(R.string.product));

        product.addContent(new NameValueView(getActivity(), getString(R.string.name), draft.description));
        product.addContent(new NameValueView(getActivity(), getString(R.string.ref), AppUtility.orNaValue(manager.getClientRefNb())));
        product.addContent(new NameValueView(getActivity(), getString(R.string.po_number), AppUtility.orNaValue(manager.getClientPoNo())));
        if (type == ServiceType.LT) {
            product.addContent(new NameValueView(getActivity(), getString(R.string.sku), AppUtility.orNaValue(manager.getSku())));
        }

        // LabTest Supplier
        String supplier = draft.supplier != null ? draft.supplier.name : getString(R.string.na);
        product.addContent(new NameValueView(getActivity(), getString(R.string.supplier), supplier));

        Category category = draft.productCategory;
        String catName = category != null ? category.name : getString(R.string.na);
        // MainCategory
        if (type == ServiceType.LT_Inquiry) {
            product.addContent(new NameValueView(getActivity(), getString(R.string.category), catName));

            // Type
            final String typeName = draft.productType != null ? draft.productType.name : getString(R.string.na);
            product.addContent(new NameValueView(getActivity(), getString(R.string.type), typeName));
        }

        // specification section
        ExpandableView specification = addSection(getString(R.string.specifications));

        // Age grade
        specification.addContent(new NameValueView(getActivity(), getString(R.string.booking_age_grade), AppUtility.orNaValue(manager.getRequestedAgeGrade())));
        // attachment count
        final String attachment = draft.specificationDocuments != null && !draft.specificationDocuments.isEmpty() ? getString(R.string.number_attachments, draft.specificationDocuments.size()) : getString(R.string.na);
        // The document count uses the number_attachments format with the list size; a null or
        // empty list gives n/a.
        specification.addContent(new NameValueView(getActivity(), getString(R.string.documents), attachment));

        // addition data
        ExpandableView details = addSection(getString(R.string.details));
        // program name
        final String programName = draft.program != null ? draft.program.name : getString(R.string.na);
        details.addContent(new NameValueView(getActivity(), getString(R.string.program), programName));

        // origin country
        details.addContent(new NameValueView(getActivity(), getString(R.string.country_of_sort), null));
        // The country header row has no value. Only the first origin country is shown, and none at
        // all if the list is null or empty.
        final List<AIOriginCountryDTO> originCountries = manager.getOriginCountries();
        if (originCountries != null && originCountries.size() > 0) {
            final AIOriginCountryDTO firstOrigin = originCountries.get(0);
            details.addContent(new NameValueView(getActivity(), getString(R.string.country_origin_sort), firstOrigin.country.name));
        }

        // destination country
        final List<AIDistributionCountryDTO> distinctCountries = manager.getDistributionCountries();
        if (distinctCountries != null && distinctCountries.size() > 0) {
            // One destination shows its name; several show the selected format with the count,
            // e.g. three countries format selected with 3.
            final String destinationDisplay = distinctCountries.size() == 1 ? distinctCountries.get(0).country.name : getString(R.string.selected, distinctCountries.size());
            details.addContent(new NameValueView(getActivity(), getString(R.string.country_destination_sort), destinationDisplay));
        }

        // booking note
        final String note = manager.getBookingRemark();
        // A null or empty remark shows n/a.
        final String remark = (note == null || note.isEmpty()) ? getString(R.string.na) : note;
        details.addContent(new NameValueView(getActivity(), getString(R.string.comment), remark));
    }

    /**
     * Audit fields section, drawn only for MA when a guideline is set. Fields are gathered in this
     * order: those matching the guideline and category, then selected classified fields, then
     * specific fields. The lists are joined without removing duplicates, so a field found in two
     * lists appears twice. The title shows the total, e.g. 4, 2 and 1 fields give the label
     * followed by (7).
     */
    public final void renderAuditFields(OrderManager manager) {
        // this only used for audit service
        if (manager.getServiceType() != ServiceType.MA) return;
        if (manager.guideline == null) return;

        final ExpandableView fieldsView = addSection(getString(R.string.audit_fields));
        final List<AIOrderAuditFieldBean> includedFields = new ArrayList<>();
        // add fields matching the guideline and category
        includedFields.addAll(manager.filterFieldsByGuideline(manager.guideline, manager.categoryGuideline));

        // add selected classified fields
        final List<AIOrderAuditFieldBean> totalCustomFields = manager.getClassifiedFields(manager.guideline);
        final List<AIOrderAuditFieldBean> selectedFields = totalCustomFields.stream().filter(BookingDetailFragment::isBeanSelected).collect(Collectors.toList());
        includedFields.addAll(selectedFields);

        // add specific fields
        final List<AIOrderAuditFieldBean> freeCustomFields = manager.getSpecificFields();
        includedFields.addAll(freeCustomFields);

        // display all included fields
        for (AIOrderAuditFieldBean field : includedFields) {
            final String displayedWeight;
            if (manager.guideline.canChangeWeight()) {
                displayedWeight = field.weight;
            } else {
                // no weight is shown when the guideline does not allow changing it
                displayedWeight = null;
            }
            fieldsView.addContent(new NameValueView1(getActivity(), field.getFieldName(), displayedWeight));
        }
        fieldsView.setTitle(getString(R.string.audit_fields) + " (" + includedFields.size() + ")");
    }

    /**
     * Predicate for the stream filter in renderAuditFields, used there as a method reference.
     */
    public static boolean isBeanSelected(AIOrderAuditFieldBean bean) {
        return bean.isSelected();
    }
}
