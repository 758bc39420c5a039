/*
 * Lists the current patient's documents with thumbnails and opens PatientPhotoActivity to add a
 * photo or to view a tapped one. A DocumentsLoader, keyed by the patient's demographics id, is
 * started in three places: in onCreateView from the static PatientSummaryActivity.currentSummary,
 * in onPatientChange with the host's new summary, and in onActivityResult when the child reports
 * DATA_CHANGE. The loader's result either fills the ListView through DocumentAdapter or clears it,
 * and hides the loading text in both cases. The hosting activity is cast both to
 * PatientSummaryHost and to PatientSummaryActivity, so it must be both.
 */
package app.patient.fragments;

import ui2.UiHelper;

import app.request.MobileDocumentListRequest;

import ws.api.WebServiceCaller;
import ws.api.BaseWebServiceTask;

import adapter.ArrayItemAdapter;

import util.StringFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.PatientSummary;
import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;
import com.selnenix.mobileemr.patient.photos.PatientPhotoActivity;
import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import java.util.List;

public class PhotosFragment extends Fragment implements PatientChangeListener  {

    private ListView documentList;
    private TextView loadingView;

    /**
     * The section number is kept in the arguments bundle. setHasOptionsMenu(true) is what makes
     * onCreateOptionsMenu run, so the add-photo item appears.
     */
    public static PhotosFragment newInstance(int sectionNumber) {
        PhotosFragment fragment = new PhotosFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only item_add_photo is handled. Every id, handled or not, still falls through to super.
        switch(item.getItemId()) {
            case R.id.item_add_photo:
                androidx.fragment.app.FragmentActivity activity = getActivity();

                if(activity != null) {
                    Intent intent = new Intent(activity, PatientPhotoActivity.class);
                    // The cast throws ClassCastException if the activity is not a
                    // PatientSummaryHost. If the summary is null, nothing is launched and the tap
                    // does nothing.
                    PatientSummary summary = ((PatientSummaryHost) activity).getPatientSummary();
                    if(summary != null) {
                        intent.putExtra("PATIENT_DEMOGRAPHICS", summary.getDemographics());
                        // Started from the fragment rather than the activity, so the result comes
                        // back to this fragment's onActivityResult. The same request code 21 is
                        // used for adding and for opening a photo, and onActivityResult does not
                        // check it.
                        startActivityForResult(intent, 21);
                    }
                }
                break;
        }
        // Returns super's value, which is false for the Fragment default, even after handling the
        // add action.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPatientChange(PatientSummary updatedSummary) {
        Log.d("PatientPhotoFragment", "onPatientChangePhoto");
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if(updatedSummary != null) {
            if (updatedSummary.getDemographics() != null) {
                if(activity != null) {
                    // The demographics id is the only string argument to the task. Its result
                    // reaches showDocuments through onPostExecute.
                    new DocumentsLoader(activity, new MobileDocumentListRequest()).withViewForMode(((PatientSummaryActivity) activity).contentView, 3).execute(new String[]{updatedSummary.getDemographics().getId()});
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one without DATA_CHANGE set to true, leaves the list as it is.
        // Only a reported change triggers a refetch.
        if(resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("DATA_CHANGE", false)) {

            // Reads the static currentSummary rather than the host's getPatientSummary(), unlike
            // the add-photo path.
            if(PatientSummaryActivity.currentSummary != null) {
                if (PatientSummaryActivity.currentSummary.getDemographics() != null) {
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    if(activity != null) {
                        new DocumentsLoader(getActivity(), new MobileDocumentListRequest()).withViewForMode(((PatientSummaryActivity) activity).contentView, 3).execute(new String[]{PatientSummaryActivity.currentSummary.getDemographics().getId()});
                    }
                }

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so items put there by the activity or by another fragment do
        // not pile up. The top menu and its CKCC item are inflated before the photo items, so the
        // photo items come after them.
        menu.clear();
        inflater.inflate(R.menu.top_menu, menu);
        UiHelper.setupCkccMenuItem(menu, getResources(), getContext());
        inflater.inflate(R.menu.menu_photos, menu);
        super.onCreateOptionsMenu(menu, inflater);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photos, container, false);

        androidx.fragment.app.FragmentActivity activity = getActivity();

        // Registering makes the host call onPatientChange on this fragment when the patient
        // summary changes.
        if(activity != null) {
            ((PatientSummaryHost)activity).registerFragment(this);
        }


        this.loadingView = (TextView) rootView.findViewById(R.id.loadingView);
        documentList = (ListView) rootView.findViewById(R.id.documentListView);
        // The loading text stays visible until a result arrives. A null or empty result hides it
        // and clears the adapter.
        loadingView.setVisibility(View.VISIBLE);

        // On this path the id itself must also be non-null before a load starts. If any link is
        // missing, the loading text stays visible because no loader runs.
        if (PatientSummaryActivity.currentSummary != null) {
            if (PatientSummaryActivity.currentSummary.getDemographics() != null) {
                if (PatientSummaryActivity.currentSummary.getDemographics().getId() != null) {
                    if(activity != null) {
                        new DocumentsLoader(activity, new MobileDocumentListRequest()).withViewForMode(((PatientSummaryActivity) activity).contentView, 3).execute(new String[]{PatientSummaryActivity.currentSummary.getDemographics().getId()});
                    }
                }
            }
        }

        return rootView;
    }


    /**
     * Inner class, so it writes straight into this fragment's loadingView and documentList.
     * onPostExecute casts the raw result to List and hands it to showDocuments.
     */
    private class DocumentsLoader extends BaseWebServiceTask {

        DocumentsLoader(Context ctx, WebServiceCaller caller) {
            super(ctx, caller);
        }
        protected void showDocuments(List result) {

            // The base task's post-execute handling runs before any view is touched.
            super.onPostExecute(result);

            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // For example, a list of three items becomes a three-row adapter. A null or empty list
            // removes the adapter, so rows from an earlier patient do not linger.
            if(result != null && !result.isEmpty())
            {

                if(documentList != null) {
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    if(activity != null) {
                        // toArray with a zero-length DocumentListItem array yields a typed array
                        // of the list's size, which the adapter needs.
                        documentList.setAdapter(new DocumentAdapter(PhotosFragment.this.getActivity(), (DocumentListItem[]) result.toArray(new DocumentListItem[0])));
                    }

                }

            }
            else if(documentList != null) {
                documentList.setAdapter(null);
            }



        }

        @Override
        protected void onPostExecute(Object result) {
            showDocuments((List) result);
        }
    }

    /**
     * Routes each Object that ArrayItemAdapter binds into bindDocument as a DocumentListItem,
     * using content_document_item as the row layout.
     */
    private class DocumentAdapter extends ArrayItemAdapter {

        DocumentAdapter(Context ctx, DocumentListItem[] results) {
            super(ctx, results);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.content_document_item;
        }

        @Override
        protected void bindView(final Object data, View convertView) {
            bindDocument((DocumentListItem)data, convertView);
        }

        protected void bindDocument(final DocumentListItem item, View convertView) {

            // A null item returns before any text, image or click listener is set on the row.
            if(item == null)
                return;

            TextView titleText = (TextView)convertView.findViewById(R.id.item_title_txt);
            TextView descriptionTxt = (TextView) convertView.findViewById(R.id.item_description_txt);

            titleText.setText(item.getDocument_name());
            // Builds the second line as the creation date-time, three spaces, then the document
            // size.
            descriptionTxt.setText(StringFormatter.format("%s   %s", item.getCreation_date_time(), item.getDocument_size()));
            ((ImageView) convertView.findViewById(R.id.item_image)).setImageDrawable(null);
            if(item.getThumbnail() != null && item.getThumbnail().getData() != null) {
                try {
                    ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
                    // Base64.decode throws IllegalArgumentException on malformed input, which the
                    // catch below logs. If the bytes are not an image, decodeByteArray returns
                    // null and the image stays blank.
                    byte[] imgData = Base64.decode(item.getThumbnail().getData(), Base64.DEFAULT);
                    image.setImageBitmap(BitmapFactory.decodeByteArray(imgData, 0,imgData.length));
                }
                catch (Exception ex) {
                    Log.e("PatientPhotoFragment", "Error trying to display thumbnail", ex);
                }
            }

            // The lambda captures this row's item, so a tap opens the document that was bound last
            // to the view.
            convertView.setOnClickListener(view -> openDocument(item, view));

        }

        /**
         * Sends the tapped item as PHOTO_ITEM together with the demographics. Unlike the add-photo
         * path, getPatientSummary() is used here without a null check.
         */
        private void openDocument(DocumentListItem item, View v) {

            androidx.fragment.app.FragmentActivity activity = getActivity();

            if(activity != null) {
                Intent intent = new Intent(getActivity(), PatientPhotoActivity.class);
                Log.d("PatientPhotoFragment", "onClick vital: " + item);

                intent.putExtra("PHOTO_ITEM", item);
                intent.putExtra("PATIENT_DEMOGRAPHICS", ((PatientSummaryHost) activity).getPatientSummary().getDemographics());
                startActivityForResult(intent, 21);
            }



        }

    }
}
