/*
 * Shows a test screen whose button opens the barcode capture activity, and loads a fixed HTTPS
 * address into the fl_container view through the Mellera builder.
 */
package com.common.hatom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.common.hatom.plugin.barcodescanner.google.zxing.activity.CaptureActivity;

public class TestActivity extends AppCompatActivity {

    /**
     * Passed to the builder below; it adds nothing to the default page-finished handling.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mellera_lib_activity_test);
        Button btn = (Button) findViewById(R.id.button_test);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestActivity.this, CaptureActivity.class));
            }
        });
        // The builder chain sets the client and the address, then into places the page in the
        // container, with false as its second argument.
        Mellera.with(this).
                webViewClient(webViewClient)
                .load("https://203.0.113.10:2021")
                .into(R.id.fl_container, false);
    }
}
