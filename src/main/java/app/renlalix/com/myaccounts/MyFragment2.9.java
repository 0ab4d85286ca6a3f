package app.renlalix.com.myaccounts;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.CurrencyItem;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observer;

/**
 * A Fragment that also implements java.util.Observer. The method shown builds the report export
 * dialog. The user chooses a report type, an optional date range and an optional ordering, and the
 * matching PDF task is then started with "start".
 */
public class MyFragment2 extends Fragment implements Observer {

    PostTaskDetailPDF cateAmountDeetailsTask;
    PostTaskCategoryReportPDF categoryPdfTask;
    ArrayList<CurrencyItem> currencyList;
    SQLdataHelper mysqlHelper;
    Dialog dialog;
    EditText etxt_date_from;
    EditText etxt_date_to;
    ImageButton img_btn_back;
    MyFragment2 instance;
    LinearLayout lnr_date;
    PostTaskMonthlyPDF monthlyPdfTask;
    PostTaskMonthlyGnralRpt_by_cat monthlyTaskReport;
    RadioButton rb_rpt_cat_monthly;
    RadioButton rb_rpt_catgs;
    RadioButton rb_rpt_details;
    RadioButton rb_rpt_main;
    RadioButton rb_rpt_month;
    CheckBox report_checkbox;
    /**
     * Set to 1 by the save button and 2 by the share button, and reset to 1 whenever the dialog
     * opens.
     */
    int export_pdf_type = 1;
    /**
     * Null until the first dated export. After that they keep the last accepted range.
     */
    String rp_sdate = null;
    String rp_edate = null;
    /**
     * This is set to true as soon as the range box is found checked, even if checkFromToDates then
     * rejects the range. It is reset by the next export or dialog open.
     */
    boolean rep_with_date = false;
    int getSelected_year_from=0;
    int getGetSelected_year_to=0;
    RadioGroup report_RadioGroup;
    /**
     * Index into the currency list of the last currency picked. It is read later by the order
     * picker listeners.
     */
    int iii=0;


    /**
     * Builds and shows a fresh report dialog on each call. Export state lives in fields
     * (export_pdf_type, rep_with_date, rp_sdate, rp_edate, iii) rather than being passed to the
     * tasks, so anything reading them sees what the latest click wrote.
     */
    private void showDialogReportType() {

        // These are reset on every open so choices from a previous dialog do not carry into the
        // next export. rp_sdate and rp_edate are not reset here. They change only when an export
        // with a confirmed range runs.
        export_pdf_type = 1;
        rep_with_date = false;
        getSelected_year_from = 0;
        getGetSelected_year_to =0;
        rep_with_date = false;
        // Only one report dialog is kept. Any earlier instance is dismissed before the field is
        // replaced, because every listener below reaches the dialog through this field, apart from
        // the pickers' own parameter.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(R.layout.item_report_date);
        dialog.setCancelable(true);
        // Back still cancels because the dialog is cancelable. Only taps outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);

        img_btn_back = (ImageButton) dialog.findViewById(R.id.img_btn_back);
        report_RadioGroup = (RadioGroup) dialog.findViewById(R.id.report_RadioGroup);
        rb_rpt_main = (RadioButton) dialog.findViewById(R.id.rb_rpt_main);
        rb_rpt_month = (RadioButton) dialog.findViewById(R.id.rb_rpt_month);
        rb_rpt_catgs = (RadioButton) dialog.findViewById(R.id.rb_rpt_catgs);
        rb_rpt_details = (RadioButton) dialog.findViewById(R.id.rb_rpt_details);
        rb_rpt_cat_monthly = (RadioButton) dialog.findViewById(R.id.rb_rpt_cat_monthly);

        ImageButton btn_type_pdf = (ImageButton) dialog.findViewById(R.id.button_save);
        ImageButton btn_type_share = (ImageButton) dialog.findViewById(R.id.btn_pdf_share);
        ImageButton btn_cancel = (ImageButton) dialog.findViewById(R.id.btn_cancel);
        etxt_date_from = (EditText) dialog.findViewById(R.id.etxt_date_from);
        LinearLayout lnr_sh_ord_rpt = (LinearLayout) dialog.findViewById(R.id.lnr_sh_ord_rpt);
        etxt_date_to = (EditText) dialog.findViewById(R.id.etxt_date_to);
        // report_checkbox is kept in a field, while the order box stays a local captured by the
        // listeners. Both are read at click time.
        report_checkbox = dialog.findViewById(R.id.report_checkbox);
        CheckBox report_checkbox_order = dialog.findViewById(R.id.checkbox_order);

        lnr_date = dialog.findViewById(R.id.lnr_date);
        TextView txtv_total_cat_curr = (TextView) dialog.findViewById(R.id.txtv_total_cat_curr);

        // The date row stays hidden until report_checkbox is checked. The fields are still filled
        // so their values are ready when it appears.
        lnr_date.setVisibility(View.GONE);

        // With the currency setting off, the total label gets a fixed caption in place of the
        // layout's text.
        if (!SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
            txtv_total_cat_curr.setText("إجمالي التصنيفات");
        }
        // Monthly reports default to the whole current year, the others to the current month
        report_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Monthly options always get the full current year, "YYYY-01-01" to "YYYY-12-31"
                // with YYYY from the device clock. Switching to any other option resets the fields
                // to the current month and discards dates picked by hand.
                if (rb_rpt_cat_monthly.isChecked() || rb_rpt_month.isChecked()) {
                    etxt_date_from.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + "01-01");
                    etxt_date_to.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + "12-31");
                } else {
                    // If the month bounds cannot be computed, the exception is dropped and the
                    // fields keep their previous text.
                    try {
                        etxt_date_from.setText(getFirstDay(new Date()));
                        etxt_date_to.setText(getLastDay(new Date()));
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Only visibility changes here. Whether a range applies is read from the box at export
        // time.
        report_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                lnr_date.setVisibility(report_checkbox.isChecked() ? View.VISIBLE : View.GONE);


            }
        });

        // The box is set from the stored flag before its listener is attached. Because of that,
        // this initial setChecked does not write the flag back.
        if (isOrderEnabled())
            report_checkbox_order.setChecked(true);
        else
            report_checkbox_order.setChecked(false);
        // The flag is saved on every toggle, at once, whether or not a report is exported
        // afterwards.
        report_checkbox_order.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (report_checkbox_order.isChecked()) {
                    setOrderEnabled(true);
                } else {
                    setOrderEnabled(false);
                }
            }
        });
        // setText does not fire the radio group listener. The current-month range stays until the
        // checked option changes. A failure is logged and leaves the fields as they were.
        try {
            etxt_date_from.setText(getFirstDay(new Date()));
            etxt_date_to.setText(getLastDay(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        etxt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH);
                int d = cal.get(Calendar.DAY_OF_MONTH);
                int h = cal.get(Calendar.HOUR_OF_DAY);
                int mn = cal.get(Calendar.MINUTE);
                int s = cal.get(Calendar.SECOND);

                // The picker always opens on today's date, not on the date already in the field.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // DatePicker months start at 0, so month 0 is written as 1. The text is
                        // year, month and day joined by hyphens, and this is the form
                        // checkFromToDates and formatDateShort receive.
                        String dateDB = year + "-" + getNumberWith0Prefixed(month + 1) + "-" + getNumberWith0Prefixed(dayOfMonth);

                        etxt_date_from.setText(dateDB);
                    }
                }, y, m, d);

                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();
            }
        });
        etxt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH);
                int d = cal.get(Calendar.DAY_OF_MONTH);
                int h = cal.get(Calendar.HOUR_OF_DAY);
                int mn = cal.get(Calendar.MINUTE);
                int s = cal.get(Calendar.SECOND);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // This uses the same conversion as the start date: month + 1, because
                        // DatePicker months start at 0.
                        String dateDB = year + "-" + getNumberWith0Prefixed(month + 1) + "-" + getNumberWith0Prefixed(dayOfMonth);

                        etxt_date_to.setText(dateDB);
                    }
                }, y, m, d);

                datePickerDialog.setTitle("حدد التاريخ");
                datePickerDialog.show();
            }
        });

        // The save button sets type 1 and the share button sets type 2 in the shared field. Each
        // click reassigns it before any task starts, so the last button pressed decides.
        btn_type_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tried in this order: main, details, monthly, categories. When
                // none of these is checked, the last branch runs PostTaskMonthlyGnralRpt_by_cat.
                export_pdf_type = 1;
                if (rb_rpt_main.isChecked()) {
                    try {

                        // Main and details reports pass both dates through formatDateShort. The
                        // monthly, categories and last branch store the field text as typed. Keep
                        // this split in mind when changing the format the date pickers write.
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            // A rejected range returns before rp_sdate, rp_edate or any order type
                            // is written and before a task starts, so the dialog stays open for
                            // correction. rep_with_date has already been set to true at this point
                            // and stays so.
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            // The range is stored in fields rather than handed to the task. The
                            // next dated export overwrites it.
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                        } else {
                            // rp_sdate and rp_edate keep their earlier values when no range is
                            // wanted. rep_with_date is the only thing that changes.
                            rep_with_date = false;
                        }


                        // Here the task starts only when a row in the order picker is tapped. The
                        // switch maps list positions to order types, so the labels and the cases
                        // must stay in the same order. With six labels, the default case is
                        // reached only for a position outside 0 to 5.
                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حسب الرصيد",
                                    "تنازلي حسب الرصيد",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            // -1 leaves no row preselected, so the first tap both selects and
                            // acts.
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                        case 4:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 5:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                    }
                                    // The dialog parameter hides the field. The first dismiss
                                    // closes this order picker, and MyFragment2.this.dialog is the
                                    // report dialog.
                                    new PostTaskMainPDF2().execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            // the report dialog stays open until an order is picked
                            return;
                        } else {
                            // Without the order option the main report falls back to BALANCE_DEC,
                            // the same value as the switch default. The main report is the only
                            // one saved through saveOrderType_rpt. Every other report uses
                            // saveOrderType_rpt_public.
                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                            new PostTaskMainPDF2().execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_details.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());

                        } else {
                            rep_with_date = false;
                        }

                        // The details list has four rows, so positions 2 and 3 mean name ordering
                        // here, not balance as in the main report. Its default case is DATE_ASC.
                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                    }
                                    cateAmountDeetailsTask = new PostTaskDetailPDF();
                                    cateAmountDeetailsTask.execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            // Without the order option the details report is saved as DATE_ASC.
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                            cateAmountDeetailsTask = new PostTaskDetailPDF();
                            cateAmountDeetailsTask.execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_month.isChecked()) {
                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            // The monthly report takes the raw field text, unlike main and
                            // details. When a monthly option is checked, the radio listener has
                            // filled these fields with the whole current year.
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }


                        // Only month ordering is offered here. Any other position falls to NON.
                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حــسـب الشهر",
                                    "تنازلي حــسـب الشهر"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;

                                        default:
                                            // Reached only for a position outside the two listed
                                            // rows.
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            break;
                                    }
                                    monthlyPdfTask = new PostTaskMonthlyPDF();
                                    monthlyPdfTask.execute("start");
                                    dialog.dismiss();
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            // Without the order option the monthly report is saved as NON.
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                            monthlyPdfTask = new PostTaskMonthlyPDF();
                            monthlyPdfTask.execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_catgs.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }
                        // This local hides the field of the same name. The picker listeners below
                        // capture this list, so it must stay effectively final. It is read once
                        // per click, and every later pick in this flow indexes the same snapshot.
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        // With the currency setting on and more than one currency, the user picks
                        // one first. With the setting off, or with one currency, the first list
                        // entry is used without asking.
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                // The array has the same size and order as the list, so a picker
                                // position is also a list index unless two names collide.
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // The title string comes from SessionInfo's context, while the
                                // builder itself uses the activity.
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The tapped row is matched back to the list by name, so
                                        // when two currencies share a name the first one wins even
                                        // if the second was tapped. The names were copied in list
                                        // order, so otherwise i ends equal to which.
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                // This is a field rather than a local because the
                                                // order picker's listener reads it later. The value
                                                // used is whatever the most recent currency pick
                                                // wrote, taken when the order row is tapped.
                                                iii = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                                            "تنازلي حــسـب إسم التصنيف"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            // iii is read here, when the order row is tapped, so
                                                            // it points at the currency chosen in the enclosing
                                                            // picker.
                                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            categoryPdfTask.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    categoryPdfTask.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        // This closes the currency picker after it either started
                                        // the task or opened the order picker. By now the report
                                        // dialog has already been closed by the fall-through at
                                        // the end of the click handler.
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                // This is reached with one currency or none, and the first entry
                                // is used in both sub-branches.
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                            "تنازلي حــسـب إسم التصنيف"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            // The list used here was read when the export button
                                            // was clicked, not when this row is tapped.
                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            categoryPdfTask.execute("start");
                                            dialog.dismiss();
                                            if (MyFragment2.this.dialog != null)
                                                MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // With an empty list get(0) throws here. On this direct path
                                    // the catch below returns quietly and nothing starts. The same
                                    // call inside a picker listener runs later, outside this try.
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    categoryPdfTask.execute("start");
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            // With the currency setting off, the first currency in the list is
                            // always used.
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                        "تنازلي حــسـب إسم التصنيف"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        categoryPdfTask.execute("start");
                                        dialog.dismiss();
                                        if (MyFragment2.this.dialog != null)
                                            MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                categoryPdfTask.execute("start");
                                if (MyFragment2.this.dialog != null)
                                    MyFragment2.this.dialog.dismiss();
                            }
                        }

                    } catch (Exception ex) {
                        return;
                    }

                } else {

                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }

                        // This follows the same flow as the categories branch but starts
                        // PostTaskMonthlyGnralRpt_by_cat. Its order rows are also saved as
                        // NAME_ASC or NAME_DEC, with NON for any other position.
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This uses the same name match as the categories branch,
                                        // so duplicate names resolve to the first match.
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                iii = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                                            "تنازلي حــسـب إسم الحساب"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            monthlyTaskReport.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    monthlyTaskReport.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                            "تنازلي حــسـب إسم الحساب"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            monthlyTaskReport.execute("start");
                                            dialog.dismiss();
                                            MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    monthlyTaskReport.execute("start");
                                    MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                        "تنازلي حــسـب إسم الحساب"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        monthlyTaskReport.execute("start");
                                        dialog.dismiss();
                                        MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                monthlyTaskReport.execute("start");
                                MyFragment2.this.dialog.dismiss();
                            }
                        }

                    } catch (Exception ex) {
                        return;
                    }

                }

                // This runs whenever a branch above falls through without returning. The
                // categories branch and the last branch never return after showing a currency or
                // order picker, so for those reports the report dialog is closed here as soon as
                // the picker appears. The main, details and monthly branches return early and keep
                // it open until an order is picked. Any exception from dismiss is ignored.
                try {
                    MyFragment2.this.dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        // This mirrors the save button with export_pdf_type 2. The report branches and order
        // mappings match, so a change to one handler normally needs the same change in the other.
        btn_type_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export_pdf_type = 2;
                if (rb_rpt_main.isChecked()) {
                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            // As for saving, only the main and details reports pass the dates
                            // through formatDateShort.
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                        } else {
                            rep_with_date = false;
                        }


                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حسب الرصيد",
                                    "تنازلي حسب الرصيد",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                        case 4:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 5:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                                            break;
                                    }
                                    // Tapping an order row starts the task and closes both the
                                    // picker and the report dialog, as in the save handler.
                                    new PostTaskMainPDF2().execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            saveOrderType_rpt(Constants.ORDER_TYPE_RPT.BALANCE_DEC.toString());
                            new PostTaskMainPDF2().execute("start");
                            MyFragment2.this.dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_details.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = formatDateShort(etxt_date_from.getText().toString().trim());
                            rp_edate = formatDateShort(etxt_date_to.getText().toString().trim());
                        } else {
                            rep_with_date = false;
                        }

                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حسب تاريخ العمليات",
                                    "تنازلي حسب تاريخ العمليات",
                                    "تصاعدي حــسـب إسم الحساب",
                                    "تنازلي حــسـب إسم الحساب"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;

                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;
                                        case 2:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                            break;
                                        case 3:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                    }
                                    cateAmountDeetailsTask = new PostTaskDetailPDF();
                                    cateAmountDeetailsTask.execute("start");
                                    dialog.dismiss();
                                    MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                            cateAmountDeetailsTask = new PostTaskDetailPDF();
                            cateAmountDeetailsTask.execute("start");
                            MyFragment2.this.dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_month.isChecked()) {
                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }


                        if (report_checkbox_order.isChecked()) {
                            String listItems[] = {"تصاعدي حــسـب الشهر",
                                    "تنازلي حــسـب الشهر"};

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));
                            builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    switch (item) {
                                        case 0:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_ASC.toString());
                                            break;
                                        case 1:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.DATE_DEC.toString());
                                            break;

                                        default:
                                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                            break;
                                    }
                                    monthlyPdfTask = new PostTaskMonthlyPDF();
                                    monthlyPdfTask.execute("start");
                                    dialog.dismiss();
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        } else {
                            saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                            monthlyPdfTask = new PostTaskMonthlyPDF();
                            monthlyPdfTask.execute("start");
                            if (dialog != null)
                                dialog.dismiss();
                        }

                    } catch (Exception ex) {
                        return;
                    }

                } else if (rb_rpt_catgs.isChecked()) {
                    try {
                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                iii = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم التصنيف",
                                                            "تنازلي حــسـب إسم التصنيف"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            categoryPdfTask.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    categoryPdfTask.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                            "تنازلي حــسـب إسم الحساب"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            categoryPdfTask.execute("start");
                                            dialog.dismiss();
                                            if (MyFragment2.this.dialog != null)
                                                MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    categoryPdfTask.execute("start");
                                    if (MyFragment2.this.dialog != null)
                                        MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                        "تنازلي حــسـب إسم الحساب"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        categoryPdfTask.execute("start");
                                        dialog.dismiss();
                                        if (MyFragment2.this.dialog != null)
                                            MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                categoryPdfTask = new PostTaskCategoryReportPDF(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                categoryPdfTask.execute("start");
                                if (MyFragment2.this.dialog != null)
                                    MyFragment2.this.dialog.dismiss();
                            }
                        }


                    } catch (Exception ex) {
                        return;
                    }

                } else {

                    try {

                        if (report_checkbox.isChecked()) {
                            rep_with_date = true;
                            if (!checkFromToDates(etxt_date_from.getText().toString(), etxt_date_to.getText().toString())) {
                                return;
                            }
                            rp_sdate = etxt_date_from.getText().toString().trim();
                            rp_edate = etxt_date_to.getText().toString().trim();

                        } else {
                            rep_with_date = false;
                        }
                        ArrayList<CurrencyItem> currencyList = mysqlHelper.getCurrencyList();
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                            if (currencyList.size() > 1) {
                                final String[] listItems_curr = new String[currencyList.size()];
                                for (int i = 0; i < currencyList.size(); i++) {
                                    listItems_curr[i] = currencyList.get(i).getC_name();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(SessionInfo.getContext().getString(R.string.currency_dialog_title));
                                builder.setSingleChoiceItems(listItems_curr, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String selectedTxt = listItems_curr[which];
                                        int i = 0;
                                        while (i < currencyList.size()) {
                                            if (currencyList.get(i).getC_name().equals(selectedTxt)) {
                                                iii = i;
                                                if (report_checkbox_order.isChecked()) {
                                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                                            "تنازلي حــسـب إسم الحساب"
                                                    };

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int item) {
                                                            switch (item) {
                                                                case 0:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                                    break;

                                                                case 1:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                                    break;

                                                                default:
                                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                                    break;
                                                            }
                                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                            monthlyTaskReport.execute("start");
                                                            dialog.dismiss();
                                                            MyFragment2.this.dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                } else {
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(iii).getC_id(), currencyList.get(iii).getC_name());
                                                    monthlyTaskReport.execute("start");
                                                    MyFragment2.this.dialog.dismiss();
                                                }
                                                break;
                                            }
                                            i++;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                            else {
                                if (report_checkbox_order.isChecked()) {
                                    String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                            "تنازلي حــسـب إسم الحساب"
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                    builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            switch (item) {
                                                case 0:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                    break;

                                                case 1:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                    break;

                                                default:
                                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                    break;
                                            }
                                            monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                            monthlyTaskReport.execute("start");
                                            dialog.dismiss();
                                            MyFragment2.this.dialog.dismiss();

                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                    monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                    monthlyTaskReport.execute("start");
                                    MyFragment2.this.dialog.dismiss();
                                }
                            }
                        } else {
                            if (report_checkbox_order.isChecked()) {
                                String listItems[] = {"تصاعدي حــسـب إسم الحساب",
                                        "تنازلي حــسـب إسم الحساب"
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCustomTitle(getLayoutInflater().inflate(R.layout.custom_dialog_title, null));

                                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        switch (item) {
                                            case 0:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_ASC.toString());
                                                break;

                                            case 1:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NAME_DEC.toString());
                                                break;

                                            default:
                                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                                break;
                                        }
                                        monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                        monthlyTaskReport.execute("start");
                                        dialog.dismiss();
                                        MyFragment2.this.dialog.dismiss();

                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                saveOrderType_rpt_public(Constants.ORDER_TYPE_RPT.NON.toString());
                                monthlyTaskReport = new PostTaskMonthlyGnralRpt_by_cat(currencyList.get(0).getC_id(), currencyList.get(0).getC_name());
                                monthlyTaskReport.execute("start");
                                MyFragment2.this.dialog.dismiss();
                            }
                        }


                    } catch (Exception ex) {
                        return;
                    }

                }

                // This is the same fall-through close as in the save handler. Categories and
                // PostTaskMonthlyGnralRpt_by_cat reports lose the report dialog as soon as their
                // picker is shown. Main, details and monthly keep it until an order is picked.
                try {
                    MyFragment2.this.dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        // cancel is used here rather than dismiss, and no report starts. The state fields keep
        // their last values until the next showDialogReportType call resets them.
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // This button closes the dialog the same way as the back button, with no export.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The dialog is shown only after every listener is attached, so no control can be used
        // before its handler exists.
        dialog.show();
    }
}
