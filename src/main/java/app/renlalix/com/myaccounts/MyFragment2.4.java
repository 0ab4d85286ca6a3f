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
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.CurrencyItem;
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

public class MyFragment2 extends Fragment implements Observer {

    int catNo;
    private boolean img_captured = false;
    String catName;
    String searchText = "";
    Dialog dialog;
    SQLdataHelper mysqlHelper;

    AutoCompleteTextView txtv_accnt_name;
    EditText txtv_mobile;
    AutoCompleteTextView txtv_details;
    String seleccted_date;
    ArrayList<AccountItem> totalAccountItems;
    ArrayList<CurrencyItem> currencyList;
    int selected_currency_id = 0;
    ImageButton btn_camera;
    ImageButton img_del;
    ImageButton btn_contact;
    ImageButton btn_calc;
    private String filePath_tosave = "";
    EditText txtv_amount;
    ImageView imgPreview;
    LinearLayout rltv_layout_img;
    ImageButton img_btn_back;
    MyFragment2 instance;

    boolean textFocus=false;
    int angle = 0;
    /**
     * Rebuilds the add-entry dialog from scratch on every call. It resets the image flag, the
     * rotation and the currency, and replaces any open dialog. Saving through "add another" calls
     * this again to get an empty form.
     */
    private void showDialogAddMainAccount() {

        this.img_captured = false;// initial value
        angle = 0;
        this.selected_currency_id = 0;
        // The fragment must have been created with arguments. The category name, the currency name
        // and id, and the category number are all read from them.
        catName = getArguments().getString("EXTRA_MESSAGE");
        String[] namesAutoComplete = mysqlHelper.getAccountNames();
        ArrayAdapter<String> adapter_names = null;
        String[] detailsAutoComplete = mysqlHelper.getAccountDetails();
        ArrayAdapter<String> adapter_details = null;
        // An adapter is only built when there is at least one suggestion. Otherwise it stays null,
        // and setAdapter(null) leaves the field without a dropdown.
        if (detailsAutoComplete.length >= 1) {
            adapter_details = new ArrayAdapter<>(getActivity(), R.layout.auto_complt_item, detailsAutoComplete);
        }
        if (namesAutoComplete.length >= 1) {
            adapter_names = new ArrayAdapter<String>(getActivity(), R.layout.auto_complt_item, namesAutoComplete);
        }

        // Dismiss the previous dialog before replacing the field, so only one add dialog is ever
        // shown and the old one is not left on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_add_new_account2);
        dialog.setCancelable(true);
        // Back can still close the dialog, but a stray tap outside it cannot discard a half-filled
        // form.
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_credit= (TextView)dialog.findViewById(R.id.tvt_credit);
        TextView tv_debit= (TextView)dialog.findViewById(R.id.tvt_debit);
        tv_credit.setText(getCreditPhrase());
        tv_debit.setText(getDebitPhrase());


        // On Back, a captured image is deleted before the dialog closes, so an unsaved entry
        // leaves no file behind. Returning false lets the default key handling run as well.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (img_captured) {
                        deleteImage();
                    }
                    dialog.dismiss();
                }
                return false;
            }
        });

        EditText txtv_accnt_date = (EditText) dialog.findViewById(R.id.txtv_accnt_date);
        final ImageButton img_btn_hidekeyboard = (ImageButton) dialog.findViewById(R.id.img_btn_hidekeyboard);

        img_btn_hidekeyboard.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Failures while hiding the keyboard are ignored; the button then just does
                // nothing.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            img_btn_hidekeyboard.getWindowToken(), 0);

                } catch (Exception e) {

                }
            }
        });


        // The field shows only the day. seleccted_date keeps a full timestamp that includes the
        // current time, and that timestamp is what gets stored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(new Date());
        txtv_accnt_date.setText(formattedDate);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        seleccted_date = sdf.format(new Date());
        txtv_accnt_name = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setAdapter(adapter_names);
        ImageButton btn_rotate = (ImageButton) dialog.findViewById(R.id.btn_rotate);
        ImageButton btn_edit_img = (ImageButton) dialog.findViewById(R.id.btn_edit_img);
        btn_edit_img.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialogAddEditImage();
            }
        });

        btn_rotate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tap adds 90 degrees with no wrap-around. setRotation treats 450 the same as
                // 90, so the preview keeps cycling through four orientations.
                angle = angle + 90;
                imgPreview.setRotation(angle);
            }
        });

        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        // Text from the search box prefills the name only when it is not already an account name.
        // An exact match would otherwise be offered as a new account.
        if (searchText.length() > 0) {
            boolean nameExist = false;
            for (String name : namesAutoComplete) {
                if (name.equals(searchText)) {
                    nameExist = true;
                    break;
                }
            }
            if (!nameExist) {
                txtv_accnt_name.setText(searchText);
            }

        }


        txtv_amount = dialog.findViewById(R.id.txtv_amount);
        txtv_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


         txtv_mobile = (EditText) dialog.findViewById(R.id.txtv_mobile);

        txtv_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change clears textFocus, so the next touch moves the caret to the end
                // again.
                textFocus = false;
                if (!hasFocus) {
                    hideKeyboard(v);
                }

            }
        });


        btn_camera = (ImageButton) dialog.findViewById(R.id.btn_camera);
        final TextView txt_currency = (TextView) dialog.findViewById(R.id.txt_currency);
        rltv_layout_img = dialog.findViewById(R.id.rltv_layout_img);
        rltv_layout_img.setVisibility(View.GONE);
        imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
        img_del = (ImageButton) dialog.findViewById(R.id.img_del);

        // listItems_curr holds the currency names in the same order as currencyList. The save step
        // maps the chosen name back to an id through that list.
        currencyList = mysqlHelper.getCurrencyList();
        final String[] listItems_curr = new String[currencyList.size()];
        for (int i = 0; i < currencyList.size(); i++) {
            listItems_curr[i] = currencyList.get(i).getC_name();
        }
        txt_currency.setText(getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME").toString());
        selected_currency_id = getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
        txt_currency.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                mBuilder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                // -1 means no item is preselected. Choosing a currency only changes the label; the
                // id is looked up by name when saving.
                mBuilder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        txt_currency.setText(listItems_curr[which]);
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });
        imgPreview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialogAddEditImage_withZooom();
            }
        });

        btn_calc = (ImageButton) dialog.findViewById(R.id.btn_calc);
        btn_calc.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(getContext(), ActitivtyCalculator.class);
                // The calculator receives the current amount text, or "0" when the field is empty.
                // Request code 3231 identifies its reply.
                i.putExtra("amnt", txtv_amount.getText().toString().length() > 0 ? txtv_amount.getText().toString() : "0");
                startActivityForResult(i, 3231);
            }
        });


        btn_camera.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDialogAddEditImage();

            }
        });

        img_del.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // After confirmation, the image file is removed if it exists, and the preview
                    // is hidden in both cases. Any exception also just hides the preview.
                    final File fdelete = new File(filePath_tosave);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("تنبية");
                    builder.setMessage("هل انت متأكد من حذف الصورة")
                            // Press Yes
                            .setCancelable(false)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    } else {
                                        rltv_layout_img.setVisibility(View.GONE);
                                    }
                                    rltv_layout_img.setVisibility(View.GONE);
                                }
                            })
                            // Press No
                            .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                    final AlertDialog alert = builder.create();

                    alert.show();
                }
                catch (Exception e) {
                    rltv_layout_img.setVisibility(View.GONE);
                }
            }
        });

        // The event is passed to the field itself first, so normal touch behaviour still happens.
        // Then the caret is moved to the end once per focus. Returning true stops the default
        // handler from processing the same touch a second time.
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

        final ImageButton img_contact_acnt = (ImageButton) dialog.findViewById(R.id.btn_contact);
        ImageButton btn_contact_acnt = (ImageButton) dialog.findViewById(R.id.btn_contact_acnt);
        // The two contact buttons use different permission checks and request codes (2019 and
        // 2017), so the returned contact can be routed to the right field.
        btn_contact_acnt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (readContactPermissionGranted2()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 2019);
                }
            }
        });
        img_contact_acnt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (readContactPermissionGranted()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 2017);
                }

            }
        });
        final RadioButton rb_debit = (RadioButton) dialog.findViewById(R.id.rb_debit);
        final RadioButton rb_credit = (RadioButton) dialog.findViewById(R.id.rb_credit);

        txtv_details = (AutoCompleteTextView) dialog.findViewById(R.id.txtv_details);
        // Detail suggestions appear after a single typed character.
        txtv_details.setThreshold(1);
        txtv_details.setAdapter(adapter_details);
        txtv_details.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });


        final ImageButton img_btn_add = (ImageButton) dialog.findViewById(R.id.button_save);
        final ImageButton img_btn_add_another = (ImageButton) dialog.findViewById(R.id.btn_add_anothr);
        final ImageButton btn_back = (ImageButton) dialog.findViewById(R.id.img_btn_back);
        // The watcher inserts thousands separators as the user types. They are removed again
        // before the amount is parsed at save time.
        txtv_amount.addTextChangedListener(new NumberTextWatcherForThousand(txtv_amount));
        txtv_amount.setFilters(new InputFilter[]{new DigitsInputFilter(15, 2, Double.MAX_VALUE)});


        // AutoCompleteTextView OnItemClick Listener
        txtv_accnt_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                for (AccountItem acmt  : totalAccountItems) {
                    String account_name = acmt.getAccount_name();

                    if (account_name.equals(txtv_accnt_name.getText().toString())) {
                        final Intent i = new Intent(getActivity(), ActivityAccntDetails.class);
                        i.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, true);
                        i.putExtra(Constants.INTENT_VAR_ACCNT_NAME, acmt.getAccount_name());
                        i.putExtra(Constants.INTENT_VAR_ACCNT_NO, acmt.getAccount_no());


                        i.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, acmt.getCategory_name());
                        i.putExtra(Constants.INTENT_VAR_CATEGORY_NO, acmt.getCatNo());
                        i.putExtra(Constants.INTENT_VAR_ALARM_STATUS, acmt.getAlarmStatus());
                        i.putExtra(Constants.INTENT_VAR_MOBILE, acmt.getMobile());
                        i.putExtra("alram_date", acmt.getAlaram_date());
                        i.putExtra("alarm_req_id", acmt.getAlarm_intent_req_id());
                        i.putExtra("notification", false);
                        final ArrayList<CurrencyItem> currencys = mysqlHelper.getCurrencyCountForAccount(acmt.getAccount_no());
                        final String[] listItems_Avaliabalze = new String[currencys.size()];
                        // If the account holds more than one currency, the user picks which one to
                        // open. With a single currency it opens straight away in that currency.
                        if (currencys.size() > 1) {
                            for (int k = 0; k < currencys.size(); k++) {
                                listItems_Avaliabalze[k] = currencys.get(k).getC_name();
                            }
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                            mBuilder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                            mBuilder.setSingleChoiceItems(listItems_Avaliabalze, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The chosen label is mapped back to its currency by name to
                                    // get c_id. The add dialog is dismissed even if no name
                                    // matched.
                                    for (int w = 0; w < currencys.size(); w++) {
                                        if (currencys.get(w).getC_name().equals(listItems_Avaliabalze[which])) {
                                            i.putExtra("currency_name_int_var", currencys.get(w).getC_name());
                                            i.putExtra("c_id", currencys.get(w).getC_id());
                                            startActivity(i);
                                            break;
                                        }
                                    }
                                    dialogInterface.dismiss();
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog mDialog = mBuilder.create();
                            mDialog.show();

                        } else {
                            i.putExtra("currency_name_int_var", currencys.get(0).getC_name());
                            i.putExtra("c_id", currencys.get(0).getC_id());
                            startActivity(i);
                            dialog.dismiss();
                        }

                    }
                }

            }
        });

        // date picker dialog
        txtv_accnt_date.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The picker always opens on today, not on a previously picked day. The hour,
                // minute and second captured here are appended to whichever day is chosen.
                Calendar cdate = Calendar.getInstance();
                final int year = cdate.get(Calendar.YEAR);
                final int month = cdate.get(Calendar.MONTH);
                final int day = cdate.get(Calendar.DAY_OF_MONTH);



                final int hours = cdate.get(Calendar.HOUR_OF_DAY);
                final int minutes = cdate.get(Calendar.MINUTE);
                final int seconds = cdate.get(Calendar.SECOND);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker's month is zero-based, so month + 1 is used. Picking March
                        // reports month 2, which is written as month 3.
                        String date = year + "-" + getNumberWith0Prefixed(month + 1) + "-" + getNumberWith0Prefixed(day);
                        seleccted_date = year + "-" + getNumberWith0Prefixed(month+1) + "-" + getNumberWith0Prefixed(day) + " " + getNumberWith0Prefixed(hours) + ":" + getNumberWith0Prefixed(minutes) + ":" + getNumberWith0Prefixed(seconds);
                        txtv_accnt_date.setText(date);
                    }
                }, year, month, day);

                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();
            }

        });

        // Validates and saves exactly like the save button, then reopens a fresh form for the next
        // entry. Here an empty name is left to checkOther instead of being rejected up front.
        img_btn_add_another.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String isAcoountAtoherCate = null;
                // A name containing an apostrophe is rejected before any database lookup.
                if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    // A non-null result means the name already exists in some category. The add is
                    // blocked and the message names that category.
                    isAcoountAtoherCate = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (isAcoountAtoherCate != null) {
                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate, Toast.LENGTH_LONG).show();
                            txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate);
                        }

                    } else {
                        List<Boolean> results = new ArrayList<>();
                        // An empty amount is accepted and saved as 0. Only non-empty text that
                        // fails isNumber is an error.
                        boolean valid = isNumber(txtv_amount.getText().toString());
                        if (txtv_amount.getText().toString().length() > 0) {

                            if (!valid) {
                                txtv_amount.setError("يوجد خطأ في المبلغ");
                                results.add(false);
                            }

                        }


                        // All three checks always run, so every bad field gets its own error
                        // marker before the single toast appears.
                        if (checkOther(txtv_accnt_name, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        if (checkOther(txtv_details, false) == false)
                            results.add(false);
                        else
                            results.add(true);
                        if (checkOther(txtv_accnt_date, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        boolean is_error = false;
                        // Any false result cancels the whole save.
                        for (int i = 0; i < results.size(); i++) {

                            if (results.get(i) == false) {

                                is_error = true;
                                break;
                            }

                        }

                        if (is_error) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                            return;
                        }


                        // The English locale makes "." the decimal separator whatever the device
                        // locale is. Commas are removed first, so "1,234.50" becomes "1234.50" and
                        // then 1234.5. If parsing fails, the amount stays 0.0.
                        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                        double amount = 0.0;
                        String amount_string = txtv_amount.getText().toString().length()>0?txtv_amount.getText().toString().replace(",",""):"0";
                        try {
                            Number number = nf.parse(amount_string);
                            amount = number.doubleValue();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Debit entries are stored as negative amounts and credit entries as
                        // positive ones, so a debit of 250 is saved as -250.
                        if (rb_debit.isChecked()) {
                            amount = amount * -1;

                        }

                        String mobile_txt = "";
                        try {
                            mobile_txt = txtv_mobile.getText().toString();
                        } catch (Exception iew) {

                        }


                        try {

                            AccountItem m_accnt = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile_txt);
                            // An existing account with this name in this category is reused. A
                            // result of 0 means there is none, so a new main account is inserted
                            // and its id is used.
                            int accountNo = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                            int acc_id = accountNo == 0 ? mysqlHelper.addMainAccount(m_accnt) : accountNo;

                            // The currency id is resolved by matching the label text. With no
                            // match, the id from the arguments or from an earlier save is kept.
                            for (int z = 0; z < currencyList.size(); z++) {
                                if (currencyList.get(z).getC_name().equals(txt_currency.getText().toString())) {
                                    selected_currency_id = currencyList.get(z).getC_id();
                                    break;
                                }
                            }


                            AccountItem accnt = new AccountItem(acc_id, amount,
                                    seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave
                            );

                            mysqlHelper.addAccountDetails(accnt, selected_currency_id);
                            Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();
                            updateListViewAdapter();

                            // When the entry was saved in a different currency from the one this
                            // screen was opened with, the host activity is given the category
                            // number and the new currency id. The cast requires the host to be
                            // ActivityAccountCtgry; any other host throws, and that is caught
                            // below.
                            if (selected_currency_id != getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID")) {
                                ((ActivityAccountCtgry) getActivity()).methodName(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), selected_currency_id);

                            }

                        } catch (Exception e) {
                            // Any failure while saving is only logged. The dialog still closes
                            // afterwards.
                            Log.d("Exception", e.toString());
                        }
                        if (dialog != null)
                            dialog.dismiss();
                        // This replaces the dismissed dialog with an empty one, keeping the "add
                        // another" flow going.
                        showDialogAddMainAccount();
                    }
                }

            }
        });
        img_btn_add.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The save button rejects an empty name before any other check.
                if (txtv_accnt_name.getText().toString().trim().length() <= 0) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل خالياً");
                } else if (txtv_accnt_name.getText().toString().trim().contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else {

                    // Same rule as for "add another": a name already used in any category blocks
                    // the save.
                    String isAcoountAtoherCate = mysqlHelper.getAccountCateIfExists(txtv_accnt_name.getText().toString().trim());
                    if (isAcoountAtoherCate != null) {
                        if (txtv_accnt_name.getText().toString().trim().length() != 0) {
                            Toast.makeText(getContext(), "اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate, Toast.LENGTH_LONG).show();
                            txtv_accnt_name.setError("اختر إسم آخر لقد تم إضافة إسم الحساب مسبقاً في التصنيف: " + isAcoountAtoherCate);
                        }

                    } else {
                        List<Boolean> results = new ArrayList<>();
                        boolean valid = isNumber(txtv_amount.getText().toString() );
                        if (txtv_amount.getText().toString().length() > 0) {
                            if (!valid) {
                                txtv_amount.setError("يوجد خطأ في المبلغ");
                                results.add(false);
                            }

                        }


                        if (checkOther(txtv_accnt_name, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        if (checkOther(txtv_details, false) == false)
                            results.add(false);
                        else
                            results.add(true);
                        if (checkOther(txtv_accnt_date, true) == false)
                            results.add(false);
                        else
                            results.add(true);

                        boolean is_error = false;
                        for (int i = 0; i < results.size(); i++) {

                            if (results.get(i) == false) {

                                is_error = true;
                                break;
                            }

                        }

                        if (is_error) {
                            Toast.makeText(getActivity(), R.string.data_error, Toast.LENGTH_LONG).show();
                            return;
                        }


                        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
                        double amount = 0.0;
                        String amount_string = txtv_amount.getText().toString().length()>0?txtv_amount.getText().toString().replace(",",""):"0";
                        try {
                            Number number = nf.parse(amount_string);
                            amount = number.doubleValue();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (rb_debit.isChecked()) {
                            amount = amount * -1;

                        }

                        String mobile_txt = "";
                        try {
                            mobile_txt = txtv_mobile.getText().toString();
                        } catch (Exception iew) {

                        }


                        try {

                            AccountItem m_accnt = new AccountItem(txtv_accnt_name.getText().toString().trim(), catNo, seleccted_date, mobile_txt);
                            int accountNo = mysqlHelper.getAccountNo(txtv_accnt_name.getText().toString().trim(), catNo);
                            int acc_id = accountNo == 0 ? mysqlHelper.addMainAccount(m_accnt) : accountNo;

                            for (int z = 0; z < currencyList.size(); z++) {
                                if (currencyList.get(z).getC_name().equals(txt_currency.getText().toString())) {
                                    selected_currency_id = currencyList.get(z).getC_id();
                                    break;
                                }
                            }


                            AccountItem accnt = new AccountItem(acc_id, amount,
                                    seleccted_date, txtv_details.getText().toString().trim(), filePath_tosave
                            );

                            mysqlHelper.addAccountDetails(accnt, selected_currency_id);
                            Toast.makeText(getContext(), "تم إضافة الحساب بنجاح", Toast.LENGTH_SHORT).show();
                            updateListViewAdapter();

                            getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID");
                            if (selected_currency_id != getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID")) {
                                ((ActivityAccountCtgry) getActivity()).methodName(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), selected_currency_id);

                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.toString());
                        }
                        // The dialog closes after a save attempt whether or not the insert
                        // succeeded.
                        dialog.dismiss();
                    }
                }

            }
        });
        btn_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The back button deletes the image regardless of img_captured, unlike the Back
                // key handler.
                deleteImage();

                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }
}
