package app.renlalix.com.myaccounts;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Observer;

/**
 * The report tasks read this fragment's state: category number and name, searchText, the
 * rep_with_date range, colours and f_total_m. The tasks can also overwrite that state.
 */
public class MyFragment2 extends Fragment implements Observer {
    int catNo;
    String catName;
    SQLdataHelper mysqlHelper;
    String searchText = "";
    ProgressDialog progress;
    BaseColor result_cell_color;
    BaseColor total_b_red;
    BaseColor total_b_green;
    boolean rep_with_date = false;
    String rp_sdate = null;
    String rp_edate = null;
    Font f_total_m;

    /**
     * This task builds a landscape A4 PDF with one row per account in the fragment's category.
     * Each row shows twelve monthly amounts and a balance, followed by a totals row.
     */
    private class PostTaskMonthlyGnralRpt_by_cat extends AsyncTask<String, Integer, String> {
        File fl;
        ProgressDialog progress;
        int cccurency_id = 0;
        String cccurency_name = "";

        /**
         * cccurency_id and cccurency_name only take effect when the currency setting is on.
         * Otherwise the queries and labels leave them out.
         */
        PostTaskMonthlyGnralRpt_by_cat(int cccurency_id, String cccurency_name) {
            this.cccurency_id = cccurency_id;
            this.cccurency_name = cccurency_name;
        }

        /**
         * This runs on a worker thread. It reads arg0[0], so at least one argument must be passed
         * to execute.
         */
        protected String doInBackground(String... arg0) {
            String url = arg0[0];
            Log.e("700990785", "PostTask2 is Running");
            try {
                String rptTitle;
                Document document;
                FinalHeaderFooterPageEvent_land event;
                String str;

                // The header row needs exactly 12 month names to fill the 14 columns. With 13
                // names, the thirteenth is written to mainCols[13] and the table receives one cell
                // too many. With more than 13, the array index overflows.
                String[] months_names = MyFragment2.this.getResources().getStringArray(R.array.months_names);
                // The currency setting controls four things: the title suffix, the file-name
                // suffix, which query variant runs, and whether the grand total shows
                // cccurency_name.
                if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    rptTitle = "تفصيلي المبالغ شهرياً - " + MyFragment2.this.catName + " - " + cccurency_name;
                } else {
                    rptTitle = "تفصيلي المبالغ شهرياً - " + MyFragment2.this.catName;
                }
                event = new FinalHeaderFooterPageEvent_land(rptTitle);
                // The top margin is the page-event header's height plus 20 points, so body content
                // starts below the header drawn on each landscape A4 page.
                document = new Document(PageSize.A4.rotate(), 36.0f, 36.0f, event.getTableHeight() + 20.0f, 60.0f);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER;
                File dir = new File(path);
                // The report folder under external storage is created on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + path);
                // Only the file name uses the sanitized category name. The report title at 65/67
                // keeps catName unchanged.
                String CatName = sanitizeFilename(MyFragment2.this.catName);
                if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    str = CatName + "-تفصيلي المبالغ شهرياً-" + cccurency_name;
                } else {
                    str = CatName + "-تفصيلي المبالغ شهرياً";
                }

                // The file name depends only on the sanitized category name and, when enabled, the
                // currency name. Running the same report again overwrites the earlier file at this
                // path.
                fl = new File(dir + "/" + str + ".pdf");
                PdfWriter writerrrr = PdfWriter.getInstance(document, new FileOutputStream(fl.getAbsolutePath()));
                writerrrr.setPageEvent(event);
                // With "Identity-H" encoding and embedding set to true, any glyph in the font can
                // be drawn, which the Arabic labels require. The style arguments 3, 1 and 2 are
                // iText's bold-italic, bold and italic.
                Font mainTitle = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15.0f, 3);
                mainTitle.setColor(BaseColor.BLUE);
                Font f_headersCol = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10.0f, 1);
                f_headersCol.setColor(BaseColor.BLUE);
                Font f_resultCol = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8.0f);
                f_resultCol.setColor(BaseColor.BLACK);
                Font f_resultCol_names = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10.0f);
                f_resultCol_names.setColor(BaseColor.BLACK);
                Font f_resultCol_red = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8.0f);
                // Positive amounts print in this red and negative amounts in the green below. A
                // zero amount uses the black f_resultCol.
                f_resultCol_red.setColor( new BaseColor(183,12,10));
                Font f_resultCol_green = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 8.0f);
                f_resultCol_green.setColor( new BaseColor(16,135,7));
                // There are 14 columns: account name, twelve months and balance. Every row added
                // below must supply exactly 14 cells, or the row stays incomplete.
                PdfPTable tabledMain = new PdfPTable(14);
                tabledMain.setWidthPercentage(100.0f);
                tabledMain.setPaddingTop(50.0f);
                // The widths sum to 780: 70 for the first column, 12 × 48 for the months, and 134
                // for the last. With the width percentage at 100 they act as proportions, for
                // example 134/780 ≈ 17% for the balance column.
                float[] totalWidth = new float[]{70.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 134.0f};
                tabledMain.setTotalWidth(totalWidth);
                // Run direction 3 is right-to-left in iText. The first cell added to each row, the
                // account name, therefore appears at the right edge, and the balance appears at
                // the left.
                tabledMain.setRunDirection(3);
                tabledMain.getDefaultCell().setHorizontalAlignment(1);
                tabledMain.getDefaultCell().setPaddingTop(2.0f);
                tabledMain.getDefaultCell().setPaddingBottom(2.0f);
                int i = 0;
                PdfPCell[] mainCols = new PdfPCell[14];
                mainCols[0] = new PdfPCell(new Phrase("إسم الحساب", f_headersCol));
                mainCols[0].setPaddingTop(7.0f);
                mainCols[0].setPaddingBottom(7.0f);
                mainCols[0].setHorizontalAlignment(1);
                mainCols[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabledMain.addCell(mainCols[0]);
                // This loop does the work of a for loop over months_names. Month name i goes into
                // header column i + 1, after the account-name column.
                while (true) {
                    int i2 = i;
                    if (i2 >= months_names.length) {
                        break;
                    }
                    mainCols[i2 + 1] = new PdfPCell(new Phrase(months_names[i2], f_headersCol));
                    mainCols[i2 + 1].setPaddingTop(7.0f);
                    mainCols[i2 + 1].setPaddingBottom(7.0f);
                    mainCols[i2 + 1].setHorizontalAlignment(1);
                    mainCols[i2 + 1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                    tabledMain.addCell(mainCols[i2 + 1]);
                    i = i2 + 1;
                }
                mainCols[13] = new PdfPCell(new Phrase("الرصيد", f_headersCol));
                mainCols[13].setPaddingTop(7.0f);
                mainCols[13].setPaddingBottom(7.0f);
                mainCols[13].setHorizontalAlignment(1);
                mainCols[13].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tabledMain.addCell(mainCols[13]);
                // The first row is marked as a header, so iText repeats the column titles at the
                // top of every page the table spans.
                tabledMain.setHeaderRows(1);
                tabledMain.setWidthPercentage(100.0f);
                ArrayList<CategoriesBalanceItem> CategoriesBalanceItemList;
                // A null or empty searchText means no filter. There are four query variants: the
                // currency setting adds cccurency_id, and rep_with_date chooses between
                // rp_sdate/rp_edate and the current year.
                if (MyFragment2.this.searchText == null || MyFragment2.this.searchText.length() <= 0) {
                    if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {

                        if (MyFragment2.this.rep_with_date) {

                            // valueOf throws IllegalArgumentException unless
                            // getOrderType_rpt_public returns the exact name of an ORDER_TYPE_RPT
                            // constant. That exception lands in the catch below, so no PDF content
                            // is written.
                            CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2( MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));

                        } else {

                            // Calendar field 1 is YEAR. Year Y gives the range Y-01-01 to Y-12-31,
                            // as strings in the same form rp_sdate and rp_edate take.
                            CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2( MyFragment2.this.catNo, Calendar.getInstance().get(1) + "-01-01", Calendar.getInstance().get(1) + "-12-31", cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));

                        }
                    }
                    else if (MyFragment2.this.rep_with_date) {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2(MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    } else {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GeneralMonthlyReportbyCategory2(MyFragment2.this.catNo, Calendar.getInstance().get(1) + "-01-01", Calendar.getInstance().get(1) + "-12-31", Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    }
                } else if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    if (MyFragment2.this.rep_with_date) {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch(MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, cccurency_id, MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    } else {
                        CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch(MyFragment2.this.catNo, Calendar.getInstance().get(1) + "-01-01", Calendar.getInstance().get(1) + "-12-31", cccurency_id, MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                    }
                } else if (MyFragment2.this.rep_with_date) {
                    CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch2(MyFragment2.this.catNo, MyFragment2.this.rp_sdate, MyFragment2.this.rp_edate, MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                } else {
                    CategoriesBalanceItemList = MyFragment2.this.mysqlHelper.GnrlMonthRptbyCat_withSearch2(MyFragment2.this.catNo, Calendar.getInstance().get(1) + "-01-01", Calendar.getInstance().get(1) + "-12-31", MyFragment2.this.searchText, Constants.ORDER_TYPE_RPT.valueOf(MyFragment2.this.getOrderType_rpt_public()));
                }
                PdfPTable pdfPTable = tabledMain;
                // Each row reuses slot i3 for all 14 of its cells. The array only holds the cell
                // being built, and its size of list size + 1 leaves room for one slot per row.
                PdfPCell[] tabledCols = new PdfPCell[(CategoriesBalanceItemList.size() + 1)];
                // This local copy shadows the fragment's result_cell_color for the rest of the
                // method.
                BaseColor result_cell_color = MyFragment2.this.result_cell_color;
                int i3 = 0;
                BaseColor baseColor = new BaseColor(34, 194, 21);
                BaseColor baseColor2 = new BaseColor(255, 51, 51);
                Iterator it = CategoriesBalanceItemList.iterator();
                double tot_m12 = 0.0d;
                double tot_m11 = 0.0d;
                double tot_m10 = 0.0d;
                double tot_m9 = 0.0d;
                double tot_m8 = 0.0d;
                double tot_m7 = 0.0d;
                double tot_m6 = 0.0d;
                double tot_m5 = 0.0d;
                double tot_m4 = 0.0d;
                double tot_m3 = 0.0d;
                double tot_m2 = 0.0d;
                double tot_m1 = 0.0d;
                double total_result = 0.0d;
                // negative amounts are printed in green, positive ones in red
                while (it.hasNext()) {
                    CategoriesBalanceItem categoriesBalanceItem = (CategoriesBalanceItem) it.next();
                    // The totals add the signed values before any removeMines call, so positive
                    // and negative amounts cancel out. For example, JAN of -50 and +30 across two
                    // accounts gives tot_m1 = -20, which prints as 20 in green.
                    total_result += categoriesBalanceItem.getTotal_balance();
                    tot_m1 += categoriesBalanceItem.getJAN();
                    tot_m2 += categoriesBalanceItem.getFEB();
                    tot_m3 += categoriesBalanceItem.getMAR();
                    tot_m4 += categoriesBalanceItem.getAPR();
                    tot_m5 += categoriesBalanceItem.getMAY();
                    tot_m6 += categoriesBalanceItem.getJUN();
                    tot_m7 += categoriesBalanceItem.getJUL();
                    tot_m8 += categoriesBalanceItem.getAUG();
                    tot_m9 += categoriesBalanceItem.getSEP();
                    tot_m10 += categoriesBalanceItem.getOCT();
                    tot_m11 += categoriesBalanceItem.getNOV();
                    tot_m12 += categoriesBalanceItem.getDEC();
                    // The account name is left-aligned (0) with 5 points of right padding. The
                    // amount cells below are centred (1).
                    tabledCols[i3] = new PdfPCell(new Phrase(categoriesBalanceItem.getAccount_name(), f_resultCol_names));
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(0);
                    tabledCols[i3].setPaddingRight(5.0f);
                    pdfPTable.addCell(tabledCols[i3]);
                    // The colour comes from the sign of the raw value, but the text comes from
                    // removeMines. For month cells, only the colour tells a debit from a credit.
                    if (categoriesBalanceItem.getJAN() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJAN()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getJAN() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJAN()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJAN()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getFEB() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getFEB()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getFEB() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getFEB()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getFEB()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getMAR() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getMAR()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getMAR() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getMAR()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getMAR()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getAPR() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getAPR()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getAPR() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getAPR()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getAPR()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getMAY() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getMAY()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getMAY() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getMAY()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getMAY()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getJUN() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJUN()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getJUN() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJUN()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJUN()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getJUL() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJUL()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getJUL() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJUL()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getJUL()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getAUG() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getAUG()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getAUG() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getAUG()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getAUG()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getSEP() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getSEP()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getSEP() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getSEP()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getSEP()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getOCT() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getOCT()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getOCT() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getOCT()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getOCT()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getNOV() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getNOV()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getNOV() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getNOV()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getNOV()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    if (categoriesBalanceItem.getDEC() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getDEC()))), f_resultCol_green));
                    } else if (categoriesBalanceItem.getDEC() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getDEC()))), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(categoriesBalanceItem.getDEC()))), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    // Unlike the month cells, the total balance is formatted without removeMines.
                    // The colour is still chosen from its sign.
                    if (categoriesBalanceItem.getTotal_balance() < 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(categoriesBalanceItem.getTotal_balance())), f_resultCol_green));
                    } else if (categoriesBalanceItem.getTotal_balance() > 0.0d) {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(categoriesBalanceItem.getTotal_balance())), f_resultCol_red));
                    } else {
                        tabledCols[i3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(categoriesBalanceItem.getTotal_balance())), f_resultCol));
                    }
                    tabledCols[i3].setPaddingTop(4.0f);
                    tabledCols[i3].setPaddingBottom(4.0f);
                    tabledCols[i3].setHorizontalAlignment(1);
                    pdfPTable.addCell(tabledCols[i3]);
                    i3++;
                }

                // The document opens only after the whole data table is built in memory.
                // Everything passed to document.add must come after this call and before close.
                document.open();
                Font dateF = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14.0f, 1);
                dateF.setColor(BaseColor.BLUE);
                // Both branches add a one-cell, full-width caption above the table showing the
                // report's from and to dates.
                if (MyFragment2.this.rep_with_date) {

                    PdfPTable tabledMainHeader0 = new PdfPTable(1);
                    tabledMainHeader0.setWidthPercentage(100.0f);

                    float[] totalWidth0 = new float[]{1.0f};

                    // The single-column width array makes the date caption span the full page
                    // width.
                    tabledMainHeader0.setTotalWidth(totalWidth0);
                    tabledMainHeader0.setRunDirection(3);
                    PdfPCell[] tabledColsHeader0 = {new PdfPCell(new Phrase("من تاريخ: " + MyFragment2.this.rp_sdate + " - " + "إلى تاريخ: " + MyFragment2.this.rp_edate, dateF))};

                    tabledColsHeader0[0].setPaddingTop(10.0f);
                    tabledColsHeader0[0].setPaddingBottom(10.0f);
                    tabledColsHeader0[0].setHorizontalAlignment(1);
                    tabledMainHeader0.addCell(tabledColsHeader0[0]);
                    document.add(tabledMainHeader0);
                } else {
                    // When no custom range is chosen, this writes the current year's bounds back
                    // into the fragment's rp_sdate and rp_edate. The fragment keeps these values
                    // after the task ends, while rep_with_date stays false.
                    MyFragment2.this.rp_sdate = Calendar.getInstance().get(1) + "-01-01";
                    MyFragment2.this.rp_edate =  Calendar.getInstance().get(1) + "-12-31";
                    PdfPTable tabledMainHeader02 = new PdfPTable(1);
                    tabledMainHeader02.setWidthPercentage(100.0f);

                    float[] totalWidth02 = new float[]{1.0f};

                    tabledMainHeader02.setTotalWidth(totalWidth02);
                    tabledMainHeader02.setRunDirection(3);
                    PdfPCell[] tabledColsHeader02 = {new PdfPCell(new Phrase("من تاريخ: " + MyFragment2.this.rp_sdate + " - " + "إلى تاريخ: " + MyFragment2.this.rp_edate, dateF))};

                    tabledColsHeader02[0].setPaddingTop(10.0f);
                    tabledColsHeader02[0].setPaddingBottom(10.0f);
                    tabledColsHeader02[0].setHorizontalAlignment(1);
                    tabledMainHeader02.addCell(tabledColsHeader02[0]);
                    document.add(tabledMainHeader02);


                }

                document.add(pdfPTable);
                Log.e("700990", "document.add(tableD)");
                Font f1 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, 2, BaseColor.BLACK);
                PdfPTable tableTotals = new PdfPTable(14);
                tableTotals.setWidthPercentage(100.0f);
                tableTotals.setPaddingTop(50.0f);
                totalWidth = new float[]{70.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 134.0f};
                tableTotals.setTotalWidth(totalWidth);
                tableTotals.setRunDirection(3);
                tableTotals.getDefaultCell().setHorizontalAlignment(1);
                tableTotals.getDefaultCell().setPaddingTop(2.0f);
                tableTotals.getDefaultCell().setPaddingBottom(2.0f);
                PdfPCell[] totalCols = new PdfPCell[14];
                // A negative grand total is labelled with getCreditPhrase and a positive one with
                // getDebitPhrase. A zero total gets a fixed label with neither phrase.
                if (total_result < 0.0d) {
                    totalCols[0] = new PdfPCell(new Phrase("الرصيد الإجمالي - " + MyFragment2.this.getCreditPhrase(), f_headersCol));
                } else if (total_result > 0.0d) {
                    totalCols[0] = new PdfPCell(new Phrase("الرصيد الإجمالي - " + MyFragment2.this.getDebitPhrase(), f_headersCol));
                } else {
                    // This label is used only when total_result is exactly 0.0.
                    totalCols[0] = new PdfPCell(new Phrase("\u0627\u0644\u0631\u0635\u064a\u062f \u0627\u0644\u0625\u062c\u0645\u0640\u0627\u0644\u064a", f_headersCol));
                }
                totalCols[0].setPaddingTop(7.0f);
                totalCols[0].setPaddingBottom(7.0f);
                
                totalCols[0].setHorizontalAlignment(1);
                tableTotals.addCell(totalCols[0]);
                if (tot_m1 < 0.0d) {
                    totalCols[1] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m1))), f_resultCol_green));
                } else if (tot_m1 > 0.0d) {
                    totalCols[1] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m1))), f_resultCol_red));
                } else {
                    totalCols[1] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m1))), f_resultCol));
                }
                totalCols[1].setPaddingTop(7.0f);
                totalCols[1].setPaddingBottom(7.0f);
                totalCols[1].setHorizontalAlignment(1);
                // The month total cells use the result_cell_color captured at 169 from the
                // fragment's field.
                totalCols[1].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[1]);
                if (tot_m2 < 0.0d) {
                    totalCols[2] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m2))), f_resultCol_green));
                } else if (tot_m2 > 0.0d) {
                    totalCols[2] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m2))), f_resultCol_red));
                } else {
                    totalCols[2] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m2))), f_resultCol));
                }
                totalCols[2].setPaddingTop(7.0f);
                totalCols[2].setPaddingBottom(7.0f);
                totalCols[2].setHorizontalAlignment(1);
                totalCols[2].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[2]);
                if (tot_m3 < 0.0d) {
                    totalCols[3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m3))), f_resultCol_green));
                } else if (tot_m3 > 0.0d) {
                    totalCols[3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m3))), f_resultCol_red));
                } else {
                    totalCols[3] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m3))), f_resultCol));
                }
                totalCols[3].setPaddingTop(7.0f);
                totalCols[3].setPaddingBottom(7.0f);
                totalCols[3].setHorizontalAlignment(1);
                totalCols[3].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[3]);
                if (tot_m4 < 0.0d) {
                    totalCols[4] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m4))), f_resultCol_green));
                } else if (tot_m4 > 0.0d) {
                    totalCols[4] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m4))), f_resultCol_red));
                } else {
                    totalCols[4] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m4))), f_resultCol));
                }
                totalCols[4].setPaddingTop(7.0f);
                totalCols[4].setPaddingBottom(7.0f);
                totalCols[4].setHorizontalAlignment(1);
                totalCols[4].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[4]);
                if (tot_m5 < 0.0d) {
                    totalCols[5] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m5))), f_resultCol_green));
                } else if (tot_m5 > 0.0d) {
                    totalCols[5] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m5))), f_resultCol_red));
                } else {
                    totalCols[5] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m5))), f_resultCol));
                }
                totalCols[5].setPaddingTop(7.0f);
                totalCols[5].setPaddingBottom(7.0f);
                totalCols[5].setHorizontalAlignment(1);
                totalCols[5].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[5]);
                if (tot_m6 < 0.0d) {
                    totalCols[6] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m6))), f_resultCol_green));
                } else if (tot_m6 > 0.0d) {
                    totalCols[6] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m6))), f_resultCol_red));
                } else {
                    totalCols[6] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m6))), f_resultCol));
                }
                totalCols[6].setPaddingTop(7.0f);
                totalCols[6].setPaddingBottom(7.0f);
                totalCols[6].setHorizontalAlignment(1);
                totalCols[6].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[6]);
                if (tot_m7 < 0.0d) {
                    totalCols[7] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m7))), f_resultCol_green));
                } else if (tot_m7 > 0.0d) {
                    totalCols[7] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m7))), f_resultCol_red));
                } else {
                    totalCols[7] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m7))), f_resultCol));
                }
                totalCols[7].setPaddingTop(7.0f);
                totalCols[7].setPaddingBottom(7.0f);
                totalCols[7].setHorizontalAlignment(1);
                totalCols[7].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[7]);
                if (tot_m8 < 0.0d) {
                    totalCols[8] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m8))), f_resultCol_green));
                } else if (tot_m8 > 0.0d) {
                    totalCols[8] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m8))), f_resultCol_red));
                } else {
                    totalCols[8] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m8))), f_resultCol));
                }
                totalCols[8].setPaddingTop(7.0f);
                totalCols[8].setPaddingBottom(7.0f);
                totalCols[8].setHorizontalAlignment(1);
                totalCols[8].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[8]);
                if (tot_m9 < 0.0d) {
                    totalCols[9] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m9))), f_resultCol_green));
                } else if (tot_m9 > 0.0d) {
                    totalCols[9] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m9))), f_resultCol_red));
                } else {
                    totalCols[9] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m9))), f_resultCol));
                }
                totalCols[9].setPaddingTop(7.0f);
                totalCols[9].setPaddingBottom(7.0f);
                totalCols[9].setHorizontalAlignment(1);
                totalCols[9].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[9]);
                if (tot_m10 < 0.0d) {
                    totalCols[10] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m10))), f_resultCol_green));
                } else if (tot_m10 > 0.0d) {
                    totalCols[10] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m10))), f_resultCol_red));
                } else {
                    totalCols[10] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m10))), f_resultCol));
                }
                totalCols[10].setPaddingTop(7.0f);
                totalCols[10].setPaddingBottom(7.0f);
                totalCols[10].setHorizontalAlignment(1);
                totalCols[10].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[10]);
                if (tot_m11 < 0.0d) {
                    totalCols[11] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m11))), f_resultCol_green));
                } else if (tot_m11 > 0.0d) {
                    totalCols[11] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m11))), f_resultCol_red));
                } else {
                    totalCols[11] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m11))), f_resultCol));
                }
                totalCols[11].setPaddingTop(7.0f);
                totalCols[11].setPaddingBottom(7.0f);
                totalCols[11].setHorizontalAlignment(1);
                totalCols[11].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[11]);
                if (tot_m12 < 0.0d) {
                    totalCols[12] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m12))), f_resultCol_green));
                } else if (tot_m12 > 0.0d) {
                    totalCols[12] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m12))), f_resultCol_red));
                } else {
                    totalCols[12] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(tot_m12))), f_resultCol));
                }
                totalCols[12].setPaddingTop(7.0f);
                totalCols[12].setPaddingBottom(7.0f);
                totalCols[12].setHorizontalAlignment(1);
                totalCols[12].setBackgroundColor(result_cell_color);
                tableTotals.addCell(totalCols[12]);
                // The currency name is appended to the grand total only when the currency setting
                // is on. The font comes from the fragment's f_total_m, so that field must be set
                // before the task runs.
                if (SharedPrefrenceManager.getCurrencySetting(MyFragment2.this.getActivity().getApplicationContext())) {
                    totalCols[13] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(total_result))) + " " + cccurency_name, MyFragment2.this.f_total_m));
                } else {
                    totalCols[13] = new PdfPCell(new Phrase(MyFragment2.this.getFormatedNumber(Double.valueOf(MyFragment2.this.removeMines(total_result))), MyFragment2.this.f_total_m));
                }
                // A zero grand total gets no background colour. Only a negative total
                // (total_b_green) or a positive one (total_b_red) is filled.
                if (total_result < 0.0d) {
                    totalCols[13].setBackgroundColor(MyFragment2.this.total_b_green);
                } else if (total_result > 0.0d) {
                    totalCols[13].setBackgroundColor(MyFragment2.this.total_b_red);
                }
                totalCols[13].setPaddingTop(7.0f);
                totalCols[13].setPaddingBottom(7.0f);
                totalCols[13].setHorizontalAlignment(1);
                tableTotals.addCell(totalCols[13]);
                document.add(tableTotals);
                // Closing finishes writing the PDF to fl. Anything added after this point does not
                // appear in the file.
                document.close();
            } catch (Exception e1) {
                Log.d("xxxxxxx", e1.getMessage());
                progress.dismiss();
            }
            // The result is always null. The written file's location is kept in fl.
            return null;
        }

    }

    /**
     * This task only overrides onProgressUpdate, which logs the progress values published to it.
     */
    private class PostTaskCategoryReportPDF extends AsyncTask<String, Integer, String> {

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is unboxed here, so it must not be null. A value of 0 marks the start; any
            // other value is logged as the loop's progress.
            if (values[0] == 0) {
                Log.e("700990", " while Asyn is started");
            } else {
                Log.e("700990", "foreach is started: " + values[0]);
            }
        }
    }

}
