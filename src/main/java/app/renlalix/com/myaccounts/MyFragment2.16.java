package app.renlalix.com.myaccounts;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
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
import com.itextpdf.text.Rectangle;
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
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {
    String c_name;
    String c_address;
    String c_mobile;
    String c_email;
    String logo_path;
    private class PostTaskDetailPDF extends AsyncTask<String, Integer, String> {

        ProgressDialog progress ;
        File fl;

        /**
         * This returns the absolute value, e.g. -12.5 becomes 12.5. NaN and -0.0 come back
         * unchanged.
         */
        private double removeMines(double trans_value)
    {

        if(trans_value<0)
        {
            trans_value*=-1;
        }
        return trans_value;

    }
    }

    public class HeaderFooterPageEvent_cat_all_trans extends PdfPageEventHelper {

        private String report_name;

        public HeaderFooterPageEvent_cat_all_trans(String report_nn){
            report_name = report_nn;

        }
        private PdfTemplate t;
        private Image total;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * This is created once per event object, so every page shows the same date.
         */
        Date date = new Date();
        private void addFooter(PdfWriter writer){
            Font catFont;
            Paragraph paragraph;
            PdfPTable table2;

            PdfPCell cell1;
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{10,10, 10});
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                table.getDefaultCell().setBorder(Rectangle.TOP);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                catFont = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 10, 4);
                paragraph = new Paragraph(getResources().getString(R.string.app_rp_title), catFont);

                PdfPTable table1 = new PdfPTable(3);
                table1.setWidths(new int[]{4, 4, 1});
                table1.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                cell1 = new PdfPCell();
                cell1.setBorder(Rectangle.NO_BORDER);
                cell1.setBorderColor(BaseColor.LIGHT_GRAY);
                // Run direction 3 is right-to-left in iText, so Arabic text shapes and orders
                // correctly.
                cell1.setRunDirection(3);

                cell1.addElement(paragraph);
                table1.addCell(cell1);

                table1.addCell(new Paragraph(" "));
                table1.addCell(new Paragraph(" "));

                table.addCell(table1);




                table2 = new PdfPTable(2);
                table2.setWidths(new int[]{10,10});
                table2.getDefaultCell().setFixedHeight(40);
                table2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell cell = new PdfPCell();


                cell.setBorder(Rectangle.NO_BORDER);

                Phrase p = new Phrase(String.format("Page %d of",writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8));
                Paragraph   paragraph2 =  new Paragraph(p);
                paragraph2.setAlignment(Element.ALIGN_RIGHT);
                cell.addElement(paragraph2);
                table2.addCell(cell);

                // Every page reuses the same template image, so all pages show the final total.
                PdfPCell cell_total = new PdfPCell(total);
                cell_total.setPaddingTop(3.85f);
                cell_total.setBorder(Rectangle.NO_BORDER);
                cell_total.setBorderColor(BaseColor.LIGHT_GRAY);
                table2.addCell(cell_total);

                table.addCell(table2);

                PdfPCell cell2 = new PdfPCell();

                cell2.setBorder(Rectangle.TOP);
                cell2.setPaddingTop(4.1f);
                cell2.setBorderColor(BaseColor.LIGHT_GRAY);

                Paragraph   paragraph1 =  new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                paragraph1.setAlignment(Element.ALIGN_RIGHT);
                cell2.addElement(     paragraph1);
                table.addCell(cell2);

                // write the table to an absolute position
                PdfContentByte cb = writer.getDirectContent();
                // The footer is wrapped as an artifact so it is kept out of the document's logical
                // reading order.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Row range 0 to -1 writes all rows. The table's top-left corner goes at x = 34, y
                // = 50 in page coordinates, with the origin at the bottom left. With the 527-point
                // width it spans x = 34 to 561.
                table.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            } catch (DocumentException dex) {
                throw new ExceptionConverter(dex);
            }
        }

        private void addHeader(PdfWriter writer){
            Font catFont;
            Paragraph paragraph;
            // This runs on every page, before the company fields and logo path are read below.
            PdfPTable table1;  setDefaultReportData();

            PdfPCell cell,cell6;
            PdfPTable table = new PdfPTable(3);
            try {

                Image img;

                table.setWidths(new int[]{1, 1, 1});
                table.setTotalWidth(527);
                //(stop column break if width too big for page)
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                // 2 is Rectangle.BOTTOM.
                table.getDefaultCell().setBorder(2);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                //first row
                table.setRunDirection(3);

                // Identity-H with embedding is needed to render non-Latin glyphs such as Arabic
                // from the TTF.
                catFont = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 12, 4, BaseColor.BLUE);
                cell = new PdfPCell();
                cell.setPaddingBottom(15);
                cell.setPaddingLeft(10);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                List<String> strArr = new ArrayList<>();
                strArr.add(c_name);
                strArr.add(c_address);
                strArr.add(c_mobile);
                strArr.add(c_email);

                int ii=0;
                // All four fields must be non-null, because trim() is called on each one.
                for(String str : strArr) {
                    if(str.trim().length() != 0) {
                        cell.addElement(new Phrase(str, catFont));
                    }else{
                        ii++;

                    }
                }
                // one blank line per empty company field keeps the cell height constant
                if(ii>0){
                    for(int iii=0;iii<ii;iii++){
                        cell.addElement(new Phrase("  ", catFont));

                    }
                }

cell.setRunDirection(3);
                table.addCell(cell);

                cell = new PdfPCell();
                cell.setPaddingBottom(15);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                catFont = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", true, 15, 4, BaseColor.BLUE);
                paragraph = new Paragraph("تفاصيل جميع المبالغ - "+report_name, catFont);
                paragraph.setAlignment(Element.ALIGN_CENTER);
                cell.addElement(paragraph);


                table.addCell(cell);

                String img_url = logo_path;
                 img = null;
                File file1 = new File(img_url);
                // If no file exists at logo_path, the bundled asset image is used instead. Either
                // bitmap is re-encoded as PNG bytes so iText can load it.
                if(!file1.exists()){

                    Bitmap bm = BitmapFactory.decodeStream(getActivity().getAssets().open("img/myimg.png"));

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                    img = Image.getInstance(stream.toByteArray());
                }else{
                    try{
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(new File(img_url)));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                        img = Image.getInstance(stream.toByteArray());

                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }


                 table1 = new PdfPTable(1);
                // The true flag scales the logo to fit the cell.
                cell6 = new PdfPCell(img, true);
                cell6.setPadding(10);
                cell6.setBorder(Rectangle.NO_BORDER);
                table1.addCell(cell6);
                table.addCell(table1);

                // write the table to an absolute position
                PdfContentByte cb = writer.getDirectContent();
                // Same left edge and width as the footer, with the top edge at y = 803.
                table.writeSelectedRows(0, -1, 34, 803, cb);
            } catch (DocumentException dex) {
                throw new ExceptionConverter(dex);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            // This 30 × 16 point template is the slot for the total page count in "Page N of". It
            // is wrapped as an image so each page's footer can show it before the count is filled
            // in.
            t = cb.createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                // Marked as an artifact so tagged-PDF readers skip the page count as page
                // decoration.
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // The page count is known only once the document closes, so here it is drawn into the
            // template that every footer already shows. The x position is about 5 points per
            // digit, right-aligned: 12 pages gives 2 × 5 = 10, and the 30-point-wide template
            // holds up to 6 digits.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth =  totalLength *5;
            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Called at the end of every page, so the header and footer are drawn over the
            // finished content.
            addHeader(writer);
            addFooter(writer);

        }
    }
}
