/*
 * Declares the vitals view holder. Labels, text inputs, layout rows and three radio buttons with
 * matching icons are public final fields, assigned once in the constructor. The vitals history and
 * position model objects are kept in protected fields, which subclasses set through the two
 * abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.vitals.PositionItem;
import com.selnenix.mobileemr.model.patient.vitals.VitalsHistory;

/**
 * Extends ViewDataBinding, so a subclass supplies executeBindings and the other binding hooks that
 * fill these views from the two models.
 */
public abstract class VitalsBinding extends ViewDataBinding {
    public final LinearLayout heightLayout;
    public final LinearLayout weightLayout;
    public final LinearLayout bmiLayout;
    public final TextView heightLabel;
    /**
     * Height, weight, pulse and notes are the only inputs held as EditText.
     */
    public final EditText heightInput;
    public final LinearLayout heightUnitLayout;
    public final TextView heightUnitLabel;
    public final EditText weightInput;
    public final LinearLayout temperatureLayout;
    /**
     * Fahrenheit, Celsius and Kelvin each have a RadioButton paired with an ImageView.
     */
    public final RadioButton fahrenheitButton;
    public final ImageView fahrenheitIcon;
    public final RadioButton celsiusButton;
    public final ImageView celsiusIcon;
    public final RadioButton kelvinButton;
    public final ImageView kelvinIcon;
    public final LinearLayout scaleLayout;
    public final TextView bmiValueLabel;
    public final TextView bpLabel;
    public final EditText pulseInput;
    public final TextView pulseLabel;
    public final TextView respLabel;
    public final TextView spo2Label;
    public final TextView tempLabel;
    public final TextView weightLabel;
    public final TextView bmiLabel;
    public final EditText notesInput;
    public final TextView notesLabel;
    public final LinearLayout notesLayout;
    /**
     * Protected so that subclasses can store the value given to setVitalsHistory; nothing in this
     * class reads it.
     */
    protected VitalsHistory vitalsHistory;
    protected PositionItem position;

    /**
     * Takes the twenty-eight views in a fixed order and stores each in the field of the same name.
     * The order must be kept exactly, since many parameters share a type and a swapped pair would
     * still compile.
     */
    protected VitalsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout heightLayout0, LinearLayout weightLayout0, LinearLayout bmiLayout0, TextView heightLabel0, EditText heightInput0, LinearLayout heightUnitLayout0, TextView heightUnitLabel0, EditText weightInput0, LinearLayout temperatureLayout0, RadioButton fahrenheitButton0, ImageView fahrenheitIcon0, RadioButton celsiusButton0, ImageView celsiusIcon0, RadioButton kelvinButton0, ImageView kelvinIcon0, LinearLayout scaleLayout0, TextView bmiValueLabel0, TextView bpLabel0, EditText pulseInput0, TextView pulseLabel0, TextView respLabel0, TextView spo2Label0, TextView tempLabel0, TextView weightLabel0, TextView bmiLabel0, EditText notesInput0, TextView notesLabel0, LinearLayout notesLayout0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heightLayout = heightLayout0;
        this.weightLayout = weightLayout0;
        this.bmiLayout = bmiLayout0;
        this.heightLabel = heightLabel0;
        this.heightInput = heightInput0;
        this.heightUnitLayout = heightUnitLayout0;
        this.heightUnitLabel = heightUnitLabel0;
        this.weightInput = weightInput0;
        this.temperatureLayout = temperatureLayout0;
        this.fahrenheitButton = fahrenheitButton0;
        this.fahrenheitIcon = fahrenheitIcon0;
        this.celsiusButton = celsiusButton0;
        this.celsiusIcon = celsiusIcon0;
        this.kelvinButton = kelvinButton0;
        this.kelvinIcon = kelvinIcon0;
        this.scaleLayout = scaleLayout0;
        this.bmiValueLabel = bmiValueLabel0;
        this.bpLabel = bpLabel0;
        this.pulseInput = pulseInput0;
        this.pulseLabel = pulseLabel0;
        this.respLabel = respLabel0;
        this.spo2Label = spo2Label0;
        this.tempLabel = tempLabel0;
        this.weightLabel = weightLabel0;
        this.bmiLabel = bmiLabel0;
        this.notesInput = notesInput0;
        this.notesLabel = notesLabel0;
        this.notesLayout = notesLayout0;
    }
    /**
     * Both setters are left to subclasses, which store the model and arrange the view refresh.
     */
    public abstract void setVitalsHistory(VitalsHistory vitalsHistory);
    public abstract void setPosition(PositionItem position);
}
