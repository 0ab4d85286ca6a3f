package app.renlalix.com.myaccounts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Data.CurrencyItem;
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
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer{


    String c_name, c_mobile, c_email, c_address,logo_path;

    /**
     * Shows each CurrencyItem's name in a spinner, and the item ID is simply its position. Views
     * are built with getActivity(), so the fragment must be attached when the spinner draws.
     */
    public class CurrncySpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private ArrayList<CurrencyItem> items;

        public CurrncySpinnerAdapter(Context context, ArrayList<CurrencyItem> asr) {
            this.items = asr;
            activity = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(getActivity());
            txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            txt.setPadding(2, 2, 2, 2);
            txt.setTextSize(16);
            txt.setText(items.get(position).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public View getDropDownView(int i, View convertView, ViewGroup parent) {
            TextView txt = new TextView(getActivity());
            txt.setPadding(2, 10, 2, 10);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);
            txt.setText(items.get(i).getC_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }


    /**
     * Draws the report header (company details, title, logo) and a footer with "Page N of total"
     * and the date on every page.
     */
    public class HeaderFooterPageEvent extends PdfPageEventHelper {
        private Image total;
        private PdfTemplate pageNumberTemplate;
        /**
         * The date is captured once, when this event object is built, so every page shows the same
         * date.
         */
        DateFormat dateFormat =new SimpleDateFormat("dd-MM-yyyy");
        Date date =new Date();

        private String report_name;
        public HeaderFooterPageEvent(String report_name){

            this.report_name=report_name;
        }

        private void addFooter(PdfWriter writer) {
            PdfPTable footer_table = new PdfPTable(3);
            try {
                footer_table.setWidths(new int[]{10, 10, 10});
                // Locking the width turns the equal relative widths into about 175.67 points per
                // column.
                footer_table.setTotalWidth(527);
                footer_table.setLockedWidth(true);
                footer_table.getDefaultCell().setFixedHeight(40);
                // Border mask 1 is the top edge only. The header's mask 2 is the bottom edge.
                footer_table.getDefaultCell().setBorder(1);
                footer_table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // Identity-H encoding with embedding lets any Unicode glyph present in the font be
                // shown.
                Font the_font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10f, Font.UNDERLINE);

                Paragraph my_paragraph=new Paragraph(getResources().getString(R.string.app_rp_title), the_font);
                PdfPTable software=new PdfPTable(3);
                software.setWidths(new int[]{4,4,1});
                software.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
                PdfPCell soft=new PdfPCell();
                soft.setBorder(PdfPCell.NO_BORDER);
                soft.setBorderColor(BaseColor.LIGHT_GRAY);
                soft.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                soft.addElement(my_paragraph);
                software.addCell(soft);
                software.addCell(new Paragraph(" "));
                software.addCell(new Paragraph(" "));
                footer_table.addCell(software);

                PdfPTable table2 = new PdfPTable(2);
                table2.setWidths(new int[]{10, 10});
                table2.getDefaultCell().setFixedHeight(40);
                table2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                PdfPCell pdfPCell1=new PdfPCell();
                pdfPCell1.setBorder(PdfPCell.NO_BORDER);
                // Right-aligned so that "Page N of" sits directly against the total-count image in
                // the next cell.
                Paragraph fontPArg=new Paragraph(new Phrase(String.format("Page %d of",writer.getPageNumber()),new Font(Font.FontFamily.HELVETICA,8)));
                fontPArg.setAlignment(Element.ALIGN_RIGHT);
                pdfPCell1.addElement(fontPArg);
                table2.addCell(pdfPCell1);

                // the total page count is filled into this template when the document closes
                PdfPCell pdfPCell2=new PdfPCell(total);

                pdfPCell2.setPaddingTop(3.85f);
                pdfPCell2.setBorder(PdfPCell.NO_BORDER);
                pdfPCell2.setBorderColor(BaseColor.LIGHT_GRAY);
                table2.addCell(pdfPCell2);


                footer_table.addCell(table2);
                PdfPCell pdfPCell4=new PdfPCell();
                pdfPCell4.setBorder(Rectangle.TOP);
                pdfPCell4.setPaddingTop(4.10f);
                pdfPCell4.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph fontPArg2=new Paragraph(dateFormat.format(date),new Font(Font.FontFamily.HELVETICA,8));
                fontPArg2.setAlignment(Element.ALIGN_RIGHT);
                pdfPCell4.addElement(fontPArg2);
                footer_table.addCell(pdfPCell4);

                PdfContentByte canvas = writer.getDirectContent();
                // Marking the footer as an artifact keeps it out of the document's logical content
                // in tagged output.
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // Writes every row with the left edge at x = 34 and the top at y = 50, regardless
                // of the document margins. With the locked width of 527, the right edge is at 561.
                footer_table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();

            } catch (DocumentException de) {
                // Page event methods cannot throw checked exceptions, so the exception is wrapped
                // as an unchecked one.
                throw new ExceptionConverter(de);
            }
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable Header_table = new PdfPTable((3));

            try {


                // Runs on every page, before the company fields and logo_path are read below.
                setDefaultReportData();

                Header_table.setWidths(new int[]{1, 1, 1});
                Header_table.setTotalWidth(527);
                Header_table.setLockedWidth(true);
                Header_table.getDefaultCell().setFixedHeight(40);
                Header_table.getDefaultCell().setBorder(2);
                Header_table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                // In right-to-left mode the table lays out columns from the right. The first cell
                // added (company info) lands on the right and the logo table lands on the left.
                Header_table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12f, Font.UNDERLINE, BaseColor.BLUE);

                // company info cell
                PdfPCell leftheader = new PdfPCell();
                leftheader.setPaddingBottom(15);
                leftheader.setPaddingLeft(10);
                leftheader.setBorder(2);
                leftheader.setBorderColor(BaseColor.LIGHT_GRAY);
                leftheader.setNoWrap(false);
                int empty_col_counter = 0;
                List<String> itemnames = new ArrayList<String>();
                int numberofcol = 4;
                itemnames.add(c_name);
                itemnames.add(c_address);
                itemnames.add(c_mobile);
                itemnames.add(c_email);
                Iterator iterator = itemnames.iterator();

                while (iterator.hasNext()) {
                    String namestring = (String) iterator.next();
                    // All four company fields must be non-null here, because trim() is called on
                    // each one. Blank fields are skipped and counted rather than printed.
                    if (namestring.trim().length() != 0) {

                        leftheader.addElement(new Phrase(namestring, font));

                        numberofcol = namestring.length();
                    } else if (namestring.trim().length() == 0) {
                        empty_col_counter++;

                    }

                }
                // one blank line per empty field keeps the cell height constant
                if (empty_col_counter > 0) {
                    for (int i = 0; i < empty_col_counter; i++) {
                        leftheader.addElement(new Phrase("  ", font));
                    }
                }
                leftheader.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                leftheader.getBottom();
                Header_table.addCell(leftheader);
                float allwidth[] =Header_table.getAbsoluteWidths();


                float tableheight = Header_table.calculateHeights();
                int numberofcols=Header_table.getNumberOfColumns();
                float valueofbottom= Header_table.getDefaultCell().getBottom();


                PdfPCell mdidle = new PdfPCell();
                mdidle.setPaddingBottom(15);
                mdidle.setBorder(2);
                mdidle.setHorizontalAlignment(Element.ALIGN_RIGHT);
                mdidle.setVerticalAlignment(Element.ALIGN_MIDDLE);
                mdidle.setBorderColor(BaseColor.LIGHT_GRAY);
                Font font2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 15f,Font.UNDERLINE, BaseColor.BLUE);
                Paragraph p=new Paragraph("\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u0627\u0644\u0640\u063a - " + report_name,font2);
                p.setAlignment(Element.ALIGN_CENTER);
                mdidle.addElement(p);
                Header_table.addCell(mdidle);


                // logo: the bundled default image when no logo file exists
                File file2 = new File(logo_path);
                Image image = null;
                Bitmap bitmap = null;
                ByteArrayOutputStream stream2 = null;
                if (!file2.exists()) {
                    stream2 = new ByteArrayOutputStream();
                    bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("img/myimg.png"));
                    // Re-encoding to PNG gives the PDF library bytes it can parse whatever the
                    // source format was. The quality argument has no effect for lossless PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream2);
                    image = Image.getInstance(stream2.toByteArray());
                } else {
                    try {
                        stream2 = new ByteArrayOutputStream();
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(new File(logo_path)));
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream2);
                        image = Image.getInstance(stream2.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                PdfPTable logoTable = new PdfPTable(1);
                // Passing true scales the image to fit the cell width.
                PdfPCell left_cell = new PdfPCell(image, true);
                left_cell.setPadding(15);
                left_cell.setBorder(Rectangle.NO_BORDER);
                logoTable.addCell(left_cell);

                Header_table.addCell(logoTable);


                // Uses the same left edge and width as the footer, with the top fixed at y = 803.
                Header_table.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            } catch (MalformedURLException me) {
                me.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            // The page count is unknown until the document closes, so a 30×16 template is reserved
            // now. Every footer shows it through the total image, and onCloseDocument draws into
            // it once, which updates all pages together.
            pageNumberTemplate = cb.createTemplate(30, 16);
            try {
                total = Image.getInstance(pageNumberTemplate);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Header and footer are drawn at fixed coordinates after each page's content is
            // complete.
            addHeader(writer);
            addFooter(writer);
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Right-aligning at five points per digit keeps the number inside the 30-point-wide
            // template. For example, 128 pages gives x = 15, and 8 pages gives x = 5.
            int header_col_nums = String.valueOf(writer.getPageNumber()).length() * 5;
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    header_col_nums, 6, 0);
        }
    }

    /**
     * Centres a header phrase 10 points above the top margin and a footer phrase 10 points below
     * the bottom margin. For a 595-point-wide page with 36-point margins, x = 523 / 2 + 36 =
     * 297.5.
     */
    class MyFooter extends PdfPageEventHelper {
        Font ffont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            Phrase header = new Phrase("", ffont);
            Phrase footer = new Phrase("", ffont);
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                    header,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.top() + 10, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                    footer,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.bottom() - 10, 0);
        }
    }


}
