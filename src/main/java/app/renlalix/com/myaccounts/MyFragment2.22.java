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
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observer;

/**
 * Fragment that writes a category's monthly report as a PDF into Constants.APP_FOLDER on external
 * storage. It then either opens the file in a viewer or shares it.
 */
public class MyFragment2 extends Fragment implements Observer {

    SQLdataHelper mysqlHelper;
    ProgressDialog progress;

    /**
     * 1 opens the generated PDF in a viewer; any other value shares it.
     */
    int export_pdf_type = 1;

    /**
     * Null or empty means the unfiltered queries are used.
     */
    String searchText = "";

    int catNo;
    String catName;

    /**
     * Read only when rep_with_date is true, both for the queries and for the date header.
     */
    String rp_sdate = null;
    String rp_edate = null;

    boolean rep_with_date = false;

    Font f_total;
    BaseColor total_b_green;
    BaseColor total_b_red;

    /**
     * Builds the monthly PDF off the main thread, then opens or shares it in onPostExecute.
     */
    private class PostTaskMonthlyPDF extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;

        @Override
        protected String doInBackground(String... params) {

            String postTaskType = params[0];

            Log.e("700990785", "PostTask2 is Running");

            try {


                Font f_red = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD);
                f_red.setColor(16, 135, 7);

                Font f_green = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.BOLD);
                f_green.setColor(183, 12, 10);

                FinalHeaderFooterPageEvent event;

                // The currency name is part of the header title only when the currency setting is
                // on.
                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    event = new FinalHeaderFooterPageEvent("إجمالي المبالغ شهرياً - " + catName + " - " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                } else {
                    event = new FinalHeaderFooterPageEvent("إجمالي المبالغ شهرياً - " + catName);
                }

                // The top margin is the page event's table height plus 20 points, so the body
                // starts below the header the event draws. This is why the event must be built
                // before the Document.
                Document document = new Document(PageSize.A4, 36, 36, event.getTableHeight() + 20, 60);


                //design of pdf start
                File pdfFolder3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constants.APP_FOLDER);
                // mkdirs also creates missing parent folders. Its result is not checked.
                if (!pdfFolder3.exists()) {
                    pdfFolder3.mkdirs();
                }
                File pdfFolder = pdfFolder3;
                String pdfPath = pdfFolder + "";

                Log.d("PDFCreator", "PDF Path: " + pdfPath);
                // The file name is the sanitized category name plus a fixed suffix, and also the
                // currency name when the currency setting is on. The same category therefore
                // reuses the same path, and FileOutputStream truncates the earlier file.
                String cat_name_cleaned = sanitizeFilename(catName);
                cat_name_cleaned = SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())
                        ? cat_name_cleaned + " - إجمالي المبالغ شهرياً-" + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME") : cat_name_cleaned + " - إجمالي المبالغ شهرياً";
                File file = new File(pdfPath + "/" + cat_name_cleaned + ".pdf");

                fl = file;
                FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);

                // The page event must be set before document.open() so the header also appears on
                // the first page.
                writer.setPageEvent(event);


                Font f_title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15, Font.BOLDITALIC);
                f_title.setColor(BaseColor.BLUE);

                Font f_details = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12);
                f_details.setColor(BaseColor.BLACK);

                PdfPTable table = new PdfPTable(4);
                table.setWidthPercentage(100);
                table.setPaddingTop(50);
                // The widths add up to 523 points (150+95+140+138). That matches A4's 595-point
                // width minus the 36-point left and right margins. With setLockedWidth(true), this
                // absolute total overrides the 100% width percentage.
                table.setTotalWidth(new float[]{
                        150, 95, 140,
                        138  // Cell widths
                });
                table.setLockedWidth(true);
                // Run direction 3 is the same value as PdfWriter.RUN_DIRECTION_RTL. Columns are
                // laid out right to left, so the first cell added (the month) sits at the right
                // edge.
                table.setRunDirection(3);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2f);
                table.getDefaultCell().setPaddingBottom(2f);

                PdfPCell[] cells = new PdfPCell[4];

                //for header

                cells[0] = new PdfPCell(new Phrase("الشهـــر", f_title));
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[0]);

                cells[1] = new PdfPCell(new Phrase("المبـلغ", f_title));
                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase("نوع الحساب", f_title));
                cells[2].setPaddingTop(7f);
                cells[2].setPaddingBottom(7f);
                cells[2].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[2]);

                cells[3] = new PdfPCell(new Phrase("الرصـــيد", f_title));
                cells[3].setPaddingTop(7f);
                cells[3].setPaddingBottom(7f);
                cells[3].setHorizontalAlignment(Element.ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[3]);


                // The first row (the gray column titles) is repeated at the top of every page the
                // table spans.
                table.setHeaderRows(1);
                table.setWidthPercentage(100);


                // Eight query variants, chosen by three inputs: whether searchText is non-empty,
                // the currency setting (which adds the currency id argument), and rep_with_date
                // (which adds the rp_sdate/rp_edate range).
                ArrayList<AccountItem> accountItemArray = new ArrayList<AccountItem>();

                //check if search to query from db for search text
                if (searchText != null && searchText.length() > 0) {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                        }
                    } else {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, searchText);
                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat_withSearch(catNo, rp_sdate, rp_edate, searchText);
                        }
                    }

                } else {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));

                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        }
                    } else {
                        if (!rep_with_date) {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo);
                        } else {
                            accountItemArray = mysqlHelper.getSpecificAccountsDetailsByCat(catNo, rp_sdate, rp_edate);
                        }
                    }
                }


                cells = new PdfPCell[accountItemArray.size() + 1];

                int i = 0;
                double total = 0;


                //check sorting value
                if (Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt_public()) == Constants.ORDER_TYPE_RPT.DATE_DEC) {
                    // This reversal is the only reordering. DATE_DEC flips whatever order the
                    // query returned, and any other order type keeps it as is.
                    Collections.reverse(accountItemArray);
                }


                for (AccountItem accountItem : accountItemArray) {

                    final String account_title = accountItem.getAccount_name();
                    final double amount = accountItem.getAmount();
                    // The total sums signed amounts, so negative entries offset positive ones. The
                    // total row is derived from this sum, not from the balance column.
                    total += amount;

                    int creditDebit = 0;


                    if (accountItem.getAmount() < 0) {
                        creditDebit = -1;
                    } else if (accountItem.getAmount() == 0) {
                        creditDebit = 0;
                    } else if (accountItem.getAmount() > 0) {
                        creditDebit = 1;
                    }

                    final double tempAmount = accountItem.getAmount();
                    String r_image = removeSicentificNumberFormat(removeMines(amount));
                    final String details = accountItem.getDetails();


                    // cells[i] is reused for all four cells of row i. Each PdfPCell is added to
                    // the table before the slot is overwritten.
                    cells[i] = new PdfPCell(new Phrase(accountItem.getMonth_year(), f_details));
                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    cells[i].setPaddingRight(5f);
                    table.addCell(cells[i]);

                    cells[i] = new PdfPCell(new Phrase(getFormatedNumber(removeMines(amount)), f_details));
                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    table.addCell(cells[i]);


                    // The account type follows the sign of the amount. Negative gives the credit
                    // phrase; zero or positive gives the debit phrase.
                    if (accountItem.getAmount() < 0) {
                        cells[i] = new PdfPCell(new Phrase(getCreditPhrase(), f_details));
                    } else {
                        cells[i] = new PdfPCell(new Phrase(getDebitPhrase(), f_details));

                    }


                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);

                    table.addCell(cells[i]);


                    // Negative balances use f_red (RGB 16,135,7), positive ones use f_green (RGB
                    // 183,12,10), and a zero balance uses the plain black detail font.
                    if (accountItem.getBalance() < 0) {
                        cells[i] = new PdfPCell(new Phrase(getFormatedNumber(accountItem.getBalance()), f_red));

                    } else if (accountItem.getBalance() > 0) {
                        cells[i] = new PdfPCell(new Phrase(getFormatedNumber(accountItem.getBalance()), f_green));

                    } else {
                        cells[i] = new PdfPCell(new Phrase(getFormatedNumber(accountItem.getBalance()), f_details));
                    }

                    cells[i].setPaddingTop(7f);
                    cells[i].setPaddingBottom(7f);
                    cells[i].setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cells[i]);


                    i++;
                }


                //start write to pdf
                document.open();


                Font f_head_report = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 14, Font.BOLD);
                f_head_report.setColor(BaseColor.BLUE);


                // The date-range line is added above the table only for date-limited reports.
                if (rep_with_date) {

                    PdfPTable header_table = new PdfPTable(1);
                    header_table.setWidthPercentage(100);
                    // The single width of 1 is relative. With a 100% width percentage and no
                    // locked width, this one column spans the page.
                    header_table.setTotalWidth(new float[]{
                            1   // Cell widths
                    });
                    header_table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                    PdfPCell headerTCell2 = new PdfPCell(new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, f_head_report));
                    headerTCell2.setPaddingTop(10f);
                    headerTCell2.setPaddingBottom(10f);
                    headerTCell2.setHorizontalAlignment(Element.ALIGN_CENTER);


                    header_table.addCell(headerTCell2);

                    document.add(header_table);
                }


                //add the table to pdf

                document.add(table);


                FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.ITALIC, BaseColor.BLACK);

                PdfPCell bottomCell = new PdfPCell();
                bottomCell.setBorder(0);
                bottomCell.setPaddingBottom(15f);
                bottomCell.setPaddingRight(10f);


                String totalTitle = "";
                double calculatedTotal = 0;


                // A negative total is shown as its magnitude with the credit phrase. For example,
                // a total of -250 prints 250 under "الرصيد الإجمالي - " plus the credit phrase. A
                // zero total gets the bare title.
                if (total < 0) {

                    calculatedTotal = -1 * total;
                    totalTitle = "الرصيد الإجمالي - " + getCreditPhrase();

                } else if (total > 0) {

                    calculatedTotal = total;
                    totalTitle = "الرصيد الإجمالي - " + getDebitPhrase();

                } else {
                    calculatedTotal = total;
                    totalTitle = "الرصيد الإجمالـي";
                }


                // This totals table repeats the main table's widths and run direction so its cells
                // line up under the report columns. The total title falls under the month column
                // and the amount under the amount column.
                table = new PdfPTable(4);
                table.setWidthPercentage(100);
                table.setPaddingTop(50);
                table.setWidthPercentage(100);
                table.setTotalWidth(new float[]{
                        150, 95, 140,
                        138  // Cell widths
                });
                table.setLockedWidth(true);
                table.setRunDirection(3);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2f);
                table.getDefaultCell().setPaddingBottom(2f);

                cells = new PdfPCell[4];


                cells[0] = new PdfPCell(new Phrase(totalTitle, f_title));
                cells[0].setPaddingTop(7f);
                cells[0].setPaddingBottom(7f);
                cells[0].setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cells[0]);


                if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    // When the currency setting is on, the currency name from the fragment
                    // arguments follows the amount, matching the header title and file name.
                    cells[1] = new PdfPCell(new Phrase(getFormatedNumber(calculatedTotal) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"), f_total));
                } else {
                    cells[1] = new PdfPCell(new Phrase(getFormatedNumber(calculatedTotal), f_total));
                }


                // A negative total gets total_b_green as its background, a positive one gets
                // total_b_red, and zero keeps no background.
                if (total < 0) {
                    cells[1].setBackgroundColor(total_b_green);
                } else if (total > 0) {
                    cells[1].setBackgroundColor(total_b_red);
                }

                cells[1].setPaddingTop(7f);
                cells[1].setPaddingBottom(7f);
                cells[1].setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(cells[1]);


                // PdfPTable only renders complete rows. The two empty, borderless cells fill out
                // the 4-column row so the title and amount are actually written.
                cells[2] = new PdfPCell(new Phrase(""));
                cells[2].setBorder(Rectangle.NO_BORDER);
                table.addCell(cells[2]);

                cells[3] = new PdfPCell(new Phrase(""));
                cells[3].setBorder(Rectangle.NO_BORDER);
                table.addCell(cells[3]);


                //add table to body doc
                document.add(table);


                // Closing the document finishes the PDF and closes the writer's output stream.
                // Only after this is the file complete for the viewer or share step.
                document.close();


            } catch (Exception ex) {
                Log.d("xxxxxxx", ex.getMessage());
                progress.dismiss();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String out) {
            super.onPostExecute(out);


            try {

                if (fl.exists()) {
                    Log.e("700990", "file found");
                }


                File fl = this.fl;

                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    intent.setDataAndType(uri, "application/pdf");
                    // setFlags replaces any existing flags, then NO_HISTORY is added. The read
                    // grant lets the receiving app open the content Uri.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Log.e("700990", "bbbbbbbb2");
                    // Checking for a handler first avoids ActivityNotFoundException and shows a
                    // toast instead when no PDF viewer is installed.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }

                } else {
                    // share option clicked
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    shareReport(uri);
                }


            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception ex) {
                Log.e("700990", "Excep2:" + ex.getMessage());
                progress.dismiss();
            }


            progress.dismiss();


        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Shows a non-cancelable progress dialog before running. Afterwards it opens or shares fl the
     * same way as PostTaskMonthlyPDF.
     */
    private class PostTaskMonthlyGnralRpt_by_cat extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl;

        @Override
        protected void onPostExecute(String out) {
            super.onPostExecute(out);


            try {
                if (fl.exists()) {
                    Log.e("700990", "file found");
                }
                File fl = this.fl;

                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Log.e("700990", "bbbbbbbb2");
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }

                } else {
                    // share option clicked


                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(fl);
                    } else {
                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), fl);
                    }

                    shareReport(uri);
                }


            } catch (ActivityNotFoundException e) {
                Log.e("700990", "Excep:" + e.getMessage());
                progress.dismiss();
            } catch (Exception ex) {
                Log.e("700990", "Excep2:" + ex.getMessage());
                progress.dismiss();
            }


            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cleared so a run never sees a file left over from an earlier run.
            fl = null;

            progress = new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progress.setCancelable(false);
            progress.show();

            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);


            // A value of 0 marks the start; any other value is logged as the loop position.
            Log.e("700990", (values[0] == 0) ? " while Asyn is started" : "foreach is started: " + values[0]);
        }

        @Override
        protected void onCancelled() {

        }
    }


}
