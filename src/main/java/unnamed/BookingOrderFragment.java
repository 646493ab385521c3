/*
 * Booking form that collects the supplier, dates, references and either container counts or
 * inspector numbers for the order held by the OrderManager singleton, then checks and submits it.
 * onCreateView calls updateViewsForService, which picks the inspection or audit layout from the
 * service type and fills fields from OrderManager. onViewCreated then registers the
 * supplier-picker result and loads any supplier already on the order. Date pickers, the supplier
 * dialog and the spinners write into this fragment's fields. On a page change, saveOrderData
 * copies those fields into OrderManager before validateAndSubmit runs, because its container and
 * inspector checks read OrderManager rather than the views.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.ui.view.AISwitch;
import com.prinevel.v2.model.order.AIOrderSupplierBean;
import com.prinevel.v2.model.supplier.AISupplierDetailBean;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;

import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookingOrderFragment extends BaseFragment implements View.OnClickListener, PageChangeListener {

    public RelativeLayout inspectionOrderLayout;
    public RelativeLayout inspectorsLayout;
    public View auditOrderLayout;
    public View containerQuantityLayout;

    public AISwitch surpriseAuditSwitch;
    public TextView surpriseYesView;
    public TextView surpriseNoView;
    public TextView inspectionDateView;
    public TextView shipmentDateView;
    public TextView auditDateView;
    public TextView auditNoteView;
    public TextView inspectionDateLabel;
    public TextView shipmentDateLabel;
    public TextView auditDateLabel;
    public Spinner container20Spinner;
    public Spinner container40Spinner;
    public Spinner container40HqSpinner;
    public View auditPoLayout;
    public EditText poNumberInput;
    public View addSupplierLayout;
    public View changeSupplierButton;

    public EditText yourRefInput;
    public EditText inspectorsEveryDayInput;
    public TextView supplierNameView;

    /**
     * Inspection date, or start date for PM; setAuditDate stores the audit date here too, so for
     * audits saveOrderData and the picker read the audit date from this field.
     */
    @Nullable
    public Date inspectionDate;

    /**
     * Shipment date, or end date for PM; setInspectionDate clears it, and for CLC it may stay null
     * because that layout hides the shipment field.
     */
    @Nullable
    public Date shipmentDate;

    /**
     * Supplier picked in the dialog or loaded from the server; validateAndSubmit stops with a
     * toast while it is null.
     */
    @Nullable
    public AISupplierDetailBean supplier;

    /**
     * Cached picker so repeated taps reuse one instance; if it is null when a result arrives,
     * onSupplierSelected looks the dialog up by tag instead.
     */
    @Nullable
    public SupplierPickerDialog supplierDialog;

    /**
     * Told about a successful submit by onOrderSubmitted, and set active whenever this fragment
     * becomes visible.
     */
    @Nullable
    public LoadingController supplierListener;

    /**
     * Accepted inspectors-per-day count, 1 to 999999999 inclusive; the input filter set in
     * onCreateView lets 0 through, so 0 is rejected only during validation.
     */
    public final Range<Integer> inspectorsRange = Range.create(1, 999999999);
    /**
     * Mirrors the surprise-audit switch; changed only through setSurpriseAudit and saved as the
     * unannounced flag for audits.
     */
    public boolean surpriseAudit = false;

    public void setSupplierListener(@Nullable LoadingController listener) {
        supplierListener = listener;
    }

    /**
     * Stores the flag and restyles the two option labels so that the chosen one is selected and
     * drawn in the bold face (held in regularFont) while the other gets the medium face; the audit
     * note shows only for surprise audits. It does not move the switch itself, so
     * updateViewsForService also calls setChecked.
     */
    public void setSurpriseAudit(boolean isSurprise) {
        surpriseAudit = isSurprise;

        // Toggle switch text
        Typeface regularFont = ResourcesCompat.getFont(getContext(), R.font.notosans_bold);
        Typeface mediumFont = ResourcesCompat.getFont(getContext(), R.font.notosans_medium);

        surpriseYesView.setSelected(isSurprise);
        surpriseYesView.setTypeface(isSurprise ? regularFont : mediumFont);

        surpriseNoView.setTypeface(isSurprise ? mediumFont : regularFont);
        surpriseNoView.setSelected(!isSurprise);

        // Toggle note visibility
        auditNoteView.setVisibility(isSurprise ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives all three container spinners one shared adapter over the same string array and, for
     * CLC orders, restores the stored counts. Every entry must parse as an integer, because
     * updateContainerSelection and saveOrderData run Integer.parseInt on the selected item.
     */
    public final void setupContainerSpinners() {
        String[] numberOfContainerItems = getResources().getStringArray(R.array.booking_container_quantity);

        ContainerQuantityAdapter adapter = new ContainerQuantityAdapter(getContext(), numberOfContainerItems);
        container20Spinner.setAdapter(adapter);
        container40Spinner.setAdapter(adapter);
        container40HqSpinner.setAdapter(adapter);

        container20Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateContainerSelection(container20Spinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        container40Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateContainerSelection(container40Spinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        container40HqSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateContainerSelection(container40HqSpinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // set clc data to view
        if (OrderManager.getInstance().getServiceType() == ServiceType.CLC) {
            OrderInspectionDetailResponse data = OrderManager.getInstance().getInspectionOrder();
            if (data != null) {
                // The stored count is used directly as the spinner position, so entry N stands for
                // count N; e.g. a container20 of 2 selects the third entry.
                container20Spinner.setSelection(data.orderGeneralInfo.container20, true);
                container40Spinner.setSelection(data.orderGeneralInfo.container40, true);
                container40HqSpinner.setSelection(data.orderGeneralInfo.container40HQ, true);
            }
        }
    }

    public final void showToast(@Nullable String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the switch rather than surpriseAudit; onSurpriseChanged updates the field first, so
     * both give the same answer.
     */
    public final void updateAuditDateLabel() {
        final boolean showPreferred = surpriseAuditSwitch.isChecked();
        auditDateLabel.setText(showPreferred ? getString(R.string.preferred_audit_date) : getString(R.string.audit_date));
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast, or a dialog
     * for the cutoff rule, calling submitOrder only when all pass. The service type decides which
     * checks apply: inspection types need dates, audits need a visible non-empty audit date, PM
     * needs an inspectors count and CLC needs at least one container.
     */
    public final void validateAndSubmit() {
        if (supplier == null) {
            showToast(getString(R.string.please_select_supplier));
            return;
        }

        // For inspection services, an inspection date is required
        OrderManager order = OrderManager.getInstance();
        // PM uses the inspection-date field as its start date, so only the message differs.
        if (order.getServiceType().isInspection() && inspectionDate == null) {
            if (order.getServiceType() == ServiceType.PM) {
                showToast(getString(R.string.start_date_field_is_required));
            } else {
                showToast(getString(R.string.inspection_date_field_is_required));
            }

            return;
        }

        // The audit date is checked through the view's text rather than inspectionDate, and only
        // while that view is visible.
        if (order.getServiceType().isAudit() && auditDateView.getVisibility() == View.VISIBLE && auditDateView.getText().toString().isEmpty()) {
            showToast(surpriseAudit ? getString(R.string.preferred_audit_date_field_is_required) : getString(R.string.audit_date_field_is_required));

            return;
        }

        // For inspection services, check whether we require a shipment date field
        if (order.getServiceType().isInspection() && shipmentDate == null) {
            if (order.getServiceType() == ServiceType.PM) {
                showToast(getString(R.string.end_date_field_is_required));
                return;
            } else if (order.getServiceType() != ServiceType.CLC) {
                showToast(getString(R.string.shipment_date_field_is_required));
                return;
            }
        }

        // For PM check for inspectors every day
        if (OrderManager.getInstance().getServiceType() == ServiceType.PM) {
            if (inspectorsEveryDayInput.getText().length() == 0) {
                showToast(getString(R.string.inspectors_every_day_field_is_required));
                return;
            }

            // Text that does not parse becomes 0, which lies outside inspectorsRange and is
            // rejected by the range check below.
            Integer nbOfInspectors = AppUtils.parseIntOrDefault(inspectorsEveryDayInput.getText().toString(), 0);
            if (!inspectorsRange.contains(nbOfInspectors)) {
                showToast(getString(R.string.inspectors_every_day_exceeds_max_value));
                return;
            }
        }

        // For inspection services, check whether the specified date is too close to the China cutoff time
        if (order.getServiceType().isInspection()) {
            // inspectionDate cannot be null here, because the inspection-date check above has
            // already returned in that case.
            Date currentTime = new Date();
            Date minDateTime = AppUtils.getTomorrowMidnight(Locale.CHINA);
            long timeFromCutoff = inspectionDate.getTime() - currentTime.getTime();
            long cutoffDifference = minDateTime.getTime() - AppUtils.getCutoffTime().getTime();
            // Rejects dates closer to now than the gap between the cutoff time and the next
            // midnight in Locale.CHINA; e.g. with an 8-hour gap, a date 6 hours ahead fails and
            // one 10 hours ahead passes.
            if (timeFromCutoff < cutoffDifference) {
                AppUtils.createOkDialog(getActivity(), getString(R.string.oops), getString(R.string.we_can_not_inspect_for_the_next_day_after_4pm_china_time), null);
                return;
            }

            // Ensure inspection date is before shipment date, except for CLC services
            if (order.getServiceType() != ServiceType.CLC && inspectionDate.after(shipmentDate)) {
                showToast(getString(R.string.inspection_date_should_be_before_shipment_date));
                return;
            }
        }

        // Check if the containers values are all zero
        if (order.getServiceType() == ServiceType.CLC) {
            // Counts come from OrderManager, not the spinners, so saveOrderData must run first, as
            // onPageChanged ensures; a missing order or general info counts as zero.
            OrderInspectionDetailResponse data = order.getInspectionOrder();
            int containers = data == null ? 0 : (data.orderGeneralInfo == null ? 0 : data.orderGeneralInfo.container20 + data.orderGeneralInfo.container40 + data.orderGeneralInfo.container40HQ);
            if (containers <= 0) {
                showToast(getString(R.string.containers_cannot_be_all_zero));
                return;
            }
        } else if (order.getServiceType() == ServiceType.PM) {
            // Second inspectors check, on the stored order extra; it passes when there is no order
            // or no extra.
            OrderInspectionDetailResponse data = order.getInspectionOrder();
            if (data != null && data.orderExtra != null && data.orderExtra.nbOfInspectors <= 0) {
                showToast(getString(R.string.inspectors_every_day_field_is_required));
                return;
            }
        }

        submitOrder();
    }

    /**
     * Highlights the spinner's parent when the chosen count is above zero, e.g. "0" clears the
     * highlight and "3" sets it, then takes focus off the text inputs.
     */
    public final void updateContainerSelection(Spinner spinner) {
        final int value = Integer.parseInt(spinner.getSelectedItem().toString());
        final View parent = ((View) spinner.getParent());
        parent.setSelected(value > 0);

        clearFocus();
    }

    public final void validateForm() {
        validateAndSubmit();
    }

    /**
     * Shows the date as full month name, two-digit day and four-digit year. A new inspection date
     * clears the shipment date, because the shipment picker uses the inspection date as its
     * minimum and an older, earlier shipment date would otherwise remain.
     */
    public final void setInspectionDate(Date date) {
        inspectionDateView.setText(DateFormats.formatDate(date, "MMMM dd, yyyy"));
        this.inspectionDate = date;

        // Clear previously set shipment date
        shipmentDate = null;
        shipmentDateView.setText(null);

        clearFocus();
    }

    public final void setShipmentDate(Date shipmentDate) {
        shipmentDateView.setText(DateFormats.formatDate(shipmentDate, "MMMM dd, yyyy"));
        this.shipmentDate = shipmentDate;

        clearFocus();
    }

    /**
     * Hides the keyboard, copies form values into OrderManager, then validates, which submits when
     * every check passes; saving must come first because validation reads the stored container and
     * inspector counts.
     */
    @Override
    public void onPageChanged(int previousIndex) {
        AppUtils.hideKeyboardForEditText(yourRefInput, getContext());
        saveOrderData();
        validateForm();
    }

    /**
     * The audit date is kept in inspectionDate, which saveOrderData sends as the expected
     * inspection date for audits.
     */
    public final void setAuditDate(Date auditDate) {
        auditDateView.setText(DateFormats.formatDate(auditDate, "MMMM dd, yyyy"));
        this.inspectionDate = auditDate;

        clearFocus();
    }

    /**
     * Taps on the supplier name or the change button open the supplier dialog; taps on the three
     * date views hide the keyboard and open a date picker bound to the matching setter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSupplier:
            case R.id.btnChangeSupplier:
                showSupplierDialog();
                break;
            case R.id.tvBookingInspectionDate: {
                AppUtils.hideKeyboardForEditText(yourRefInput, getContext());

                Date currentDate = new Date();
                // Earliest pickable date: one day ahead if now is before the cutoff time,
                // otherwise two days ahead; the current time of day is kept in the result.
                final Date minDate = currentDate.getTime() < AppUtils.getCutoffTime().getTime()
                        ? DateUtils.addDays(currentDate, 1)
                        : DateUtils.addDays(currentDate, 2);
                Date selectedDate = inspectionDate != null ? inspectionDate : minDate;
                AppUtility.showDatePicker(getActivity(), minDate, selectedDate, this::setInspectionDate);
                break;
            }
            case R.id.tvBookingShipmentDate: {
                AppUtils.hideKeyboardForEditText(yourRefInput, getContext());

                Date currentDate = new Date();
                final Date minDate = currentDate.getTime() < AppUtils.getCutoffTime().getTime()
                        ? DateUtils.addDays(currentDate, 1)
                        : DateUtils.addDays(currentDate, 2);
                // The shipment picker may not go earlier than the chosen inspection date, and
                // falls back to the cutoff-based minimum when none is set.
                Date pickerMinDate = inspectionDate != null ? inspectionDate : minDate;
                final Date selectedDate = shipmentDate != null ? shipmentDate : pickerMinDate;
                AppUtility.showDatePicker(getActivity(), pickerMinDate, selectedDate, this::setShipmentDate);
                break;
            }
            case R.id.tvBookingAuditOrderDate: {
                AppUtils.hideKeyboardForEditText(yourRefInput, getContext());

                Date currentDate = new Date();
                final Date minDate = currentDate.getTime() < AppUtils.getCutoffTime().getTime()
                        ? DateUtils.addDays(currentDate, 1)
                        : DateUtils.addDays(currentDate, 2);
                Date selectedDate = inspectionDate != null ? inspectionDate : minDate;
                AppUtility.showDatePicker(getActivity(), minDate, selectedDate, this::setAuditDate);
                break;
            }
        }
    }

    /**
     * Binds every view, wires the click and switch listeners, shapes the layout for the current
     * service type and limits the inspectors input.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.booking_inspection_order_fragment, container, false);

        yourRefInput = view.findViewById(R.id.etYourRef);
        // Focus starts on the reference field.
        yourRefInput.requestFocus();

        surpriseAuditSwitch = view.findViewById(R.id.swSurpriseAudit);
        surpriseYesView = view.findViewById(R.id.tvSurpriseYes);
        surpriseNoView = view.findViewById(R.id.tvSurpriseNo);
        inspectorsEveryDayInput = view.findViewById(R.id.etInspectorEveryDay);
        inspectionDateView = view.findViewById(R.id.tvBookingInspectionDate);
        shipmentDateView = view.findViewById(R.id.tvBookingShipmentDate);
        shipmentDateLabel = view.findViewById(R.id.tvShipmentDateLabel);
        inspectionDateLabel = view.findViewById(R.id.tvInspectionDateLable);
        auditDateView = view.findViewById(R.id.tvBookingAuditOrderDate);
        auditDateLabel = view.findViewById(R.id.tvAuditOrderDateLabel);
        inspectionOrderLayout = view.findViewById(R.id.rlInspectionOrder);
        auditOrderLayout = view.findViewById(R.id.rlAuditOrder);
        inspectorsLayout = view.findViewById(R.id.rlInspectorEveryDay);
        containerQuantityLayout = view.findViewById(R.id.rlContainerQuantity);
        auditNoteView = view.findViewById(R.id.tvAuditOrderNoteLable);
        container20Spinner = view.findViewById(R.id.spinnerBooking20Container);
        container40Spinner = view.findViewById(R.id.spinnerBooking40Container);
        container40HqSpinner = view.findViewById(R.id.spinnerBooking40HqContainer);
        auditPoLayout = view.findViewById(R.id.layoutAuditPoNumber);
        poNumberInput = view.findViewById(R.id.etPoNumber);
        addSupplierLayout = view.findViewById(R.id.llAddSupplier);
        supplierNameView = view.findViewById(R.id.tvSupplier);
        supplierNameView.setOnClickListener(this);
        changeSupplierButton = view.findViewById(R.id.btnChangeSupplier);
        changeSupplierButton.setOnClickListener(this);

        surpriseAuditSwitch.setDrawableIcons(R.drawable.ic_14dp_clear, R.drawable.ic_14dp_tick);
        surpriseAuditSwitch.setOnCheckedChangeListener(this::onSurpriseChanged);

        inspectionDateView.setOnClickListener(this);
        shipmentDateView.setOnClickListener(this);
        auditDateView.setOnClickListener(this);

        // Without an OrderManager instance the host activity is finished instead of filling the
        // form.
        if (OrderManager.getInstance() != null) {
            updateViewsForService();
        } else {
            // Exit if OrderManager is already destroyed
            getActivity().finish();
        }

        // Allows only integers from 0 to inspectorsRange's upper bound, and at most 9 characters.
        inspectorsEveryDayInput.setFilters(
                new InputFilter[]{
                        new IntRangeInputFilter(0, inspectorsRange.getUpper()),
                        new InputFilter.LengthFilter(9)
                }
        );

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The result listener is tied to the view lifecycle owner, so it can only be registered once
     * the view exists; loadSupplier then fills the name if the order already carries a supplier
     * id.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerSupplierResult();

        // load order supplier
        loadSupplier();
    }

    public final void onSurpriseChanged(View v, boolean isSurprise) {
        setSurpriseAudit(isSurprise);
        updateAuditDateLabel();
    }

    /**
     * Closes the picker, using the "SelectSupplier" tag when the cached reference is gone, then
     * reads the supplier from the result bundle. If one is present it is stored here and in
     * OrderManager, its name is shown and the change button appears. A bundle without a supplier
     * sets the field to null, so validation will ask for one again.
     */
    public final void onSupplierSelected(String requestKey, Bundle result) {
        if (supplierDialog == null) {
            supplierDialog = (SupplierPickerDialog) getChildFragmentManager().findFragmentByTag("SelectSupplier");
        }
        if (supplierDialog != null) {
            supplierDialog.dismiss();
        }

        supplier = (AISupplierDetailBean) result.getSerializable("SUPPLIER_DETAIL_INFO");
        if (supplier == null) {
            return;
        }

        OrderManager.getInstance().setSupplier(supplier);
        supplierNameView.setText(AppUtils.nullToEmpty(supplier.entityName));
        changeSupplierButton.setVisibility(View.VISIBLE);

        clearFocus();
    }

    /**
     * Success callback of loadSupplier; unlike onSupplierSelected it neither closes a dialog nor
     * clears focus.
     */
    public final void setSupplier(AISupplierDetailBean supplier) {
        this.supplier = supplier;
        OrderManager.getInstance().setSupplier(supplier);

        supplierNameView.setText(AppUtils.nullToEmpty(supplier.entityName));
        changeSupplierButton.setVisibility(View.VISIBLE);
    }

    /**
     * The response is not read; success is only passed on to the listener.
     */
    public final void onOrderSubmitted(Object ignored) {
        if (supplierListener != null) {
            supplierListener.onSubmitted();
        }
    }

    /**
     * Sets the listener active each time the page becomes visible; becoming hidden changes nothing
     * here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && supplierListener != null) {
            supplierListener.setActive(true);
        }
    }

    /**
     * Reuses the cached dialog and shows it at once only when it is not attached or is being
     * removed, so a second tap while it is open does nothing.
     */
    public final void showSupplierDialog() {
        if (supplierDialog == null) {
            supplierDialog = new SupplierPickerDialog();
        }

        if (!supplierDialog.isAdded() ||
                supplierDialog.isRemoving()) {
            supplierDialog.showNow(getChildFragmentManager(), "SelectSupplier");
        }
    }

    /**
     * Picks the inspection or audit layout and fills it from OrderManager and this fragment's date
     * fields. CLC hides the shipment field and shows the container spinners. PM shows the
     * inspectors row and relabels the dates as start and end. Other inspection types hide the
     * inspectors row.
     */
    public final void updateViewsForService() {
        ServiceType serviceType = OrderManager.getInstance().getServiceType();
        if (serviceType.isInspection()) {
            inspectionOrderLayout.setVisibility(View.VISIBLE);
            auditOrderLayout.setVisibility(View.GONE);

            yourRefInput.setText(OrderManager.getInstance().getClientRefNb());
            inspectionDateView.setText(DateFormats.formatDate(inspectionDate));
            shipmentDateView.setText(DateFormats.formatDate(shipmentDate));
            if (serviceType == ServiceType.CLC) {
                shipmentDateView.setVisibility(View.GONE);
                shipmentDateLabel.setVisibility(View.GONE);
                containerQuantityLayout.setVisibility(View.VISIBLE);

                // Setup CLC containers info
                setupContainerSpinners();
            } else if (serviceType == ServiceType.PM) {
                inspectorsLayout.setVisibility(View.VISIBLE);
                inspectionDateLabel.setText(getString(R.string.start_date));
                shipmentDateLabel.setText(getString(R.string.end_date));
            } else {
                inspectorsLayout.setVisibility(View.GONE);
            }

            // Update inspectors every day value
            Integer inspectors = OrderManager.getInstance().getNbOfInspectors();
            // The stored inspector count is restored only in draft mode.
            if (inspectors != null && OrderManager.getInstance().draftMode) {
                inspectorsEveryDayInput.setText(inspectors + "");
            }
        } else if (serviceType.isAudit()) {
            auditPoLayout.setVisibility(View.VISIBLE);
            inspectionOrderLayout.setVisibility(View.GONE);
            auditOrderLayout.setVisibility(View.VISIBLE);

            // The labels and the switch are both set so that they start in agreement.
            boolean isUnannounced = OrderManager.getInstance().isUnAnnounced();
            setSurpriseAudit(isUnannounced);
            surpriseAuditSwitch.setChecked(isUnannounced);

            // Set audit date label
            updateAuditDateLabel();

            // Set audit date
            auditDateView.setText(DateFormats.formatDate(inspectionDate, "MMMM dd, yyyy"));

            // Set form fields
            yourRefInput.setText(OrderManager.getInstance().getClientRefNb());
            poNumberInput.setText(OrderManager.getInstance().getPoNumber());
        }
    }

    /**
     * Results posted to the child fragment manager under "rqstsp" go to onSupplierSelected; tying
     * the listener to the view lifecycle removes it when the view is destroyed.
     */
    public final void registerSupplierResult() {
        getChildFragmentManager().setFragmentResultListener(
                "rqstsp",
                getViewLifecycleOwner(),
                this::onSupplierSelected);
    }

    /**
     * Clears focus from all three text inputs after a picker or spinner choice.
     */
    public final void clearFocus() {
        yourRefInput.clearFocus();
        poNumberInput.clearFocus();
        inspectorsEveryDayInput.clearFocus();
    }

    /**
     * Fetches full supplier details only when the order has a supplier id, and applies them on the
     * main thread through setSupplier; errors go to handleError, and the loading indicator is
     * hidden on completion.
     */
    public final void loadSupplier() {
        AIOrderSupplierBean supplier = OrderManager.getInstance().getOrderSupplier();
        if (supplier != null && supplier.supplierId != null) {
            showLoading();
            requestHelper.execute(
                    WebServiceApi.getSupplier(UserSession.getInstance()
                            .getToken(getContext()).userId, supplier.supplierId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    resp -> setSupplier((AISupplierDetailBean) resp),
                                    this::handleError,
                                    this::hideLoading));
        }
    }

    /**
     * Submits the order stored in OrderManager, so saveOrderData must already have run; success
     * goes to onOrderSubmitted, errors go to handleError, and hideLoading runs on completion.
     */
    public final void submitOrder() {
        showLoading();
        requestHelper.execute(
                OrderManager.getInstance().submit(UserSession.getInstance().getToken(getContext()).userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                resp -> onOrderSubmitted(resp),
                                this::handleError,
                                this::hideLoading));
    }

    /**
     * Copies form values into OrderManager, choosing the fields by service type; CLC counts are
     * parsed from the spinner items, and PM's inspector count is saved only when the text parses.
     */
    public final void saveOrderData() {
        ServiceType serviceType = OrderManager.getInstance().getServiceType();
        if (serviceType.isInspection()) {
            OrderManager.getInstance()
                    .setClientRefNb(yourRefInput.getText().toString())
                    .setExpectedInspectionDate(inspectionDate)
                    .setExpectedShipDate(shipmentDate);

            if (serviceType == ServiceType.CLC) {
                OrderManager.getInstance().setContainerCounts(
                        Integer.parseInt(container20Spinner.getSelectedItem().toString()),
                        Integer.parseInt(container40Spinner.getSelectedItem().toString()),
                        Integer.parseInt(container40HqSpinner.getSelectedItem().toString()));
            } else if (serviceType == ServiceType.PM) {
                // Empty or unparsable input leaves the previously stored count in place.
                try {
                    OrderManager.getInstance()
                            .setNbOfInspectors(Integer.parseInt(inspectorsEveryDayInput.getText().toString()));
                } catch (NumberFormatException ignored) {
                }
            }
        } else if (serviceType.isAudit()) {
            OrderManager.getInstance()
                    .setClientRefNb(yourRefInput.getText().toString())
                    .setExpectedInspectionDate(inspectionDate)
                    .setUnannounced(surpriseAudit)
                    .setPoNumber(poNumberInput.getText().toString());
        }
    }
}
