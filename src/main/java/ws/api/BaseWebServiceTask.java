package ws.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.Arrays;

import com.selnenix.mobileemr.patient.summary.PatientSummaryActivity;

import ui2.UiHelper;

/**
 * Runs a web service call in the background; an optional view
 * is shown while the task runs and hidden when it ends.
 */

public abstract class BaseWebServiceTask<T> extends AsyncTask<Object, Void, T> {

    private final WebServiceWorker<T> worker;
    /**
     * Main view of the activity from which the worker is invoked
     */
    private View view;

    public BaseWebServiceTask(Context context, WebServiceCaller caller) {
        // Uses service version "1.1" when none is given.
        this(context, caller, "1.1");
    }

    public BaseWebServiceTask(Context context, WebServiceCaller caller, String version) {
        // Each task builds its own worker from caller, context and version.
        this.worker = new WebServiceWorker<T>(caller, context, version);
    }

    /**
     * Runs on the background thread. The result goes to onPostExecute or onCancelled unchanged.
     */
    protected T runInBackground(String... request) {
        return worker.call(request);
    }

    /**
     * Sets the view that is shown while the task runs.
     * @param v main view
     * @return this task
     */
    public BaseWebServiceTask withView(View v) {
        this.view = v;
        return this;
    }

    // The view is only used when the mode is the current tab
    public BaseWebServiceTask withViewForMode(View v, int m) {
        if (m == PatientSummaryActivity.currentTab) {
            view = v;
        } else {
            // A null view means nothing is shown or hidden for this task.
            view = null;
        }
        return this;
    }

    @Override
    protected T doInBackground(Object... params) {
        // Subclasses that name no result type hand their string arguments over as an Object array.
        return runInBackground(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onCancelled(T result) {
        super.onCancelled(result);


        // AsyncTask skips onPostExecute for a cancelled task, so the view is hidden here as well.
        if (view != null && view.getVisibility() == View.VISIBLE)
            UiHelper.animateVisibility(view, View.GONE, 0f, 200);
    }

    @Override
    protected void onPostExecute(T xml) {
        super.onPostExecute(xml);

        Log.i("BaseWebServiceTask", "onPostExecute: " + xml);
        if (view != null && view.getVisibility() == View.VISIBLE)
            UiHelper.animateVisibility(view, View.GONE, 0f, 200);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.i("BaseWebServiceTask", "onPreExecute: "+getClass());

        // Only a GONE view is shown; an INVISIBLE view is left as it is.
        if (view != null && view.getVisibility() == View.GONE)
            UiHelper.animateVisibility(view, View.VISIBLE, 0.4f, 200);
    }
}
