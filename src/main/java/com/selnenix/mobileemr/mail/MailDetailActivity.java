package com.selnenix.mobileemr.mail;

import app.binding.MailItemBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.mail.MailDeleteOperation;
import app.mail.MailMessageOperation;
import app.mail.MailReadOperation;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.mail.AttachItem;
import com.selnenix.mobileemr.model.mail.MailActionResponse;
import com.selnenix.mobileemr.model.mail.MailGetResponse;
import com.selnenix.mobileemr.model.mail.MailItem;
import com.selnenix.mobileemr.model.mail.MailReadResponse;
import com.selnenix.mobileemr.model.mail.Mail_to_item;
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;
import com.selnenix.mobileemr.model.tasks.DocumentItem;
import com.selnenix.mobileemr.patient.photos.PhotoActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.selnenix.mobileemr.tasks.DocumentActivity;

import util.StringFormatter;

import ui2.UiHelper;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import java.util.List;

/**
 * Detail screen for one mail message. It can step through the list in CommonUtils.mailListItems,
 * toggle read or unread state, reply, forward, delete, and open attachments.
 */
public class MailDetailActivity extends AppCompatActivity
{
    private MailItemBinding binding;

    private TextView markUnreadView;
    private CheckBox readCheckBox;

    private MailItem mailItem;
    private TextView toView;
    private LinearLayout attachmentContainer;
    private View loadingView;
    private View actionView;

    private List mailItems;
    private String mailType;
    /**
     * 1-based position shown in the title. mailItems is indexed by position - 1.
     */
    private Integer position;
    private Integer totalCount;

    /**
     * Title reads like "3 of 12". totalCount comes from the intent extra, not from
     * mailItems.size().
     */
    private void updateTitle()
    {
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(
                    StringFormatter.format("%s of %s", position.toString(), totalCount.toString()));
        }
    }

    /**
     * Fills the screen from mailItem and, when the mail is unread, tells the service to mark it
     * read.
     */
    private void loadMail()
    {
        // Only text containing both '<' and '>' goes through the HTML conversion. If conversion
        // throws, the original text is kept and the error is logged.
        if(mailItem.getMessage()!= null && mailItem.getMessage().contains("<") &&
                mailItem.getMessage().contains(">"))
        {
            try
            {
                // Convert html to plain text
                mailItem.setMessage(Html.fromHtml(mailItem.getMessage()).toString());
            }
            catch (Exception ex)
            {
                Log.e("MailDetailActivity",
                        "onCreate: Error converting html to plain text", ex);
            }
        }

        binding.setMailItem(mailItem);

        if(mailItem.getAttach_list() != null)
        {
            // Attachment adapter rows
            AttachmentAdapter attachAdapter = new AttachmentAdapter(this,
                            mailItem.getAttach_list().toArray(new AttachItem[0]));

            UiHelper.replaceAllViews(attachmentContainer, attachAdapter);
        }
        // Looked up here rather than in onCreate, so toView is set only after a mail has been
        // loaded.
        toView = findViewById(R.id.mail_to_text_view);

        // Populate the to field
        if(mailItem.getMail_to() != null)
        {
            // Names are joined with "; " and null names are skipped. If every name is null, the
            // field ends up empty.
            String mail_to = "";
            for(Mail_to_item item : mailItem.getMail_to())
            {
                if(item.getSecurity_users_name() != null)
                {
                    mail_to = mail_to.concat(item.getSecurity_users_name()).concat("; ");
                }
            }

            // Get rid of the last delimiter
            if(!mail_to.isEmpty())
            {
                // Drops the two-character trailing "; ", e.g. "Ann; Bob; " becomes "Ann; Bob".
                mail_to = mail_to.substring(0, mail_to.length() - 2);
            }

            toView.setText(mail_to);
        }

        // Read state falls back from read_ind to mail_read, then to "N". A mail with neither is
        // treated as unread and marked read below.
        if(mailItem.getRead_ind() == null)
        {
            mailItem.setRead_ind(mailItem.getMail_read());
        }
        if(mailItem.getRead_ind() == null)
        {
            mailItem.setRead_ind("N");
        }
        if(mailItem.getRead_ind().equals("N"))
        {
            // Mail has not been read yet. Mark as read.
            MailReadTask task = (MailReadTask) new MailReadTask(this,
                    new MailReadOperation()).withView(loadingView);
            task.execute(new String[]{mailItem.getMail_id(), "Y"});
        }
    }

    /**
     * Checking the box locks the mail as unread. Unchecking does nothing here.
     */
    private void onReadCheckChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            lockAsUnread();
        }
    }

    private void onMarkUnreadClick(View view)
    {
        if(!readCheckBox.isChecked())
        {
            lockAsUnread();
        }
    }

    private void onReadClick(View ignoredView)
    {
        if(!readCheckBox.isChecked())
        {
            lockAsUnread();
        }
    }

    /**
     * position is 1-based, so the previous mail is at index position - 2. For example, position 3
     * shows index 1 and becomes 2. The guard stops at the first mail.
     */
    private void onPrevClick(View v)
    {
        // Go to the previous message in the list
        if(position >= 2 && mailItems != null && !mailItems.isEmpty())
        {
            showMailAt(position - 2);
            position--;
            updateTitle();
        }
    }

    /**
     * The next mail's zero-based index equals the current 1-based position. For example, position
     * 3 shows index 3 and becomes 4. position < size keeps the index in range.
     */
    private void onNextClick(View v)
    {
        // Go to the next message in the list
        if(mailItems != null && !mailItems.isEmpty() && position < mailItems.size())
        {
            showMailAt(position);
            position++;
            updateTitle();
        }
    }

    /**
     * Reply quotes the message as "\n\nOn <date>, <name> wrote: \n<message>". Recipient, encoded
     * recipient and MAIL_ID are added only when the sender is known.
     */
    private void onReplyClick(Intent composeIntent, AlertDialog dialog, View view)
    {
        composeIntent.putExtra("MAIL_SUBJECT", StringFormatter.format("RE: %s",
                mailItem.getSubject()));

        if(mailItem.getMail_from() != null)
        {
            composeIntent.putExtra("MAIL_MESSAGE", StringFormatter.format("\n\nOn %s, %s wrote: \n%s",
                    mailItem.getPost_date_time(),
                    mailItem.getMail_from().getSecurity_users_name(), mailItem.getMessage()));

            composeIntent.putExtra("MAIL_TO", mailItem.getMail_from().getSecurity_users_name());
            composeIntent.putExtra("MAIL_TO_ENCODED", mailItem.getMail_from().getSecurity_users_id());
            composeIntent.putExtra("MAIL_ID", mailItem.getMail_id());
        }

        dialog.dismiss();
        startActivity(composeIntent);
    }

    /**
     * Forward quotes the same way as reply but sets no recipient, so the user picks one in the
     * compose screen.
     */
    private void onForwardClick(Intent composeIntent, AlertDialog dialog, View view)
    {
        composeIntent.putExtra("MAIL_SUBJECT", StringFormatter.format("FW: %s",
                mailItem.getSubject()));

        if(mailItem.getMail_from() != null)
        {
            composeIntent.putExtra("MAIL_MESSAGE", StringFormatter.format("\n\nOn %s, %s wrote: \n%s",
                    mailItem.getPost_date_time(),
                    mailItem.getMail_from().getSecurity_users_name(), mailItem.getMessage()));

            composeIntent.putExtra("MAIL_ID", mailItem.getMail_id());
        }

        dialog.dismiss();
        startActivity(composeIntent);
    }

    private static void dismissDialog(AlertDialog dialog, View view)
    {
        dialog.dismiss();
    }

    /**
     * Sends "N" for the current mail but leaves the checkbox and colour untouched, unlike
     * lockAsUnread.
     */
    private void markAsUnread(View view)
    {
        MailReadTask task = (MailReadTask) new MailReadTask(this,
                new MailReadOperation()).withView(loadingView);
        task.execute(new String[]{mailItem.getMail_id(), "N"});
    }

    /**
     * Sends "N", then disables and checks the box so the mail cannot be toggled again from this
     * screen until another mail is shown.
     */
    private void lockAsUnread()
    {
        MailReadTask task = (MailReadTask) new MailReadTask(this,
                new MailReadOperation()).withView(loadingView);
        task.execute(new String[]{mailItem.getMail_id(), "N"});

        readCheckBox.setEnabled(false);
        readCheckBox.setChecked(true);

        markUnreadView.setTextColor(getResources().getColor(R.color.image_btn_pressed));
    }

    /**
     * Swaps in the mail at a zero-based index of mailItems. The unread controls, attachments and
     * recipients are reset first so nothing from the previous mail stays on screen.
     */
    private void showMailAt(int index)
    {
        UiHelper.animateVisibility(loadingView, View.VISIBLE, 0.4f, 200);
        binding.invalidateAll();

        mailItem = (MailItem) mailItems.get(index);

        // A new mail starts with the unread controls in their default, enabled state.
        markUnreadView.setTextColor(getResources().getColor(R.color.blue_text));
        readCheckBox.setEnabled(true);
        readCheckBox.setChecked(false);

        binding.setMailItem(mailItem);

        attachmentContainer.removeAllViews();

        if(mailItem.getAttach_list() != null)
        {
            AttachmentAdapter attachAdapter = new AttachmentAdapter(this,
                    mailItem.getAttach_list().toArray(new AttachItem[0]));

            UiHelper.replaceAllViews(attachmentContainer, attachAdapter);
        }

        toView.setText("");

        if(mailItem.getMail_to() != null)
        {
            String mail_to = "";
            for(Mail_to_item item : mailItem.getMail_to())
            {
                if(item.getSecurity_users_name() != null)
                {
                    mail_to = mail_to.concat(item.getSecurity_users_name()).concat("; ");
                }
            }

            if(!mail_to.isEmpty())
            {
                mail_to = mail_to.substring(0, mail_to.length() - 2);
            }

            toView.setText(mail_to);
        }

        if(mailItem.getRead_ind() == null)
        {
            mailItem.setRead_ind(mailItem.getMail_read());
        }
        if(mailItem.getRead_ind() == null)
        {
            mailItem.setRead_ind("N");
        }
        if(mailItem.getRead_ind().equals("N"))
        {
            MailReadTask task = (MailReadTask) new MailReadTask(this,
                    new MailReadOperation()).withView(loadingView);
            task.execute(new String[]{mailItem.getMail_id(), "Y"});
        }

        // On this path the action view marks the mail unread.
        actionView.setOnClickListener(this::markAsUnread);
        UiHelper.animateVisibility(loadingView, View.GONE, 0.0f, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);

        // Binding class
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mail_detail);

        ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        LinearLayout recipientsContainer = findViewById(R.id.mail_to_layout_container);

        // Main attachment list container
        attachmentContainer = findViewById(R.id.attachment_list);
        loadingView = findViewById(R.id.loading_view);
        readCheckBox = findViewById(R.id.read_checkbox);
        actionView = findViewById(R.id.mark_read_action_view);

        mailItem = getIntent().getParcelableExtra("MAIL_ITEM");
        // Shared list that prev/next navigate. It may be null, which the navigation guards allow
        // for.
        mailItems = CommonUtils.mailListItems;
        mailType = getIntent().getStringExtra("MAIL_TYPE");
        // Stored 1-based: index 0 becomes position 1.
        position = getIntent().getIntExtra("MAIL_ITEM_INDEX", 0);
        position += 1;
        totalCount = getIntent().getIntExtra("MAIL_ITEM_TOTAL_COUNT", 1);

        updateTitle();

        // Without a parcelled mail, the mail is fetched by MAIL_ID. Recipients and the action view
        // stay hidden, and prev/next and the read controls are not wired on this path.
        if(mailItem == null)
        {
            // Populate the mail via the service
            recipientsContainer.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);

            String mail_id = getIntent().getStringExtra("MAIL_ID");
            MailGetTask getTask = (MailGetTask) new MailGetTask(this,
                    new MailMessageOperation()).withView(loadingView);

            getTask.execute(new String[]{mail_id});
        }
        else
        {
            // Populate the mail directly
            loadMail();

            markUnreadView = findViewById(R.id.mark_unread_view);

            readCheckBox.setOnCheckedChangeListener(this::onReadCheckChanged);
            markUnreadView.setOnClickListener(this::onMarkUnreadClick);
            actionView.setOnClickListener(this::onReadClick);

            findViewById(R.id.mail_detail_prev_btn).setOnClickListener(this::onPrevClick);

            findViewById(R.id.mail_detail_next_btn).setOnClickListener(this::onNextClick);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.mail_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final Intent composeIntent = new Intent(this, MailComposeActivity.class);

        switch(item.getItemId())
        {
            case R.id.action_reply:

                // Reply and forward need a loaded mail. Until one arrives, the menu item does
                // nothing.
                if(mailItem == null)
                    break;

                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(this);

                final FrameLayout viewGroup = new FrameLayout(this);
                dialogBuilder.setView(viewGroup);

                // One dialog offers reply, forward and cancel. Reply and forward share
                // composeIntent, and only one of them runs before the dialog is dismissed.
                getLayoutInflater().inflate(R.layout.reply_forward_options, viewGroup);

                View replyOption = viewGroup.findViewById(R.id.reply_option);
                final AlertDialog replyForwardDialog =
                        dialogBuilder.show();

                replyOption.setOnClickListener(v -> this.onReplyClick(composeIntent, replyForwardDialog, v));

                viewGroup.findViewById(R.id.forward_option)
                        .setOnClickListener(v -> this.onForwardClick(composeIntent, replyForwardDialog, v));

                viewGroup.findViewById(R.id.cancel_option)
                        .setOnClickListener(v -> dismissDialog(replyForwardDialog, v));

                break;

            case R.id.action_delete:

                MailActionTask actionTask = (MailActionTask) new MailActionTask(this,
                        new MailDeleteOperation()).withView(loadingView);

                // A delete with no MAIL_TYPE extra is sent as an Inbox delete.
                if(mailType == null)
                {
                    mailType = "Inbox";
                }

                actionTask.execute(new String[]{mailItem.getMail_id(), mailType});

                break;

            case android.R.id.home:

                finish();
        }

        // Every menu item is reported as handled, including ones no case matches.
        return true;
    }

    /**
     * Applies a read-state change sent by this screen.
     */
    private class MailReadTask extends BaseWebServiceTask
    {
        MailReadTask(Context ctx, WebServiceCaller caller)
        {
            super(ctx, caller);
        }

        protected void handleResponse(MailReadResponse response)
        {
            super.onPostExecute(response);

            // markUnreadView is assigned only when the mail came in the intent, so mail fetched by
            // id keeps its local read_ind here.
            if(response != null && response.getPassed().equals("1") &&
                    markUnreadView != null)
            {
                // The local flag is flipped rather than set from the request, so it assumes each
                // successful call toggled the state.
                if(mailItem.getRead_ind().equals("N"))
                {
                    // Mark it as read
                    mailItem.setRead_ind("Y");
                }
                else
                {
                    // Mark as unread
                    mailItem.setRead_ind("N");
                }

                // Remove the click listener from the action view
                if(actionView != null)
                {
                    // After a successful change, the action view stops sending further changes.
                    actionView.setOnClickListener(null);
                }
            }
        }

        @Override
        @SuppressWarnings({ "unchecked" })
        protected void onPostExecute(Object response)
        {
            handleResponse((MailReadResponse) response);
        }
    }

    private class MailActionTask extends BaseWebServiceTask
    {
        MailActionTask(Context context, WebServiceCaller caller)
        {
            super(context, caller);
        }

        protected void handleResponse(MailActionResponse response)
        {
            super.onPostExecute(response);

            // A successful delete closes the detail screen. Any other result, including null,
            // shows an error and stays.
            if(response != null && response.getPassed().equals("1"))
            {
                finish();
            }
            else
            {
                UiHelper.showWebServiceError(MailDetailActivity.this,
                        "Unable to delete to message.");
            }
        }

        @Override
        @SuppressWarnings({"unchecked"})
        protected void onPostExecute(Object response)
        {
            handleResponse((MailActionResponse) response);
        }
    }

    private class MailGetTask extends BaseWebServiceTask
    {
        MailGetTask(Context ctx, WebServiceCaller caller)
        {
            super(ctx, caller);
        }

        protected void handleResponse(MailGetResponse response)
        {
            super.onPostExecute(response);

            // The response itself is used as the mail item. loadMail then also marks it read if
            // unread.
            if(response != null && response.getPassed().equals("1"))
            {
                // Get the mail message
                mailItem = response;
                loadMail();
            }
        }

        @Override
        @SuppressWarnings({ "unchecked" })
        protected void onPostExecute(Object response)
        {
            handleResponse((MailGetResponse) response);
        }
    }

    /**
     * Builds one row per attachment. The row's click action depends on the attachment type and
     * name.
     */
    public class AttachmentAdapter extends ArrayAdapter
    {
        private final Context context;
        private final AttachItem[] attachments;

        AttachmentAdapter(Context context, AttachItem[] objs)
        {
            super(context, -1, objs);
            this.context = context;
            this.attachments = objs;
        }

        /**
         * Opens the patient summary only while CommonUtils.hasPatientsAccess is set. Otherwise it shows the
         * restricted error.
         */
        private void openPatient(AttachItem patient, View view)
        {
            if(!CommonUtils.hasPatientsAccess)
            {
                UiHelper.showRestrictedError(MailDetailActivity.this);
                return;
            }

            Intent intent = new Intent(MailDetailActivity.this,
                    PatientSummaryActivity.class);

            intent.putExtra("PATIENT_ID", patient.getAttach_id());
            intent.putExtra("PATIENT_NAME", patient.getAttach_short());
            startActivity(intent);
        }

        private void openAudio(AttachItem audio, View view)
        {
            Intent intent = new Intent(MailDetailActivity.this,
                    AudioActivity.class);

            intent.putExtra("DOCUMENT_ID", audio.getAttach_id());
            startActivity(intent);
        }

        private void openPhoto(AttachItem photo, View view)
        {
            DocumentListItem photoItem = new DocumentListItem();
            photoItem.setDocument_id(photo.getAttach_id());

            Intent intent = new Intent(MailDetailActivity.this,
                    PhotoActivity.class);

            intent.putExtra("PHOTO_ITEM", photoItem);
            startActivity(intent);
        }

        /**
         * Only names containing "pdf" reach here, so the mime type is fixed. The attach id serves
         * as both image and document id.
         */
        private void openDocument(AttachItem doc, View view)
        {
            DocumentItem documentItem = new DocumentItem();
            documentItem.setImage_id(doc.getAttach_id());
            documentItem.setDocument_id(doc.getAttach_id());
            documentItem.setDocument_name(doc.getAttach_short());
            documentItem.setMime_type("application/pdf");

            Intent intent = new Intent(MailDetailActivity.this,
                    DocumentActivity.class);

            intent.putExtra("DOCUMENT", documentItem);
            startActivity(intent);
        }

        private void showUnsupported(View view)
        {
            UiHelper.showWebServiceError(MailDetailActivity.this,
                    "This file format is not supported on Android devices.");
        }

        private static void dismissAlert(DialogInterface d, int id)
        {
            d.cancel();
        }

        /**
         * Used for every attachment row when CommonUtils.canOpenAttachments is off.
         */
        private void showNoAccess(View view)
        {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(MailDetailActivity.this);

            builder.setMessage("You do not have access to view this attachment.");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", AttachmentAdapter::dismissAlert);

            builder.create().show();
        }

        @Override
        public View getView(int position, View ignoredConvertView, ViewGroup parent)
        {
            // Get the necessary elements
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh row is inflated every time. Listeners are attached only in some branches, so
            // a reused row could keep another attachment's listener.
            View rowView = inflater.inflate(R.layout.attachment_list_item, parent, false);
            AttachItem attachItem = attachments[position];

            if(attachItem != null)
            {
                TextView textView = rowView.findViewById(R.id.attachment_text_view);
                ImageView imageView = rowView.findViewById(R.id.attachment_type);

                textView.setText(attachItem.getAttach_short());

                if(attachItem.getAttach_type() != null)
                {
                    // Type "I" gets an icon: names ending in "wav" show the audio icon, anything
                    // else the photo icon. Other types keep the layout's icon.
                    if(attachItem.getAttach_type().equals("I"))
                    {
                        if(attachItem.getAttach_short() != null &&
                                attachItem.getAttach_short().endsWith("wav"))
                        {
                            imageView.setImageDrawable(
                                    getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
                        }
                        else
                        {
                            imageView.setImageDrawable(
                                    getResources().getDrawable(R.drawable.ic_photo_black_24dp));
                        }

                    }

                    // Attachments open only when CommonUtils.canOpenAttachments is set. A null attach_type
                    // leaves the row with no click action at all.
                    if(CommonUtils.canOpenAttachments)
                    {
                        if(attachItem.getAttach_type().equals("P"))
                        {
                            // Open the patient
                            rowView.setOnClickListener(v -> openPatient(attachItem, v));
                        }
                        else if(attachItem.getAttach_type().equals("I") && attachItem.getAttach_short() != null)
                        {
                            // "wav", "jpg" and "png" are matched case-sensitively, "pdf"
                            // case-insensitively. An "I" row with a null name gets no click
                            // action.
                            if(attachItem.getAttach_short().endsWith("wav"))
                            {
                                // Open the audio clip
                                rowView.setOnClickListener(v -> openAudio(attachItem, v));
                            }
                            else if(attachItem.getAttach_short().contains("jpg") || attachItem.getAttach_short().contains("png"))
                            {
                                // Open the photo
                                rowView.setOnClickListener(v -> openPhoto(attachItem, v));
                            }
                            else if(attachItem.getAttach_short().toLowerCase().contains("pdf"))
                            {
                                // Open the document
                                rowView.setOnClickListener(v -> openDocument(attachItem, v));
                            }
                            else
                            {
                                // Unsupported
                                rowView.setOnClickListener(this::showUnsupported);
                            }
                        }
                    }
                    else
                    {
                        // No access to attachments
                        rowView.setOnClickListener(this::showNoAccess);
                    }
                }
            }

            return rowView;
        }
    }
}
