package app.renlalix.com.myaccounts;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Application.DigitsInputFilter;
import app.renlalix.com.myaccounts.Application.NumberTextWatcherForThousand;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;
import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

/**
 * Fragment that hosts the dialog for adding an account entry with an amount, date, details, mobile
 * number and an optional image.
 */
public class MyFragment2 extends Fragment implements Observer{

    AutoCompleteTextView txtv_accnt_name, txtv_details;
    EditText txtv_amount, txtv_mobile;
    ImageButton btn_calc, btn_camera, img_del;
    LinearLayout rltv_layout_img;
    ImageView imgPreview;
    Dialog dialog;
    String catName, seleccted_date;
    ImageButton btn_contact, img_btn_back;
    ArrayList<AccountItem> totalAccountItems;
    int catNo;
    SQLdataHelper mysqlHelper;
    String searchText = "";
    MyFragment2 instance;
    private boolean img_captured = false;
    private String filePath_tosave = "";
    int angle = 0;
    boolean textFocus = false;


    /**
     * Builds and shows the add-entry dialog from scratch each time it is called. getArguments()
     * must be non-null, because catName is read from it on every call.
     */
    private void showDialogAddMainAccount_no_currency() {

        // A new dialog starts with no captured image. This stops the back key from deleting a file
        // from an earlier entry.
        img_captured = false;

        catName = getArguments().getString("EXTRA_MESSAGE");
        String[] totalCategoris = mysqlHelper.getAccountNames();
        ArrayAdapter<String> adapterMainAccnts = null;
        // With no stored names the adapter stays null, and the field then offers no suggestions.
        if (totalCategoris.length >= 1) {
            adapterMainAccnts = new ArrayAdapter<String>(getActivity(), R.layout.auto_complt_item, totalCategoris);
        }

        String[] accountDetailsNames = mysqlHelper.getAccountDetails();
        ArrayAdapter<String> adapterAcntDetails = null;
        if (accountDetailsNames.length >= 1) {
            adapterAcntDetails = new ArrayAdapter<String>(getActivity(), R.layout.auto_complt_item, accountDetailsNames);
        }

        // Only one add dialog is kept in the field. The old one is dismissed before it is
        // replaced, because btn_add_anothr calls this method again while a dialog is open.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_add_main_account_no_curr);
        dialog.setCancelable(true);
        // Back can close the dialog, but an outside tap cannot, so a stray tap does not throw away
        // typed input.
        dialog.setCanceledOnTouchOutside(false);

        TextView tvt_credit = (TextView) dialog.findViewById(R.id.tvt_credit);
        TextView tvt_debit = (TextView) dialog.findViewById(R.id.tvt_debit);

        tvt_credit.setText(getCreditPhrase());
        tvt_debit.setText(getDebitPhrase());

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {

                // On back, the captured image file is removed only if one was taken in this
                // dialog. Returning false lets the dialog's own back handling run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (img_captured)
                        deleteImage();

                    dialog.dismiss();

                }
                return false;
            }
        });

        ImageButton img_btn_hidekeyboard = dialog.findViewById(R.id.img_btn_hidekeyboard);
        img_btn_hidekeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(img_btn_hidekeyboard.getWindowToken(), 0);
                } catch (Exception e) {

                }
            }
        });

        final EditText txtv_accnt_date = dialog.findViewById(R.id.txtv_accnt_date);

        String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        txtv_accnt_date.setText(currentDateString);
        // The field shows only the day, while seleccted_date keeps the full timestamp that is
        // saved. Until a date is picked, both hold the time the dialog was built.
        seleccted_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setAdapter(adapterMainAccnts);

        // The search text is prefilled only when it is not already an exact, case-sensitive
        // account name, which avoids starting a duplicate.
        if (searchText.length() > 0) {
            boolean isExist = false;
            for (String item : totalCategoris) {
                if (item.equals(searchText)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist)
                txtv_accnt_name.setText(searchText);
        }


        ImageButton btn_contact_acnt = (ImageButton) dialog.findViewById(R.id.btn_contact_acnt);
        btn_contact_acnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readContactPermissionGranted2()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                    // The request code identifies this contact pick when the result returns. It
                    // differs from the one used by btn_contact.
                    startActivityForResult(intent, 2019)   ;
                }

            }
        });


        txtv_amount = (EditText) dialog.findViewById(R.id.txtv_amount);
        txtv_mobile = dialog.findViewById(R.id.txtv_mobile);
        btn_camera = (ImageButton) dialog.findViewById(R.id.btn_camera);
        rltv_layout_img = (LinearLayout) dialog.findViewById(R.id.rltv_layout_img);
        rltv_layout_img.setVisibility(View.GONE);
        imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
        img_del = (ImageButton) dialog.findViewById(R.id.img_del);

        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage_withZooom();

            }
        });

        ImageButton btn_rotate = dialog.findViewById(R.id.btn_rotate);
        ImageButton btn_edit_img = dialog.findViewById(R.id.btn_edit_img);
        btn_edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAddEditImage();
            }
        });


        btn_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The angle keeps growing and is never reduced. Four taps give 360, which looks
                // the same as the upright 0.
                angle += 90;
                imgPreview.setRotation(angle);

            }
        });

        btn_calc = (ImageButton) dialog.findViewById(R.id.btn_calc);
        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getContext(), ActitivtyCalculator.class);
                // An empty amount is sent to the calculator as "0". Otherwise the text goes as
                // typed, including any thousands separators.
                i.putExtra("amnt", (txtv_amount.getText().toString().length() > 0) ? txtv_amount.getText().toString() : "0");
                // The request code lets the calculator's result be routed back to the amount
                // field.
                startActivityForResult(i, 3231);

            }
        });


        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAddEditImage();
            }
        });


        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    final File fdelete = new File(filePath_tosave);

                    AlertDialog alertDialog;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبيه");
                    builder.setMessage("هل انت متأكد من حذف الصورة")
                            .setCancelable(false)
                            .setPositiveButton("نعم",

                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, final int which) {

                                            if (fdelete.exists()) {
                                                fdelete.delete();
                                            } else {
                                                rltv_layout_img.setVisibility(View.GONE);
                                            }

                                            rltv_layout_img.setVisibility(View.GONE);
                                        }
                                    }
                            )
                            .setNegativeButton("إلغاء",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }
                            );

                    alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    rltv_layout_img.setVisibility(View.GONE);
                }

            }
        });


        // The event is forwarded to the field first so normal touch handling still happens.
        // Returning true then stops it from being handled a second time.
        txtv_mobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_mobile.onTouchEvent(event);

                // Move the cursor to the end only on the first touch after focus
                if (!textFocus) {
                    txtv_mobile.setSelection(txtv_mobile.getText().length());
                    textFocus = true;
                }

                return true;
            }
        });


        ImageButton btn_contact = (ImageButton) dialog.findViewById(R.id.btn_contact);
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readContactPermissionGranted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                    // This request code separates the mobile-number contact pick from the
                    // account-name pick.
                    startActivityForResult(intent, 2017)   ;
                }
            }
        });


        final RadioButton rb_debit = (RadioButton) dialog.findViewById(R.id.rb_debit);
        RadioButton rb_credit = (RadioButton) dialog.findViewById(R.id.rb_credit);

        txtv_details = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_details);
        // Suggestions appear after the first typed character.
        txtv_details.setThreshold(1);
        txtv_details.setAdapter(adapterAcntDetails);

        ImageButton button_save = (ImageButton) dialog.findViewById(R.id.button_save);
        ImageButton btn_add_anothr = (ImageButton) dialog.findViewById(R.id.btn_add_anothr);

        ImageButton btn_back = dialog.findViewById(R.id.img_btn_back);

        txtv_amount.addTextChangedListener(new NumberTextWatcherForThousand(txtv_amount));
        txtv_amount.setFilters(new InputFilter[]{
                new DigitsInputFilter(15, 2, Double.MAX_VALUE)
        });

        txtv_accnt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The entry is matched by the text now in the field, not by the clicked index.
                // Every account whose name matches closes the dialog and opens its details screen.
                // totalAccountItems must be non-null before a suggestion is picked.
                for (AccountItem item : totalAccountItems) {
                    if (item.getAccount_name().equals(txtv_accnt_name.getText().toString())) {

                        Intent intent = new Intent(getActivity(), ActivityAccntDetails.class);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, true);
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, item.getAccount_name());
                        intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, item.getAccount_no());
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, item.getCategory_name());
                        intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, item.getCatNo());
                        intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, item.getAlarmStatus());
                        intent.putExtra(Constants.INTENT_VAR_MOBILE, item.getMobile());
                        intent.putExtra("alram_date", item.getAlaram_date());
                        intent.putExtra("alarm_req_id", item.getAlarm_intent_req_id());
                        intent.putExtra("notification", false);
                        dialog.dismiss();

                        startActivity(intent);
                    }

                }
            }
        });


        txtv_accnt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                int h = c.get(Calendar.HOUR_OF_DAY);
                int minut = c.get(Calendar.MINUTE);
                int sec = c.get(Calendar.SECOND);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so the first month arrives as 0 and is
                        // written as month 1.
                        String dateStr = year + "-" + getNumberWith0Prefixed(monthOfYear + 1) + "-" + getNumberWith0Prefixed(dayOfMonth);
                        // The time of day comes from the moment the picker was opened, not from
                        // when the date is confirmed. The stored value keeps the "yyyy-MM-dd
                        // HH:mm:ss" shape of the default set when the dialog is built.
                        seleccted_date = year + "-" + getNumberWith0Prefixed(monthOfYear + 1) + "-" + getNumberWith0Prefixed(dayOfMonth) + " " + getNumberWith0Prefixed(h) + ":" + getNumberWith0Prefixed(minut) + ":" + getNumberWith0Prefixed(sec);
                        txtv_accnt_date.setText(dateStr);
                    }
                }, year, month, day);
                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();


            }
        });

        btn_add_anothr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Names containing a single quote are rejected before any database lookup. Unlike
                // button_save, this path has no separate empty-name check before the lookup.
                if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    // A non-null result means the name is already taken, and the returned category
                    // name is shown in the error. Saving is blocked in that case.
                    String catNameSameUser = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (catNameSameUser != null) {

                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            {
                                Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser, Toast.LENGTH_LONG).show();
                                txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser);
                            }

                        }

                    } else {

                        // Each field check appends a boolean. A single false anywhere blocks the
                        // save and shows the generic data error.
                        List<Boolean> checkList = new ArrayList<>();
                        boolean isNumber = isNumber(txtv_amount.getText().toString());
                        boolean is_amount_empty = false;
                        // An empty amount is allowed and passes validation. Only non-empty text
                        // that isNumber rejects adds a failure.
                        if (txtv_amount.getText().toString().length() <= 0) {
                            is_amount_empty = true;

                        } else if (!isNumber) {
                            txtv_amount.setError("يوجد خطأ في المبلغ");
                            checkList.add(false);
                        }

                        checkList.add(checkOther(txtv_accnt_name, true));
                        checkList.add(checkOther(txtv_details, false));
                        checkList.add(checkOther(txtv_accnt_date, true));

                        boolean isCorrectData = true;
                        for (Boolean item : checkList) {
                            if (!item) {
                                isCorrectData = false;
                                break;
                            }
                        }
                        if (!isCorrectData) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                        } else {


                            NumberFormat nf_in = NumberFormat.getInstance(Locale.ENGLISH);
                            double amountDouble = 0.0;
                            // Commas from the thousands watcher are stripped before parsing with
                            // the English locale, e.g. "1,234.50" becomes "1234.50" and parses to
                            // 1234.5. An empty amount is stored as 0, and a parse failure leaves
                            // amountDouble at 0.0.
                            String amountStr = (is_amount_empty) ? ("0") : (txtv_amount.getText().toString().replace(",", ""));

                            try {
                                amountDouble = nf_in.parse(amountStr).doubleValue();
                            } catch (ParseException pe) {
                                pe.printStackTrace();
                            }
                            // The sign carries the entry type: debit entries are stored negative,
                            // so 1234.5 becomes -1234.5, and credit entries stay positive.
                            if (rb_debit.isChecked()) {
                                amountDouble *= -1;
                            }

                            String mobile = "";

                            try {
                                mobile = (txtv_mobile.getText().toString());
                            } catch (Exception e) {

                            }

                            try {


                                AccountItem item = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile);


                                // A result of 0 means no account with this name exists in catNo
                                // yet, so one is created first. The returned row id is narrowed to
                                // int before it is used as the detail's account number.
                                int account_no = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                                if (account_no == 0) {
                                    account_no = (int) mysqlHelper.addMainAccount(item);
                                }
                                // The detail row always carries the current filePath_tosave, which
                                // is empty when no image was attached.
                                mysqlHelper.addAccountDetails(new AccountItem(account_no, amountDouble, seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave));


                                Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();

                                updateListViewAdapter();

                            } catch (Exception e) {
                                Log.d("Exception", e.toString());
                            }


                            // Unlike button_save, this button reopens a fresh dialog after saving.
                            // That resets the fields, the date and img_captured for the next
                            // entry. The reopen also happens when the insert threw, because the
                            // catch only logs.
                            if (dialog != null)
                                dialog.dismiss();
                            showDialogAddMainAccount_no_currency();
                        }

                    }

                }

            }
        });

        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button also rejects an empty name before checking for duplicates.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                } else if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    String catNameSameUser = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (catNameSameUser != null) {
                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser, Toast.LENGTH_LONG).show();
                            txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + catNameSameUser);
                        }
                    } else {

                        // Check The items
                        List<Boolean> checkList = new ArrayList<>();
                        boolean isNumber = isNumber(txtv_amount.getText().toString());
                        boolean is_amount_empty = false;
                        if (txtv_amount.getText().toString().length() <= 0) {
                            is_amount_empty = true;

                        } else if (!isNumber) {
                            txtv_amount.setError("يوجد خطأ في المبلغ");
                            checkList.add(false);
                        }
                        checkList.add(checkOther(txtv_accnt_name, true));
                        checkList.add(checkOther(txtv_details, false));
                        checkList.add(checkOther(txtv_accnt_date, true));

                        boolean isCorrectData = true;
                        for (Boolean item : checkList) {
                            if (!item) {
                                isCorrectData = false;
                                break;
                            }
                        }
                        if (!isCorrectData) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                        } else {

                            NumberFormat nf_in = NumberFormat.getInstance(Locale.ENGLISH);
                            double amountDouble = 0.0;
                            String amountStr = (is_amount_empty) ? ("0") : (txtv_amount.getText().toString().replace(",", ""));

                            try {
                                amountDouble = nf_in.parse(amountStr).doubleValue();
                            } catch (ParseException pe) {
                                pe.printStackTrace();
                            }
                            if (rb_debit.isChecked()) {
                                amountDouble *= -1;
                            }

                            String mobile = "";

                            try {
                                mobile = (txtv_mobile.getText().toString());
                            } catch (Exception e) {

                            }

                            try {


                                AccountItem item = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile);


                                int account_no = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);


                                if (account_no == 0) {
                                    account_no = (int) mysqlHelper.addMainAccount(item);
                                }

                                mysqlHelper.addAccountDetails(new AccountItem(account_no, amountDouble, seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave));


                                Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();

                                updateListViewAdapter();

                            } catch (Exception e) {
                                Log.d("Exception", e.toString());
                            }


                            // Saving here only closes the dialog. Unlike btn_add_anothr, no new
                            // entry dialog is opened.
                            dialog.dismiss();
                        }
                    }

                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button deletes the image file without checking img_captured, unlike the
                // back-key handler.
                deleteImage();
                if (dialog != null)
                    dialog.dismiss();
            }
        });


        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        txtv_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });
        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag resets on every focus change, gain or loss, so the next touch moves the
                // cursor to the end again.
                textFocus = false;
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });

        txtv_details.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideKeyboard(v);
            }
        });


        dialog.show();
    }


}
