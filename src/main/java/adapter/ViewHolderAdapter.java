/*
 * Adapts an Object array to rows of one fixed layout that holds a text view and an icon view. A
 * newly inflated row gets an ItemHolder with both views looked up once and stored as the row's
 * tag, and a recycled row reuses that tag, so bindView only sets values. After binding, a subclass
 * may return a click listener for the item, which is then attached to the row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.mobileemr.R;

/**
 * List adapter for one-line rows; the row's text and icon views are kept in an ItemHolder.
 */
public abstract class ViewHolderAdapter extends ArrayAdapter<Object> {

    public static class ItemHolder {
        public TextView text;
        public ImageView icon;
    }

    public ViewHolderAdapter(Context context, Object[] items) {
        super(context, 0, items);
    }

    protected abstract void bindView(Object item, ItemHolder holder);

    /**
     * The listener of an item's row; rows without one are not clickable.
     */
    protected View.OnClickListener onCreateClickListener(Object item) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_holder, parent, false);
            ItemHolder holder = new ItemHolder();
            holder.text = view.findViewById(R.id.holder_text);
            holder.icon = view.findViewById(R.id.holder_icon);
            view.setTag(holder);
        }
        Object item = getItem(position);
        // The cast relies on convertView being a row this adapter inflated, whose tag was set to
        // an ItemHolder when it was created.
        bindView(item, (ItemHolder) view.getTag());
        View.OnClickListener listener = onCreateClickListener(item);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }
}
