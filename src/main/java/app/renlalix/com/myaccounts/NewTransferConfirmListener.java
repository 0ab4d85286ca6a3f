package app.renlalix.com.myaccounts;

import android.content.DialogInterface;
import android.util.Log;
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
 * Positive-button handler of the confirmation shown when the target account name is not found. It
 * creates that account, then records the transfer.
 */
class NewTransferConfirmListener
        implements DialogInterface.OnClickListener {
    final ActivityAccntDetails activity;
    final AutoCompleteTextViewHolder holder;
    final android.widget.AutoCompleteTextView txtv_to_accnt;
    final android.widget.AutoCompleteTextView txtv_from_accnt;
    final android.widget.AutoCompleteTextView txtv_details;
    final EditText txtv_accnt_date;
    final String[] seleccted_date;

    NewTransferConfirmListener(NewTransferListener param1) {
        holder = null;
        activity = param1.activity;
        txtv_to_accnt = param1.txtv_to_accnt;
        txtv_from_accnt = param1.txtv_from_accnt;
        txtv_details = param1.txtv_details;
        txtv_accnt_date = param1.txtv_accnt_date;
        seleccted_date = param1.seleccted_date;
    }

    private interface AutoCompleteTextViewHolder {
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        double d1 = 0.0D;
        NumberFormat fmt = NumberFormat.getInstance(Locale.ENGLISH);

        // Grouping commas are stripped and the parse uses English number format, so "1,250.5"
        // gives 1250.5. If parsing throws a ParseException, d1 stays 0.0.
        String value = activity.txtv_amount.getText().toString().replace(",", "");
        try {
            d1 = fmt.parse(value).doubleValue();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<Boolean> localList = new ArrayList<>();
        boolean flag = activity.isNumber(activity.txtv_amount.getText().toString());
        // setError only marks the field. Whether the transfer goes ahead is decided by the checks
        // collected below.
        if (activity.txtv_amount.getText().toString().length() <= 0) {
            activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
        } else if (!flag) {
            activity.txtv_amount.setError("يوجد خطأ في المبلغ");
        }
        // Every check runs before any result is inspected. The loop below stops at the first false
        // result, shows a toast and saves nothing.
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
                    // A result of 0 means no account with this name exists in category catNo. In
                    // that case one is created there with empty details, and its new number is
                    // used.
                    int account_no = activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim(), activity.catNo);
                    if (account_no == 0) {
                        account_no = activity.mysqlHelper.addMainAccount(accnt_item);
                    }

                    int tranferId = activity.mysqlHelper.getTranferID();
                    // Both rows share one transfer id and name each other as counterpart. For an
                    // amount of 100, the target account gets -100 and the current account gets
                    // +100.
                    AccountItem account_item_to = new AccountItem(account_no, d1 * -1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, activity.global_account_no);
                    activity.mysqlHelper.addAccountDetails_tranfer(account_item_to);

                    AccountItem account_item_from = new AccountItem(activity.global_account_no, d1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, account_no);
                    activity.mysqlHelper.addAccountDetails_tranfer(account_item_from);

                    activity.showToastMessage("لقد تم التحويل بنجاح");
                    activity.updateListView();
                    activity.updateTotalAmount();
                } catch (Exception localException) {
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
