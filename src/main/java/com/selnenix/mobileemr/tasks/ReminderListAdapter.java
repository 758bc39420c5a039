/*
 * Binds a list of ReminderItem entries into RecyclerView rows, where each row is either a
 * date-group header or a reminder. All rows use one layout, and each bind shows or hides its
 * sections to fit the item. Header rows take their label from a fixed id-to-text map. Reminder
 * rows show the date, subject and a priority icon, and open ReminderActivity when tapped. Removal
 * comes in through RemovalListener and tells the hosting activity before the row is deleted.
 */
package com.selnenix.mobileemr.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.tasks.ReminderItem;

import util.StringFormatter;
import ui2.RemovalListener;

import java.util.List;

public class ReminderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RemovalListener {

  /**
   * Inflates reminder_list_item and looks up every sub-view once. The field initializers below run
   * after super() returns, so itemView is already set when their findViewById calls execute.
   */
  public static class ReminderViewHolder extends RecyclerView.ViewHolder {

    public ReminderViewHolder(ViewGroup parent) {
      super(LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.reminder_list_item, parent, false));
    }

    final TextView titleView = itemView.findViewById(R.id.reminderTitle);
    final ImageView lowPriorityIcon = itemView.findViewById(R.id.lowPriorityIcon);
    final ImageView highPriorityIcon = itemView.findViewById(R.id.highPriorityIcon);
    final View itemContainer = itemView.findViewById(R.id.reminderItem);

    public final View headerView = itemView.findViewById(R.id.headerContainer);
    final TextView headerText = itemView.findViewById(R.id.headerText);
    final View detailsView = itemView.findViewById(R.id.containerDetails);
  }

  public interface OnReminderRemovedListener {
    void onReminderRemoved(ReminderItem item);
  }

  /**
   * Maps header ids to group labels; an id outside 0–8 gets null back from SparseArray.get.
   */
  private static final SparseArray headerLabels = new SparseArray();

  static {
    headerLabels.put(0, "No Date");
    headerLabels.put(1, "Past Due");
    headerLabels.put(2, "Today");
    headerLabels.put(3, "Tomorrow");
    headerLabels.put(4, "This Week");
    headerLabels.put(5, "Next Week");
    headerLabels.put(6, "This Month");
    headerLabels.put(7, "Next Month");
    headerLabels.put(8, "Later");
  }

  /**
   * The caller's list object itself is held, not a copy, so remove() deletes from the same list
   * the caller passed in; each read casts the element to ReminderItem.
   */
  private final List reminders;
  private final Activity activity;

  public ReminderListAdapter(List reminders, Activity activity) {
    this.reminders = reminders;
    this.activity = activity;
  }

  @Override
  public int getItemCount() {
    return reminders.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ReminderViewHolder reminderViewHolder = (ReminderViewHolder) holder;

    final ReminderItem reminderItem = (ReminderItem) reminders.get(position);

    if (reminderItem != null) {

      if (reminderItem.isHeader()) {
        // Holders are recycled between header and reminder items, so each branch sets the
        // visibility of all three sections explicitly.
        reminderViewHolder.itemContainer.setVisibility(View.GONE);
        reminderViewHolder.headerView.setVisibility(View.VISIBLE);
        reminderViewHolder.detailsView.setVisibility(View.GONE);
        // display "Date: " and header title
        reminderViewHolder.headerText.setText(StringFormatter.format(
                "Date: %s", headerLabels.get(reminderItem.getHeaderId())));
      } else {
        reminderViewHolder.itemContainer.setVisibility(View.VISIBLE);
        reminderViewHolder.headerView.setVisibility(View.GONE);
        reminderViewHolder.detailsView.setVisibility(View.VISIBLE);

        reminderViewHolder.titleView.setText(StringFormatter.format(
                "%s: %s", reminderItem.getTickler_date(), reminderItem.getSubject()));

        // display priority icon; a recycled row starts with both hidden
        reminderViewHolder.lowPriorityIcon.setVisibility(View.GONE);
        reminderViewHolder.highPriorityIcon.setVisibility(View.GONE);
        // Priority is compared as a string: "3" shows the high icon, "1" the low icon, and null or
        // any other value, e.g. "2", leaves both hidden.
        if (reminderItem.getPriority() != null && reminderItem.getPriority().equals("3")) {
          reminderViewHolder.highPriorityIcon.setVisibility(View.VISIBLE);
        } else if (reminderItem.getPriority() != null && reminderItem.getPriority().equals("1")) {
          reminderViewHolder.lowPriorityIcon.setVisibility(View.VISIBLE);
          reminderViewHolder.highPriorityIcon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the one from the item this holder
        // showed before, so a tap opens the item bound now.
        reminderViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // open up reminder details
            Intent intent = new Intent(activity, ReminderActivity.class);

            intent.putExtra("REMINDER_ITEM", reminderItem);

            activity.startActivity(intent);
          }
        });
      }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // viewType is ignored; one holder type serves both headers and reminders.
    return new ReminderViewHolder(parent);
  }

  /**
   * remove an item from the list
   * @param position index of item to remove
   */
  @Override
  public void remove(int position) {
    // The activity is told first, while the item is still in the list. Then the item is removed
    // from the list, and only after that is notifyItemRemoved called, so the RecyclerView sees the
    // new size.
    ReminderItem item = (ReminderItem) reminders.get(position);
    if (reminders.contains(item)) {
      // The instanceof test is false for null, so the activity only gets the callback if it
      // implements OnReminderRemovedListener.
      if(activity != null && activity instanceof OnReminderRemovedListener){
        ((OnReminderRemovedListener) activity).onReminderRemoved(item);
      }
      reminders.remove(position);
      notifyItemRemoved(position);
    }
  }
}
