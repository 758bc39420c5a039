/*
 * Shows a read-only list of document review history rows. Each bind writes the posted text and the
 * review comment, plus an action sentence chosen by the review status code.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.tasks.DocumentHistoryItem;

import util.StringFormatter;

import java.util.List;

public class DocumentHistoryAdapter extends RecyclerView.Adapter {
   /**
    * The list is kept by reference, not copied; its size is the row count.
    */
   private final List historyItems;

   public DocumentHistoryAdapter(List historyItems) {
      this.historyItems = historyItems;
   }

   @Override
   public int getItemCount() {
      return this.historyItems.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      DocumentHistoryAdapter.DocumentHistoryViewHolder viewHolder = (DocumentHistoryAdapter.DocumentHistoryViewHolder)holder;
      DocumentHistoryItem item = (DocumentHistoryItem)this.historyItems.get(position);
      // A null entry leaves the row unbound.
      if(item != null) {
         viewHolder.postedText.setText(item.getPosted());
         viewHolder.commentText.setText(StringFormatter.format(item.getReview_comment()));
         // Only the string "1" selects the sentence that names the creator and reviewer, e.g. "A
         // set document for review by B". Any other code, including null, reports the review as
         // completed by the to-be-reviewed-by person.
         if("1".equals(item.getReview_status_code())) {
            viewHolder.actionText.setText(StringFormatter.format("%s set document for review by %s", item.getCreated_by(), item.getTo_be_reviewed_by()));
         } else {
            viewHolder.actionText.setText(StringFormatter.format("Review completed by %s", item.getTo_be_reviewed_by()));
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new DocumentHistoryAdapter.DocumentHistoryViewHolder(parent);
   }

   static class DocumentHistoryViewHolder extends RecyclerView.ViewHolder {
      final TextView actionText;
      final TextView commentText;
      final TextView postedText;
      final View rootView;

      public DocumentHistoryViewHolder(ViewGroup parent) {
         // The row is inflated without attaching it to the parent, since RecyclerView adds it;
         // each view is then looked up once and reused across binds.
         super(LayoutInflater.from(parent.getContext()).inflate(R.layout.document_history_item, parent, false));
         this.actionText = (TextView)this.itemView.findViewById(R.id.document_action);
         this.commentText = (TextView)this.itemView.findViewById(R.id.document_comment);
         this.postedText = (TextView)this.itemView.findViewById(R.id.document_posted);
         this.rootView = this.itemView.findViewById(R.id.list_row_click);
      }
   }
}
