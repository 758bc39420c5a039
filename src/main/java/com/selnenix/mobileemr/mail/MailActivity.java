package com.selnenix.mobileemr.mail;

import app.mail.MailCountsOperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.mail.MailCountResponse;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Mail hub: the inbox count and the ways to the inbox, the sent mail and a new message. Launched
 * with a new message id it opens that message; otherwise it reopens the list shown last.
 */
public class MailActivity extends AppCompatActivity {

  private TextView inboxCountView;
  private View progressView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mail);

    String newMessageId = getIntent().getStringExtra("NEW_MESSAGE_ID");
    String savedStateLevel2 = CommonUtils.getStateLevel2(this);
    if (savedInstanceState != null) {
      // recreated: the screen opened at the first start is not opened again
    } else if (!TextUtils.isEmpty(newMessageId)) {
      Intent intent = new Intent(this, MailDetailActivity.class);
      intent.putExtra("MAIL_ID", newMessageId);
      startActivity(intent);
    } else if ("Inbox".equals(savedStateLevel2)) {
      startActivity(new Intent(this, MailInboxActivity.class));
    } else if ("Sent".equals(savedStateLevel2)) {
      startActivity(new Intent(this, MailSentActivity.class));
    }

    inboxCountView = findViewById(R.id.countInbox);
    progressView = findViewById(R.id.progressMail);

    findViewById(R.id.cardInbox).setOnClickListener(view -> startActivity(new Intent(this, MailInboxActivity.class)));
    findViewById(R.id.cardSent).setOnClickListener(view -> startActivity(new Intent(this, MailSentActivity.class)));
    findViewById(R.id.cardCompose).setOnClickListener(view -> startActivity(new Intent(this, MailComposeActivity.class)));
  }

  // back press from action bar
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      CommonUtils.saveStateLevel1(this, "");
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The count is fetched on every return, so it follows mail read on the other screens.
   */
  @Override
  protected void onResume() {
    super.onResume();
    CommonUtils.saveStateLevel1(this, "MAIL");

    new MailCountTask(this, new MailCountsOperation())
        .withView(progressView)
        .execute();
  }

  private class MailCountTask extends BaseWebServiceTask<MailCountResponse> {

    MailCountTask(Context context, WebServiceCaller caller) {
      super(context, caller);
    }

    /**
     * The badge is hidden for "0" and shown with the count otherwise; a null reply leaves it.
     */
    @Override
    protected void onPostExecute(MailCountResponse value) {
      super.onPostExecute(value);
      if (value != null && value.getInbox() != null) {
        inboxCountView.setVisibility("0".equals(value.getInbox()) ? View.INVISIBLE : View.VISIBLE);
        inboxCountView.setText(value.getInbox());
      }
    }
  }
}
