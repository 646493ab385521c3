/*
 * Shows one workbook category's dashboard in a WebView. Each time the fragment is shown,
 * refreshDashboard clears the stored ticket and workbook and starts two requests: one for a
 * trusted ticket and one for the category's workbooks. Whichever of the two results arrives second
 * calls loadDashboardUrl, which fills the URL template and appends the size, display and parameter
 * query pairs. loadState is started by the ticket request, failed by either error, and finished
 * once the URL reaches the WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinevel.R;
import com.prinevel.v2.model.tableau.Parameter;
import com.prinevel.v2.model.tableau.Workbook;
import com.prinevel.v2.model.tableau.WorkbookCategory;
import com.prinevel.v2.webservices.WebServiceApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class TableauFragment extends BaseFragment {

   public WebView wv_tableau;

   public WorkbookCategory category;

   public String companyId;
   /**
    * Set by the ticket request; loadDashboardUrl runs only when both this and workbook are
    * non-null.
    */
   public String authTicket;
   public Workbook workbook;

   /**
    * Created in onCreateView; requestAuthTicket and both error callbacks dereference it.
    */
   public LoadTracker loadState;

   /**
    * The category is kept in a plain field, not in arguments; refreshDashboard returns early while
    * it is null.
    */
   public static TableauFragment newInstance(WorkbookCategory category) {
      TableauFragment frg = new TableauFragment();
      frg.category = category;
      return frg;
   }

   @Override
   public void onShow() {
      super.onShow();
      refreshDashboard();
   }

   private void refreshDashboard() {
      if (!AppUtils.isNetworkAvailableOrPrompt(getContext())) {
         return;
      }

      if (category == null) {
         return;
      }
      // Both values are cleared before the new requests, so a leftover value from the previous
      // load cannot pair with one new result and start the load early.
      authTicket = null;
      workbook = null;
      requestAuthTicket();
      loadWorkbooks(category.id);
   }

   public final void initWebView(View rootView) {

      View view=rootView.findViewById(R.id.wv_tableau);
      wv_tableau = (WebView) view;

      WebSettings settings = wv_tableau.getSettings();
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setLoadWithOverviewMode(true);
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setPluginState(WebSettings.PluginState.ON);

      settings.setSupportZoom(true);
      settings.setUseWideViewPort(true);

      // An ARGB value of 0 makes the WebView transparent until the page draws.
      wv_tableau.setBackgroundColor(0x00000000);

      wv_tableau.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      wv_tableau.setWebViewClient(new WebViewClient() {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Tableau load url:", "" + url);
            return super.shouldOverrideUrlLoading(view, url);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
         }

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Page completion, not loadDashboardUrl, hides the indicator shown by
            // requestAuthTicket.
            hideLoading();
         }
      });
   }

   public WorkbookCategory getCategory() {
      return category;
   }

   public final void onWorkbooksLoaded(List<Workbook> workbooks) {
      // Only the first workbook of the category is displayed.
      workbook = workbooks.get(0);

      // If the ticket is still pending here, onTicketLoaded performs the load instead.
      if (workbook != null && authTicket != null) {
         loadDashboardUrl(authTicket, workbook);
      }
   }

   public static void onWorkbookListComplete() {

   }

   public final void onWorkbookError(Throwable err) {
      handleError(err);
      // A failure in either request marks the dashboard trace as failed; the other request keeps
      // running.
      loadState.fail(LoadTrace.LoadDashboard);
   }

   public final void onTicketLoaded(String ticket) {
      authTicket = ticket;

      if (ticket != null && workbook != null) {
         loadDashboardUrl(authTicket, workbook);
      }
   }

   public static void onTicketComplete() {

   }

   public final void onTicketError(Throwable err) {
      handleError(err);
      loadState.fail(LoadTrace.LoadDashboard);
   }

   /**
    * Starts over only when a previous attempt left the ticket or the workbook unset.
    */
   public void retryLoadIfMissing() {
      if (authTicket == null || workbook == null) {
         refreshDashboard();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_sub_dashboard, container, false);

      // This company id feeds both the workbook request and the ID query parameter.
      companyId = UserSession.getInstance().getUser().company.id;

      loadState = new LoadTracker();

      initWebView(rootView);

      return rootView;
   }


   public final void loadWorkbooks(String category) {
      // Results are delivered on the main thread because onWorkbooksLoaded may touch the WebView.
      disposables.add(WebServiceApi.getTableauWorkbooks(companyId, category)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(rl -> onWorkbooksLoaded(rl),
                             err -> onWorkbookError(err),
                             () -> onWorkbookListComplete())
      );
   }

   public final void requestAuthTicket() {
      showLoading();
      // Tracking starts only here, so the LoadDashboard trace also spans the workbook request.
      loadState.start(LoadTrace.LoadDashboard);

      disposables.add(WebServiceApi.getTableauTrustedTicket()
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(ticket -> onTicketLoaded(ticket),
                             err -> onTicketError(err),
                             () -> onTicketComplete())
      );
   }

   public final void loadDashboardUrl(final String ticket, Workbook workbook) {

      String dashboardUrlTemplate = "https://dashboards.company.example/trusted/{auth_ticket}/views/{workbook_name}/{sheet_name}?{all_params}";

      // These are the measured pixel sizes, which are 0 before the first layout pass and then give
      // ":size=0,0".
      int width = wv_tableau.getMeasuredWidth();
      int height = wv_tableau.getMeasuredHeight();
      // Values replace the placeholders as-is, with no encoding applied.
      String dashboardUrl = dashboardUrlTemplate.replace("{auth_ticket}", ticket)
                                                .replace("{workbook_name}", workbook.name)
                                                .replace("{sheet_name}", workbook.sheets.get(0).name);

      // url params
      StringBuilder paramBuilder = new StringBuilder();
      // Every pair ends with '&', so width 1080, height 1800 and company 42 give
      // ":size=1080,1800&...&ID=42&".
      paramBuilder.append(":size=").append(width).append(",").append(height).append("&")    // size of the web view
                  .append(":showVizHome=").append("false").append("&")  // hide the viz home ui
                  .append(":device=").append("phone").append("&")    // force the device type
                  .append(":showAppBanner=").append("false").append("&")    // hide the app banner
                  .append(":toolbar=").append("false").append("&")
                  .append(":deepLinkingDisabled=").append("y").append("&")

                  .append("ID=").append(companyId).append("&");

      // A null list adds nothing; otherwise each parameter appends name=value& in list order.
      if (workbook.parameters != null) {
         for (Parameter parameter : workbook.parameters) {
            paramBuilder.append(parameter.name).append("=").append(parameter.value).append("&");
         }
      }
      dashboardUrl = dashboardUrl.replace("{all_params}", paramBuilder.toString());

      wv_tableau.loadUrl(dashboardUrl);
      // The trace finishes when the URL is handed over, before the page itself has loaded.
      loadState.finish(LoadTrace.LoadDashboard);
   }

}
