package adapters;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text binding adapter the binding classes call: the runtime's TextViewBindingAdapter
 * (setText, getTextString, setTextWatcher) under the name they use.
 */
public class TextBindingAdapter extends TextViewBindingAdapter {
}
