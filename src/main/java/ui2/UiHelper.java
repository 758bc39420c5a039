package ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.CKCC;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.tasks.ReminderListAdapter;

import util.FieldLinker;
import util.StringFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class UiHelper {
    /**
     * Only used to pull the year out of a parsed Date for prefilling.
     */
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    /**
     * Format of the dates passed to and returned from the date picker dialog
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Binds swipe to delete to the recycler view
     * @param recyclerView The recycler view
     */
    public static void attachSwipeToDelete(final Activity activity,RecyclerView recyclerView) {
        // The swipe direction is LEFT only, and the drag flags are 0.
        final ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT) {
            Drawable background;
            Drawable deleteIcon;
            int iconMargin;
            boolean initialized;


            private void initDrawables() {
                background = new ColorDrawable(Color.RED);
                deleteIcon = ContextCompat.getDrawable(activity, R.drawable.ic_delete);
                deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                iconMargin = (int) activity.getResources().getDimension(R.dimen.ic_clear_margin);
                initialized = true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The position is read from the holder and passed to the adapter's RemovalListener.
                int position = viewHolder.getAdapterPosition();
                ((RemovalListener) recyclerView.getAdapter()).remove(position);
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Reminder rows that show their header get 0 in place of the superclass result.
                if (viewHolder instanceof ReminderListAdapter.ReminderViewHolder
                        && ((ReminderListAdapter.ReminderViewHolder) viewHolder).headerView.getVisibility() == View.VISIBLE) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            // Each draw fills the uncovered strip with red and pins the delete icon to the right
            // edge. For example, with right 1080 and dX -200, the red spans 880 to 1080.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {

                View itemView = viewHolder.itemView;

                // In this state nothing is drawn, not even the superclass call.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // The drawables are created on the first draw and reused after that.
                if (!initialized) {
                    initDrawables();
                }

                background.setBounds(itemView.getRight() + ((int) dX),
                        itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = deleteIcon.getIntrinsicWidth();
                int intrinsicHeight = deleteIcon.getIntrinsicWidth();

                int xMarkLeft = itemView.getRight() - iconMargin - intrinsicWidth;
                int xMarkRight = itemView.getRight() - iconMargin;
                // Centers the icon vertically. For example, a 120px row and a 48px icon give a top
                // offset of 36.
                int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight)/2;
                int xMarkBottom = xMarkTop + intrinsicHeight;
                deleteIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                deleteIcon.draw(c);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }


        };

        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

    }

    /****
     * Shows a dialog with a number picker to choose one of the values
     * @param activity The activity
     * @param title The title of the dialog
     * @param values A list of the values to choose from
     * @param currentValue The existing value
     * @param labeler A value labeler that maps between the value and the label
     */
    public static void showPickerDialog(Activity activity, String title, Object[] values,
                                        String currentValue, final ValueLabeler labeler) {

        // Nothing is shown when the activity, values or labeler is null, or values is empty. This
        // keeps the max value from dropping below 0.
        if(activity != null && values != null && labeler != null && values.length > 0){
            final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle(title);
            final FrameLayout frameView = new FrameLayout(activity);

            dialog.setView(frameView);

            activity.getLayoutInflater().inflate(R.layout.cvsform_dialog, frameView);

            final NumberPicker picker = frameView.findViewById(R.id.np_form_dialog);
            picker.setMinValue(0);
            picker.setMaxValue(values.length-1);
            picker.setWrapSelectorWheel(false);

            ArrayList<String> displayedValues = new ArrayList<>();

            for(final Object value : values){
                if(labeler.toLabel(value) != null) {
                    displayedValues.add(labeler.toLabel(value));
                } else {
                    displayedValues.add("");
                }
            }

            picker.setDisplayedValues(displayedValues.toArray(new String[0]));

            dialog.setPositiveButton("Done", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The picker index selects from values, not from the labels, so labels must
                    // line up with values by position.
                    labeler.accept(values[picker.getValue()]);

                }
            }).setNegativeButton("Cancel",null);

            AlertDialog chooseFormDialog = dialog.create();

            if(!TextUtils.isEmpty(currentValue)) {
                // currentValue is looked up among the labels, not the raw values.
                picker.setValue(displayedValues.indexOf(currentValue));
            } else {
                picker.setValue(0);
            }
            chooseFormDialog.show();


        }


    }

    /**
     * Replaces encoded newline entities with blank lines
     * @param text The text of the message
     * @return The text with newlines replaced (or exact text if it is empty to start with)
     */
    public static String decodeNewlines(String text){
        if(TextUtils.isEmpty(text)){
            return text;
        } else {
            // Each entity becomes two newlines. For example, "a&#10;b" becomes "a\n\nb". Null or
            // empty input is returned unchanged.
            return text.replaceAll("&#10;", "\n\n");
        }
    }

    /****
     * Fills the day, month and year fields of the date picker layout
     * @param frameView The passed in framelayout
     * @param month The zero-based month
     */
    public static void setDatePickerValues(FrameLayout frameView, int year, int month, int day) {
        final EditText dayValue = frameView.findViewById(R.id.et_datepicker_day);
        final EditText monthValue = frameView.findViewById(R.id.et_datepicker_month);
        final EditText yearValue = frameView.findViewById(R.id.et_datepicker_year);

        // Month is zero-based on input. For example, 0 becomes "01" and 11 becomes "12". Days
        // under 10 also get a leading zero.
        final int adjustedMonth = month + 1;
        final String monthString = adjustedMonth >= 10? Integer.toString(adjustedMonth) :
                "0"+adjustedMonth;
        final String dayString = day >= 10? Integer.toString(day) :
                "0"+day;

        monthValue.setText(monthString);
        yearValue.setText(Integer.toString(year));
        dayValue.setText(dayString);
        // Focus starts on the month field with the cursor at the start, since month comes first in
        // MM/dd/yyyy.
        monthValue.requestFocus();
        monthValue.setSelection(0);
    }

    /***
     * Adds a view for every item of the adapter
     * @param parent The parent
     * @param adapter The adapter
     */
    public static void addAllViews(final LinearLayout parent, final ArrayAdapter adapter) {
        // Existing children are kept, so calling this twice adds duplicates. Use replaceAllViews
        // to rebuild. Null is passed as the convert view.
        for(int i = 0; i < adapter.getCount(); i++) {
            parent.addView(adapter.getView(i, null, parent));
        }
    }



    /** Animates the visibility of the view using a fade effect
     * @param alpha the alpha in case you want to stop short of 1
     * @param duration the duration in ms
     * */

    public static void animateVisibility(View v, int visibility, float alpha, int duration){
        boolean becomingVisible = visibility == View.VISIBLE;
        //if the view is becoming visible then start from alpha 0
        if(becomingVisible){
            // Fading in always starts from 0. The alpha argument only applies when becoming
            // visible, and hiding always fades to 0.
            v.setAlpha(0f);
        }

        // The view is made visible even when hiding, so the fade-out can be seen. The requested
        // visibility is applied when the animation ends.
        v.setVisibility(View.VISIBLE);

        //then fade in to the given alpha, or fade out to 0
        v.animate()
                .setDuration(duration)
                .alpha(becomingVisible ? alpha : 0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // apply the requested visibility when the animation ends
                        v.setVisibility(visibility);
                    }
                });
    }

    /**
     * Hides the soft keyboard
     * @param activity The current activity
     */
    public static void hideKeyboard(Activity activity) {
        // Only when a view has focus:
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Builds and shows the date picker dialog
     * @param activity The activity to show the dialog for
     * @param value The date value
     * @param callback Receives the picked date
     */
    public static void showDatePickerDialog(final Activity activity, String title, final String value, DatePickCallback callback){


        // Nothing is shown for a null activity. That is also the only case where buildDatePicker
        // returns null.
        if(activity != null){

            AlertDialog.Builder dialogBuilder = buildDatePicker(activity, title, value, callback);

            if(dialogBuilder != null){
                dialogBuilder.create().show();
            }

        }
    }


    /**
     * Converts dp to pixels
     * @param context The context to retrieve the display metrics
     * @param dp The dp value
     * @return The screen value in pixels
     */
    public static int dpToPx(Context context, float dp){
        // Rounds to the nearest pixel. For example, 5dp at density 1.5 gives 7.5, which becomes 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Shows that access to the EMR is restricted for the user's role
     */
    public static void showRestrictedError(Context context){
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage("Access to EMR is restricted - Contact your administrator for role access")
                .setPositiveButton("OK", null)
                .create().show();
    }


    /**
     * Asks whether to cancel without saving
     */
    public static void confirmCancel(Context context, DialogInterface.OnClickListener listener){
        new AlertDialog.Builder(context)
                .setTitle("Cancel?")
                .setMessage("Are you sure you want to cancel without saving?  You will lose any changes.")
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", null)
                .create().show();
    }

    /**
     * Shows a web service error
     * @param context
     * @param message
     */
    public static void showWebServiceError(Context context, String message){
        new AlertDialog.Builder(context)
                .setTitle("Web Service Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create().show();
    }

    /***
     * Builds the date picker and returns it
     * @param activity The activity
     * @param value The value
     * @param callback The callback
     * @return The date picker
     */
    public static AlertDialog.Builder buildDatePicker(final Activity activity, String title, String value, DatePickCallback callback){

        if(activity != null){
            final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle(title);
            final FrameLayout frameView = new FrameLayout(activity);

            dialog.setView(frameView);

            final Activity dialogActivity = activity;

            activity.getLayoutInflater().inflate(R.layout.layout_date_picker, frameView);

            // The fields are linked before they are prefilled below.
            setupDateFieldFocus(frameView);

            final DatePickCallback finalCallback = callback;

            //init the date picker and its value
            Date valueDate = null;

            if(value != null){
                try {
                    // The value must be in MM/dd/yyyy form. If it fails to parse, the failure is
                    // logged and the fields are left empty. SimpleDateFormat is lenient by
                    // default, so "13/01/2020" parses as January 2021.
                    valueDate = dateFormat.parse(value);
                } catch(Exception f){
                    Log.w("ContentValues", "Unable to parse date time " + value);
                }
            }

            /**
             * Passes the entered date to the callback when Done is clicked
             */
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(finalCallback != null) {
                        try {
                            // The entered fields are read and reformatted as MM/dd/yyyy. Any
                            // failure shows an "Invalid date" error dialog, and the callback is
                            // not called. With a null callback, Done does nothing.
                            finalCallback.onDatePicked(dateFormat.format(StringFormatter.readDate(frameView)));
                        }catch(Exception e) {
                            UiHelper.showWebServiceError(dialogActivity, "Invalid date");
                        }

                    }

                }
            };

            dialog.setPositiveButton("Done", onClickListener).setNegativeButton("Cancel",null);

            //prefill the fields when a date was given
            if(valueDate != null){
                try {
                    // getMonth is zero-based, which matches the month parameter of
                    // setDatePickerValues.
                    setDatePickerValues(frameView,
                            Integer.parseInt(yearFormat.format(valueDate)),
                            valueDate.getMonth(),
                            valueDate.getDate());


                } catch(NumberFormatException e){
                    Log.w("ContentValues", "Unable to convert onset date " + valueDate);
                }
            }

            return dialog;
        }
        return null;
    }

    /**
     * Sets the CKCC icon and, for a known type, a click listener showing its tooltip
     * @param icon The ImageView that shows the ckcc image
     * @param ckcc The CKCC data that tells us which ckcc image (ok / critical) to show
     * @param resources The resources for the app, used to retrieve the correct icon
     */
    public static void setCkccIcon(final ImageView icon, CKCC ckcc, Resources resources){
        if(icon == null || resources == null){
            return;
        }
        // Type "2" gets the ok icon and "1" gets the critical icon. Any other type, or a null
        // ckcc, clears the image.
        if(ckcc != null && "2".equals(ckcc.getCkcc_type())) {
            icon.setImageDrawable(resources.getDrawable(R.drawable.patient_ckcc_ok_md));
        } else if(ckcc != null && "1".equals(ckcc.getCkcc_type())) {
            icon.setImageDrawable(resources.getDrawable(R.drawable.patient_ckcc_critical_md));
        } else {
            icon.setImageDrawable(null);
        }
        if(ckcc != null && ("2".equals(ckcc.getCkcc_type()) || "1".equals(ckcc.getCkcc_type()))) {
            // Only types "1" and "2" get a click listener here.
            icon.setOnClickListener(anchorView -> showCkccTooltip(icon, ckcc, anchorView));
        }
    }

    /**
     * Same as setCkccIcon but just sets the icon on the passed in view
     * @param icon The icon
     * @param ckccType The ckcc type
     * @param resources The resources
     */
    public static void setCkccIconByType(ImageView icon, String ckccType, Resources resources){
        if(icon == null || resources == null){
            return;
        }

        if("2".equals(ckccType)) {
            icon.setImageDrawable(resources.getDrawable(R.drawable.patient_ckcc_ok_md));
        } else if("1".equals(ckccType)) {
            icon.setImageDrawable(resources.getDrawable(R.drawable.patient_ckcc_critical_md));
        } else {
            icon.setImageDrawable(null);
        }

    }

    /** Show the CKCC tooltip when the small CKCC icon is pressed
     * @param icon the icon for the CKCC button
     * @param ckcc the CKCC object which contains the tooltip text
     * @param anchorView the clicked view
     */
    private static void showCkccTooltip(ImageView icon, CKCC ckcc, View anchorView) {
        new AlertDialog.Builder(icon.getContext())
                .setMessage(decodeNewlines(ckcc.getCkcc_tooltip()))
                .setPositiveButton("OK", null)
                .create().show();
    }

    /** Shows the tooltip of the current CKCC when its menu item is pressed
     * @param context the context
     * @param menuItem the menuItem
     */
    private static boolean showCkccTooltipFromMenu(Context context, MenuItem menuItem) {
        new AlertDialog.Builder(context)
                .setMessage(decodeNewlines(CommonUtils.currentPatient.getCkcc_tooltip()))
                .setPositiveButton("OK", null)
                .create().show();
        // Returning true consumes the menu click.
        return true;
    }


    /***
     * Removes all views then re-adds them
     * @param parent
     * @param adapter
     */
    public static void replaceAllViews(final LinearLayout parent, final ArrayAdapter adapter) {
        parent.removeAllViews();

        for(int i = 0; i < adapter.getCount(); i++) {
            parent.addView(adapter.getView(i, null, parent));
        }
    }

    /**
     * @param menu the menu containing the CKCC item
     * @param resources resources for the view
     */
    public static void setupCkccMenuItem(Menu menu, Resources resources, Context context) {
        if (menu == null || resources == null || context == null) {
            return;
        }
        MenuItem ckcc = menu.findItem(R.id.action_ckcc);
        if(ckcc == null) {
            return;
        }

        // Reads the global current patient. Type "1" uses the vendor critical icon here, unlike
        // setCkccIcon. The item is hidden for other types or no patient.
        if(CommonUtils.currentPatient != null && "2".equals(CommonUtils.currentPatient.getCkcc_type())) {
            ckcc.setIcon(resources.getDrawable(R.drawable.patient_ckcc_ok_md));
            ckcc.setVisible(true);
        } else if(CommonUtils.currentPatient != null && "1".equals(CommonUtils.currentPatient.getCkcc_type())) {
            ckcc.setIcon(resources.getDrawable(R.drawable.patient_ckcc_critical_vendor_md));
            ckcc.setVisible(true);
        } else {
            ckcc.setVisible(false);
        }


        if(CommonUtils.currentPatient != null && ("2".equals(CommonUtils.currentPatient.getCkcc_type()) || "1".equals(CommonUtils.currentPatient.getCkcc_type()))) {
            ckcc.setOnMenuItemClickListener(c -> showCkccTooltipFromMenu(context, c));
        }


    }

    /**
     * Binds the patient name, date of birth and CKCC icon
     * @param demographics The demographics to bind
     */
    public static void bindDemographics(Activity activity, Demographics demographics) {
        if(activity==null || demographics==null){
            return;
        }



        TextView patientName = activity.findViewById(R.id.tv_patient_name);
        TextView patientDob = activity.findViewById(R.id.tv_patient_dob);
        ImageView ckcc = activity.findViewById(R.id.iv_patient_ckcc);


        // The icon comes from the global current patient, not from the demographics argument.
        setCkccIcon(ckcc, CommonUtils.currentPatient, activity.getResources());

        patientName.setText(StringFormatter.formatName(demographics));

        // A null date of birth leaves the previous text in place.
        if(demographics.getDob() != null) {
            patientDob.setText(demographics.getDob());
        }

    }

    /***
     * Converts pixels to dp for positioning popups
     * @param px
     * @return the value in dp
     */
    public static int pxToDp(int px) {
        // Uses the system density, not a context's, and truncates. For example, 100px at density
        // 3.0 gives 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Drops a leading "Users" header item and items without a decode
     * @param providers
     * @return
     */
    public static BasicListItem[] filterUsers(ArrayList<BasicListItem> providers) {
        List<BasicListItem> filteredProviders = new ArrayList<>();

        // Null or empty input gives an empty array, never null.
        if (providers == null || providers.isEmpty()) {
            return filteredProviders.toArray(new BasicListItem[0]);
        }

        BasicListItem first = providers.get(0);
        if (first != null && "Users".equalsIgnoreCase(first.getDecode())) {
            // This mutates the caller's list. Only a first element whose decode is "Users", in any
            // case, is removed.
            providers.remove(0);
        }


        for (BasicListItem item : providers) {
            // Null items and items with an empty decode are dropped.
            if (item != null && !TextUtils.isEmpty(item.getDecode())) {
                filteredProviders.add(item);
            }
        }

        return filteredProviders.toArray(new BasicListItem[0]);
    }

    public static BasicListItem[] filterAndFormat(ArrayList<BasicListItem> providers) {
        List<BasicListItem> filteredProviders = new ArrayList<>();

        if (providers == null || providers.isEmpty()) {
            return filteredProviders.toArray(new BasicListItem[0]);
        }

        BasicListItem first = providers.get(0);
        if (first != null && "Users".equalsIgnoreCase(first.getDecode())) {
            // This mutates the caller's list, as in filterUsers.
            providers.remove(0);
        }


        for (BasicListItem item : providers) {
            if (item != null && !TextUtils.isEmpty(item.getDecode())) {
                // Edits the items in place. The pipe is escaped because replaceAll takes a regex.
                // For example, "Smith|MD" becomes "Smith - MD".
                item.setDecode(item.getDecode().replaceAll("\\|", " - "));
                filteredProviders.add(item);
            }
        }

        return filteredProviders.toArray(new BasicListItem[0]);
    }

    public static BasicListItem[] filterActiveItems(ArrayList<BasicListItem> providers) {
        List<BasicListItem> filteredProviders = new ArrayList<>();

        if (providers == null || providers.isEmpty()) {
            return filteredProviders.toArray(new BasicListItem[0]);
        }

        BasicListItem first = providers.get(0);
        if (first != null && "Users".equalsIgnoreCase(first.getDecode())) {
            // This mutates the caller's list, as in filterUsers.
            providers.remove(0);
        }


        for (BasicListItem item : providers) {
            // Also drops any decode containing "inactive" in any case, checked after lowercasing.
            if (item != null && !TextUtils.isEmpty(item.getDecode()) && !item.getDecode().toLowerCase().contains("inactive")) {
                item.setDecode(item.getDecode().replaceAll("\\|", " - "));
                filteredProviders.add(item);
            }
        }

        return filteredProviders.toArray(new BasicListItem[0]);
    }


    /**Sets the colors, backgrounds, typeface and padding of the Active and History tabs
     * @param active the active tab
     * @param history the history tab
     */
    public static void styleTabs(TextView active, TextView history, Context context){
        //set the text colors of both tabs
        active.setTextColor(context.getResources().getColor(R.color.colorNonlinkText));
        // The text colors are set the same way whichever tab is passed as active.
        history.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));

        //then toggle the tab background and fontstyle
        if(active.getId() == R.id.btn_active){
            // The backgrounds depend on whether the view passed as active has the btn_active id.
            active.setBackground(context.getResources().getDrawable(R.drawable.tab_background));
            history.setBackground(context.getResources().getDrawable(R.drawable.tab_background_right));
        } else {
            active.setBackground(context.getResources().getDrawable(R.drawable.tab_background_checked));
            history.setBackground(context.getResources().getDrawable(R.drawable.tab_background_right_checked));
        }
        history.setTypeface(Typeface.DEFAULT_BOLD);
        active.setTypeface(Typeface.DEFAULT_BOLD);

        // 5dp of padding on every side, converted for the current density.
        history.setPadding(dpToPx(context, 5), dpToPx(context, 5), dpToPx(context, 5),dpToPx(context,5));
        active.setPadding(dpToPx(context, 5), dpToPx(context, 5), dpToPx(context, 5),dpToPx(context,5));


    }

    /**
     * Fills the gap left between moving items with white while items animate
     * @param recyclerView
     */
    public static void addDivider(final RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            private Drawable divider;
            private boolean initialized;

            private void initDivider() {
                // The white drawable is created once and reused on later draws.
                if (!initialized) {
                    divider = new ColorDrawable(Color.WHITE);
                }

                initialized = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

                initDivider();

                // Paints white only over the gap between rows that are shifting, and only while
                // this check holds.
                if (parent.getItemAnimator().isRunning()) {
                    int dividerLeft = 0;
                    int dividerRight = parent.getWidth();
                    int dividerTop;
                    int dividerBottom;

                    final int childCount = parent.getLayoutManager().getChildCount();
                    View lastChildAnimatorUp = null;
                    View firstChildAnimatorDown = null;
                    // The loop keeps the last child shifted up and the first child shifted down.
                    for (int i = 0; i < childCount; i++) {
                        final View child = parent.getLayoutManager().getChildAt(i);
                        if (child.getTranslationY() < 0) {
                            lastChildAnimatorUp = child;
                        } else if (child.getTranslationY() > 0) {
                            if (firstChildAnimatorDown == null) {
                                firstChildAnimatorDown = child;
                            }
                        }
                    }

                    if (lastChildAnimatorUp != null && firstChildAnimatorDown != null) {
                        // For example, bottom 300 with translation -100 gives top 200, and top 300
                        // with translation +100 gives bottom 400. The white strip spans 200 to
                        // 400.
                        dividerTop = lastChildAnimatorUp.getBottom()
                                + (int) lastChildAnimatorUp.getTranslationY();
                        dividerBottom = firstChildAnimatorDown.getTop()
                                + (int) firstChildAnimatorDown.getTranslationY();
                    } else if (lastChildAnimatorUp != null) {
                        // With movement on one side only, the strip runs from the shifted edge to
                        // the resting edge.
                        dividerTop = lastChildAnimatorUp.getBottom()
                                + (int) lastChildAnimatorUp.getTranslationY();
                        dividerBottom = lastChildAnimatorUp.getBottom();
                    } else if (firstChildAnimatorDown != null) {
                        dividerTop = firstChildAnimatorDown.getTop();
                        dividerBottom = firstChildAnimatorDown.getTop()
                                + (int) firstChildAnimatorDown.getTranslationY();
                    } else {
                        // With no shifted child, the bounds have zero height, so nothing is
                        // visible.
                        dividerTop = 0;
                        dividerBottom = 0;
                    }

                    divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                    divider.draw(c);
                }
                super.onDraw(c, parent, state);
            }


        });

    }


    /**
     * Links the date fields so the focus moves on from one to the next
     * @param frameView the frame layout containing the date field
     */
    public static void setupDateFieldFocus(FrameLayout frameView) {
        EditText day = frameView.findViewById(R.id.et_datepicker_day);
        EditText month = frameView.findViewById(R.id.et_datepicker_month);
        EditText year = frameView.findViewById(R.id.et_datepicker_year);

        // Month leads to day and day leads to year, matching MM/dd/yyyy entry order.
        new FieldLinker(month, day);

        new FieldLinker(day, year);

    }


}
