/*
 * Shows the web page named by the "url" intent extra in a WebView with JavaScript turned on. The
 * attached WebViewClient turns load errors into short toasts and, after each page finishes
 * loading, runs a script that hides the first element with class "container"; close ends the
 * activity and takes a View so it can serve as a click handler.
 */
package com.jalmevio.surveys.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;

public class WebViewActivity extends AppCompatActivity {
    String url;
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        url = getIntent().getStringExtra("url");

        mWebview = findViewById(R.id.webview);

        // JavaScript must be enabled or the "javascript:" URL run in onPageFinished would have no
        // effect.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(
                    WebView view,
                    int errorCode,
                    String description,
                    String failingUrl) {

                Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {

                // The request-based error callback forwards to the older four-argument form so
                // both paths show the same toast text.
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            // Runs after every page load, including links followed inside the view; if the page
            // has no "container" element the script throws inside the page and nothing is hidden.
            @Override
            public void onPageFinished(WebView view, String url) {

                // hide the page's first "container" element once loaded
                mWebview.loadUrl("javascript:(function() { document.getElementsByClassName('container')[0].style.display='none'; })()");

            }
        });

        mWebview.loadUrl(url);


    }

    public void close(View view) {
        finish();
    }
}
