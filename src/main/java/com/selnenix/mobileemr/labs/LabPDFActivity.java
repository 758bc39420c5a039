/*
 * Fetches one lab attachment by the id in the LAB_ATTACHMENT extra, decodes its Base64 payload
 * into a file in the app's external files directory, and hands that file to an external PDF viewer
 * through a FileProvider content URI. All the work after the request runs in the Retrofit
 * callback. The progress view is hidden first in both callbacks, so it clears even when an early
 * return is taken.
 */
package com.selnenix.mobileemr.labs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.labs.BaseResult;
import com.selnenix.mobileemr.model.labs.LabAttachmentData;

import java.io.File;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LabPDFActivity extends AppCompatActivity
{
    private View progressView;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lab_pdf);

        progressView = findViewById(R.id.progress);

        String attachmentId = getIntent().getStringExtra("LAB_ATTACHMENT");

        // Read into a local before the async call so the callback can capture it; it can be null
        // when the activity has no action bar, hence the check before setting the title.
        ActionBar actionBar = getSupportActionBar();

        Call call = CommonUtils.apiClient.getLabAttachment(attachmentId, CommonUtils.sessionKey);

        progressView.setVisibility(View.VISIBLE);

        call.enqueue(new Callback()
        {
            // Attachment received: write it to a file and open it in a PDF viewer
            @Override
            public void onResponse (Call call, Response response)
            {
                progressView.setVisibility(View.GONE);

                if (response.body() != null && ((BaseResult) response.body()).getData() != null)
                {
                    LabAttachmentData data = (LabAttachmentData) ((BaseResult) response.body()).getData();

                    if (actionBar != null)
                    {
                        actionBar.setTitle(data.getName());
                    }

                    // getExternalFilesDir returns null when shared storage is unavailable, and
                    // nothing is written in that case.
                    File directory = getExternalFilesDir(null);

                    if (directory == null)
                    {
                        Log.e("LabPDFActivity", "Attachment view failed due to null externalCacheDirectory");
                        return;
                    }

                    if (data.getName().isEmpty())
                    {
                        data.setName("Results.pdf");
                    }

                    File pdfFile = new File(directory, data.getName());

                    try
                    {
                        // Comparing canonical paths rejects names that escape the directory:
                        // "../x.pdf" resolves to the parent and fails the prefix test. Appending
                        // the separator also stops a sibling such as "files2" from matching
                        // "files".
                        if (!pdfFile.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator))
                        {
                            Log.e("LabPDFActivity", "Attachment name resolves outside the files directory");
                            return;
                        }

                        // An existing file with the same name is truncated and overwritten; a
                        // malformed Base64 payload throws and lands in the catch below.
                        try (FileOutputStream fos = new FileOutputStream(pdfFile))
                        {
                            fos.write(Base64.decode(data.getData(), Base64.DEFAULT));
                        }

                        // The authority must match a FileProvider declared for this package;
                        // getUriForFile throws if none matches or the file lies outside its
                        // configured paths, which is also caught below.
                        Uri attachmentUri = FileProvider.getUriForFile(LabPDFActivity.this,
                            LabPDFActivity.this.getApplicationContext()
                                .getPackageName() + ".provider", pdfFile);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(attachmentUri, "application/pdf");
                        // setFlags replaces every flag, so it must run before addFlags; the other
                        // order would drop the read grant the viewer needs for the content URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        Log.e("LabPDFActivity", "Error opening Lab PDF", e);
                    }
                }
            }

            // Request failed
            @Override
            public void onFailure (Call call, Throwable t)
            {
                progressView.setVisibility(View.GONE);

                Log.e("LabPDFActivity", "Error getting lab attachment", t);
            }
        });
    }

    @Override
    protected void onResume ()
    {
        super.onResume();

        // Nothing to do.
    }
}
