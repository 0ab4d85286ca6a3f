/*
 * Drives the user-info screen under Robolectric and checks what the saved preferences and the logo
 * file hold. One test checks that typed details and a picked logo come back on a fresh screen
 * after saving. The other checks that a pick left unsaved, or one whose copy fails, leaves the
 * saved logo file and its stored path alone. pick feeds each screen a gallery result through the
 * chooser it started, so it must run on a screen that is already set up.
 */
package app.renlalix.com.myaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {
    /**
     * Holds the picked gallery files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void myInfoAndLogoAreSavedAndShownAgain() throws Exception {
        ActivityUserInfo screen = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        ((EditText) screen.findViewById(R.id.c_name)).setText(" Renlalix Trading ");
        ((EditText) screen.findViewById(R.id.c_mobile)).setText("0500000000");

        pick(screen, true);
        screen.findViewById(R.id.button_save).performClick();

        // The saved logo path is read back from preferences, and the file it names must exist
        // under the logo folder.
        String logo = SharedPrefrenceManager.getUserInfo(screen, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);
        assertTrue(logo.contains(Constants.FOLDER_LOGO) && new File(logo).exists());
        ActivityUserInfo reopened = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        // The name was typed with surrounding spaces, so saving must trim it before it is stored.
        assertEquals("Renlalix Trading", ((EditText) reopened.findViewById(R.id.c_name)).getText().toString());
        assertEquals("0500000000", ((EditText) reopened.findViewById(R.id.c_mobile)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) reopened.findViewById(R.id.logo_imgv)).getDrawable()).getBitmap();
        // The default logo is 96 px wide and the picked image is 40, so any other width shows that
        // the picked file was loaded.
        assertNotEquals(96, shown.getWidth()); // not the default logo, img/myimg.png
    }

    // A saved logo outlives a pick after the save and a pick whose copy fails, each left unsaved.
    @Test
    public void unsavedPicksLeaveTheSavedLogo() throws Exception {
        ActivityUserInfo screen = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        pick(screen, true);
        screen.findViewById(R.id.button_save).performClick();
        String logo = SharedPrefrenceManager.getUserInfo(screen, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D);
        // This second pick is never saved, yet the first saved file must still exist.
        pick(screen, true);
        assertTrue(new File(logo).exists());
        // Going back asks for confirmation; Ui.yes answers it, and the screen must finish with the
        // saved logo kept.
        screen.onBackPressed();
        Ui.yes();
        assertTrue(screen.isFinishing());
        assertTrue(new File(logo).exists());

        ActivityUserInfo again = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        // A pick whose copy fails must not replace the stored logo path, which still names the
        // first save.
        pick(again, false);
        again.onBackPressed();
        Ui.yes();
        assertTrue(new File(logo).exists());
        assertEquals(logo, SharedPrefrenceManager.getUserInfo(again, Constants.USER_INFO_DATA.LOGO_PATH_INFO_D));
    }

    /** Picks a red image from the gallery, or a file that is no image, whose copy fails. */
    private void pick(ActivityUserInfo screen, boolean image) throws Exception {
        // Both storage permissions are granted before the click, since the next line expects a
        // started chooser.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.img_edit).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picked = gallery.newFile();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            if (image) red.compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write("no image".getBytes());
        }
        // receiveResult matches the chooser intent to its request and delivers RESULT_OK with the
        // file's URI, as a gallery app would.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }
}
