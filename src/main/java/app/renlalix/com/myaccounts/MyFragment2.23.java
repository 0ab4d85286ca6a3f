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
import app.renlalix.com.myaccounts.Data.Balance;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.Constants.ORDER_TYPE_RPT;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfCell;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Observer;

/**
 * Fragment that builds the totals PDF report for one category, optionally limited by currency,
 * search text and date range.
 */
public class MyFragment2 extends Fragment implements Observer {

    /**
     * Font and colors for the footer total cell: green when the total is negative (credit), red
     * when it is positive (debit).
     */
    Font f_total;
    BaseColor total_b_green;
    BaseColor total_b_red;

    SQLdataHelper mysqlHelper;
    ProgressDialog progress;
    int catNo;
    String catName;

    Balance balance;
    /**
     * Holds the totals of the most recently built report, filtered the same way as its rows.
     */
    Balance rp_balance;
    /**
     * 1 opens the finished report in a viewer. Other values share it.
     */
    int export_pdf_type=1;
    /**
     * An empty string means the report is not filtered by search.
     */
    String searchText = "";

    /**
     * The date range is only read when rep_with_date is true.
     */
    String rp_sdate=null;
    String rp_edate=null;
    boolean rep_with_date =false;

    // background task to build the totals pdf report, then open or share it
    private class PostTaskMainPDF2 extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl =null;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            fl =null;
            progress=new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // The dialog cannot be cancelled, so the user waits until onPostExecute or the failure
            // path dismisses it.
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785","PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... params) {

            String data = params[0];

            Font f1;
            FinalHeaderFooterPageEvent ev ;
            Log.e("700990785","PostTask2 is Running");
            try {

                // start generate pdf
                if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {

                    ev = new FinalHeaderFooterPageEvent("إجمالي المبالـغ - " + catName +" - "+getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                }else{

                    ev = new FinalHeaderFooterPageEvent("إجمالي المبالـغ - " + catName);
                }

                // The top margin is 20 points plus the height of the header table that the page
                // event draws, so body content starts below that header on every page. The event
                // therefore has to be built before the document.
                Document document = new Document(PageSize.A4, 36, 36, 20+ev.getTableHeight(),60);

                // The app folder under external storage is created on first use.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ Constants.APP_FOLDER;
                File dir = new File(path);
                if(!dir.exists())
                    dir.mkdirs();

                Log.d("PDFCreator", "PDF Path: " + path);
                String filename="";
                if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    filename = sanitizeFilename(catName)  + "-تقرير إجمالي-" + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME");

                }else{
                    filename = sanitizeFilename(catName)  + "-تقرير إجمالي";
                    }
                // The same category (and currency) always produces the same file name, so an
                // earlier report is overwritten.
                fl = new File(dir + "/" + filename + ".pdf");


                OutputStream file = new FileOutputStream(fl.getAbsolutePath());



                PdfWriter writer = PdfWriter.getInstance(document, file);
                // The page event must be registered before document.open() so the header is drawn
                // on the first page too.
                writer.setPageEvent(ev);

                f1 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15.0f, Font.BOLDITALIC);
                f1.setColor(BaseColor.BLUE);
                Font f2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12.0f);
                f2.setColor(BaseColor.BLACK);

                // create table and set width
                PdfPTable table = new PdfPTable(4);
                table.setWidthPercentage(100.0f);

                table.setPaddingTop(50.0f);

                // The locked widths add up to 523 points (100+100+143+180). That is the A4 width
                // of 595 points minus the two 36-point side margins, so the table fills the text
                // area exactly and the percentage width has no effect.
                table.setTotalWidth(new float[]{100.0f, 100.0f, 143.0f, 180.0f});


                table.setLockedWidth(true);

                // Arabic text is only shaped and laid out right to left inside the table when the
                // run direction is RTL. The fonts above are also loaded with IDENTITY_H and
                // embedded so the Arabic glyphs end up in the file.
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);



                table.getDefaultCell().setHorizontalAlignment(PdfCell.ALIGN_CENTER);
                table.getDefaultCell().setPaddingTop(2);
                table.getDefaultCell().setPaddingBottom(2);


                // set table header cell
                PdfPCell[] cells = new PdfPCell[4];

                cells[0] = new PdfPCell(new Phrase("اسم الحساب", f1));
                cells[0].setPaddingTop(7.0f);
                cells[0].setPaddingBottom(7.0f);
                cells[0].setHorizontalAlignment(cells[0].ALIGN_CENTER);
                cells[0].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[0]);

                cells[1] = new PdfPCell(new Phrase("الرصيد", f1));
                cells[1].setPaddingTop(7.0f);
                cells[1].setPaddingBottom(7.0f);
                cells[1].setHorizontalAlignment(cells[1].ALIGN_CENTER);
                cells[1].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[1]);

                cells[2] = new PdfPCell(new Phrase("نوع الحساب", f1));
                cells[2].setPaddingTop(7.0f);
                cells[2].setPaddingBottom(7.0f);

                cells[2].setHorizontalAlignment(cells[2].ALIGN_CENTER);
                cells[2].setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cells[2]);


                cells[3] = new PdfPCell(new Phrase("التاريخ", f1));
                cells[3].setPaddingTop(7.0f);
                cells[3].setPaddingBottom(7.0f);
                cells[3].setHorizontalAlignment(cells[3].ALIGN_CENTER);
                cells[3].setBackgroundColor(BaseColor.LIGHT_GRAY);

                table.addCell(cells[3]);

                // The first row is repeated at the top of every page the table spans.
                table.setHeaderRows(1);

                table.setWidthPercentage(100.0f);






                ArrayList<AccountItem> trList=new ArrayList<>();
                // A null or empty search text selects the unfiltered queries. The currency setting
                // adds the currency ID from the fragment arguments to each query, and
                // rep_with_date limits rows and totals to rp_sdate..rp_edate. In every branch the
                // list and the summary use the same filters.
                if(searchText!=null&& searchText.length()>0){

                    if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())){
                        if(!rep_with_date) {
                            trList = mysqlHelper.getAccountsList_Category_withSearch2(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText, Constants.ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                        }else{
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText);
                            trList = mysqlHelper.getAccountsList_Category_withSeacrh2(catNo,rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), searchText, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));

                        }
                    }else{
                        if(!rep_with_date) {
                            trList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo, searchText, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, searchText);
                        }else{
                            trList = mysqlHelper.getAccountsList_Category_withSearch_100(catNo, rp_sdate, rp_edate, searchText, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2_withSearch(catNo, rp_sdate, rp_edate, searchText);

                        }

                    }

                }else {
                    if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                        if(!rep_with_date) {

                            trList = mysqlHelper.getAccountsList_Category2(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        }else{
                            trList = mysqlHelper.getAccountsList_Category2(catNo,rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo,rp_sdate, rp_edate, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                        }

                    } else {
                        if(!rep_with_date) {
                            trList = mysqlHelper.getAccountsList_Category4(catNo, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo);
                        }else{

                            trList = mysqlHelper.getAccountsList_Category4(catNo,rp_sdate, rp_edate, ORDER_TYPE_RPT.valueOf(getOrderType_rpt()));
                            rp_balance = mysqlHelper.getSummaryBalance2(catNo,rp_sdate, rp_edate);
                        }
                    }
                }





                // i counts only the rows actually written, so with skipped accounts it stays at or
                // below trList.size(). Each slot is reused for the four cells of one row.
                PdfPCell[] tabCells = new PdfPCell[trList.size() + 1];
                int i = 0;
                // one row per account with a non-zero balance
                for (AccountItem item : trList) {


                    String accountName = item.getAccount_name();
                    double balance=item.getBalance();

                    // Accounts with a zero balance are left out of the report. Negative balances
                    // are printed as their absolute value.
                    if(balance==0) {
                        continue;
                    }else if(balance<0){
                        balance=balance*-1;
                    }

                    String balance_str = removeSicentificNumberFormat(balance);

                    String details = item.getDetails();


                    tabCells[i] = new PdfPCell(new Phrase(accountName, f2));

                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);
                    tabCells[i].setHorizontalAlignment(PdfCell.ALIGN_LEFT);
                    tabCells[i].setPaddingRight(5);
                    table.addCell(tabCells[i]);

                    tabCells[i] = new PdfPCell(new Phrase(getFormatedNumber(balance), f2));


                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);
                    tabCells[i].setHorizontalAlignment(PdfCell.ALIGN_CENTER);

                    table.addCell(tabCells[i]);


                    // The label comes from the original signed balance, not the absolute value
                    // printed beside it: negative means credit, positive means debit.
                    if (item.getBalance() < 0) {
                        tabCells[i] = new PdfPCell(new Phrase(getCreditPhrase(), f2));

                    } else {
                        tabCells[i] = new PdfPCell(new Phrase(getDebitPhrase(), f2));

                    }
                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);


                    tabCells[i].setHorizontalAlignment(PdfCell.ALIGN_CENTER);
                    table.addCell(tabCells[i]);


                    // getTrans_date() must not return null. Otherwise indexOf throws and the catch
                    // below abandons the whole report.
                    int ind = item.getTrans_date().indexOf(' ');
                    tabCells[i] = new PdfPCell(new Phrase(getFormatedDate_short2(item.getTrans_date()), f2));


                    tabCells[i].setPaddingTop(7.0f);
                    tabCells[i].setPaddingBottom(7.0f);


                    tabCells[i].setHorizontalAlignment(PdfCell.ALIGN_CENTER);
                    table.addCell(tabCells[i]);

                    i++;
                }



                // write the document to the file
                document.open();



                // add date range header
                Font f0 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 14.0f, Font.BOLD);
                f0.setColor(BaseColor.BLUE);
                // The date range band is only added for dated reports and goes above the table.
                // Its width array is not locked, so it still spans the full width.
                if(rep_with_date) {
                    PdfPTable my_t = new PdfPTable(1);
                    my_t.setWidthPercentage(100.0f);

                    PdfPCell[] my_t_cells = new PdfPCell[1];
                    my_t.setTotalWidth(new float[]{1});
                    my_t.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    my_t_cells[0] = new PdfPCell(new Phrase("من تاريخ: " + rp_sdate + " - إلى تاريخ: " + rp_edate, f0));
                    my_t_cells[0].setPaddingTop(10);
                    my_t_cells[0].setPaddingBottom(10);
                    my_t_cells[0].setHorizontalAlignment(PdfCell.ALIGN_CENTER);
                    my_t.addCell(my_t_cells[0]);

                    document.add(my_t);
                }


                document.add(table);


                // start add total to footer
                double rp_total=rp_balance.getCredit()+rp_balance.getDebit();
                double total_abs = rp_total;
                String total_type;

                if(rp_total<0)
                {
                    total_abs = -1*rp_total;
                    total_type="الرصيد الإجمالي - "+getCreditPhrase();
                }
                else if(rp_total>0) {
                    total_type = "الرصيد الإجمالي - " + getDebitPhrase();
                }
                else{
                    total_type="الرصيد الإجمالي";
                }

                PdfPTable footerTable = new PdfPTable(4);
                footerTable.setWidthPercentage(100.0f);

                footerTable.setPaddingTop(50.0f);

                footerTable.setWidthPercentage(100.0f);

                // Same widths, lock and direction as the main table, so the total lines up under
                // its columns.
                footerTable.setTotalWidth(new float[]{100.0f, 100.0f, 143.0f, 180.0f});


                footerTable.setLockedWidth(true);

                footerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);



                footerTable.getDefaultCell().setHorizontalAlignment(PdfCell.ALIGN_CENTER);
                footerTable.getDefaultCell().setPaddingTop(2);
                footerTable.getDefaultCell().setPaddingBottom(2);





                // set table footer cells

                PdfPCell[] footerCells = new PdfPCell[4];
                footerCells[0] = new PdfPCell(new Phrase(total_type, f1));
                footerCells[0].setPaddingTop(7.0f);
                footerCells[0].setPaddingBottom(7.0f);
                footerCells[0].setHorizontalAlignment(footerCells[0].ALIGN_CENTER);

                footerTable.addCell(footerCells[0]);



                if(SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                    footerCells[1] = new PdfPCell(new Phrase(getFormatedNumber(total_abs) +" "+getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"), f_total));
                }else{
                    footerCells[1] = new PdfPCell(new Phrase(getFormatedNumber(total_abs), f_total));

                }


                if(rp_total<0){
                    footerCells[1].setBackgroundColor(total_b_green);
                }
                else if(rp_total>0) {
                    footerCells[1].setBackgroundColor(total_b_red);
                }
                footerCells[1].setPaddingTop(7.0f);
                footerCells[1].setPaddingBottom(7.0f);
                footerCells[1].setHorizontalAlignment(footerCells[1].ALIGN_CENTER);


                footerTable.addCell(footerCells[1]);

                footerCells[2] = new PdfPCell(new Phrase(""));
                footerCells[2].setBorder(0);
                footerTable.addCell(footerCells[2]);

                footerCells[3] = new PdfPCell(new Phrase(""));
                footerCells[3].setBorder(0);
                footerTable.addCell(footerCells[3]);


                //start add the table to document
                document.add(footerTable);



                // end total



                document.close();




            }catch (Exception ex){
                Log.d("xxxxxxx",ex.getMessage());
                progress.dismiss();

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if(values[0]==0){

                Log.e("700990"," while Asyn is started");
            }else{
                Log.e("700990","foreach is started: "+values[0]);
            }
        }

        @Override
        protected void onCancelled() {


        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{
                //is the file exist or not
                if(fl.exists()){
                    Log.e("700990","file found");
                }
                File file = fl;
                // export_pdf_type 1 opens the report in a PDF viewer. Any other value shares it.
                if(export_pdf_type==1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri apkURI;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        apkURI = Uri.fromFile(file);
                    } else {
                        apkURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);

                    }
                    intent.setDataAndType(apkURI, "application/pdf");
                    // The viewer is not kept in the back stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // The receiving app needs this grant to read the content URI.
                    intent.addFlags(intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // Checking for a handler first avoids ActivityNotFoundException and shows a
                    // message instead.
                    if (intent.resolveActivity(SessionInfo.getContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }
                }else{
                    Uri apkURI;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        apkURI = Uri.fromFile(file);
                    } else {
                        apkURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);

                    }



                    shareReport(apkURI);

                }

            } catch (ActivityNotFoundException e ) {
                Log.e("700990","Excep:"+e.getMessage());
                progress.dismiss();

            } catch (Exception e ) {
                Log.e("700990","Excep2:"+e.getMessage());
                progress.dismiss();
            }
            progress.dismiss();

        }
    }



    // monthly report in pdf file
    private class PostTaskMonthlyPDF extends AsyncTask<String, Integer, String> {
        ProgressDialog progress;
        File fl =null;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            fl =null;
            progress=new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785","PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if(values[0]==0){

                Log.e("700990"," while Asyn is started");
            }else{
                Log.e("700990","foreach is started: "+values[0]);
            }
        }




    }







}
