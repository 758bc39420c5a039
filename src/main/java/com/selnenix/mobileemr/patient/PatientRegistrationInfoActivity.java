/*
 * Shows a patient's registration details. The Demographics parcelable from the launching intent is
 * bound at once through UiHelper.bindDemographics. SummaryLoadTask then fetches the patient's
 * sections by the demographics id and puts the returned demographics, first responsible party and
 * first insurance into the data-binding form.
 */
package com.selnenix.mobileemr.patient;

import app.binding.PatientInfoBinding;

import ws.api.BaseWebServiceTask;
import ws.api.WebServiceCaller;

import app.request.PatientSectionsMinimalRequest;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.PatientSummary;

import ui2.UiHelper;

public class PatientRegistrationInfoActivity extends AppCompatActivity {
	/**
	 * Binding returned by DataBindingUtil; SummaryLoadTask writes the loaded sections into it.
	 */
	private PatientInfoBinding infoForm;

	private class SummaryLoadTask extends BaseWebServiceTask {
		public SummaryLoadTask(Context context, WebServiceCaller caller) {
			super(context, caller);
		}

		protected void showSummary(PatientSummary summary) {
			if(summary != null) {
				// Replaces the intent's demographics with the copy loaded from the server.
				infoForm.setDemographics(summary.getDemographics());

				if(summary.getResponsible_party_list() != null) {
					// Only the first entry of each list is shown.
					infoForm.setResponsibleParty(summary.getResponsible_party_list().get(0));
				}

				if(summary.getInsurance_list() != null) {
					infoForm.setInsurance(summary.getInsurance_list().get(0));
				}
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			showSummary((PatientSummary)result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_patient_registration_info);

		// Bind form controls
		infoForm = DataBindingUtil.setContentView(this, R.layout.activity_patient_registration_info);

		if(getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Demographics demographics = getIntent().getParcelableExtra("PATIENT_DEMOGRAPHICS");

		// Bind already loaded demographics
		UiHelper.bindDemographics(this, demographics);

		// The request is keyed by the id of the passed demographics, so the PATIENT_DEMOGRAPHICS
		// extra is required.
		new SummaryLoadTask(this, new PatientSectionsMinimalRequest()).execute(demographics.getId());
	}
}
