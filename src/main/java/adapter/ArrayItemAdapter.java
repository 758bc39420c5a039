/*
 * Adapts an Object array to list rows: getView reuses a recycled row or inflates the subclass's
 * layout, then passes the item and the row to the subclass's bindView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * List adapter whose rows are inflated from one layout and bound by the subclass.
 */
public abstract class ArrayItemAdapter extends ArrayAdapter<Object> {

    public ArrayItemAdapter(Context context, Object[] items) {
        super(context, 0, items);
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(Object item, View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back as is, so bindView must overwrite everything the previous item
        // set on it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(getLayoutId(), parent, false);
        bindView(getItem(position), view);
        return view;
    }
}
