/*
 * Drives the edit and save button for a currency transfer on the account details screen: one click
 * unlocks the form, and the next validates it and rewrites the transfer. A save deletes the edited
 * transfer's rows by its transfer id. It then inserts a pair of opposite entries between the
 * current account and the chosen target account, both under one freshly fetched transfer id. When
 * the target name has no account, a yes/no dialog asks first, and on yes the account is created in
 * the activity's category before the entries are written. The listener keeps only the references
 * passed to its constructor, and it reads and changes the activity's fields (amount field,
 * database helper, currency ids, edit dialog) directly.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the edit form's widgets, the transfer being edited and a shared date holder, all fixed at
 * construction.
 */
class CurrencyTransferSaveListener implements View.OnClickListener {
    final ActivityAccntDetails activity;
    final ImageButton button_save;
    final AutoCompleteTextView txtv_to_accnt;
    final EditText txtv_accnt_date;
    final AutoCompleteTextView txtv_details;
    final TextView txt_currency;
    final ArrayAdapter finalAdapter;
    final AutoCompleteTextView txtv_from_accnt;
    /**
     * The transfer being edited; only its transfer id is used, to delete its existing rows before
     * the replacement is written.
     */
    final AccountItem item;
    /**
     * A one-element array read at element 0 on each save, so a date that another holder of the
     * same array sets after construction is the one stored.
     */
    final String[] seleccted_date;

    /**
     * Stores the references as given; because the views are live widgets, their text is read at
     * click time, not here.
     */
    CurrencyTransferSaveListener(ActivityAccntDetails activity, ImageButton saveButton, final AutoCompleteTextView toAccount, EditText accountDate, final AutoCompleteTextView detailsView, TextView currencyView, ArrayAdapter adapter, final AutoCompleteTextView fromAccount, AccountItem accountItem, final String[] selectedDate) {
        this.activity = activity;
        this.button_save = saveButton;
        this.txtv_to_accnt = toAccount;
        this.txtv_accnt_date = accountDate;
        this.txtv_details = detailsView;
        this.txt_currency = currencyView;
        this.finalAdapter = adapter;
        this.txtv_from_accnt = fromAccount;
        this.item = accountItem;
        this.seleccted_date = selectedDate;
    }

    public void onClick(View view) {
        // A tag of exactly "edit" means the form is read-only; any other tag value is handled as a
        // save. The button must carry a tag before the first click, since getTag() is
        // dereferenced.
        if (this.button_save.getTag().toString().equals("edit")) {
            this.button_save.setTag("save");
            this.button_save.setImageResource(R.mipmap.ic_save3);
            this.activity.btn_calc.setVisibility(View.VISIBLE);
            this.txtv_to_accnt.setEnabled(true);
            this.activity.txtv_amount.setEnabled(true);
            this.txtv_accnt_date.setEnabled(true);
            this.txtv_details.setEnabled(true);
            this.txt_currency.setEnabled(true);
            // Suggestions for the target account are attached only on entering edit mode, and
            // focus moves to that field.
            this.txtv_to_accnt.setAdapter(this.finalAdapter);
            this.txtv_to_accnt.setThreshold(0);
            this.txtv_to_accnt.requestFocus();
        } else {
            // The trimmed target name is checked; a name with no account sends the save through a
            // confirmation dialog instead of writing at once.
            if (!this.activity.mysqlHelper.isAccountExists(this.txtv_to_accnt.getText().toString().trim())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
                builder.setTitle("تنبية");
                String message = "هل تريد إنشاء حساب جديد باسم: \n" + this.txtv_to_accnt.getText().toString().trim();
                builder.setMessage(message).setCancelable(false).setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Commas are stripped before parsing with an English-locale format, so
                        // "1,250.5" yields 1250.5. On a parse failure the exception is printed and
                        // num_dr stays 0, and whether the save goes ahead rests on the checks
                        // below.
                        NumberFormat en = NumberFormat.getInstance(Locale.ENGLISH);
                        final String amount_dr = activity.txtv_amount.getText().toString().replace(",", "");

                        double num_dr = 0;
                        try {
                            num_dr = en.parse(amount_dr).doubleValue();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        List<Boolean> listValidate = new ArrayList<Boolean>();


                        boolean b = activity.isNumber(activity.txtv_amount.getText().toString());
                        // Empty and non-numeric amounts get different error texts; this test uses
                        // the untrimmed text, while the check stored below uses the trimmed text.
                        if (activity.txtv_amount.getText().toString().length() <= 0) {
                            activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
                        } else if (!b) {
                            activity.txtv_amount.setError("يوجد خطأ في المبلغ");
                        }
                        // Every check runs and is stored before any result is read, so each field
                        // is checked on one click even when an earlier one fails. Details is the
                        // only field passed false.
                        listValidate.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
                        listValidate.add(activity.checkOther(txtv_from_accnt, true));
                        listValidate.add(activity.checkOther(txtv_to_accnt, true));
                        listValidate.add(activity.checkOther(txtv_details, false));
                        listValidate.add(activity.checkOther(txtv_accnt_date, true));


                        // The first false result shows one toast and returns before anything is
                        // deleted, which leaves the edit dialog open for correction.
                        for (boolean x : listValidate) {
                            if (!x) {
                                Toast.makeText(activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        try {
                            // Editing replaces rather than updates: the old transfer's rows go
                            // first, and new rows are written and the success toast shown only if
                            // the deletion reports success.
                            if (activity.mysqlHelper.deleteAccountDetailesTranfer(item.getTransfer_id())) {
                                AccountItem item_new = new AccountItem(txtv_to_accnt.getText().toString().trim(), activity.catNo, seleccted_date[0], "");
                                // The account is looked up again by name within the activity's
                                // category. A result of 0 is treated as not found, and only then
                                // is a main account added, with its returned number used for the
                                // transfer.
                                int account_no_new =
                                        activity.mysqlHelper.getAccountNo(txtv_to_accnt.getText().toString().trim(), activity.catNo);
                                if (account_no_new == 0) {
                                    account_no_new = activity.mysqlHelper.addMainAccount(item_new);
                                }
                                // Both legs carry this one id, which links them as a transfer and
                                // is what a later edit deletes by.
                                int transfer_id = activity.mysqlHelper.getTranferID();
                                // Each leg names the other account as its counterpart. For 100
                                // here, the new account gets -100 and the current account gets
                                // +100, as on the path below. Rows are stored under the newly
                                // chosen currency if it differs from the current one; otherwise
                                // under the current one.
                                if (activity.c_id != activity.new_c_id) {
                                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no_new, -1 * num_dr, seleccted_date[0], txtv_details.getText().toString().trim(), transfer_id, activity.global_account_no), activity.new_c_id);
                                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(activity.global_account_no, num_dr, seleccted_date[0], txtv_details.getText().toString().trim(), transfer_id, account_no_new), activity.new_c_id);
                                } else {
                                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no_new, -1 * num_dr, seleccted_date[0], txtv_details.getText().toString().trim(), transfer_id, activity.global_account_no), activity.c_id);
                                    activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(activity.global_account_no, num_dr, seleccted_date[0], txtv_details.getText().toString().trim(), transfer_id, account_no_new), activity.c_id);
                                }
                                // After a save in a different currency the activity adopts that
                                // currency, so its currency id and name match the rows just
                                // written before the list and total are refreshed.
                                if (activity.c_id != activity.new_c_id) {
                                    activity.c_id = activity.new_c_id;
                                    activity.currency_name = activity.new_currency_name;
                                }
                                activity.showToastMessage("لقد تم التحويل بنجاح");
                                activity.updateListView();
                                activity.updateTotalAmount();
                            }

                        } catch (Exception e) {
                            // Failures during the rewrite are only logged, and the user gets no
                            // message.
                            Log.d("Exception", e.toString());
                        }
                        // Closes the edit dialog once validation has passed, whether or not the
                        // deletion succeeded or an exception was logged.
                        activity.dialog.cancel();
                    }
                }).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });
                //Creating dialog box
                builder.create().show();
                // Returns so the edit dialog stays open while the user answers the confirmation.
                return;
            } else {
                // Same parsing as the confirmation path: for "2,000" the commas are removed and
                // 2000 is parsed, and on failure the amount stays 0.
                NumberFormat en = NumberFormat.getInstance(Locale.ENGLISH);
                final String amount_dr = this.activity.txtv_amount.getText().toString().replace(",", "");

                double num_dr = 0;
                try {
                    num_dr = en.parse(amount_dr).doubleValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                List<Boolean> listValidate = new ArrayList<Boolean>();


                boolean b = this.activity.isNumber(this.activity.txtv_amount.getText().toString());
                // As in the confirmation path, only the amount field gets an error text here; the
                // other fields are judged by checkOther.
                if (this.activity.txtv_amount.getText().toString().length() <= 0) {
                    this.activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
                } else if (!b) {
                    this.activity.txtv_amount.setError("يوجد خطأ في المبلغ");
                }
                listValidate.add(this.activity.isNumber(this.activity.txtv_amount.getText().toString().trim()));
                listValidate.add(this.activity.checkOther(this.txtv_from_accnt, true));
                listValidate.add(this.activity.checkOther(this.txtv_to_accnt, true));
                listValidate.add(this.activity.checkOther(this.txtv_details, false));
                listValidate.add(this.activity.checkOther(this.txtv_accnt_date, true));


                // Any failed check aborts with a toast before the deletion, so the stored transfer
                // is untouched.
                for (boolean x : listValidate) {
                    if (!x) {
                        Toast.makeText(this.activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                try {
                    // The old rows must be deleted successfully before the new pair is written;
                    // otherwise nothing is inserted and no refresh happens.
                    if (this.activity.mysqlHelper.deleteAccountDetailesTranfer(this.item.getTransfer_id())) {
                        // With the account known to exist, its number and category are read by
                        // name alone, not limited to the activity's category as in the creation
                        // path.
                        AccountItem accountItem_category = this.activity.mysqlHelper.getAccountNo_Category(this.txtv_to_accnt.getText().toString().trim());
                        int account_no_new = accountItem_category.getAccount_no();
                        int catNo_new = accountItem_category.getCatNo();

                        // One id is shared by both inserted legs, so they stay paired for display
                        // and for a later delete.
                        int transfer_id = this.activity.mysqlHelper.getTranferID();
                        // As in the creation path, for 100 the target account gets -100 and the
                        // current account gets +100.
                        if (this.activity.c_id != this.activity.new_c_id) {
                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no_new, -1 * num_dr, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), transfer_id, this.activity.global_account_no), this.activity.new_c_id);
                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(this.activity.global_account_no, num_dr, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), transfer_id, account_no_new), this.activity.new_c_id);
                        } else {
                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(account_no_new, -1 * num_dr, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), transfer_id, this.activity.global_account_no), this.activity.c_id);
                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(this.activity.global_account_no, num_dr, this.seleccted_date[0], this.txtv_details.getText().toString().trim(), transfer_id, account_no_new), this.activity.c_id);
                        }
                        // Switching the activity to the new currency only after both inserts keeps
                        // its currency id and name matching the rows when the list and total are
                        // redrawn.
                        if (this.activity.c_id != this.activity.new_c_id) {
                            this.activity.c_id = this.activity.new_c_id;
                            this.activity.currency_name = this.activity.new_currency_name;
                        }
                        this.activity.updateListView();
                        this.activity.updateTotalAmount();
                        activity.showToastMessage("لقد تم التحويل بنجاح");
                    }

                } catch (Exception e) {
                    // An exception here is only logged, and the edit dialog is still closed below.
                    Log.d("Exception", e.toString());
                }
            }
            // Not reached while the confirmation is open; its yes handler closes the edit dialog.
            this.activity.dialog.cancel();
        }
    }
}
