/*
 * Places a phone call once the user confirms it in a dialog. The row's phone number has its
 * parentheses and hyphens removed to build a tel: URI. If the CALL_PHONE permission is granted,
 * the call starts at once. Otherwise the number is stored on the activity and the permission is
 * requested, so that PharmacyActivity.onRequestPermissionsResult can place the call later.
 */
package com.selnenix.mobileemr.patient.medication;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * OnClick event handler for dialog that confirms placement of a call
 */
class CallConfirmListener implements DialogInterface.OnClickListener {

	final PhoneClickListener listener;

	CallConfirmListener(PhoneClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {

		Intent dialIntent = new Intent(Intent.ACTION_CALL);
		dialIntent.setData(Uri
				.parse("tel:" + listener.row.getPhone()
						.replaceAll("\\(", "")
						.replaceAll("\\)", "")
						.replaceAll("-", "")));

		if( ContextCompat.checkSelfPermission(listener.activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			listener.activity.phoneToCall = listener.row.getPhone();
			// Request code 85 must match the code that PharmacyActivity.onRequestPermissionsResult
			// checks; otherwise the stored number is never dialed.
			ActivityCompat.requestPermissions(listener.activity,new String[]{Manifest.permission.CALL_PHONE},85);
		} else {
			listener.activity.startActivity(dialIntent);
		}
	}
}
