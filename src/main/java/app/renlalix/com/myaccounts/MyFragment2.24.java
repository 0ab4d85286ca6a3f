package app.renlalix.com.myaccounts;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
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
    String c_name, c_address, c_mobile, c_email, logo_path;
    String catName;

    private class PostTaskMainPDF2 extends AsyncTask<String, Integer, String> {
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // A value of 0 marks the start of the task; any other value is logged as the loop
            // position.
            Log.e("700990", values[0] == 0 ? " while Asyn is started" : "foreach is started: " + values[0]);
        }
    }

    /**
     * Draws the report header and a "Page N of M" footer on every page. Register it on the writer
     * before the document is opened, so that onOpenDocument runs and creates the template the
     * footer uses.
     */
    public class HeaderFooterPageEvent_category2 extends PdfPageEventHelper {
        /**
         * The template with the total number of pages.
         */
        private PdfTemplate pageNumberTemplate;
        Document doc_;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        private Image total;

        /**
         * We create the template for the total number of pages.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30 by 16 template is placed in each footer now and filled only when the document
            // closes, because the total page count is not known before then.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);
            doc_ = document;
            try {
                total = Image.getInstance(pageNumberTemplate);
                // Marks the page count as an artifact, so tagged-PDF readers treat it as page
                // furniture rather than content.
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        /**
         * We create the header and the footer.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * Fill the pagenumber template with the total number of pages.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            // Runs once, after the last page, so the number drawn into the shared template is the
            // final page count, and every footer that placed the template shows it. The text is
            // right-aligned at x = digits * 5; for example, 12 pages gives 2 digits and x = 10,
            // inside the 30-wide template.
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(Font.FontFamily.HELVETICA, 8)), totalWidth,
                    6f, 0);
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable table_logo = new PdfPTable(3);
            try {
                // The four contact fields and logo_path are read after this call, on every page.
                setDefaultReportData();
                int[] width_table_logo = {1, 1, 1};
                table_logo.setWidths(width_table_logo);
                float h = doc_.getPageSize().getHeight();
                float w = doc_.getPageSize().getWidth();

                // Usable width between the margins. For example, a page width of 842 with margins
                // of 36 and 36 gives 770, split into three equal columns.
                table_logo.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));

                table_logo.getDefaultCell().setFixedHeight(40);
                table_logo.getDefaultCell().setBorder(Rectangle.BOTTOM);
                table_logo.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left table: the first cell added, the contact details, ends up in the
                // rightmost column and the logo in the leftmost.
                table_logo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

             /* Here Is Part_1
                    basic information*/
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell cellBasicinfo = new PdfPCell();
                cellBasicinfo.setPaddingBottom(15f);
                cellBasicinfo.setPaddingLeft(10f);
                cellBasicinfo.setBorder(Rectangle.BOTTOM);
                cellBasicinfo.setBorderColor(BaseColor.LIGHT_GRAY);
              /* empty entries are skipped and replaced by blank lines at the end */
                List<String> listBasicinfo = new ArrayList<String>();
                listBasicinfo.add(c_name);
                listBasicinfo.add(c_address);
                listBasicinfo.add(c_mobile);
                listBasicinfo.add(c_email);
                int x = 0;
                for (String s : listBasicinfo) {
                    // Each field must be non-null, because trim() is called on it. A blank or
                    // whitespace-only field is counted in x instead of printed.
                    if (s.trim().length() != 0)
                        cellBasicinfo.addElement(new Phrase(s, font));
                    else
                        x++;
                }
                // Pads the cell back to four lines so its height does not depend on how many
                // fields are filled. With the address and email blank, name and mobile come first
                // and two blank lines follow.
                if (x > 0) {
                    for (int i = 0; i < x; i++) {
                        cellBasicinfo.addElement(new Phrase("  ", font));
                    }
                }
                cellBasicinfo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                table_logo.addCell(cellBasicinfo);
             /* Here Is Part_2
                    title*/
                PdfPCell cellTitle = new PdfPCell();
                cellTitle.setPaddingBottom(15f);
                cellTitle.setBorder(Rectangle.BOTTOM);
                cellTitle.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellTitle.setBorderColor(BaseColor.LIGHT_GRAY);
                Font fontTitle = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph pa = new Paragraph("إجمالـي التـصنـيفـات", fontTitle);
                pa.setAlignment(Paragraph.ALIGN_CENTER);
                cellTitle.addElement(pa);
                table_logo.addCell(cellTitle);
             /* Here Is Part_3
            * image
            * */
                PdfPCell cellimage = null;
                PdfPTable innerTable_logo = new PdfPTable(1);
                Image image = null;
                // logo_path must be non-null. A missing file falls back to the bundled
                // img/myimg.png, while an existing but unreadable one goes through the try branch
                // below.
                if (new File(logo_path).exists()) {
                    // a logo that cannot be read leaves the image cell empty
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        // Re-encoding to PNG gives iText a byte format it can read whatever the
                        // source image was. The quality value of 100 has no effect on lossless
                        // PNG.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        image = Image.getInstance(bytes.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // An IOException while opening the asset skips the rest of the header for this
                    // page, since the catch below is reached before writeSelectedRows.
                    Bitmap bmp = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    image = Image.getInstance(bytes.toByteArray());
                }
                // Passing true scales the image to fit the cell.
                cellimage = new PdfPCell(image, true);
                cellimage.setPadding(10f);
                cellimage.setBorder(Rectangle.NO_BORDER);
                innerTable_logo.addCell(cellimage);
                // The nested table is added via addCell, so it takes the default cell settings: a
                // fixed height of 40 and the light gray bottom border.
                table_logo.addCell(innerTable_logo);
                // Absolute position, redrawn on every page: the table's top edge sits at y 580 and
                // its left edge at x 34. writeSelectedRows needs the total width set above, and
                // rows 0 to -1 means all rows.
                table_logo.writeSelectedRows(0, -1, 34, 580,
                        writer.getDirectContent());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                // Page events cannot throw checked exceptions, so a DocumentException is wrapped
                // in the unchecked ExceptionConverter, which ends document generation.
                throw new ExceptionConverter(e);
            }
        }

        private void addFooter(PdfWriter writer) {
            PdfPTable footer = new PdfPTable(3);
            try {
                float w = doc_.getPageSize().getWidth();
                float l = doc_.leftMargin();
                float r = doc_.rightMargin();
                footer.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));
                footer.setWidths(new int[]{10, 10, 10});

                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontFooter = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10, Font.UNDERLINE);
                Paragraph pa_footer = new Paragraph(getResources().getString(R.string.app_rp_title), fontFooter);
                PdfPTable paragraph = new PdfPTable(1);
                int[] width_paragraph = {1};
                paragraph.setWidths(width_paragraph);
                paragraph.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                PdfPCell cellparagraph = new PdfPCell();
                cellparagraph.setBorder(Rectangle.NO_BORDER);
                cellparagraph.setBorderColor(BaseColor.LIGHT_GRAY);
                // The footer title is forced left-to-right and left-aligned, unlike the
                // right-to-left header.
                cellparagraph.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                cellparagraph.addElement(pa_footer);
                cellparagraph.setHorizontalAlignment(Element.ALIGN_LEFT);
                paragraph.addCell(cellparagraph);
                footer.addCell(paragraph);

                PdfPTable firsttable = new PdfPTable(2);
                int[] w_firsttable = {10, 10};
                firsttable.setWidths(w_firsttable);
                firsttable.getDefaultCell().setFixedHeight(40);
                firsttable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell cellOfFirtstable = new PdfPCell();
                cellOfFirtstable.setBorder(Rectangle.NO_BORDER);
                Paragraph currentpage_pa = new Paragraph(new Phrase(String.format("Page %d of",
                        writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                currentpage_pa.setAlignment(Paragraph.ALIGN_RIGHT);
                cellOfFirtstable.addElement(currentpage_pa);
                firsttable.addCell(cellOfFirtstable);

                // Holds the shared template image. It stays blank while pages are written and
                // shows the total after onCloseDocument. Padding 3.85 lines it up with the "Page N
                // of" text in the cell before it.
                PdfPCell cellFooter = new PdfPCell(total);
                cellFooter.setPaddingTop(3.85f);
                cellFooter.setBorder(Rectangle.NO_BORDER);
                cellFooter.setBorderColor(BaseColor.LIGHT_GRAY);
                firsttable.addCell(cellFooter);
                footer.addCell(firsttable);

                PdfPCell datecell = new PdfPCell();
                datecell.setBorder(Rectangle.TOP);
                datecell.setPaddingTop(4.1f);
                datecell.setBorderColor(BaseColor.LIGHT_GRAY);
                // date is set when this event object is created, so every page shows the same day,
                // formatted as a two-digit day, a two-digit month and a four-digit year.
                Paragraph datepa = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                datepa.setAlignment(Paragraph.ALIGN_RIGHT);
                datecell.addElement(datepa);
                footer.addCell(datecell);

                PdfContentByte canvas = writer.getDirectContent();
                // Opens the artifact sequence that the endMarkedContentSequence call below closes;
                // the two calls must stay paired.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The footer's top edge sits at y 50. This call must stay between the begin and
                // end of the marked sequence so the whole footer is tagged as an artifact.
                footer.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }

    /**
     * Same header and footer as HeaderFooterPageEvent_category2, except that the title adds
     * catName and the currency name passed to the constructor.
     */
    public class HeaderFooterPageEvent_category3 extends PdfPageEventHelper {
        /**
         * The template with the total number of pages.
         */
        private PdfTemplate pageNumberTemplate;
        Document doc_;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        private Image total;
        String cat_currency_name = "";

        public HeaderFooterPageEvent_category3(String cat_currency_name) {
            super();
            this.cat_currency_name = cat_currency_name;
        }

        /**
         * Leaves cat_currency_name empty, so the title ends with " - ".
         */
        public HeaderFooterPageEvent_category3() {
            super();
        }

        /**
         * We create the template for the total number of pages.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Same template rule as in the other event class: the template is filled only in
            // onCloseDocument.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);
            doc_ = document;
            try {
                total = Image.getInstance(pageNumberTemplate);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        /**
         * We create the header and the footer.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * Fill the pagenumber template with the total number of pages.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(Font.FontFamily.HELVETICA, 8)), totalWidth,
                    6f, 0);
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable table_logo = new PdfPTable(3);
            try {
                // As in the other header, the contact fields and logo_path are read after this
                // call.
                setDefaultReportData();
                int[] width_table_logo = {1, 1, 1};
                table_logo.setWidths(width_table_logo);
                float h = doc_.getPageSize().getHeight();
                float w = doc_.getPageSize().getWidth();

                table_logo.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));

                table_logo.getDefaultCell().setFixedHeight(40);
                table_logo.getDefaultCell().setBorder(Rectangle.BOTTOM);
                table_logo.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                table_logo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

             /* Here Is Part_1
                    basic information*/
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell cellBasicinfo = new PdfPCell();
                cellBasicinfo.setPaddingBottom(15f);
                cellBasicinfo.setPaddingLeft(10f);
                cellBasicinfo.setBorder(Rectangle.BOTTOM);
                cellBasicinfo.setBorderColor(BaseColor.LIGHT_GRAY);
              /* empty entries are skipped and replaced by blank lines at the end */
                List<String> listBasicinfo = new ArrayList<String>();
                listBasicinfo.add(c_name);
                listBasicinfo.add(c_address);
                listBasicinfo.add(c_mobile);
                listBasicinfo.add(c_email);
                int x = 0;
                for (String s : listBasicinfo) {
                    // Each field must be non-null; blank ones are counted in x and replaced by
                    // blank lines below, keeping the cell at four lines.
                    if (s.trim().length() != 0)
                        cellBasicinfo.addElement(new Phrase(s, font));
                    else
                        x++;
                }
                if (x > 0) {
                    for (int i = 0; i < x; i++) {
                        cellBasicinfo.addElement(new Phrase("  ", font));
                    }
                }
                cellBasicinfo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                table_logo.addCell(cellBasicinfo);
             /* Here Is Part_2
                    title*/
                PdfPCell cellTitle = new PdfPCell();
                cellTitle.setPaddingBottom(15f);
                cellTitle.setBorder(Rectangle.BOTTOM);
                cellTitle.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellTitle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellTitle.setBorderColor(BaseColor.LIGHT_GRAY);
                Font fontTitle = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15, Font.UNDERLINE, BaseColor.BLUE);
                // catName and cat_currency_name are concatenated as they are; a null value appears
                // as the text "null".
                Paragraph pa = new Paragraph("تفصيلي المبالغ شهرياً - " + catName + " - " + cat_currency_name, fontTitle);
                pa.setAlignment(Paragraph.ALIGN_CENTER);
                cellTitle.addElement(pa);
                table_logo.addCell(cellTitle);
             /* Here Is Part_3
            * image
            * */
                PdfPCell cellimage = null;
                PdfPTable innerTable_logo = new PdfPTable(1);
                Image image = null;
                // Same logo rule as in the other event class: a missing file falls back to the
                // bundled image.
                if (new File(logo_path).exists()) {
                    // a logo that cannot be read leaves the image cell empty
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        image = Image.getInstance(bytes.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    Bitmap bmp = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    image = Image.getInstance(bytes.toByteArray());
                }
                cellimage = new PdfPCell(image, true);
                cellimage.setPadding(10f);
                cellimage.setBorder(Rectangle.NO_BORDER);
                innerTable_logo.addCell(cellimage);
                table_logo.addCell(innerTable_logo);
                // Same fixed position as the other header: top edge at y 580, left edge at x 34.
                table_logo.writeSelectedRows(0, -1, 34, 580,
                        writer.getDirectContent());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }

        private void addFooter(PdfWriter writer) {
            PdfPTable footer = new PdfPTable(3);
            try {
                float w = doc_.getPageSize().getWidth();
                float l = doc_.leftMargin();
                float r = doc_.rightMargin();
                footer.setTotalWidth(doc_.getPageSize().getWidth()
                        - (doc_.leftMargin() + doc_.rightMargin()));
                footer.setWidths(new int[]{10, 10, 10});

                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontFooter = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10, Font.UNDERLINE);
                Paragraph pa_footer = new Paragraph(getResources().getString(R.string.app_rp_title), fontFooter);
                PdfPTable paragraph = new PdfPTable(1);
                int[] width_paragraph = {1};
                paragraph.setWidths(width_paragraph);
                paragraph.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                PdfPCell cellparagraph = new PdfPCell();
                cellparagraph.setBorder(Rectangle.NO_BORDER);
                cellparagraph.setBorderColor(BaseColor.LIGHT_GRAY);
                cellparagraph.setRunDirection(PdfWriter.RUN_DIRECTION_LTR);
                cellparagraph.addElement(pa_footer);
                cellparagraph.setHorizontalAlignment(Element.ALIGN_LEFT);
                paragraph.addCell(cellparagraph);
                footer.addCell(paragraph);

                PdfPTable firsttable = new PdfPTable(2);
                int[] w_firsttable = {10, 10};
                firsttable.setWidths(w_firsttable);
                firsttable.getDefaultCell().setFixedHeight(40);
                firsttable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell cellOfFirtstable = new PdfPCell();
                cellOfFirtstable.setBorder(Rectangle.NO_BORDER);
                Paragraph currentpage_pa = new Paragraph(new Phrase(String.format("Page %d of",
                        writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                currentpage_pa.setAlignment(Paragraph.ALIGN_RIGHT);
                cellOfFirtstable.addElement(currentpage_pa);
                firsttable.addCell(cellOfFirtstable);

                // Shared template image, filled with the total page count only when the document
                // closes.
                PdfPCell cellFooter = new PdfPCell(total);
                cellFooter.setPaddingTop(3.85f);
                cellFooter.setBorder(Rectangle.NO_BORDER);
                cellFooter.setBorderColor(BaseColor.LIGHT_GRAY);
                firsttable.addCell(cellFooter);
                footer.addCell(firsttable);

                PdfPCell datecell = new PdfPCell();
                datecell.setBorder(Rectangle.TOP);
                datecell.setPaddingTop(4.1f);
                datecell.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph datepa = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                datepa.setAlignment(Paragraph.ALIGN_RIGHT);
                datecell.addElement(datepa);
                footer.addCell(datecell);

                PdfContentByte canvas = writer.getDirectContent();
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Must stay inside the artifact marked sequence opened just above.
                footer.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
    }
}
