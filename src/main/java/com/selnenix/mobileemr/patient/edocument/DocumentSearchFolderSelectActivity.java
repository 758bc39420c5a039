/*
 * Fetches the folder list from the server, keeps only folders whose type is 1, sorts them by
 * folder path and inserts header rows that carry each shortened path, then shows them in a
 * tappable list. Tapping a folder row adds it to or removes it from selectedFolders, which starts
 * from the "SELECTED_FOLDERS" extra of the launching intent. Pressing home writes that list back
 * under the same key as an OK result and finishes, so the caller gets the edited selection.
 */
package com.selnenix.mobileemr.patient.edocument;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.edocument.Folder;
import com.selnenix.mobileemr.model.patient.edocument.FoldersResponse;

import util.StringFormatter;

import adapter.ArrayItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentSearchFolderSelectActivity extends AppCompatActivity {

    /**
     * Folders picked so far: seeded from the intent, changed by row taps and returned on home.
     * Membership tests rely on Folder's equals.
     */
    ArrayList selectedFolders;
    /**
     * A List of Folder objects
     */
    List folders;

    /**
     * Returns the flattened row list: for each run of type-1 folders sharing a shortened path, a
     * header Folder (isHeader true, description set to the path) followed by those folders. The
     * passed list is sorted in place. Example: sorted input A(type 1, path X), B(type 2), C(type
     * 1, path X), D(type 1, path Y) gives [header X, A, C, header Y, D]. Empty input, or input
     * with no type-1 folders, gives an empty list.
     */
    private List groupFoldersByPath(List folderItems) {
        List uniqueFolderPaths = new ArrayList();
        Collections.sort(folderItems, (Comparator<Folder>) (x0, x1) -> compareFoldersByPath(x0, x1));
        for (Folder folderItem : (List<Folder>) folderItems) {
            if (!uniqueFolderPaths.contains(folderItem.getShortenedFolderPath())) {
                if (folderItem.type == 1) {
                    uniqueFolderPaths.add(folderItem.getShortenedFolderPath());
                }
            }
        }
        List retval = new ArrayList();
        String cur = "";
        // The first header is added here so the loop below sees cur already equal to the first
        // kept folder's path and does not emit it twice; uniqueFolderPaths serves only this step.
        if (!uniqueFolderPaths.isEmpty()) {
            cur = (String)uniqueFolderPaths.get(0);
            Folder tmp = new Folder();
            tmp.isHeader = true;
            tmp.description = cur;
            retval.add(tmp);
        }
        for (Object folderItem : folderItems) {
            Folder folderItem2 = (Folder) folderItem;
            if (folderItem2.type == 1) {
                // A new header is emitted whenever the shortened path differs from the previous
                // kept folder's, so headers follow the folderPath sort order.
                if (!cur.equals(folderItem2.getShortenedFolderPath())) {
                    cur = folderItem2.getShortenedFolderPath();
                    Folder tmp2 = new Folder();
                    tmp2.isHeader = true;
                    tmp2.description = cur;
                    retval.add(tmp2);
                }
                retval.add(folderItem2);
            }
        }
        return retval;
    }


    /**
     * Orders by the full folderPath using case-sensitive String.compareTo.
     */
    private static int compareFoldersByPath(Folder f1, Folder f2) {
        return f1.folderPath.compareTo(f2.folderPath);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foldertypeselect);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (ListView) findViewById(R.id.list_view);

        if (getIntent().getExtras() != null)
            selectedFolders = getIntent().getExtras().getParcelableArrayList("SELECTED_FOLDERS");

        if (selectedFolders == null) {
            selectedFolders = new ArrayList();
        }

        // The spinner stays visible until one of the callbacks below hides it, on success, error
        // status or network failure alike.
        final View progressBar = findViewById(R.id.eDocFoldersProgressView);
        progressBar.setVisibility(View.VISIBLE);

        Call eDocumentCall = CommonUtils.requestManager.fetchFolders(CommonUtils.sessionKey);
        eDocumentCall.enqueue(new Callback<FoldersResponse>() {
            @Override
            public void onResponse(Call<FoldersResponse> call, Response<FoldersResponse> response) {
                progressBar.setVisibility(View.GONE);
                // An error status or empty body leaves folders null, so the list stays empty and
                // nothing is logged.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        FoldersResponse folderResponse = response.body();
                        folders = groupFoldersByPath(folderResponse.getData());
                        populateList();
                    }
                }

            }

            @Override
            public void onFailure(Call<FoldersResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                Log.e("DocumentSearchFolderSel", "Error retrieving folders", t);
            }
        });
    }


    ListView listView;

    /**
     * Does nothing until both the view and the grouped folder list exist; it is called from the
     * fetch callback after folders is set.
     */
    private void populateList() {
        if (listView != null && folders != null) {

            Folder[] dfs = (Folder[]) folders.toArray(new Folder[0]);
            FolderListAdapter listAdapter = new FolderListAdapter(this, dfs);
            listView.setAdapter(listAdapter);
        }

    }


    /**
     * Binds each grouped row, header or folder, into the same row layout by toggling which half is
     * visible.
     */
    private class FolderListAdapter extends ArrayItemAdapter {

        FolderListAdapter(Context context, Folder[] rowItems) {
            super(context, rowItems);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.list_folder_item;
        }

        @Override
        protected void bindView(Object currentItem, View row) {
            Folder t = (Folder)currentItem;
            bindFolderView(t, row);
        }

        protected void bindFolderView(final Folder currentItem, View root) {

            final View headerRoot = root.findViewById(R.id.folder_section_group_root);
            final View descriptionRoot = root.findViewById(R.id.folder_description_root);

            if (currentItem.isHeader) {
                headerRoot.setVisibility(View.VISIBLE);
                descriptionRoot.setVisibility(View.GONE);
                final TextView headerTitle = root.findViewById(R.id.folder_section_item_title);
                headerTitle.setText(
                        StringFormatter.format("%s", new Object[] { currentItem.getDescription() })
                );
            } else {
                headerRoot.setVisibility(View.GONE);
                descriptionRoot.setVisibility(View.VISIBLE);
                final TextView txtTitle = root.findViewById(R.id.menu_id);
                final ImageView checkedImageView = root.findViewById(R.id.selected_folder_button);

                txtTitle.setText(
                        StringFormatter.format("%s", new Object[] { currentItem.getDescription() })
                );

                // The checkmark is shown for folders already in the selection, so a reopened
                // screen reflects what the caller passed in.
                if (selectedFolders != null && !selectedFolders.isEmpty() && selectedFolders.contains(currentItem))
                    checkedImageView.setVisibility(View.VISIBLE);

                txtTitle.setText(
                        StringFormatter.format("%s", new Object[] { currentItem.getDescription() })
                );

                root.setOnClickListener(v -> {
                    toggleFolderSelection(currentItem, checkedImageView, v);
                });
            }
        }

        /**
         * Changes the shared selection directly, so the result returned on home includes every
         * toggle. INVISIBLE keeps the icon's space so the row does not shift.
         */
        private void toggleFolderSelection(Folder currentItem, ImageView checkedImageView, View v) {
            if (selectedFolders.contains(currentItem)) {
                selectedFolders.remove(currentItem);
                checkedImageView.setVisibility(View.INVISIBLE);
            } else {
                selectedFolders.add(currentItem);
                checkedImageView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item reports handled; only home sets the result, on the parent activity when
        // this one is embedded, otherwise on itself.
        if (item.getItemId() == android.R.id.home) {
            final Intent data = getIntent();

            // set the returned value
            if (selectedFolders != null) {
                data.putParcelableArrayListExtra("SELECTED_FOLDERS", selectedFolders);
                if (getParent() == null) {
                    setResult(Activity.RESULT_OK, data);
                } else {
                    getParent().setResult(Activity.RESULT_OK, data);
                }
            }

            finish();
        }
        return true;
    }
}
