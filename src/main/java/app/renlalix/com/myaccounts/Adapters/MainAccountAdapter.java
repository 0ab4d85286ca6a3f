package app.renlalix.com.myaccounts.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.MyFragment2;
import app.renlalix.com.myaccounts.R;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

/**
 * The accounts of a category with their balances, the search text highlighted in the names; remove
 * deletes the account and its entries.
 */
public class MainAccountAdapter extends SelectableAdapter<AccountItem> {
    private String searchText = "";
    private String currencyName;

    public MainAccountAdapter(Context context, ArrayList<AccountItem> items, int currencyId, String currencyName) {
        super(context, R.layout.item_main_account, R.id.txtv_accnt_name, items);
        this.currencyName = currencyName;
    }

    public MainAccountAdapter(Context context, ArrayList<AccountItem> items, String searchText, int currencyId, String currencyName) {
        this(context, items, currencyId, currencyName);
        this.searchText = searchText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        AccountItem item = getItem(position);
        TextView txtv_accnt_name = view.findViewById(R.id.txtv_accnt_name);
        if (searchText.length() > 0) {
            MyFragment2.setSearchTextHighlightSimpleHtml(txtv_accnt_name, item.getAccount_name(), searchText);
        } else {
            txtv_accnt_name.setText(item.getAccount_name());
        }
        double balance = item.getBalance();
        DecimalFormat formatter = new DecimalFormat("###,###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String phrase = "";
        if (balance > 0) {
            phrase = SharedPrefrenceManager.getDebitPhrase(getContext()) + ": ";
        } else if (balance < 0) {
            phrase = SharedPrefrenceManager.getCreditPhrase(getContext()) + ": ";
        }
        ((TextView) view.findViewById(R.id.txtv_balance)).setText(phrase + formatter.format(Math.abs(balance)));
        TextView txtv_currency = view.findViewById(R.id.txtv_currency);
        txtv_currency.setText(SharedPrefrenceManager.getCurrencySetting(getContext()) ? "(" + currencyName + ")" : "");
        showSelection(view, position);
        return view;
    }

    @Override
    public void remove(AccountItem item) {
        SQLdataHelper.getInstance().deleteMainAccount(item.getAccount_no());
        super.remove(item);
    }
}
