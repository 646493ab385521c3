package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;

/**
 * PayPal's checkout page for the cart that PaymentsFragment built (the activity's "body" extra).
 * When PayPal sends the browser to the cart's return address the payment is done, and the
 * activity finishes with RESULT_OK; leaving earlier finishes it cancelled.
 */
public class PayPalFragment extends Fragment {
    public static final String CHECKOUT_URL = "https://www.paypal.com/cgi-bin/webscr";
    public static final String RETURN_URL = "https://merchant.example/payment/paypal/success";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(RETURN_URL)) {
                    requireActivity().setResult(Activity.RESULT_OK);
                    requireActivity().finish();
                    return true;
                }
                return false;
            }
        });
        requireActivity().setResult(Activity.RESULT_CANCELED);
        String body = requireActivity().getIntent().getStringExtra("body");
        webView.postUrl(CHECKOUT_URL, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
        return webView;
    }
}
