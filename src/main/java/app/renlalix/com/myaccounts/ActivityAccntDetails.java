package app.renlalix.com.myaccounts;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts.Application.DigitsInputFilter;
import app.renlalix.com.myaccounts.Application.NumberTextWatcherForThousand;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.CurrencyItem;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One account's entries and its total: in the shown currency (c_id) when the currency setting is
 * on, in all currencies otherwise. The transfer form's buttons are the *Listener classes, which
 * work on the fields and methods below.
 */
public class ActivityAccntDetails extends AppCompatActivity {
    Context context = this;
    SQLdataHelper mysqlHelper;
    Dialog dialog;
    EditText txtv_amount;
    ImageButton btn_calc;
    int global_account_no, catNo;
    int c_id, new_c_id;
    String currency_name, new_currency_name;
    String account_name;
    ListView listv_details;
    TextView txtv_total;
    ArrayList<AccountItem> accountItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accnt_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mysqlHelper = SQLdataHelper.getInstance();

        Bundle extras = getIntent().getExtras();
        global_account_no = extras.getInt(Constants.INTENT_VAR_ACCNT_NO);
        account_name = extras.getString(Constants.INTENT_VAR_ACCNT_NAME);
        catNo = extras.getInt(Constants.INTENT_VAR_CATEGORY_NO);
        // The add dialog of the no-currency mode sends no currency: the default currency 1 is used.
        c_id = extras.getInt("c_id", 1);
        currency_name = extras.getString("currency_name_int_var", mysqlHelper.getCurrencyList().get(0).getC_name());
        getSupportActionBar().setTitle(account_name);

        listv_details = findViewById(R.id.listv_details);
        txtv_total = findViewById(R.id.txtv_total);
        updateListView();
        updateTotalAmount();

        // Only a transfer entry opens the transfer form.
        listv_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccountItem item = accountItems.get(position);
                if (item.getTransfer_id() > 0) {
                    showTransferDialog(item);
                }
            }
        });

        Button btn_transfer = findViewById(R.id.btn_transfer);
        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransferDialog(null);
            }
        });

        // The list's add form sends DETAILS_ACTION true for an account picked there: an amount is being added.
        if (extras.getBoolean(Constants.INTENT_VAR_ACCNT_NAME_ACTION)) {
            showAddEntryDialog();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The transfer form: a new transfer from this account when item is null; otherwise the
     * transfer of item, shown read-only until its button (tagged "edit") unlocks it.
     */
    void showTransferDialog(final AccountItem item) {
        final boolean currencySetting = SharedPrefrenceManager.getCurrencySetting(context);
        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_transfer);
        dialog.setCanceledOnTouchOutside(false);

        final AutoCompleteTextView txtv_from_accnt = dialog.findViewById(R.id.txtv_from_accnt);
        final AutoCompleteTextView txtv_to_accnt = dialog.findViewById(R.id.txtv_to_accnt);
        final AutoCompleteTextView txtv_details = dialog.findViewById(R.id.txtv_details);
        final EditText txtv_accnt_date = dialog.findViewById(R.id.txtv_accnt_date);
        final TextView txt_currency = dialog.findViewById(R.id.txt_currency);
        ImageButton button_save = dialog.findViewById(R.id.button_save);
        ImageButton btn_delete = dialog.findViewById(R.id.btn_delete);
        txtv_amount = dialog.findViewById(R.id.txtv_amount);
        btn_calc = dialog.findViewById(R.id.btn_calc);

        ArrayAdapter<String> adapter_names = null;
        String[] namesAutoComplete = mysqlHelper.getAccountNames();
        if (namesAutoComplete.length >= 1) {
            adapter_names = new ArrayAdapter<String>(this, R.layout.auto_complt_item, namesAutoComplete);
        }
        String[] detailsAutoComplete = mysqlHelper.getAccountDetails();
        if (detailsAutoComplete.length >= 1) {
            txtv_details.setAdapter(new ArrayAdapter<String>(this, R.layout.auto_complt_item, detailsAutoComplete));
        }

        // The form starts in the shown currency; the currency picker changes new_c_id only.
        new_c_id = c_id;
        new_currency_name = currency_name;
        txt_currency.setText(currency_name);
        if (!currencySetting) {
            txt_currency.setVisibility(View.GONE);
        }
        txtv_from_accnt.setEnabled(false);

        // seleccted_date[0] is the stored date with the time of day; the field shows the day.
        final String[] seleccted_date = new String[1];
        if (item == null) {
            seleccted_date[0] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            txtv_from_accnt.setText(account_name);
            txtv_to_accnt.setAdapter(adapter_names);
            txtv_to_accnt.setThreshold(1);
            btn_delete.setVisibility(View.GONE);
            if (currencySetting) {
                button_save.setOnClickListener(new NewCurrencyTransferListener(this, txtv_to_accnt, txtv_from_accnt, txtv_details, txtv_accnt_date, seleccted_date));
            } else {
                button_save.setOnClickListener(new NewTransferListener(this, txtv_to_accnt, txtv_from_accnt, txtv_details, txtv_accnt_date, seleccted_date));
            }
        } else {
            seleccted_date[0] = item.getTrans_date();
            // The transfer came from the account whose entry is positive.
            String other_name = mysqlHelper.getAccountName(item.getTranfer_account());
            if (item.getAmount() >= 0) {
                txtv_from_accnt.setText(account_name);
                txtv_to_accnt.setText(other_name);
            } else {
                txtv_from_accnt.setText(other_name);
                txtv_to_accnt.setText(account_name);
            }
            txtv_amount.setText(getFormatedNumber(Math.abs(item.getAmount())));
            txtv_details.setText(item.getDetails());
            txtv_to_accnt.setEnabled(false);
            txtv_amount.setEnabled(false);
            txtv_accnt_date.setEnabled(false);
            txtv_details.setEnabled(false);
            txt_currency.setEnabled(false);
            btn_calc.setVisibility(View.GONE);
            button_save.setTag("edit");
            button_save.setImageResource(android.R.drawable.ic_menu_edit);
            btn_delete.setOnClickListener(new DeleteTransferListener(this, item));
            if (currencySetting) {
                button_save.setOnClickListener(new SameAccountCurrencyTransferListener(this, button_save, txtv_to_accnt, txtv_accnt_date, txtv_details, txt_currency, adapter_names, txtv_from_accnt, item, seleccted_date));
            } else {
                button_save.setOnClickListener(new SameAccountTransferListener(this, button_save, txtv_to_accnt, txtv_accnt_date, txtv_details, adapter_names, txtv_from_accnt, item, seleccted_date));
            }
        }
        setUpAmountAndDate(txtv_accnt_date, seleccted_date);

        txt_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                String[] listItems_curr = new String[currencyList.size()];
                for (int i = 0; i < currencyList.size(); i++) {
                    listItems_curr[i] = currencyList.get(i).getC_name();
                }
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                mBuilder.setTitle("اختر العملة");
                mBuilder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        new_c_id = currencyList.get(which).getC_id();
                        new_currency_name = currencyList.get(which).getC_name();
                        txt_currency.setText(new_currency_name);
                        dialogInterface.dismiss();
                    }
                });
                mBuilder.create().show();
            }
        });

        dialog.show();
    }

    /**
     * The list's add form for one more entry of this account, in c_id: the amount with its sign
     * (rb_debit makes it negative), the date and the details; the other views of the form are hidden.
     */
    void showAddEntryDialog() {
        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.item_add_main_account_no_curr);
        dialog.setCanceledOnTouchOutside(false);
        for (int id : new int[]{R.id.img_btn_hidekeyboard, R.id.btn_add_anothr, R.id.btn_contact_acnt,
                R.id.txtv_mobile, R.id.btn_contact, R.id.btn_camera, R.id.rltv_layout_img}) {
            dialog.findViewById(id).setVisibility(View.GONE);
        }
        final TextView txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
        txtv_accnt_name.setText(account_name);
        txtv_accnt_name.setEnabled(false);
        ((TextView) dialog.findViewById(R.id.tvt_credit)).setText(SharedPrefrenceManager.getCreditPhrase(context));
        ((TextView) dialog.findViewById(R.id.tvt_debit)).setText(SharedPrefrenceManager.getDebitPhrase(context));
        final RadioButton rb_debit = dialog.findViewById(R.id.rb_debit);
        final EditText txtv_accnt_date = dialog.findViewById(R.id.txtv_accnt_date);
        final AutoCompleteTextView txtv_details = dialog.findViewById(R.id.txtv_details);
        txtv_amount = dialog.findViewById(R.id.txtv_amount);
        btn_calc = dialog.findViewById(R.id.btn_calc);
        final String[] seleccted_date = {new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date())};
        setUpAmountAndDate(txtv_accnt_date, seleccted_date);

        dialog.findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the list's add form: an empty amount is saved as 0, any other text must be a number.
                String amount_text = txtv_amount.getText().toString();
                boolean validAmount = amount_text.length() == 0 || isNumber(amount_text);
                if (!validAmount) {
                    txtv_amount.setError("يوجد خطأ في المبلغ");
                }
                if (!checkOther(txtv_accnt_date, true) || !validAmount) {
                    Toast.makeText(context, R.string.data_error, Toast.LENGTH_LONG).show();
                    return;
                }
                double amount = 0.0;
                try {
                    amount = NumberFormat.getInstance(Locale.ENGLISH).parse(amount_text.length() > 0 ? amount_text.replace(",", "") : "0").doubleValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (rb_debit.isChecked()) {
                    amount = amount * -1;
                }
                mysqlHelper.addAccountDetails(new AccountItem(global_account_no, amount, seleccted_date[0], txtv_details.getText().toString().trim()), c_id);
                updateListView();
                updateTotalAmount();
                showToastMessage("تم إضافة الحساب بنجاح");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The open form's amount field (thousands grouping, digit limits, calculator) and its date
     * field, whose picked day keeps the time of day of the moment it is picked.
     */
    void setUpAmountAndDate(final EditText txtv_accnt_date, final String[] seleccted_date) {
        txtv_accnt_date.setText(seleccted_date[0].split(" ")[0]);
        txtv_amount.addTextChangedListener(new NumberTextWatcherForThousand(txtv_amount));
        txtv_amount.setFilters(new InputFilter[]{new DigitsInputFilter(15, 2, Double.MAX_VALUE)});
        txtv_accnt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cdate = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        cdate.set(year, month, day);
                        seleccted_date[0] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(cdate.getTime());
                        txtv_accnt_date.setText(seleccted_date[0].split(" ")[0]);
                    }
                }, cdate.get(Calendar.YEAR), cdate.get(Calendar.MONTH), cdate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();
            }
        });
        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ActitivtyCalculator.class);
                i.putExtra("amnt", txtv_amount.getText().toString().length() > 0 ? txtv_amount.getText().toString() : "0");
                startActivityForResult(i, MyFragment2.ACT_RES_CALC);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyFragment2.ACT_RES_CALC && resultCode == Activity.RESULT_OK) {
            txtv_amount.setText(data.getStringExtra("result"));
        }
    }

    /**
     * Reloads the entries: those in c_id when the currency setting is on, all of them otherwise.
     */
    void updateListView() {
        if (SharedPrefrenceManager.getCurrencySetting(context)) {
            accountItems = mysqlHelper.getAccountEntries(global_account_no, c_id);
        } else {
            accountItems = mysqlHelper.getAccountEntries(global_account_no);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (AccountItem item : accountItems) {
            Map<String, String> row = new HashMap<>();
            row.put("date", item.getTrans_date().split(" ")[0]);
            row.put("details", item.getDetails());
            row.put("amount", getFormatedNumber(item.getAmount()));
            rows.add(row);
        }
        listv_details.setAdapter(new SimpleAdapter(this, rows, R.layout.item_accnt_details,
                new String[]{"date", "details", "amount"},
                new int[]{R.id.txtv_entry_date, R.id.txtv_entry_details, R.id.txtv_entry_amount}));
    }

    /**
     * Shows the balance the way the account list does: what the account holder owes, or is owed.
     */
    void updateTotalAmount() {
        double total;
        String name = "";
        if (SharedPrefrenceManager.getCurrencySetting(context)) {
            total = mysqlHelper.getAccountTotal(global_account_no, c_id);
            name = " " + currency_name;
        } else {
            total = mysqlHelper.getAccountTotal(global_account_no);
        }
        if (total > 0d) txtv_total.setText("الرصيد عليه : " + getFormatedNumber(total) + name);
        else if (total < 0d) txtv_total.setText("الرصيد لـه : " + getFormatedNumber(total * -1d) + name);
        else txtv_total.setText("الرصيد: " + getFormatedNumber(total) + name);
    }

    void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    boolean isNumber(String value_H) {
        DecimalFormat format = new DecimalFormat("#,###.##");
        DecimalFormat format_2 = new DecimalFormat("#,###");

        Locale[] locales = NumberFormat.getAvailableLocales();
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);

        // Strips the default locale's grouping separator but parses with English rules. Parsing
        // stops at the first character it cannot use, so "12abc" counts as a number. "abc" and ""
        // do not.
        String cleanString = value_H.replace(String.valueOf(format.getDecimalFormatSymbols().getGroupingSeparator()), "");
        try {
            nf.parse(cleanString);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;

        }
        return true;
    }

    public boolean checkOther(EditText editText, boolean required) {
        // Only a required field fails, and text made of whitespace alone counts as empty.
        if (required && (editText.getText().toString().trim().length() == 0)) {
            editText.setError(editText.getText().toString() + (" الصيغة غير صحيحة"));
            return false;
        } else {
            return true;
        }
    }

    private String getFormatedNumber(Double val) {
        // This groups by thousands and drops trailing zeros. English symbols keep "," and "."
        // fixed on every device locale. 1234567.891 gives "1,234,567.89", and 12.50 gives "12.5".
        DecimalFormat formatter = new DecimalFormat("###,###.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        return formatter.format(val);

    }
}
