/*
 * Positive button of the create-account prompt shown by SameAccountTransferListener, and it reads
 * every form field through that parent. It repeats the parent's validation and deletes the rows of
 * the transfer being edited. It creates the target account when its name has no number, writes a
 * fresh pair of rows under a new transfer id, then refreshes the activity's list and total and
 * closes its edit dialog. In SameAccountTransferListener this prompt is shown only after equal
 * from and to names have been rejected.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.renlalix.com.myaccounts.Data.AccountItem;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SameAccountConfirmListener implements DialogInterface.OnClickListener {
    private final SameAccountTransferListener parent;

    SameAccountConfirmListener(SameAccountTransferListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Commas are stripped before an English-locale parse, so "1,250.5" becomes 1250.5; a parse
        // failure is only printed and leaves amount at 0, so the checks below decide whether the
        // save goes on.
        double amount = 0;
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        String str = parent.activity.txtv_amount.getText().toString().replace(",", "");
        try {

            amount = nf.parse(str).doubleValue();
        } catch (ParseException e) {

            e.printStackTrace();
        }
        List<Boolean> listValidate = new ArrayList<>();
        boolean result = parent.activity.isNumber(parent.activity.txtv_amount.getText().toString());
        // These setError calls only mark the field for the user; they do not stop the save.
        if (parent.activity.txtv_amount.getText().toString().length() <= 0)
            parent.activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
        else if (!result)
            parent.activity.txtv_amount.setError("يوجد خطأ في المبلغ");

        listValidate.add(parent.activity.isNumber(parent.activity.txtv_amount.getText().toString().trim()));
        listValidate.add(parent.activity.checkOther(parent.txtvFromAccnt, true));
        listValidate.add(parent.activity.checkOther(parent.txtvToAccnt, true));
        listValidate.add(parent.activity.checkOther(parent.txtvDetails, false));
        listValidate.add(parent.activity.checkOther(parent.txtvAccntDate, true));


        // The first false shows a toast and returns before the final cancel, so the edit dialog
        // stays open for correction.
        for (Boolean b : listValidate) {
            if (!b) {
                Toast.makeText(parent.activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                return;
            }
        }
        try {
            // New rows are written only when deleting the old pair reports success; otherwise
            // nothing is added, yet the edit dialog is still cancelled below.
            if (parent.activity.mysqlHelper.deleteAccountDetailesTranfer(parent.item.getTransfer_id())) {


                AccountItem accountItem = new AccountItem(parent.txtvToAccnt.getText().toString().trim(), parent.activity.catNo,
                        parent.selectedDate[0], "");
                int toAccntNo = parent.activity.mysqlHelper.getAccountNoByName(parent.txtvToAccnt.getText().toString().trim());

                // 0 is taken to mean no account has that name, so one is added with the activity's
                // catNo and the selected date, and the number addMainAccount returns becomes the
                // target.
                if (toAccntNo == 0 ) {
                    toAccntNo = parent.activity.mysqlHelper.addMainAccount(accountItem);
                }
                int tranferID = parent.activity.mysqlHelper.getTranferID();


                // Both rows share tranferID. For 100, the target row gets -100 and the source row
                // gets +100, as on the other save paths.
                parent.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(
                        toAccntNo,
                        amount * -1,
                        parent.selectedDate[0],
                        parent.txtvDetails.getText().toString().trim(),
                        tranferID,
                        parent.activity.mysqlHelper.getAccountNoByName(parent.txtvFromAccnt.getText().toString().trim())));
                parent.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(
                        parent.activity.mysqlHelper.getAccountNoByName(parent.txtvFromAccnt.getText().toString().trim()),
                        amount,
                        parent.selectedDate[0],
                        parent.txtvDetails.getText().toString().trim(),
                        tranferID,
                        toAccntNo));
                parent.activity.showToastMessage("لقد تم التحويل بنجاح");
                parent.activity.updateListView();
                parent.activity.updateTotalAmount();
            }

        } catch (Exception exception) {
            // Any exception is only logged under the tag Exception, and control still reaches the
            // cancel.
            Log.d("Exception", exception.toString());
        }
        parent.activity.dialog.cancel();
    }
}
