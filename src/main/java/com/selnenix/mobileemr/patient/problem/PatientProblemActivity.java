/*
 * Edit screen for one patient problem, which arrives through the PATIENT_PROBLEM,
 * PATIENT_DEMOGRAPHICS and NUMBER_OF_PROBLEMS extras and is bound to the layout with data binding.
 * Tapping a field either edits the problem in place (priority and status pickers, onset and
 * resolution date pickers) or opens a child screen. The child screens are PatientCommentActivity
 * for notes (request 23) and the description (request 39), and ProblemSearchActivity for the
 * problem code (request 99). onActivityResult copies their answers into the problem. Save clears
 * several fields, serializes the problem to XML with Simple's Persister and posts it through
 * ProblemSaveTask. On success it returns DATA_CHANGE true and finishes.
 */
package com.selnenix.mobileemr.patient.problem;

import app.binding.ProblemItemBinding;

import base.BaseActivity;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.ProblemSaveRequest;

import adapter.ArrayItemAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.problem.Note_item;
import com.selnenix.mobileemr.model.patient.problem.PatientProblemItem;
import com.selnenix.mobileemr.model.patient.problem.ProblemListItem;
import com.selnenix.mobileemr.model.patient.problem.ProblemSaveResponse;
import com.selnenix.mobileemr.patient.PatientCommentActivity;

import util.StringFormatter;

import ui2.DatePickCallback;
import ui2.UiHelper;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class PatientProblemActivity extends BaseActivity {

    private Demographics demographics;
    private PatientProblemItem problem;

    /**
     * Month-first US format, used only to stamp the creation date of notes added on this screen.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    private ProblemItemBinding binding;

    /**
     * Array snapshot of the problem's note list that feeds NoteListAdapter. It must be rebuilt
     * whenever the list grows, because an array cannot.
     */
    private Note_item[] notes;

    private LinearLayout noteContainer;

    /**
     * Set just before a note editor opens. When it is null, the next note result adds a new note.
     * When it is not null, the result overwrites that note's text in place.
     */
    private Note_item editingNote;

    private final Serializer serializer = new Persister();


    /**
     * Rebuilds every note row from the notes array. noteContainer is assigned in onCreate, so this
     * must not run before that.
     */
    private void refreshNotes() {
        noteContainer.removeAllViews();
        UiHelper.replaceAllViews(noteContainer,
                new NoteListAdapter(this, notes));
    }

    /**
     * Handles the three request codes: 23 for a note, 99 for a problem code and 39 for the
     * description. A cancelled result or one without data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 23) {
                String comment = data.getExtras().get("COMMENT").toString();

                if (comment != null && !comment.isEmpty() && problem != null) {

                    // Editing changes the Note_item object itself. toArray copies references, so
                    // the notes array and the problem's list share that object, and the edit
                    // reaches what Save serializes.
                    if (editingNote != null) {
                        editingNote.setNote(comment);
                        refreshNotes();
                    } else {
                        Note_item note = new Note_item();
                        note.setNote(comment);
                        // A new note gets today's date, but note_by is not set here, so its
                        // signature shows whatever that field holds.
                        note.setCreation_date(dateFormat.format(new Date()));

                        // The list is created only when needed, for a problem that had no notes
                        // yet.
                        if (problem.getNote_list() == null) {
                            problem.setNote_list(new ArrayList<>());
                        }

                        problem.getNote_list().add(note);
                        // The snapshot is rebuilt so that refreshNotes shows the added note.
                        notes = problem.getNote_list().toArray(new Note_item[0]);

                        refreshNotes();
                    }

                }
            } else if (requestCode == 99) {
                if(problem != null) {
                    // Copies the picked item's code id, code and short description. The item's
                    // problem_description goes into this problem's description field.
                    ProblemListItem item = (ProblemListItem) data.getExtras().get("PROBLEM_ITEM");

                    Log.d("PatientProblemActivity", "onActivityResult: problemListitem: " + item);

                    if(item != null) {
                        problem.setCode_id(item.getCode_id());
                        problem.setCode(item.getCode());
                        problem.setShort_description(item.getShort_description());
                        problem.setDescription(item.getProblem_description());
                    }
                }
            } else if(requestCode == 39) {
                String comment = data.getExtras().get("COMMENT").toString();

                // An empty or missing comment keeps the old description.
                if (comment != null && !comment.isEmpty() && problem != null) {
                    problem.setDescription(comment);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_problem);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_problem);

        View description = findViewById(R.id.description);
        View problemView = findViewById(R.id.problem);
        noteContainer = findViewById(R.id.problemNoteLayout);
        View priority = findViewById(R.id.priority);
        View status = findViewById(R.id.status);
        View onset = findViewById(R.id.onset);
        View resolution = findViewById(R.id.resolution);
        View commentTitle = findViewById(R.id.commentTitle);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Log.d("PatientProblemActivity", "onCreate: savedInstanceState" + savedInstanceState);

        problem = getIntent().getParcelableExtra("PATIENT_PROBLEM");
        demographics = getIntent().getParcelableExtra("PATIENT_DEMOGRAPHICS");
        // Upper bound for the priority picker. It defaults to 1 when the caller sends no count.
        final int maxPriority = getIntent().getIntExtra("NUMBER_OF_PROBLEMS", 1);

        UiHelper.bindDemographics(this, demographics);

        binding.setItem(problem);

        // Note rows appear only when the problem already has a list. Otherwise notes stays null
        // until the first note is added.
        if (problem != null && problem.getNote_list() != null) {
            Log.i("PatientProblemActivity", "onCreate: " + problem.getNote_list().size());
            notes = problem.getNote_list().toArray(new Note_item[0]);

            UiHelper.replaceAllViews(noteContainer,
                    new NoteListAdapter(this, notes));
        }

        // Opens a NumberPicker whose maximum is maxPriority; its minimum is left at the picker's
        // default. Done stores the value as a string. For example, with NUMBER_OF_PROBLEMS 5 and
        // the wheel on 3, priority becomes "3". Cancel leaves the priority unchanged.
        priority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PatientProblemActivity.this)
                        .setTitle("Priority");
                FrameLayout frameLayout = new FrameLayout(PatientProblemActivity.this);
                builder.setView(frameLayout);
                getLayoutInflater().inflate(R.layout.problem_priority_layout, frameLayout);
                NumberPicker picker = frameLayout.findViewById(R.id.priorityPicker);
                picker.setMaxValue(maxPriority);

                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        problem.setPriority(Integer.toString(picker.getValue()));
                    }
                }).setNegativeButton("Cancel", null);

                Dialog dialog = builder.create();

                // The current priority is preselected before the dialog shows. A non-numeric value
                // is only logged, and the picker keeps its initial position.
                if (problem != null && problem.getPriority() != null) {
                    try {
                        picker.setValue(Integer.valueOf(problem.getPriority()));
                    } catch (NumberFormatException e) {
                        Log.w("PatientProblemActivity", "Unable to convert priority to integer " + problem.getPriority());
                    }

                }
                dialog.show();
            }
        });

        // The picker runs 1..n over the problem_status_types strings, and value v maps to entry
        // v-1. For example, choosing the third entry stores status code "3" and stringArray[2] as
        // the description.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        PatientProblemActivity.this)
                        .setTitle("Status");
                FrameLayout frameLayout = new FrameLayout(PatientProblemActivity.this);
                builder.setView(frameLayout);
                getLayoutInflater().inflate(R.layout.problem_status_layout, frameLayout);

                NumberPicker picker = frameLayout.findViewById(R.id.statusPicker);

                final String[] stringArray = getResources().getStringArray(R.array.problem_status_types);

                picker.setMinValue(1);
                picker.setMaxValue(stringArray.length);
                picker.setDisplayedValues(stringArray);

                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (problem != null) {
                            problem.setProblem_list_status_desc(stringArray[picker.getValue() - 1]);
                            problem.setProblem_list_status_code(Integer.toString(picker.getValue()));
                        }
                    }
                }).setNegativeButton("Cancel", null);

                Dialog dialog = builder.create();

                // The stored status code is read as the picker position, which assumes it was
                // written with the same 1-based numbering.
                if (problem != null && problem.getProblem_list_status_code() != null) {
                    try {
                        picker.setValue(Integer.parseInt(problem.getProblem_list_status_code()));
                    } catch (NumberFormatException e) {
                        Log.w("PatientProblemActivity", "Unable to convert priority to integer " + problem.getPriority());
                    }

                }
                dialog.show();
            }
        });

        // The date picker opens at the current onset date, and the picked date string is stored
        // unchanged. Resolution below works the same way.
        onset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showDatePickerDialog(PatientProblemActivity.this,
                        "Onset",
                        problem.getOnset_date(),
                        new DatePickCallback() {
                            @Override
                            public void onDatePicked(final String modifiedDate) {
                                problem.setOnset_date(modifiedDate);
                            }
                        });
            }
        });

        resolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showDatePickerDialog(PatientProblemActivity.this,
                        "Resolution",
                        problem.getResolution_date(),
                        new DatePickCallback() {
                            @Override
                            public void onDatePicked(final String date) {
                                problem.setResolution_date(date);
                            }
                        });
            }
        });

        commentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatientProblemActivity.this, PatientCommentActivity.class);
                intent.putExtra("COMMENT", "");
                intent.putExtra("TITLE", "Note");
                startActivityForResult(intent, 23);
                // The editor opens empty and editingNote is cleared, so the returned text becomes
                // a new note. The result arrives in a later callback, so this assignment is
                // already in place when it is read.
                editingNote = null;

            }
        });

        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatientProblemActivity.this, PatientCommentActivity.class);
                // The editor is prefilled with the current description, and its result comes back
                // under request 39.
                intent.putExtra("COMMENT", problem.getDescription());
                intent.putExtra("TITLE", "Description");
                startActivityForResult(intent, 39);
            }
        });

        problemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatientProblemActivity.this, ProblemSearchActivity.class);
                startActivityForResult(intent, 99);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.problemmenu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save is blocked by a message until a priority has been chosen.
        if (item.getItemId() == R.id.save) {
            if (problem != null && problem.getPriority() == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select a Priority")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                // Forces pending data-binding work to run immediately before the problem is read
                // for serialization.
                binding.executePendingBindings();

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                try {
                    if (demographics != null) {
                        problem.setPatient_id(demographics.getId());
                    }

                    // These changes are made on the live problem object, so they persist on screen
                    // and in any later save attempt.
                    problem.setChronic_ind(null);
                    problem.setCode_id(null);
                    problem.setCreated_by(null);
                    problem.setModified(null);
                    problem.setPost_date(null);
                    problem.setProblem_description(null);
                    problem.setProblem_list_status_desc(null);
                    problem.setActive_ind("N");
                    problem.setHistorical_ind("N");

                    if (problem.getNote_list() != null) {
                        for (Note_item note : problem.getNote_list()) {
                            // Each note's security-user id is cleared as well before writing.
                            note.setNote_security_users_id(null);
                        }
                    }

                    serializer.write(problem, outputStream);

                    // The Persister output is buffered, then handed to StringFormatter together
                    // with the element name patientProblemItem to produce the request body.
                    String xml = StringFormatter.toXmlString(outputStream, "patientProblemItem");

                    Log.d("PatientProblemActivity", "onOptionsItemSelected: saving " + xml);
                    new ProblemSaveTask(this, new ProblemSaveRequest(ProblemSaveResponse.class))
                            .execute(xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    private class ProblemSaveTask extends BaseWebServiceTask {

        public ProblemSaveTask(Context ctx, WebServiceCaller caller) {
            super(ctx, caller);
        }

        /**
         * A response carrying an error object shows its description and keeps the screen open.
         * Every other case, including a null response, sets RESULT_OK with DATA_CHANGE true and
         * finishes.
         */
        protected void handleSaveResponse(ProblemSaveResponse response) {
            super.onPostExecute(response);

            if (response != null && response.getError() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PatientProblemActivity.this);
                builder.setTitle("Web Service Error").setMessage(response.getError().getDescription())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                Log.d("PatientProblemActivity", "onPostExecute: onsave result" + response);

                Intent intent = new Intent();
                intent.putExtra("DATA_CHANGE", true);

                // When a parent activity hosts this screen, the result must be set on the parent
                // for the caller to receive it.
                if (getParent() == null) {
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    getParent().setResult(Activity.RESULT_OK, intent);
                }
                finish();

            }
        }

        @Override
        protected void onPostExecute(Object o) {
            handleSaveResponse((ProblemSaveResponse) o);
        }
    }

    private class NoteListAdapter extends ArrayItemAdapter {

        public NoteListAdapter(Context context, Note_item[] objects) {
            super(context, objects);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.note_list_item;
        }

        @Override
        protected void bindView(Object o, View view) {
            bindNote((Note_item) o, view);

        }

        protected void bindNote(final Note_item note, View view) {
            TextView noteSignature = view.findViewById(R.id.note_date_by);
            TextView noteText = view.findViewById(R.id.note_text);

            if (note != null) {
                // The signature reads as "creation date - note author".
                noteSignature.setText(StringFormatter.format("%s - %s", note.getCreation_date(), note.getNote_by()));

                noteText.setText(StringFormatter.format("%s", note.getNote()));

            }

            // Opens the note editor prefilled with this note and records the note in editingNote,
            // so the result edits it in place. A null row opens an empty editor with editingNote
            // null, so its result adds a new note instead.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PatientProblemActivity.this, PatientCommentActivity.class);

                    if (note != null)
                        intent.putExtra("COMMENT", note.getNote());

                    intent.putExtra("TITLE", "Note");
                    startActivityForResult(intent, 23);
                    editingNote = note;
                }
            });
        }

    }
}
