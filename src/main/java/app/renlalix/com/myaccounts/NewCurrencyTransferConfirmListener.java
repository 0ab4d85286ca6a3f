/*
 * Handles the Yes button of the prompt that NewCurrencyTransferListener shows when the typed
 * target account is not found. It takes the form's views and the selected date from that parent,
 * then parses and validates the amount and fields at click time. It finds or creates the target
 * account in the activity's category and writes a linked pair of transfer rows under a currency
 * id. The activity then switches to that currency before the list and total are refreshed and the
 * form is closed.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import app.renlalix.com.myaccounts.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Positive handler of the confirmation from NewCurrencyTransferListener. It creates the missing target
 * account, then records the transfer in the chosen currency.
 */
class NewCurrencyTransferConfirmListener
        implements DialogInterface.OnClickListener {
    /**
     * Activity that owns the form dialog, the amount field, the database helper and the account
     * and currency state read and changed here.
     */
    final ActivityAccntDetails activity;
    final AutoCompleteTextView txtv_to_accnt;
    final AutoCompleteTextView txtv_from_accnt;
    final AutoCompleteTextView txtv_details;
    final EditText txtv_accnt_date;
    /**
     * Shared with the parent listener; element 0 is the date string stored on both transfer rows
     * and on any newly created account.
     */
    final String[] seleccted_date;

    /**
     * Only references are copied, so the views and the date array are read when the button is
     * pressed and reflect the user's latest input.
     */
    NewCurrencyTransferConfirmListener(NewCurrencyTransferListener parent) {
        activity = parent.activity;
        txtv_to_accnt = parent.txtv_to_accnt;
        txtv_from_accnt = parent.txtv_from_accnt;
        txtv_details = parent.txtv_details;
        txtv_accnt_date = parent.txtv_accnt_date;
        seleccted_date = parent.seleccted_date;
    }

    public void onClick(DialogInterface dialog, int which) {
        double amount = 0.0;

        NumberFormat fmt = NumberFormat.getInstance(Locale.ENGLISH);
        // Commas are dropped and the text is parsed in English format, so "1,250.5" gives 1250.5.
        // A failed parse leaves amount at 0.0.
        String value = activity.txtv_amount.getText().toString().replace(",", "");
        try {
            amount = fmt.parse(value).doubleValue();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<Boolean> listValidate = new ArrayList<>();
        // flag only chooses the inline error on the amount field; the list entry below re-checks
        // the trimmed text.
        boolean flag = activity.isNumber(activity.txtv_amount.getText().toString());
        if (activity.txtv_amount.getText().toString().length() <= 0) {
            activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
        } else if (!flag) {
            activity.txtv_amount.setError("يوجد خطأ في المبلغ");
        }
        // Five checks, in order: amount, source account, target account, details, date. The
        // details field is checked with false, the others with true.
        listValidate.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
        listValidate.add(activity.checkOther(txtv_from_accnt, true));
        listValidate.add(activity.checkOther(txtv_to_accnt, true));
        listValidate.add(activity.checkOther(txtv_details, false));
        listValidate.add(activity.checkOther(txtv_accnt_date, true));
        // The first false entry shows the error toast and returns, so nothing is saved and the
        // form stays open; the save runs only when all five pass.
        Iterator<Boolean> validIterator = listValidate.iterator();
        while (true) {
            if (!validIterator.hasNext()) {
                try {
                    String accountName = txtv_to_accnt.getText().toString().trim();
                    int main_category_id = activity.catNo;
                    String main_account_date = seleccted_date[0];
                    String main_account_mobile = "";

                    // Used only if the lookup below finds no account; it takes the transfer date
                    // and the activity's category catNo.
                    AccountItem accnt_item = new AccountItem(accountName, main_category_id, main_account_date, main_account_mobile);

                    // A result of 0 means there is no account with this name in catNo. One is then
                    // created with an empty mobile number and its new number is used.
                    int account_no = activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim(), activity.catNo);
                    if (account_no == 0) {
                        account_no = activity.mysqlHelper.addMainAccount(accnt_item);
                    }

                    // One transfer id is shared by both rows, which ties the two halves of the
                    // transfer together.
                    int tranferId = activity.mysqlHelper.getTranferID();
                    AccountItem account_item_to;
                    AccountItem account_item_from;
                    // Example with amount 100: the target account's row stores -100 with
                    // global_account_no as counterpart, and the current account's row stores +100
                    // with the target as counterpart. If another currency was picked, both rows go
                    // under new_c_id; otherwise they go under c_id.
                    if (activity.c_id != activity.new_c_id) {
                        account_item_to = new AccountItem(account_no, amount * -1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, activity.global_account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_to, activity.new_c_id);

                        account_item_from = new AccountItem(activity.global_account_no, amount, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_from, activity.new_c_id);

                    } else {
                        account_item_to = new AccountItem(account_no, amount * -1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, activity.global_account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_to, activity.c_id);

                        account_item_from = new AccountItem(activity.global_account_no, amount, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_from, activity.c_id);
                    }

                    // Switched after the writes and before the refresh calls, so updateListView
                    // and updateTotalAmount show the currency just used.
                    if (activity.c_id != activity.new_c_id) {
                        activity.c_id = activity.new_c_id;
                        activity.currency_name = activity.new_currency_name;
                    }

                    activity.showToastMessage("لقد تم التحويل بنجاح");
                    activity.updateListView();
                    activity.updateTotalAmount();
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                // Closes the transfer form; the Yes/No prompt is the dialog passed in and closes
                // through its own button.
                activity.dialog.cancel();
                return;
            } else {
                if (validIterator.next()) {
                    continue;
                }
                Toast.makeText(activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                return;
            }

        }
    }
}
