/*
 * Lets the user edit the server parameter string and the interactions toggle, both kept in the
 * private SharedPreferences file named by R.string.ASSETS_DIR. Every text change is written at
 * once and is followed by a call to AppGlobals.setActiveEndpoint. The switch stores Y or N on each
 * change. A fixed version label is also shown.
 */
package com.selnenix.mobileemr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.StringFormatter;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final SharedPreferences prefs = getSharedPreferences(getString(R.string.ASSETS_DIR), Context.MODE_PRIVATE);

        String url = prefs.getString("PARAMS","");

        final EditText urlText = findViewById(R.id.settingsUrlText);

        urlText.setText(url);
        // Puts the cursor at the end of the loaded text.
        urlText.setSelection(urlText.getText().length());

        urlText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                SharedPreferences.Editor edit = prefs.edit();

                // Saved on every keystroke, including partly typed values. apply writes in the
                // background.
                edit.putString("PARAMS", urlText.getText().toString());

                edit.apply();

                AppGlobals.setActiveEndpoint(SettingsActivity.this);
            }


        });

        final Switch showInteractions = findViewById(R.id.showInteractSwitch);

        // A missing value counts as Y. Only a stored N unchecks the switch; otherwise its state
        // comes from the layout.
        String showInteractsString = prefs.getString("SHOW_INTERACTIONS", "Y");

        if("N".equals(showInteractsString)){
            showInteractions.setChecked(false);
        }

        // Attached after the initial setChecked, so loading the stored value does not write it
        // back.
        showInteractions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                SharedPreferences.Editor edit = prefs.edit();

                if (isChecked) {
                    edit.putString("SHOW_INTERACTIONS", "Y");
                } else {
                    edit.putString("SHOW_INTERACTIONS", "N");
                }
                edit.apply();
            }
        });

        TextView versionText = findViewById(R.id.versionTextView);

        versionText.setText(StringFormatter.format("Version: %s (%s)", "1.5.4", Integer.toString(226)));

    }
}
