/*
 * Fills a vitals screen from two observed objects: a VitalsHistory registered as local field 0 and
 * a PositionItem registered as local field 1. Only the views whose inputs changed are rewritten.
 * Property changes on either object arrive through onFieldChange, and each one sets a single bit
 * in mDirtyFlags. The setters set 0x1 or 0x2, and invalidateAll sets 0x10000, a bit that every
 * mask contains. executeBindings snapshots and clears the mask, builds display text through
 * StringFormatter and Html.fromHtml, and then writes each view whose mask overlaps the snapshot.
 * No listener here copies view edits back into either object.
 */
package app.binding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.vitals.PositionItem;
import com.selnenix.mobileemr.model.patient.vitals.VitalsHistory;

import util.StringFormatter;

public class VitalsBindingImpl extends VitalsBinding  {

    /**
     * Maps thirteen layout ids to slots 17 to 29 of the 30-slot bindings array. The other slots
     * hold the seventeen bound views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vitalsList, 17);
        sViewsWithIds.put(R.id.vitalsLayout, 18);
        sViewsWithIds.put(R.id.widgetsLayout, 19);
        sViewsWithIds.put(R.id.tempLayout, 20);
        sViewsWithIds.put(R.id.rbFahr, 21);
        sViewsWithIds.put(R.id.iconFahr, 22);
        sViewsWithIds.put(R.id.rbCel, 23);
        sViewsWithIds.put(R.id.iconCel, 24);
        sViewsWithIds.put(R.id.rbKel, 25);
        sViewsWithIds.put(R.id.iconKel, 26);
        sViewsWithIds.put(R.id.heightLayout, 27);
        sViewsWithIds.put(R.id.weightHint, 28);
        sViewsWithIds.put(R.id.bmiLayout, 29);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The root and an inner container are kept only so their tags can be cleared; executeBindings
     * writes nothing to them.
     */
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * mapBindings fills the 30-slot array from the root. The private constructor then casts the
     * slots to the view types the superclass expects.
     */
    public VitalsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }
    private VitalsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two registrations: id 0 for VitalsHistory and id
        // 1 for PositionItem. The casts follow VitalsBinding's constructor parameter order, so a
        // slot holding a different view type fails with ClassCastException here.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.spo2Label.setTag(null);
        this.weightInput.setTag(null);
        this.respLabel.setTag(null);
        this.pulseInput.setTag(null);
        this.bpLabel.setTag(null);
        this.bmiValueLabel.setTag(null);
        this.heightInput.setTag(null);
        this.notesLabel.setTag(null);
        this.heightLabel.setTag(null);
        this.pulseLabel.setTag(null);
        this.heightUnitLabel.setTag(null);
        this.tempLabel.setTag(null);
        this.bmiLabel.setTag(null);
        this.notesInput.setTag(null);
        this.weightLabel.setTag(null);
        // Links the root to this binding. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the mask to 0x10000 alone. Because that bit is part of every mask, the next pass
     * recomputes and rewrites every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Id 124 goes to setVitalsHistory and id 69 goes to setPosition. Any other id returns false. A
     * value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (124 == variableId) {
            setVitalsHistory((VitalsHistory) variable);
        } else if (69 == variableId) {
            setPosition((PositionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * True between any change and the next executeBindings, which zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by registration slot. The two objects use separate bit ranges, so a change in one
     * never recomputes the views fed by the other.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVitalsHistory((VitalsHistory) variable, fieldId);
            case 1 :
                return onChangePositionItem((PositionItem) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeVitalsHistory(VitalsHistory vitalsHistory, int fieldId) {
        // A whole-history change sets 0x1, which every VitalsHistory-backed mask contains, so all
        // of those views refresh.
        if (fieldId == 0) { // whole object
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) { // encounter_date_time
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 41) { // height_primary_unit
            // Height has two parts. A change to either one (bit 0x8 or 0x10) hits mask 0x10019, so
            // both parts are reread and formatted together.
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 42) { // height_secondary_unit
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 126) { // weight_primary_unit
            // Weight works the same way: bits 0x20 and 0x40 both feed mask 0x10061.
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 127) { // weight_secondary_unit
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 119) { // temperature
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 125) { // waist_circum
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 6) { // body_fat
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 60) { // o2saturation
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 90) { // respirations
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePositionItem(PositionItem positionItem, int fieldId) {
        // A whole-position change sets 0x2, which every position mask contains.
        if (fieldId == 0) { // whole object
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 118) { // systolic
            // The systolic and diastolic bits (0x1000 and 0x2000) both hit mask 0x13002, so the
            // pressure text is always rebuilt from both values.
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 22) { // diastolic
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 4) { // beats_per_minute
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 92) { // rhythm_code_desc
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVitalsHistory(@Nullable VitalsHistory VitalsHistory) {
        // Re-registers slot 0 on the new object before storing it, so callbacks for the previous
        // history stop. It then sets 0x1, announces id 124 and requests a rebind.
        updateRegistration(0, VitalsHistory);
        this.vitalsHistory = VitalsHistory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable PositionItem Position) {
        // Same sequence for the position: registration slot 1, bit 0x2, notification id 69.
        updateRegistration(1, Position);
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the mask under the lock, so changes made during this pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field: vitalsHistory
        VitalsHistory vitalsHistory = this.vitalsHistory;
        // field: position
        PositionItem position = this.position;
        Spanned vitalsHistoryTemperatureSpanned = null;
        java.lang.String vitalsHistoryWaistCircumText = null;
        Spanned vitalsHistoryWaistCircumSpanned = null;
        java.lang.String vitalsHistoryHeightText = null;
        java.lang.String vitalsHistoryEncounterDateTime = null;
        java.lang.String vitalsHistoryWeightText = null;
        java.lang.String vitalsHistoryO2saturationText = null;
        Spanned vitalsHistoryO2saturationSpanned = null;
        java.lang.String vitalsHistoryRespirationsText = null;
        Spanned vitalsHistoryRespirationsSpanned = null;
        java.lang.String vitalsHistoryBodyFatText = null;
        Spanned vitalsHistoryBodyFatSpanned = null;
        java.lang.String positionBeatsPerMinuteText = null;
        java.lang.String positionRhythmCodeDesc = null;
        java.lang.String positionBloodPressureText = null;

        // The first group reads only VitalsHistory. Its mask covers 0x1, the field bits 0x4 to
        // 0x800 and the full-refresh bit, but none of the position bits.
        if ((dirtyFlags & 0x10ffdL) != 0) {
            // The temperature goes through StringFormatter.format with a °F suffix wrapped in a
            // coloured font tag, and Html.fromHtml turns that markup into styled text. Without a
            // history, null is passed to the formatter.
            if ((dirtyFlags & 0x10081L) != 0) {
                // read Html.fromHtml(StringFormatter.format("%s <font color=#0072cb>°F</font>",vitalsHistory.temperature))
                vitalsHistoryTemperatureSpanned = Html.fromHtml(StringFormatter.format("%s <font color=#0072cb>°F</font>", vitalsHistory != null ? vitalsHistory.getTemperature() : null));
            }
            if ((dirtyFlags & 0x10101L) != 0) {
                // read vitalsHistory.waist_circum
                java.lang.String vitalsHistoryWaistCircum = vitalsHistory != null ? vitalsHistory.getWaist_circum() : null;
                // One read of waist_circum produces two values, a styled string with an inch
                // suffix and a plain one, which go to two different views.
                java.lang.String vitalsHistoryWaistCircumHtml = StringFormatter.format("%s <font color=#0072cb>in</font>", vitalsHistoryWaistCircum);
                vitalsHistoryWaistCircumText = StringFormatter.format("%s", vitalsHistoryWaistCircum);
                vitalsHistoryWaistCircumSpanned = Html.fromHtml(vitalsHistoryWaistCircumHtml);
            }
            if ((dirtyFlags & 0x10019L) != 0) {
                // read StringFormatter.formatHeight(vitalsHistory.height_primary_unit,vitalsHistory.height_secondary_unit,"")
                java.lang.String vitalsHistoryHeightPrimaryUnit = null;
                java.lang.String vitalsHistoryHeightSecondaryUnit = null;
                if (vitalsHistory != null) {
                    vitalsHistoryHeightPrimaryUnit = vitalsHistory.getHeight_primary_unit();
                    vitalsHistoryHeightSecondaryUnit = vitalsHistory.getHeight_secondary_unit();
                }
                // Both height parts stay null when no history is bound. formatHeight combines
                // them, with an empty third argument.
                vitalsHistoryHeightText = StringFormatter.formatHeight(vitalsHistoryHeightPrimaryUnit, vitalsHistoryHeightSecondaryUnit, "");
            }
            // The encounter date is read only when a history is present. Otherwise it stays null
            // and the view gets null text.
            if ((dirtyFlags & 0x10005L) != 0 && vitalsHistory != null) {
                // read vitalsHistory.encounter_date_time
                vitalsHistoryEncounterDateTime = vitalsHistory.getEncounter_date_time();
            }
            if ((dirtyFlags & 0x10061L) != 0) {
                // read StringFormatter.formatWeight(vitalsHistory.weight_primary_unit,vitalsHistory.weight_secondary_unit)
                java.lang.String vitalsHistoryWeightPrimaryUnit = null;
                java.lang.String vitalsHistoryWeightSecondaryUnit = null;
                if (vitalsHistory != null) {
                    vitalsHistoryWeightPrimaryUnit = vitalsHistory.getWeight_primary_unit();
                    vitalsHistoryWeightSecondaryUnit = vitalsHistory.getWeight_secondary_unit();
                }
                // Both weight parts stay null without a history. formatWeight decides how they
                // combine.
                vitalsHistoryWeightText = StringFormatter.formatWeight(vitalsHistoryWeightPrimaryUnit, vitalsHistoryWeightSecondaryUnit);
            }
            if ((dirtyFlags & 0x10401L) != 0) {
                // read vitalsHistory.o2saturation
                java.lang.String vitalsHistoryO2saturation = vitalsHistory != null ? vitalsHistory.getO2saturation() : null;
                vitalsHistoryO2saturationText = StringFormatter.format("%s", vitalsHistoryO2saturation);
                // Same two-output pattern as waist circumference: the plain text and the styled
                // text with a coloured suffix feed different views.
                vitalsHistoryO2saturationSpanned = Html.fromHtml(StringFormatter.format("%s <font color=#0072cb>%%</font>", vitalsHistoryO2saturation));
            }
            if ((dirtyFlags & 0x10801L) != 0) {
                // read vitalsHistory.respirations
                java.lang.String vitalsHistoryRespirations = vitalsHistory != null ? vitalsHistory.getRespirations() : null;
                // Respirations get a breaths-per-minute suffix in the styled form.
                java.lang.String vitalsHistoryRespirationsHtml = StringFormatter.format("%s <font color=#0072cb>(Breaths/Minute)</font>", vitalsHistoryRespirations);
                vitalsHistoryRespirationsText = StringFormatter.format("%s", vitalsHistoryRespirations);
                vitalsHistoryRespirationsSpanned = Html.fromHtml(vitalsHistoryRespirationsHtml);
            }
            if ((dirtyFlags & 0x10201L) != 0) {
                // read vitalsHistory.body_fat
                java.lang.String vitalsHistoryBodyFat = vitalsHistory != null ? vitalsHistory.getBody_fat() : null;
                // Body fat also produces plain and styled forms from a single read.
                vitalsHistoryBodyFatText = StringFormatter.format("%s", vitalsHistoryBodyFat);
                vitalsHistoryBodyFatSpanned = Html.fromHtml(StringFormatter.format("%s <font color=#0072cb>%%</font>", vitalsHistoryBodyFat));
            }
        }
        // The second group reads only PositionItem. Its mask is the position whole-object bit, its
        // four field bits and the full-refresh bit.
        if ((dirtyFlags & 0x1f002L) != 0) {
            if ((dirtyFlags & 0x14002L) != 0) {
                // read position.beats_per_minute
                java.lang.String positionBeatsPerMinute = position != null ? position.getBeats_per_minute() : null;
                // Beats per minute gets a " BPM" suffix through the formatter.
                positionBeatsPerMinuteText = StringFormatter.format("%s BPM", positionBeatsPerMinute);
            }
            // The rhythm description is taken as is, and only when a position is bound; otherwise
            // it is null.
            if ((dirtyFlags & 0x18002L) != 0 && position != null) {
                // read position.rhythm_code_desc
                positionRhythmCodeDesc = position.getRhythm_code_desc();
            }
            if ((dirtyFlags & 0x13002L) != 0) {
                // read position.systolic
                java.lang.String positionSystolic = null;
                // read position.diastolic
                java.lang.String positionDiastolic = null;
                // Both pressure parts stay null without a position. They are joined as systolic,
                // then diastolic, with an mmHg suffix.
                if (position != null) {
                    positionDiastolic = position.getDiastolic();
                    positionSystolic = position.getSystolic();
                }
                // read StringFormatter.format("%s/%s mmHg",position.systolic,position.diastolic)
                positionBloodPressureText = StringFormatter.format("%s/%s mmHg", positionSystolic, positionDiastolic);
            }
        }
        // Each write uses the same mask that guarded its value, so a view is touched only when its
        // value was recomputed in this pass. For example, an o2saturation change (0x400) rewrites
        // spo2Label with the styled text and weightInput with the plain text.
        if ((dirtyFlags & 0x10401L) != 0) {
            TextViewBindingAdapter.setText(this.spo2Label, vitalsHistoryO2saturationSpanned);
            TextViewBindingAdapter.setText(this.weightInput, vitalsHistoryO2saturationText);
        }
        if ((dirtyFlags & 0x10801L) != 0) {
            TextViewBindingAdapter.setText(this.respLabel, vitalsHistoryRespirationsSpanned);
            TextViewBindingAdapter.setText(this.pulseInput, vitalsHistoryRespirationsText);
        }
        // A beats_per_minute change (0x4000) does not match 0x13002, so the pressure view is left
        // as it was.
        if ((dirtyFlags & 0x13002L) != 0) {
            TextViewBindingAdapter.setText(this.bpLabel, positionBloodPressureText);
        }
        if ((dirtyFlags & 0x10201L) != 0) {
            TextViewBindingAdapter.setText(this.bmiValueLabel, vitalsHistoryBodyFatSpanned);
            TextViewBindingAdapter.setText(this.heightInput, vitalsHistoryBodyFatText);
        }
        // notesLabel receives the encounter date string.
        if ((dirtyFlags & 0x10005L) != 0) {
            TextViewBindingAdapter.setText(this.notesLabel, vitalsHistoryEncounterDateTime);
        }
        if ((dirtyFlags & 0x10019L) != 0) {
            TextViewBindingAdapter.setText(this.heightLabel, vitalsHistoryHeightText);
        }
        // pulseLabel shows the beats-per-minute text, which a rhythm change alone does not touch.
        if ((dirtyFlags & 0x14002L) != 0) {
            TextViewBindingAdapter.setText(this.pulseLabel, positionBeatsPerMinuteText);
        }
        // heightUnitLabel receives the rhythm description.
        if ((dirtyFlags & 0x18002L) != 0) {
            TextViewBindingAdapter.setText(this.heightUnitLabel, positionRhythmCodeDesc);
        }
        if ((dirtyFlags & 0x10081L) != 0) {
            TextViewBindingAdapter.setText(this.tempLabel, vitalsHistoryTemperatureSpanned);
        }
        // bmiLabel gets the styled waist value and notesInput gets the plain one.
        if ((dirtyFlags & 0x10101L) != 0) {
            TextViewBindingAdapter.setText(this.bmiLabel, vitalsHistoryWaistCircumSpanned);
            TextViewBindingAdapter.setText(this.notesInput, vitalsHistoryWaistCircumText);
        }
        // weightLabel shows formatWeight's combined weight text.
        if ((dirtyFlags & 0x10061L) != 0) {
            TextViewBindingAdapter.setText(this.weightLabel, vitalsHistoryWeightText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vitalsHistory
        flag 1 (0x2L): position
        flag 2 (0x4L): vitalsHistory.encounter_date_time
        flag 3 (0x8L): vitalsHistory.height_primary_unit
        flag 4 (0x10L): vitalsHistory.height_secondary_unit
        flag 5 (0x20L): vitalsHistory.weight_primary_unit
        flag 6 (0x40L): vitalsHistory.weight_secondary_unit
        flag 7 (0x80L): vitalsHistory.temperature
        flag 8 (0x100L): vitalsHistory.waist_circum
        flag 9 (0x200L): vitalsHistory.body_fat
        flag 10 (0x400L): vitalsHistory.o2saturation
        flag 11 (0x800L): vitalsHistory.respirations
        flag 12 (0x1000L): position.systolic
        flag 13 (0x2000L): position.diastolic
        flag 14 (0x4000L): position.beats_per_minute
        flag 15 (0x8000L): position.rhythm_code_desc
        flag 16 (0x10000L): null
    flag mapping end*/
}
