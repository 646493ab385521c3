/*
 * Shows the service choices for a new order, or on page 1 hides them and hosts a ReorderFragment
 * instead. Tapping a service maps the tapped view to a ServiceType, logs it to analytics and asks
 * the matching web service endpoint for a draft, with progress shown before the request. A loaded
 * draft goes through handleOrderResponse, which builds the order with OrderManager and opens a
 * ProgressDialogFragment carrying onCloseListener. The dialog is kept in progressDialog so that
 * onDestroyView can dismiss it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinevel.R;
import com.prinevel.de.ServiceType;
import com.prinevel.v2.model.order.AILabTestDraft;
import com.prinevel.v2.model.user.Token;
import com.prinevel.v2.webservices.WebServiceApi;
import com.prinevel.v2.webservices.model.OrderAuditDetailResponse;
import com.prinevel.v2.webservices.model.OrderDetailResponse;
import com.prinevel.v2.webservices.model.OrderInspectionDetailResponse;

public class BookOrderFragment extends BaseFragment
    implements android.view.View.OnClickListener
{

    public RelativeLayout auditFaLayout;
    public RelativeLayout auditSaLayout;
    public RelativeLayout clcLayout;
    public RelativeLayout duproLayout;
    public RelativeLayout inquiryLayout;
    public RelativeLayout ipcLayout;
    public RelativeLayout pmLayout;
    /**
     * Holds the latest dialog opened by handleOrderResponse; each new load replaces it, and
     * onDestroyView dismisses only the one held here.
     */
    public ProgressDialogFragment progressDialog;
    public RelativeLayout psiLayout;
    public RelativeLayout testRequestLayout;
    public Runnable onCloseListener;

    public BookOrderFragment()
    {
    }

    /**
     * Page 0 offers the services of a new booking; page 1 lists the past orders to reorder.
     */
    public static BookOrderFragment newInstance(int page)
    {
        BookOrderFragment fragment = new BookOrderFragment();
        Bundle args = new Bundle();
        // Read back in onViewCreated, where only 1 hides the service list, so 0 or any other value
        // shows it.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Run when the booking wizard opened from here closes.
     */
    public void setOnCloseListener(Runnable listener)
    {
        onCloseListener = listener;
    }

    public final void loadOrderDetails(ServiceType servicetype)
    {
        Token token = UserSession.getInstance().getToken(getContext());
        // With no session token nothing is requested and no progress is shown.
        if(token == null)
        {
            return;
        } else
        {
            String s = token.userId;
            Preconditions2.validate(servicetype, false);
            // Progress is shown before branching, and each subscribe below passes hideProgress as
            // its completion callback.
            showProgress();
            // The branches are tried in order, so a type that is both inspection and audit takes
            // the inspection endpoint; inspections are keyed by shortName, audits by toString().
            if(servicetype.isInspection())
            {
                // Results are observed on the main thread so the success handler can show a dialog
                // and the error handler can touch the UI.
                requestHelper.execute(WebServiceApi.getInspectionDraft(s, servicetype.shortName).observeOn(SchedulerProvider.mainThread()).subscribe(response -> onInspectionDetailLoaded(servicetype, response), this::handleError, this::hideProgress));
                return;
            }
            if(servicetype.isAudit())
            {
                requestHelper.execute(WebServiceApi.createAuditDraft(s, servicetype.toString()).observeOn(SchedulerProvider.mainThread()).subscribe(response -> onAuditDetailLoaded(servicetype, response), this::handleError, this::hideProgress));
                return;
            }
            if(servicetype == ServiceType.LT_Inquiry)
            {
                requestHelper.execute(WebServiceApi.getLTOrderDraft(s).observeOn(SchedulerProvider.mainThread()).subscribe(draft -> onInquiryDraftLoaded(servicetype, draft), this::handleError, this::hideProgress));
                return;
            }
            // Lab tests are keyed by the current user's id and the type's id rather than by the
            // token's userId.
            if(servicetype == ServiceType.LT)
            {
                requestHelper.execute(WebServiceApi.getCommonDraft(getCurrentUser().id, servicetype.id).observeOn(SchedulerProvider.mainThread()).subscribe(draft -> onLabTestDraftLoaded(servicetype, draft), this::handleError, this::hideProgress));
                return;
            }
        }
    }

    /**
     * The four typed handlers give each subscribe a callback matching its response type, and all
     * forward the response unchanged.
     */
    public final void onAuditDetailLoaded(ServiceType servicetype, OrderAuditDetailResponse orderauditdetailresponse)
    {
        handleOrderResponse(orderauditdetailresponse, servicetype);
    }

    public final void onInquiryDraftLoaded(ServiceType servicetype, AILabTestDraft ailabtestdraft)
    {
        handleOrderResponse(ailabtestdraft, servicetype);
    }

    public final void onInspectionDetailLoaded(ServiceType servicetype, OrderInspectionDetailResponse orderinspectiondetailresponse)
    {
        handleOrderResponse(orderinspectiondetailresponse, servicetype);
    }

    public final void onLabTestDraftLoaded(ServiceType servicetype, AILabTestDraft ailabtestdraft)
    {
        handleOrderResponse(ailabtestdraft, servicetype);
    }

    public final void handleOrderResponse(OrderDetailResponse orderdetailresponse, ServiceType servicetype)
    {
        // OrderManager is built before the checks, so the order is created even when the fragment
        // has lost its activity; the dialog appears only if getInstance() then returns non-null.
        OrderManager.create(orderdetailresponse, servicetype, false);
        if(OrderManager.getInstance() == null || getActivity() == null)
        {
            return;
        } else
        {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setOnCloseListener(onCloseListener);
            // Shown through the activity's fragment manager under a fixed tag, not through this
            // fragment's child manager.
            progressDialog.show(getActivity().getSupportFragmentManager(), "createDialog");
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
        // An id not listed below keeps UNKNOW, which is still passed to loadOrderDetails and
        // logged.
        ServiceType servicetype = ServiceType.UNKNOW;
        switch(view.getId())
        {
        case R.id.rlAuditFA:
            servicetype = ServiceType.MA;
            break;
        case R.id.rlAuditSA:
            servicetype = ServiceType.EA;
            break;
        case R.id.rlCLC:
            servicetype = ServiceType.CLC;
            break;
        case R.id.rlDUPRO:
            servicetype = ServiceType.DUPRO;
            break;
        case R.id.rlIPC:
            servicetype = ServiceType.IPC;
            break;
        case R.id.rlInquiry:
            servicetype = ServiceType.LT_Inquiry;
            break;
        case R.id.rlPM:
            servicetype = ServiceType.PM;
            break;
        case R.id.rlPSI:
            servicetype = ServiceType.PSI;
            break;
        case R.id.rlTestRequest:
            servicetype = ServiceType.LT;
            break;
        default:
            break;
        }
        loadOrderDetails(servicetype);
        // Logging runs after loadOrderDetails returns, including when it returned early for a
        // missing token.
        Bundle bundle = new Bundle();
        bundle.putString("service_type", servicetype.shortName);
        analytics.logEvent("select_service_type", bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // All nine tiles share this fragment as their click listener, so onClick tells them apart
        // by view id.
        View view = layoutinflater.inflate(R.layout.book_order_fragment, viewgroup, false);
        psiLayout = (RelativeLayout)view.findViewById(R.id.rlPSI);
        duproLayout = (RelativeLayout)view.findViewById(R.id.rlDUPRO);
        clcLayout = (RelativeLayout)view.findViewById(R.id.rlCLC);
        ipcLayout = (RelativeLayout)view.findViewById(R.id.rlIPC);
        pmLayout = (RelativeLayout)view.findViewById(R.id.rlPM);
        auditFaLayout = (RelativeLayout)view.findViewById(R.id.rlAuditFA);
        auditSaLayout = (RelativeLayout)view.findViewById(R.id.rlAuditSA);
        inquiryLayout = (RelativeLayout)view.findViewById(R.id.rlInquiry);
        testRequestLayout = (RelativeLayout)view.findViewById(R.id.rlTestRequest);
        psiLayout.setOnClickListener(this);
        duproLayout.setOnClickListener(this);
        clcLayout.setOnClickListener(this);
        ipcLayout.setOnClickListener(this);
        pmLayout.setOnClickListener(this);
        auditFaLayout.setOnClickListener(this);
        auditSaLayout.setOnClickListener(this);
        inquiryLayout.setOnClickListener(this);
        testRequestLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Page 1 hides the new-order services; with no arguments the services stay visible.
        if(getArguments() != null && getArguments().getInt("page") == 1)
        {
            view.findViewById(R.id.layoutServices).setVisibility(View.GONE);
            // A saved bundle means the child fragment manager restores the existing
            // ReorderFragment, so it is added only on first creation.
            if(bundle == null)
                getChildFragmentManager().beginTransaction().replace(R.id.reorderContainer, new ReorderFragment()).commit();
        }
    }

    @Override
    public void onDestroyView()
    {
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises once the instance
        // state has been saved.
        if(progressDialog != null)
            progressDialog.dismissAllowingStateLoss();
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reports the screen name on every resume, so returning from the booking dialog counts
        // again.
        analytics.setCurrentScreen(getActivity(), "NewOrderScreen", null);
    }
}
