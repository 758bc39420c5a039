package com.selnenix.mobileemr.patient.medication;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnenix.mobileemr.model.patient.medication.PharmacyRow;

/**
 * OnClick event handler for a phone number label, will display an alert dialog asking the user to confirm the placing of
 * the call, will place the call if confirmed
 */
class PhoneClickListener implements View.OnClickListener {
	/**
	 * Holds the activity, row and label so CallConfirmListener can reach the number and the
	 * activity that places the call.
	 */
	final PharmacyActivity activity;
	final PharmacyRow row;
	final TextView phoneView;

	PhoneClickListener(PharmacyActivity _activity, PharmacyRow _row, TextView _phoneView) {
		activity = _activity;
		row = _row;
		phoneView = _phoneView;
	}

	@Override
	public void onClick(View v) {
		// A row without a phone number ignores the tap, and no dialog is shown.
		if (row.getPhone() != null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
					.setTitle(phoneView.getText());
			dialogBuilder.setPositiveButton("Call", new CallConfirmListener(this))
					.setNegativeButton("Cancel", null);
			AlertDialog confirmDialog = dialogBuilder.create();
			confirmDialog.show();
		}
	}
}
