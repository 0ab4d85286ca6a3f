/*
 * Handles the save button of the transfer form without a currency choice. If the trimmed target
 * name matches no account, it shows a Yes/Cancel prompt and returns, leaving the save to
 * NewTransferConfirmListener, which copies this object's fields. Otherwise it parses the amount,
 * runs five field checks, and on success writes two linked transfer rows between the target and
 * the current account. It then refreshes the list and total and closes the form. A failed check
 * shows a toast and leaves the form open.
 */
package app.renlalix.com.myaccounts;

import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class NewTransferListener
        implements View.OnClickListener {
    /**
     * These fields are what the confirmation listener copies; views and the shared date array let
     * it read the input current when Yes is pressed.
     */
    final ActivityAccntDetails activity;
    final AutoCompleteTextView txtv_to_accnt;
    final AutoCompleteTextView txtv_from_accnt;
    final AutoCompleteTextView txtv_details;
    final EditText txtv_accnt_date;
    /**
     * Element 0 is the selected date string stored on both rows.
     */
    final String[] seleccted_date;

    NewTransferListener(ActivityAccntDetails activity, AutoCompleteTextView txtv_to_accnt, AutoCompleteTextView txtv_from_accnt, AutoCompleteTextView txtv_details, EditText txtv_accnt_date, String[] seleccted_date) {
        this.activity = activity;
        this.txtv_to_accnt = txtv_to_accnt;
        this.txtv_from_accnt = txtv_from_accnt;
        this.txtv_details = txtv_details;
        this.txtv_accnt_date = txtv_accnt_date;
        this.seleccted_date = seleccted_date;
    }

    public void onClick(View view) {
        // The name is trimmed here and in every later use, so surrounding spaces do not change the
        // account looked up.
        if (!activity.mysqlHelper.isAccountExists(txtv_to_accnt.getText().toString().trim())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle("تنبية");
            // setCancelable(false) means the back key and outside touches cannot close this
            // prompt, only its two buttons can. The save for this case runs in
            // NewTransferConfirmListener.
            builder.setMessage("هل تريد إنشاء حساب جديد باسم: \n" + txtv_to_accnt.getText().toString().trim()).setCancelable(false).setPositiveButton("نعم", new NewTransferConfirmListener(this)).setNegativeButton("إلغاء", new NewTransferCancelListener(this));
            builder.create().show();
            // Returns with the form still open; the prompt's buttons decide what happens next.
            return;

        } else {
            double amount = 0.0;

            NumberFormat fmt = NumberFormat.getInstance(Locale.ENGLISH);
            // Commas are removed before an English-format parse, so "1,250.5" gives 1250.5. If
            // parsing fails, amount stays 0.0.
            String value = activity.txtv_amount.getText().toString().replace(",", "");
            try {
                amount = fmt.parse(value).doubleValue();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<Boolean> listValidate = new ArrayList<>();
            // flag only picks which inline error the amount field shows; the list entry below
            // tests the trimmed text.
            boolean flag = activity.isNumber(activity.txtv_amount.getText().toString());
            if (activity.txtv_amount.getText().toString().length() <= 0) {
                activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
            } else if (!flag) {
                activity.txtv_amount.setError("يوجد خطأ في المبلغ");
            }
            // Checks in order: amount, source account, target account, details, date; only details
            // is passed false.
            listValidate.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
            listValidate.add(activity.checkOther(txtv_from_accnt, true));
            listValidate.add(activity.checkOther(txtv_to_accnt, true));
            listValidate.add(activity.checkOther(txtv_details, false));
            listValidate.add(activity.checkOther(txtv_accnt_date, true));
            // The first false check shows the error toast and returns before the cancel at the
            // end; the save runs only if all five pass.
            Iterator<Boolean> validIterator = listValidate.iterator();
            while (true) {
                if (!validIterator.hasNext()) {
                    try {
                        // Looked up by name only, with no category, since the check above found
                        // the account.
                        int account_no = activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim());
                        // Shared by both rows to link the two halves of the transfer.
                        int tranferId = activity.mysqlHelper.getTranferID();
                        // Example with amount 100: the target account's row stores -100 with
                        // global_account_no as counterpart, and the current account's row stores
                        // +100 with the target as counterpart.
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
                    // Exits the loop to reach the cancel below; only the failed-check path returns
                    // early.
                    break;
                }
                if (validIterator.next()) {
                    continue;
                }
                Toast.makeText(activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Not reached while the confirmation is open: NewTransferConfirmListener closes the form
        // after its save.
        activity.dialog.cancel();
    }
}
