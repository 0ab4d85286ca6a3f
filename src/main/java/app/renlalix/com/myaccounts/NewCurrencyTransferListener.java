/*
 * Handles the save button of the transfer form when a currency may be chosen. If no account has
 * the typed target name, it asks whether to create one and leaves the whole save to
 * NewCurrencyTransferConfirmListener, which copies this object's fields. Otherwise it parses and
 * validates the amount and fields, finds the target account by name and writes a linked pair of
 * transfer rows under a currency id. It then moves the activity to that currency, refreshes the
 * list and total, and closes the form. A failed check shows a toast and keeps the form open.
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

class NewCurrencyTransferListener
        implements View.OnClickListener {
    /**
     * These fields are what the confirmation listener copies; they hold views and a shared array,
     * so it reads the user's input as it is when Yes is pressed.
     */
    final ActivityAccntDetails activity;
    final AutoCompleteTextView txtv_to_accnt;
    final AutoCompleteTextView txtv_from_accnt;
    final AutoCompleteTextView txtv_details;
    final EditText txtv_accnt_date;
    /**
     * Element 0 holds the selected date string written on both transfer rows.
     */
    final String[] seleccted_date;

    NewCurrencyTransferListener(ActivityAccntDetails activity, AutoCompleteTextView txtv_to_accnt, AutoCompleteTextView txtv_from_accnt, AutoCompleteTextView txtv_details, EditText txtv_accnt_date, String[] seleccted_date) {
        this.activity = activity;
        this.txtv_to_accnt = txtv_to_accnt;
        this.txtv_from_accnt = txtv_from_accnt;
        this.txtv_details = txtv_details;
        this.txtv_accnt_date = txtv_accnt_date;
        this.seleccted_date = seleccted_date;
    }

    public void onClick(View view) {
        // The typed name is trimmed here and in every later use, so surrounding spaces do not
        // change which account is meant.
        if (!activity.mysqlHelper.isAccountExists(txtv_to_accnt.getText().toString().trim())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle("تنبية");
            // setCancelable(false) means only the two buttons can close the prompt. The save for
            // this case happens in NewCurrencyTransferConfirmListener.
            builder.setMessage("هل تريد إنشاء حساب جديد باسم: \n" + txtv_to_accnt.getText().toString().trim()).setCancelable(false).setPositiveButton("نعم", new NewCurrencyTransferConfirmListener(this)).setNegativeButton("إلغاء", new NewCurrencyTransferCancelListener(this));
            builder.create().show();
            // Returns with the form open; saving now depends on the user's answer to the prompt.
            return;

        } else {
            double amount = 0.0;

            NumberFormat fmt = NumberFormat.getInstance(Locale.ENGLISH);
            // Commas are removed before an English-format parse, so "1,250.5" gives 1250.5. If
            // parsing fails, amount keeps 0.0.
            String value = activity.txtv_amount.getText().toString().replace(",", "");
            try {
                amount = fmt.parse(value).doubleValue();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            List<Boolean> listValidate = new ArrayList<>();
            // flag only picks the inline error shown on the amount field; the list entry below
            // tests the trimmed text.
            boolean flag = activity.isNumber(activity.txtv_amount.getText().toString());
            if (activity.txtv_amount.getText().toString().length() <= 0) {
                activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
            } else if (!flag) {
                activity.txtv_amount.setError("يوجد خطأ في المبلغ");
            }
            // Five checks, in order: amount, source account, target account, details, date. Only
            // the details field is passed false.
            listValidate.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
            listValidate.add(activity.checkOther(txtv_from_accnt, true));
            listValidate.add(activity.checkOther(txtv_to_accnt, true));
            listValidate.add(activity.checkOther(txtv_details, false));
            listValidate.add(activity.checkOther(txtv_accnt_date, true));
            // The first false entry shows the error toast and returns before the form is
            // cancelled; the save runs only when every check passes.
            Iterator<Boolean> validIterator = listValidate.iterator();
            while (true) {
                if (!validIterator.hasNext()) {
                    try {
                        // The existing account is found by name alone and its number is taken from
                        // the returned item.
                        AccountItem accountItem = activity.mysqlHelper.getAccountNo_Category(txtv_to_accnt.getText().toString().trim());
                        int account_no = accountItem.getAccount_no();
                        accountItem.getCatNo();

                        // Both rows share this transfer id, which links the pair.
                        int tranferId = activity.mysqlHelper.getTranferID();
                        AccountItem account_item_to;
                        AccountItem account_item_from;
                        // Example with amount 100: the target account's row stores -100 with
                        // global_account_no as counterpart, and the current account's row stores
                        // +100 with the target as counterpart. If a different currency was picked,
                        // both rows go under new_c_id, otherwise under c_id.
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

                        // Done after the writes and before the refresh calls, so the list and
                        // total are rebuilt for the currency just used.
                        if (activity.c_id != activity.new_c_id) {
                            activity.c_id = activity.new_c_id;
                            activity.currency_name = activity.new_currency_name;
                        }

                        activity.showToastMessage("لقد تم التحويل بنجاح");
                        activity.updateListView();
                        activity.updateTotalAmount();
                    } catch (Exception e) {
                        // A failed lookup or write is only logged; execution still reaches the
                        // form's cancel below.
                        Log.d("Exception", e.toString());
                    }
                    // Leaves the loop to reach the cancel below; a failed check returns instead
                    // and skips it.
                    break;
                }
                if (validIterator.next()) {
                    continue;
                }
                Toast.makeText(activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Not reached while the confirmation is open: NewCurrencyTransferConfirmListener closes the
        // form after its save.
        activity.dialog.cancel();
    }
}
