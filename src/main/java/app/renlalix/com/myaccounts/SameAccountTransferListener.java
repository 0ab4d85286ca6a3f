/*
 * Click handler of the edit dialog's button, which switches between two states held in the
 * button's tag. In "edit" it sets the tag to "save" and swaps the icon. It makes activity.btn_calc
 * visible, unlocks the fields and attaches finalAdapter to the target field, then returns with the
 * dialog open. In "save" it refuses a transfer to the same name. It hands an unknown target name
 * to a create-account prompt whose confirm listener reads this object's fields. Otherwise it
 * validates the form and replaces the stored transfer pair before closing the dialog.
 */
package app.renlalix.com.myaccounts;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SameAccountTransferListener implements View.OnClickListener {
    /**
     * Fields are package-private because SameAccountConfirmListener reads them through its parent
     * reference.
     */
    final ActivityAccntDetails activity;
    final ImageButton buttonSave;
    final AutoCompleteTextView txtvToAccnt;
    final EditText txtvAccntDate;
    final AutoCompleteTextView txtvDetails;
    final ArrayAdapter finalAdapter;
    final AutoCompleteTextView txtvFromAccnt;
    final AccountItem item;
    /**
     * One-element holder; only index 0 is read, at save time, so whatever has been stored there by
     * then becomes the date of both new rows.
     */
    final String[] selectedDate;

    SameAccountTransferListener(ActivityAccntDetails activity, ImageButton buttonSave, AutoCompleteTextView txtvToAccnt, EditText txtvAccntDate, AutoCompleteTextView txtvDetails, ArrayAdapter finalAdapter, AutoCompleteTextView txtvFromAccnt, AccountItem item, String[] selectedDate) {
        this.activity = activity;
        this.buttonSave = buttonSave;
        this.txtvToAccnt = txtvToAccnt;
        this.txtvAccntDate = txtvAccntDate;
        this.txtvDetails = txtvDetails;
        this.finalAdapter = finalAdapter;
        this.txtvFromAccnt = txtvFromAccnt;
        this.item = item;
        this.selectedDate = selectedDate;
    }

    @Override
    public void onClick(View view) {

        // The tag must be set before the first click, since a null tag would throw here.
        if (buttonSave.getTag().toString().equals("edit")) {

            buttonSave.setTag("save");
            buttonSave.setImageResource(R.mipmap.ic_save3);

            activity.btn_calc.setVisibility(View.VISIBLE);

            txtvToAccnt.setEnabled(true);
            activity.txtv_amount.setEnabled(true);

            txtvAccntDate.setEnabled(true);
            txtvDetails.setEnabled(true);

            txtvToAccnt.setAdapter(finalAdapter);
            txtvToAccnt.setThreshold(0);
            // Returning here skips the cancel at the end, so the dialog stays open for editing.
            return;
        } else {


            // Names are compared after trimming and case-sensitively: "Cash " equals "Cash" and is
            // rejected, while "cash" and "Cash" pass.
            if(txtvFromAccnt.getText().toString().trim().equals(txtvToAccnt.getText().toString().trim()))
            {
                txtvToAccnt.setError("لا يمكن التحويل إلى نفس الحساب");
                return;
            }

            // An unknown target name opens a create-account prompt, and this dialog stays open
            // until SameAccountConfirmListener has saved.
            if (!activity.mysqlHelper.isAccountExists(txtvToAccnt.getText().toString().trim())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setTitle("تنبية");
                builder.setMessage("هل تريد إنشاء حساب جديد باسم: \n" + txtvToAccnt.getText().toString().trim())
                        .setCancelable(false)
                        .setPositiveButton("نعم", new SameAccountConfirmListener(this))
                        .setNegativeButton("إلغاء", new SameAccountCancelListener(this));
                builder.create().show();
                // Without this return the final cancel would close the edit dialog under the
                // prompt.
                return;
            } else {
                // Same parse and validation as SameAccountConfirmListener: commas are stripped, a
                // failure leaves 0, and any false check shows a toast and returns with the dialog
                // open.
                double amount = 0;
                NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                String str = activity.txtv_amount.getText().toString().replace(",", "");
                try {

                    amount = nf.parse(str).doubleValue();
                } catch (ParseException e) {

                    e.printStackTrace();
                }
                List<Boolean> listValidate = new ArrayList<>();
                boolean result = activity.isNumber(activity.txtv_amount.getText().toString());
                if (activity.txtv_amount.getText().toString().length() <= 0)
                    activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
                else if (!result)
                    activity.txtv_amount.setError("يوجد خطأ في المبلغ");

                listValidate.add(activity.isNumber(activity.txtv_amount.getText().toString().trim()));
                listValidate.add(activity.checkOther(txtvFromAccnt, true));
                listValidate.add(activity.checkOther(txtvToAccnt, true));
                listValidate.add(activity.checkOther(txtvDetails, false));
                listValidate.add(activity.checkOther(txtvAccntDate, true));


                for (Boolean b : listValidate) {
                    if (!b) {
                        Toast.makeText(this.activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                try {
                    // The old pair is deleted by the edited item's transfer id before anything is
                    // written, and the new pair is added only when that delete succeeds.
                    if (activity.mysqlHelper.deleteAccountDetailesTranfer(item.getTransfer_id())) {


                        // The target is known to exist here, so its number is only looked up and
                        // no account is created.
                        int toAccntNo = activity.mysqlHelper.getAccountNo(txtvToAccnt.getText().toString().trim());
                        int tranferID = activity.mysqlHelper.getTranferID();


                        // For an amount of 100, the target row holds -100 with the from account as
                        // counterpart and the from row holds +100 with the target as counterpart,
                        // both under the new transfer id.
                        activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(
                                toAccntNo,
                                amount * -1,
                                selectedDate[0],
                                txtvDetails.getText().toString().trim(),
                                tranferID,
                                activity.mysqlHelper.getAccountNoByName(txtvFromAccnt.getText().toString().trim())));
                        activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(
                                activity.mysqlHelper.getAccountNoByName(txtvFromAccnt.getText().toString().trim()),
                                amount,
                                selectedDate[0],
                                txtvDetails.getText().toString().trim(),
                                tranferID,
                                toAccntNo));
                        this.activity.showToastMessage("لقد تم التحويل بنجاح");
                        this.activity.updateListView();
                        this.activity.updateTotalAmount();
                    }

                } catch (Exception exception) {
                    // Exceptions are only logged, and the dialog is still cancelled below.
                    Log.d("Exception", exception.toString());
                }
            }

        }
        this.activity.dialog.cancel();
    }
}
