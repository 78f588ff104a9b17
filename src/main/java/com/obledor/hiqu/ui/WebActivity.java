/*
 * Fills the screen with a WebView made in code and loads the "url" extra, as sent by CustomUrlSpan
 * and the home screen's article buttons.
 */
package com.obledor.hiqu.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the web page whose address is in the "url" extra. */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
