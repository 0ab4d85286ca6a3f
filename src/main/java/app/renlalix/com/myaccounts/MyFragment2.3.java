package app.renlalix.com.myaccounts;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import app.renlalix.com.myaccounts.Image.TouchImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {

    int angle = 0;

    //----------------------- معالجة الصور  --------------
    private String filePath = "";
    Dialog dialog_img;
    RadioButton rb_img_cam, rb_img_phone, rb_img_del;
    ImageButton img_btn_back;
    TextView txtv_del_img;
    int image_pcik_type = 0;

    private void shareImage(ImageView imgDisplay, String shareText) {
        Drawable mDrawable = imgDisplay.getDrawable();
        // The drawable must be a BitmapDrawable; any other drawable type throws ClassCastException
        // here.
        Bitmap mBitmap = ((BitmapDrawable)mDrawable).getBitmap();
        String path = "";

        File file2  =  getActivity().getExternalCacheDir();
        // The name is fixed, so each share overwrites the previous file in the external cache.
        File file = new File(file2,"toshare.jpg");
        path = file.getAbsolutePath();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        }
        catch(IOException e){

        }
        Intent iSend =new Intent(Intent.ACTION_SEND);
        iSend.setType("image/*");
        iSend.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+path));
        iSend.putExtra(Intent.EXTRA_TEXT,  shareText);
        try {
            startActivity(Intent.createChooser(iSend, "مشاركة"));

        } catch (Exception e) {
            // sharing failures are ignored
        }

    }


    private void shareReport(Uri URi_pdf)  {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("application/pdf");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, URi_pdf);
        startActivity(Intent.createChooser(sharingIntent, "شارك"));
    }

    private void shareReport(File file_pdf) {

        Intent intent = new Intent(Intent.ACTION_SEND);

        // file:// URI below API 24, a FileProvider URI from 24 on
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uri = Uri.fromFile(file_pdf);
            } else {
            // The authority passed here is the package name, so it must match the authority the
            // FileProvider is declared with.
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file_pdf);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "شارك"));
    }


    private void showDialogAddEditImage() {
        // 0 means nothing was picked; it becomes 1 for the camera or 2 for the gallery just before
        // the dialog closes.
        image_pcik_type = 0;
        dialog_img = new Dialog(getContext());


        dialog_img = new Dialog(getContext(), R.style.DialogTheme);
        dialog_img.setContentView(R.layout.item_edit_image);
        dialog_img.setCancelable(true);
        // Back still cancels the dialog, but a touch outside it does not.
        dialog_img.setCanceledOnTouchOutside(false);

        txtv_del_img = (TextView) dialog_img.findViewById(R.id.txtv_del_img);
        img_btn_back = (ImageButton) dialog_img.findViewById(R.id.img_btn_back);

        rb_img_del = (RadioButton) dialog_img.findViewById(R.id.rb_img_del);
        rb_img_cam = (RadioButton) dialog_img.findViewById(R.id.rb_img_cam);
        rb_img_phone = (RadioButton) dialog_img.findViewById(R.id.rb_img_phone);

        Button button_save_img = (Button) dialog_img.findViewById(R.id.button_save);
        Button btn_cancel_img = (Button) dialog_img.findViewById(R.id.btn_cancel);

        // The delete option and its label are hidden, so only camera or gallery can be chosen.
        rb_img_del.setVisibility(View.GONE);
        txtv_del_img.setVisibility(View.GONE);

        button_save_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rb_img_del.isChecked()) {
                    try {
                        dialog_img.dismiss();
                    } catch (Exception e) {

                    }
                } else if (rb_img_cam.isChecked()) {
                    image_pcik_type = 1;
                    dialog_img.cancel();
                    captureImage();
                } else if (isReadStoragePermissionGrantedForGallary()) {
                    image_pcik_type = 2;
                    dialog_img.cancel();
                    // "select from library"
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // 546 is the request code that comes back with the picked image's result.
                    startActivityForResult(Intent.createChooser(intent, "حدد الصورة"), 546);
                }


            }
        });


        img_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog_img.dismiss();
            }
        });

        btn_cancel_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog_img.dismiss();

            }
        });


        dialog_img.show();
    }


    private void showDialogAddEditImage_withZooom() {

        final Dialog finalDialog_x = new Dialog(getContext(), R.style.DialogTheme);
        finalDialog_x.setContentView(R.layout.dialog_view_image);
        finalDialog_x.setCancelable(true);
        final TouchImageView imgDisplay = (TouchImageView) finalDialog_x.findViewById(R.id.imgDisplay);
        final ImageButton button_share = (ImageButton) finalDialog_x.findViewById(R.id.button_share);
        final ImageButton btn_rotate = (ImageButton) finalDialog_x.findViewById(R.id.btn_rotate);
        btn_rotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // angle is a field, so it keeps growing across taps and across dialogs; 450
                // degrees displays the same as 90.
                angle += 90;
                imgDisplay.setRotation(angle);
            }
        });

        button_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the underlying bitmap is shared. setRotation turns the view, not the
                // pixels, so the shared image is never rotated.
                shareImage(imgDisplay, "مدونة الحسابات");
                finalDialog_x.cancel();
            }
        });

        // The dialog is shown even when the file is missing; the view then keeps its layout
        // default.
        if (new File(filePath).exists()) {

            try {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(new File(filePath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // If getBitmap threw an IOException, bitmap is still null when it is set here.
                imgDisplay.setImageBitmap(bitmap);

            } catch (Exception x) {
                Log.e("700990", x.getMessage());
                showToastMessage("فشل في التقاط الصورة حاول مجدداً");
            }

        }
        finalDialog_x.show();
    }
}
