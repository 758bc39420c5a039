package com.selnenix.mobileemr.telehealth;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import telemedrequests.SaveScreenshotRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.telemed.TelemedDataResponse;

/**
 * Shows a captured photo to keep or discard. Keeping it uploads the photo and closes the screen
 * when the response arrives.
 */
public class TelehealthScreenshotActivity extends AppCompatActivity {

  private ImageView screenshotView;

  private class SaveScreenshotTask extends BaseWebServiceTask {

    public SaveScreenshotTask(Context context, WebServiceCaller caller) {
      super(context, caller);
    }

    /**
     * Closes the screen whatever the result, including null; the result is only logged.
     */
    protected void handleSaveResult(TelemedDataResponse value) {

      super.onPostExecute(value);
      Log.i("TelehealthScreenshotAct", "onPostExecute: " + value);

      finish();
    }

    @Override
    protected void onPostExecute(Object value) {
      handleSaveResult((TelemedDataResponse) value);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_telehealth_screenshot);

    getSupportActionBar().setHomeAsUpIndicator(R.drawable.telehealth_close_indicator);
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.telehealth_screenshot_bar)));

    // change the color of the title text
    SpannableString s = new SpannableString("Review Photo");
    // 12 is the length of "Review Photo", so the color covers the whole title.
    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.telehealth_screenshot_title)), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    getSupportActionBar().setTitle(s);

    // read the patient and the photo passed in
    final String patientId = getIntent().getStringExtra("PATIENT_ID");
    // Expected to hold Base64 image data; the decode below has no fallback for an absent extra.
    final String photoItem = getIntent().getStringExtra("PHOTO_ITEM");

    // decode the base64 image to a bitmap for use in the ImageView
    byte[] byteArray = Base64.decode(photoItem, Base64.DEFAULT);
    Bitmap thumbnailBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

    screenshotView = findViewById(R.id.screenshotPhoto);
    // display the new photo
    screenshotView.setImageBitmap(thumbnailBitmap);

    findViewById(R.id.retakePhotoBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // close without saving
        finish();
      }
    });

    // The request receives patientId, then photoItem, in that order. The first tap starts the
    // upload, and the screen stays open until a response comes back.
    findViewById(R.id.usePhotoBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // save the photo to the server
        view.setEnabled(false);
        new SaveScreenshotTask(TelehealthScreenshotActivity.this, new SaveScreenshotRequest())
            .execute(new String[]{patientId, photoItem});
      }
    });
  }
}
