/*
 * Shows a static information screen with three parts: an action bar with an up arrow, a tappable
 * email line, and a WebView. The email line opens an app chooser for a prefilled support message,
 * and the WebView renders a fixed HTML summary of the app's features. All work happens once in
 * onCreate after setContentView, since every view is looked up from that layout; nothing is kept
 * in fields.
 */
package com.selnenix.mobileemr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		// getSupportActionBar returns null when the activity's theme has no action bar, so the up
		// arrow is set only when one exists.
		if (getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// The layout must contain a TextView with this id. If findViewById returned null, setting
		// the listener would throw a NullPointerException.
		TextView email = (TextView)findViewById(R.id.info_email);
		email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SEND with type text/plain lets any app that accepts plain text respond.
				// EXTRA_EMAIL is given as a String array, the form the platform expects for
				// recipients.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "OfficeEMR Mobile Appointment Feedback/Support");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@medora-health.example"});
				// Wrapping the intent in a chooser makes the user pick the target app on every tap
				// instead of using a remembered default.
				startActivity(Intent.createChooser(intent, "Feedback"));
			}
		});

		// Same rule as above: the layout must provide a WebView under this id, or the load call
		// below fails.
		WebView webView = (WebView)findViewById(R.id.info_view);
		// The page is a fixed string. Its transparent body and container backgrounds let the
		// layout behind the WebView show through. The viewport meta fits the page width to the
		// device and allows zoom from 1.0 to 1.6.
		String summary =
		"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n" +
		"<html>\n" +
		"<head>\n" +
		"    <title></title>\n" +
		"    <meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">\n" +
		"    <meta name=\"viewport\" content=\"width=device-width, minimum-scale=1.0, maximum-scale=1.6\">\n" +
		"\n" +
		"<style type=\"text/css\">\n" +
		"<!--\n" +
		"body {\n" +
		"    margin: 0px;\n" +
		"    min-height: 356px;\n" +
		"    font-family: Times New Roman;\n" +
		"    background-color: transparent;\n" +
		"}\n" +
		".oneColLiqCtr #container {\n" +
		"\twidth: 80%;  /* this will create a container 80% of the browser width */\n" +
		"\tmargin: 0 auto; /* the auto margins (in conjunction with a width) center the page */\n" +
		"\ttext-align: left; /* this overrides the text-align: center on the body element. */\n" +
		"\tbackground-color:transparent;\n" +
		"}\n" +
		".style7 {\n" +
		"\tfont-family: Helvetica;\n" +
		"\tfont-size: 14px;\n" +
		"\ttext-align:left;\n" +
		"\tcolor:black;\n" +
		"\tbackground-color:transparent;\n" +
		"}\n" +
		"-->\n" +
		"</style>\n" +
		"</head>\n" +
		"<body class=\"oneColLiqCtr\" style=\"background-color: transparent\">\n" +
		"<table width=\"100%\" border=\"0\" cellpadding=\"20\">\n" +
		"  <tr>\n" +
		"    <td>\n" +
		"\t\t\t<p class=\"style7\">OfficeEMR Mobile™ is a Free add-on to MEDORA’s web-based electronic medical record and practice management service.<br /><br />Medora understands that patients don’t just get sick during business hours.  When a critical decision needs to be made and access to a patient’s chart is essential, you’ll have everything you need in the palm of your hand.<br />\n" +
		"      <p class=\"style7\"><strong>Features:</strong>\n" +
		"\t\t\t<ul>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Schedule and Rounds:  </strong>Never be unsure about your busy schedule again with the remote scheduling and rounds features.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Patient Medical Records:  </strong>Real-time access to a patient’s current medications, known allergies, active problems, past progress notes, recent vitals, immunizations, family and social history.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Charge Capture:  </strong>Eliminate lost charge tickets by creating new or modifying existing encounters at the time of service for faster payment.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Tasks Lists:  </strong>Change your task list from a 'to-do' to a 'to-done'.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Office Communications:  </strong>A HIPAA compliant communication tool right at your finger tips.  Something your current e-mail program cannot guarantee.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Dictation:  </strong>The improved iPhone dictation feature allows bedside dictation to be added directly into the electronic medical record.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Patient Demographics:  </strong>Patient contact information, Insurance Files, and Responsible Party information is just a single touch away.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Mobile Imaging:  </strong>Capture images directly from the iPhone and automatically upload them into the patient’s medical record.</li>\n" +
		"\t\t\t\t<li><p class=\"style7\"><strong>Practice Management:  </strong>Keep your thumb on the financial pulse of your practice no matter where you are.</li>\n" +
		"\t\t\t</ul>\n" +
		"    </td>\n" +
		"  </tr>\n" +
		"</table>\n" +
		"</body>\n" +
		"</html>";

		// The HTML is handed over as a string with UTF-8 as its encoding, so the non-ASCII
		// characters in the text, such as ™ and the curly apostrophes, show as written.
		webView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);

	}

}
