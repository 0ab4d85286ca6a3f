/*
 * Handles the confirm button of the alert that offers to create a new to-account while a
 * same-currency transfer is being edited. The amount is parsed and checked as in the edit
 * listener, and any failed check ends with a toast and leaves the edit dialog open. On success it
 * deletes the transfer's old entries and looks up the to-account by name alone, creating it in
 * activity.catNo if it is not found. It then inserts two entries that share a fresh transfer id
 * and a currency id. If the currency changed, it moves the activity over to the new currency,
 * refreshes the view and closes the activity's edit dialog.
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
class SameAccountCurrencyConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The editing listener whose fields, date array and original item this handler reads.
     */
    final SameAccountCurrencyTransferListener listener;

    SameAccountCurrencyConfirmListener(SameAccountCurrencyTransferListener listener) {
        this.listener = listener;
    }

    public void onClick(final DialogInterface dialog, int which) {
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        // Commas are removed so that "2,000" parses as 2000 under the English locale.
        String amount_str = this.listener.activity.txtv_amount.getText().toString().replace(",","");
        double amount = 0;
        try {
            amount = nf.parse(amount_str).doubleValue();//parse with the English locale
        } catch (ParseException e) {
            // If parsing fails the amount stays 0, and the isNumber entry in the check list
            // decides whether the save goes ahead.
            e.printStackTrace();
        }
        List<Boolean> validArry = new ArrayList<>();
        boolean value_valid = this.listener.activity.isNumber(this.listener.activity.txtv_amount.getText().toString());
        // Marking the field here does not stop the save; the loop over validArry does.
        if(this.listener.activity.txtv_amount.getText().toString().length() <=0)//empty
            this.listener.activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
        else if (value_valid == false)
            this.listener.activity.txtv_amount.setError("يوجد خطأ في المبلغ");

        // Every check is evaluated, so each field gets its own result before the loop looks at
        // them.
        validArry.add(this.listener.activity.isNumber(this.listener.activity.txtv_amount.getText().toString().trim()));
        validArry.add(this.listener.activity.checkOther(this.listener.txtv_from_accnt, true));//not empty
        validArry.add(this.listener.activity.checkOther(this.listener.txtv_to_accnt, true));//not empty
        validArry.add(this.listener.activity.checkOther(this.listener.txtv_details, false));
        validArry.add(this.listener.activity.checkOther(this.listener.txtv_accnt_date, true));//not empty

        // Returning here skips the dialog.cancel() at the end, so the user can correct the fields.
        for(Boolean value : validArry){//if the arrayList contain any False value than return
            if(!value){
                Toast.makeText(this.listener.activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Any exception is only logged, and the code still goes on to cancel the edit dialog.
        try{
            //delete the last tranfer entery
            if(this.listener.activity.mysqlHelper.deleteAccountDetailesTranfer(this.listener.item.getTransfer_id())){

                // accnt_to_no becomes 0 when the name lookup finds no account, and that is the
                // signal to create one.
                int accnt_from_no =0, accnt_to_no=0, tranfer_id=0;

                AccountItem item = new AccountItem(this.listener.txtv_to_accnt.getText().toString().trim(),this.listener.activity.catNo,this.listener.selectedDate[0],"");
                // The lookup uses the name only, but a new account is created under
                // activity.catNo.
                accnt_to_no = this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtv_to_accnt.getText().toString().trim());
                if(accnt_to_no==0)//if the account is not exists you have to add it
                    accnt_to_no = this.listener.activity.mysqlHelper.addMainAccount(item);

                // The transfer id is taken after the delete and is written on both rows so they
                // stay paired.
                tranfer_id = this.listener.activity.mysqlHelper.getTranferID();


                // Both branches write the same two rows and differ only in the currency id passed;
                // the else branch runs only when c_id equals new_c_id, so in effect new_c_id is
                // always stored.
                if(this.listener.activity.c_id != this.listener.activity.new_c_id){
                    //for the new id insert other side of the tranfers
                    this.listener.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_to_no, amount*(-1), this.listener.selectedDate[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id,this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtv_from_accnt.getText().toString().trim())), this.listener.activity.new_c_id);

                    // The to-account gets -amount and the from-account gets +amount, so 100 gives
                    // -100 and +100; each row names the other account as its counterpart.
                    accnt_from_no = this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtv_from_accnt.getText().toString().trim());

                    //the amount goes in as a positive number for the from account
                    this.listener.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_from_no, amount, this.listener.selectedDate[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id, accnt_to_no), this.listener.activity.new_c_id);
                }
                else{
                    // Same rows as above, tagged with the unchanged c_id.
                    this.listener.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_to_no, amount*(-1), this.listener.selectedDate[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id,this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtv_from_accnt.getText().toString().trim())), this.listener.activity.c_id);

                    accnt_from_no = this.listener.activity.mysqlHelper.getAccountNoByName(this.listener.txtv_from_accnt.getText().toString().trim());

                    //the amount goes in as a positive number for the from account
                    this.listener.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_from_no, amount, this.listener.selectedDate[0], this.listener.txtv_details.getText().toString().trim(), tranfer_id, accnt_to_no), this.listener.activity.c_id);
                }


                //in case we have the transfer between tow account have the different currency id
                if(this.listener.activity.c_id != this.listener.activity.new_c_id){
                    // The activity's currency is switched only after both inserts, so the refresh
                    // below lists and totals in the new currency.
                    this.listener.activity.c_id = this.listener.activity.new_c_id;
                    this.listener.activity.currency_name = this.listener.activity.new_currency_name;
                }
                // The message and the refresh run only when the old entries were deleted.
                this.listener.activity.showToastMessage("لقد تم التحويل بنجاح");

                this.listener.activity.updateListView();
                this.listener.activity.updateTotalAmount();
            }

        }catch(Exception e){
            Log.d("Exception",e.toString());

        }
        // Closes the activity's edit dialog after any save attempt, including when the delete
        // returned false or an exception was logged.
        this.listener.activity.dialog.cancel();

    }
}
