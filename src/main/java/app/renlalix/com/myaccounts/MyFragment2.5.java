package app.renlalix.com.myaccounts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.CategoryItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {

    SQLdataHelper mysqlHelper;

    Dialog dialog;
    AutoCompleteTextView txtv_accnt_name;
    EditText txtv_amount;
    EditText txtv_mobile;
    String seleccted_date;
    boolean textFocus = false;// used for dialog
    boolean textFocus_acnt_name = false;// used for dialog
    ImageButton img_btn_back;// is back button
    ImageButton btn_camera ;
    ImageView imgPreview;
    ImageButton btn_contact;

    /**
     * Opens the edit dialog for one main account, prefilled with its old name and mobile;
     * acoount_no is the row key passed to updateMainAccount on save.
     */
    private void showDialogAddMainAccount_new(String old_account_name, String old_mobile_no, int acoount_no) {
        ArrayList<CategoryItem> catList = mysqlHelper.getCategoryList();
        String[] catsList=new String[catList.size()];
        if(catList!=null&&catList.size()>0){
            Iterator<CategoryItem> iterator = catList.iterator();
            while (iterator.hasNext()) {
                catsList[0]=iterator.next().getCatName();
            }
        }
        // Dismiss any earlier dialog first so only one edit dialog is shown and the field points
        // at the visible one.
        if (dialog != null) dialog.dismiss();
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_edit_account);
        dialog.setCancelable(true);
        // Back still cancels, but a stray tap outside must not discard edits.
        dialog.setCanceledOnTouchOutside(false);
        btn_camera =dialog.findViewById(R.id.btn_camera);

         imgPreview = dialog.findViewById(R.id.imgPreview);

        // This local shadows the field of the same name; every listener below uses the local view.
        final AutoCompleteTextView txtv_accnt_name = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setText(old_account_name);
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());

        // The event is forwarded to the view and then consumed; the cursor jumps to the end only
        // on the first touch after a focus change.
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                txtv_accnt_name.onTouchEvent(event);
                // Set cursor to End of Text on initial focus
                if (!textFocus_acnt_name) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });

        // Fires on both gaining and losing focus, so the next touch moves the cursor to the end
        // again.
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View view, final boolean b) {
                // Reset flag when focus is lost
                textFocus_acnt_name = false;
            }
        });


        final EditText txtv_amount =  dialog.findViewById(R.id.txtv_amount);

        // Unlike the name view, this assigns the field, which the listeners below read.
        txtv_mobile =  dialog.findViewById(R.id.txtv_mobile);
        txtv_mobile.setText(old_mobile_no);
        // Display the cursor on touch
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                txtv_mobile.onTouchEvent(motionEvent);

                // Set cursor to end of text on initial focus
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }
                return true;
            }
        });

        // Reset flag when focus is lost
        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                textFocus = false;
            }
        });


        final ImageButton btn_contact = (ImageButton) dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon changes even when permission is missing and no picker opens.
                btn_contact.setImageResource(R.mipmap.ic_contact2);
                if (readContactPermissionGranted()) {
                    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // The picked contact comes back to this fragment with request code 2017.
                    startActivityForResult(i, 2017);
                }


            }
        });

        ImageButton button_save = dialog.findViewById(R.id.button_save);
        ImageButton button_cancel = (ImageButton) dialog.findViewById(R.id.button_cancel);
        ImageButton img_btn_back = (ImageButton) dialog.findViewById(R.id.img_btn_back);
        final ImageButton img_btn_hidekeyboard = (ImageButton) dialog.findViewById(R.id.img_btn_hidekeyboard);
        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure, such as no attached activity, is ignored and the keyboard stays
                    // as it is.
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                return;
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                return;
            }
        });
        button_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String account_new_name;
                // Blank or whitespace-only names are rejected.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                    return;
                }
                // Names containing an apostrophe are rejected.
                if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                    return;
                }

                // A non-null category means the name is already in use; the error shows that
                // category.
                String category_name = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                if (category_name != null && txtv_accnt_name.getText().toString().trim().length() != 0) {
                    txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + category_name);
                    return;
                }

                account_new_name = txtv_accnt_name.getText().toString();
                final String mobile = txtv_mobile.getText().toString();
                // A changed name needs confirmation and is saved trimmed; an unchanged name skips
                // the prompt.
                if (!account_new_name.trim().equals(old_account_name.trim())) {
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("تنبية");
                        builder.setMessage("هل ترغب بتعديل إسم الحساب؟")
                                .setCancelable(false)
                                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialogInterface, final int id) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");// HH for 24 hours and hh for 12 ours
                                        seleccted_date = sdf.format(new Date());
                                        // finally save it to db
                                        if (mysqlHelper.updateMainAccount(acoount_no, account_new_name.trim(), mobile)) {
                                            showToastMessage("تم التعديل بنجاح");
                                            updateListViewAdapter();
                                            dialog.cancel();
                                        }
                                    }
                                })
                                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        // This parameter shadows the field, so only the
                                        // confirmation closes and the edit dialog stays open.
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();



                } else {
                    // With the name unchanged, the database is written only when the mobile
                    // differs from the trimmed old value.
                    if (mobile != null && !mobile.equals(old_mobile_no.trim())) {
                        if (mysqlHelper.updateMainAccount(acoount_no, account_new_name, mobile)) {
                            showToastMessage("تم التعديل بنجاح");
                            updateListViewAdapter();
                        } else {

                            // On failure the edit dialog stays open so the input is kept.
                            return;
                        }
                    }
                    // Reached after a successful update or when nothing changed.
                    dialog.cancel();

                }


            }
        });
        dialog.show();
    }


}
