package app.renlalix.com.myaccounts;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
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
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {

    SQLdataHelper mysqlHelper;

    boolean textFocus = false;
    boolean textFocus_acnt_name = false;
    Dialog dialog;

    EditText txtv_mobile, txtv_amount;

    ImageButton btn_camera, btn_contact;
    ImageView imgPreview;
    ImageButton img_btn_back;
    String seleccted_date;
    AutoCompleteTextView txtv_accnt_name;
    int new_slctd_category = 1;

    /**
     * Opens the edit dialog for one main account. The old name and mobile number fill the fields
     * and are the baseline for change detection, and acoount_no picks the row to update. The
     * fragment arguments must hold EXTRA_MESSAGE (current category name), EXTRA_MESSAGE_CAT_NO and
     * EXTRA_MESSAGE_CURRENCY_ID.
     */
    private void showDialogEditAccount_withMoveAccountُ(final String old_account_name, final String old_mobile_no, final int acoount_no) {

        // Resets the chosen category to the current one on every open, so a choice from an earlier
        // dialog does not carry over into the save and move check.
        new_slctd_category = getArguments().getInt("EXTRA_MESSAGE_CAT_NO");

        ArrayList<CategoryItem> category_list = mysqlHelper.getCategoryList();
        String[] my_list_item = new String[category_list.size()];
        if (category_list != null && category_list.size() > 0) {
            for (CategoryItem p : category_list) {
                my_list_item[0]= p.getCatName();
            }
        }


        // Keeps one edit dialog at a time: the previous one is closed before the field is
        // replaced, so no window is left showing without a reference.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_edit_main_account);
        dialog.setCancelable(true);
        // The back key still closes the dialog, but a stray tap outside does not discard edits.
        dialog.setCanceledOnTouchOutside(false);

        btn_camera = (ImageButton) dialog.findViewById(R.id.btn_camera);
        final TextView txt_category = (TextView)dialog.findViewById(R.id.txt_category);
        final ImageButton img_btn_hidekeyboard = (ImageButton) dialog.findViewById(R.id.
                img_btn_hidekeyboard);

        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure here, such as a detached fragment with no activity, is swallowed, so
                // the tap does nothing.
                try {

                    android.view.inputmethod.InputMethodManager imm =
                            (android.view.inputmethod.InputMethodManager) getActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);

                } catch (Exception ignored) {
                }
            }
        });

        final ArrayList category_list_ = mysqlHelper.getCategoryList_();
        final String[] listItems_cat = new String[category_list_.size()];




        txt_category.setText(getArguments().getString("EXTRA_MESSAGE").toString());

        // listItems_cat follows category_list_ by index, so the picker's "which" maps straight to
        // a name.
        for (int i = 0; i<category_list_.size(); i++)
            listItems_cat[i] = ((AccountItem) category_list_.get(i)).getCategory_name();

        txt_category.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(SessionInfo.getContext().getString(R.string.category_dialog_title));
                // -1 opens the picker with no item checked.
                builder.setSingleChoiceItems(listItems_cat, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        txt_category.setText(listItems_cat[which]);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert_dialog = builder.create();
                alert_dialog.show();

            }
        });


        imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);



        // This local shadows the field of the same name, and only the local is wired up and read
        // on save.
        final AutoCompleteTextView txtv_accnt_name = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_accnt_name);


        txtv_accnt_name.setText(old_account_name);
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());

        // The event is passed to the view first, so normal editing still works, then consumed. The
        // cursor jumps to the end only on the first touch after a focus change, and later taps
        // place it freely.
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_accnt_name.onTouchEvent(event);
                if (!textFocus_acnt_name) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });

        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so the next touch after refocusing moves
                // the cursor to the end again.
                textFocus_acnt_name = false;
            }
        });


        final EditText txtv_amount = (EditText) dialog.findViewById(R.id.txtv_amount);

        txtv_mobile = (EditText) dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setText(old_mobile_no);

        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;
            }
        });

        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textFocus = false;
            }
        });


        final ImageButton btn_contact = (ImageButton) dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The icon changes even when permission is missing and the picker does not open.
                btn_contact.setImageResource(R.mipmap.ic_contact2);


                if (readContactPermissionGranted()){
                    Intent contactspickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    // request code of the contact picker result
                    startActivityForResult(contactspickerIntent, 2017);
                }

            }
        });

        final ImageButton button2 = (ImageButton) dialog.findViewById(R.id.button_save);
        final ImageButton button3 = (ImageButton) dialog.findViewById(R.id.button_cancel);
        final ImageButton button4 = (ImageButton) dialog.findViewById(R.id.img_btn_back);

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty, then a single quote, then a name clash. The clash
                // check returns the category holding the same name, or null.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                } else if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {
                    String accnt_name = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim(), acoount_no);
                    if (accnt_name != null && txtv_accnt_name.getText().toString().trim().length() != 0) {
                        txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + accnt_name);
                    } else {

                        String acnt_name_ = txtv_accnt_name.getText().toString();
                        String Mobile_no = txtv_mobile.getText().toString();
                        // The category number is looked up by name only when the shown name
                        // differs from the original. The first matching name wins, and with no
                        // match the original number is kept.
                        if (!txt_category.getText().toString().equals(getArguments().getString("EXTRA_MESSAGE").toString())) {
                            for (int i = 0; i<category_list_.size(); i++) {
                                if (((AccountItem) category_list_.get(i)).getCategory_name().equals(txt_category.getText().toString())) {
                                    new_slctd_category = ((AccountItem)category_list_.get(i)).getCatNo();
                                    break;
                                }
                            }

                        }

                            // A name or category change needs confirmation and uses the
                            // four-argument update. Names are compared trimmed, so a name that
                            // differs only in outer spaces counts as unchanged.
                            if (!acnt_name_.trim().equals(old_account_name.trim()) || !txt_category.getText().toString().equals(getArguments().getString("EXTRA_MESSAGE").toString())) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("تنبيه");
                                builder.setMessage("هل تريد الاستمرار بتعديل الحساب؟")
                                        .setCancelable(false)
                                        .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface alert_dialog, int id) {

                                                seleccted_date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                                                        .format(new Date());



                                                if (mysqlHelper.updateMainAccount(acoount_no, acnt_name_.trim(), Mobile_no,
                                                        new_slctd_category)) {
                                                    showToastMessage("تم التعديل بنجاح");

                                                    updateListViewAdapter();
                                                    dialog.cancel();

                                                    // Moving to another category tells the host activity
                                                    // to switch to it, which requires the host to be
                                                    // ActivityAccountCtgry.
                                                    if (new_slctd_category != getArguments().getInt("EXTRA_MESSAGE_CAT_NO")) {
                                                        ((ActivityAccountCtgry) getActivity()).methodName(new_slctd_category, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                                                    }

                                                }
                                            }
                                        })
                                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                            // This parameter shadows the field, so only the
                                            // confirmation closes and the edit dialog stays open.
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            } else {
                                // The new number is compared untrimmed against the trimmed old
                                // one. With no change nothing is written and the dialog just
                                // closes. A failed update returns early and leaves the dialog
                                // open.
                                if (Mobile_no != null && !Mobile_no.equals(old_mobile_no.trim())) {
                                    boolean b = mysqlHelper.updateMainAccount(acoount_no, acnt_name_, Mobile_no);
                                    if (!b) {
                                        return;
                                    } else
                                    {

                                        showToastMessage("تم التعديل بنجاح");

                                        updateListViewAdapter();
                                    }

                                }

                                dialog.cancel();
                            }

                    }

                }

            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
