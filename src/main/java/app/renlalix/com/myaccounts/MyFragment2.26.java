package app.renlalix.com.myaccounts;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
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
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

/**
 * Holds the company details and logo path that the header page event reads on each page.
 */
public class MyFragment2 extends Fragment implements Observer {
    String c_name ;
    String c_address ;
    String c_mobile ;
    String c_email ;

    String logo_path;


//################################
//*********************************** Class HeaderFooterPageEvent_test
//################################

    public class HeaderFooterPageEvent_test extends PdfPageEventHelper {
        private String report_name = null;

        private PdfTemplate t;
        private Image total;
        /**
         * The date is taken when the event object is built, so every page shows the same day even
         * if writing crosses midnight.
         */
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();

        public HeaderFooterPageEvent_test(String report_title) {
            this.report_name = report_title;
        }

        private void addFooter(PdfWriter writer) {
            PdfPCell pdfPCell;
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{10 /*report*/, 10 /*pgno*/, 10 /*today*/});
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                table.getDefaultCell().setBorder(Rectangle.TOP);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontsize12 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 10 , 4 );

                // Both page events are inner classes that reach the fragment's resources and
                // context, so the fragment must be attached while pages are written.
                Paragraph pTop = new Paragraph(getResources().getString(R.string.app_rp_title), fontsize12);



                /**
                 *  myTable --------------- report title
                 */
                PdfPTable myTable = new PdfPTable(3);
                // These are relative widths. The title gets 4 of 9 parts of the footer's first
                // column, about 527 / 3 * 4 / 9 ≈ 78.
                myTable.setWidths(new int[]{4, 4, 1});
                myTable.getDefaultCell().setBorder(0);


                /** myCell in myTable*/
                PdfPCell myCell = new PdfPCell();
                myCell.setBorder(0);
                myCell.setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left run direction lets right-to-left text in the title resource lay
                // out in order. The font is embedded with Identity-H so its glyphs are available.
                myCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                myCell.addElement(pTop);
                myTable.addCell(myCell);

                /** empty cells in myTable*/
                myTable.addCell(new Paragraph(" "));
                myTable.addCell(new Paragraph(" "));


                /**
                 * add myTable in table
                 */
                table.addCell(myTable);

                /**
                 *  myTable2 --------------- page number
                 */
                PdfPTable myTable2 = new PdfPTable(2);
                myTable2.setWidths(new int[]{10, 10});
                myTable2.getDefaultCell().setFixedHeight(40);
                myTable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                /** myCell2 in myTable2*/
                PdfPCell myCell2 = new PdfPCell();
                myCell2.setBorder(0);


                /**Page xx of */
                Paragraph mp = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()),
                        new Font(FontFamily.HELVETICA, 8)));

                mp.setAlignment(Element.ALIGN_RIGHT);
                myCell2.addElement(mp);

                /** myCells in myTable2*/
                myTable2.addCell(myCell2);

                // total wraps the shared template, so this cell shows the count written at close,
                // beside "Page N of" for the current page.
                pdfPCell = new PdfPCell(total);

                pdfPCell.setPaddingTop((float) 3.85);
                pdfPCell.setBorder(0);

                pdfPCell.setBorderColor(BaseColor.LIGHT_GRAY);
                myTable2.addCell(pdfPCell);
                /**
                 * add myTable2 in table
                 */
                table.addCell(myTable2);


                PdfPCell myCells5 = new PdfPCell();
                myCells5.setBorder(Rectangle.TOP);
                myCells5.setPaddingTop((float) 4.1);
                myCells5.setBorderColor(BaseColor.LIGHT_GRAY);

                /**TODAY is*/
                Paragraph tp = new Paragraph(dateFormat.format(date), new Font(FontFamily.HELVETICA, 8));
                tp.setAlignment(Element.ALIGN_RIGHT);

                myCells5.addElement(tp);
                table.addCell(myCells5);


                PdfContentByte canvas = writer.getDirectContent();
                // Marks the footer as an artifact so tagged-PDF readers skip it. Each begin needs
                // the matching end below.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Rows 0 to -1 write every row. The top-left corner sits at x = 34, y = 50 from
                // the page's bottom-left, so the 527-wide footer spans x = 34 to 561. On a
                // 595-wide page that leaves a 34 margin on each side.
                table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();

            } catch (DocumentException de) {
                // Page events cannot throw checked exceptions, so DocumentException is rethrown
                // unchecked.
                throw new ExceptionConverter(de);
            }
        }

        /**
         * {@inheritDoc}
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Runs once, before any page ends, so the total image exists by the first onEndPage.
            // The 30 x 16 template stays blank until onCloseDocument writes the page count into
            // it, and every footer shows that same template.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }


        private int getMyPageNumber(PdfWriter writer) {
            int pgno = writer.getPageNumber();
            return pgno;
        }

        public void onEndPage(PdfWriter writer, Document document) {
            addFooter(writer);
        }

        /**
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // The page count is right-aligned to end at x = digits * 5 inside the 30-wide
            // template, 6 above its bottom. For example, 12 pages gives 2 digits and x = 10. Up to
            // six digits stay within the 30 width.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;

            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(FontFamily.HELVETICA, 8)), totalWidth, 6, 0);
        }
    }


    //################################
//*********************************** Class HeaderFooterPageEvent2
//################################

    public class HeaderFooterPageEvent2 extends PdfPageEventHelper {
        private String report_name = null;

        private PdfTemplate t;
        private Image total;
        /**
         * Captured once per event object; all pages of one document share this date.
         */
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();

        public HeaderFooterPageEvent2(String report_title) {
            this.report_name = report_title;
        }

        private void addFooter(PdfWriter writer) {
            PdfPCell pdfPCell;
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{10 /*report*/, 10 /*pgno*/, 10 /*today*/});
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40);
                table.getDefaultCell().setBorder(Rectangle.TOP);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontsize12 = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 10 , 4 );

                Paragraph pTop = new Paragraph(getResources().getString(R.string.app_rp_title), fontsize12);



                /**
                 *  myTable --------------- report title
                 */
                PdfPTable myTable = new PdfPTable(3);
                myTable.setWidths(new int[]{4, 4, 1});
                myTable.getDefaultCell().setBorder(0);


                /** myCell in myTable*/
                PdfPCell myCell = new PdfPCell();
                myCell.setBorder(0);
                myCell.setBorderColor(BaseColor.LIGHT_GRAY);
                myCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                myCell.addElement(pTop);
                myTable.addCell(myCell);

                /** empty cells in myTable*/
                myTable.addCell(new Paragraph(" "));
                myTable.addCell(new Paragraph(" "));


                /**
                 * add myTable in table
                 */
                table.addCell(myTable);

                /**
                 *  myTable2 --------------- page number
                 */
                PdfPTable myTable2 = new PdfPTable(2);
                myTable2.setWidths(new int[]{10, 10});
                myTable2.getDefaultCell().setFixedHeight(40);
                myTable2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                /** myCell2 in myTable2*/
                PdfPCell myCell2 = new PdfPCell();
                myCell2.setBorder(0);


                /**Page xx of */
                Paragraph mp = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()),
                        new Font(FontFamily.HELVETICA, 8)));

                mp.setAlignment(Element.ALIGN_RIGHT);
                myCell2.addElement(mp);

                /** myCells in myTable2*/
                myTable2.addCell(myCell2);

                pdfPCell = new PdfPCell(total);

                pdfPCell.setPaddingTop((float) 3.85);
                pdfPCell.setBorder(0);

                pdfPCell.setBorderColor(BaseColor.LIGHT_GRAY);
                myTable2.addCell(pdfPCell);
                /**
                 * add myTable2 in table
                 */
                table.addCell(myTable2);


                PdfPCell myCells5 = new PdfPCell();
                myCells5.setBorder(Rectangle.TOP);
                myCells5.setPaddingTop((float) 4.1);
                myCells5.setBorderColor(BaseColor.LIGHT_GRAY);

                /**TODAY is*/
                Paragraph tp = new Paragraph(dateFormat.format(date), new Font(FontFamily.HELVETICA, 8));
                tp.setAlignment(Element.ALIGN_RIGHT);

                myCells5.addElement(tp);
                table.addCell(myCells5);


                PdfContentByte canvas = writer.getDirectContent();
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }
        private void addHeader(PdfWriter writer) {
            PdfPTable PdfPTable_header = new PdfPTable(3);
            PdfPTable table_for_image = null;
            // Each header is a fresh 3-column table: details, title, logo. The rows are written
            // directly rather than added to the document, so they take no space from the body
            // flow.
            PdfPCell c1 ;
            try {
                // Called on every page, before the company fields are read into the list below.
                setDefaultReportData();

                PdfPTable_header.setWidths(new int[]{1, 1, 1});
                PdfPTable_header.setTotalWidth(527);
                PdfPTable_header.setLockedWidth(true);
                PdfPTable_header.getDefaultCell().setFixedHeight(40);
                PdfPTable_header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                PdfPTable_header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Right-to-left also reverses column order, so the company details land in the
                // rightmost column and the logo in the leftmost.
                PdfPTable_header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font fontsize12b = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 12 , 4 , BaseColor.BLUE);

                /**
                 * Company Details
                 */
                PdfPCell table_details = new PdfPCell();
                table_details.setPaddingBottom(15);
                table_details.setPaddingLeft(10);

                table_details.setBorder(Rectangle.BOTTOM);
                table_details.setBorderColor(BaseColor.LIGHT_GRAY);
                table_details.setNoWrap(false);

                List<String> isi = new ArrayList<>();
                isi.add(c_name);
                isi.add(c_address);
                isi.add(c_mobile);
                isi.add(c_email);

                // empty entries are replaced by blank lines after the filled ones
                int van = 0;
                for (String s : isi) {
                    // This local t hides the template field t inside the loop only. Every company
                    // field must be non-null, since trim() is called on each.
                    String t = s;
                    if (t.trim().length() != 0) {
                        table_details.addElement(new Phrase(t, fontsize12b));
                        int loop = t.length();

                    } else {
                        // Blank or whitespace-only fields are counted. For example, with only the
                        // address blank, the cell gets name, mobile and email, then one blank
                        // line, so it always holds four lines.
                        van = van + 1;
                    }
                }
                if (van > 0) {
                    for (int i = 0; i < van; i++) {
                        table_details.addElement(new Phrase("  ", fontsize12b));
                    }
                }
                table_details.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                float mr = table_details.getBottom();

                PdfPTable_header.addCell(table_details);


                PdfPTable_header.getAbsoluteWidths();
                float height1y = PdfPTable_header.calculateHeights();


                int col = PdfPTable_header.getNumberOfColumns();

                PdfPCell pc = PdfPTable_header.getDefaultCell();
                float pcg = pc.getBottom();

                /**
                 * Report Title in the middle *
                 */
                String rp = report_name ;
                c1 = new PdfPCell();

                c1.setPaddingBottom(15);
                c1.setBorder(Rectangle.BOTTOM);

                c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                c1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);

                Font fontsizep = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, true, 15 ,4 , BaseColor.BLUE);

                // The title is a fixed prefix followed by report_name; a null report_name prints
                // as "null".
                Paragraph pTop = new Paragraph("إجمالي المبالـغ - "+rp, fontsizep);
                pTop.setAlignment(Element.ALIGN_CENTER);
                c1.addElement(pTop);

                PdfPTable_header.addCell(c1);


                Image image= null;

                // logo_path must be non-null. This runs on every page, so the logo is decoded and
                // re-encoded each time. If a custom logo fails to load, image stays null.
                if(new File(logo_path).exists()) {
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bitmap = null;
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        // PNG is lossless, so the quality value 100 has no effect here. The
                        // encoded bytes are what Image.getInstance reads.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        image = Image.getInstance(stream.toByteArray());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    /**
                     * Default logo from the assets
                     * */
                    Bitmap bmp = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    image = Image.getInstance(stream.toByteArray());
                }

                table_for_image = new PdfPTable(1);
                // true scales the image to fit the cell width.
                PdfPCell cy = new PdfPCell(image, true);
                cy.setPadding(15);
                cy.setBorder(Rectangle.NO_BORDER);
                table_for_image.addCell(cy);

                PdfPTable_header.addCell(table_for_image);

                /**  writeSelectedRows(int rowStart, int rowEnd, float xPos, float yPos, PdfContentByte canvas); */
                PdfPTable_header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException em) {
                em.printStackTrace();
            } catch (IOException es) {
                es.printStackTrace();
            }
        }

        /**
         * {@inheritDoc}
         *
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onOpenDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Runs before the first page ends, so total is set before addFooter places it. The
            // template is filled only at close.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }


        private int getMyPageNumber(PdfWriter writer) {
            int pgno = writer.getPageNumber();
            return pgno;
        }

        /**
         * The header is drawn before the footer on every page. Both go to the direct content, over
         * the page body.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        /**
         * @see com.itextpdf.text.pdf.PdfPageEventHelper#onCloseDocument(
         *com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Same rule as the footer-only event: 3 pages gives x = 5, and 150 pages gives x = 15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;

            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            new Font(FontFamily.HELVETICA, 8)), totalWidth, 6, 0);
        }
    }

}
