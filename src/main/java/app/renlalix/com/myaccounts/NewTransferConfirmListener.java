/*
 * Handles the Yes button of the prompt that NewTransferListener shows when the typed target
 * account is missing. It reads the parent's views and selected date at click time, parses the
 * amount and runs five field checks, and stops with a toast if any fails. It then finds or creates
 * the target account in the activity's category, writes two transfer rows linked by one transfer
 * id, refreshes the list and total, and closes the form.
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

class NewTransferConfirmListener
        implements DialogInterface.OnClickListener {
    final ActivityAccntDetails activity;
    final AutoCompleteTextViewHolder holder;
    final AutoCompleteTextView txtv_to_accnt;
    final AutoCompleteTextView txtv_from_accnt;
    final AutoCompleteTextView txtv_details;
    final EditText txtv_accnt_date;
    /**
     * Shared with the parent listener; element 0 is the date used for both rows and for a new
     * account.
     */
    final String[] seleccted_date;

    /**
     * Only references are copied, so the field text is read when Yes is pressed, not when the
     * prompt is built.
     */
    NewTransferConfirmListener(NewTransferListener parent) {
        holder = null;
        activity = parent.activity;
        txtv_to_accnt = parent.txtv_to_accnt;
        txtv_from_accnt = parent.txtv_from_accnt;
        txtv_details = parent.txtv_details;
        txtv_accnt_date = parent.txtv_accnt_date;
        seleccted_date = parent.seleccted_date;
    }

    private interface AutoCompleteTextViewHolder {
    }

    public void onClick(DialogInterface dialog, int which) {
        double amount = 0.0;
        NumberFormat fmt = NumberFormat.getInstance(Locale.ENGLISH);

        // Grouping commas are stripped and the parse uses English number format, so "1,250.5"
        // gives 1250.5. If parsing throws a ParseException, amount stays 0.0.
        String value = activity.txtv_amount.getText().toString().replace(",", "");
        try {
            amount = fmt.parse(value).doubleValue();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<Boolean> listValidate = new ArrayList<>();
        // flag only chooses the inline error message on the amount field; the list entry below
        // checks the trimmed text.
        boolean flag = activity.isNumber(activity.txtv_amount.getText().toString());
        if (activity.txtv_amount.getText().toString().length() <= 0) {
            activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
        } else if (!flag) {
            activity.txtv_amount.setError("يوجد خطأ في المبلغ");
        }
        listValidate.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
        listValidate.add(activity.checkOther(txtv_from_accnt, true));
        listValidate.add(activity.checkOther(txtv_to_accnt, true));
        listValidate.add(activity.checkOther(txtv_details, false));
        listValidate.add(activity.checkOther(txtv_accnt_date, true));
        // The first false check shows the error toast and returns with nothing saved and the form
        // still open.
        Iterator<Boolean> validIterator = listValidate.iterator();
        while (true) {
            if (!validIterator.hasNext()) {
                try {
                    String accountName = txtv_to_accnt.getText().toString().trim();
                    int main_category_id = activity.catNo;
                    String main_account_date = seleccted_date[0];
                    String main_account_mobile = "";

                    // Used only when the lookup below finds no account in catNo; it carries the
                    // transfer date and an empty mobile number.
                    AccountItem accnt_item = new AccountItem(accountName, main_category_id, main_account_date, main_account_mobile);
                    // A result of 0 means no account with this name exists in category catNo. In
                    // that case one is created there with an empty mobile number, and its new
                    // number is used.
                    int account_no = activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim(), activity.catNo);
                    if (account_no == 0) {
                        account_no = activity.mysqlHelper.addMainAccount(accnt_item);
                    }

                    // Both rows share this id, so the two halves of the transfer stay linked.
                    int tranferId = activity.mysqlHelper.getTranferID();
                    // Example with amount 100: the target account gets a row of -100 with
                    // global_account_no as counterpart, and the current account gets +100 with the
                    // target as counterpart. No currency id is passed here.
                    AccountItem account_item_to = new AccountItem(account_no, amount * -1, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, activity.global_account_no);
                    activity.mysqlHelper.addAccountDetails_tranfer(account_item_to);

                    AccountItem account_item_from = new AccountItem(activity.global_account_no, amount, seleccted_date[0], txtv_details.getText().toString().trim(), tranferId, account_no);
                    activity.mysqlHelper.addAccountDetails_tranfer(account_item_from);

                    activity.showToastMessage("لقد تم التحويل بنجاح");
                    activity.updateListView();
                    activity.updateTotalAmount();
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                // Closes the transfer form; the prompt is the dialog passed in and closes through
                // its own button.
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
