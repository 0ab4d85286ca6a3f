/*
 * Seeds three accounts before each test and opens the account-details screen with extras shaped
 * like the ones the account list sends. Each test then drives the transfer form held in
 * activity.dialog through small helpers that type, click and drain the main looper. The checks
 * read per-account and per-currency totals from storage, so each transfer is judged by both of the
 * entries it writes.
 */
package app.renlalix.com.myaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;

/**
 * The account-details screen, started with the account list's extras: its entries and total, and
 * the transfer form with the handlers it runs. A transfer from A to B writes -amount on B and
 * +amount on A.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAccntDetailsTest {
    /**
     * The one timestamp shared by every seeded entry and account.
     */
    static final String DATE = "2024-03-05 10:00:00";
    SQLdataHelper db;
    int cat, a, b, c;
    ActivityAccntDetails activity;

    @Before
    public void setUp() {
        db = SQLdataHelper.getInstance();
        db.addCategory("Friends");
        // Relies on the added category being numbered 2, next to the default category 1 that holds
        // b and c.
        cat = 2;
        a = db.addMainAccount(new AccountItem("Ahmad", cat, DATE, ""));
        b = db.addMainAccount(new AccountItem("Bader", 1, DATE, ""));
        c = db.addMainAccount(new AccountItem("Camal", 1, DATE, ""));
    }

    // 1. open an account: its entries and total, in the currency it is opened in
    @Test
    public void opensAccountWithItsEntriesAndTotalInItsCurrency() {
        db.addCurrency("USD");
        // One entry is in currency 1 and two are in currency 2. Opening in currency 2 lists two
        // entries and totals -30 + 1250.5 = 1220.5, shown under the positive label with the
        // currency name passed in.
        db.addAccountDetails(new AccountItem(a, 100, DATE, "rent"), 1);
        db.addAccountDetails(new AccountItem(a, -30, DATE, "paid"), 2);
        db.addAccountDetails(new AccountItem(a, 1250.5, DATE, "loan"), 2);
        start(a, "Ahmad", 2, "USD");

        assertEquals("Ahmad", activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.listv_details);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("الرصيد عليه : 1,220.5 USD", text(activity.findViewById(R.id.txtv_total)));
    }

    // 2. transfer in currency mode, in the currency picked in the form; empty amount refused
    @Test
    public void transfersInCurrencyModeAndRefusesAnEmptyAmount() {
        db.addCurrency("USD");
        start(a, "Ahmad", 1, "default");
        openForm();
        assertEquals("Ahmad", text(form(R.id.txtv_from_accnt)));
        assertFalse(form(R.id.txtv_from_accnt).isEnabled());
        type(R.id.txtv_to_accnt, "Bader");
        click(R.id.button_save);
        // With the amount empty, the save is refused with a toast and the form stays open for
        // correction.
        assertEquals("يوجد خطاء في البيانات", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.dialog.isShowing());

        click(R.id.txt_currency);
        AlertDialog picker = (AlertDialog) Ui.dialog();
        // Choosing position 1 in the currency picker moves the transfer to currency 2. The
        // screen's total then follows that currency and shows "USD" even though the screen was
        // opened in currency 1.
        picker.getListView().performItemClick(null, 1, 1);
        type(R.id.txtv_amount, "1500");
        click(R.id.button_save);

        assertFalse(activity.dialog.isShowing());
        assertEquals(-1500, db.getAccountTotal(b, 2), 0);
        assertEquals(1500, db.getAccountTotal(a, 2), 0);
        assertEquals(0, db.getAccountTotal(a, 1), 0);
        assertEquals("الرصيد عليه : 1,500 USD", text(activity.findViewById(R.id.txtv_total)));
    }

    // 2. transfer in the other mode, started without a currency as the add dialog does; empty date refused
    @Test
    public void transfersWithoutCurrencyModeAndRefusesAnEmptyDate() {
        currencyMode(false);
        db.addCurrency("USD");
        db.addAccountDetails(new AccountItem(a, 10, DATE, "old"), 2);
        start(a, "Ahmad", -1, null);
        openForm();
        assertEquals(View.GONE, form(R.id.txt_currency).getVisibility());
        type(R.id.txtv_to_accnt, "Bader");
        type(R.id.txtv_amount, "200");
        // With an empty date, save writes nothing on Bader. Once the date is filled in, a gets 10
        // + 200 = 210 and its list holds both entries.
        type(R.id.txtv_accnt_date, "");
        click(R.id.button_save);
        assertEquals(0, db.getAccountEntries(b).size());

        type(R.id.txtv_accnt_date, "2024-03-05");
        click(R.id.button_save);
        assertEquals(-200, db.getAccountTotal(b), 0);
        assertEquals(210, db.getAccountTotal(a), 0);
        assertEquals(2, ((ListView) activity.findViewById(R.id.listv_details)).getAdapter().getCount());
    }

    // 3. a new name: cancel writes nothing; the form stays open until yes has saved, so a bad
    // amount can be corrected; yes creates the account in this category, then transfers
    @Test
    public void transferToANewNameCreatesTheAccountAfterConfirming() {
        start(a, "Ahmad", 1, "default");
        openForm();
        type(R.id.txtv_to_accnt, "Nader");
        // With the amount ".", both answers to the new-account prompt leave no account and no
        // entry: cancel writes nothing, and yes stops on the bad amount while the form stays open.
        type(R.id.txtv_amount, ".");
        click(R.id.button_save);
        Ui.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(db.isAccountExists("Nader"));
        assertEquals(0, db.getAccountEntries(a).size());
        assertTrue(activity.dialog.isShowing());
        click(R.id.button_save);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(db.isAccountExists("Nader"));
        assertTrue(activity.dialog.isShowing());

        type(R.id.txtv_amount, "70");
        click(R.id.button_save);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming with a valid amount creates Nader in a's category, because start() passes cat
        // as a's category, and then writes -70 on Nader and +70 on a.
        int n = db.getAccountNo("Nader", cat);
        assertTrue(n != 0);
        assertEquals(-70, db.getAccountTotal(n, 1), 0);
        assertEquals(70, db.getAccountTotal(a, 1), 0);
        assertFalse(activity.dialog.isShowing());
    }

    // 4. edit a transfer: to the same account is refused; a new amount and target replace the pair
    @Test
    public void editsATransferAndRefusesTheSameAccount() {
        seedTransfer(a, b, 100);
        start(a, "Ahmad", 1, "default");
        openEntry(0);
        // An opened transfer starts read-only. The first save only unlocks the fields for editing,
        // and nothing is written until the second save.
        assertFalse(form(R.id.txtv_amount).isEnabled());
        assertEquals("Bader", text(form(R.id.txtv_to_accnt)));
        click(R.id.button_save);
        assertTrue(form(R.id.txtv_amount).isEnabled());

        type(R.id.txtv_to_accnt, "Ahmad");
        click(R.id.button_save);
        // A target equal to the source account is refused with an error on the field, and the
        // seeded -100 on b is left as it was.
        assertNotNull(((TextView) form(R.id.txtv_to_accnt)).getError());
        assertEquals(-100, db.getAccountTotal(b, 1), 0);

        type(R.id.txtv_to_accnt, "Camal");
        type(R.id.txtv_amount, "40");
        click(R.id.button_save);
        // Saving a new target and amount replaces the pair: b's entry is removed, c gets -40 and a
        // gets +40, and a still has a single entry.
        assertEquals(0, db.getAccountEntries(b).size());
        assertEquals(-40, db.getAccountTotal(c, 1), 0);
        assertEquals(40, db.getAccountTotal(a, 1), 0);
        assertEquals(1, db.getAccountEntries(a).size());
    }

    // 5. delete a transfer: cancel keeps it, yes deletes both entries
    @Test
    public void deletesATransferAfterConfirming() {
        seedTransfer(a, b, 100);
        start(a, "Ahmad", 1, "default");
        openEntry(0);
        click(R.id.btn_delete);
        // Cancelling the delete prompt keeps both entries. Confirming removes the entry on each
        // side, empties the list and closes the form.
        Ui.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db.getAccountEntries(b).size());

        click(R.id.btn_delete);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.getAccountEntries(a).size());
        assertEquals(0, db.getAccountEntries(b).size());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listv_details)).getAdapter().getCount());
        assertFalse(activity.dialog.isShowing());
    }

    // 6. an account picked in the list's add form gets a second amount; a bad amount writes nothing
    @Test
    public void addsASecondAmountToAnAccountPickedInTheListsAddForm() {
        ListScreen s = ListScreen.start();
        ListScreen.click(s.list().img_btn_add_main_accnt);
        ListScreen.fill(Ui.dialog(), R.id.txtv_accnt_name, "Sami");
        ListScreen.fill(Ui.dialog(), R.id.txtv_amount, "100");
        // Creates Sami with +100 through the list's add form. Picking the name again in a new form
        // makes the list start the details screen, which is then built from that exact intent.
        ListScreen.click(Ui.dialog(), R.id.button_save);
        ListScreen.click(s.list().img_btn_add_main_accnt);
        s.list().txtv_accnt_name.setText("Sami");
        s.list().txtv_accnt_name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        s.controller.pause().stop();
        activity = Robolectric.buildActivity(ActivityAccntDetails.class, shadowOf(s.host).getNextStartedActivity()).setup().visible().get();
        int sami = db.getAccountNo("Sami");

        // The details screen opens straight into the amount form, since DETAILS_ACTION is true,
        // and an amount of "." adds no entry and keeps the form open.
        type(R.id.txtv_amount, ".");
        click(R.id.button_save);
        assertEquals(1, db.getAccountEntries(sami).size());
        assertTrue(activity.dialog.isShowing());

        type(R.id.txtv_amount, "1,250.5");
        click(R.id.rb_debit);
        click(R.id.button_save);
        assertFalse(activity.dialog.isShowing());
        // The debit choice makes "1,250.5" negative: 100 - 1250.5 = -1150.5, shown as 1,150.5
        // under the negative label.
        assertEquals("الرصيد لـه : 1,150.5 العملة الافتراضية", text(activity.findViewById(R.id.txtv_total)));

        activity.finish();
        // Restarting the paused list makes it read the new total again, so both its balance line
        // and Sami's row show the amount added on the details screen.
        s.controller.restart().resume();
        idle();
        assertEquals("الرصيد لـه : 1,150.5 العملة الافتراضية", s.text(R.id.txtv_balnc));
        View row = s.list().accountAdapter.getView(s.names().indexOf("Sami"), null, s.list().listv_main_account);
        assertEquals("لـه: 1,150.5", text(row.findViewById(R.id.txtv_balance)));
    }

    // A transfer opened from the account it went to keeps its direction when saved.
    @Test
    public void savingATransferOpenedFromItsTargetKeepsItsDirection() {
        seedTransfer(a, b, 100);
        start(b, "Bader", 1, "default");
        openEntry(0);
        assertEquals("Ahmad", text(form(R.id.txtv_from_accnt)));
        // The first save unlocks the form and the second saves it. Opened from b, the from-field
        // shows Ahmad, and the pair keeps +100 on a and -100 on b.
        click(R.id.button_save);
        click(R.id.button_save);
        assertEquals(100, db.getAccountTotal(a, 1), 0);
        assertEquals(-100, db.getAccountTotal(b, 1), 0);
    }

    // Every create-account path that runs writes -amount on the target and +amount on the source.
    @Test
    public void createPathsKeepTheSignConvention() {
        seedTransfer(a, b, 100);
        start(a, "Ahmad", 1, "default");
        openEntry(0);
        // Path one: an existing transfer is edited to a new name and confirmed. The form closes,
        // and Nader holds -100 while a keeps +100.
        click(R.id.button_save);
        type(R.id.txtv_to_accnt, "Nader");
        click(R.id.button_save);
        assertTrue(activity.dialog.isShowing());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.dialog.isShowing());
        assertEquals(-100, db.getAccountTotal(db.getAccountNo("Nader"), 1), 0);
        assertEquals(100, db.getAccountTotal(a, 1), 0);
        activity.finish();

        currencyMode(false);
        start(a, "Ahmad", -1, null);
        openForm();
        // Path two: with currency mode off, a new transfer to a new name gives Omar -5.
        type(R.id.txtv_to_accnt, "Omar");
        type(R.id.txtv_amount, "5");
        click(R.id.button_save);
        assertTrue(activity.dialog.isShowing());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.dialog.isShowing());
        assertEquals(-5, db.getAccountTotal(db.getAccountNo("Omar")), 0);

        // Path three: the entry at position 1, the transfer to Omar as the totals show, is edited
        // to the new name Salem, which moves the -5 from Omar to Salem.
        openEntry(1);
        click(R.id.button_save);
        type(R.id.txtv_to_accnt, "Salem");
        click(R.id.button_save);
        assertTrue(activity.dialog.isShowing());
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.dialog.isShowing());
        assertEquals(0, db.getAccountTotal(db.getAccountNo("Omar")), 0);
        assertEquals(-5, db.getAccountTotal(db.getAccountNo("Salem")), 0);

        // Editing the same entry to the existing Camal asks nothing. The -5 moves to c, and a
        // totals 100 + 5 = 105.
        openEntry(1);
        click(R.id.button_save);
        type(R.id.txtv_to_accnt, "Camal");
        click(R.id.button_save);
        assertEquals(0, db.getAccountTotal(db.getAccountNo("Salem")), 0);
        assertEquals(-5, db.getAccountTotal(c), 0);
        assertEquals(105, db.getAccountTotal(a), 0);
    }

    private void start(int no, String name, int cId, String cName) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityAccntDetails.class);
        // A negative cId stands for the add dialog's route: DETAILS_ACTION is set true and no
        // currency extras are added. Only a is given category cat, and every other account gets
        // category 1.
        i.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, cId < 0);
        i.putExtra(Constants.INTENT_VAR_ACCNT_NAME, name);
        i.putExtra(Constants.INTENT_VAR_ACCNT_NO, no);
        i.putExtra(Constants.INTENT_VAR_CATEGORY_NO, no == a ? cat : 1);
        i.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, "");
        i.putExtra(Constants.INTENT_VAR_ALARM_STATUS, Constants.ALARM_STATUS_FALSE);
        i.putExtra(Constants.INTENT_VAR_MOBILE, "");
        i.putExtra("alram_date", "");
        i.putExtra("alarm_req_id", 0);
        i.putExtra("notification", false);
        if (cId > 0) {
            i.putExtra("currency_name_int_var", cName);
            i.putExtra("c_id", cId);
        }
        activity = Robolectric.buildActivity(ActivityAccntDetails.class, i).setup().visible().get();
    }

    private int seedTransfer(int from, int to, double amount) {
        // Writes both sides of a transfer in currency 1 under one id from getTranferID: -amount on
        // the target and +amount on the source, each entry naming the other account.
        int tid = db.getTranferID();
        db.addAccountDetails_tranfer(new AccountItem(to, -amount, DATE, "loan", tid, from), 1);
        db.addAccountDetails_tranfer(new AccountItem(from, amount, DATE, "loan", tid, to), 1);
        return tid;
    }

    private void currencyMode(boolean on) {
        // commit() writes synchronously, so the screen started next reads the new mode.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.CONFIG_PREFERENCE, Context.MODE_PRIVATE)
                .edit().putBoolean("currency_setting", on).commit();
    }

    private void openForm() {
        activity.findViewById(R.id.btn_transfer).performClick();
        // Drains the main looper so that the form opened by the click exists before the next step
        // reads activity.dialog.
        idle();
    }

    private void openEntry(int position) {
        ListView list = activity.findViewById(R.id.listv_details);
        list.performItemClick(null, position, position);
        idle();
    }

    private View form(int id) {
        // Looks up views in the form currently shown, so it needs openForm or openEntry, or a
        // screen that opens the form itself, to have run first.
        return activity.dialog.findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) form(id)).setText(text);
    }

    private void click(int id) {
        form(id).performClick();
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Runs every task queued on the main looper, such as dialog shows and list refreshes posted by
     * a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
