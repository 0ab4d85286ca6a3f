package app.renlalix.com.myaccounts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.CategoryItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Observer;

/**
 * Fragment whose dialogs edit one account's name and mobile number, and move a list of accounts to
 * another category. Only one dialog is kept in the dialog field at a time.
 */
public class MyFragment2 extends Fragment implements Observer {

    SQLdataHelper mysqlHelper;

    AutoCompleteTextView    txtv_accnt_name;
    EditText                txtv_amount, txtv_mobile;
    ImageButton             img_btn_back, btn_camera, btn_contact;

    Dialog dialog;
    boolean textFocus = false;
    boolean textFocus_acnt_name = false;
    ImageView imgPreview;

    String seleccted_date;
    int new_slctd_category = 1;

    /**
     * Opens the edit dialog filled with the old values. A changed name needs confirmation before
     * saving. A change to the mobile number alone saves at once. If nothing changed, the dialog
     * just closes.
     */
    private void showDialogAddMainAccount_sss(final String old_account_name, final String old_mobile_no, final int acoount_no){
        String[] listItems;
        ArrayList<CategoryItem> listView1 = mysqlHelper.getCategoryList();
        listItems = new String[listView1.size()];
        if(listView1 != null && listView1.size() > 0) {
            for (CategoryItem P : listView1) {
                listItems[0] = P.getCatName();
            }
        }
        // The previous dialog is dismissed before the field is replaced; otherwise it would stay
        // on screen with nothing holding it.
        if (dialog!=null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView((R.layout.item_edit_account));
        dialog.setCancelable(true);
        // The back key closes the dialog, but a stray tap outside it does not throw away the
        // edits.
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = (ImageButton) dialog.findViewById(R.id.btn_camera);
        imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);

        final AutoCompleteTextView txtv_accnt_name = (AutoCompleteTextView)dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setText(old_account_name);
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());

        //////////////////////////// Touch Listener /////////////////////
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener returns true and so consumes the touch, which means the event is
                // forwarded by hand to keep normal focus and caret handling.
                txtv_accnt_name.onTouchEvent(event);
                // Only the first touch after a focus change puts the caret at the end; later
                // touches keep the position the user tapped.
                if (textFocus_acnt_name == false) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });

        //////////////////////////// Focus Listener /////////////////////
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs on both gaining and losing focus, so the next touch jumps to the end
                // again.
                textFocus_acnt_name = false;
            }
        });


        final EditText txtv_amount    = (EditText)dialog.findViewById(R.id.txtv_amount);
        // This sets the field, not a local, so the listeners and save handler read whichever
        // dialog opened last.
        txtv_mobile    = (EditText)dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setText(old_mobile_no);

        //////////////////////////// Touch Listener /////////////////////
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);
                if (textFocus == false) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;
            }
        });

        //////////////////////////// Focus Listener /////////////////////
        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                textFocus = false;
            }
        });

        final ImageButton btn_contact = (ImageButton) dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon changes before the permission check, so it changes even when the picker
                // does not open.
                btn_contact.setImageResource(R.mipmap.ic_contact2);
                if (readContactPermissionGranted()) {
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    // The picked contact comes back tagged with 2017, so a result handler has to
                    // check the same number.
                    startActivityForResult(contactPickerIntent, 2017);
                }
            }
        });

        final Button button1 = (Button) dialog.findViewById(R.id.button_save);
        final Button button2 = (Button) dialog.findViewById(R.id.button_cancel);
        final ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String act_name = txtv_accnt_name.getText().toString();
                String act_mobile_no = txtv_mobile.getText().toString();

                // A name containing an apostrophe is refused with an error on the field, and
                // nothing is saved.
                if (txtv_accnt_name.getText().toString().trim().contains("'")){
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                    return;
                }

                // Both sides are trimmed, so a difference only in whitespace counts as the same
                // name. The value saved is the untrimmed text.
                if (!act_name.trim().equals(old_account_name.trim())){
                    //change account name
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبية");
                    builder.setMessage("هل ترغب بتعديل إسم الحساب؟")
                            .setCancelable(false)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    seleccted_date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
                                    // The name and mobile number are saved together. The edit
                                    // dialog closes only on success.
                                    if (mysqlHelper.updateMainAccount(acoount_no
                                                                    , act_name
                                                                    , act_mobile_no)){
                                        showToastMessage("تم التعديل بنجاح");
                                        updateListViewAdapter();
                                        // Qualified because the parameter named dialog here is the
                                        // confirmation AlertDialog, which shadows the field.
                                        MyFragment2.this.dialog.cancel();
                                    }
                                }
                            })
                            .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else {
                    // The entered number is compared untrimmed against the trimmed old one. For
                    // example, an old value " 123" shown as " 123" differs from "123", so it is
                    // saved again.
                    if (act_mobile_no!=null && !act_mobile_no.equals(old_mobile_no.trim())){
                        if (mysqlHelper.updateMainAccount(acoount_no
                                ,act_name
                                ,act_mobile_no)){
                            showToastMessage("تم التعديل بنجاح");
                            updateListViewAdapter();

                        }else {
                            // On a failed save the dialog stays open with the user's input.
                            return;
                        }
                    }
                    dialog.cancel();
                }
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Moves every account in Accountlist to the category picked by name. The EXTRA_MESSAGE
     * argument holds the current category name and EXTRA_MESSAGE_CAT_NO holds its number.
     */
    private void showDialogEditAccount_moveAccountsُ(final ArrayList<AccountItem> Accountlist){
        // Starts as the current category, so if no name matches on save the target stays
        // unchanged.
        new_slctd_category = getArguments().getInt("EXTRA_MESSAGE_CAT_NO");

        String[] listItems;
        ArrayList<CategoryItem> listView1 = mysqlHelper.getCategoryList();
        listItems = new String[listView1.size()];
        if(listView1 != null && listView1.size() > 0) {
            for (CategoryItem P : listView1) {
                listItems[0] = P.getCatName();
            }
        }
        if (dialog!=null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView((R.layout.dialog_move_accounts));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = (ImageButton) dialog.findViewById(R.id.btn_camera);

        final TextView txt_category = (TextView) dialog.findViewById(R.id.txt_category);
        final ArrayList CategortList = mysqlHelper.getCategoryList_();
        final String[] listItems_cat = new String[CategortList.size()];
        txt_category.setText(getArguments().getString("EXTRA_MESSAGE").toString());
        // listItems_cat runs parallel to CategortList, so the index a user picks maps back to the
        // same entry.
        for(int i = 0; i<CategortList.size(); i++){
            listItems_cat[i] = ((AccountItem)CategortList.get(i)).getCategory_name();
        }
        txt_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(SessionInfo.getContext().getString(R.string.category_dialog_title));
                // -1 preselects no item.
                int  checkedItem= -1;
                builder.setSingleChoiceItems(listItems_cat, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txt_category.setText(listItems_cat[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        final ImageButton button1 = (ImageButton) dialog.findViewById(R.id.button_save);
        final ImageButton button2 = (ImageButton) dialog.findViewById(R.id.button_cancel);
        final ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The category is resolved by display name; when two categories share a name, the
                // first in list order wins.
                for(int i = 0; i< CategortList.size(); i++){
                    if (((AccountItem)CategortList.get(i)).getCategory_name().equals(txt_category.getText().toString())){
                        new_slctd_category = ((AccountItem) CategortList.get(i)).getCatNo();
                        break;
                    }
                }


                // If the chosen name equals the starting one, nothing is moved.
                if (!txt_category.getText().toString().equals(getArguments().getString("EXTRA_MESSAGE").toString())){
                    //move the accounts to the chosen category
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبية");
                    builder.setMessage("سوف يتم نقل الحسابات هل تريد الاستمرار؟")
                            .setCancelable(false)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Each account is updated with its own call.
                                    for(AccountItem A: Accountlist){
                                        mysqlHelper.changeUserCategory(A.getAccount_no(), new_slctd_category);
                                    }

                                    showToastMessage("تم التعديل بنجاح");
                                    updateListViewAdapter();
                                    // This closes the move dialog held in the field, not the
                                    // confirmation.
                                    MyFragment2.this.dialog.cancel();

                                    // The host is switched to the new category only when its
                                    // number really differs. The cast needs the host to be
                                    // ActivityAccountCtgry.
                                    if (new_slctd_category != getArguments().getInt("EXTRA_MESSAGE_CAT_NO")){
                                        ActivityAccountCtgry mainActivity = (ActivityAccountCtgry) getActivity();
                                        mainActivity.methodName(new_slctd_category, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                                    }
                                }
                            })
                            .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else {
                        //same category as before
                        showToastMessage("الحسابات موجودة في نفس التصنيف حدد تصنيف آخر");
                        dialog.cancel();
                }
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();

    }
}
