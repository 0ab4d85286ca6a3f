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
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {


	String c_name;
	String c_mobile;
	String c_address;
	String c_email;
	String logo_path;


    public class FinalHeaderFooterPageEvent extends PdfPageEventHelper {

		private PdfTemplate t;
		private Image total;
		PdfPTable header;
		float tableHeight=0;
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		/**
		 * The date is taken when the event object is created, so every page shows the same date.
		 */
		Date date = new Date();
		private String report_name;

		public FinalHeaderFooterPageEvent(String report_name) {
			this.report_name = report_name;
			// The header is built once, in the constructor, so its height can be read through
			// getTableHeight before the document is opened.
			addHeader();
		}


		private void addHeader() {
			header = new PdfPTable(3);
			try {
				// set defaults
				setDefaultReportData();
				header.setWidths(new int[]{1, 1, 1});
				// This gives the A4 width of 595 points minus 72, which is 523 points.
				header.setTotalWidth(PageSize.A4.getWidth() - 72f);
				header.setLockedWidth(true);
				header.getDefaultCell().setBorder(Rectangle.BOTTOM);
				// With right-to-left run direction, the first column added (the contact details)
				// is laid out at the right edge.
				header.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

				PdfPCell cell;
				Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 12, Font.UNDERLINE, BaseColor.BLUE);
				/*
				 * Column 1
				 */
				// name, address, mobile and email
				cell = new PdfPCell();
				cell.setPaddingBottom(15f);
				cell.setPaddingLeft(10f);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setNoWrap(false);

				List<String> strings = new ArrayList<>();
				strings.add(c_name);
				strings.add(c_address);
				strings.add(c_mobile);
				strings.add(c_email);


				int count_empty = 0;
				for (String s : strings) {
					// c_name, c_address, c_mobile and c_email must all be non-null once
					// setDefaultReportData returns, because trim() is called on each of them.
					if (s.trim().length() != 0) {
						Phrase phrase = new Phrase(s, font);
						cell.addElement(phrase);
					} else {
						count_empty = count_empty + 1;
					}
				}

				// pad with blank lines for every empty entry
				if (count_empty > 0) {
					// Non-empty entries come first, then one blank line for each empty one, so
					// this cell always holds four lines.
					for (int c = 0; c < count_empty; c++) {
						cell.addElement(new Phrase("  ", font));
					}
				}

				cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				cell.getBottom();
				header.addCell(cell);
				header.getAbsoluteWidths();
				header.calculateHeights();
				header.getNumberOfColumns();
				header.getDefaultCell().getBottom();


				/*
				 * Column 2
				 */

				cell = new PdfPCell();
				cell.setPaddingBottom(15f);
				cell.setBorder(Rectangle.BOTTOM);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				float fs = 15f;
				Font font2 = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, fs, Font.UNDERLINE, BaseColor.BLUE);
				// add text
				Paragraph paragraph = new Paragraph(report_name, font2);
				paragraph.setAlignment(Element.ALIGN_CENTER);
				cell.addElement(paragraph);
				header.addCell(cell);


				/*
				 * Column 3
				 */

				// add logo, falling back to the bundled image when no logo file exists
				Image image = null;
				// This needs the fragment to be attached, since getContext() supplies the assets
				// and the content resolver. If decoding the logo file throws, image stays null.
				if (!new File(logo_path).exists()) {
					AssetManager assetManager = getContext().getAssets();

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					InputStream ims = assetManager.open("img/myimg.png");
					Bitmap bmp = BitmapFactory.decodeStream(ims);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
					image = Image.getInstance(bos.toByteArray());

				} else {
					try {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						Uri uri = Uri.fromFile(new File(logo_path));
						Bitmap bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
						bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
						image = Image.getInstance(bos.toByteArray());

					} catch (IOException i) {
						i.printStackTrace();
					}
				}

				PdfPTable tab3 = new PdfPTable(3);
				// The logo takes 3 of 5 parts of the third column's width. The same empty cell
				// fills the other two parts.
				tab3.setWidths(new int[]{3, 1, 1});
				PdfPCell imageCell = new PdfPCell(image, true);
				imageCell.setPadding(15f);
				imageCell.setBorder(Rectangle.NO_BORDER);

				PdfPCell emptyCell = new PdfPCell();
				emptyCell.setBorder(Rectangle.NO_BORDER);
				Paragraph paragraph4 = new Paragraph("");
				emptyCell.addElement(paragraph4);
				tab3.addCell(imageCell);
				tab3.addCell(emptyCell);
				tab3.addCell(emptyCell);

				header.addCell(tab3);


				// This height is only computed because the width was locked above. It stays 0 if
				// an IOException skipped this line, and the header offset in onEndPage depends on
				// it.
				tableHeight = header.getTotalHeight();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DocumentException de) {
				// Overrides called by iText cannot throw checked exceptions, so DocumentException
				// is rethrown as unchecked.
				throw new ExceptionConverter(de);
			}
		}


		public float getTableHeight() {
			return tableHeight;
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			// The 30x16 template is a placeholder for the total page count. Wrapping it in an
			// Image lets each footer cell reuse the same object, which onCloseDocument fills in
			// later.
			t = writer.getDirectContent().createTemplate(30, 16);
			try {
				total = Image.getInstance(t);
				total.setRole(PdfName.ARTIFACT);

			} catch (DocumentException de) {
				throw new ExceptionConverter(de);
			}
		}

		private void addFooter(PdfWriter writer) {
			PdfPTable footer = new PdfPTable(3);
			try {
				// set defaults
				footer.setWidths(new int[]{1, 1, 1});
				footer.setTotalWidth(PageSize.A4.getWidth() - 72f);
				footer.setLockedWidth(true);
				footer.getDefaultCell().setBorder(Rectangle.TOP);
				footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

				PdfPCell cell;
				Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);
				/*
				 * column 1
				 */

				cell = new PdfPCell();
				cell.setBorder(Rectangle.TOP);
				cell.setPaddingTop(4.1f);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);

				Paragraph paragraph1 = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8.0f));
				paragraph1.setAlignment(Element.ALIGN_LEFT);
				cell.addElement(paragraph1);
				footer.addCell(cell);


				// write page numbers
				/**
				 * 1 - Current page
				 * 	2 - Total page
				 *
				 */
				PdfPTable innerTableNumbers = new PdfPTable(2);
				innerTableNumbers.setWidths(new int[]{10, 10});
				innerTableNumbers.getDefaultCell().setFixedHeight(40f);
				innerTableNumbers.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
				cell = new PdfPCell();

				cell.setBorder(Rectangle.NO_BORDER);

				// Together with the template cell next to it, this renders as "3 / 12".
				Paragraph paragraph2 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8.0f)));
				paragraph2.setAlignment(Element.ALIGN_RIGHT);
				cell.addElement(paragraph2);
				innerTableNumbers.addCell(cell);

				cell = new PdfPCell(total);
				cell.setPaddingTop(3.85f);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				innerTableNumbers.addCell(cell);
				footer.addCell(innerTableNumbers);

				/*
				 * column 3
				 */
				cell = new PdfPCell();
				cell.setBorder(Rectangle.TOP);
				cell.setRowspan(1);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				Paragraph paragraph3 = new Paragraph("\u062a\u0637\u0628\u064a\u0642 \u0645\u062f\u0648\u0646\u0629 \u0627\u0644\u062d\u0633\u0627\u0628\u0627\u062a", font);
				paragraph3.setAlignment(Element.ALIGN_LEFT);
				cell.addElement(paragraph3);
				footer.addCell(cell);


				// write the rows out
				PdfContentByte cb = writer.getDirectContent();
				// Marking the footer as an artifact keeps it out of the tagged content structure.
				cb.beginMarkedContentSequence(PdfName.ARTIFACT);
				// The footer's top-left corner is fixed at x=34, y=50 on every page, whatever the
				// document margins are.
				footer.writeSelectedRows(0, -1, 34, 50, cb);
				cb.endMarkedContentSequence();
			} catch (DocumentException de) {
				throw new ExceptionConverter(de);
			}
		}

		private void addFooter_pen(PdfWriter writer) {
			PdfPTable footer = new PdfPTable(3);
			try {
				// set defaults
				footer.setWidths(new int[]{10, 10, 10});
				footer.setTotalWidth(527);
				footer.setLockedWidth(true);
				footer.getDefaultCell().setFixedHeight(40);
				footer.getDefaultCell().setBorder(Rectangle.TOP);
				footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

				PdfPCell cell;
				Font font = FontFactory.getFont("assets/fonts/arial.ttf", BaseFont.IDENTITY_H, true, 10, Font.UNDERLINE);
				/*
				 * column 1
				 */

				Paragraph paragraph5 = new Paragraph(getResources().getString(R.string.app_rp_title), font);

				PdfPTable table5 = new PdfPTable(3);
				table5.setWidths(new int[]{4, 4, 1});
				table5.getDefaultCell().setBorder(Rectangle.NO_BORDER);

				cell = new PdfPCell();
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
				cell.addElement(paragraph5);
				table5.addCell(cell);

				Paragraph paragraph6 = new Paragraph(" ");
				table5.addCell(paragraph6);
				table5.addCell(paragraph6);

				footer.addCell(table5);


				// page numbers
				PdfPTable innerTableNumbers = new PdfPTable(2);
				innerTableNumbers.setWidths(new int[]{10, 10});
				innerTableNumbers.getDefaultCell().setFixedHeight(40f);
				innerTableNumbers.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
				cell = new PdfPCell();

				cell.setBorder(Rectangle.NO_BORDER);

				Paragraph paragraph2 = new Paragraph(new Phrase(String.format("%d /", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8.0f)));
				paragraph2.setAlignment(Element.ALIGN_RIGHT);
				cell.addElement(paragraph2);
				innerTableNumbers.addCell(cell);

				cell = new PdfPCell(total);
				cell.setPaddingTop(3.85f);
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				innerTableNumbers.addCell(cell);

				footer.addCell(innerTableNumbers);


				/*
				 * column 3
				 *  date
				 */


				cell = new PdfPCell();
				cell.setBorder(Rectangle.TOP);
				cell.setPaddingTop(4.1f);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);

				Paragraph paragraph1 = new Paragraph(dateFormat.format(date), new Font(Font.FontFamily.HELVETICA, 8.0f));
				paragraph1.setAlignment(Element.ALIGN_RIGHT);
				cell.addElement(paragraph1);
				footer.addCell(cell);


				PdfContentByte cb = writer.getDirectContent();
				cb.beginMarkedContentSequence(PdfName.ARTIFACT);
				footer.writeSelectedRows(0, -1, 34, 50, cb);
				cb.endMarkedContentSequence();
			} catch (DocumentException de) {
				throw new ExceptionConverter(de);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			// write the header rows out
			header.writeSelectedRows(0, -1, document.left(), document.top() + (document.topMargin() + tableHeight ) / 2, writer.getDirectContent());

			addFooter(writer);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			// The total page count is only known once the document closes, so it is drawn into the
			// template t that every footer already shows. Each digit is given about 5 points: 12
			// pages gives 2 digits, so the number is right-aligned at x=10, y=6 inside the 30x16
			// template.
			int totalLength = String.valueOf(writer.getPageNumber()).length();
			int totalWidth = totalLength * 5;
			// fill the total page count into the footer template
			ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
					new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
					totalWidth, 6, 0);
		}


	}

}
