/*
 * Fills RecyclerView rows with charge entries and opens a patient charge screen when a row is
 * tapped. onCreateViewHolder inflates the row and looks up its views once. onBindViewHolder writes
 * the patient header, encounter date and rendering name, then attaches a click listener that
 * captures the bound item. The click builds an Intent whose extras depend on the item: a claim
 * when it has a claim id, otherwise its appointment id, plus demographics when a patient is
 * present.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.ISCode;
import com.selnenix.mobileemr.model.patient.billing.ClaimItem;
import com.selnenix.mobileemr.model.tasks.ChargeItem;
import com.selnenix.mobileemr.patient.charges.PatientChargeActivity;

import util.StringFormatter;

import java.util.List;

public class ChargeListAdapter extends RecyclerView.Adapter {
   private final Activity activity;
   private final List chargeItems;

   public ChargeListAdapter(List chargeItems, Activity activity) {
      // The list is kept by reference, not copied, so changes to it need a notify call before they
      // show on screen.
      this.chargeItems = chargeItems;
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return this.chargeItems.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ChargeListAdapter.ChargeViewHolder viewHolder = (ChargeListAdapter.ChargeViewHolder)holder;
      final ChargeItem item = (ChargeItem)this.chargeItems.get(position);
      // A null entry skips binding entirely.
      if(item != null) {
         // The header shows the patient only when both patient and name exist; otherwise it is
         // cleared. Age and gender may still be null inside the parentheses.
         if(item.getPatient() != null && item.getPatient().getName() != null) {
            viewHolder.patientName.setText(StringFormatter.format("%s (%s %s)", item.getPatient().getName().getDisplay(), item.getPatient().getAge(), item.getPatient().getGender()));
         } else {
            viewHolder.patientName.setText("");
         }

         viewHolder.encounterDate.setText(StringFormatter.format("%s", item.getEncounter_date()));
         viewHolder.renderingName.setText(StringFormatter.format("%s", item.getRendering_name()));
         // A new listener is set on every bind, so a recycled row always opens the item it now
         // shows.
         viewHolder.chargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(ChargeListAdapter.this.activity, PatientChargeActivity.class);
               // A non-empty claim id takes precedence; in that case the appointment id is not
               // sent.
               if(!TextUtils.isEmpty(item.getClaim_id())) {
                  ClaimItem claimItem = new ClaimItem();
                  claimItem.setClaim_id(item.getClaim_id());
                  intent.putExtra("CLAIM_ITEM", claimItem);
               } else {
                  intent.putExtra("APPOINTMENT_ID", item.getAppointment_id());
               }

               if(item.getPatient() != null) {
                  // Demographics is rebuilt from the item's patient: the gender string becomes the
                  // description of an ISCode, and the chart number is used as the id.
                  Demographics demographics = new Demographics();
                  demographics.setDob(item.getPatient().getDob());
                  ISCode genderCode = new ISCode();
                  genderCode.setDescription(item.getPatient().getGender());
                  demographics.setGender(genderCode);
                  demographics.setAge(item.getPatient().getAge());
                  demographics.setName(item.getPatient().getName());
                  demographics.setId(item.getPatient().getChart_number());
                  intent.putExtra("PATIENT_DEMOGRAPHICS", demographics);
               }

               ChargeListAdapter.this.activity.startActivity(intent);
            }
         });
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ChargeListAdapter.ChargeViewHolder(parent);
   }

   static class ChargeViewHolder extends RecyclerView.ViewHolder {
      /**
       * These field initializers run after the super constructor has set itemView, so the lookups
       * see the inflated row.
       */
      final TextView encounterDate = (TextView)this.itemView.findViewById(R.id.charge_encounter_date);
      final View chargeView = this.itemView.findViewById(R.id.list_row_click);
      final TextView patientName = (TextView)this.itemView.findViewById(R.id.charge_patient_name);
      final TextView renderingName = (TextView)this.itemView.findViewById(R.id.charge_rendering_name);

      public ChargeViewHolder(ViewGroup parent) {
         // attachToRoot is false because RecyclerView adds the row to the parent itself.
         super(LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_list_item, parent, false));
      }
   }
}
