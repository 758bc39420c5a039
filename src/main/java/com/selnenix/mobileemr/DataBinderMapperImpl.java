/*
 * Maps a layout resource id and its inflated root view to the data binding object for that layout.
 * A static table turns each of twenty R.layout ids into a small internal id. getDataBinder looks
 * that id up, checks that the root view's tag names the same layout, and builds the matching
 * binding class. The multi-view variant only checks the tag, and getLayoutId turns a tag back into
 * a layout id by reflection. The table is filled once in the static initializer and only read
 * afterwards.
 */
package com.selnenix.mobileemr;

import app.binding.CreateAppointmentBinding;
import app.binding.CreateDialysisBindingImpl;
import app.binding.CreateRoundBindingImpl;
import app.binding.DemographicsBinding;
import app.binding.DocumentListItemBinding;
import app.binding.DocumentReviewBindingImpl;
import app.binding.FollowUpBindingImpl;
import app.binding.FormBindingImpl;
import app.binding.MailItemBindingImpl;
import app.binding.MailSendBindingImpl;
import app.binding.MedicationDetailBinding;
import app.binding.MedicationMoreBinding;
import app.binding.PatientFormBinding;
import app.binding.PatientInfoBindingImpl;
import app.binding.PrescriptionEditBinding;
import app.binding.ProblemItemBindingImpl;
import app.binding.ProcedureItemBinding;
import app.binding.ReminderBindingImpl;
import app.binding.SuperBillBinding;
import app.binding.VitalsBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids for the twenty layouts this mapper can bind. They are numbered from 1 so that 0,
   * which SparseIntArray.get returns for an absent key, can stand for a layout this mapper does
   * not know.
   */
  private static final int LAYOUT_ACTIVITYDIALYSIS = 1;

  private static final int LAYOUT_ACTIVITYDOCUMENTREVIEW = 2;

  private static final int LAYOUT_ACTIVITYFOLLOWUP = 3;

  private static final int LAYOUT_ACTIVITYLABFINDING = 4;

  private static final int LAYOUT_ACTIVITYMAILCOMPOSE = 5;

  private static final int LAYOUT_ACTIVITYMAILDETAIL = 6;

  private static final int LAYOUT_ACTIVITYNEWPATIENT = 7;

  private static final int LAYOUT_ACTIVITYPATIENTCHARGE = 8;

  private static final int LAYOUT_ACTIVITYPATIENTCHARGEPROCEDUREDETAILS = 9;

  private static final int LAYOUT_ACTIVITYPATIENTMEDICATION = 10;

  private static final int LAYOUT_ACTIVITYPATIENTMEDICATIONDETAIL = 11;

  private static final int LAYOUT_ACTIVITYPATIENTMEDICATIONMORE = 12;

  private static final int LAYOUT_ACTIVITYPATIENTPHOTO = 13;

  private static final int LAYOUT_ACTIVITYPATIENTPROBLEM = 14;

  private static final int LAYOUT_ACTIVITYPATIENTREGISTRATIONINFO = 15;

  private static final int LAYOUT_ACTIVITYPATIENTVITALS = 16;

  private static final int LAYOUT_ACTIVITYREMINDER = 17;

  private static final int LAYOUT_ACTIVITYROUNDDETAIL = 18;

  private static final int LAYOUT_ACTIVITYSCHEDULEDETAIL = 19;

  private static final int LAYOUT_ACTIVITYTELEHEALTHINVITE = 20;

  /**
   * Maps each R.layout id to one of the internal ids above; the capacity of 20 matches the twenty
   * entries put in the static block, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each entry pairs one layout resource with its internal id. A layout left out of this block
    // makes both getDataBinder methods return null for it, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialysis, LAYOUT_ACTIVITYDIALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_review, LAYOUT_ACTIVITYDOCUMENTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_follow_up, LAYOUT_ACTIVITYFOLLOWUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_finding, LAYOUT_ACTIVITYLABFINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mail_compose, LAYOUT_ACTIVITYMAILCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mail_detail, LAYOUT_ACTIVITYMAILDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_patient, LAYOUT_ACTIVITYNEWPATIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_charge, LAYOUT_ACTIVITYPATIENTCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_charge_procedure_details, LAYOUT_ACTIVITYPATIENTCHARGEPROCEDUREDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_medication, LAYOUT_ACTIVITYPATIENTMEDICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_medication_detail, LAYOUT_ACTIVITYPATIENTMEDICATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_medication_more, LAYOUT_ACTIVITYPATIENTMEDICATIONMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_photo, LAYOUT_ACTIVITYPATIENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_problem, LAYOUT_ACTIVITYPATIENTPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_registration_info, LAYOUT_ACTIVITYPATIENTREGISTRATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patient_vitals, LAYOUT_ACTIVITYPATIENTVITALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reminder, LAYOUT_ACTIVITYREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_round_detail, LAYOUT_ACTIVITYROUNDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule_detail, LAYOUT_ACTIVITYSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_telehealth_invite, LAYOUT_ACTIVITYTELEHEALTHINVITE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the data binding library's base-adapters mapper as the single dependency, so the
    // runtime can also consult it for layouts not listed here; the list is sized for that one
    // entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id gives 0, which skips the whole block and reaches the null return below
    // before the view's tag is ever read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag of the form layout/<name>_0. A view with no tag is rejected
      // with an exception rather than treated as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag exactly and either builds that layout's binding or throws, so
      // a known layout never falls through to null. For example, R.layout.activity_follow_up looks
      // up to 3, the tag must equal layout/activity_follow_up_0, and a FollowUpBindingImpl
      // wrapping the view is returned. A view tagged layout/activity_follow_up_1 would throw
      // IllegalArgumentException instead.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDIALYSIS: {
          if ("layout/activity_dialysis_0".equals(tag)) {
            return new CreateDialysisBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dialysis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTREVIEW: {
          if ("layout/activity_document_review_0".equals(tag)) {
            return new DocumentReviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWUP: {
          if ("layout/activity_follow_up_0".equals(tag)) {
            return new FollowUpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABFINDING: {
          if ("layout/activity_lab_finding_0".equals(tag)) {
            // activity_lab_finding is bound by FormBindingImpl. As in several cases here, the
            // binding class name does not follow the layout name, so the pairing has to be read
            // from this switch.
            return new FormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lab_finding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAILCOMPOSE: {
          if ("layout/activity_mail_compose_0".equals(tag)) {
            return new MailSendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mail_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAILDETAIL: {
          if ("layout/activity_mail_detail_0".equals(tag)) {
            return new MailItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mail_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPATIENT: {
          if ("layout/activity_new_patient_0".equals(tag)) {
            return new PatientFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_patient is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTCHARGE: {
          if ("layout/activity_patient_charge_0".equals(tag)) {
            return new SuperBillBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTCHARGEPROCEDUREDETAILS: {
          if ("layout/activity_patient_charge_procedure_details_0".equals(tag)) {
            return new ProcedureItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_charge_procedure_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTMEDICATION: {
          if ("layout/activity_patient_medication_0".equals(tag)) {
            return new MedicationDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_medication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTMEDICATIONDETAIL: {
          if ("layout/activity_patient_medication_detail_0".equals(tag)) {
            return new PrescriptionEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_medication_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTMEDICATIONMORE: {
          if ("layout/activity_patient_medication_more_0".equals(tag)) {
            return new MedicationMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_medication_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTPHOTO: {
          if ("layout/activity_patient_photo_0".equals(tag)) {
            return new DocumentListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTPROBLEM: {
          if ("layout/activity_patient_problem_0".equals(tag)) {
            return new ProblemItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTREGISTRATIONINFO: {
          if ("layout/activity_patient_registration_info_0".equals(tag)) {
            return new PatientInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_registration_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATIENTVITALS: {
          if ("layout/activity_patient_vitals_0".equals(tag)) {
            return new VitalsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_patient_vitals is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMINDER: {
          if ("layout/activity_reminder_0".equals(tag)) {
            return new ReminderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUNDDETAIL: {
          if ("layout/activity_round_detail_0".equals(tag)) {
            return new CreateRoundBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_round_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULEDETAIL: {
          if ("layout/activity_schedule_detail_0".equals(tag)) {
            return new CreateAppointmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTELEHEALTHINVITE: {
          if ("layout/activity_telehealth_invite_0".equals(tag)) {
            return new DemographicsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_telehealth_invite is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, so an unknown id is signaled by
    // null rather than an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a null tag throws, just as in the single-view
      // version.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. For any layout id, known or not, a tagged first view still leads
      // to the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag "layout/<name>_0" back into the layout's id; 0 when it names no layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // The tag is cut by fixed counts: 7 characters for the layout/ prefix and 2 for the suffix. So
    // layout/activity_reminder_0 becomes activity_reminder, which is then read by reflection as a
    // static int field of R.layout. Any two trailing characters are dropped, not only _0.
    try {
      return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * The property ids are plain numbers here (there is no BR class), so none has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
