/*
 * Robolectric tests of the mail screens against the per-test stub server. They cover the hub and
 * inbox, and the detail view with read state, stepping and priority. They also cover attachments
 * that open a document, a patient or an audio clip, opening a mail by id, deleting, composing with
 * a picked recipient and patient attachment, and replying. Activities are built from the intents
 * their callers started, lists are laid out by hand so their rows exist, and results are checked
 * both on screen and in the stub server's stored mail rows.
 */
package com.selnenix.mobileemr.mail;

import static com.selnenix.mobileemr.EmrTestSupport.nextStarted;
import static com.selnenix.mobileemr.EmrTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.EmrTestSupport;
import com.selnenix.mobileemr.LoginActivityTest;
import com.selnenix.mobileemr.MenuActivity;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.mail.SendAttachItem;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;
import com.selnenix.mobileemr.tasks.DocumentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.EmrStubServer;
import ui2.RemovalListener;

@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

    private EmrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmrTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The texts of every TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        // A view's own text comes before its children's, so EditTexts and buttons count too, and a
        // view with no TextView gives an empty list.
        List<String> found = new ArrayList<>();
        if (view instanceof TextView)
            found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    public static List<String> texts(Activity activity) {
        // The decor view covers the whole window, action bar included, so titles are found as
        // well.
        return texts(activity.getWindow().getDecorView());
    }

    /** Lays the list out and waits until it shows the number of rows. */
    public static RecyclerView rows(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> {
            // A RecyclerView creates row views only during layout. So each try measures and lays
            // the list out at 1080 by 4000 pixels, tall enough for every expected row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == count;
        });
        return list;
    }

    /**
     * Several stored mails can share a subject. This returns the first whose folder is inbox, or
     * null if none is.
     */
    static Map<String, String> inboxOf(EmrStubServer server, String subject) {
        for (Map<String, String> mail : server.data().find("mail", "subject", subject))
            if ("inbox".equals(mail.get("folder")))
                return mail;
        return null;
    }

    static Map<String, String> mail(EmrStubServer server, String id) {
        // First stored mail with that mail_id. The tests read its read_ind and folder to see what
        // the screens sent to the server.
        return server.data().first("mail", "mail_id", id);
    }

    private MailActivity openMail() throws Exception {
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        menu.findViewById(R.id.MainMenu_mailImage).performClick();
        return Robolectric.buildActivity(MailActivity.class, nextStarted(menu, MailActivity.class)).setup().get();
    }

    /**
     * Clicks the view with id in from and builds the activity that click started.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> next) throws Exception {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(next, nextStarted(from, next)).setup().get();
    }

    @Test
    public void inboxListsTheMailAndTheDetailMarksReadStepsAndMarksUnread() throws Exception {
        MailActivity hub = openMail();
        // The hub's inbox count comes from the server, so the test waits for 2 before opening the
        // inbox.
        waitFor(() -> "2".equals(((TextView) hub.findViewById(R.id.countInbox)).getText().toString()));
        MailInboxActivity inbox = open(hub, R.id.cardInbox, MailInboxActivity.class);
        // The list shows three rows, while the title carries the same 2 as the hub's count.
        RecyclerView list = rows(inbox, R.id.mail_recycler_view, 3);
        assertEquals("Inbox (2)", inbox.getSupportActionBar().getTitle().toString());
        assertTrue(texts(list.getChildAt(0)).contains("Referral"));

        // Tapping the first row opens its detail, which must mark mail 2 read on the server.
        MailDetailActivity detail = open(list.getChildAt(0), R.id.mail_row_click, inbox, MailDetailActivity.class);
        waitFor(() -> "Y".equals(mail(server, "2").get("read_ind")));
        assertEquals("1 of 3", detail.getSupportActionBar().getTitle().toString());
        assertEquals("Dr. Anna Smith; Nora Jones", ((TextView) detail.findViewById(R.id.mail_to_text_view)).getText().toString());

        // The next button moves to the second row, mail 1, shows 2 of 3 and marks it read too.
        detail.findViewById(R.id.mail_detail_next_btn).performClick();
        waitFor(() -> "Y".equals(mail(server, "1").get("read_ind")));
        assertEquals("2 of 3", detail.getSupportActionBar().getTitle().toString());
        List<String> shown = texts(detail);
        assertTrue(shown.contains("Lab results for Ann Carter"));
        assertTrue(shown.contains("potassium.jpg") && shown.contains("lab-report.pdf") && shown.contains("Carter, Ann"));
        ArrayList<View> subject = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(subject, "Lab results for Ann Carter", View.FIND_VIEWS_WITH_TEXT);
        // The two first children of the subject's parent are the priority icons. The visible one
        // is the icon in use.
        ViewGroup priority = (ViewGroup) subject.get(0).getParent();
        ImageView shownIcon = (ImageView) priority.getChildAt(priority.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1);
        assertEquals(android.R.drawable.arrow_up_float, shadowOf(shownIcon.getDrawable()).getCreatedFromResId()); // priority 3, high

        // Tapping the read checkbox sets the mail back to unread on the server.
        detail.findViewById(R.id.read_checkbox).performClick();
        waitFor(() -> "N".equals(mail(server, "1").get("read_ind")));
    }

    /**
     * Like open above, but the clicked view is inside a list row, while the started intent is read
     * from the activity hosting the list.
     */
    private <T extends Activity> T open(View row, int id, Activity from, Class<T> next) throws Exception {
        row.findViewById(id).performClick();
        return Robolectric.buildActivity(next, nextStarted(from, next)).setup().get();
    }

    @Test
    public void attachmentsOpenTheDocumentThePatientAndTheAudioClip() throws Exception {
        Intent byId = new Intent().putExtra("MAIL_ID", "1");
        // The detail is opened straight from a MAIL_ID intent, with the hub as context, skipping
        // the inbox.
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class, byId.setClass(
                openMail(), MailDetailActivity.class)).setup().get();
        ViewGroup attachments = detail.findViewById(R.id.attachment_list);
        // Mail 1 has four attachments. Index 0 opens the patient, 2 the document and 3 the audio
        // clip.
        waitFor(() -> attachments.getChildCount() == 4);
        attachments.getChildAt(2).performClick();
        // The document attachment passes a DocumentItem whose image id is T-IMG-22.
        assertEquals("T-IMG-22", ((com.selnenix.mobileemr.model.tasks.DocumentItem) nextStarted(detail, DocumentActivity.class)
                .getParcelableExtra("DOCUMENT")).getImage_id());
        attachments.getChildAt(0).performClick();
        assertEquals("2001", nextStarted(detail, PatientSummaryActivity.class).getStringExtra("PATIENT_ID"));

        // The host has no media engine: the clip the screen writes is made known to Robolectric's player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "mail_audio.wav").getPath()), new MediaInfo(1000, 0));
        attachments.getChildAt(3).performClick();
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, nextStarted(detail, AudioActivity.class)).setup().get();
        TextView play = audio.findViewById(R.id.audio_play_button);
        // The test waits until the play button is enabled. Once pressed, the button must read
        // Pause.
        waitFor(play::isEnabled);
        play.performClick();
        assertEquals("Pause", play.getText().toString());
    }

    @Test
    public void aNewMessageIdOpensThatMailAndDeleteMovesItOutOnce() throws Exception {
        MenuActivity menu = LoginActivityTest.logIn("drsmith", "Smith#2024", "NORTHCLINIC");
        Intent push = new Intent(menu, MailActivity.class).putExtra("NEW_MESSAGE_ID", "2");
        // A NEW_MESSAGE_ID extra, the one the push notification puts on its intent, makes the hub
        // start the detail for mail 2 on its own.
        MailActivity hub = Robolectric.buildActivity(MailActivity.class, push).setup().get();
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class,
                nextStarted(hub, MailDetailActivity.class)).setup().get();
        waitFor(() -> texts(detail).contains("Referral") && "Y".equals(mail(server, "2").get("read_ind")));

        // Delete moves mail 2 to the deleted folder and closes the detail.
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        waitFor(detail::isFinishing);
        assertEquals("deleted", mail(server, "2").get("folder"));

        // A second detail built from the same intent still shows the mail. Deleting it again must
        // fail with an error dialog and leave the screen open.
        MailDetailActivity stale = Robolectric.buildActivity(MailDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> texts(stale).contains("Referral"));
        shadowOf(stale).clickMenuItem(R.id.action_delete);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Unable to delete to message."));
        assertTrue(!stale.isFinishing());
    }

    @Test
    public void composePicksARecipientAndSendsToTheirInboxAndMySentListWhereASwipeDeletes() throws Exception {
        MailActivity hub = openMail();
        hub.findViewById(R.id.cardCompose).performClick();
        SendAttachItem patient = new SendAttachItem(); // what the patient chart attaches
        patient.setValue("E2001");
        patient.setType("E");
        // The patient attachment travels as MAIL_ATTACHMENT on the intent the hub started for
        // compose.
        MailComposeActivity compose = Robolectric.buildActivity(MailComposeActivity.class,
                nextStarted(hub, MailComposeActivity.class).putExtra("MAIL_ATTACHMENT", patient)).setup().get();
        // The header row opens the user picker. The second of three users is chosen, Up closes the
        // picker, and its result is passed back to compose.
        compose.findViewById(R.id.compose_header_row).performClick();
        Intent pick = nextStarted(compose, MailUserSelectActivity.class);
        MailUserSelectActivity users = Robolectric.buildActivity(MailUserSelectActivity.class, pick).setup().get();
        android.widget.ListView userList = users.findViewById(R.id.user_list_view);
        waitFor(() -> userList.getAdapter() != null && userList.getAdapter().getCount() == 3);
        userList.getAdapter().getView(1, null, userList).performClick();
        shadowOf(users).clickMenuItem(android.R.id.home);
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        waitFor(() -> texts(compose).contains("Jones, Nora"));
        TextView to = compose.findViewById(R.id.compose_recipient);
        // The recipient field keeps the hint To and now shows the picked name.
        assertEquals("To", to.getHint().toString());
        assertEquals("Jones, Nora", to.getText().toString());

        List<EditText> edits = new ArrayList<>();
        // EditTexts are gathered in layout order. The first is filled as the subject and the
        // second as the body.
        collect(compose.getWindow().getDecorView(), edits);
        edits.get(0).setText("Coverage Friday");
        edits.get(1).setText("Can you cover the clinic?");
        shadowOf(compose).clickMenuItem(R.id.action_send);
        waitFor(compose::isFinishing);

        // The recipient's inbox copy belongs to njones and carries the patient attachment, whose
        // short text is Carter, Ann.
        assertEquals("njones", inboxOf(server, "Coverage Friday").get("user"));
        assertEquals("Carter, Ann", server.data().first("mail_attach", "mail_id", inboxOf(server, "Coverage Friday").get("mail_id")).get("attach_short"));
        // The first mail stored under the subject is opened as the sent copy, and its single
        // attachment must still open patient 2001.
        String sentId = server.data().find("mail", "subject", "Coverage Friday").get(0).get("mail_id");
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class,
                new Intent(hub, MailDetailActivity.class).putExtra("MAIL_ID", sentId)).setup().get();
        ViewGroup attachments = detail.findViewById(R.id.attachment_list);
        waitFor(() -> attachments.getChildCount() == 1);
        attachments.getChildAt(0).performClick();
        assertEquals("2001", nextStarted(detail, PatientSummaryActivity.class).getStringExtra("PATIENT_ID"));
        MailSentActivity sent = open(hub, R.id.cardSent, MailSentActivity.class);
        // The sent list holds two rows, with the new mail first.
        RecyclerView list = rows(sent, R.id.mail_recycler_view, 2);
        assertTrue(texts(list.getChildAt(0)).contains("Coverage Friday"));
        ((RemovalListener) list.getAdapter()).remove(0); // what a left swipe on the row does
        // After the removal the server's deleted folder must hold two mails.
        waitFor(() -> server.data().find("mail", "folder", "deleted").size() == 2);
    }

    /**
     * Appends every EditText under view to edits, depth-first in layout order.
     */
    static void collect(View view, List<EditText> edits) {
        if (view instanceof EditText)
            edits.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), edits);
    }

    @Test
    public void replyGoesBackToTheSenderAndSendingWithoutRecipientIsBlocked() throws Exception {
        MailActivity hub = openMail();
        // Mail 3, Staff meeting, is opened directly by its id.
        Intent byId = new Intent(hub, MailDetailActivity.class).putExtra("MAIL_ID", "3");
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class, byId).setup().get();
        waitFor(() -> texts(detail).contains("Staff meeting"));
        shadowOf(detail).clickMenuItem(R.id.action_reply);
        // The reply item shows a choice dialog, and its reply option starts compose.
        ShadowDialog.getLatestDialog().findViewById(R.id.reply_option).performClick();
        MailComposeActivity reply = Robolectric.buildActivity(MailComposeActivity.class,
                nextStarted(detail, MailComposeActivity.class)).setup().get();
        // The reply comes prefilled with the sender Nora Jones, so it is sent without typing.
        // njones receives RE: Staff meeting quoting the original under a wrote: line.
        assertTrue(texts(reply).contains("Nora Jones"));
        shadowOf(reply).clickMenuItem(R.id.action_send);
        waitFor(reply::isFinishing);
        Map<String, String> received = inboxOf(server, "RE: Staff meeting");
        assertEquals("njones", received.get("user"));
        assertTrue(received.get("message").contains("Nora Jones wrote:"));

        // Compose built with no extras has no recipient. Send shows the dialog at once and the
        // screen must stay open.
        MailComposeActivity empty = Robolectric.buildActivity(MailComposeActivity.class).setup().get();
        shadowOf(empty).clickMenuItem(R.id.action_send);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please select a recipient", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!empty.isFinishing());
    }
}
