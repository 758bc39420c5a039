package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.mail.MailDetailActivity;
import com.selnenix.mobileemr.model.mail.MailItem;

import util.StringFormatter;

import java.util.List;

import ui2.RemovalListener;

/**
 * Rows are bound from a live list that swipe removal mutates. The host activity is told before a
 * row is dropped.
 */
public class MailListAdapter extends RecyclerView.Adapter implements RemovalListener {
   private final Activity activity;
   private final List mailItems;
   private String mailType;

   public MailListAdapter(List mailItems, Activity activity, String mailType) {
      this.mailItems = mailItems;
      this.activity = activity;
      this.mailType = mailType;
   }

   @Override
   public int getItemCount() {
      return this.mailItems.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      MailListAdapter.MailViewHolder viewHolder = (MailListAdapter.MailViewHolder)holder;
      final MailItem item = (MailItem)this.mailItems.get(position);
      if(item != null) {
         if(item.getMail_from() != null) {
            viewHolder.fromText.setText(item.getMail_from().getSecurity_users_name());
         }

         viewHolder.subjectText.setText(StringFormatter.format("%s", item.getSubject()));
         viewHolder.bodyText.setText(StringFormatter.format("%s", item.getMessage()));
         viewHolder.dateText.setText(StringFormatter.format("%s", item.getDisplay_date()));
         // A recycled row starts with every icon hidden.
         viewHolder.attachIcon.setVisibility(View.GONE);
         viewHolder.highPriorityIcon.setVisibility(View.GONE);
         viewHolder.lowPriorityIcon.setVisibility(View.GONE);
         viewHolder.unreadIcon.setVisibility(View.GONE);
         if(item.getAttach_list() != null && !item.getAttach_list().isEmpty()) {
            viewHolder.attachIcon.setVisibility(View.VISIBLE);
         }

         // Priority "3" shows the high icon and priority "1" the low icon. Any other value, or
         // null, shows neither.
         if(item.getPriority() != null && item.getPriority().equals("3")) {
            viewHolder.highPriorityIcon.setVisibility(View.VISIBLE);
         } else if(item.getPriority() != null && item.getPriority().equals("1")) {
            viewHolder.lowPriorityIcon.setVisibility(View.VISIBLE);
            viewHolder.highPriorityIcon.setVisibility(View.GONE);
         }

         // Only "N" counts as unread. MailListActivity counts unread mail with the same rule.
         if(item.getRead_ind() != null && item.getRead_ind().equals("N")) {
            viewHolder.unreadIcon.setVisibility(View.VISIBLE);
         }

         viewHolder.clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(MailListAdapter.this.activity, MailDetailActivity.class);
               intent.putExtra("MAIL_ITEM", item);
               // The position captured at bind time is what the detail screen receives as the
               // index.
               intent.putExtra("MAIL_ITEM_INDEX", position);
               intent.putExtra("MAIL_ITEM_TOTAL_COUNT", MailListAdapter.this.mailItems.size());
               intent.putExtra("MAIL_TYPE", MailListAdapter.this.mailType);
               // This shares the same list object, not a copy, so later removals here are visible
               // through mailListItems.
               CommonUtils.mailListItems = MailListAdapter.this.mailItems;
               MailListAdapter.this.activity.startActivity(intent);
            }
         });
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MailListAdapter.MailViewHolder(parent);
   }

   @Override
   public void remove(int position) {
      MailItem item = (MailItem)this.mailItems.get(position);
      if(this.mailItems.contains(item)) {
         Activity host = this.activity;
         // The host is notified while the item is still in the list. Hosts that don't implement
         // the listener just lose the row locally.
         if(host != null && host instanceof MailListAdapter.OnMailRemovedListener) {
            ((MailListAdapter.OnMailRemovedListener)host).onMailRemoved(item);
         }

         this.mailItems.remove(position);
         this.notifyItemRemoved(position);
      }

   }

   /**
    * Implemented by the hosting activity to act on mail removed from the list.
    */
   public interface OnMailRemovedListener {
      void onMailRemoved(MailItem item);
   }

   /**
    * Field initializers run after the super call, so itemView is already inflated when they call
    * findViewById. Lookups happen once per holder, not once per bind.
    */
   static class MailViewHolder extends RecyclerView.ViewHolder {
      final TextView fromText = (TextView)this.itemView.findViewById(R.id.mail_from);
      final TextView subjectText = (TextView)this.itemView.findViewById(R.id.mail_subject);
      final TextView bodyText = (TextView)this.itemView.findViewById(R.id.mail_body);
      final View clickTarget = this.itemView.findViewById(R.id.mail_row_click);
      final TextView dateText;
      final ImageView highPriorityIcon;
      final ImageView iconView = (ImageView)this.itemView.findViewById(R.id.mail_icon);
      final ImageView attachIcon = (ImageView)this.itemView.findViewById(R.id.mail_attach_icon);
      final ImageView lowPriorityIcon;
      final ImageView unreadIcon;

      public MailViewHolder(ViewGroup parent) {
         super(LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_list_item, parent, false));
         this.dateText = (TextView)this.itemView.findViewById(R.id.mail_date);
         this.highPriorityIcon = (ImageView)this.itemView.findViewById(R.id.mail_priority_high);
         this.lowPriorityIcon = (ImageView)this.itemView.findViewById(R.id.mail_priority_low);
         this.unreadIcon = (ImageView)this.itemView.findViewById(R.id.mail_unread_icon);
      }
   }
}
