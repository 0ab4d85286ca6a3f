/*
 * Drives the category and currency screens under Robolectric through their floating add button,
 * row menus and dialogs, and checks the toasts and list contents each step leaves. The helpers
 * open a screen on category 1 and currency 1, add a name through the prompt and return the latest
 * toast, rename a row through its edit dialog, and read the shown names from the list adapter.
 * Tests also use the database singleton directly, to seed an account and check that a category
 * delete removes it. The last test builds the host activity to see which currency subtitle it
 * falls back to.
 */
package app.renlalix.com.myaccounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.CategoryItem;
import app.renlalix.com.myaccounts.Data.CurrencyItem;

@RunWith(RobolectricTestRunner.class)
public class CategoryCurrencyTest {

    /**
     * Both extras are set to 1 so each screen starts on the first category and the first currency;
     * setup() runs create, start and resume before get() returns the activity.
     */
    private static <T extends AppCompatActivity> T open(Class<T> screen) {
        Intent intent = new Intent().putExtra("cat_no", 1).putExtra("EXTRA_MESSAGE_CURRENCY_ID", 1);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types a name into the add prompt of the floating button; gives the toast it shows. */
    private static String add(AppCompatActivity screen, String name) {
        // Clearing earlier toasts means a non-null latest toast after the click can only come from
        // the button itself.
        ShadowToast.reset();
        screen.findViewById(R.id.fab).performClick();
        // When the click already toasts, as it does once the currency limit is reached, no prompt
        // is filled and that toast is the result.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        ((EditText) Ui.dialog().findViewById(R.id.edit1)).setText(name);
        // Confirming the prompt makes the screen judge the name, and the toast it raises is
        // returned.
        Ui.yes();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the edit action of one row through Ui.act, types the new name, saves, and confirms the
     * dialog that follows with Ui.yes.
     */
    private static void rename(ListView list, int row, String name) throws Exception {
        Ui.act(list, R.id.edit_menu, row);
        ((EditText) Ui.dialog().findViewById(R.id.txtv_accnt_name)).setText(name);
        ((Button) Ui.dialog().findViewById(R.id.button_save)).performClick();
        Ui.yes();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Anything that is not a CategoryItem is cast to CurrencyItem, so another item type
            // would throw ClassCastException.
            names.add(item instanceof CategoryItem ? ((CategoryItem) item).getCatName() : ((CurrencyItem) item).getC_name());
        }
        return names;
    }

    @Test
    public void categoriesAreAddedRenamedDeletedAndOpened() throws Exception {
        ActivityAddCategory screen = open(ActivityAddCategory.class);
        ListView list = screen.findViewById(R.id.listv_catgry);
        String general = screen.getString(R.string.deflt_actvty_name);
        // A fresh screen lists only the general category, whose name comes from a string resource.
        assertEquals(List.of(general), names(list));

        // The add cases are a blank name, a name with an apostrophe, the general category's own
        // name, a new name and then that name again, each matched by its exact toast.
        assertEquals("لا يمكن إضافة قيمة فارغة", add(screen, " "));
        assertEquals("يرجى إدخال بيانات صحيحة", add(screen, "Ali's"));
        assertEquals("لا يمكن إنشاء تصنيف بنفس مسمى التصنيف العام", add(screen, general));
        assertEquals("تمت الإضافة بنجاح", add(screen, "Clients"));
        Ui.dialog().dismiss(); // the instructions, shown after the first add
        assertEquals("اسم التصنيف أو العملة موجود مسبقاً", add(screen, "Clients"));
        add(screen, "Staff");
        add(screen, "Shops");
        assertEquals(List.of(general, "Clients", "Staff", "Shops"), names(list));

        rename(list, 1, "Customers");
        assertEquals(List.of(general, "Customers", "Staff", "Shops"), names(list));

        SQLdataHelper db = SQLdataHelper.getInstance();
        // The database order matches the list (general, Customers, Staff, Shops), so index 2 is
        // Staff, the category the account Omar is seeded into.
        int staff = db.getCategoryListForCategory().get(2).getCatNo();
        db.addMainAccount(new AccountItem("Omar", staff, "2026-01-02 10:00:00", ""));
        // Rows 0, 2 and 3 are checked for deletion, yet general and Customers remain, so the
        // general row survives the delete.
        Ui.act(list, R.id.delete_menu, 0, 2, 3);
        Ui.yes();
        assertEquals(List.of(general, "Customers"), names(screen.findViewById(R.id.listv_catgry)));
        // An account number of 0 shows that deleting Staff also removed the account in it.
        assertEquals(0, db.getAccountNo("Omar", staff));

        // Clicking the Customers row should start the host with that category's number under
        // "cat_no_cat".
        shadowOf(list).performItemClick(1);
        Intent host = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAccountCtgry.class.getName(), host.getComponent().getClassName());
        assertEquals(db.getCategoryListForCategory().get(1).getCatNo(), host.getIntExtra("cat_no_cat", 0));
    }

    @Test
    public void theGeneralCategoryCanNotBeRenamed() throws Exception {
        ActivityAddCategory screen = open(ActivityAddCategory.class);
        // Edit on row 0 only raises a toast, so no dialog is answered here.
        Ui.act(screen.findViewById(R.id.listv_catgry), R.id.edit_menu, 0);
        assertEquals("لا يمكن تعديل التصنيف العام", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currenciesAreAtMostTwoAndTheDefaultStays() throws Exception {
        ActivityAddCurrency screen = open(ActivityAddCurrency.class);
        ListView list = screen.findViewById(R.id.listv_catgry);
        // The default currency's name is read from the list rather than assumed.
        String first = names(list).get(0);
        assertEquals("يرجى إدخال بيانات صحيحة", add(screen, "US'D"));
        add(screen, "USD");
        // With USD added there are two currencies, so the button's click toasts at once and add
        // returns without a prompt.
        assertEquals("العدد المسموح به من العملات هو عملتين فقط", add(screen, "EUR"));
        assertEquals(List.of(first, "USD"), names(list));

        rename(list, 1, "Dollar");
        assertEquals(List.of(first, "Dollar"), names(list));

        // Rows 0 and 1 are checked; only the added currency is removed, and the default one stays
        // with a toast.
        Ui.act(list, R.id.delete_menu, 0, 1);
        Ui.yes();
        assertEquals("لا يمكن حذف العملة الإفتراضية", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(first), names(screen.findViewById(R.id.listv_catgry)));

        // the host comes back on the deleted currency: it shows the default one
        Intent back = new Intent().putExtra("cat_no_cat", 1).putExtra("EXTRA_MESSAGE_CURRENCY_ID", 2);
        assertEquals(first, Robolectric.buildActivity(ActivityAccountCtgry.class, back).setup().get().getSupportActionBar().getSubtitle());
    }
}
