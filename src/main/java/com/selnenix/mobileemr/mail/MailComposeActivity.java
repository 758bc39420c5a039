/*
 * Builds a MailSendItem and sends it to the mail service as XML. onCreate sets the priority to
 * Normal and fills in the subject, message, mail id, the reply sender and any attachment from the
 * intent extras. selectedUsers holds the picked recipients, and showRecipients copies them into
 * the item and refreshes the data binding. The recipient picker returns through onActivityResult
 * with request code 1, and the priority picker writes its code straight into the item. The send
 * action checks for a recipient, serializes the item and runs MailSendTask, which closes the
 * screen with DATA_CHANGE on success.
 */
package com.selnenix.mobileemr.mail;

import app.binding.MailSendBinding;

import app.mail.MailSendOperation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.BasicSaveResponse;
import com.selnenix.mobileemr.model.mail.MailSendItem;
import com.selnenix.mobileemr.model.mail.SendAttachItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ui2.UiHelper;
import ui2.ValueLabeler;

import util.StringFormatter;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Writes and sends a mail. A reply or forward arrives with MAIL_SUBJECT, MAIL_MESSAGE, MAIL_ID and
 * for a reply the sender as MAIL_TO / MAIL_TO_ENCODED; the patient chart adds MAIL_ATTACHMENT.
 * Recipients are picked in MailUserSelectActivity and the priority in a picker.
 */
public class MailComposeActivity extends AppCompatActivity
{
    /**
     * Each option's encode holds the code stored in the item and its decode holds the label shown,
     * for example "3" and "High".
     */
    private static final BasicListItem[] PRIORITY_OPTIONS = {
            priority("1", "Low"), priority("2", "Normal"), priority("3", "High")};

    private MailSendBinding binding;
    private MailSendItem mailSendItem;
    /**
     * Replaced wholesale by the picker's result, and passed back to the picker so it opens with
     * the current choice.
     */
    private ArrayList<BasicListItem> selectedUsers = new ArrayList<>();
    /**
     * One Persister is kept and reused for every send.
     */
    private final Serializer serializer = new Persister();

    private static BasicListItem priority(String code, String label)
    {
        BasicListItem item = new BasicListItem();
        item.setEncode(code);
        item.setDecode(label);
        return item;
    }

    /**
     * The picked users become the recipient ids sent and the names shown.
     */
    private void showRecipients()
    {
        // Builds two lists in parallel: ids for the request and names for display.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for(BasicListItem user : selectedUsers)
        {
            ids.add(user.getEncode());
            names.add(user.getDecode());
        }
        // The ids become the list that the send action validates. The names are joined for
        // display, so users Ann and Bob give "Ann; Bob", and an empty selection gives an empty
        // list and "".
        mailSendItem.setCommunication_list(ids);
        mailSendItem.setFrom(TextUtils.join("; ", names));
        // Rebinding pushes the changed item to the layout.
        binding.setMailSendItem(mailSendItem);
    }

    private void pickRecipients()
    {
        Intent intent = new Intent(this, MailUserSelectActivity.class);
        intent.putParcelableArrayListExtra("SELECTED_USERS", selectedUsers);
        // Request code 1 is the value onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    private void pickPriority()
    {
        // Finds the label of the stored code, for example "2" gives "Normal". It stays null if no
        // option matches, and is passed to the dialog as the current choice.
        String current = null;
        for(BasicListItem option : PRIORITY_OPTIONS)
        {
            if(option.getEncode().equals(mailSendItem.getPriority()))
            {
                current = option.getDecode();
            }
        }
        UiHelper.showPickerDialog(this, "Priority", PRIORITY_OPTIONS, current, new ValueLabeler()
        {
            @Override public void accept(Object value)
            {
                // Only the code is stored. The label is produced through toLabel whenever the
                // dialog needs it.
                mailSendItem.setPriority(((BasicListItem) value).getEncode());
            }

            @Override public String toLabel(Object value)
            {
                return ((BasicListItem) value).getDecode();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_compose);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mail_compose);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mailSendItem = new MailSendItem();
        // Normal is the starting priority whatever the intent carries.
        mailSendItem.setPriority("2");

        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            // getString returns null for a missing key, so a bare compose leaves these fields
            // null.
            mailSendItem.setSubject(extras.getString("MAIL_SUBJECT"));
            mailSendItem.setMessage(extras.getString("MAIL_MESSAGE"));
            mailSendItem.setMail_id(extras.getString("MAIL_ID"));

            // A reply goes back to the sender.
            if(!TextUtils.isEmpty(extras.getString("MAIL_TO_ENCODED")))
            {
                BasicListItem sender = new BasicListItem();
                sender.setEncode(extras.getString("MAIL_TO_ENCODED"));
                sender.setDecode(extras.getString("MAIL_TO"));
                selectedUsers.add(sender);
            }

            // Rebuilt through SendAttachItem.CREATOR and appended to the item's attachment list.
            SendAttachItem attachment = extras.getParcelable("MAIL_ATTACHMENT");
            if(attachment != null)
            {
                mailSendItem.getAttachment_list().add(attachment);
            }
        }

        // Runs even without extras, so the recipient line starts empty or showing the reply
        // sender.
        showRecipients();

        binding.headerLayout.setOnClickListener(view -> pickRecipients());
        findViewById(R.id.compose_priority_row).setOnClickListener(view -> pickPriority());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without USERS_LIST, keeps the previous selection.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null &&
                data.getParcelableArrayListExtra("USERS_LIST") != null)
        {
            // The returned list replaces the selection rather than adding to it.
            selectedUsers = data.getParcelableArrayListExtra("USERS_LIST");
            showRecipients();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.mail_compose_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.action_send:
                // communication_list is only filled by showRecipients, so this check reflects the
                // picked users.
                if(mailSendItem.getCommunication_list() == null || mailSendItem.getCommunication_list().isEmpty())
                {
                    new AlertDialog.Builder(this)
                            .setTitle("Field Validation")
                            .setMessage("Please select a recipient")
                            .setPositiveButton("OK", null)
                            .create().show();
                    return true;
                }
                try
                {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // The item is written as XML into memory. StringFormatter then turns the bytes
                    // into the request string under the tag mailSendItem.
                    serializer.write(mailSendItem, outputStream);

                    new MailSendTask(this, new MailSendOperation(BasicSaveResponse.class))
                            .execute(StringFormatter.toXmlString(outputStream, "mailSendItem"));
                }
                catch(Exception ex)
                {
                    // A serialization failure is only logged; no task runs and the screen stays
                    // open.
                    Log.e("MailComposeActivity", "Error sending message", ex);
                }
                return true;

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An error reply shows its description and the screen stays open; otherwise the screen closes
     * with DATA_CHANGE.
     */
    private class MailSendTask extends BaseWebServiceTask<BasicSaveResponse>
    {
        MailSendTask(Context context, WebServiceCaller caller)
        {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(BasicSaveResponse result)
        {
            super.onPostExecute(result);

            // A null reply gets a fixed message. A reply with an error shows that error's
            // description.
            if(result == null || result.getError() != null)
            {
                new AlertDialog.Builder(MailComposeActivity.this)
                        .setTitle("Web Service Error")
                        .setMessage(result == null ? "Unable to send the message." : result.getError().getDescription())
                        .setPositiveButton("OK", (DialogInterface dialog, int id) -> dialog.dismiss())
                        .create().show();
            }
            else
            {
                Intent returnIntent = new Intent();
                // The caller can read DATA_CHANGE from the RESULT_OK intent to know that a mail
                // was sent.
                returnIntent.putExtra("DATA_CHANGE", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }
}
