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
import com.itextpdf.text.pdf.PdfPage;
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

    //################################# Create PDF - Start ########################################

    String c_name,c_address,c_mobile,c_email,logo_path;

    /**
     * Draws the header and footer on every page and fills in "Page n of total" when the document
     * closes. It reads the company fields of the enclosing fragment.
     */
    public class HeaderFooterPageEvent_monthly extends PdfPageEventHelper {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * Captured once when the event is created, so every page shows the same date.
         */
        Date date = new Date();

        private PdfTemplate pageTemplate;
        private Image total;
        private String report_name;

        // The report name is shown in the header title
        public HeaderFooterPageEvent_monthly(String report_name) {
            this.report_name = report_name;
        }


        private void addHeader(PdfWriter writer) {

            PdfPTable header = new PdfPTable(3);
            try {
                // set defaults
                setDefaultReportData();

                header.setWidths(new int[] { 1, 1, 1 });
                // Locked at 527pt and drawn from x=34. On a 595pt-wide page this leaves 34pt on
                // each side.
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // With RTL run direction the first cell added sits at the right. Here company info
                // is on the right, the title in the middle and the logo on the left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                // Identity-H with the embedded font lets any Unicode glyph in the font be drawn,
                // including Arabic, without the reader having the font installed.
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 12f, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c_info_cell = new PdfPCell();
                c_info_cell.setPaddingBottom(15);
                c_info_cell.setPaddingLeft(10);
                c_info_cell.setBorder(Rectangle.BOTTOM);
                c_info_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                List<String> list = new ArrayList<>();
                list.add(c_name);
                list.add(c_address);
                list.add(c_mobile);
                list.add(c_email);
                int i = 0;
                for (String s : list) {
                    if (s.trim().length() != 0) {
                        c_info_cell.addElement(new Phrase(s, font));
                    } else
                        i++;
                }
                // Adds one blank line per empty field so the cell keeps four lines. For example,
                // with two empty fields the two filled lines are followed by two filler lines, and
                // the header height stays the same.
                if (i > 0) {
                    for (int m = 0; m < i; m++)
                        c_info_cell.addElement(new Phrase("  ", font));
                }
                c_info_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                header.addCell(c_info_cell);


                // -------- Report Title --------- //
                PdfPCell report_title_cell = new PdfPCell();
                report_title_cell.setPaddingBottom(15);
                report_title_cell.setBorder(Rectangle.BOTTOM);
                report_title_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                report_title_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title_cell.setBorderColor(BaseColor.LIGHT_GRAY);

                Font font_rpt_title = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 15f, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph report_title_para = new Paragraph("\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u0627\u0644\u063a \u0634\u0647\u0631\u064a\u0627\u064b - " + report_name, font_rpt_title);
                report_title_para.setAlignment(Element.ALIGN_CENTER);
                report_title_cell.addElement(report_title_para);

                header.addCell(report_title_cell);


                Image image = null;

                // If no logo file exists at logo_path, the bundled asset image is used instead.
                // Both paths re-encode the bitmap to PNG bytes for Image.getInstance.
                File logo_file = new File(MyFragment2.this.logo_path);
                if(!logo_file.exists())
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap logo_bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                }
                else
                {
                    try
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap logo_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(MyFragment2.this.logo_path)));
                        logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        image = Image.getInstance(stream.toByteArray());
                    }catch (IOException e){
                        e.printStackTrace();
                    }


                }

                PdfPTable img_tbl = new PdfPTable(1);
                // fit=true scales the logo to the cell width instead of keeping its pixel size.
                PdfPCell logo_cell = new PdfPCell(image, true);
                logo_cell.setPadding(10);
                logo_cell.setBorder(Rectangle.NO_BORDER);
                img_tbl.addCell(logo_cell);
                header.addCell(img_tbl);

                // The y of 803 is the top edge of the table; rows are drawn downward from there
                // onto the direct content.
                header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());

            } catch(MalformedURLException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(DocumentException de) {
                // Page event methods cannot throw checked exceptions, so DocumentException is
                // rethrown wrapped in the unchecked ExceptionConverter.
                throw new ExceptionConverter(de);
            }
        }

        private void addFooter(PdfWriter writer) {

            PdfPTable footer = new PdfPTable(3);
            try {
                // set defaults
                footer.setWidths(new int[]{10, 10, 10});
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font font = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 10f, Font.UNDERLINE);
                Paragraph para = new Paragraph(getResources().getString(R.string.app_rp_title), font);

                PdfPTable footer_first_cell_content = new PdfPTable(3);
                // The footer title takes 4/9 of the first footer cell. The two blank cells fill
                // the rest.
                footer_first_cell_content.setWidths(new int[]{4, 4, 1});
                footer_first_cell_content.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                PdfPCell footer_first_cell = new PdfPCell();
                footer_first_cell.setBorder(Rectangle.NO_BORDER);
                footer_first_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                footer_first_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                footer_first_cell.addElement(para);

                footer_first_cell_content.addCell(footer_first_cell);
                footer_first_cell_content.addCell(new Paragraph(" "));
                footer_first_cell_content.addCell(new Paragraph(" "));

                footer.addCell(footer_first_cell_content);

                PdfPTable pages_count = new PdfPTable(2);
                pages_count.setWidths(new int[]{10, 10});
                pages_count.getDefaultCell().setFixedHeight(40);
                pages_count.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);


                PdfPCell num_of_pages_cell = new PdfPCell();
                num_of_pages_cell.setBorder(Rectangle.NO_BORDER);
                // Prints the current page here; the total comes from the template in the next
                // cell.
                Paragraph txt = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                txt.setAlignment(Element.ALIGN_RIGHT);
                num_of_pages_cell.addElement(txt);

                pages_count.addCell(num_of_pages_cell);

                // Wraps the shared page-total template, so the number after "Page n of" is filled
                // in only when the document closes.
                PdfPCell cell = new PdfPCell(total);
                cell.setPaddingTop(3.85f);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                pages_count.addCell(cell);

                footer.addCell(pages_count);

                // add current date in the last cell
                PdfPCell dt = new PdfPCell();
                dt.setBorder(Rectangle.TOP);
                dt.setPaddingTop(4.10f);
                dt.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph currentDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                currentDate.setAlignment(Element.ALIGN_RIGHT);
                dt.addElement(currentDate);
                footer.addCell(dt);

                PdfContentByte cb = writer.getDirectContent();

                // Marks the footer as an artifact so tagged-PDF readers skip it as page
                // decoration, not content.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Drawn with its top edge at y=50, so the 40pt-high rows sit in the bottom margin.
                footer.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            }
            catch(DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }


        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Runs once before the first page, so the 30x16pt template exists before any footer
            // places it. Each footer shows this same template, which stays blank until
            // onCloseDocument writes the page total, so every page shows the final count. This
            // event must be registered on the writer before the document is opened, or this never
            // runs and total stays null.
            pageTemplate = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(pageTemplate);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }


        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Right-aligns the total at x = 5pt per digit, assuming roughly 5pt per Helvetica 8
            // digit. For example, 12 pages gives 2 digits, so the text ends at x=10 inside the
            // 30pt-wide template. Three digits end at 15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }
    }

    /**
     * Same layout as the monthly event. Only the header title differs: it is followed by the
     * category's currency name.
     */
    public class HeaderFooterPageEvent_category extends PdfPageEventHelper {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();

        private PdfTemplate pageTemplate;
        private Image total;
        String cat_currency_name = "";


        public HeaderFooterPageEvent_category() {
        }

        // This constructor is used to pass the category's currency name
        public HeaderFooterPageEvent_category(String cat_currency_name) {
            this.cat_currency_name = cat_currency_name;
        }


        private void addHeader(PdfWriter writer) {

            PdfPTable header = new PdfPTable(3);
            try {
                // set defaults
                setDefaultReportData();

                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Font font = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 12f, Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c_info_cell = new PdfPCell();
                c_info_cell.setPaddingBottom(15);
                c_info_cell.setPaddingLeft(10);
                c_info_cell.setBorder(Rectangle.BOTTOM);
                c_info_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                List<String> list = new ArrayList<>();
                list.add(c_name);
                list.add(c_address);
                list.add(c_mobile);
                list.add(c_email);
                int i = 0;
                for (String s : list) {
                    if (s.trim().length() != 0) {
                        c_info_cell.addElement(new Phrase(s, font));
                    } else
                        i++;
                }
                // Adds one blank line per empty field so the cell keeps four lines and the header
                // height does not change.
                if (i > 0) {
                    for (int m = 0; m < i; m++)
                        c_info_cell.addElement(new Phrase("  ", font));
                }
                c_info_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                header.addCell(c_info_cell);

                // -------- Report Title --------- //
                PdfPCell report_title_cell = new PdfPCell();
                report_title_cell.setPaddingBottom(15);
                report_title_cell.setBorder(Rectangle.BOTTOM);
                report_title_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                report_title_cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                report_title_cell.setBorderColor(BaseColor.LIGHT_GRAY);

                Font font_rpt_title = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 15f, Font.UNDERLINE, BaseColor.BLUE);
                Paragraph report_title_para = new Paragraph("\u0625\u062c\u0645\u0627\u0644\u0640\u064a \u0627\u0644\u062a\u0640\u0635\u0646\u0640\u064a\u0641\u0640\u0627\u062a - " + cat_currency_name, font_rpt_title);
                report_title_para.setAlignment(Element.ALIGN_CENTER);
                report_title_cell.addElement(report_title_para);

                header.addCell(report_title_cell);


                Image image = null;

                // If no logo file exists, the bundled asset image is used instead.
                File logo_file = new File(MyFragment2.this.logo_path);
                if(!logo_file.exists())
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap logo_bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                }
                else
                {
                    try
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap logo_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(MyFragment2.this.logo_path)));
                        logo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        image = Image.getInstance(stream.toByteArray());
                    }catch (IOException e){
                        e.printStackTrace();
                    }


                }

                PdfPTable img_tbl = new PdfPTable(1);
                PdfPCell logo_cell = new PdfPCell(image, true);
                logo_cell.setPadding(10);
                logo_cell.setBorder(Rectangle.NO_BORDER);
                img_tbl.addCell(logo_cell);
                header.addCell(img_tbl);

                header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());

            } catch(MalformedURLException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        private void addFooter(PdfWriter writer) {

            PdfPTable footer = new PdfPTable(3);
            try {
                // set defaults
                footer.setWidths(new int[]{10, 10, 10});
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                Font font = FontFactory.getFont("assets/fonts/arial.ttf", "Identity-H", BaseFont.EMBEDDED, 10f, Font.UNDERLINE);
                Paragraph para = new Paragraph(getResources().getString(R.string.app_rp_title), font);

                PdfPTable footer_first_cell_content = new PdfPTable(3);
                footer_first_cell_content.setWidths(new int[]{4, 4, 1});
                footer_first_cell_content.getDefaultCell().setBorder(Rectangle.NO_BORDER);

                PdfPCell footer_first_cell = new PdfPCell();
                footer_first_cell.setBorder(Rectangle.NO_BORDER);
                footer_first_cell.setBorderColor(BaseColor.LIGHT_GRAY);
                footer_first_cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                footer_first_cell.addElement(para);

                footer_first_cell_content.addCell(footer_first_cell);
                footer_first_cell_content.addCell(new Paragraph(" "));
                footer_first_cell_content.addCell(new Paragraph(" "));

                footer.addCell(footer_first_cell_content);

                PdfPTable pages_count = new PdfPTable(2);
                pages_count.setWidths(new int[]{10, 10});
                pages_count.getDefaultCell().setFixedHeight(40);
                pages_count.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);


                PdfPCell num_of_pages_cell = new PdfPCell();
                num_of_pages_cell.setBorder(Rectangle.NO_BORDER);
                Paragraph txt = new Paragraph(new Phrase(String.format("Page %d of", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));
                txt.setAlignment(Element.ALIGN_RIGHT);
                num_of_pages_cell.addElement(txt);

                pages_count.addCell(num_of_pages_cell);

                PdfPCell cell = new PdfPCell(total);
                cell.setPaddingTop(3.85f);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);

                pages_count.addCell(cell);

                footer.addCell(pages_count);

                // add current date in the last cell
                PdfPCell dt = new PdfPCell();
                dt.setBorder(Rectangle.TOP);
                dt.setPaddingTop(4.10f);
                dt.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph currentDate = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8));
                currentDate.setAlignment(Element.ALIGN_RIGHT);
                dt.addElement(currentDate);
                footer.addCell(dt);

                PdfContentByte cb = writer.getDirectContent();

                // Footer is marked as an artifact so tagged-PDF readers skip it.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                footer.writeSelectedRows(0, -1, 34, 50, cb);
                cb.endMarkedContentSequence();
            }
            catch(DocumentException de) {
                throw new ExceptionConverter(de);
            }

        }


        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // Creates the shared template before the first footer; onCloseDocument later writes
            // the page total into it.
            pageTemplate = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(pageTemplate);
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }


        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Right-aligns the total at 5pt per digit. For example, 100 pages end the text at
            // x=15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    totalWidth, 6, 0);
        }
    }

    /**
     * Adds /Rotate 90 to each page dictionary as the page starts, so viewers show the page turned
     * to landscape. Coordinates used for drawing are not changed.
     */
    public class RotateEvent extends PdfPageEventHelper {

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
            writer.addPageDictEntry(PdfName.ROTATE, PdfPage.LANDSCAPE);
        }
    }
}
