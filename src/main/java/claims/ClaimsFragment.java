/*
 * Shows claims totals for either the practice or a provider. A background task fetches a
 * ClaimsInspector. The fragment then fills three count and charge pairs (unsubmitted, missing
 * insurance, rejected) and loads the page for the selected status into a WebView. The fields scope
 * and status hold the current selection, and refresh reads both, plus inspector, to redraw.
 * onCreateView binds the views and starts the load. Tab click listeners are attached only once a
 * non-null response arrives, so before that the tabs do nothing. Each tap sets scope or status,
 * calls refresh, then restyles the tabs.
 */
package claims;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.financials.ClaimsInspector;
import com.selnenix.mobileemr.model.financials.ClaimsInspectorResponse;

import callers.ClaimsInspectorCaller;
import ui2.UiHelper;
import util.MoneyFormatter;

public class ClaimsFragment extends Fragment {

    /**
     * Scope tabs: practiceTab and providerTab switch the scope field and are restyled as a pair by
     * selectScopeTab.
     */
    private TextView practiceTab;
    private TextView providerTab;
    /**
     * Status tabs: missingTab has its own styling in selectMissingTab, while the other two go
     * through selectStatusTab.
     */
    private TextView unsubmittedTab;
    private TextView missingTab;
    private TextView rejectedTab;


    private WebView webView;
    /**
     * Last fetched data; null until the load task delivers a response, and refresh shows zeros
     * while it is null.
     */
    private ClaimsInspector inspector;

    /**
     * Count and charge views for each status, filled by refresh from whichever group the scope
     * selects.
     */
    private TextView unsubmittedCount;
    private TextView unsubmittedCharge;

    private TextView missingCount;
    private TextView missingCharge;

    private TextView rejectedCount;
    private TextView rejectedCharge;

    /**
     * Current selection; the values must match refresh's case labels exactly, so an unknown scope
     * leaves all counts at zero and an unknown status fills counts but loads no page.
     */
    private String scope = "PRACTICE";
    private String status = "UNSUBMITTED";

    /**
     * Builds the fragment with sectionNumber kept in its arguments bundle under the key
     * "section_number".
     */
    public static ClaimsFragment newInstance(int sectionNumber) {
        ClaimsFragment fragment = new ClaimsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public ClaimsFragment() {
    }

    /**
     * Sets every count to "0" and every charge to the formatted zero amount; each view is
     * null-checked so this can run before onCreateView has bound them.
     */
    private void resetCounts() {

        if (unsubmittedCount != null)
            unsubmittedCount.setText("0");

        if (unsubmittedCharge != null)
            unsubmittedCharge.setText(MoneyFormatter.format("0"));

        if (missingCount != null)
            missingCount.setText("0");

        if (missingCharge != null)
            missingCharge.setText(MoneyFormatter.format("0"));

        if (rejectedCount != null)
            rejectedCount.setText("0");

        if (rejectedCharge != null)
            rejectedCharge.setText(MoneyFormatter.format("0"));

    }

    /**
     * Redraws for the current scope and status. Counts are first zeroed, so a group the inspector
     * lacks shows zero instead of the previous scope's figures; then each non-null group of the
     * chosen scope overwrites its pair, and the status picks which group's URL the WebView loads.
     * For example, scope PROVIDER and status REJECTED with a non-null provider fill all present
     * provider groups and load provider.getRejected().getURL().
     */
    private void refresh() {

        // Without a WebView or data there is nothing to load, so only the zeros are shown.
        if (webView == null || inspector == null) {
            resetCounts();
            return;
        }

        resetCounts();

        // A switch on a null String throws NullPointerException, so scope must never be set to
        // null; the same holds for status below.
        switch (scope) {


            case "PRACTICE": {

                // The count views are used here without null checks; a non-null webView means
                // onCreateView has already bound them.
                if (inspector.getPractice() != null) {

                    if (inspector.getPractice().getUnsubmitted() != null) {

                        unsubmittedCount.setText(inspector.getPractice().getUnsubmitted().getCount());
                        unsubmittedCharge.setText(MoneyFormatter.format(inspector.getPractice().getUnsubmitted().getCharge()));

                    }

                    if (inspector.getPractice().getMissingInsurance() != null) {

                        missingCount.setText(inspector.getPractice().getMissingInsurance().getCount());
                        missingCharge.setText(MoneyFormatter.format(inspector.getPractice().getMissingInsurance().getCharge()));

                    }

                    if (inspector.getPractice().getRejected() != null) {

                        rejectedCount.setText(inspector.getPractice().getRejected().getCount());
                        rejectedCharge.setText(MoneyFormatter.format(inspector.getPractice().getRejected().getCharge()));

                    }

                    // If the selected status's group is missing, no URL is loaded and the WebView
                    // keeps its previous page.
                    switch (status) {

                        case "UNSUBMITTED": {

                            if (inspector.getPractice().getUnsubmitted() != null)
                                webView.loadUrl(inspector.getPractice().getUnsubmitted().getURL());

                            break;

                        }

                        case "MISSING": {

                            if (inspector.getPractice().getMissingInsurance() != null)
                                webView.loadUrl(inspector.getPractice().getMissingInsurance().getURL());

                            break;

                        }

                        case "REJECTED": {

                            if (inspector.getPractice().getRejected() != null)
                                webView.loadUrl(inspector.getPractice().getRejected().getURL());

                            break;

                        }

                    }

                } else {
                    resetCounts();
                }

                break;

            }

            // Same steps as the practice branch, reading the provider group instead.
            case "PROVIDER": {

                if (inspector.getProvider() != null) {

                    if (inspector.getProvider().getUnsubmitted() != null) {

                        unsubmittedCount.setText(inspector.getProvider().getUnsubmitted().getCount());
                        unsubmittedCharge.setText(MoneyFormatter.format(inspector.getProvider().getUnsubmitted().getCharge()));

                    }

                    if (inspector.getProvider().getMissingInsurance() != null) {

                        missingCount.setText(inspector.getProvider().getMissingInsurance().getCount());
                        missingCharge.setText(MoneyFormatter.format(inspector.getProvider().getMissingInsurance().getCharge()));

                    }

                    if (inspector.getProvider().getRejected() != null) {

                        rejectedCount.setText(inspector.getProvider().getRejected().getCount());
                        rejectedCharge.setText(MoneyFormatter.format(inspector.getProvider().getRejected().getCharge()));

                    }

                    switch (status) {

                        case "UNSUBMITTED": {

                            if (inspector.getProvider().getUnsubmitted() != null)
                                webView.loadUrl(inspector.getProvider().getUnsubmitted().getURL());

                            break;

                        }

                        case "MISSING": {

                            if (inspector.getProvider().getMissingInsurance() != null)
                                webView.loadUrl(inspector.getProvider().getMissingInsurance().getURL());

                            break;

                        }

                        case "REJECTED": {

                            if (inspector.getProvider().getRejected() != null)
                                webView.loadUrl(inspector.getProvider().getRejected().getURL());

                            break;

                        }

                    }

                } else {
                    resetCounts();
                }

                break;

            }

        }

    }

    /**
     * Styles missing insurance as the selected status: the other two tabs get black text and
     * unselected backgrounds, and missingTab gets the red background with white text. Does nothing
     * when getContext returns null, as it does while the fragment is not attached.
     */
    public void selectMissingTab() {

        Context ctx = getContext();

        if (ctx != null) {

            unsubmittedTab.setTextColor(ctx.getResources().getColor(R.color.black));
            rejectedTab.setTextColor(ctx.getResources().getColor(R.color.black));

            rejectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.black_tab_shadow));
            unsubmittedTab.setBackground(ctx.getResources().getDrawable(R.drawable.white_tab_right_outline_shadow));

            unsubmittedTab.setTypeface(Typeface.DEFAULT_BOLD);
            rejectedTab.setTypeface(Typeface.DEFAULT_BOLD);

            // Padding is set after the backgrounds because setting a background drawable can
            // replace a view's padding.
            unsubmittedTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));
            rejectedTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));


            if (missingTab != null) {

                missingTab.setBackground(ctx.getResources().getDrawable(R.drawable.red_tab_shadow));
                missingTab.setTextColor(ctx.getResources().getColor(R.color.white));
                missingTab.setTypeface(Typeface.DEFAULT_BOLD);

                missingTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));

            }

        }

    }

    /**
     * Styles selectedTab as chosen and deselectedTab as not, with backgrounds picked by
     * selectedTab's id. The unsubmitted tab gets the left-rounded black shape and the rejected tab
     * the right-rounded white one; any other id keeps both current backgrounds. missingTab, if
     * bound, is put back to its unselected red look with black text.
     */
    public void selectStatusTab(TextView selectedTab, TextView deselectedTab) {

        Context ctx = getContext();

        if (ctx != null) {

            selectedTab.setTextColor(ctx.getResources().getColor(R.color.white));
            deselectedTab.setTextColor(ctx.getResources().getColor(R.color.black));

            if (selectedTab.getId() == R.id.unsubmittedTab) {

                selectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.black_tab_left_radius_shadow));

                deselectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.black_tab_shadow));

            } else if (selectedTab.getId() == R.id.rejectedTab) {

                selectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.white_tab_right_radius_shadow));

                deselectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.white_tab_right_outline_shadow));

            }

            deselectedTab.setTypeface(Typeface.DEFAULT_BOLD);
            selectedTab.setTypeface(Typeface.DEFAULT_BOLD);

            deselectedTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));
            selectedTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));


            if (missingTab != null) {

                missingTab.setBackground(ctx.getResources().getDrawable(R.drawable.red_tab_left_radius_right_goes_dark_shadow));
                missingTab.setTextColor(ctx.getResources().getColor(R.color.black));
                missingTab.setTypeface(Typeface.DEFAULT_BOLD);

                missingTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));

            }

        }

    }

    /**
     * Like selectStatusTab but for the scope pair: only practiceTab gets the left-rounded shape,
     * and any other selected tab gets the right-rounded one.
     */
    public void selectScopeTab(TextView selectedTab, TextView deselectedTab) {

        Context ctx = getContext();

        if (ctx != null) {

            selectedTab.setTextColor(ctx.getResources().getColor(R.color.white));
            deselectedTab.setTextColor(ctx.getResources().getColor(R.color.black));

            if (selectedTab.getId() == R.id.practiceTab) {

                selectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.black_tab_left_radius_shadow));

                deselectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.black_tab_shadow));

            } else {

                selectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.white_tab_right_radius_shadow));

                deselectedTab.setBackground(ctx.getResources().getDrawable(R.drawable.white_tab_right_outline_shadow));

            }

            deselectedTab.setTypeface(Typeface.DEFAULT_BOLD);
            selectedTab.setTypeface(Typeface.DEFAULT_BOLD);

            deselectedTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));
            selectedTab.setPadding(UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F), UiHelper.dpToPx(ctx, 5.0F));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_claims, container, false);

        webView = rootView.findViewById(R.id.web_view);
        // Handed to the load task through withView; it is not kept in a field.
        View progress = rootView.findViewById(R.id.progress);

        practiceTab = rootView.findViewById(R.id.practiceTab);
        providerTab = rootView.findViewById(R.id.providerTab);

        unsubmittedTab = rootView.findViewById(R.id.unsubmittedTab);
        missingTab = rootView.findViewById(R.id.missingTab);
        rejectedTab = rootView.findViewById(R.id.rejectedTab);

        unsubmittedCount = rootView.findViewById(R.id.unsubmittedCount);
        unsubmittedCharge = rootView.findViewById(R.id.unsubmittedCharge);

        rejectedCount = rootView.findViewById(R.id.rejectedCount);
        rejectedCharge = rootView.findViewById(R.id.rejectedCharge);

        missingCount = rootView.findViewById(R.id.missingCount);
        missingCharge = rootView.findViewById(R.id.missingCharge);

        // The response arrives later, and handleResponse finishes the setup by storing data and
        // wiring the tabs.
        new ClaimsLoadTask(getContext(), new ClaimsInspectorCaller()).withView(progress).execute();

        return rootView;

    }

    /**
     * Fetches through the given caller; as an inner class it writes the fragment's inspector field
     * and wires its tabs when done.
     */
    private class ClaimsLoadTask extends BaseWebServiceTask {
        public ClaimsLoadTask(Context ctx, WebServiceCaller caller) {
            super(ctx, caller);
        }

        /**
         * The result must be a ClaimsInspectorResponse or null; any other type throws
         * ClassCastException on the cast.
         */
        @Override
        protected void onPostExecute(Object o) {
            handleResponse((ClaimsInspectorResponse) o);
        }

        protected void handleResponse(ClaimsInspectorResponse resp) {

            // Passes the response to the base task's own post-execute handling before this
            // fragment uses it.
            super.onPostExecute(resp);

            // A null response or an unbound WebView leaves inspector unset and the tabs without
            // listeners.
            if (webView != null && resp != null) {

                inspector = resp.getClaimsInspector();

                // First draw uses the default PRACTICE and UNSUBMITTED selection, before any tap.
                refresh();

                // Each listener sets the selection field before calling refresh, because refresh
                // reads scope and status to choose what to show; restyling comes last.
                providerTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        scope = "PROVIDER";
                        refresh();
                        selectScopeTab(providerTab, practiceTab);

                    }
                });

                practiceTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        scope = "PRACTICE";
                        refresh();
                        selectScopeTab(practiceTab, providerTab);

                    }
                });

                unsubmittedTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        status = "UNSUBMITTED";
                        refresh();
                        selectStatusTab(unsubmittedTab, rejectedTab);

                    }
                });

                missingTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        status = "MISSING";
                        refresh();
                        selectMissingTab();

                    }
                });

                rejectedTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        status = "REJECTED";
                        refresh();
                        selectStatusTab(rejectedTab, unsubmittedTab);

                    }

                });

            }

        }

    }

}
