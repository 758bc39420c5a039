/*
 * Plays one audio attachment. onCreate disables the play button and, when DOCUMENT_ID is given,
 * runs AudioLoadTask. That task fetches the document, decodes its base64 data into a file in the
 * cache folder, prepares a MediaPlayer on it and then enables the button. togglePlayback switches
 * between start and pause and keeps the button label in step, and the completion listener sets the
 * label back to "Play". mediaPlayer is the shared state: it is null until loading succeeds and set
 * to null again by onDestroy after release.
 */
package com.selnenix.mobileemr.mail;

import app.request.DocumentVersion2Request;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.documents.DocumentResponseVersion2;
import com.selnenix.mobileemr.model.tasks.Document;

import java.io.File;
import java.io.FileOutputStream;

import ui2.UiHelper;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Plays one audio attachment. The clip named by DOCUMENT_ID is fetched, written to the cache
 * folder and played with the play button.
 */
public class AudioActivity extends AppCompatActivity
{
    private MediaPlayer mediaPlayer;
    private Button playButton;

    /**
     * Returns early while no clip is loaded, which is the case before the task finishes or when no
     * DOCUMENT_ID was given.
     */
    private void togglePlayback(View view)
    {
        if(mediaPlayer == null)
            return;

        if(mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
            playButton.setText("Play");
        }
        else
        {
            mediaPlayer.start();
            playButton.setText("Pause");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        playButton = findViewById(R.id.audio_play_button);
        // The button stays disabled until a clip has been prepared, so a tap cannot reach an
        // unprepared player.
        playButton.setEnabled(false);
        playButton.setOnClickListener(this::togglePlayback);

        String documentId = getIntent().getStringExtra("DOCUMENT_ID");
        // Without an id, nothing is fetched and the button stays disabled.
        if(documentId != null)
        {
            new AudioLoadTask(this, new DocumentVersion2Request())
                    .withView(findViewById(R.id.audio_progress))
                    .execute(documentId);
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Release frees the player's native resources. The field is then nulled so that
        // togglePlayback ignores later calls.
        if(mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private class AudioLoadTask extends BaseWebServiceTask<DocumentResponseVersion2>
    {
        AudioLoadTask(Context context, WebServiceCaller caller)
        {
            super(context, caller);
        }

        /**
         * The first document of the reply is the clip. A reply without data leaves the play
         * button disabled.
         */
        @Override
        protected void onPostExecute(DocumentResponseVersion2 response)
        {
            super.onPostExecute(response);

            if(response == null || response.getDocumentItems() == null || response.getDocumentItems().isEmpty())
                return;

            // Only the first document item is played; any further items are ignored.
            Document document = response.getDocumentItems().get(0).getDocument();
            if(document == null || document.getData() == null)
                return;

            try
            {
                // The file name is fixed, so each load overwrites the clip written by the previous
                // one.
                File clip = new File(getCacheDir(), "mail_audio.wav");
                // try-with-resources closes the stream, flushing the decoded bytes before the
                // player opens the file.
                try (FileOutputStream fos = new FileOutputStream(clip))
                {
                    fos.write(Base64.decode(document.getData(), Base64.DEFAULT));
                }

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(clip.getPath());
                // prepare() is the blocking form, so the player is ready to start by the time the
                // button is enabled.
                mediaPlayer.prepare();
                // After completion, the next tap calls start(), which plays the clip again from
                // the beginning.
                mediaPlayer.setOnCompletionListener(player -> playButton.setText("Play"));
                playButton.setEnabled(true);
            }
            catch(Exception ex)
            {
                // Bad base64, a file error or a player error all end here, and the button stays
                // disabled.
                Log.e("AudioActivity", "Error preparing the audio clip", ex);
                UiHelper.showWebServiceError(AudioActivity.this, "Unable to play this audio clip.");
            }
        }
    }
}
