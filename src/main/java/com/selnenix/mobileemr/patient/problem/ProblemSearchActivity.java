/*
 * Search screen for problem codes. The IME search action sends the typed text through
 * ProblemSearchTask, and the returned items fill the list. Tapping an item asks for confirmation,
 * and Yes returns it under PROBLEM_ITEM with RESULT_OK. PatientProblemActivity reads that extra
 * under request 99 and copies its code fields into the problem. Leaving without choosing sets no
 * result.
 */
package com.selnenix.mobileemr.patient.problem;

import adapter.ArrayItemAdapter;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.ProblemTextSearchRequest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.problem.ProblemListItem;

import util.StringFormatter;

import java.util.List;

public class ProblemSearchActivity extends AppCompatActivity {

    private View progressView;

    private ListView resultList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problemsearch);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        resultList = findViewById(R.id.resultList);

        progressView = findViewById(R.id.progress_container);

        EditText searchInput = findViewById(R.id.problemSearchInput);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts only for an action id equal to the input view's id or for IME
                // search. It returns true for those so the event is consumed, and false for any
                // other action. Each search starts a new task with the same progress view.
                if(actionId == R.id.problemSearchInput || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    new ProblemSearchTask(ProblemSearchActivity.this, new ProblemTextSearchRequest())
                            .withView(progressView)
                            .execute(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private class ProblemSearchTask extends BaseWebServiceTask {

        public ProblemSearchTask(Context ctx, WebServiceCaller caller) { super(ctx, caller); }

        /**
         * The task result is treated as a raw List. Every element must be a ProblemListItem, or
         * the conversion to the typed array throws ArrayStoreException. A null or empty result
         * leaves the previous results on screen, so a search with no matches does not clear the
         * list.
         */
        protected void handleResults(List problems) {
            super.onPostExecute(problems);

            if(problems != null && !problems.isEmpty()) {
                resultList.setAdapter(new ProblemListAdapter(ProblemSearchActivity.this, (ProblemListItem[])problems.toArray(new ProblemListItem[0])));
            }
        }

        @Override
        protected void onPostExecute(Object o) { handleResults((List)o); }
    }

    private class ProblemListAdapter extends ArrayItemAdapter {

        public ProblemListAdapter(Context context, ProblemListItem[] objects) {
            super(context, objects);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.problem_list_item;
        }

        @Override
        protected void bindView(Object o, View view) {
            bindProblem((ProblemListItem)o, view);
        }

        protected void bindProblem(final ProblemListItem problem, View view) {
            TextView noteSignature = view.findViewById(R.id.note_date_by);

            if(problem != null) {
                // Each row shows the code and its short description, for example "code - short
                // description".
                noteSignature.setText(StringFormatter.format("%s - %s", problem.getCode(), problem.getShort_description()));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rows bound to a null item ignore taps.
                    if(problem != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ProblemSearchActivity.this);
                        // Confirms before returning, because the caller will overwrite the
                        // problem's existing code fields with this item.
                        builder.setMessage(StringFormatter.format("Are you sure you want to replace the existing problem code with %s - %s?",
                                problem.getCode(), problem.getShort_description()))
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        Log.d("ProblemSearchActivity", "onClick: problemListItem: " + problem);
                                        // The chosen item travels back in the result intent under
                                        // the key the caller reads.
                                        intent.putExtra("PROBLEM_ITEM", problem);

                                        // When a parent activity hosts this screen, the result
                                        // goes to the parent so the original caller receives it.
                                        if(getParent() == null ) {
                                            setResult(Activity.RESULT_OK, intent);
                                        } else {
                                            getParent().setResult(Activity.RESULT_OK, intent);
                                        }
                                        finish();
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No only closes the dialog, so the user stays on the
                                        // results and can pick again or search again.
                                        dialog.dismiss();
                                    }
                                });

                        Dialog dialog = builder.create();
                        dialog.show();
                    }

                }
            });
        }
    }
}
