package com.prinevel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinevel.R;

import unnamed.PreferenceStore;
import unnamed.WebsiteUrls;

/**
 * The company's news, from the More tab or from a news push (extra FROM_PUSH). Opening it marks
 * the news as read, which clears the More tab's badge.
 */
public class NewsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.news);

        PreferenceStore.putInt(this, "news_unread_count", 0);

        WebView webView = findViewById(R.id.wvNews);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(WebsiteUrls.resolve("/news"));
    }

    @Override
    public boolean isCustomToolbarEnabled() {
        return false;
    }

    /**
     * Opened from a push the screen is alone in its task, so back leads to the main screen.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("FROM_PUSH", false) && isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
