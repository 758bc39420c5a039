package ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mail.MailDeleteOperation;
import app.mail.MailListOperation;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.mail.MailComposeActivity;
import com.selnenix.mobileemr.model.mail.MailActionResponse;
import com.selnenix.mobileemr.model.mail.MailItem;
import com.selnenix.mobileemr.model.mail.MailList;

import util.StringFormatter;

import ui2.UiHelper;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Subclasses supply the mail type. It is sent with list and delete requests, saved as state, and
 * used in the unread label.
 */
public abstract class MailListActivity extends AppCompatActivity implements MailListAdapter.OnMailRemovedListener {
   /**
    * True while a load is pending. Creating a MailLoadTask sets it, and the load's result clears
    * it. The constructor starts it as true until the first load completes.
    */
   private boolean loading;
   private RecyclerView recyclerView;
   private View progressView;

   public MailListActivity() {
      this.loading = true;
   }

   protected abstract String getMailType();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_mail_list);
      this.recyclerView = (RecyclerView)this.findViewById(R.id.mail_recycler_view);
      this.progressView = this.findViewById(R.id.mail_progress);
      (new MailListActivity.MailLoadTask(this, new MailListOperation())).withView(this.progressView).execute(this.getMailType());
      this.findViewById(R.id.fab_compose).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(MailListActivity.this, MailComposeActivity.class);
            MailListActivity.this.startActivity(intent);
         }
      });
      CommonUtils.saveStateLevel2(this, this.getMailType());
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      this.getMenuInflater().inflate(R.menu.mail_list_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem menuItem) {
      int itemId = menuItem.getItemId();
      // This item reloads only when no load is pending, and it is consumed either way, so repeated
      // taps start at most one load.
      if(itemId == R.id.action_refresh) {
         if(!this.loading) {
            (new MailListActivity.MailLoadTask(this, new MailListOperation())).withView(this.progressView).execute(this.getMailType());
         }

         return true;
      } else {
         if(itemId == android.R.id.home) {
            // Saved state is cleared with an empty string before the default handling runs.
            CommonUtils.saveStateLevel2(this, "");
         }

         return super.onOptionsItemSelected(menuItem);
      }
   }

   @Override
   protected void onResume() {
      // The list reloads on every resume, so it reflects changes made on other screens.
      super.onResume();
      (new MailListActivity.MailLoadTask(this, new MailListOperation())).withView(this.progressView).execute(this.getMailType());
   }

   @Override
   public void onMailRemoved(MailItem item) {
      // A null item sends no request. The arguments are the mail id and then the mail type.
      if(item != null) {
         (new MailListActivity.MailActionTask(this, new MailDeleteOperation())).execute(item.getMail_id(), this.getMailType());
      }

   }

   private class MailActionTask extends BaseWebServiceTask {
      public MailActionTask(Context context, WebServiceCaller caller) {
         super(context, caller);
      }

      protected void onActionDone(MailActionResponse response) {
         // Only base post-processing runs. The list is not reloaded after a delete.
         super.onPostExecute(response);
      }

      @Override
      protected void onPostExecute(Object result) {
         // The task result must be a MailActionResponse or null, or the cast throws.
         this.onActionDone((MailActionResponse)result);
      }
   }

   private class MailLoadTask extends BaseWebServiceTask {
      public MailLoadTask(Context context, WebServiceCaller caller) {
         super(context, caller);
         MailListActivity.this.loading = true;
      }

      protected void onMailListLoaded(MailList mailList) {
         // Base post-processing runs first, before the list is rebuilt.
         super.onPostExecute(mailList);
         // A null list, or null items, leaves the current adapter as it was.
         if(mailList != null && mailList.getMailItems() != null) {
            // The array snapshot is only used for counting. The adapter receives the live list, so
            // swipes mutate the loaded list itself.
            MailItem[] items = mailList.getMailItems().toArray(new MailItem[0]);
            MailListActivity.this.recyclerView.setAdapter(new MailListAdapter(mailList.getMailItems(), MailListActivity.this, MailListActivity.this.getMailType()));
            MailListActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(MailListActivity.this));
            MailListActivity.this.recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
               @Override
               public void onViewRecycled(RecyclerView.ViewHolder holder) {
               }
            });
            UiHelper.attachSwipeToDelete(MailListActivity.this, MailListActivity.this.recyclerView);
            UiHelper.addDivider(MailListActivity.this.recyclerView);
            int itemCount = items.length;
            int unreadCount = 0;

            for(int index = 0; index < itemCount; ++index) {
               MailItem item = items[index];
               // This uses the same "N" rule as the adapter's unread icon. Null entries are
               // skipped.
               if(item != null && item.getRead_ind() != null && item.getRead_ind().equals("N")) {
                  ++unreadCount;
               }
            }

            // The label changes only when at least one item is unread. For example, mail type T
            // with 3 unread gives "T (3)". With zero unread, the earlier label stays.
            if(unreadCount > 0 && MailListActivity.this.getSupportActionBar() != null) {
               MailListActivity.this.getSupportActionBar().setTitle(StringFormatter.format("%s (%s)", MailListActivity.this.getMailType(), Integer.toString(unreadCount)));
            }
         }

         // This is cleared even after a null result, so the menu reload works after a failed load.
         MailListActivity.this.loading = false;
      }

      @Override
      protected void onPostExecute(Object result) {
         this.onMailListLoaded((MailList)result);
      }
   }
}
