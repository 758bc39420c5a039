/*
 * Fetches an e-document by the EDOCUMENT_ID extra and displays it. onCreate starts an asynchronous
 * Retrofit call with the shared request manager and session key, and a progress view stays up
 * until onResponse or onFailure hides it. A returned body is base64-decoded into a file, named
 * after the document, under the app's external files directory. Names containing "pdf" open in an
 * external viewer through a FileProvider URI. Any other document is embedded in the WebView as an
 * inline data URI. isInsideDirectory stops the write when the name resolves outside that
 * directory.
 */
package com.selnenix.mobileemr.patient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.edocument.EDocumentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientEDocumentActivity extends AppCompatActivity {
    private WebView documentView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.patient_edocument_layout);

        documentView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.progress_bar);

        // -1 is the fallback when the extra is absent, and it is still sent to the server as the
        // id.
        final Integer eDocumentId = getIntent().getIntExtra("EDOCUMENT_ID", -1);
        Log.d("PatientEDocumentActivit", "onCreate: eDocumentId: " + eDocumentId);

        final ActionBar actionBar = getSupportActionBar();

        // Reads the shared request manager and CommonUtils.sessionKey, so both must be set before
        // this activity starts.
        Call call = CommonUtils.requestManager.fetchDocumentInfo(eDocumentId, CommonUtils.sessionKey);
        loadingView.setVisibility(View.VISIBLE);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Hidden before the body is checked, so an empty body ends the loading state with
                // nothing new shown.
                loadingView.setVisibility(View.GONE);

                if (response.body() != null) {

                    EDocumentInfo eDocumentInfo = (EDocumentInfo) response.body();

                    // The title is taken from the server name before the empty-name fallback
                    // below, so an empty name leaves an empty title.
                    if(actionBar != null)
                        actionBar.setTitle(eDocumentInfo.getImageName());

                    File cacheDir = getExternalFilesDir(null);
                    if(cacheDir == null) {
                        Log.e("PatientEDocumentActivit", "Attachment view failed due to null externalCacheDirectory");
                        return;
                    }
                    // An empty name becomes "Results.pdf", which also sends the document down the
                    // PDF branch.
                    if(eDocumentInfo.getImageName().isEmpty()) {
                        eDocumentInfo.setImageName("Results.pdf");
                    }
                    File eDocumentFile = new File(cacheDir, eDocumentInfo.getImageName());

                    try {
                        // Canonical paths resolve ".." segments and symbolic links, so a name such
                        // as "../x" is refused before anything is written.
                        if (!isInsideDirectory(cacheDir, eDocumentFile)) {
                            Log.e("PatientEDocumentActivit", "Attachment view failed due to file name outside external files directory");
                            return;
                        }
                        // try-with-resources closes the stream before the file is handed to
                        // another app.
                        try (FileOutputStream outputStream = new FileOutputStream(eDocumentFile)) {
                            byte[] eDocumentBinary = Base64.decode(eDocumentInfo.getDocumentBase64(), Base64.DEFAULT);
                            outputStream.write(eDocumentBinary);
                        }

                        // Read the file type of eDocument to load, pdf or image
                        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                        // The authority is the package name plus ".provider", which has to match
                        // the FileProvider declared in the manifest.
                        Uri uri = FileProvider.getUriForFile(PatientEDocumentActivity.this, getApplicationContext().getPackageName() + ".provider", eDocumentFile);
                        // Uses a substring test on the lowercased name: "Scan.PDF" and
                        // "pdf_photo.png" both go to the PDF viewer.
                        if (eDocumentInfo.getImageName().toLowerCase().contains("pdf")) {
                            launchIntent.setDataAndType(uri, "application/pdf");
                            // NO_HISTORY keeps the viewer out of the back stack, and the read
                            // grant lets it open the content URI.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(launchIntent);
                        }
                        else {
                            documentView.setVisibility(View.VISIBLE);
                            // Wrap the image in HTML that scales it to at most 100% of the width
                            String content = "<html><body><style>img{display: inline; height: auto; max-width: 100%;}</style>" +
                                    "<img src='{IMAGE_PLACEHOLDER}' />" +
                                    "</body></html>";
                            documentView.getSettings().setBuiltInZoomControls(true);
                            // Builds the image from the server's base64 string rather than from
                            // the file written above.
                            String finalContent = content.replace(
                                    "{IMAGE_PLACEHOLDER}",
                                    "data:application/image;base64," + eDocumentInfo.getDocumentBase64()
                            );
                            documentView.loadDataWithBaseURL("file:///android_asset/", finalContent, "text/html", "utf-8", "");
                        }
                    } catch (Exception ex) {
                        // Decode, write and launch failures, including no app being able to view a
                        // PDF, are only logged, and nothing is shown to the user.
                        Log.e("PatientEDocumentActivit", "Error opening eDocument", ex);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingView.setVisibility(View.GONE);

                Log.e("PatientEDocumentActivit", "Error getting eDocument", t);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        // The trailing separator means a directory "/a/files" does not count as containing
        // "/a/files2/x".
        String basePath = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }
}
