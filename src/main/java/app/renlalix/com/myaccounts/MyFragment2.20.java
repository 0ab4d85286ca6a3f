package app.renlalix.com.myaccounts;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {

    SQLdataHelper mysqlHelper;
    String catName;
    BaseColor result_cell_color;
    ProgressDialog progress;
    BaseColor total_b_green;
    BaseColor total_b_red;
    Font f_total;
    int export_pdf_type = 1;
    String searchText = "";
    String rp_sdate = null;
    String rp_edate = null;
    boolean rep_with_date = false;

    // Builds the categories balance report as a PDF file, then opens or shares it
    private class PostTaskCategoryReportPDF extends AsyncTask<String, Integer, String> {
        /**
         * With the default empty cccurency_name, the currency-mode title and file name end in a
         * bare dash.
         */
        int cccurency_id = 1;
        String cccurency_name = "";
        File fl;
        ProgressDialog progress;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset so that onPostExecute never reuses a file from an earlier run. If the build
            // fails before fl is assigned, fl stays null and the later exists() call lands in the
            // generic catch there.
            fl = null;
            // This dialog shadows the fragment's progress field. The task only ever dismisses its
            // own.
            progress = new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // Not cancelable, so the user cannot dismiss it while the file is being written.
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... filepath) {

            // This line is outside the try, so execute() must be given at least one argument or
            // the task fails here.
            String destination = filepath[0];
            Log.e("700990785", "PostTask2 is Running");
            try {
                Font Total_FONT1 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.BOLD);
                Total_FONT1.setColor(new BaseColor(183, 12, 10));

                Font Total_FONT2 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.BOLD);
                Total_FONT2.setColor(new BaseColor(16, 135, 7));


                FinalHeaderFooterPageEvent event = null;

                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {

                    event = new FinalHeaderFooterPageEvent("إجمالـي التـصنـيفـات - " + cccurency_name);

                } else {
                    event = new FinalHeaderFooterPageEvent("إجمالـي التـصنـيفـات");
                }

                // The top margin is the header table's height plus 20 points, so body content
                // starts below the header that the page event draws on each page. This is why the
                // event must exist before the Document.
                Document document = new Document(PageSize.A4, 36f, 36f, event.getTableHeight() + 20f, 60f);


                String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                File dir = new File(sdCard + "/" + Constants.APP_FOLDER);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Log.d("PDFCreator", "PDF Path: " + sdCard + "/" + Constants.APP_FOLDER);
                sanitizeFilename(catName);


                String orderName = SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext()) ? "إجمالي التصنيفات-" + cccurency_name : "إجمالي التصنيفات";
                // The name depends only on the currency setting and currency name, so each run
                // overwrites the previous report of the same name.
                fl = new File(dir + "/" + orderName + ".pdf");
                FileOutputStream fOut = new FileOutputStream(fl.getAbsolutePath());


                // The writer and its page event have to be attached before document.open(), or the
                // first page gets no header or footer.
                PdfWriter writer = PdfWriter.getInstance(document, fOut);
                writer.setPageEvent(event);


                Font titleFont2 = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15.0f, Font.BOLD | Font.ITALIC);

                titleFont2.setColor(BaseColor.BLUE);
                Font bodyFont = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12);
                bodyFont.setColor(BaseColor.BLACK);

                PdfPTable tableD = new PdfPTable(4);
                tableD.setWidthPercentage(100);
                tableD.setPaddingTop(50f);
                //PageSize.A4.getWidth() - 72;  Page-Margin(left+right)
                tableD.setTotalWidth(new float[]{143f, 100f, 100f, 180f});


                tableD.setLockedWidth(true);
                // In right-to-left mode the first cell added sits in the rightmost column. The
                // category name therefore appears on the right, with the balance on the far left.
                tableD.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility
                tableD.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                tableD.getDefaultCell().setPaddingTop(2f);
                tableD.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells = new PdfPCell[4];

                cells[0] = new PdfPCell(new Phrase("التصنـــيف", titleFont2));
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);

                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[0]);
                cells[1] = new PdfPCell(new Phrase(getDebitPhrase(), titleFont2));
                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase(getCreditPhrase(), titleFont2));
                cells[2].setPaddingTop(7f);
                cells[2].setPaddingBottom(7f);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[2]);
                cells[3] = new PdfPCell(new Phrase("الرصيـد", titleFont2));
                cells[3].setPaddingTop(7f);
                cells[3].setPaddingBottom(7f);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                tableD.addCell(cells[3]);
                //****** Set the Table Body
                //rows
                tableD.setHeaderRows(1);
                tableD.setWidthPercentage(100);

                ArrayList<CategoriesBalanceItem> list;
                double totalDebit = 0;
                double totalCredit = 0;
                double totalff = 0;
                // Currency mode calls the overloads that take cccurency_id, a non-empty searchText
                // picks the search variants, and rep_with_date picks the ones bounded by rp_sdate
                // and rp_edate. That gives eight cases in total.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    if (searchText != null && searchText.length() > 0) {

                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate, rp_edate, cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport2_withSearch2(cccurency_id, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate, rp_edate, cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport22(cccurency_id, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }

                } else {

                    if (searchText != null && searchText.length() > 0) {

                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport_withSearch2(rp_sdate, rp_edate, searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport2_withSearch2(searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    } else {
                        if (rep_with_date) {
                            list = mysqlHelper.getCatergoriesBalanceReport2(rp_sdate, rp_edate, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));

                        } else {
                            list = mysqlHelper.getCatergoriesBalanceReport22(Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()));
                        }
                    }
                }

                // Each slot is reused for all four cells of one row. The array only holds
                // references, and one slot per item plus one spare is never filled beyond
                // list.size().
                PdfPCell[] cells2 = new PdfPCell[list.size() + 1];
                int i = 0;
                for (CategoriesBalanceItem item : list) {

                    // Totals add the raw signed values. The sign of totalff then drives the label
                    // and colour of the overall balance.
                    totalCredit = totalCredit + item.getCredit();
                    totalDebit = totalDebit + item.getDebit();
                    totalff = totalff + item.getTotal_balance();

                    Phrase p = new Phrase(item.getCategory_name(), bodyFont);

                    cells2[i] = new PdfPCell(p);

                    // Set content
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_LEFT);
                    cells2[i].setPaddingRight(5f);
                    tableD.addCell(cells2[i]);
                    cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getCredit()), Total_FONT1));
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableD.addCell(cells2[i]);
                    // The debit is printed as its absolute value, so a negative debit appears
                    // without a minus sign.
                    if (item.getDebit() < 0) {
                        cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit() * -1d), Total_FONT2));
                    } else {
                        cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getDebit()), Total_FONT2));

                    }
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    tableD.addCell(cells2[i]);


                    // Balance colour by sign: a negative balance uses the green font, a positive
                    // one the red font, and exactly zero the plain black body font.
                    if (item.getTotal_balance() < 0) {
                        cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), Total_FONT2));
                    } else {
                        if (item.getTotal_balance() > 0) {
                            cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), Total_FONT1));

                        } else {
                            cells2[i] = new PdfPCell(new Phrase(getFormatedNumber(item.getTotal_balance()), bodyFont));
                        }
                    }
                    // Set content
                    cells2[i].setPaddingTop(7f);
                    cells2[i].setPaddingBottom(7f);
                    cells2[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    tableD.addCell(cells2[i]);
                    i++;
                }

                // The document must be open before any add. The tables built above are only held
                // in memory until then.
                document.open();

                Font titleFont = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 14.0f, Font.BOLD);

                titleFont.setColor(BaseColor.BLUE);


                //****** Set statement row
                if (rep_with_date) {
                    // The date range row is added only for date-bounded reports and sits above the
                    // main table.
                    PdfPTable table7 = new PdfPTable(1);
                    table7.setWidthPercentage(100);
                    table7.setTotalWidth(new float[]{1f});
                    table7.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility


                    PdfPCell[] cells66 = new PdfPCell[1];

                    cells66[0] = new PdfPCell(new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, titleFont));

                    cells66[0].setPaddingTop(10f);
                    cells66[0].setPaddingBottom(10f);
                    cells66[0].setHorizontalAlignment(Element.ALIGN_CENTER);

                    table7.addCell(cells66[0]);
                    document.add(table7);
                }
                //****** end statement row


                document.add(tableD);
                Log.e("700990", "document.add(tableD)");

                //*********  Set Total

                FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12.0f, Font.ITALIC, BaseColor.BLACK);

                // This table repeats tableD's widths so the totals sit under the matching body
                // columns.
                PdfPTable table6 = new PdfPTable(4);
                table6.setWidthPercentage(100);
                table6.setPaddingTop(50f);
                //PageSize.A4.getWidth() - 72;  Page-Margin(left+right)
                table6.setTotalWidth(new float[]{143f, 100f, 100f, 180f});

                table6.setLockedWidth(true);
                table6.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility
                table6.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table6.getDefaultCell().setPaddingTop(2f);
                table6.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells36 = new PdfPCell[4];

                cells36[0] = new PdfPCell(new Phrase("إجمالي العمليات", titleFont2));
                cells36[0].setPaddingTop(7f);
                cells36[0].setPaddingBottom(7f);
                cells36[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table6.addCell(cells36[0]);
                cells36[1] = new PdfPCell(new Phrase(getFormatedNumber(totalCredit), Total_FONT1));
                cells36[1].setPaddingTop(7f);
                cells36[1].setPaddingBottom(7f);
                cells36[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells36[1].setBackgroundColor(result_cell_color);
                table6.addCell(cells36[1]);
                cells36[2] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(totalDebit)), Total_FONT2));
                cells36[2].setBackgroundColor(result_cell_color);
                cells36[2].setPaddingTop(7f);
                cells36[2].setPaddingBottom(7f);
                cells36[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                table6.addCell(cells36[2]);
                // An empty fourth cell completes the row. iText does not render a trailing
                // incomplete row, so without it the totals row would be lost.
                cells36[3] = new PdfPCell(new Phrase("", titleFont2));
                cells36[3].setPaddingTop(7f);
                cells36[3].setPaddingBottom(7f);
                cells36[3].setHorizontalAlignment(Element.ALIGN_CENTER);

                table6.addCell(cells36[3]);


                table6.setWidthPercentage(100);
                document.add(table6);

                //rows
                Paragraph p2 = null;
                // The label suffix follows the sign of the total. A negative total gets the credit
                // phrase, a positive one the debit phrase, and zero gets no suffix.
                if (totalff < 0) {
                    p2 = new Paragraph("الرصيد الإجمالي - " + getCreditPhrase(), titleFont2);

                } else {

                    if (totalff > 0) {
                        p2 = new Paragraph("الرصيد الإجمالي - " + getDebitPhrase(), titleFont2);
                    } else {
                        p2 = new Paragraph("الرصيد الإجمالي", titleFont2);
                    }
                }

                p2.setAlignment(Paragraph.ALIGN_LEFT);

                PdfPTable table5 = new PdfPTable(2);
                table5.setWidthPercentage(100);
                table5.setPaddingTop(50f);
                //PageSize.A4.getWidth() - 72;  Page-Margin(left+right)
                table5.setTotalWidth(new float[]{143f, 380f});

                table5.setLockedWidth(true);
                table5.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);   //Set Arabic-Language-Compatibility
                table5.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table5.getDefaultCell().setPaddingTop(2f);
                table5.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells5 = new PdfPCell[2];

                cells5[0] = new PdfPCell(p2);
                cells5[0].setPaddingTop(7f);
                cells5[0].setPaddingBottom(7f);
                cells5[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table5.addCell(cells5[0]);

                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    if (totalff < 0) {

                        // A negative total is printed as its magnitude. Its sign is carried by the
                        // label and the green background, while a positive total gets red and zero
                        // gets no background.
                        cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff * -1) + " " + cccurency_name, f_total));
                        cells5[1].setBackgroundColor(total_b_green);
                    } else {
                        if (totalff > 0) {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff) + " " + cccurency_name, f_total));
                            cells5[1].setBackgroundColor(total_b_red);
                        } else {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff) + " " + cccurency_name, f_total));
                        }
                    }
                } else {

                    if (totalff < 0) {

                        cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff * -1), f_total));
                        cells5[1].setBackgroundColor(total_b_green);
                    } else {
                        if (totalff > 0) {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff), f_total));
                            cells5[1].setBackgroundColor(total_b_red);
                        } else {
                            cells5[1] = new PdfPCell(new Phrase(getFormatedNumber(totalff), f_total));
                        }
                    }
                }

                // Set content
                cells5[1].setPaddingTop(7f);
                cells5[1].setPaddingBottom(7f);
                cells5[1].setHorizontalAlignment(Element.ALIGN_CENTER);

                table5.addCell(cells5[1]);

                document.add(table5);

                //******* end


                // Close Document
                document.close();


            } catch (Exception e) {
                Log.d("xxxxxxx", e.getMessage());
                progress.dismiss();
            }

            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (fl.exists()) {

                    Log.e("700990", "file found");
                }
                Intent intent = null;
                File file2 = fl;
                // Type 1 opens the PDF in a viewer, and any other value shares it.
                if (export_pdf_type == 1) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(file2);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file2);
                    }
                    intent.setDataAndType(uri, "application/pdf");

                    // setFlags replaces every flag, so it has to come before addFlags. In the
                    // other order the read grant would be wiped and the viewer could not open the
                    // content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    // The receiving app needs this grant to read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // Checking for a handler first shows a message instead of relying on
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {

                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }
                } else {
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(file2);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file2);
                    }

                    shareReport(uri);

                }
            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception e2) {

                Log.e("700990", "Excep2:" + e2.getMessage());
                progress.dismiss();
            }

            // This runs on every path, including after either catch, so the dialog is always
            // closed once this method finishes.
            progress.dismiss();
        }


    }

}
