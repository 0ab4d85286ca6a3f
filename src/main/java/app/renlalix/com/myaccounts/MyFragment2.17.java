package app.renlalix.com.myaccounts;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.Constants.ORDER_TYPE_RPT;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {

    SQLdataHelper mysqlHelper;

    String catName;
    int catNo;
    String searchText = "";

    /**
     * The start and end dates are used only when rep_with_date is true. They are printed and
     * passed to the queries as given.
     */
    String rp_sdate = null, rp_edate = null;
    boolean rep_with_date = false;

    /**
     * deb and crd collect the report totals and are set to zero at the start of each PDF run.
     */
    double deb, crd;

    ProgressDialog progress;

    BaseColor total_b_green, total_b_red, result_cell_color;

    // Builds the PDF report with the details of all amounts of the current category.
    private class PostTaskDetailPDF extends AsyncTask<String, Integer, String> {

        ProgressDialog progress;
        File fl;

        /**
         * This runs off the main thread but reads fragment fields and getActivity(). If the
         * fragment is detached, getActivity() returns null and the resulting exception lands in
         * the catch below.
         */
        @Override
        protected String doInBackground(String... arg0) {

            String path = arg0[0];
            Log.e("700990785", "PostTask2 is Running");
            try {

                // IDENTITY_H with an embedded font is needed for Arabic glyphs to appear. iText
                // only joins and orders Arabic letters inside cells whose run direction is RTL.
                Font now = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.BOLD);

                now.setColor(new BaseColor(183, 12, 10));

                Font ytd = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.BOLD);

                ytd.setColor(new BaseColor(16, 135, 7));

                FinalHeaderFooterPageEvent event;
                // The same currency setting is read again for the file name, the queries and the
                // balance cell. All of them add the currency from the fragment arguments when it
                // is on.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                        .getApplicationContext())) {
                    event = new FinalHeaderFooterPageEvent(
                            "تفاصيل جميع المبالغ - " + catName
                                    + " - " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                } else {
                    event = new FinalHeaderFooterPageEvent(
                            "تفاصيل جميع المبالغ - " + catName);
                }

                float height = event.getTableHeight();

                // The top margin is the header table height plus 20 points, so body content starts
                // below the header the page event draws. The event must therefore be built before
                // the document.
                Document document = new Document(PageSize.A4, 36, 36,
                        height + 20, 60);

                PdfWriter writer = null;

                fl = null;

                String PDF_PATH = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/" + Constants.APP_FOLDER;

                File dir = new File(PDF_PATH);

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.d("PDFCreator", "PDF Path: " + PDF_PATH);


                String fileName = "";

                // Only the file name uses the sanitized name. The header title keeps catName
                // unchanged.
                String publicCatNme = sanitizeFilename(catName);

                if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                        .getApplicationContext())) {
                    fileName = "تفاصيل جميع المبالغ-"
                            + publicCatNme + "-" + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");
                } else {
                    fileName = "تفاصيل جميع المبالغ-" + publicCatNme;
                }
                // The name depends only on the category and the currency, so a new report replaces
                // the earlier file of the same name. FileOutputStream truncates an existing file.
                fl = new File(dir + "/" + fileName + ".pdf");

                writer = PdfWriter.getInstance(document, new FileOutputStream(
                        fl.getAbsolutePath()));
                writer.setPageEvent(event);


                Font titleFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15,
                        Font.BOLDITALIC);

                titleFont.setColor(BaseColor.BLUE);

                Font f1 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12);
                f1.setColor(BaseColor.BLACK);

                PdfPTable tableC = new PdfPTable(5);

                tableC.setWidthPercentage(100);


                tableC.setPaddingTop(50f);

                // The widths add up to 523 points (66+66+150+150+91), which is A4's 595 points
                // minus the 36-point left and right margins.
                float[] columnWidths = new float[]{66f, 66f, 150f, 150f, 91f};
                tableC.setTotalWidth(columnWidths);
                // With a locked width, the absolute column widths apply and setWidthPercentage is
                // ignored.
                tableC.setLockedWidth(true);

                // In right-to-left order the first cell added is the rightmost. Reading right to
                // left, the columns are date, account name, details, debit phrase and credit
                // phrase.
                tableC.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tableC.getDefaultCell().setHorizontalAlignment(
                        Element.ALIGN_CENTER);
                tableC.getDefaultCell().setPaddingTop(2f);
                tableC.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cell = new PdfPCell[5];

                cell[0] = new PdfPCell(new Phrase("التـاريخ", titleFont));
                cell[0].setPaddingTop(7f);
                cell[0].setPaddingBottom(7f);


                cell[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[0]);

                cell[1] = new PdfPCell(new Phrase("إسم الحساب", titleFont));
                cell[1].setPaddingTop(7f);
                cell[1].setPaddingBottom(7f);
                cell[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[1]);


                cell[2] = new PdfPCell(new Phrase("التفاصيل", titleFont));
                cell[2].setPaddingTop(7f);
                cell[2].setPaddingBottom(7f);

                cell[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[2]);

                cell[3] = new PdfPCell(new Phrase(getDebitPhrase(), titleFont));
                cell[3].setPaddingTop(7f);
                cell[3].setPaddingBottom(7f);

                cell[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[3]);

                cell[4] = new PdfPCell(new Phrase(getCreditPhrase(), titleFont));
                cell[4].setPaddingTop(7f);
                cell[4].setPaddingBottom(7f);

                cell[4].setHorizontalAlignment(Element.ALIGN_CENTER);
                cell[4].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableC.addCell(cell[4]);

                // The first row is repeated at the top of every page the table spans.
                tableC.setHeaderRows(1);

                tableC.setWidthPercentage(100);
                // crd and deb are fragment fields, so they are reset here. Without this, a second
                // report would add onto the totals of the previous one.
                crd = 0;
                deb = 0;

                double totalbalance = 0;
                ArrayList<AccountItem> items = null;

                // The query overload depends on three things: whether search text is set, whether
                // a date range is on, and whether the currency setting is on. When that setting is
                // on, the currency id argument must be present.
                if (searchText != null && searchText.length() > 0) {
                    if (!rep_with_date) {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()), searchText);
                        }


                    } else {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()), searchText);
                        }

                    }


                } else {


                    if (!rep_with_date) {

                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails_100(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails_100(
                                            catNo,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                                .getApplicationContext())) {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()),
                                            getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                        } else {
                            items = mysqlHelper
                                    .getAllCategoryDetails(
                                            catNo,
                                            rp_sdate,
                                            rp_edate,
                                            ORDER_TYPE_RPT
                                                    .valueOf(getOrderType_rpt_public()));
                        }
                    }
                }

                // For DATE_DEC the fetched list is reversed in place before rendering.
                // getOrderType_rpt_public() must name an ORDER_TYPE_RPT constant, or valueOf
                // throws.
                if (ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    Collections.reverse(items);
                }

                // Every cell of every row reuses slot con. Each cell is added to the table before
                // the slot is overwritten.
                PdfPCell[] celld = new PdfPCell[items.size() + 1];
                int con = 0;

                for (AccountItem item : items) {
                    // Previous-balance rows print their date text unchanged.
                    if (item.isPreviousBalance()) {
                        celld[con] = new PdfPCell(new Phrase(
                                item.getTrans_date(), f1));
                    } else {
                        // Non-balance dates are cut at the first space. A date with no space gives
                        // indexOf -1, and substring then throws, which ends the whole report in
                        // the catch below.
                        int spos = item.getTrans_date().indexOf(" ");
                        celld[con] = new PdfPCell(new Phrase(item.getTrans_date()
                                .substring(0, spos), f1));
                    }

                    celld[con].setPaddingTop(7f);
                    celld[con].setPaddingBottom(7f);
                    celld[con].setHorizontalAlignment(Element.ALIGN_CENTER);
                    celld[con].setPaddingRight(5);
                    tableC.addCell(celld[con]);

                    celld[con] = new PdfPCell(new Phrase(item.getAccount_name(), f1));
                    celld[con].setPaddingTop(7f);
                    celld[con].setPaddingBottom(7f);
                    celld[con].setHorizontalAlignment(Element.ALIGN_CENTER);
                    celld[con].setPaddingRight(5);
                    tableC.addCell(celld[con]);


                    // For a transfer row, a negative amount is labelled as coming from the other
                    // account and a positive one as going to it. The other account's name is
                    // looked up in the database once for each such row.
                    celld[con] = new PdfPCell(new Phrase(
                            (item.getTransfer_id() > 0 ?
                                    (item.getAmount() < 0) ? ("تحويل من: " + mysqlHelper.getAccountName(item.getTranfer_account())
                                            + "\n" + item.getDetails()) :
                                            ("تحويل إلى: " + mysqlHelper.getAccountName(item.getTranfer_account())
                                                    + "\n" + item.getDetails())
                                    : item.getDetails()), f1));

                    celld[con].setPaddingTop(7f);
                    celld[con].setPaddingBottom(7f);
                    celld[con].setHorizontalAlignment(Element.ALIGN_LEFT);
                    tableC.addCell(celld[con]);

                    // A positive amount is shown in the fourth column and summed into crd. A zero
                    // or negative amount shows "0" there.
                    if (item.getAmount() > 0) {
                        crd = crd + item.getAmount();

                        String balnceAmount = String.valueOf(item.getAmount());
                        celld[con] = new PdfPCell(new Phrase(getFormatedNumber(Double.valueOf(item.getAmount())), f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);

                    } else {
                        String balnceAmount = String.valueOf(item.getAmount() * -1);
                        celld[con] = new PdfPCell(new Phrase("0", f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);


                    }

                    tableC.addCell(celld[con]);

                    // A negative amount is shown without its sign in the fifth column, but deb
                    // keeps the signed sum and so is never positive. For amounts 100 and -40: crd
                    // = 100, deb = -40 and totalbalance = 60.
                    if (item.getAmount() < 0) {
                        deb = deb + item.getAmount();
                        Double theBan = item.getAmount() * -1;
                        String balnceAmount = String.valueOf(item.getAmount() * -1);
                        celld[con] = new PdfPCell(new Phrase(getFormatedNumber(theBan), f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);

                    } else {
                        String balnceAmount = String.valueOf(item.getAmount() * -1);
                        celld[con] = new PdfPCell(new Phrase("0", f1));
                        celld[con].setPaddingTop(7f);
                        celld[con].setPaddingBottom(7f);
                        celld[con]
                                .setHorizontalAlignment(Element.ALIGN_CENTER);


                    }

                    tableC.addCell(celld[con]);


                    int trans_id = item.getTransfer_id();

                    // totalbalance is the signed sum of all rows, previous-balance rows included.
                    totalbalance = totalbalance + item.getAmount();

                    con++;
                }

                Log.e("700990", "document.open()");
                // The document must be open before anything is added. The tables built above do
                // not depend on it.
                document.open();
                Log.e("700990", "writer.setPageEvent(event)");


                Font dateFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 14, Font.BOLD);

                dateFont.setColor(BaseColor.BLUE);

                // The date-range line is printed only when a date range is active, above the main
                // table.
                if (rep_with_date) {
                    PdfPTable tableD = new PdfPTable(1);

                    tableD.setWidthPercentage(100);
                    float[] columnWidthsD = new float[]{1f};
                    tableD.setTotalWidth(columnWidthsD);
                    tableD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    PdfPCell[] cellD = new PdfPCell[1];

                    cellD[0] = new PdfPCell
                            (new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, dateFont));
                    cellD[0].setPaddingTop(10f);
                    cellD[0].setPaddingBottom(10f);
                    cellD[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableD.addCell(cellD[0]);

                    document.add(tableD);
                }


                document.add(tableC);
                Log.e("700990", "document.add(tableD)");

                // f1 is replaced with a bold font for the totals. Phrases created earlier keep the
                // regular font they were given.
                f1 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.BOLD, BaseColor.BLACK);

                PdfPTable tableD = new PdfPTable(3);

                tableD.setWidthPercentage(100);


                tableD.setPaddingTop(50f);

                // These are relative widths (66+66+391 = 523), scaled to the full page width
                // because the width is not locked.
                float[] columnWidthsDD = new float[]{66f, 66f, 391f};
                tableD.setTotalWidth(columnWidthsDD);

                tableD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tableD.getDefaultCell().setHorizontalAlignment(
                        Element.ALIGN_CENTER);
                tableD.getDefaultCell().setPaddingTop(2f);
                tableD.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cellD = new PdfPCell[3];

                cellD[0] = new PdfPCell(new Phrase("إجمالي العمليات", titleFont));

                cellD[0].setPaddingTop(7f);
                cellD[0].setPaddingBottom(7f);
                cellD[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD.addCell(cellD[0]);

                cellD[1] = new PdfPCell(new Phrase(getFormatedNumber(Double.valueOf(removeMines(crd))), now));
                cellD[1].setPaddingTop(7f);
                cellD[1].setPaddingBottom(7f);
                cellD[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cellD[1].setBackgroundColor(result_cell_color);
                tableD.addCell(cellD[1]);

                cellD[2] = new PdfPCell(new Phrase(getFormatedNumber(Double.valueOf(removeMines(deb))), ytd));
                cellD[2].setBackgroundColor(result_cell_color);
                cellD[2].setPaddingTop(7f);
                cellD[2].setPaddingBottom(7f);
                cellD[2].setHorizontalAlignment(Element.ALIGN_CENTER);

                tableD.addCell(cellD[2]);

                document.add(tableD);

                PdfPTable tableDD = new PdfPTable(2);

                tableDD.setWidthPercentage(100);
                tableDD.setPaddingTop(50f);
                float[] columnWidthsDDD = new float[]{270f, 253f};
                tableDD.setTotalWidth(columnWidthsDDD);

                tableDD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                tableDD.getDefaultCell().setHorizontalAlignment(
                        Element.ALIGN_CENTER);
                tableDD.getDefaultCell().setPaddingTop(2f);
                tableDD.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cellDD = new PdfPCell[2];

                Paragraph p = null;

                // The sign of the net balance chooses the label: negative uses the credit phrase,
                // positive the debit phrase, zero neither. With 60 from the example above, the
                // label uses the debit phrase.
                if (totalbalance < 0) {
                    p = new Paragraph("الرصيد الإجمالي - " + getCreditPhrase(), titleFont);
                } else if (totalbalance > 0) {
                    p = new Paragraph("الرصيد الإجمالي - " + getDebitPhrase(), titleFont);
                } else {
                    p = new Paragraph("الرصيد الإجمالي", titleFont);
                }
                cellDD[0] = new PdfPCell(p);

                cellDD[0].setPaddingTop(7f);
                cellDD[0].setPaddingBottom(7f);
                cellDD[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableDD.addCell(cellDD[0]);


                if (SharedPrefrenceManager.getCurrencySetting(getActivity()
                        .getApplicationContext())) {
                    cellDD[1] = new PdfPCell(new Phrase(getFormatedNumber(Double.valueOf(removeMines(totalbalance))) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"), f1));
                } else {
                    cellDD[1] = new PdfPCell(new Phrase(getFormatedNumber(Double.valueOf(removeMines(totalbalance))), f1));
                }


                // Green marks a negative balance and red a positive one. A zero balance keeps the
                // default background.
                if (totalbalance < 0) {
                    cellDD[1].setBackgroundColor(total_b_green);
                } else if (totalbalance > 0) {
                    cellDD[1].setBackgroundColor(total_b_red);
                }

                cellDD[1].setPaddingTop(7f);
                cellDD[1].setPaddingBottom(7f);
                cellDD[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                tableDD.addCell(cellDD[1]);


                document.add(tableDD);


                // Closing writes out the remaining PDF data and the file's end. Nothing can be
                // added after this.
                document.close();

            } catch (Exception e) {

                Log.e("700990", e.getMessage());
                Log.e("700990", "mmm3" + e.getMessage());
                progress.dismiss();
            }

            // The return value never reports success or failure. fl keeps the target file even
            // when writing failed.
            return null;
        }

        @Override
        protected void onCancelled() {
        }


    }

}
