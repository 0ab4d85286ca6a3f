/*
 * Wraps a visible ActivityAccountCtgry started by Robolectric, with static helpers that reach the
 * database singleton, seed accounts with entries and switch the currency setting in shared
 * preferences. Clicks, list picks and answered results are each followed by idling the main
 * looper, so posted work and dialogs settle before the next check. The instance methods read the
 * fragment in the container: its views' text, its adapter's account names, its open add dialog and
 * its list view for contextual actions. attachFromGallery needs the fragment's add form already
 * open, and answerStarted needs an activity started for a result beforehand.
 */
package app.renlalix.com.myaccounts;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;

/** The account list as a user meets it: the launcher started, its views clicked, its dialogs answered. */
final class ListScreen {
    /**
     * The controller that built host; lifecycle steps beyond setup go through it.
     */
    final ActivityController<ActivityAccountCtgry> controller;
    final ActivityAccountCtgry host;

    private ListScreen(ActivityController<ActivityAccountCtgry> controller) {
        this.controller = controller;
        this.host = controller.get();
    }

    static ListScreen start() {
        // visible() attaches the window so views can be clicked; the idle after it runs what the
        // start posted.
        ListScreen screen = new ListScreen(Robolectric.buildActivity(ActivityAccountCtgry.class).setup().visible());
        idle();
        return screen;
    }

    static void idle() {
        // Runs the tasks queued on the paused main looper, so posted UI work and shown dialogs are
        // in place before the caller reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    static SQLdataHelper db() {
        return SQLdataHelper.getInstance();
    }

    /** an account in category cat with one entry per amount, in currency cid */
    static int account(String name, int cat, int cid, double... amounts) {
        // addMainAccount returns the new account's number, which each entry then uses;
        // account("Ali", 1, 1, 100, -40) makes one account with two entries in currency 1.
        int no = db().addMainAccount(new AccountItem(name, cat, "2024-01-01 10:00:00", "0500"));
        for (double amount : amounts) db().addAccountDetails(new AccountItem(no, amount, "2024-01-02 10:00:00", "", ""), cid);
        return no;
    }

    static void currencyMode(boolean on) {
        // commit writes synchronously, so the setting holds before the next screen reads it.
        SessionInfo.getContext().getSharedPreferences(Constants.CONFIG_PREFERENCE, Context.MODE_PRIVATE)
                .edit().putBoolean("currency_setting", on).commit();
    }

    MyFragment2 list() {
        // The fragment is looked up on each call, so a replaced one is still found.
        return (MyFragment2) host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    String text(int id) {
        return ((TextView) list().getView().findViewById(id)).getText().toString();
    }

    ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        // Names come in adapter order, the order the list shows.
        for (int i = 0; i < list().accountAdapter.getCount(); i++) names.add(list().accountAdapter.getItem(i).getAccount_name());
        return names;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static void fill(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** picks the item with this label in the latest AlertDialog's list */
    static void pick(String label) {
        ListView items = ((AlertDialog) Ui.dialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Every item whose text matches is clicked, not only the first; a label that is absent
            // clicks nothing and does not fail.
            if (items.getItemAtPosition(i).toString().equals(label)) items.performItemClick(null, i, i);
        }
        idle();
    }

    /** the started activity for a result, answered with this result */
    ShadowActivity.IntentForResult answerStarted(Intent result) {
        // Takes the next activity started for a result and returns RESULT_OK with the given data
        // to host as if it had answered; with nothing started, started is null and the next line
        // throws.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        return started;
    }

    /** attaches a picture from the gallery in the open add form, as the image dialog does */
    void attachFromGallery() throws IOException {
        // Follows the image dialog: the camera button of the form, the phone-gallery choice, then
        // save, which starts the picker for a result.
        click(list().dialog, R.id.btn_camera);
        click(Ui.dialog(), R.id.rb_img_phone);
        click(Ui.dialog(), R.id.button_save);
        File picture = new File(host.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG in the cache folder stands as the chosen picture; its file URI is the
            // picker's answer.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answerStarted(new Intent().setData(Uri.fromFile(picture)));
    }

    /** checks the rows of these accounts by a long press, then picks an action of the contextual bar */
    void act(int action, String... accounts) throws Exception {
        int[] rows = new int[accounts.length];
        // Rows are found by name in the adapter; an absent name gives -1, which is passed on
        // unchanged.
        for (int i = 0; i < rows.length; i++) rows[i] = names().indexOf(accounts[i]);
        Ui.act(list().listv_main_account, action, rows);
    }
}
