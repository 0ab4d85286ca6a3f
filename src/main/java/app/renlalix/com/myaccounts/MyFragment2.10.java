package app.renlalix.com.myaccounts;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Balance;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Observer;

/**
 * Shows one category's accounts and their totals. Every refresh reads the fragment arguments
 * EXTRA_MESSAGE_CAT_NO, EXTRA_MESSAGE_CURRENCY_ID and EXTRA_MESSAGE_CURRENCY_NAME, so the fragment
 * must be created with them set.
 */
public class MyFragment2 extends Fragment implements Observer {

    private CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    int catNo;
    SQLdataHelper mysqlHelper;
    public ListView listv_main_account;
    TextView txtv_credit, txtv_debit, txtv_balnc;
    MainAccountAdapter accountAdapter;
    TextView txtv_2;
    ArrayList<AccountItem> accountItems, totalAccountItems;
    Balance balance;

    /**
     * Indefinite snackbar, which stays until its action button is tapped.
     */
    private void showSnackbar() {
        snackbar = Snackbar
                .make(coordinatorLayout, "نرجوا تعيل الانترنت ليتم مزامنة البيانات", Snackbar.LENGTH_INDEFINITE)
                .setAction("إلغاء", new View.OnClickListener() {
                    // The listener is empty but not null; the action button only appears with a
                    // listener, and tapping it dismisses the snackbar.
                    @Override
                    public void onClick(View view) {

                    }
                });
        // Changing action button text color
        snackbar.setActionTextColor(Color.WHITE);
        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        if(!snackbar.isShown())
        snackbar.show();
    }

    /**
     * The local variable hides the field, so the field still refers to any earlier snackbar after
     * this call.
     */
    private void showSnackbar(String string) {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, string, Snackbar.LENGTH_INDEFINITE)
                .setAction("إخفاء", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // Changing action button text color
        snackbar.setActionTextColor(Color.WHITE);
        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }

    private void showToastMessage(String string) {
        Toast toast = Toast.makeText(getContext(), string, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced for the currency setting.
     */
    private void upDateTotalBalance() {

        if (!(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()))) {

            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            // Debit comes back signed negative and is negated for display. Zero is kept apart
            // because negating 0.0 yields -0.0, which can print with a minus sign.
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit()));
            }

            // Credit and signed debit sum to the net balance, e.g. 500 + (-200) = 300 takes the
            // first label, and 100 + (-250) = -150 is shown as 150 with the second label.
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
            }

        }else {
            // In currency mode the category comes from the arguments, not from catNo, so both must
            // name the same category.
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit()));
            }
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1) +" "+ getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total)  + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            }

        }

    }

    /**
     * Same as upDateTotalBalance() but totals only the rows matching filterName.
     */
    private void upDateTotalBalance(String filterName) {

        if (!(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()))) {

            balance = mysqlHelper.getSummaryBalance2(catNo, filterName);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit()));
            }

            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
            }

        }else {
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"),
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), filterName);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0.0) {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit() * -1));
            } else {
                txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit()));
            }
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0) {
                txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else if (total < 0) {
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1) +" "+ getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total)  + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            }

        }

    }

    /**
     * Always uses the currency query and appends the currency name, whatever the stored currency
     * setting is.
     */
    private void upDateTotalBalance_hold() {

        balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
        txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
        if (balance.getDebit() != 0.0) {
            txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit() * -1));
        } else {
            txtv_debit.setText("لـه: " + getFormatedNumber((double) balance.getDebit()));
        }
        double total = balance.getCredit() + balance.getDebit();
        if (total > 0) {
            txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
        } else if (total < 0) {
            txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
        } else {
            txtv_balnc.setText("الرصيد: " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
        }
    }

    /**
     * Rebuilds the adapter from a fresh query on every call and then updates the three totals and
     * the count label.
     */
    private void updateListViewAdapter() {

        /*******************no currencies************************/
        if (!(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()))) {

            // valueOf throws IllegalArgumentException if getOrderType() returns a name that is not
            // an ORDER_TYPE constant.
            accountItems = mysqlHelper.getAccountsList_Category3_noCurrency(catNo, Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            // The adapter gets the currency id and name from the arguments even in no-currency
            // mode, so getArguments() must not be null here either.
            accountAdapter = new MainAccountAdapter(getActivity(), accountItems,
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),
                    getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            listv_main_account.setAdapter(accountAdapter);

            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            // Unlike upDateTotalBalance(), only a negative debit is flipped. A positive value is
            // shown as stored, and zero skips negation, so no -0.0 appears.
            if (balance.getDebit() < 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber((double) balance.getDebit() * -1));
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber((double) balance.getDebit()));
            }

            double total = balance.getCredit() + balance.getDebit();

            if (total > 0) {
                txtv_balnc.setText("الرصيد " + getDebitPhrase() + " : " + getFormatedNumber(total));
            } else if (total < 0) {
                // total is made positive here so the formatted amount carries no minus sign. The
                // label already says which side holds the balance.
                total = total * -1;
                txtv_balnc.setText("الرصيد " + getCreditPhrase() + " : " + getFormatedNumber(total));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
            }

        }else {
            /*******************with currencies************************/
            accountItems = mysqlHelper.getAccountsList_Category3(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID") , Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            accountAdapter = new MainAccountAdapter(getActivity(), accountItems,
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),
                    getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            listv_main_account.setAdapter(accountAdapter);

            // The list query above uses catNo while this total uses the category argument, so the
            // two must agree or the list and totals describe different categories.
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
            txtv_credit.setText(getDebitPhrase() + ": " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() < 0) {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber((double) balance.getDebit() * -1));
            } else {
                txtv_debit.setText(getCreditPhrase() + ": " + getFormatedNumber((double) balance.getDebit()));
            }

            double total = balance.getCredit() + balance.getDebit();

            if (total > 0) {
                txtv_balnc.setText("الرصيد " + getDebitPhrase() + " : " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else if (total < 0) {
                total = total * -1;
                txtv_balnc.setText("الرصيد " + getCreditPhrase() + " : " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            } else {
                txtv_balnc.setText("الرصيد: " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            }

        }

        // The count is the size of the filtered list just loaded, not of totalAccountItems.
        txtv_2.setText(getAccountCoounts(accountItems.size()));

    }


}
