package app.renlalix.com.myaccounts;

import android.content.res.AssetManager;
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
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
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
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer  {

    String c_name;
    String c_mobile;
    String c_address;
    String c_email;
    String logo_path;

    /**
     * Page event for landscape A4 reports. It builds the header once in the constructor, then
     * draws that header and a freshly built footer at the end of every page.
     */
    public class FinalHeaderFooterPageEvent_land extends PdfPageEventHelper {
        private String report_name;
        private Image total;
        private PdfTemplate pageNumberTemplate;
        float tableHeight=0;

        public float getTableHeight() {
            return tableHeight;
        }
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        /**
         * This is captured once, so every footer shows the date the event object was created.
         */
        Date date = new Date();
        public FinalHeaderFooterPageEvent_land(String report){
            report_name=report;
            addHeader();
        }

        PdfPTable header;

        private void addFooter(PdfWriter writer){
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{1, 1, 1});
                // A4 rotated is 842 points wide, so the locked width is 770 points, which leaves
                // 72 points of side margin in total.
                table.setTotalWidth(PageSize.A4.rotate().getWidth()-72);
                table.setLockedWidth(true);
                // Border 1 is Rectangle.TOP, so the footer gets a single top rule. The header uses
                // 2, Rectangle.BOTTOM.
                table.getDefaultCell().setBorder(1);
                table.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                Font footerFont = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10,Font.UNDERLINE);

                PdfPCell c1 = new PdfPCell();
                c1.setBorder(1);
                c1.setPaddingTop(4.1f);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);
                Paragraph topleft = new Paragraph(dateFormat.format(date),new Font(Font.FontFamily.HELVETICA,8));
                topleft.setAlignment(Element.ALIGN_LEFT);
                c1.addElement(topleft);
                table.addCell(c1);

                PdfPTable d2 = new PdfPTable(2);
                d2.setWidths(new int[]{10,10});
                d2.getDefaultCell().setFixedHeight(40);
                d2.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell ce2 = new PdfPCell();
                ce2.setBorder(0);
                Paragraph tableparag=new Paragraph(new Phrase(String.format("%d /",writer.getPageNumber()),
                        new Font(Font.FontFamily.HELVETICA,8)));
                tableparag.setAlignment(Element.ALIGN_RIGHT);
                ce2.addElement(tableparag);
                d2.addCell(ce2);

                // The template image sits beside the "N /" text, so each footer reads as this
                // page's number over the number drawn at close.
                PdfPCell c6 = new PdfPCell(total);
                c6.setPaddingTop(3.85f);
                c6.setBorder(0);
                c6.setBorderColor(BaseColor.LIGHT_GRAY);


                d2.addCell(c6);

                table.addCell(d2);
                PdfPCell c2 = new PdfPCell();
                c2.setBorder(1);
                c2.setRowspan(1);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                // Arabic text is only shaped and ordered correctly when the cell runs right to
                // left, and it needs the embedded Identity-H font above.
                c2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Paragraph rightside=new Paragraph("تطبيق مدونة الحسابات",footerFont);
                rightside.setAlignment(Element.ALIGN_LEFT);
                c2.addElement(rightside);
                table.addCell(c2);
                PdfContentByte canvas = writer.getDirectContent();
                canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The footer's top edge is drawn 50 points above the page bottom and 34 points
                // from the left edge. Marking it as an artifact keeps it out of the tagged
                // content.
                table.writeSelectedRows(0, -1, 34, 50, canvas);
                canvas.endMarkedContentSequence();


            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }
        private void addHeader_pen(){
            this.header = new PdfPTable(3);
            try {
                // The company fields and logo_path are read right after this call, so it must run
                // first.
                setDefaultReportData();
                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(PageSize.A4.rotate().getWidth()-72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(2);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // In a right-to-left table the first cell added goes in the rightmost column, so
                // the details land on the right and the logo on the left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Font upperFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12,Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c1 = new PdfPCell();
                c1.setPaddingBottom(15f);
                c1.setBorder(2);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);
                c1.setNoWrap(false);
                int count=0;
                List<String> myupper = new ArrayList<>();
                myupper.add(c_name);
                myupper.add(c_address);
                myupper.add(c_mobile);
                myupper.add(c_email);
                for (String line:myupper) {
                    // All four fields must be non-null. trim() on a null throws
                    // NullPointerException, which the catches do not handle.
                    if(line.trim().length()!=0){
                        c1.addElement(new Phrase(line, upperFont));
                    }
                    else{
                        count=count+1;
                    }
                }
                // Pad with blank lines for every empty detail so the cell height stays the same
                if(count>0){
                    for(int i=0;i<count;i++){
                        c1.addElement(new Phrase("  ", upperFont));
                    }
                }
                c1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                float cellHeight2 = c1.getBottom();
                header.addCell(c1);
                float[] getabs = header.getAbsoluteWidths();
                header.calculateHeights();
                int cols_num = header.getNumberOfColumns();
                float tab_height = header.getDefaultCell().getBottom();

                PdfPCell c2 = new PdfPCell();
                c2.setPaddingBottom(15f);
                c2.setBorder(2);
                c2.setHorizontalAlignment(Element.ALIGN_CENTER);
                c2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                Font centralFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15,Font.UNDERLINE, BaseColor.BLUE);
                Paragraph begin=new Paragraph(report_name,centralFont);
                begin.setAlignment(Element.ALIGN_CENTER);
                c2.addElement(begin);

                header.addCell(c2);
                Image upperImage=null;
                File logo = new File(logo_path);
                // Fall back to the bundled logo when no custom logo file exists
                if(!logo.exists()) {
                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    AssetManager mngr4 = getContext().getAssets();
                    InputStream logoIns = null;
                    logoIns = mngr4.open("img/myimg.png");
                    Bitmap logoBitmap = BitmapFactory.decodeStream(logoIns);
                    logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                    byte[] logoBytes = stream4.toByteArray();
                    upperImage = Image.getInstance(logoBytes);
                }
                else{

                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    Bitmap logoBitmap = null;
                    try {
                        logoBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(logo));
                        logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                        byte[] logoBytes = stream4.toByteArray();
                        upperImage = Image.getInstance(logoBytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                PdfPTable headerTable=new PdfPTable(3);
                // Here the logo gets half of its column, about 128 points before padding.
                headerTable.setWidths(new int[]{2,1,1});
                PdfPCell headerCell=new PdfPCell(upperImage,true);
                headerCell.setPadding(15);
                headerCell.setBorder(0);
                headerTable.addCell(headerCell);

                PdfPCell blankCell=new PdfPCell();
                blankCell.setBorder(0);
                Paragraph par=new Paragraph("");
                blankCell.addElement(par);
                PdfPCell blankCell2=new PdfPCell();
                blankCell2.setBorder(0);
                blankCell2.addElement(new Paragraph(""));
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell2);
                header.addCell(headerTable);

                tableHeight= header.getTotalHeight();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }

        private void addHeader() {
            this.header = new PdfPTable(3);
            try {
                // The company fields and logo_path are read right after this call, so it must run
                // first.
                setDefaultReportData();
                header.setWidths(new int[]{1, 1, 1});
                header.setTotalWidth(PageSize.A4.rotate().getWidth()-72);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(2);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                // In a right-to-left table the first cell added goes in the rightmost column. The
                // company details therefore land on the right, the title in the middle and the
                // logo on the left.
                header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                Font upperFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 12,Font.UNDERLINE, BaseColor.BLUE);
                PdfPCell c1 = new PdfPCell();
                c1.setPaddingBottom(15f);
                c1.setPaddingLeft(10f);
                c1.setBorder(2);
                c1.setBorderColor(BaseColor.LIGHT_GRAY);
                c1.setNoWrap(false);
                int count=0;
                List<String> myupper = new ArrayList<>();
                // All four fields must be non-null. trim() on a null throws NullPointerException,
                // and none of the catches below handle it.
                myupper.add(c_name);
                myupper.add(c_address);
                myupper.add(c_mobile);
                myupper.add(c_email);
                for (String line:myupper) {
                    if(line.trim().length()!=0){
                        c1.addElement(new Phrase(line, upperFont));
                    }
                    else{
                        count=count+1;
                    }
                }
                // Pad with blank lines for every empty detail so the cell height stays the same
                if(count>0){
                    // Padding lines go after the filled ones. For example, an empty address and
                    // email leave name and mobile at the top, followed by two padding lines.
                    for(int i=0;i<count;i++){
                        c1.addElement(new Phrase("  ", upperFont));
                    }
                }
                c1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                float cellHeight2 = c1.getBottom();
                header.addCell(c1);
                float[] getabs = header.getAbsoluteWidths();
                header.calculateHeights();
                int cols_num = header.getNumberOfColumns();
                float tab_height = header.getDefaultCell().getBottom();

                PdfPCell c2 = new PdfPCell();
                c2.setPaddingBottom(15f);
                c2.setBorder(2);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                c2.setHorizontalAlignment(Element.ALIGN_CENTER);
                c2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c2.setBorderColor(BaseColor.LIGHT_GRAY);
                Font centralFont = FontFactory.getFont("assets/fonts/arial.ttf",
                        BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15,Font.UNDERLINE, BaseColor.BLUE);
                Paragraph begin=new Paragraph(report_name,centralFont);
                begin.setAlignment(Element.ALIGN_CENTER);
                c2.addElement(begin);

                header.addCell(c2);
                Image upperImage=null;
                File logo = new File(logo_path);
                // Fall back to the bundled logo when no custom logo file exists
                if(!logo.exists()) {
                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    // getContext() needs the fragment to be attached. The constructor builds the
                    // header, so the event must be created while the fragment is attached.
                    AssetManager mngr4 = getContext().getAssets();
                    InputStream logoIns = null;
                    logoIns = mngr4.open("img/myimg.png");
                    Bitmap logoBitmap = BitmapFactory.decodeStream(logoIns);
                    // PNG ignores the quality argument. Re-encoding hands iText PNG bytes whatever
                    // format the source image had.
                    logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                    byte[] logoBytes = stream4.toByteArray();
                    upperImage = Image.getInstance(logoBytes);
                }
                else{

                    ByteArrayOutputStream stream4 = new ByteArrayOutputStream();
                    Bitmap logoBitmap = null;
                    try {
                        logoBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                                Uri.fromFile(logo));
                        logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream4);
                        byte[] logoBytes = stream4.toByteArray();
                        upperImage = Image.getInstance(logoBytes);
                    } catch (IOException e) {
                        // On IOException upperImage stays null.
                        e.printStackTrace();
                    }

                }

                // The logo gets 3 of 7 parts of the third header column: 770 / 3 * 3 / 7 ≈ 110
                // points, less 15 points of padding on each side. The blank cells complete the
                // row, since iText only draws complete rows.
                PdfPTable headerTable=new PdfPTable(5);
                headerTable.setWidths(new int[]{3,1,1,1,1});
                PdfPCell headerCell=new PdfPCell(upperImage,true);
                headerCell.setPadding(15);
                headerCell.setBorder(0);

                PdfPCell blankCell=new PdfPCell();
                blankCell.setBorder(0);
                Paragraph par=new Paragraph("");
                blankCell.addElement(par);
                headerTable.addCell(headerCell);
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell);
                headerTable.addCell(blankCell);
                header.addCell(headerTable);

                // onEndPage reads this value to centre the header. It stays 0 if an IOException
                // skipped this line.
                tableHeight= header.getTotalHeight();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }
        }



        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // This runs before the first page ends, so total exists when addFooter places it.
            // Every footer shares this one template, so drawing into it at close updates all
            // pages.
            pageNumberTemplate = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(pageNumberTemplate);
                total.setRole(PdfName.ARTIFACT);

            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        // Writes the final page count into the template shown in every footer
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // The text is right-aligned at x = 5 points per digit inside the 30 by 16 template, 6
            // points above its bottom. For example, "12" ends at x = 10 and "123" ends at x = 15.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(pageNumberTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),new Font(Font.FontFamily.HELVETICA,8)),
                    totalWidth, 6, 0);
        }
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // The header's top edge is placed at top() + (topMargin + tableHeight) / 2, which
            // centres the header in the top margin. For example, a margin of 100 and a height of
            // 60 put the top edge 80 points above top() and the bottom edge 20 points above it.
            header.writeSelectedRows(0, -1, document.left(),
                    document.top() + ((document.topMargin() +tableHeight) / 2), writer.getDirectContent());
            addFooter(writer);
        }




    }

}
