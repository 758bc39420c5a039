/*
 * Runs the schedule screen, a view pager whose pages are a schedule page, an optional dialysis
 * page and a rounds page, and keeps the tabs, the action bar titles and a saved navigation state
 * in step with it. onCreate reads the saved level-2 page name and level-3 date through CommonUtils
 * and turns them into a page index and per-page dates. It then builds the pager adapter, whose
 * page count, titles, icons and fragments all depend on hasDialysis. Selecting a page updates the
 * action bar and writes that page's name back as level 2, while onResume and the home button write
 * level 1. An appointment removal requested by a fragment goes through a confirmation dialog and
 * then a CancelAppointmentTask, whose outcome is reported to the fragment's RemovalCallback.
 */
package com.selnenix.mobileemr.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.schedule.CancelAppointmentRequest;
import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.schedule.Appointment;
import com.selnenix.mobileemr.model.schedule.AppointmentSaveResponse;
import com.selnenix.mobileemr.view.ScheduleSlidingTabLayout;
import com.selnenix.mobileemr.view.SlidingTabLayout;
import ui2.PositionResolver;
import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The ScheduleActivity handles the viewpager and tab layout for the several fragments.
 */
public class ScheduleActivity extends AppCompatActivity implements ScheduleFragment.AppointmentActionListener {
	/** Static references to tab positions */
	static int TAB_SCHEDULE = 0;
	static int TAB_DIALYSIS = 1;
	static int TAB_ROUNDS = 2;
	
	/** The titles and subtitle shown in the actionbar for the tabs */
	String scheduleTitle, dialysisTitle, roundsTitle, dialysisSubtitle;
	
	/** The loading indicator view */
	public View loadingView;
	
	/** The last tab this activity was on. Defaults to 0 */
	int lastTab = 0;
	
	/** Whether the dialysis tab is shown */
	private boolean hasDialysis = false;

	/**
	 * Parses the saved level-3 string with the pattern MM/dd/yyyy. Each of the three dates below
	 * stays null unless that string parses for the matching saved page, and each is passed only to
	 * the fragment of its own page.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private Date scheduleDate = null;
	private Date roundsDate = null;
	private Date dialysisDate = null;
	/**
	 * Backs the No button: when a callback was given it tells the fragment through onCancel that
	 * the removal is off, then closes the dialog. The which argument is not used.
	 */
	private static void dismissCancelDialog(ScheduleFragment.RemovalCallback callback, DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onCancel();
		}
		dialog.dismiss();
	}

	/**
	 * The callback is handed to the task, so each task's result handler reaches the callback
	 * of its own confirmation.
	 */
	private void confirmCancel(ScheduleFragment.RemovalCallback onRemovalCallback, Appointment appointmentToRemove, DialogInterface dialog, int which) {
		// removalCallback is set before execute because the result handler reads it. The
		// appointment id is the only argument passed to the task.
		final CancelAppointmentTask cancelAppointmentTask = new CancelAppointmentTask(ScheduleActivity.this, new CancelAppointmentRequest(AppointmentSaveResponse.class));
		cancelAppointmentTask.removalCallback = onRemovalCallback;
		cancelAppointmentTask.execute(appointmentToRemove.getId());
	}

	@Override
	public void requestRemoval(final Appointment appointmentToRemove, ScheduleFragment.RemovalCallback onRemovalCallback) {
		// A null appointment shows no dialog and never calls the callback, so the fragment hears
		// neither onConfirm nor onCancel.
		if (appointmentToRemove != null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Cancel Appointment")
					.setMessage("Are you sure you would like to cancel this appointment?")
					.setNegativeButton("No", (dialog, which) -> dismissCancelDialog(onRemovalCallback, dialog, which))
					.setPositiveButton("Yes", (dialog, which) -> confirmCancel(onRemovalCallback, appointmentToRemove, dialog, which));
			builder.create().show();
		}

	}

	/**
	 * Static, so all instances share it. onCreate resets it to 0 and then sets it to the page to
	 * restore.
	 */
	private static int currentTab = TAB_SCHEDULE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentTab = 0;
		// The dialysis tab is present exactly when CommonUtils.hasDialysis is true. This flag
		// drives tab count, titles and page order.
		hasDialysis = CommonUtils.hasDialysis;
		// Level 2 holds the name of the last selected page (SCHEDULE, DIALYSIS or ROUNDS). An
		// empty value skips both restoring the page and reading the level-3 date.
		String savedTab = CommonUtils.getStateLevel2(this);
		Log.d(ScheduleActivity.class.getSimpleName(),"onCreate: savedTab" + savedTab);
		if (!TextUtils.isEmpty(savedTab)) {
			Log.d(ScheduleActivity.class.getSimpleName(),
					"onCreate: switching on saved tab: " + savedTab);
			switch (savedTab) {
				case "ROUNDS":
					// Rounds sits at index 2 with dialysis and at index 1 without, so the saved
					// name is mapped to the position it has in the current layout.
					if (hasDialysis) {
						currentTab = 2;
					} else {
						currentTab = 1;
					}
					break;
				case "DIALYSIS":
					Log.d(ScheduleActivity.class.getSimpleName(),"switch: " + hasDialysis);
					// Without dialysis, a saved DIALYSIS leaves currentTab at 0, so the Schedule
					// page opens.
					if (hasDialysis) {
						Log.d(ScheduleActivity.class.getSimpleName(),
								"onCreate: setting currentTab to " + TAB_DIALYSIS);
						currentTab = TAB_DIALYSIS;
					}
					break;
				case "SCHEDULE":
				default:
					currentTab = TAB_SCHEDULE;
			}
			try {
				final String savedSubtab = CommonUtils.getStateLevel3(this);
				if (!TextUtils.isEmpty(savedSubtab)) {
					switch (savedTab) {
						case "ROUNDS":
							roundsDate = dateFormat.parse(savedSubtab);
							break;
						case "DIALYSIS":
							dialysisDate = dateFormat.parse(savedSubtab);
							break;
						case "SCHEDULE":
							scheduleDate = dateFormat.parse(savedSubtab);
							break;
						default:
							break;
					}
				}
				// Reset level 3
				CommonUtils.saveStateLevel3(this, "");
			} catch (ParseException e) {
				// A parse failure throws before the reset of level 3, so level 3 keeps its
				// unparsable value and the page opens with a null date.
				Log.w(ScheduleActivity.class.getSimpleName(),
						"onCreateView: Unable to parse previously saved date", e);
			}
		}
		// Overwrites level 2 with SCHEDULE after it has been read. It changes again only when
		// onPageSelected records another page.
		CommonUtils.saveStateLevel2(this, "SCHEDULE");

		// Set the view
		setContentView(R.layout.activity_schedule);

		loadingView = findViewById(R.id.loading_indicator);
		
		// Enable the home indicator
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// set custom sliding tabs
		@SuppressWarnings("ConstantConditions")
		final ViewPager vp_schedule = (ViewPager) findViewById(R.id.vp_schedule);
		vp_schedule.setAdapter(new SchedulePagerAdapter(getSupportFragmentManager()));

		final ScheduleSlidingTabLayout stl_tabs = (ScheduleSlidingTabLayout) findViewById(R.id.stl_schedule);
		// The tab strip's count matches the adapter's getCount: 3 with dialysis, 2 without.
		if(hasDialysis) {
			stl_tabs.setTabCount(3);
		} else {
			stl_tabs.setTabCount(2);
		}
		stl_tabs.setCustomTabView(R.layout.custom_tab_item, R.id.schedule_tab_text);
		stl_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				//Selected tab
				
				final ActionBar actionBar = ScheduleActivity.this.getSupportActionBar();
				if(actionBar != null) {
					// Update title and subtitle for selected tab
					if(hasDialysis) {
						// With dialysis, position 0 is Schedule, 1 is Dialysis and 2 is Rounds.
						// Only Dialysis sets a subtitle, and the other two clear it, while the
						// two-page layout below never touches the subtitle.
						switch(i) {
							case 0:
								actionBar.setTitle(scheduleTitle);
								actionBar.setSubtitle("");

								lastTab = TAB_SCHEDULE;
								CommonUtils.saveStateLevel2(ScheduleActivity.this, "SCHEDULE");
								break;
							case 1:
								actionBar.setTitle(dialysisTitle);
								actionBar.setSubtitle(dialysisSubtitle);

								lastTab = TAB_DIALYSIS;
								Log.d(ScheduleActivity.class.getSimpleName(),"onPageSelected: saving state: DIALYSIS");
								CommonUtils.saveStateLevel2(ScheduleActivity.this, "DIALYSIS");
								break;
							case 2:
								actionBar.setTitle(roundsTitle);
								actionBar.setSubtitle("");

								lastTab = TAB_ROUNDS;
								CommonUtils.saveStateLevel2(ScheduleActivity.this, "ROUNDS");
								break;
							default:
								break;
						}
					} else {
						switch(i) {
							case 0:
								actionBar.setTitle(scheduleTitle);

								lastTab = TAB_SCHEDULE;
								CommonUtils.saveStateLevel2(ScheduleActivity.this, "SCHEDULE");
								break;
							case 1:
								actionBar.setTitle(roundsTitle);

								// lastTab gets TAB_ROUNDS (2) here even though Rounds is position
								// 1 in this layout, so lastTab names a page rather than a pager
								// index.
								lastTab = TAB_ROUNDS;
								CommonUtils.saveStateLevel2(ScheduleActivity.this, "ROUNDS");
								break;
							default:
								break;
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
		});
		stl_tabs.setViewPager(vp_schedule);

		stl_tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				// Returns 0 for every position, while dividers use the wl_gray_1 color resource.
				return 0;
			}

			@Override
			public int getDividerColor(int position) {
				return getResources().getColor(R.color.wl_gray_1);
			}
		});

		Log.d(ScheduleActivity.class.getSimpleName(), "onCreate: currentTab: " + currentTab);
		// The pager already starts on page 0, so only a nonzero index is applied. For example, a
		// saved ROUNDS without dialysis gives 1, which selects the Rounds page.
		if(currentTab != 0)
		{
			if(currentTab < 0)
			{
				currentTab = 0;
			}
			vp_schedule.setCurrentItem(currentTab);
		}
	}

	/**
	 * Switch names of tab layout based on if we have dialysis or not. We just have to send out
	 * the correct fragment based upon position.
	 *
	 */
	public class SchedulePagerAdapter extends FragmentPagerAdapter implements PositionResolver {

		SchedulePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Resource id used for the tab at the given position
		 */
		@Override
		public int resolvePosition(int position) {
			// Follows the same page order as getPageTitle. Any position not matched, including 0
			// and out-of-range values, falls back to tab_schedule.
			if(hasDialysis) {
				if(position == 1) {
					return R.drawable.tab_dialysis;
				} else if (position == 2) {
					return R.drawable.tab_rounds;
				}
			} else {
				if(position == 1) {
					return R.drawable.tab_rounds;
				}
			}
				
			return R.drawable.tab_schedule;
			
		}
		

		@Override
		public int getCount() {
			if(hasDialysis) {
				return 3;
			} 
			
			return 2;
		}

        @Override
		public CharSequence getPageTitle(int position) {
			// Positions outside the page count return null.
			if(hasDialysis) {
				if(position == 0) {
					return "Schedule";
				} 
				else if(position == 1) {
					return "Dialysis";
				} 
				else if(position == 2) {
					return "Rounds";
				}
			} else {
				if(position == 0) {
					return "Schedule";
				} 
				else if(position == 1) {
					return "Rounds";
				}
			}
			
			return null;
		}

		@Override
		public Fragment getItem(int position) {

			// Writes the static currentTab as a side effect each time the pager asks for a page.
			currentTab = position;
			if(hasDialysis) {
				if(position == 1) {
					// The first argument is the one-based page number, so position 1 gives 2. Each
					// fragment receives the date restored for its own page, or null.
					return DialysisFragment.newInstance(position + 1, dialysisDate);
				}
				
				else if (position == 2) {
					return RoundsFragment.newInstance(position + 1, roundsDate);
				}
			} else {
				// No dialysis
				
				if(position == 1) {
					return RoundsFragment.newInstance(position + 1, roundsDate);
				}
			}
			return ScheduleFragment.newInstance(position + 1, scheduleDate);
		}
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home clears levels 1 and 2 before the default handling, so a later onCreate finds no
            // saved page and opens on Schedule with no date.
            case android.R.id.home: {
                CommonUtils.saveStateLevel1(this, "");
                CommonUtils.saveStateLevel2(this, "");
            }
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Marks this screen as level 1 on every resume. Levels 2 and 3 are handled in onCreate and
		// onPageSelected.
		CommonUtils.saveStateLevel1(this, "SCHEDULE");

	}

	private class CancelAppointmentTask extends BaseWebServiceTask {
		/**
		 * Set by confirmCancel before execute. When it is null, results are only shown, not
		 * reported.
		 */
		private ScheduleFragment.RemovalCallback removalCallback;

		CancelAppointmentTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		private void onErrorDismissed(DialogInterface dialog, int which) {
			if (removalCallback != null) {
				removalCallback.onCancel();
			}
			dialog.dismiss();
		}

		protected void showCancelResult(AppointmentSaveResponse result) {
			super.onPostExecute(result);
			// A result counts as failed when it carries an error object or a non-empty error code;
			// a null result, or one with neither, reaches onConfirm. The message prefers the error
			// description, then error_message, then a fixed text.
			if (result != null && (result.getError() != null || !TextUtils.isEmpty(result.getError_code()))) {
				String errMessage;
				if (result.getError() != null && !TextUtils.isEmpty(result.getError().getDescription())) {
					errMessage = result.getError().getDescription();
				} else if (!TextUtils.isEmpty(result.getError_message())) {
					errMessage = result.getError_message();
				} else {
					errMessage = "Error canceling appointment";
				}
				// While the activity is finishing no dialog is shown, and the callback hears
				// nothing, because onCancel is called only when the error dialog is dismissed.
				if (!isFinishing()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(ScheduleActivity.this);
					builder.setTitle("Web Service")
							.setMessage(errMessage)
							.setNegativeButton("OK", (dialog, which) -> onErrorDismissed(dialog, which));
							builder.create().show();
				}
			} else {
				if (removalCallback != null) {
					removalCallback.onConfirm();
				}
			}
		}

		@Override
		protected void onPostExecute(Object isSuccess) {
			// The result arrives as an Object and is cast. A result of any other non-null type
			// would throw ClassCastException here.
			showCancelResult((AppointmentSaveResponse) isSuccess);
		}
	}

}
