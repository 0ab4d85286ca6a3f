package app.renlalix.com.myaccounts;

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
 * Click handler for the save/edit button of the transfer edit dialog; it keeps the dialog's views
 * and the edited item so the alert listeners can reach them.
 */
class SameAccountCurrencyTransferListener implements View.OnClickListener{
    final AutoCompleteTextView txtv_from_accnt, txtv_to_accnt, txtv_details;
    final EditText txtv_accnt_date;
    final ArrayAdapter finalAdapter;
    final TextView txt_currency;
    final String selectedDate[];
    final AccountItem item;
    final ImageButton button_save;
    final ActivityAccntDetails activity;

    SameAccountCurrencyTransferListener(ActivityAccntDetails activity, ImageButton button_save, AutoCompleteTextView txtv_to_accnt,
                             EditText txtv_accnt_date, AutoCompleteTextView txtv_details, TextView txt_currency,
                             ArrayAdapter finalAdapter, AutoCompleteTextView txtv_from_accnt, AccountItem item, String selectedDate[]) {
        this.activity = activity;
        this.button_save = button_save;
        this.txtv_to_accnt = txtv_to_accnt;
        this.txtv_accnt_date = txtv_accnt_date;
        this.txtv_details = txtv_details;
        this.txt_currency = txt_currency;
        this.finalAdapter = finalAdapter;
        this.txtv_from_accnt = txtv_from_accnt;
        this.item = item;
        this.selectedDate = selectedDate;
    }

    /**
     * when the user press on the edit button @ ButtonSave
     *  1-edit the tranfer entery: switch the button to save mode and show the calculater button and the auto complet adapter
     *  2- To save the transfer (every thing is as is in older one)
     */
    public void onClick(View v) {

        // The first click only unlocks the fields and swaps the tag to "save"; nothing is written
        // until the next click.
        if (this.button_save.getTag().toString().equals("edit")) {
            this.button_save.setTag("save");//here the activity_accnt_details its supposed to be in tranfer mode
            this.button_save.setImageResource(R.mipmap.ic_save3);
            this.activity.btn_calc.setVisibility(View.VISIBLE);

            this.txtv_to_accnt.setEnabled(true);
            this.activity.txtv_amount.setEnabled(true);
            this.txtv_accnt_date.setEnabled(true);
            this.txtv_details.setEnabled(true);
            this.txt_currency.setEnabled(true);
            this.txtv_to_accnt.setAdapter(this.finalAdapter);
            // Suggestions from finalAdapter appear after one typed character.
            this.txtv_to_accnt.setThreshold(1);
            return;
        } else {
            //if the tow transfer account has the same name we should throw an error
            if (this.txtv_from_accnt.getText().toString().trim().equals(this.txtv_to_accnt.getText().toString().trim())) {
                this.txtv_to_accnt.setError("لا يمكن التحويل إلى نفس الحساب");
                return;
            } else if (this.activity.mysqlHelper.isAccountExists(this.txtv_to_accnt.getText().toString().trim()) == true) {
                //so this mean you are going to do transfer to exist account and it is valid


                //edit the last tranfer process
                double amount;
                NumberFormat nf=NumberFormat.getInstance(Locale.ENGLISH);//for not english languge
                // Commas are removed first, so "1,250.50" parses as 1250.5.
                String amount_str=this.activity.txtv_amount.getText().toString().replace(",","");
                try {
                    amount=nf.parse(amount_str).doubleValue();//parse with the English locale
                } catch (ParseException e) {
                    // A parse failure, such as an empty field, leaves 0; the isNumber entry below
                    // is what stops the save.
                    amount = 0;
                    e.printStackTrace();
                }

                // Every check runs and is stored before any is tested, so each field is checked
                // even when an earlier one fails; details is the only one passed false.
                List<Boolean> validArry = new ArrayList<>();
                boolean value_valid = this.activity.isNumber(this.activity.txtv_amount.getText().toString());
                if(this.activity.txtv_amount.getText().toString().length() <=0)//empty
                    this.activity.txtv_amount.setError("لا يمكن أن يترك الحقل خالياً");
                else if (value_valid == false)
                    this.activity.txtv_amount.setError("يوجد خطأ في المبلغ");

                validArry.add(this.activity.isNumber(this.activity.txtv_amount.getText().toString().trim()));
                validArry.add(this.activity.checkOther(this.txtv_from_accnt, true));//not empty
                validArry.add(this.activity.checkOther(this.txtv_to_accnt, true));//not empty
                validArry.add(this.activity.checkOther(this.txtv_details, false));
                validArry.add(this.activity.checkOther(this.txtv_accnt_date, true));//not empty

                // Returns before the delete and before the dialog is cancelled, so the old
                // transfer and the dialog stay as they were.
                for(Boolean value : validArry){//if the arrayList contain any False value than return
                    if(!value){
                        Toast.makeText(this.activity.context, "يوجد خطاء في البيانات", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Nothing below runs unless the delete returns true; exceptions are only logged.
                try{
                    //delete the last tranfer entery
                    if(this.activity.mysqlHelper.deleteAccountDetailesTranfer(this.item.getTransfer_id())){

                        int accnt_from_no =0, accnt_to_no=0, tranfer_id;

                        // This branch runs only when isAccountExists is true, so the to-account is
                        // looked up, never created.
                        AccountItem to_item =  this.activity.mysqlHelper.getAccountNo_Category(this.txtv_to_accnt.getText().toString().trim());
                        accnt_to_no = to_item.getAccount_no();
                        int catNo = to_item.getCatNo();

                        // A new transfer id, fetched after the delete, is shared by both rows.
                        tranfer_id = this.activity.mysqlHelper.getTranferID();

                        // When new_c_id differs from c_id, both rows go under new_c_id. The
                        // to-account gets -amount and the from-account +amount, so 100 gives -100
                        // and +100, each row naming the other as counterpart.
                        if(this.activity.c_id != this.activity.new_c_id){

                            //for the new id insert other side of the tranfers
                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_to_no, amount*(-1), this.selectedDate[0], this.txtv_details.getText().toString().trim(), tranfer_id,this.activity.mysqlHelper.getAccountNoByName(this.txtv_from_accnt.getText().toString().trim())), this.activity.new_c_id);
                            accnt_from_no = this.activity.mysqlHelper.getAccountNoByName(this.txtv_from_accnt.getText().toString().trim());

                            //the amount goes in as a positive number for the from account
                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_from_no, amount, this.selectedDate[0], this.txtv_details.getText().toString().trim(), tranfer_id, accnt_to_no), this.activity.new_c_id);
                        }
                        else{

                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_to_no, amount*(-1), this.selectedDate[0], this.txtv_details.getText().toString().trim(), tranfer_id,this.activity.mysqlHelper.getAccountNoByName(this.txtv_from_accnt.getText().toString().trim())), this.activity.c_id);
                            accnt_from_no = this.activity.mysqlHelper.getAccountNoByName(this.txtv_from_accnt.getText().toString().trim());

                            //the amount goes in as a positive number for the from account
                            this.activity.mysqlHelper.addAccountDetails_tranfer(new AccountItem(accnt_from_no, amount, this.selectedDate[0], this.txtv_details.getText().toString().trim(), tranfer_id, accnt_to_no), this.activity.c_id);
                        }

                        //in case we have the transfer between tow account have the different currency id
                        if(this.activity.c_id != this.activity.new_c_id){
                            // Changed only after both inserts, so the refresh below shows the new
                            // currency.
                            this.activity.c_id = this.activity.new_c_id;
                            this.activity.currency_name = this.activity.new_currency_name;
                        }

                        this.activity.updateListView();
                        this.activity.updateTotalAmount();

                        this.activity.showToastMessage("لقد تم التحويل بنجاح");
                    }

                }catch(Exception e){
                    Log.d("Exception",e.toString());

                }


            } else {//alert dialog @ ( tranfer same alert )
                // Unknown to-account: the alert cannot be cancelled, so the user must pick yes
                // (SameAccountCurrencyConfirmListener) or cancel (SameAccountCurrencyCancelListener).
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity.context);
                alertDialog.setTitle("تنبية");
                alertDialog.setMessage("هل تريد إنشاء حساب جديد باسم: \n" + this.txtv_to_accnt.getText().toString().trim())
                        .setCancelable(false)
                        .setPositiveButton("نعم", new SameAccountCurrencyConfirmListener(this))
                        .setNegativeButton("إلغاء", new SameAccountCurrencyCancelListener(this));

                alertDialog.create().show();
                return;
            }
        }
        // Reached after a save attempt; while the alert is open the edit dialog stays, and
        // SameAccountCurrencyConfirmListener closes it after its save.
        this.activity.dialog.cancel();
    }
}
