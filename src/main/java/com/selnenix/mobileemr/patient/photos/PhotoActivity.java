/*
 * Shows one patient photo. The DocumentListItem from the PHOTO_ITEM extra supplies a document id,
 * PhotoLoadTask fetches that document, and the base64 payload is embedded as a PNG data URI in a
 * small HTML page loaded into the WebView. Without the extra no request is made and the WebView
 * stays blank.
 */
package com.selnenix.mobileemr.patient.photos;

import ws.api.WebServiceCaller;

import app.request.DocumentRequest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;
import com.selnenix.mobileemr.model.patient.documents.DocumentResponse;

import ws.api.BaseWebServiceTask;

public class PhotoActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        DocumentListItem photoItem = getIntent().getParcelableExtra("PHOTO_ITEM");

        webView = findViewById(R.id.webView);

        View progressView = findViewById(R.id.progress_container);

        if (photoItem != null) {
            new PhotoLoadTask(this, new DocumentRequest())
                    .withView(progressView)
                    .execute(photoItem.getDocument_id());
        }
    }

    private class PhotoLoadTask extends BaseWebServiceTask {

        public PhotoLoadTask(Context ctx, WebServiceCaller caller) {
            super(ctx, caller);
        }

        /**
         * Renders only when the response has non-empty data and the WebView exists; otherwise the
         * view is left unchanged.
         */
        protected void showPhoto(DocumentResponse documentResponse) {
            super.onPostExecute(documentResponse);

            if (documentResponse != null && !TextUtils.isEmpty(documentResponse.getData()) && webView != null) {

                webView.getSettings().setBuiltInZoomControls(true);

                // The style scales the image down to the page width while keeping its aspect
                // ratio. Built-in zoom controls let the user enlarge it again.
                String html = "<html><body><style>img{display: inline; height: auto; max-width: 100%;}</style><img src='{IMAGE_PLACEHOLDER}' /></body></html>";

                // The payload is always labelled PNG, whatever the stored format is.
                String image = "data:image/png;base64," + documentResponse.getData();

                html = html.replace("{IMAGE_PLACEHOLDER}", image);

                // The asset base URL sets the page's origin for resolving relative paths. The
                // empty final argument is the history URL.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
            }


        }

        @Override
        protected void onPostExecute(Object o) {
            showPhoto((DocumentResponse)o);
        }
    }
}
