package com.selnenix.mobileemr.patient.photos;

import app.binding.DocumentListItemBindingBase;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.DocumentRequest;
import app.request.SaveDocumentsRequest;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;
import com.selnenix.mobileemr.model.patient.documents.DocumentResponse;
import com.selnenix.mobileemr.model.patient.documents.DocumentSaveResponse;
import com.selnenix.mobileemr.patient.PatientCommentActivity;

import ui2.UiHelper;

import util.StringFormatter;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * One patient photo. Without PHOTO_ITEM a new photo is taken with the camera; an existing one is
 * loaded in full. The comment and the user to notify can be set, and saving stores the photo in the
 * patient's documents and returns DATA_CHANGE.
 */
public class PatientPhotoActivity extends AppCompatActivity {

    private final Serializer serializer = new Persister();
    private DocumentListItemBindingBase binding;
    private DocumentListItem item;
    private Demographics demographics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_photo);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        demographics = getIntent().getParcelableExtra("PATIENT_DEMOGRAPHICS");
        item = getIntent().getParcelableExtra("PHOTO_ITEM");

        if (item == null) {
            item = new DocumentListItem();
            item.setLocation("patient");
            item.setDocument_type("image");
            if (demographics != null) {
                item.setLocation_id(demographics.getId());
            }
            binding.iconImage.setOnClickListener(this::takePhoto);
        } else if (item.getDocument_id() != null) {
            new PhotoLoadTask(this, new DocumentRequest()).execute(item.getDocument_id());
        }
        binding.setItem(item);

        binding.communicatorText.setOnClickListener(this::selectUser);
        binding.documentCommentText.setOnClickListener(this::editComment);
    }

    private void takePhoto(View view) {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 31);
        } catch (ActivityNotFoundException e) {
            UiHelper.showWebServiceError(this, "No camera is available.");
        }
    }

    private void selectUser(View view) {
        startActivityForResult(new Intent(this, PatientPhotoSelectUserActivity.class), 32);
    }

    private void editComment(View view) {
        Intent intent = new Intent(this, PatientCommentActivity.class);
        intent.putExtra("COMMENT", item.getDocument_comment());
        intent.putExtra("TITLE", "Comment");
        startActivityForResult(intent, 23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 31 && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            item.setData(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            item.setDocument_name("photo.jpg");
            binding.iconImage.setImageBitmap(photo);
        } else if (requestCode == 32) {
            item.setCommunication_user(data.getStringExtra("USER_ID"));
            item.setCommunicationUserDisplay(data.getStringExtra("USER_NAME"));
        } else if (requestCode == 23 && data.getExtras() != null && data.getExtras().get("COMMENT") != null) {
            item.setDocument_comment(data.getExtras().get("COMMENT").toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (menuItem.getItemId() == R.id.action_save) {
            if (item.getDocument_id() == null && TextUtils.isEmpty(item.getData())) {
                UiHelper.showWebServiceError(this, "Please take a photo first.");
                return true;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                serializer.write(item, out);
                new SavePhotoTask(this, new SaveDocumentsRequest(DocumentSaveResponse.class))
                        .execute(StringFormatter.toXmlString(out, "documentListItem"));
            } catch (Exception e) {
                UiHelper.showWebServiceError(this, "Unable to save the photo.");
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private class PhotoLoadTask extends BaseWebServiceTask<DocumentResponse> {
        PhotoLoadTask(Context context, WebServiceCaller<DocumentResponse> caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(DocumentResponse response) {
            super.onPostExecute(response);
            if (response != null && !TextUtils.isEmpty(response.getData())) {
                try {
                    byte[] image = Base64.decode(response.getData(), Base64.DEFAULT);
                    binding.iconImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                } catch (IllegalArgumentException e) {
                    UiHelper.showWebServiceError(PatientPhotoActivity.this, "Unable to show the photo.");
                }
            }
        }
    }

    private class SavePhotoTask extends BaseWebServiceTask<DocumentSaveResponse> {
        SavePhotoTask(Context context, WebServiceCaller<DocumentSaveResponse> caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(DocumentSaveResponse response) {
            super.onPostExecute(response);
            if (response == null || response.getError() != null) {
                UiHelper.showWebServiceError(PatientPhotoActivity.this, response != null
                        ? response.getError().getDescription() : "Unable to save the photo.");
                return;
            }
            Intent result = new Intent();
            result.putExtra("DATA_CHANGE", true);
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, result);
            } else {
                getParent().setResult(Activity.RESULT_OK, result);
            }
            finish();
        }
    }
}
