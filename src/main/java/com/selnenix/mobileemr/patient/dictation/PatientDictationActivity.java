package com.selnenix.mobileemr.patient.dictation;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.DocumentRequest;
import app.request.SaveDocumentsRequest;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;
import com.selnenix.mobileemr.model.patient.documents.DocumentResponse;
import com.selnenix.mobileemr.model.patient.documents.DocumentSaveResponse;

import ui2.UiHelper;

import util.StringFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * One patient dictation. Without DICTATION_ITEM a new one is recorded and saved to the patient's
 * documents (returning DATA_CHANGE); an existing one is loaded and can be played back.
 */
public class PatientDictationActivity extends AppCompatActivity {

    private final Serializer serializer = new Persister();
    private DocumentListItem item;
    private Demographics demographics;
    private File audioFile;
    private MediaRecorder recorder;
    private MediaPlayer player;

    private TextView statusText;
    private Button recordButton;
    private Button playButton;
    private EditText commentInput;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_dictation);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        statusText = findViewById(R.id.dictation_status);
        recordButton = findViewById(R.id.dictation_record);
        playButton = findViewById(R.id.dictation_play);
        commentInput = findViewById(R.id.dictation_comment);
        progressView = findViewById(R.id.progress_container);

        demographics = getIntent().getParcelableExtra("PATIENT_DEMOGRAPHICS");
        item = getIntent().getParcelableExtra("DICTATION_ITEM");
        audioFile = new File(getCacheDir(), "dictation.3gp");
        playButton.setEnabled(false);
        playButton.setOnClickListener(this::play);

        if (item == null) {
            item = new DocumentListItem();
            item.setLocation("patient");
            item.setDocument_type("audio");
            item.setDocument_name("dictation.3gp");
            if (demographics != null) {
                item.setLocation_id(demographics.getId());
            }
            audioFile.delete();
            statusText.setText("Tap Record to start");
            recordButton.setOnClickListener(this::toggleRecording);
        } else {
            setTitle(item.getDocument_name());
            commentInput.setText(item.getDocument_comment());
            recordButton.setVisibility(View.GONE);
            statusText.setText(StringFormatter.format("%s   %s", item.getCreation_date_time(), item.getDocument_size()));
            if (item.getDocument_id() != null) {
                new AudioLoadTask(this, new DocumentRequest()).withView(progressView).execute(item.getDocument_id());
            }
        }
    }

    private void toggleRecording(View view) {
        if (recorder != null) {
            stopRecording();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 87);
            return;
        }
        stopPlaying();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordButton.setText("Stop");
            playButton.setEnabled(false);
            statusText.setText("Recording...");
        } catch (IOException | RuntimeException e) {
            Log.e("PatientDictationActivity", "Unable to record", e);
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            UiHelper.showWebServiceError(this, "Unable to record audio.");
        }
    }

    private void stopRecording() {
        boolean captured = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w("PatientDictationActivity", "Recording stopped without data", e);
            captured = false;
            audioFile.delete();
        }
        recorder.release();
        recorder = null;
        recordButton.setText("Record");
        playButton.setEnabled(captured);
        statusText.setText(captured ? "Recorded" : "Nothing was recorded. Tap Record to start");
    }

    private void play(View view) {
        stopPlaying();
        try {
            player = new MediaPlayer();
            player.setDataSource(audioFile.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Log.e("PatientDictationActivity", "Unable to play", e);
            UiHelper.showWebServiceError(this, "Unable to play the dictation.");
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 87 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleRecording(recordButton);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recorder != null) {
            stopRecording();
        }
        stopPlaying();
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
            save();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A new dictation is sent with its recording; an existing one with its changed comment.
     */
    private void save() {
        if (recorder != null) {
            stopRecording();
        }
        item.setDocument_comment(commentInput.getText().toString());
        try {
            if (item.getDocument_id() == null) {
                if (!audioFile.exists() || audioFile.length() == 0) {
                    UiHelper.showWebServiceError(this, "Please record a dictation first.");
                    return;
                }
                ByteArrayOutputStream recorded = new ByteArrayOutputStream();
                try (FileInputStream in = new FileInputStream(audioFile)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        recorded.write(buffer, 0, read);
                    }
                }
                byte[] audio = recorded.toByteArray();
                item.setData(Base64.encodeToString(audio, Base64.NO_WRAP));
                item.setDocument_size(String.valueOf(audio.length));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            serializer.write(item, out);
            new SaveDictationTask(this, new SaveDocumentsRequest(DocumentSaveResponse.class))
                    .withView(progressView)
                    .execute(StringFormatter.toXmlString(out, "documentListItem"));
        } catch (Exception e) {
            UiHelper.showWebServiceError(this, "Unable to save the dictation.");
        }
    }

    private class AudioLoadTask extends BaseWebServiceTask<DocumentResponse> {
        AudioLoadTask(Context context, WebServiceCaller<DocumentResponse> caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(DocumentResponse response) {
            super.onPostExecute(response);
            if (response == null || TextUtils.isEmpty(response.getData())) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(audioFile)) {
                out.write(Base64.decode(response.getData(), Base64.DEFAULT));
                playButton.setEnabled(true);
            } catch (IOException | IllegalArgumentException e) {
                UiHelper.showWebServiceError(PatientDictationActivity.this, "Unable to load the dictation.");
            }
        }
    }

    private class SaveDictationTask extends BaseWebServiceTask<DocumentSaveResponse> {
        SaveDictationTask(Context context, WebServiceCaller<DocumentSaveResponse> caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(DocumentSaveResponse response) {
            super.onPostExecute(response);
            if (response == null || response.getError() != null) {
                UiHelper.showWebServiceError(PatientDictationActivity.this, response != null
                        ? response.getError().getDescription() : "Unable to save the dictation.");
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
