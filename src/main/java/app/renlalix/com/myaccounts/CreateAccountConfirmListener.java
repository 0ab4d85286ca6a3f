/*
 * Handles the confirm button of the alert that offers to create a new to-account while a saved
 * transfer is being edited. It reads the amount from the activity's amount field, checks it and
 * the listener's four fields, and stops with a toast if any check fails. Otherwise it deletes the
 * transfer's old entries by their transfer id. It then finds or creates the to-account in the
 * activity's category, writes two opposite entries under a fresh transfer id, and refreshes the
 * list and the total.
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

//if alert dialog @ ( tranfer same alert ) return true value
class CreateAccountConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Source of the edited fields, the selected date and the original item; its activity supplies
     * the database helper and the shared views.
     */
    final TransferSaveListener listener;

    CreateAccountConfirmListener(TransferSaveListener listener) {
        this.listener = listener;
    }

    public void onClick(final DialogInterface dialog, int which) {
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        // Removing commas first lets "1,250.5" parse as 1250.5, and the English locale keeps "."
        // as the decimal point whatever the device locale is.
        String amount_str = this.listener.activity.txtv_amount.getText().toString().replace(",","");
        double amount = 0;
        try {
            amount = nf.parse(amount_str).doubleValue();//parse with the English locale
        } catch (ParseException e) {
            // On a parse failure amount stays 0, so the save then depends on the isNumber check
            // below.
            e.printStackTrace();
        }
        List<Boolean> validArry = new ArrayList<>();
        boolean value_valid = this.listener.activity.isNumber(this.listener.activity.txtv_amount.getText().toString());
        // setError only marks the field; the save is stopped by the check list that follows.
        if(this.listener.activity.txtv_amount.getText().toString().length() <=0)//empty
            this.listener.activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
        else if (value_valid == false)
            this.listener.activity.txtv_amount.setError("يوجد خطأ في المبلغ");

        // All five checks run before the loop, so one failure does not skip the rest; the true
        // flag marks fields that must not be empty.
        validArry.add(this.listener.activity.isNumber(this.listener.activity.txtv_amount.getText().toString().trim()));
        validArry.add(this.listener.activity.checkOther(this.listener.txtvFromAccnt, true));//not empty
        validArry.add(this.listener.activity.checkOther(this.listener.txtvToAccnt, true));//not empty
        validArry.add(this.listener.activity.checkOther(this.listener.txtvDetails, false));
        validArry.add(this.listener.activity.checkOther(this.listener.txtvAccntDate, true));//not empty

        // On the first false entry it shows a toast and returns before any database change.
        for(Boolean value : validArry){//if the arrayList contain any False value than return
            if(!value){
                Toast.makeText(this.listener.activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // An exception from any database step is only logged, and the method returns normally.
        try{
            //delete the last tranfer entery
            if(this.listener.activity.mysqlHelper.deleteAccountDetailesTranfer(this.listener.item.getTransfer_id())){

                // Entries are written only when deleting the old ones returned true.
                int accnt_from_no =0, accnt_to_no=0;
                int tranfer_id;

                AccountItem item = new AccountItem(this.listener.txtvToAccnt.getText().toString().trim(),this.listener.activity.catNo,this.listener.selectedDate[0],"");
                // A result of 0 means no account has this name in activity.catNo, so the number
                // returned by addMainAccount is used instead.
                accnt_to_no= this.listener.activity.mysqlHelper.getAccountNo(this.listener.txtvToAccnt.getText().toString().trim(), this.listener.activity.catNo);
                if(accnt_to_no==0)//if the account is not exists you have to add it
                    accnt_to_no =this.listener.activity.mysqlHelper.addMainAccount(item);

                // The id is fetched after the delete and is shared by both new rows, which links
                // them as one transfer.
                tranfer_id = this.listener.activity.mysqlHelper.getTranferID();

                // Signs run opposite to SameAccountCurrencyConfirmListener: the to-account gets
                // +amount and global_account_no gets -amount, so 100 gives +100 and -100. No
                // currency id is passed here.
                this.listener.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_to_no, amount, this.listener.selectedDate[0], this.listener.txtvDetails.getText().toString().trim(), tranfer_id, this.listener.activity.global_account_no));

                // This is the opposite side: global_account_no is debited and accnt_to_no is
                // recorded as its counterpart.
                this.listener.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(this.listener.activity.global_account_no, amount*(-1), this.listener.selectedDate[0], this.listener.txtvDetails.getText().toString().trim(), tranfer_id, accnt_to_no));


                this.listener.activity.showToastMessage("لقد تم التحويل بنجاح");

                // The list and the total are refreshed only after both inserts, so they show the
                // new rows.
                this.listener.activity.updateListView();
                this.listener.activity.updateTotalAmount();

            }

        }catch(Exception e){
            Log.d("Exception",e.toString());

        }

    }
}
