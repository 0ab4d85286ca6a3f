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
    final ActivityAccntDetails activity;
    final AutoCompleteTextView txtv_to_accnt;
    final AutoCompleteTextView txtv_from_accnt;
    final AutoCompleteTextView txtv_details;
    final EditText txtv_accnt_date;
    final String[] seleccted_date;

    NewCurrencyTransferConfirmListener(NewCurrencyTransferListener param1) {
        activity = param1.activity;
        txtv_to_accnt = param1.txtv_to_accnt;
        txtv_from_accnt = param1.txtv_from_accnt;
        txtv_details = param1.txtv_details;
        txtv_accnt_date = param1.txtv_accnt_date;
        seleccted_date = param1.seleccted_date;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        double d1 = 0.0D;

        NumberFormat fmt = NumberFormat.getInstance(Locale.ENGLISH);
        // Commas are dropped and the text is parsed in English format, so "1,250.5" gives 1250.5.
        // A failed parse leaves d1 at 0.0.
        String value = activity.txtv_amount.getText().toString().replace(",", "");
        try {
            d1 = fmt.parse(value).doubleValue();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<Boolean> localList = new ArrayList<>();
        boolean flag = activity.isNumber(activity.txtv_amount.getText().toString());
        // setError only flags the field. The collected checks below decide whether anything is
        // saved.
        if (activity.txtv_amount.getText().toString().length() <= 0) {
            activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
        } else if (!flag) {
            activity.txtv_amount.setError("يوجد خطأ في المبلغ");
        }
        // Every check runs before any is inspected. The first false one ends the handler with a
        // toast and no writes.
        localList.add(Boolean.valueOf(activity.isNumber(activity.txtv_amount.getText().toString().trim())));
        localList.add(Boolean.valueOf(activity.checkOther(txtv_from_accnt, true)));
        localList.add(Boolean.valueOf(activity.checkOther(txtv_to_accnt, true)));
        localList.add(Boolean.valueOf(activity.checkOther(txtv_details, false)));
        localList.add(Boolean.valueOf(activity.checkOther(txtv_accnt_date, true)));
        Iterator<Boolean> localIterator = localList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                try {
                    String accountName = txtv_to_accnt.getText().toString().trim();
                    int main_category_id = activity.catNo;
                    String main_account_date = seleccted_date[0];
                    String main_account_details = "";

                    AccountItem accnt_item = new AccountItem(accountName, main_category_id, main_account_date, main_account_details);

                    // A result of 0 means there is no account with this name in catNo. One is then
                    // created with empty details and its new number is used.
                    int account_no = activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim(), activity.catNo);
                    if (account_no == 0) {
                        account_no = activity.mysqlHelper.addMainAccount(accnt_item);
                    }

                    int tranferId = activity.mysqlHelper.getTranferID();
                    AccountItem account_item_to;
                    AccountItem account_item_from;
                    // Both branches write the same two rows and differ only in the currency id.
                    // The else branch runs only when c_id equals new_c_id, so the rows always
                    // carry the value of new_c_id.
                    if (activity.c_id != activity.new_c_id) {
                        // Both rows share the transfer id and name each other as counterpart. An
                        // amount of 100 gives -100 on the target account and +100 on the current
                        // account.
                        account_item_to = new AccountItem(account_no, d1 * -1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, activity.global_account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_to, activity.new_c_id);

                        account_item_from = new AccountItem(activity.global_account_no, d1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_from, activity.new_c_id);

                    } else {
                        account_item_to = new AccountItem(account_no, d1 * -1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, activity.global_account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_to, activity.c_id);

                        account_item_from = new AccountItem(activity.global_account_no, d1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, account_no);
                        activity.mysqlHelper.addAccountDetails_tranfer(account_item_from, activity.c_id);
                    }

                    // The activity switches to the new currency id and name only after both rows
                    // are written, and before the refresh calls so they run with it set.
                    if (activity.c_id != activity.new_c_id) {
                        activity.c_id = activity.new_c_id;
                        activity.currency_name = activity.new_currency_name;
                    }

                    activity.showToastMessage("لقد تم التحويل بنجاح");
                    activity.updateListView();
                    activity.updateTotalAmount();
                } catch (Exception localException) {
                    // Failures are only logged. No toast or refresh follows, and an exception
                    // thrown before the switch leaves the currency unchanged.
                    Log.d("Exception", localException.toString());
                }
                activity.dialog.cancel();
                return;
            } else {
                if (localIterator.next().booleanValue()) {
                    continue;
                }
                Toast.makeText(activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                return;
            }

        }
    }
}
