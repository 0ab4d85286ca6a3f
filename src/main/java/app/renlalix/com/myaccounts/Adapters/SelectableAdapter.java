package app.renlalix.com.myaccounts.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.renlalix.com.myaccounts.R;

/**
 * The rows that the lists' contextual action mode has checked, shown highlighted. getItemId is the
 * position (ArrayAdapter's), which the screens use as a list index.
 */
public class SelectableAdapter<T> extends ArrayAdapter<T> {
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public SelectableAdapter(Context context, int resource, int textViewResourceId, ArrayList<T> items) {
        super(context, resource, textViewResourceId, items);
    }

    void showSelection(View view, int position) {
        view.setBackgroundResource(mSelectedItemsIds.get(position) ? R.color.selected_row : android.R.color.transparent);
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, true);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
}
