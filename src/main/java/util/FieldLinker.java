package util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Moves the focus from one field to the next once the first holds as many characters as its
 * maximum length allows.
 */
public class FieldLinker implements TextWatcher {

    private final EditText from;
    private final EditText to;

    public FieldLinker(EditText from, EditText to) {
        this.from = from;
        this.to = to;
        from.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (InputFilter filter : from.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter && from.hasFocus()
                    && s.length() >= ((InputFilter.LengthFilter) filter).getMax()) {
                to.requestFocus();
            }
        }
    }
}
