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
import com.itextpdf.text.pdf.BaseFont;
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
    private class PostTaskCategoryReportPDF extends AsyncTask<String, Integer, String> {
        int cccurency_id=1;
        ProgressDialog progress;
        File fl ;
        String cccurency_name = "";
        PostTaskCategoryReportPDF(){
        }

        PostTaskCategoryReportPDF(int cccurency_id , String cccurency_name){
            this.cccurency_id = cccurency_id;
            this.cccurency_name = cccurency_name;
        }

    }
    public class HeaderFooterPageEvent_category_nocurrency extends PdfPageEventHelper {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        /** The template with the total number of pages. */
        private PdfTemplate t;

        /** The image wrapping the total-pages template. */
        private Image total;

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Created once per document and wrapped as an Image so every footer can place it
            // before the total is known; its 30x16 box must hold the page count text.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                // Marked as an artifact so the page total is left out of the tagged content.
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }

        /**
         * Adds a header and a footer to every page
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Runs for every page, so the header and footer are rebuilt from scratch each time.
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * Fills out the total number of pages before the document is closed.
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Draws the final page count into the shared template, which updates every footer
            // already written. The text is right-aligned at x = digits * 5, so 12 pages gives x =
            // 10 and baseline y = 6.
            int len_page = String.valueOf(writer.getPageNumber()).length();
            int extra_cell = len_page*5;
            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    extra_cell, 6, 0);
        }
        private void addHeader(PdfWriter writer) {
            try {
                PdfPTable header = new PdfPTable(3);
                // Called on every page, before the fields below are read.
                setDefaultReportData();
                header.setWidths(new int[] { 1, 1, 1 });
                // A locked total width is needed for writeSelectedRows. Placed at x = 34, the
                // table ends at x = 561.
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left order puts the first cell added on the right. That makes the order
                // company, title, logo, from right to left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


                // Identity-H encoding with embedding lets the bundled Arial render the
                // right-to-left text.
                Font f_company = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell cell = new PdfPCell();
                cell.setPaddingBottom(15);
                cell.setPaddingLeft(10);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                List<String> lst_data = new ArrayList<>();
                // All four fields are trimmed below, so each must be non-null when a page ends.
                lst_data.add(c_name);
                lst_data.add(c_address);
                lst_data.add(c_mobile);
                lst_data.add(c_email);

                // blank entries are replaced by padding lines after the filled ones
                int counter = 0 ;
                for (String data:lst_data) {
                    if(data.trim().length()!=0){
                        Phrase company_name = new Phrase(data, f_company);
                        cell.addElement(company_name);
                     } else {
                        counter++;
                    }
                }
                // Appending one blank line per skipped field keeps the cell at four lines, so the
                // header height does not change with how many fields are filled.
                if (counter >0){
                    for (int i=0;i<counter;i++){
                        Phrase company_name = new Phrase("  ", f_company);
                        cell.addElement(company_name);
                    }
                }

                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                header.addCell(cell);


                PdfPCell cell_title = new PdfPCell();
                cell_title.setPaddingBottom(15);
                cell_title.setBorder(Rectangle.BOTTOM);
                cell_title.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell_title.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell_title.setBorderColor(BaseColor.LIGHT_GRAY);
                Font f_title = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H,
                        true, 15, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph p_title = new Paragraph("\u0625\u062c\u0645\u0627\u0644\u0640\u064a \u0627\u0644\u062a\u0640\u0635\u0646\u0640\u064a\u0641\u0640\u0627\u062a", f_title);
                p_title.setAlignment(Element.ALIGN_CENTER);
                cell_title.addElement(p_title);
                header.addCell(cell_title);


                // fall back to the bundled logo when no custom logo file exists
                Image img = null;
                File app_logo = new File(logo_path);
                // Either branch re-encodes the bitmap as PNG bytes so iText gets one format. The
                // quality argument has no effect on PNG.
                if (!app_logo.exists()) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap originalBitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    img = Image.getInstance(byteArray);
                }else {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Uri uri = Uri.fromFile(new File(logo_path));
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        img = Image.getInstance(byteArray);
                    } catch (IOException e) {
                        // If reading the custom logo fails, img stays null and is still passed to
                        // the cell below.
                        e.printStackTrace();
                    }

                }



                PdfPTable nestedTable = new PdfPTable(1);
                // The true flag scales the logo to fit the cell.
                PdfPCell cell_logo = new PdfPCell(img, true);
                cell_logo.setPadding(10);
                cell_logo.setBorder(0);
                nestedTable.addCell(cell_logo);
                // A nested table is added through the default cell, so it takes the 40pt height
                // and bottom border set above.
                header.addCell(nestedTable);


                // Rows 0 to -1 means all rows. The y value 803 is the top edge of the table.
                header.writeSelectedRows(0, -1, 34, 803,
                        writer.getDirectContent());
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void addFooter(PdfWriter writer) {
            try {
                PdfPTable footer = new PdfPTable(3);
                // Three equal columns across the 527pt width.
                footer.setWidths(new int[] { 10, 10, 10 });
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font f_dev = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);
                // The fragment must be attached while the PDF is written, because getResources and
                // getContext are called here.
                Paragraph dev_phrase = new Paragraph(getResources().getString(R.string.app_rp_title), f_dev);
                PdfPTable header_layout = new PdfPTable(3);
                // The text cell gets 4/9 of the width; the two blank cells keep the layout from
                // stretching it.
                header_layout.setWidths(new int[] { 4, 4, 1 });
                header_layout.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                PdfPCell dev_cell = new PdfPCell();
                dev_cell.setBorder(Rectangle.NO_BORDER);
                dev_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                dev_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                dev_cell.addElement(dev_phrase);
                header_layout.addCell(dev_cell);
                header_layout.addCell(new Paragraph(" "));
                header_layout.addCell(new Paragraph(" "));
                footer.addCell(header_layout);


                PdfPTable header_layout_page_no = new PdfPTable(2);
                header_layout_page_no.setWidths(new int[] { 10, 10 });
                header_layout_page_no.getDefaultCell().setFixedHeight(40);
                header_layout_page_no.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell pages_Cell = new PdfPCell();
                pages_Cell.setBorder(Rectangle.NO_BORDER);
                // The page number is known now, but the total is not. The template cell next to it
                // completes the text later, for example "Page 3 of 12".
                Phrase headerPhrase = new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8));
                Paragraph page_p = new Paragraph(headerPhrase);
                page_p.setAlignment(Element.ALIGN_RIGHT);
                pages_Cell.addElement(page_p);
                header_layout_page_no.addCell(pages_Cell);
                PdfPCell total_cell = new PdfPCell(total);
                // Top padding moves the template image down.
                total_cell.setPaddingTop(03.85f);
                total_cell.setBorder(Rectangle.NO_BORDER);
                total_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                header_layout_page_no.addCell(total_cell);
                footer.addCell(header_layout_page_no);


                PdfPCell devCell = new PdfPCell();
                devCell.setBorder(Rectangle.TOP);
                devCell.setPaddingTop(04.10F);
                devCell.setBorderColor(BaseColor.LIGHT_GRAY);
                // The date is captured when this helper is created, so every page shows the same
                // day, formatted as day-month-year.
                Paragraph company_p = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                company_p.setAlignment(Element.ALIGN_RIGHT);
                devCell.addElement(company_p);
                footer.addCell(devCell);

                PdfContentByte cb = writer.getDirectContent();
                // The footer is wrapped as an artifact sequence so it stays out of the document's
                // logical content.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The top edge of the footer sits at y = 50, using the same x offset and width as
                // the header.
                footer.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }
    String logo_path;
    String c_address ;
    String c_name ;
    String c_email;
    String c_mobile;
}
