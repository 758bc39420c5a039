/*
 * Builds the reminder screen from an intent carrying a filled reminder item, checks that each
 * field shows its value, with the priority code shown as a word, and checks that typing in the
 * subject writes back into that same item object.
 */
package com.selnenix.mobileemr.tasks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.tasks.ReminderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reminder screen shows its item through the data binding, and typing reaches the item. */
@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    @Test
    public void bindingShowsTheReminderAndTypedTextReachesIt() {
        // Dates are MM/dd/yyyy strings, and priority is a code that the screen shows as a label.
        ReminderItem reminder = new ReminderItem();
        reminder.setSubject("Call the lab");
        reminder.setStart_date("12/17/2026");
        reminder.setTickler_date("12/20/2026");
        reminder.setPriority("3");
        reminder.setComment("Fasting results");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("REMINDER_ITEM", reminder);

        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        // The subject field has no id lookup here; it is reached as the first child of the title
        // layout.
        EditText subject = (EditText) ((ViewGroup) activity.findViewById(R.id.layoutTitle)).getChildAt(0);
        assertEquals("Call the lab", subject.getText().toString());
        assertEquals("12/17/2026", ((TextView) activity.findViewById(R.id.start_date_edit)).getText().toString());
        assertEquals("12/20/2026", ((TextView) activity.findViewById(R.id.due_date_edit)).getText().toString());
        // Priority code "3" is displayed as High.
        assertEquals("High", ((TextView) activity.findViewById(R.id.priority_text)).getText().toString());
        assertEquals("Fasting results", ((TextView) activity.findViewById(R.id.comment_edit)).getText().toString());

        subject.setText("Call the pharmacy");
        // The original item object is read after typing, so the binding wrote the new subject into
        // it.
        assertEquals("Call the pharmacy", reminder.getSubject());
    }
}
