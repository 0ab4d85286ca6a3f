package app.renlalix.com.myaccounts.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.CategoryItem;

/**
 * The categories with their account counts; remove deletes the category, its accounts and their
 * entries.
 */
public class CategoryAdapter extends SelectableAdapter<CategoryItem> {

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CategoryItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getCatName());
        ((TextView) view.findViewById(android.R.id.text2)).setText("عدد الحسابات: " + item.getAccountCount());
        showSelection(view, position);
        return view;
    }

    @Override
    public void remove(CategoryItem item) {
        SQLdataHelper.getInstance().deleteCategory(item.getCatNo());
        super.remove(item);
    }
}
