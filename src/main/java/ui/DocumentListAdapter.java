/*
 * Lists documents in a RecyclerView and opens a document screen when a row's open target is
 * tapped. The patient header is hidden when consecutive bound rows share a patient.
 * onBindViewHolder fills each row and decides whether a tap is possible; openDocument then either
 * shows an unsupported-format error or starts DocumentActivity with the item. The adapter keeps
 * one piece of state across binds, lastPatientName, so what a row shows depends on which row was
 * bound just before it.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.tasks.DocumentItem;
import com.selnenix.mobileemr.tasks.DocumentActivity;

import util.StringFormatter;

import ui2.UiHelper;

import java.util.List;

public class DocumentListAdapter extends RecyclerView.Adapter {
   private final Activity activity;
   private final List documents;
   // Patient shown in the previously bound row; repeated headers are hidden.
   private String lastPatientName = "";

   public DocumentListAdapter(List documents, Activity activity) {
      this.documents = documents;
      this.activity = activity;
   }

   private void openDocument(DocumentItem item, View view) {
      // Only reviewable documents are checked: when there is a review id and the name contains
      // "tiff" in any case, e.g. "scan.TIFF", an error is shown instead of opening the document.
      if(item.getDocument_review_id() != null && item.getDocument_name() != null && item.getDocument_name().toLowerCase().contains("tiff")) {
         UiHelper.showWebServiceError(this.activity, "This file format is not supported on Android devices.");
      } else {
         Intent intent = new Intent(this.activity, DocumentActivity.class);
         intent.putExtra("DOCUMENT", item);
         this.activity.startActivity(intent);
      }
   }

   @Override
   public int getItemCount() {
      return this.documents.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      DocumentListAdapter.DocumentViewHolder viewHolder = (DocumentListAdapter.DocumentViewHolder)holder;
      final DocumentItem item = (DocumentItem)this.documents.get(position);
      if(item != null) {
         viewHolder.createdByView.setText(item.getCreated_by());
         // Both views are reset to visible first because holders are reused; a row bound earlier
         // with a hidden header would otherwise stay hidden.
         viewHolder.entityNameView.setVisibility(View.VISIBLE);
         viewHolder.reviewIcon.setVisibility(View.VISIBLE);
         if(item.getEntity() != null && item.getEntity().getName() != null) {
            // The comparison is with the last row bound, whichever position that was. A match
            // hides the name and leaves the icon's space empty, since INVISIBLE keeps the layout
            // space and GONE removes it.
            if(!TextUtils.isEmpty(this.lastPatientName) && this.lastPatientName.equals(item.getEntity().getName().getDisplay())) {
               viewHolder.entityNameView.setVisibility(View.GONE);
               viewHolder.reviewIcon.setVisibility(View.INVISIBLE);
            } else {
               this.lastPatientName = item.getEntity().getName().getDisplay();
               viewHolder.entityNameView.setText(StringFormatter.format("%s (%s %s)", item.getEntity().getName().getDisplay(), item.getEntity().getAge(), item.getEntity().getGender()));
            }
         } else {
            // Without an entity name the header is cleared, but lastPatientName keeps its old
            // value.
            viewHolder.entityNameView.setText("");
         }

         viewHolder.documentNameView.setText(item.getDocument_name());
         if(TextUtils.isEmpty(item.getDocument_review_id())) {
            viewHolder.commentView.setText("Grouped document.");
         } else {
            viewHolder.commentView.setText("");
         }

         String posted = item.getPosted();
         // Keeps only the text before the first space, e.g. "day time" shows as "day"; a value
         // without a space is shown whole.
         if(item.getPosted() != null && item.getPosted().contains(" ")) {
            posted = item.getPosted().substring(0, item.getPosted().indexOf(" "));
         }

         viewHolder.postedView.setText(posted);
         viewHolder.sizeView.setText(item.getDocument_size());
         viewHolder.commentView.setText(item.getDocument_comment());
         // A tap is wired only when there is a review id or a non-empty image list. Otherwise the
         // listener is cleared, so a recycled row cannot open the item it showed before.
         if(!TextUtils.isEmpty(item.getDocument_review_id()) || item.getImage_list() != null && !item.getImage_list().isEmpty()) {
            viewHolder.openButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  DocumentListAdapter.this.openDocument(item, view);
               }
            });
         } else {
            viewHolder.openButton.setOnClickListener(null);
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new DocumentListAdapter.DocumentViewHolder(parent);
   }

   static class DocumentViewHolder extends RecyclerView.ViewHolder {
      final TextView commentView;
      final TextView createdByView;
      final TextView documentNameView;
      final TextView entityNameView;
      final View openButton;
      final TextView postedView;
      final ImageView reviewIcon;
      final TextView sizeView;

      public DocumentViewHolder(ViewGroup parent) {
         // The row is inflated without attaching, since RecyclerView adds it; all eight views are
         // looked up once here.
         super(LayoutInflater.from(parent.getContext()).inflate(R.layout.document_list_item, parent, false));
         this.entityNameView = (TextView)this.itemView.findViewById(R.id.document_entity_name);
         this.createdByView = (TextView)this.itemView.findViewById(R.id.document_created_by);
         this.postedView = (TextView)this.itemView.findViewById(R.id.document_posted);
         this.documentNameView = (TextView)this.itemView.findViewById(R.id.document_name);
         this.sizeView = (TextView)this.itemView.findViewById(R.id.document_size);
         this.commentView = (TextView)this.itemView.findViewById(R.id.document_comment);
         this.reviewIcon = (ImageView)this.itemView.findViewById(R.id.document_review_icon);
         this.openButton = this.itemView.findViewById(R.id.list_row_click);
      }
   }
}
