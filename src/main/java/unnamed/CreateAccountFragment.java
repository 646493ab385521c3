/*
 * Shows the sign-up web page in a WebView, with the loading indicator up until a page finishes.
 * The close button finishes the activity, and handleBackPressed walks the WebView's history back
 * before finishing it once there is none.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinevel.R;

/**
 * Account sign-up. Accounts are opened on the company's website, so the sign-up page is shown
 * here; back steps back through its pages before leaving the screen.
 */
public class CreateAccountFragment extends BaseLoginFragment {
    public WebView webView;

    @Override
    public String getScreenName() {
        return "CreateAccount";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_account_fragment, container, false);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> requireActivity().finish());
        webView = view.findViewById(R.id.wvCreateAccount);
        // The settings are applied before loadUrl, so the first page already gets scripts and DOM
        // storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every page that finishes, including later navigation, so
                // hideLoading may run more than once.
                hideLoading();
            }
        });
        // Shown before the load starts and hidden only by onPageFinished.
        showLoading(null);
        webView.loadUrl(WebsiteUrls.resolve("/sign-up"));
        return view;
    }

    public void handleBackPressed() {
        // webView is null until onCreateView has run; then back finishes the activity straight
        // away.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            requireActivity().finish();
        }
    }
}
