/*
 * Stores categories, currencies, accounts and their dated entries in one SQLite database and
 * builds the lists, totals and reports the screens show from them. Small lookups and edits go
 * through a few private query helpers, while the many public report methods are thin wrappers that
 * only choose which filters apply. Each wrapper passes its filters to one of six private builders
 * that assemble SQL text and a matching argument list. Each placeholder must get its argument
 * added at the same point in the build. Deletes that span several tables run in one transaction,
 * so a failure part way leaves every row as it was.
 */
package app.renlalix.com.myaccounts.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Balance;
import app.renlalix.com.myaccounts.Data.CategoriesBalanceItem;
import app.renlalix.com.myaccounts.Data.CategoryItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.CurrencyItem;
import app.renlalix.com.myaccounts.R;

/**
 * The app's database: categories, currencies, accounts and their entries.
 * Amounts are signed: a positive amount is owed by the account holder, a negative one is owed to
 * him. Dates are stored as "yyyy-MM-dd HH:mm:ss"; the range arguments s and e are "yyyy-MM-dd"
 * and both ends are included. Methods that take a currency id count only the entries in that
 * currency; the others count every entry.
 */
public class SQLdataHelper extends SQLiteOpenHelper {

    /**
     * File name SQLiteOpenHelper opens or creates in the app's database directory; changing it
     * starts a new, empty database.
     */
    private static final String DATABASE_NAME = "myaccounts.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Name written into currency row 1 when the database is created; later edits go through
     * updateCurrencyName.
     */
    private static final String DEFAULT_CURRENCY_NAME = "العملة الافتراضية";
    /**
     * Text put in the details of the carried-forward row that getDetailRows adds in front of a
     * dated list.
     */
    private static final String PREVIOUS_BALANCE_DETAILS = "رصيد سابق";

    // columns read by readAccount, in its order
    private static final String ACCOUNT_COLUMNS = "a.account_no, a.account_name, a.cat_no, c.cat_name, a.mobile,"
            + " a.alarm_date, a.alarm_status, a.alarm_req_id,"
            + " TOTAL(d.amount) AS balance, COALESCE(MAX(d.trans_date), a.trans_date) AS last_date";
    // columns read by readEntry, in its order
    private static final String ENTRY_COLUMNS = "d.trans_id, d.account_no, a.account_name, d.amount, d.trans_date,"
            + " d.details, d.img_path, d.transfer_id, d.tranfer_account";
    /**
     * Twelve sums, one per calendar month, read as columns 1 to 12 by getMonthlyAccountRows.
     * strftime('%m') yields a two-digit month, and a CASE without ELSE gives NULL for other
     * months, which TOTAL skips. Each column therefore holds only its month's entries, and 0.0
     * when there are none. Months of different years fall into the same column, so with a range
     * spanning two years both Januaries add up in the first one.
     */
    private static final String MONTH_COLUMNS =
            "TOTAL(CASE WHEN strftime('%m', d.trans_date) = '01' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '02' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '03' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '04' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '05' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '06' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '07' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '08' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '09' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '10' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '11' THEN d.amount END),"
            + " TOTAL(CASE WHEN strftime('%m', d.trans_date) = '12' THEN d.amount END)";

    /**
     * Shared helper handed out by getInstance; every public method reaches the database through
     * it.
     */
    private static SQLdataHelper instance;
    /**
     * Kept for the identity check in getInstance and for reading the default category name in
     * onCreate.
     */
    private final Context context;

    private SQLdataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Synchronized so two threads asking at once cannot each build their own helper and overwrite
     * the shared field.
     */
    public static synchronized SQLdataHelper getInstance() {
        // A new application context (a restarted process, or a new test) gets its own helper.
        if (instance == null || instance.context != SessionInfo.getContext()) {
            instance = new SQLdataHelper(SessionInfo.getContext());
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper runs this once, on the first open of a database file that does not exist
     * yet, inside its own transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dates are kept as text; the fixed "yyyy-MM-dd HH:mm:ss" form sorts in time order and is
        // understood by SQLite's date() and strftime().
        db.execSQL("CREATE TABLE category (cat_no INTEGER PRIMARY KEY AUTOINCREMENT, cat_name TEXT, create_date TEXT)");
        db.execSQL("CREATE TABLE currency (c_id INTEGER PRIMARY KEY AUTOINCREMENT, c_name TEXT)");
        db.execSQL("CREATE TABLE account (account_no INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " cat_no INTEGER, trans_date TEXT, mobile TEXT, alarm_date TEXT, alarm_status TEXT,"
                + " alarm_req_id INTEGER)");
        // currency_id defaults to 1, so an entry inserted without a currency belongs to the
        // default currency seeded below. transfer_id and tranfer_account default to 0, the value
        // of an ordinary entry.
        db.execSQL("CREATE TABLE account_details (trans_id INTEGER PRIMARY KEY AUTOINCREMENT, account_no INTEGER,"
                + " amount REAL, trans_date TEXT, details TEXT, img_path TEXT, transfer_id INTEGER DEFAULT 0,"
                + " tranfer_account INTEGER DEFAULT 0, currency_id INTEGER DEFAULT 1)");

        // category 1 is the general category, currency 1 the default currency
        ContentValues category = new ContentValues();
        // The id is set explicitly so this row is certain to be 1, the id the default category is
        // known by.
        category.put("cat_no", 1);
        category.put("cat_name", context.getString(R.string.deflt_actvty_name));
        category.put("create_date", getNow());
        db.insert("category", null, category);

        ContentValues currency = new ContentValues();
        // Must be 1: the currency_id column default and the c_id = 1 lookups in
        // getCategoryListForCategory and getCurrencyCountForAccount all rely on this id.
        currency.put("c_id", 1);
        currency.put("c_name", DEFAULT_CURRENCY_NAME);
        db.insert("currency", null, currency);
    }

    /**
     * Called only when DATABASE_VERSION is raised above the stored version; doing nothing leaves
     * the existing tables untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // there is only version 1 so far
    }

    /*************************** categories ***************************/

    public ArrayList<CategoryItem> getCategoryListForCategory() {
        ArrayList<CategoryItem> list = new ArrayList<>();
        // The LEFT JOIN keeps categories without accounts, and COUNT(a.account_no) skips the NULLs
        // those rows produce, so they show 0. The scalar subquery puts the default currency's name
        // on every row.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT c.cat_no, c.cat_name, COUNT(a.account_no), (SELECT c_name FROM currency WHERE c_id = 1)"
                        + " FROM category c LEFT JOIN account a ON a.cat_no = c.cat_no"
                        + " GROUP BY c.cat_no ORDER BY c.cat_no", null);
        while (cursor.moveToNext()) {
            CategoryItem item = new CategoryItem();
            item.setCatNo(cursor.getInt(0));
            item.setCatName(cursor.getString(1));
            item.setAccountCount(cursor.getInt(2));
            // Every item is tied to the default currency; the list carries no per-currency data.
            item.setCurrency_id(1);
            item.setCurrency_name(cursor.getString(3));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Only number and name are filled; counts and currency fields stay at their AccountItem-free
     * CategoryItem defaults.
     */
    public ArrayList<CategoryItem> getCategoryList() {
        ArrayList<CategoryItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT cat_no, cat_name FROM category ORDER BY cat_no", null);
        while (cursor.moveToNext()) {
            CategoryItem item = new CategoryItem();
            item.setCatNo(cursor.getInt(0));
            item.setCatName(cursor.getString(1));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * One item per category, for the category chooser: catNo and category_name.
     */
    public ArrayList<AccountItem> getCategoryList_() {
        ArrayList<AccountItem> list = new ArrayList<>();
        // Same query as getCategoryList, but filled into AccountItem for screens that work with
        // that type.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT cat_no, cat_name FROM category ORDER BY cat_no", null);
        while (cursor.moveToNext()) {
            AccountItem item = new AccountItem();
            item.setCatNo(cursor.getInt(0));
            item.setCategory_name(cursor.getString(1));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    public boolean isCategoryExists(String name) {
        // Exact match with SQLite's default binary comparison, so names differing only in letter
        // case count as different.
        return exists("SELECT 1 FROM category WHERE cat_name = ?", name);
    }

    /**
     * True when a category other than catNo has this name.
     */
    public boolean isCategoryExists(int catNo, String name) {
        // Used for renaming: the category's own row is excluded, so keeping the same name does not
        // report a clash.
        return exists("SELECT 1 FROM category WHERE cat_name = ? AND cat_no <> ?", name, String.valueOf(catNo));
    }

    public void addCategory(String name) {
        ContentValues values = new ContentValues();
        values.put("cat_name", name);
        values.put("create_date", getNow());
        getWritableDatabase().insert("category", null, values);
    }

    /**
     * True only when a row with catNo existed and was updated.
     */
    public boolean updateCategoryName(int catNo, String name) {
        ContentValues values = new ContentValues();
        values.put("cat_name", name);
        return getWritableDatabase().update("category", values, "cat_no = ?",
                new String[]{String.valueOf(catNo)}) > 0;
    }

    /**
     * Deletes the category with its accounts and their entries.
     */
    public boolean deleteCategory(int catNo) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(catNo)};
        db.beginTransaction();
        try {
            // Entries go first because the subquery finds them through their accounts; deleting
            // the accounts first would leave those entries behind with nothing to find them by.
            db.delete("account_details", "account_no IN (SELECT account_no FROM account WHERE cat_no = ?)", args);
            db.delete("account", "cat_no = ?", args);
            // Only this count decides the result, so a category with no row returns false even if
            // nothing else was deleted.
            int deleted = db.delete("category", "cat_no = ?", args);
            db.setTransactionSuccessful();
            return deleted > 0;
        } finally {
            db.endTransaction();
        }
    }

    /*************************** currencies ***************************/

    /**
     * All currencies by id, so the default currency comes first. c_count is the number of entries.
     */
    public ArrayList<CurrencyItem> getCurrencyList() {
        // The LEFT JOIN keeps currencies with no entries, which get c_count 0 because COUNT skips
        // the NULL trans_id.
        return readCurrencies("SELECT cu.c_id, cu.c_name, COUNT(d.trans_id)"
                + " FROM currency cu LEFT JOIN account_details d ON d.currency_id = cu.c_id"
                + " GROUP BY cu.c_id ORDER BY cu.c_id");
    }

    /**
     * The currencies the account has entries in, with c_count = its entries in each. An account
     * without entries gets the default currency alone.
     */
    public ArrayList<CurrencyItem> getCurrencyCountForAccount(int accountNo) {
        // A plain JOIN drops currencies this account has no entries in, so the first query can
        // come back empty.
        ArrayList<CurrencyItem> list = readCurrencies("SELECT cu.c_id, cu.c_name, COUNT(d.trans_id)"
                + " FROM currency cu JOIN account_details d ON d.currency_id = cu.c_id"
                + " WHERE d.account_no = ? GROUP BY cu.c_id ORDER BY cu.c_id", String.valueOf(accountNo));
        // Fallback for an account with no entries at all: one row for currency 1 with count 0, so
        // callers always get at least one currency.
        if (list.isEmpty()) {
            list = readCurrencies("SELECT c_id, c_name, 0 FROM currency WHERE c_id = 1");
        }
        return list;
    }

    /**
     * Counts rows in the currency table, the seeded default currency included.
     */
    public int getCurrencyCount() {
        return queryInt("SELECT COUNT(*) FROM currency");
    }

    public boolean isCurrencyExists(String name) {
        return exists("SELECT 1 FROM currency WHERE c_name = ?", name);
    }

    /**
     * True when a currency other than cId has this name.
     */
    public boolean isCurrencyExists(int cId, String name) {
        return exists("SELECT 1 FROM currency WHERE c_name = ? AND c_id <> ?", name, String.valueOf(cId));
    }

    /**
     * c_id comes from AUTOINCREMENT, so a new currency never reuses the id of a deleted one.
     */
    public void addCurrency(String name) {
        ContentValues values = new ContentValues();
        values.put("c_name", name);
        getWritableDatabase().insert("currency", null, values);
    }

    public boolean updateCurrencyName(int cId, String name) {
        ContentValues values = new ContentValues();
        values.put("c_name", name);
        return getWritableDatabase().update("currency", values, "c_id = ?",
                new String[]{String.valueOf(cId)}) > 0;
    }

    /**
     * Deletes the currency and every entry in it.
     */
    public boolean deleteCurrency(int cId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(cId)};
        db.beginTransaction();
        try {
            // Removes the entries of every account in this currency before the currency row,
            // inside the same transaction as the row itself.
            db.delete("account_details", "currency_id = ?", args);
            int deleted = db.delete("currency", "c_id = ?", args);
            db.setTransactionSuccessful();
            return deleted > 0;
        } finally {
            db.endTransaction();
        }
    }

    /*************************** accounts ***************************/

    public String[] getAccountNames() {
        // Sorted by SQLite's binary text order; the array length equals the number of accounts.
        return readStrings("SELECT account_name FROM account ORDER BY account_name");
    }

    /**
     * The distinct non-empty entry details, for autocomplete.
     */
    public String[] getAccountDetails() {
        // The condition also skips NULL details, since a comparison with NULL is never true in
        // SQL.
        return readStrings("SELECT DISTINCT details FROM account_details WHERE details <> '' ORDER BY details");
    }

    /**
     * Category name of the account with exactly this name, or null when there is none.
     */
    public String getAccountCateIfExists(String name) {
        // When several accounts share the name, the category of the first row returned is used.
        return queryString("SELECT c.cat_name FROM account a JOIN category c ON c.cat_no = a.cat_no"
                + " WHERE a.account_name = ?", name);
    }

    /**
     * Same as getAccountCateIfExists(name), leaving out the account accountNo.
     */
    public String getAccountCateIfExists(String name, int accountNo) {
        return queryString("SELECT c.cat_name FROM account a JOIN category c ON c.cat_no = a.cat_no"
                + " WHERE a.account_name = ? AND a.account_no <> ?", name, String.valueOf(accountNo));
    }

    public boolean isAccountExists(String name) {
        // Relies on 0 meaning "not found" in getAccountNo; AUTOINCREMENT ids start at 1, so no
        // real account has 0.
        return getAccountNo(name) != 0;
    }

    /**
     * account_no of the account with this name, 0 when there is none.
     */
    public int getAccountNo(String name) {
        // queryInt gives 0 when no row matches; with duplicate names the first row returned wins.
        return queryInt("SELECT account_no FROM account WHERE account_name = ?", name);
    }

    /**
     * account_no of the account with this name in category catNo, 0 when there is none.
     */
    public int getAccountNo(String name, int catNo) {
        return queryInt("SELECT account_no FROM account WHERE account_name = ? AND cat_no = ?",
                name, String.valueOf(catNo));
    }

    /**
     * Same result as getAccountNo(name).
     */
    public int getAccountNoByName(String name) {
        return getAccountNo(name);
    }

    /**
     * The account with this name, with account_no and catNo set, or null when there is none.
     */
    public AccountItem getAccountNo_Category(String name) {
        AccountItem item = null;
        // Only the first matching row is read, so duplicate names yield one item.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT account_no, cat_no FROM account WHERE account_name = ?", new String[]{name});
        if (cursor.moveToFirst()) {
            item = new AccountItem();
            item.setAccount_no(cursor.getInt(0));
            item.setCatNo(cursor.getInt(1));
        }
        cursor.close();
        return item;
    }

    /**
     * Name of the account, "" when it no longer exists.
     */
    public String getAccountName(int accountNo) {
        // The COALESCE around a scalar subquery always yields one row, so a missing account gives
        // "" here rather than queryString's null.
        return queryString("SELECT COALESCE((SELECT account_name FROM account WHERE account_no = ?), '')",
                String.valueOf(accountNo));
    }

    /**
     * Inserts an account from account_name, catNo, trans_date and mobile, with its alarm off, and
     * returns the new account_no.
     */
    public int addMainAccount(AccountItem item) {
        ContentValues values = new ContentValues();
        values.put("account_name", item.getAccount_name());
        values.put("cat_no", item.getCatNo());
        values.put("trans_date", item.getTrans_date());
        values.put("mobile", item.getMobile());
        // A new account starts with no alarm: empty date, status ALARM_STATUS_FALSE and request id
        // 0.
        values.put("alarm_date", "");
        values.put("alarm_status", Constants.ALARM_STATUS_FALSE);
        values.put("alarm_req_id", 0);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the cast
        // keeps that -1.
        return (int) getWritableDatabase().insert("account", null, values);
    }

    /**
     * Leaves cat_no and the alarm fields unchanged; true when the account row exists.
     */
    public boolean updateMainAccount(int accountNo, String name, String mobile) {
        ContentValues values = new ContentValues();
        values.put("account_name", name);
        values.put("mobile", mobile);
        return updateAccount(accountNo, values);
    }

    /**
     * Like the three-argument form, also moving the account to catNo.
     */
    public boolean updateMainAccount(int accountNo, String name, String mobile, int catNo) {
        ContentValues values = new ContentValues();
        values.put("account_name", name);
        values.put("mobile", mobile);
        values.put("cat_no", catNo);
        return updateAccount(accountNo, values);
    }

    /**
     * Moves only the account row; its entries follow it because they are linked by account_no, not
     * by category.
     */
    public boolean changeUserCategory(int accountNo, int catNo) {
        ContentValues values = new ContentValues();
        values.put("cat_no", catNo);
        return updateAccount(accountNo, values);
    }

    /**
     * Deletes the account and its entries.
     */
    public boolean deleteMainAccount(int accountNo) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(accountNo)};
        db.beginTransaction();
        try {
            // Entries are removed before the account, in one transaction, so no entry is left
            // pointing at a deleted account_no.
            db.delete("account_details", "account_no = ?", args);
            int deleted = db.delete("account", "account_no = ?", args);
            db.setTransactionSuccessful();
            return deleted > 0;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Every account of every category, by account_no, with its balance over all entries.
     */
    public ArrayList<AccountItem> getAccountsList_Category() {
        // The inner JOIN on category leaves out any account whose cat_no has no category row; the
        // LEFT JOIN on entries keeps accounts without entries, which get balance 0.0 from TOTAL
        // and last_date from the account's own trans_date.
        return readAccounts("SELECT " + ACCOUNT_COLUMNS
                + " FROM account a JOIN category c ON c.cat_no = a.cat_no"
                + " LEFT JOIN account_details d ON d.account_no = a.account_no"
                + " GROUP BY a.account_no ORDER BY a.account_no");
    }

    /**
     * The accounts of the category that have entries in currency cId, with their balance in it.
     */
    public ArrayList<AccountItem> getAccountsList_Category3(int catNo, int cId, Constants.ORDER_TYPE orderType) {
        // Accounts with no entry in cId are dropped by addCurrencyAccountsFilter; the rest show
        // only their cId entries in balance and last_date.
        return getAccountRows(catNo, null, null, cId, null, getAccountOrder(orderType));
    }

    /**
     * Every account of the category, with its balance over all entries.
     */
    public ArrayList<AccountItem> getAccountsList_Category3_noCurrency(int catNo, Constants.ORDER_TYPE orderType) {
        // cId 0 adds no currency condition, so every entry counts and no account is dropped.
        return getAccountRows(catNo, null, null, 0, null, getAccountOrder(orderType));
    }

    /*************************** entries ***************************/

    /**
     * Inserts an entry (account_no, amount, trans_date, details, img_path) in currency cId.
     */
    public void addAccountDetails(AccountItem item, int cId) {
        // The currency is added after getEntryValues because that helper leaves currency_id to the
        // caller.
        ContentValues values = getEntryValues(item);
        values.put("currency_id", cId);
        getWritableDatabase().insert("account_details", null, values);
    }

    /**
     * Inserts an entry in the default currency.
     */
    public void addAccountDetails(AccountItem item) {
        // currency_id is not set, so the column default 1 applies.
        getWritableDatabase().insert("account_details", null, getEntryValues(item));
    }

    /**
     * Inserts one leg of a transfer (transfer_id and tranfer_account set) in currency cId.
     */
    public void addAccountDetails_tranfer(AccountItem item, int cId) {
        // The same insert as an ordinary entry; what makes it a transfer leg is the transfer_id
        // and tranfer_account the caller has set on item.
        addAccountDetails(item, cId);
    }

    /**
     * Inserts one leg of a transfer in the default currency.
     */
    public void addAccountDetails_tranfer(AccountItem item) {
        addAccountDetails(item);
    }

    /**
     * The next free transfer id; 0 is kept for entries that are not transfers.
     */
    public int getTranferID() {
        // One more than the largest id in use; with no transfers MAX is NULL, COALESCE turns it
        // into 0 and the result is 1. Example: largest transfer_id 5 gives 6.
        return queryInt("SELECT COALESCE(MAX(transfer_id), 0) + 1 FROM account_details");
    }

    /**
     * Deletes both legs of the transfer.
     */
    public boolean deleteAccountDetailesTranfer(int transferId) {
        // Removes every entry sharing the id, both legs together. The id is expected to be above
        // 0, since 0 is the transfer_id of every ordinary entry.
        return getWritableDatabase().delete("account_details", "transfer_id = ?",
                new String[]{String.valueOf(transferId)}) > 0;
    }

    /**
     * The account's entries in currency cId, by date.
     */
    public ArrayList<AccountItem> getAccountEntries(int accountNo, int cId) {
        // trans_id breaks ties, so entries with the same timestamp stay in the order they were
        // inserted.
        return readEntries("SELECT " + ENTRY_COLUMNS
                + " FROM account_details d JOIN account a ON a.account_no = d.account_no"
                + " WHERE d.account_no = ? AND d.currency_id = ? ORDER BY d.trans_date, d.trans_id",
                String.valueOf(accountNo), String.valueOf(cId));
    }

    /**
     * All the account's entries, by date.
     */
    public ArrayList<AccountItem> getAccountEntries(int accountNo) {
        return readEntries("SELECT " + ENTRY_COLUMNS
                + " FROM account_details d JOIN account a ON a.account_no = d.account_no"
                + " WHERE d.account_no = ? ORDER BY d.trans_date, d.trans_id", String.valueOf(accountNo));
    }

    /**
     * TOTAL returns 0.0 rather than NULL when there are no matching entries, so an empty account
     * or currency gives 0.
     */
    public double getAccountTotal(int accountNo, int cId) {
        return queryDouble("SELECT TOTAL(amount) FROM account_details WHERE account_no = ? AND currency_id = ?",
                String.valueOf(accountNo), String.valueOf(cId));
    }

    /**
     * Sum over every currency together, with the same 0.0 for an account without entries.
     */
    public double getAccountTotal(int accountNo) {
        return queryDouble("SELECT TOTAL(amount) FROM account_details WHERE account_no = ?",
                String.valueOf(accountNo));
    }

    /*************************** category totals ***************************/

    public Balance getSummaryBalance2(int catNo) {
        // Totals over all of the category's entries: the Balance gets the positive sum and the
        // negative sum separately.
        return getBalance(catNo, null, null, 0, null);
    }

    /**
     * Totals of the category's accounts whose name contains q.
     */
    public Balance getSummaryBalance2(int catNo, String q) {
        return getBalance(catNo, null, null, 0, q);
    }

    /**
     * Same query as getSummaryBalance_withCurrency(catNo, cId).
     */
    public Balance getSummaryBalance2(int catNo, int cId) {
        return getBalance(catNo, null, null, cId, null);
    }

    public Balance getSummaryBalance2(int catNo, String s, String e, int cId) {
        return getBalance(catNo, s, e, cId, null);
    }

    public Balance getSummaryBalance2(int catNo, String s, String e) {
        return getBalance(catNo, s, e, 0, null);
    }

    /**
     * Same query as getSummaryBalance2(catNo, cId).
     */
    public Balance getSummaryBalance_withCurrency(int catNo, int cId) {
        return getBalance(catNo, null, null, cId, null);
    }

    public Balance getSummaryBalance_withCurrency(int catNo, int cId, String q) {
        return getBalance(catNo, null, null, cId, q);
    }

    public Balance getSummaryBalance2_withSearch(int catNo, int cId, String q) {
        return getBalance(catNo, null, null, cId, q);
    }

    public Balance getSummaryBalance2_withSearch(int catNo, String s, String e, int cId, String q) {
        return getBalance(catNo, s, e, cId, q);
    }

    public Balance getSummaryBalance2_withSearch(int catNo, String q) {
        return getBalance(catNo, null, null, 0, q);
    }

    public Balance getSummaryBalance2_withSearch(int catNo, String s, String e, String q) {
        return getBalance(catNo, s, e, 0, q);
    }

    /*************************** main report: one row per account ***************************/

    public ArrayList<AccountItem> getAccountsList_Category2(int catNo, int cId, Constants.ORDER_TYPE_RPT orderType) {
        // Main report wrappers from here on differ only in which of range, currency and name
        // filters are passed; null and 0 switch a filter off.
        return getAccountRows(catNo, null, null, cId, null, getAccountOrder(orderType));
    }

    public ArrayList<AccountItem> getAccountsList_Category2(int catNo, String s, String e, int cId,
                                                            Constants.ORDER_TYPE_RPT orderType) {
        return getAccountRows(catNo, s, e, cId, null, getAccountOrder(orderType));
    }

    /**
     * Without a currency every account of the category is listed, including those with no entries.
     */
    public ArrayList<AccountItem> getAccountsList_Category4(int catNo, Constants.ORDER_TYPE_RPT orderType) {
        return getAccountRows(catNo, null, null, 0, null, getAccountOrder(orderType));
    }

    public ArrayList<AccountItem> getAccountsList_Category4(int catNo, String s, String e,
                                                            Constants.ORDER_TYPE_RPT orderType) {
        return getAccountRows(catNo, s, e, 0, null, getAccountOrder(orderType));
    }

    public ArrayList<AccountItem> getAccountsList_Category_withSearch2(int catNo, int cId, String q,
                                                                       Constants.ORDER_TYPE_RPT orderType) {
        return getAccountRows(catNo, null, null, cId, q, getAccountOrder(orderType));
    }

    /**
     * Every filter at once: range s to e, currency cId and name search q.
     */
    public ArrayList<AccountItem> getAccountsList_Category_withSeacrh2(int catNo, String s, String e, int cId, String q,
                                                                       Constants.ORDER_TYPE_RPT orderType) {
        return getAccountRows(catNo, s, e, cId, q, getAccountOrder(orderType));
    }

    public ArrayList<AccountItem> getAccountsList_Category_withSearch_100(int catNo, String q,
                                                                          Constants.ORDER_TYPE_RPT orderType) {
        return getAccountRows(catNo, null, null, 0, q, getAccountOrder(orderType));
    }

    public ArrayList<AccountItem> getAccountsList_Category_withSearch_100(int catNo, String s, String e, String q,
                                                                          Constants.ORDER_TYPE_RPT orderType) {
        return getAccountRows(catNo, s, e, 0, q, getAccountOrder(orderType));
    }

    /*************************** details report: one row per entry ***************************/

    public ArrayList<AccountItem> getAllCategoryDetails(int catNo, Constants.ORDER_TYPE_RPT orderType, int cId, String q) {
        // Details report wrappers from here on feed getDetailRows; only the forms with s and e get
        // the carried-forward row.
        return getDetailRows(catNo, null, null, cId, q, orderType);
    }

    public ArrayList<AccountItem> getAllCategoryDetails(int catNo, Constants.ORDER_TYPE_RPT orderType, String q) {
        return getDetailRows(catNo, null, null, 0, q, orderType);
    }

    public ArrayList<AccountItem> getAllCategoryDetails(int catNo, String s, String e, Constants.ORDER_TYPE_RPT orderType,
                                                        int cId, String q) {
        return getDetailRows(catNo, s, e, cId, q, orderType);
    }

    public ArrayList<AccountItem> getAllCategoryDetails(int catNo, String s, String e, Constants.ORDER_TYPE_RPT orderType,
                                                        String q) {
        return getDetailRows(catNo, s, e, 0, q, orderType);
    }

    public ArrayList<AccountItem> getAllCategoryDetails(int catNo, String s, String e, Constants.ORDER_TYPE_RPT orderType,
                                                        int cId) {
        return getDetailRows(catNo, s, e, cId, null, orderType);
    }

    public ArrayList<AccountItem> getAllCategoryDetails(int catNo, String s, String e, Constants.ORDER_TYPE_RPT orderType) {
        return getDetailRows(catNo, s, e, 0, null, orderType);
    }

    /**
     * Same rows as getAllCategoryDetails(catNo, orderType, cId, null).
     */
    public ArrayList<AccountItem> getAllCategoryDetails_100(int catNo, Constants.ORDER_TYPE_RPT orderType, int cId) {
        return getDetailRows(catNo, null, null, cId, null, orderType);
    }

    public ArrayList<AccountItem> getAllCategoryDetails_100(int catNo, Constants.ORDER_TYPE_RPT orderType) {
        return getDetailRows(catNo, null, null, 0, null, orderType);
    }

    /*************************** monthly report: one row per month ***************************/

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat(int catNo) {
        // Monthly report wrappers from here on feed getMonthRows with the filters each form names.
        return getMonthRows(catNo, null, null, 0, null);
    }

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat(int catNo, int cId) {
        return getMonthRows(catNo, null, null, cId, null);
    }

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat(int catNo, String s, String e) {
        return getMonthRows(catNo, s, e, 0, null);
    }

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat(int catNo, String s, String e, int cId) {
        return getMonthRows(catNo, s, e, cId, null);
    }

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(int catNo, String q) {
        return getMonthRows(catNo, null, null, 0, q);
    }

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(int catNo, int cId, String q) {
        return getMonthRows(catNo, null, null, cId, q);
    }

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(int catNo, String s, String e, String q) {
        return getMonthRows(catNo, s, e, 0, q);
    }

    public ArrayList<AccountItem> getSpecificAccountsDetailsByCat_withSearch(int catNo, String s, String e, int cId,
                                                                              String q) {
        return getMonthRows(catNo, s, e, cId, q);
    }

    /*************************** categories report: one row per category ***************************/

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport22(int cId, Constants.ORDER_TYPE_RPT orderType) {
        // Category report wrappers from here on feed getCategoryRows; none of them filters by
        // category, so all categories are listed.
        return getCategoryRows(null, null, cId, null, orderType);
    }

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport22(Constants.ORDER_TYPE_RPT orderType) {
        return getCategoryRows(null, null, 0, null, orderType);
    }

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(String s, String e, int cId,
                                                                        Constants.ORDER_TYPE_RPT orderType) {
        return getCategoryRows(s, e, cId, null, orderType);
    }

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2(String s, String e,
                                                                        Constants.ORDER_TYPE_RPT orderType) {
        return getCategoryRows(s, e, 0, null, orderType);
    }

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch2(int cId, String q,
                                                                                    Constants.ORDER_TYPE_RPT orderType) {
        return getCategoryRows(null, null, cId, q, orderType);
    }

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport2_withSearch2(String q,
                                                                                    Constants.ORDER_TYPE_RPT orderType) {
        return getCategoryRows(null, null, 0, q, orderType);
    }

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_withSearch2(String s, String e, int cId, String q,
                                                                                   Constants.ORDER_TYPE_RPT orderType) {
        return getCategoryRows(s, e, cId, q, orderType);
    }

    public ArrayList<CategoriesBalanceItem> getCatergoriesBalanceReport_withSearch2(String s, String e, String q,
                                                                                   Constants.ORDER_TYPE_RPT orderType) {
        return getCategoryRows(s, e, 0, q, orderType);
    }

    /*************************** monthly report per account ***************************/

    public ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory2(int catNo, String s, String e, int cId,
                                                                           Constants.ORDER_TYPE_RPT orderType) {
        // Per-account monthly report wrappers from here on always take a range s to e.
        return getMonthlyAccountRows(catNo, s, e, cId, null, orderType);
    }

    public ArrayList<CategoriesBalanceItem> GeneralMonthlyReportbyCategory2(int catNo, String s, String e,
                                                                           Constants.ORDER_TYPE_RPT orderType) {
        return getMonthlyAccountRows(catNo, s, e, 0, null, orderType);
    }

    public ArrayList<CategoriesBalanceItem> GnrlMonthRptbyCat_withSearch(int catNo, String s, String e, int cId, String q,
                                                                        Constants.ORDER_TYPE_RPT orderType) {
        return getMonthlyAccountRows(catNo, s, e, cId, q, orderType);
    }

    public ArrayList<CategoriesBalanceItem> GnrlMonthRptbyCat_withSearch2(int catNo, String s, String e, String q,
                                                                         Constants.ORDER_TYPE_RPT orderType) {
        return getMonthlyAccountRows(catNo, s, e, 0, q, orderType);
    }

    /*************************** query builders ***************************/
    // In the builders below cId 0 means every currency, s == null no date range and q == null no
    // name filter.

    private Balance getBalance(int catNo, String s, String e, int cId, String q) {
        ArrayList<String> args = new ArrayList<>();
        // CASE without ELSE gives NULL for the other sign, which TOTAL skips; zero amounts fall in
        // neither sum. Example: entries 50, -20 and 30 give 80 and -20.
        StringBuilder sql = new StringBuilder("SELECT TOTAL(CASE WHEN d.amount > 0 THEN d.amount END),"
                + " TOTAL(CASE WHEN d.amount < 0 THEN d.amount END)"
                + " FROM account_details d JOIN account a ON a.account_no = d.account_no WHERE a.cat_no = ?");
        args.add(String.valueOf(catNo));
        addEntryFilters(sql, args, s, e, cId);
        addNameFilter(sql, args, q);
        Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        // An aggregate without GROUP BY always returns exactly one row, and TOTAL gives 0.0 on no
        // entries, so an empty category yields a Balance of 0 and 0.
        cursor.moveToFirst();
        Balance balance = new Balance(cursor.getDouble(0), cursor.getDouble(1));
        cursor.close();
        return balance;
    }

    /**
     * One row per account of the category. In one currency only the accounts with entries in it
     * are listed. balance sums the entries within the filters; trans_date is the latest of those
     * entries, or the account's own date when it has none.
     */
    private ArrayList<AccountItem> getAccountRows(int catNo, String s, String e, int cId, String q, String order) {
        ArrayList<String> args = new ArrayList<>();
        // The column list is ACCOUNT_COLUMNS, so the result can be read by readAccounts in that
        // column order.
        StringBuilder sql = new StringBuilder("SELECT " + ACCOUNT_COLUMNS
                + " FROM account a JOIN category c ON c.cat_no = a.cat_no"
                + " LEFT JOIN account_details d ON d.account_no = a.account_no");
        // Appended straight after the LEFT JOIN's ON, these conditions narrow which entries join
        // rather than which accounts appear. An account with no entry in the range or currency
        // still gets a row, with balance 0.0 and last_date falling back to its own trans_date.
        // Their arguments are added before catNo because their placeholders come first in the
        // text.
        addEntryFilters(sql, args, s, e, cId);
        // Conditions from here on belong to WHERE and do filter accounts.
        sql.append(" WHERE a.cat_no = ?");
        args.add(String.valueOf(catNo));
        addNameFilter(sql, args, q);
        // This filter is the one that drops accounts: with cId 2, an account whose entries are all
        // in currency 1 is left out, whatever the date range.
        addCurrencyAccountsFilter(sql, args, cId);
        // Every order ends with a.account_no, so rows that tie on name, date or balance keep a
        // fixed order.
        sql.append(" GROUP BY a.account_no ORDER BY ").append(order);
        return readAccounts(sql.toString(), args.toArray(new String[0]));
    }

    /**
     * One row per entry of the category's accounts. With a date range the list starts with a
     * carried-forward row (isPreviousBalance) holding the sum of the earlier entries. DATE_DEC
     * comes back ascending: the report reverses it.
     */
    private ArrayList<AccountItem> getDetailRows(int catNo, String s, String e, int cId, String q,
                                                 Constants.ORDER_TYPE_RPT orderType) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT " + ENTRY_COLUMNS
                + " FROM account_details d JOIN account a ON a.account_no = d.account_no WHERE a.cat_no = ?");
        args.add(String.valueOf(catNo));
        addEntryFilters(sql, args, s, e, cId);
        addNameFilter(sql, args, q);
        // getEntryOrder picks the sort; orderType values it does not name fall back to date order.
        sql.append(" ORDER BY ").append(getEntryOrder(orderType));
        ArrayList<AccountItem> list = readEntries(sql.toString(), args.toArray(new String[0]));

        // Only a dated list gets the extra row; without a range every entry is already in the
        // list.
        if (s != null) {
            ArrayList<String> previousArgs = new ArrayList<>();
            // Sums every entry of the category strictly before day s with no lower bound, then the
            // same currency and name filters as the main query. Example: earlier entries 100 and
            // -40 give a carried-forward amount of 60.
            StringBuilder previousSql = new StringBuilder("SELECT TOTAL(d.amount)"
                    + " FROM account_details d JOIN account a ON a.account_no = d.account_no"
                    + " WHERE a.cat_no = ? AND date(d.trans_date) < ?");
            previousArgs.add(String.valueOf(catNo));
            previousArgs.add(s);
            // s is passed as null here so only the currency condition is added; the date condition
            // is already written above.
            addEntryFilters(previousSql, previousArgs, null, null, cId);
            addNameFilter(previousSql, previousArgs, q);

            AccountItem previous = new AccountItem();
            previous.setPreviousBalance(true);
            previous.setTrans_date(s);
            previous.setDetails(PREVIOUS_BALANCE_DETAILS);
            previous.setAmount(queryDouble(previousSql.toString(), previousArgs.toArray(new String[0])));
            // Put first whatever the sort order, so it always heads the list. Only the marker,
            // date, details and amount are set on this row.
            list.add(0, previous);
        }
        return list;
    }

    /**
     * One row per month ("yyyy-MM" in month_year), oldest first: amount is the month's sum and
     * balance the running sum from the first row.
     */
    private ArrayList<AccountItem> getMonthRows(int catNo, String s, String e, int cId, String q) {
        ArrayList<String> args = new ArrayList<>();
        // The month key is text like "yyyy-MM", so grouping and ordering by it keep years apart
        // and run oldest first.
        StringBuilder sql = new StringBuilder("SELECT strftime('%Y-%m', d.trans_date) AS month_year, TOTAL(d.amount)"
                + " FROM account_details d JOIN account a ON a.account_no = d.account_no WHERE a.cat_no = ?");
        args.add(String.valueOf(catNo));
        addEntryFilters(sql, args, s, e, cId);
        addNameFilter(sql, args, q);
        // Months with no matching entries produce no row at all.
        sql.append(" GROUP BY month_year ORDER BY month_year");

        ArrayList<AccountItem> list = new ArrayList<>();
        double balance = 0;
        Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            AccountItem item = new AccountItem();
            item.setMonth_year(cursor.getString(0));
            item.setAmount(cursor.getDouble(1));
            // Running sum in list order. Example: month sums 100, -30 and 50 give balances 100, 70
            // and 120.
            balance = balance + item.getAmount();
            item.setBalance(balance);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * One row per category, all categories: credit = sum of the positive amounts, debit = sum of
     * the negative ones, total_balance = both together.
     */
    private ArrayList<CategoriesBalanceItem> getCategoryRows(String s, String e, int cId, String q,
                                                             Constants.ORDER_TYPE_RPT orderType) {
        ArrayList<String> args = new ArrayList<>();
        // TOTAL over the LEFT JOIN rows gives 0.0 for categories with no accounts or no entries.
        // Example: entries 200 and -50 give credit 200, debit -50 and total_balance 150.
        StringBuilder sql = new StringBuilder("SELECT c.cat_no, c.cat_name,"
                + " TOTAL(CASE WHEN d.amount > 0 THEN d.amount END),"
                + " TOTAL(CASE WHEN d.amount < 0 THEN d.amount END),"
                + " TOTAL(d.amount) AS total_balance"
                + " FROM category c LEFT JOIN account a ON a.cat_no = c.cat_no");
        // Sits in the account join's ON clause, so categories without a matching account are kept,
        // with their sums at 0.0.
        addNameFilter(sql, args, q);
        sql.append(" LEFT JOIN account_details d ON d.account_no = a.account_no");
        // Likewise in the entries' ON clause, so the range and currency narrow the sums without
        // removing any category. The name argument must come first in args because its placeholder
        // comes first in the text.
        addEntryFilters(sql, args, s, e, cId);
        sql.append(" GROUP BY c.cat_no ORDER BY ").append(getCategoryOrder(orderType));

        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            CategoriesBalanceItem item = new CategoriesBalanceItem();
            item.setCat_no(cursor.getInt(0));
            item.setCategory_name(cursor.getString(1));
            item.setCredit(cursor.getDouble(2));
            item.setDebit(cursor.getDouble(3));
            item.setTotal_balance(cursor.getDouble(4));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * One row per account of the category (in one currency: the accounts with entries in it),
     * with the signed sum of each calendar month in JAN..DEC and the sum of all in total_balance.
     */
    private ArrayList<CategoriesBalanceItem> getMonthlyAccountRows(int catNo, String s, String e, int cId, String q,
                                                                   Constants.ORDER_TYPE_RPT orderType) {
        ArrayList<String> args = new ArrayList<>();
        // last_date is selected only so the DATE orders of getAccountOrder can use the alias; it
        // is not read below.
        StringBuilder sql = new StringBuilder("SELECT a.account_name, " + MONTH_COLUMNS + ","
                + " TOTAL(d.amount) AS balance, COALESCE(MAX(d.trans_date), a.trans_date) AS last_date"
                + " FROM account a LEFT JOIN account_details d ON d.account_no = a.account_no");
        // As in getAccountRows, these land in the LEFT JOIN's ON, so accounts without matching
        // entries stay, with all sums 0.0.
        addEntryFilters(sql, args, s, e, cId);
        sql.append(" WHERE a.cat_no = ?");
        args.add(String.valueOf(catNo));
        addNameFilter(sql, args, q);
        // Removes accounts that have no entry in cId, as in getAccountRows.
        addCurrencyAccountsFilter(sql, args, cId);
        sql.append(" GROUP BY a.account_no ORDER BY ").append(getAccountOrder(orderType));

        ArrayList<CategoriesBalanceItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            CategoriesBalanceItem item = new CategoriesBalanceItem();
            // Column 0 is the name, columns 1 to 12 the months of MONTH_COLUMNS in calendar order
            // and column 13 the sum of all of them.
            item.setAccount_name(cursor.getString(0));
            item.setJAN(cursor.getDouble(1));
            item.setFEB(cursor.getDouble(2));
            item.setMAR(cursor.getDouble(3));
            item.setAPR(cursor.getDouble(4));
            item.setMAY(cursor.getDouble(5));
            item.setJUN(cursor.getDouble(6));
            item.setJUL(cursor.getDouble(7));
            item.setAUG(cursor.getDouble(8));
            item.setSEP(cursor.getDouble(9));
            item.setOCT(cursor.getDouble(10));
            item.setNOV(cursor.getDouble(11));
            item.setDEC(cursor.getDouble(12));
            item.setTotal_balance(cursor.getDouble(13));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    // conditions on the entries d
    private void addEntryFilters(StringBuilder sql, ArrayList<String> args, String s, String e, int cId) {
        // Every condition starts with AND, so the caller must append these after an ON or WHERE
        // already in the text.
        if (cId != 0) {
            sql.append(" AND d.currency_id = ?");
            args.add(String.valueOf(cId));
        }
        if (s != null) {
            // date() cuts the time off, so an entry late in the day e still falls inside;
            // comparing the raw "yyyy-MM-dd HH:mm:ss" text with e would leave it out. s and e are
            // given together.
            sql.append(" AND date(d.trans_date) BETWEEN ? AND ?");
            args.add(s);
            args.add(e);
        }
    }

    // account name a.account_name contains q, as in the list's search
    private void addNameFilter(StringBuilder sql, ArrayList<String> args, String q) {
        if (q != null) {
            // A case-insensitive substring test; unlike LIKE, characters such as % and _ in q have
            // no special meaning. SQLite's built-in lower() folds ASCII letters only.
            sql.append(" AND instr(lower(a.account_name), lower(?)) > 0");
            args.add(q);
        }
    }

    // in one currency, only the accounts that have entries in it
    private void addCurrencyAccountsFilter(StringBuilder sql, ArrayList<String> args, int cId) {
        if (cId != 0) {
            // Checks entries of any date, so the account stays listed even if none of its entries
            // in cId fall within the range.
            sql.append(" AND a.account_no IN (SELECT account_no FROM account_details WHERE currency_id = ?)");
            args.add(String.valueOf(cId));
        }
    }

    /*************************** ORDER BY clauses ***************************/

    private String getAccountOrder(Constants.ORDER_TYPE orderType) {
        // NAME_ASC sorts like ACCOUNT_ASC; the DATE cases sort on the last_date alias, so the
        // query must select it.
        switch (orderType) {
            case ACCOUNT_ASC:
            case NAME_ASC:
                return "a.account_name ASC, a.account_no";
            case ACCOUNT_DEC:
                return "a.account_name DESC, a.account_no";
            case DATE_ASC:
                return "last_date ASC, a.account_no";
            case DATE_DEC:
                return "last_date DESC, a.account_no";
            case BALANCE_ASC:
                return "balance ASC, a.account_no";
            // Also reached by any value the cases above do not name.
            default: // BALANCE_DEC
                return "balance DESC, a.account_no";
        }
    }

    /**
     * The report variant: here NAME_DEC is handled and an unnamed value keeps plain account_no
     * order.
     */
    private String getAccountOrder(Constants.ORDER_TYPE_RPT orderType) {
        switch (orderType) {
            case ACCOUNT_ASC:
            case NAME_ASC:
                return "a.account_name ASC, a.account_no";
            case ACCOUNT_DEC:
            case NAME_DEC:
                return "a.account_name DESC, a.account_no";
            case DATE_ASC:
                return "last_date ASC, a.account_no";
            case DATE_DEC:
                return "last_date DESC, a.account_no";
            case BALANCE_ASC:
                return "balance ASC, a.account_no";
            case BALANCE_DEC:
                return "balance DESC, a.account_no";
            // Also reached by any value the cases above do not name.
            default: // NON
                return "a.account_no";
        }
    }

    /**
     * create_date holds the getNow text, so sorting it as text sorts categories by when they were
     * added.
     */
    private String getCategoryOrder(Constants.ORDER_TYPE_RPT orderType) {
        switch (orderType) {
            case ACCOUNT_ASC:
            case NAME_ASC:
                return "c.cat_name ASC, c.cat_no";
            case ACCOUNT_DEC:
            case NAME_DEC:
                return "c.cat_name DESC, c.cat_no";
            // The seeded category 1 has its create_date set too, so it sorts among the others.
            case DATE_ASC:
                return "c.create_date ASC, c.cat_no";
            case DATE_DEC:
                return "c.create_date DESC, c.cat_no";
            case BALANCE_ASC:
                return "total_balance ASC, c.cat_no";
            case BALANCE_DEC:
                return "total_balance DESC, c.cat_no";
            default: // NON
                return "c.cat_no";
        }
    }

    // DATE_DEC is ascending too, the details report reverses it
    private String getEntryOrder(Constants.ORDER_TYPE_RPT orderType) {
        // Each order ends with date and trans_id, so entries that tie keep time order.
        switch (orderType) {
            case ACCOUNT_ASC:
            case NAME_ASC:
                return "a.account_name ASC, d.trans_date, d.trans_id";
            case ACCOUNT_DEC:
            case NAME_DEC:
                return "a.account_name DESC, d.trans_date, d.trans_id";
            case BALANCE_ASC:
                return "d.amount ASC, d.trans_date, d.trans_id";
            case BALANCE_DEC:
                return "d.amount DESC, d.trans_date, d.trans_id";
            // Also covers any value not named above.
            default: // DATE_ASC, DATE_DEC, NON
                return "d.trans_date, d.trans_id";
        }
    }

    /*************************** reading and small helpers ***************************/

    // reads the columns of ACCOUNT_COLUMNS
    private ArrayList<AccountItem> readAccounts(String sql, String... args) {
        // Column indexes follow ACCOUNT_COLUMNS; changing that constant means changing the reads
        // here to match.
        ArrayList<AccountItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            AccountItem item = new AccountItem();
            item.setAccount_no(cursor.getInt(0));
            item.setAccount_name(cursor.getString(1));
            item.setCatNo(cursor.getInt(2));
            item.setCategory_name(cursor.getString(3));
            item.setMobile(cursor.getString(4));
            item.setAlaram_date(cursor.getString(5));
            item.setAlarmStatus(cursor.getString(6));
            item.setAlarm_intent_req_id(cursor.getInt(7));
            item.setBalance(cursor.getDouble(8));
            item.setTrans_date(cursor.getString(9));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    // reads the columns of ENTRY_COLUMNS
    private ArrayList<AccountItem> readEntries(String sql, String... args) {
        // Column indexes follow ENTRY_COLUMNS; trans_id is read as a long, the other ids as ints.
        ArrayList<AccountItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            AccountItem item = new AccountItem();
            item.setTrans_id(cursor.getLong(0));
            item.setAccount_no(cursor.getInt(1));
            item.setAccount_name(cursor.getString(2));
            item.setAmount(cursor.getDouble(3));
            item.setTrans_date(cursor.getString(4));
            item.setDetails(cursor.getString(5));
            item.setImg_path(cursor.getString(6));
            item.setTransfer_id(cursor.getInt(7));
            item.setTranfer_account(cursor.getInt(8));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    // reads c_id, c_name, c_count
    private ArrayList<CurrencyItem> readCurrencies(String sql, String... args) {
        // Expects three columns in this order; c_count is the number of entries.
        ArrayList<CurrencyItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            CurrencyItem item = new CurrencyItem();
            item.setC_id(cursor.getInt(0));
            item.setC_name(cursor.getString(1));
            item.setC_count(cursor.getInt(2));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    private String[] readStrings(String sql) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        // getCount sizes the array up front so it holds exactly one slot per row.
        String[] values = new String[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            values[i] = cursor.getString(0);
            i++;
        }
        cursor.close();
        return values;
    }

    /**
     * True when the query returns at least one row; the row's content is never read.
     */
    private boolean exists(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    // first column of the first row, 0 when there is no row
    private int queryInt(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        // Gives 0 also for a missing row, so callers use 0 to mean "not found" or "none".
        int value = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return value;
    }

    /**
     * Expects a query that always returns a row, such as an aggregate without GROUP BY; the row is
     * read without checking moveToFirst.
     */
    private double queryDouble(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        cursor.moveToFirst();
        double value = cursor.getDouble(0);
        cursor.close();
        return value;
    }

    // first column of the first row, null when there is no row
    private String queryString(String sql, String... args) {
        // Null only when there is no row; a row holding NULL also comes back as null.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /**
     * True only when a row with accountNo exists and was updated.
     */
    private boolean updateAccount(int accountNo, ContentValues values) {
        return getWritableDatabase().update("account", values, "account_no = ?",
                new String[]{String.valueOf(accountNo)}) > 0;
    }

    // the fields of an entry or of a transfer leg; currency_id is left to the caller
    private ContentValues getEntryValues(AccountItem item) {
        // transfer_id and tranfer_account are always written from item, so their column defaults
        // never apply to inserts made here.
        ContentValues values = new ContentValues();
        values.put("account_no", item.getAccount_no());
        values.put("amount", item.getAmount());
        values.put("trans_date", item.getTrans_date());
        values.put("details", item.getDetails());
        values.put("img_path", item.getImg_path());
        values.put("transfer_id", item.getTransfer_id());
        values.put("tranfer_account", item.getTranfer_account());
        return values;
    }

    /**
     * Produces the same "yyyy-MM-dd HH:mm:ss" text the tables use for dates.
     */
    private String getNow() {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, so the text still sorts
        // correctly and SQLite's date functions can read it.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
