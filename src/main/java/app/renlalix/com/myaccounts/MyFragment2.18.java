package app.renlalix.com.myaccounts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {



    String logo_path;
    int export_pdf_type = 1;

    String c_name, c_address, c_mobile, c_email;


    String catName;
    double crd;
    double deb;
    ProgressDialog progress;

    private class PostTaskDetailPDF extends AsyncTask< String, Integer, String> {
        ProgressDialog progress;
        File fl;
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
            try {
                File file= fl;
                // Type 1 opens the report in a PDF viewer. Any other value shares it instead.
                if (export_pdf_type == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    // Below API 24 a plain file URI can be passed to another app. From 24 onward
                    // that throws, so a FileProvider content URI is used. Its authority is the
                    // package name, and the provider must be declared with that same authority.
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(file);
                    } else {

                        uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // set flag to give temporary permission to external app to use your FileProvider
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("700990", "bbbbbbbb2");
                    // validate that the device can open your File!
                    PackageManager pm = SessionInfo.getContext().getPackageManager();
                    // This checks for an app that can show PDFs before starting one, because
                    // startActivity would throw if none could be found.
                    if (intent.resolveActivity(pm) != null) {
                        startActivity(intent);
                    } else {
                        showToastMessage("لا يوجد برنامج لقراءة ملف PDF");
                    }
                } else {
                    // مشاركة التقرير
                    Uri u2 ;
                    if (Build.VERSION.SDK_INT < 24) {
                        u2 = Uri.fromFile(file);
                    } else {

                        u2 = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);
                    }
                    shareReport(u2);

                }

            } catch (Exception ex) {
                progress.dismiss();

            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Totals and the output file are reset for each run, so a repeated export does not
            // reuse the values from the previous report.
            crd = 0;
            deb = 0;
            fl = null;
            progress = new ProgressDialog(getContext());
            progress.setTitle("يتم إعداد التقرير..");
            progress.setMessage("يرجى الانتظار...");
            // The dialog cannot be dismissed by the user. It closes only in onPostExecute.
            progress.setCancelable(false);
            progress.show();
            Log.e("700990785", "PostTask2 onPreExecute ");
        }

        @Override
        protected String doInBackground(String... voids) {
            return "";
        }



        @Override
        protected void onProgressUpdate(Integer... sss) {
            super.onProgressUpdate(sss);
            String c = " while Asyn is started";
            // A value of 0 marks the start of the task. Any other value is the loop count that was
            // reached.
            if (sss[0] == 0) {
                c = " while Asyn is started";
            } else {
                c = "foreach is started: " + sss[0];
            }
            Log.e("700990", c);
        }

    }
    public class HeaderFooterPageEvent_category3_noCurrency extends PdfPageEventHelper {
        private PdfTemplate t;
        private Image total;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * The date is taken once, when this helper is created, so every page shows the same date.
         */
        Date date = new Date();
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Every page's footer shows this single template, so the total page count written into
            // it on close appears on all pages. It is 30 by 16 points, enough for a few digits.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                // The document is kept here because onEndPage draws the header and footer from its
                // page size and margins. This relies on iText calling onOpenDocument before any
                // page ends.
                doc_ = document;
                total = Image.getInstance(t);
                // Marking the template as an artifact keeps the page count out of the tagged
                // content, like the footer below.
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }

        Document doc_;

        public void onCloseDocument(PdfWriter writer, Document document) {
            // The right edge sits at five points per digit. For example, 12 pages gives 2 digits
            // and x = 10, so the number ends just after the "Page n of" text.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
             ColumnText.showTextAligned(t, Element.ALIGN_RIGHT, new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)), totalWidth, 6, 0);
        }

        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable header = new PdfPTable(3);
            try {

                setDefaultReportData();

                int[] iWidth = new int[] {1, 1, 1};
                header.setWidths(iWidth);
                float headerHeight = doc_.getPageSize().getHeight();

                // The table spans the page width minus both margins, split into three equal
                // columns.
                header.setTotalWidth(doc_.getPageSize().getWidth() -( doc_.leftMargin()+doc_.rightMargin()));

                header.getDefaultCell().setFixedHeight(40);
                // Border value 2 draws only a bottom line. The footer uses 1, which draws only a
                // top line.
                header.getDefaultCell().setBorder(2);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                // Run direction 3 is right-to-left, so the first cell added appears at the right
                // edge.
                header.setRunDirection(3);

                // Identity-H with embedding is needed for the Arabic text to render with the
                // bundled Arial font.
                Font normal = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, Font.UNDERLINE, BaseColor.BLUE);


                PdfPCell cell = new PdfPCell();
                                 cell.setPaddingBottom(15.0f);
                cell.setPaddingLeft(10f);
                cell.setBorder(2);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

               List<String> ss = new ArrayList<String>();
               ss.add(c_name);
               ss.add(c_address);
               ss.add(c_mobile);
               ss.add(c_email);

               // Blank company fields are left out, and one blank line is added at the end for
               // each of them. The cell therefore always holds four lines, and the header height
               // does not change.
               int emptyCount=0;
               for (String s:ss){
                   if (s.trim().length()!=0){
                       Phrase h = new Phrase(s, normal);
                       cell.addElement(h);
                   }else {
                       emptyCount++;
                   }
               }
               if (emptyCount > 0){
                   for (int i=0;i<emptyCount;i++){
                       Phrase h = new Phrase("  ", normal);
                       cell.addElement(h);
                   }
               }

cell.setRunDirection(3);

                header.addCell(cell);

                cell = new PdfPCell();
                cell.setPaddingBottom(15.0f);
                cell.setBorder(2);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                Font title = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, Font.UNDERLINE, BaseColor.BLUE);


                 Paragraph phTitle = new Paragraph("تفصيلي المبالغ شهرياً - "+catName, title);
                phTitle.setAlignment(Element.ALIGN_CENTER);
                cell.addElement(phTitle);
                header.addCell(cell);

                Image imgLogo = null;
                File logoPath2 = new File(logo_path);
                 // If the saved logo file is missing, the bundled image is used instead. Either
                 // way the image is re-encoded as PNG so iText gets plain image bytes.
                 if (!logoPath2.exists()) {
                    // a failure to read the bundled logo leaves the header out
                    InputStream is=getContext().getAssets().open("img/myimg.png");
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    imgLogo = Image.getInstance(stream.toByteArray());
                } else {
                    try {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(logoPath2));
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        imgLogo = Image.getInstance(stream.toByteArray());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                PdfPTable tab2 = new PdfPTable(  1);
                PdfPCell cel2 = new PdfPCell(imgLogo, true);

                cel2.setPadding(10f);
                cel2.setBorder(0);

                tab2.addCell(cel2);
                header.addCell(tab2);
                PdfContentByte contentByte = writer.getDirectContent();
                // All rows are drawn with their top-left corner at fixed coordinates (34, 580), so
                // the header does not follow the page size or margins.
                header.writeSelectedRows( 0, -1, 34, 580, contentByte);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        private void addFooter(PdfWriter writer) {
            PdfPTable footer = new PdfPTable(3);
            try {
                int[] iWidth = new int[] {10, 10, 10};
                float iPdfW = doc_.getPageSize().getWidth();
                float leftMargin = doc_.leftMargin();
                float rightMargin = doc_.rightMargin();


                footer.setTotalWidth(doc_.getPageSize().getWidth() -( doc_.leftMargin()+doc_.rightMargin()));
                 footer.setWidths(iWidth);

                footer.getDefaultCell().setFixedHeight(40);

                footer.getDefaultCell().setBorder(1);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font normal = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10, Font.UNDERLINE);

                Paragraph p = new Paragraph(getResources().getString(R.string.app_rp_title), normal);

                PdfPTable footerWebsite = new PdfPTable(1);
                                footerWebsite.setWidths(new int[] {1});
                 footerWebsite.getDefaultCell().setBorder(0);


                PdfPCell phWebSite = new PdfPCell();
                phWebSite.setBorder(0);
                phWebSite.setBorderColor(BaseColor.LIGHT_GRAY);
                // Run direction 2 is left-to-right, so this footer text is not mirrored.
                phWebSite.setRunDirection(2);
                                phWebSite.addElement(p);
                phWebSite.setHorizontalAlignment(Element.ALIGN_LEFT);
                footerWebsite.addCell(phWebSite);

                footer.addCell(footerWebsite);

                 PdfPTable footerTap = new PdfPTable(2);
                footerTap.setWidths(new int[] {10, 10});
                footerTap.getDefaultCell().setFixedHeight(40);
                footerTap.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell phPage = new PdfPCell();
                                phPage.setBorder(0);

                // Only the current page number is known here. The total after "of" comes from the
                // template cell next to it, which is filled in on close.
                Paragraph ppPage = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                                 ppPage.setAlignment(Element.ALIGN_RIGHT);
                phPage.addElement(ppPage);
                footerTap.addCell(phPage);

                PdfPCell SumImgPage = new PdfPCell(total);
                                SumImgPage.setPaddingTop(3.85f);

                SumImgPage.setBorder(0);
                SumImgPage.setBorderColor(BaseColor.LIGHT_GRAY);

                footerTap.addCell(SumImgPage);

                                footer.addCell(footerTap);

                 PdfPCell phDate = new PdfPCell();
                phDate.setBorder(1);
                 phDate.setPaddingTop(4.1f);
                phDate.setBorderColor(BaseColor.LIGHT_GRAY);

                Paragraph ppDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                ppDate.setAlignment(Element.ALIGN_RIGHT);
                phDate.addElement(ppDate);

                footer.addCell(phDate);

                PdfContentByte contentByte = writer.getDirectContent();
                 // The footer is drawn as marked artifact content, so reading tools can skip the
                 // repeated text on each page.
                 contentByte.beginMarkedContentSequence(PdfName.ARTIFACT);


                // The footer rows start at y = 50 from the bottom, inside the bottom margin area.
                footer.writeSelectedRows(0, -1,   34, 50, contentByte);
                                contentByte.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }

}
