/*
 * Shows the documents awaiting review in a recycler view and reloads them through DocumentLoadTask
 * on every resume. When the launching intent carries a document id, the first list that loads is
 * searched for it, and a matching item opens in DocumentActivity. The id is then dropped, so later
 * reloads only refresh the list. Going up clears the level-2 state that onCreate saved.
 */
package com.selnenix.mobileemr.tasks;

import app.todo.requests.DocumentListRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.tasks.DocumentItem;
import com.selnenix.mobileemr.model.tasks.DocumentsList;

import java.util.ArrayList;

import ui.DocumentListAdapter;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

/**
 * Documents waiting for review. Launched with NEW_DOCUMENT_ID (a push notification) it opens that
 * document once the list has loaded.
 */
public class DocumentsListActivity extends AppCompatActivity {

    private RecyclerView documentListView;
    private View progressView;
    /**
     * Null unless the intent carried the extra; cleared after the first list that loads has been
     * searched.
     */
    private String newDocumentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_list);

        documentListView = findViewById(R.id.documents_list);
        documentListView.setLayoutManager(new LinearLayoutManager(this));
        progressView = findViewById(R.id.documents_progress);
        newDocumentId = getIntent().getStringExtra("NEW_DOCUMENT_ID");

        // Records "Documents" as the level-2 state. Navigating up resets it to "".
        CommonUtils.saveStateLevel2(this, "Documents");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.saveStateLevel2(this, "");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loading on every resume drops documents reviewed in DocumentActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new task that is given the progress view; its result arrives in
        // onPostExecute, which replaces the adapter.
        new DocumentLoadTask(this, new DocumentListRequest()).withView(progressView).execute("open");
    }

    private class DocumentLoadTask extends BaseWebServiceTask<DocumentsList> {
        DocumentLoadTask(Context context, WebServiceCaller caller) {
            super(context, caller);
        }

        @Override
        protected void onPostExecute(DocumentsList result) {
            super.onPostExecute(result);
            // On a null result the old adapter stays and newDocumentId is kept, so the next resume
            // tries again to open the document.
            if (result == null) {
                return;
            }
            // A missing item list shows as an empty list.
            ArrayList<DocumentItem> items = result.getDocumentItems() != null ? result.getDocumentItems() : new ArrayList<>();
            documentListView.setAdapter(new DocumentListAdapter(items, DocumentsListActivity.this));

            // The notified document opens once, matched by its document or review id.
            if (newDocumentId != null) {
                for (DocumentItem item : items) {
                    // Calling equals on newDocumentId copes with items whose ids are null, and the
                    // break opens only the first match.
                    if (newDocumentId.equals(item.getDocument_id()) || newDocumentId.equals(item.getDocument_review_id())) {
                        Intent intent = new Intent(DocumentsListActivity.this, DocumentActivity.class);
                        intent.putExtra("DOCUMENT", item);
                        startActivity(intent);
                        break;
                    }
                }
                // Cleared even when nothing matched, so a document absent from this list is not
                // looked for again.
                newDocumentId = null;
            }
        }
    }
}
