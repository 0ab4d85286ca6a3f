package app.renlalix.com.myaccounts.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.CurrencyItem;

/**
 * The currencies with their entry counts; remove deletes the currency and its entries.
 */
public class CurrencyAdapter extends SelectableAdapter<CurrencyItem> {

    public CurrencyAdapter(Context context, ArrayList<CurrencyItem> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CurrencyItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getC_name());
        ((TextView) view.findViewById(android.R.id.text2)).setText("عدد العمليات: " + item.getC_count());
        showSelection(view, position);
        return view;
    }

    @Override
    public void remove(CurrencyItem item) {
        SQLdataHelper.getInstance().deleteCurrency(item.getC_id());
        super.remove(item);
    }
}
