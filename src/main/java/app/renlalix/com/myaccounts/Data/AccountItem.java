/*
 * Carries one row of account data between the app's layers as a mutable bean: identifiers, amounts
 * and balances, dates, alarm fields, a category, a group and display extras such as an image path.
 * Each of its seven constructors fills a different subset of fields from its arguments. Each one
 * then resets a common group of flag, balance, counter and display fields to false, zero or empty
 * strings. Everything else goes through plain getters and setters that store and return values
 * unchanged, with no validation and no derived values.
 */
package app.renlalix.com.myaccounts.Data;

public class AccountItem {
    private boolean isPreviousBalance;
    /**
     * No constructor touches alaram_date, category_name, month_year or currency_name, so they stay
     * null until a setter runs. trans_date is null only after the no-argument constructor, and
     * details keeps whatever a constructor was given, null included.
     */
    private String account_name,details,alaram_date,category_name,month_year,alarmStatus,
             trans_date, img_path, details2, currency_name;
    /**
     * group_name is assigned only by the two constructors that take it and stays null otherwise.
     */
    private String group_name;
    /**
     * Every constructor resets currency_id to 0. The other ints hold Java's default 0 unless a
     * constructor or setter assigns them. transfer_id and tranfer_account come only from the
     * six-argument constructor, and amount_type only from the seven-argument one.
     */
    private int account_no, amount_type, transfer_id, tranfer_account, alarm_intent_req_id,catNo, currency_id;
    /**
     * No constructor sets credit or debit, so they start at 0.0. balance takes a value only from
     * the two constructors that accept it and is 0 in the rest, while prevous_b and total_balance
     * start at 0 in every constructor.
     */
    private double amount, balance, prevous_b,total_balance, credit, debit;
    /**
     * trans_id is a long, unlike the int identifiers, and is set only through setTrans_id, reading
     * 0 until then.
     */
    private long trans_id;
    private int row_seqence, ant_details_count;
    /**
     * mobile is filled only by the constructor that takes a mobile argument or by setMobile.
     */
    private String mobile;

    /**
     * Leaves account_no, amount and amount_type at 0 and trans_date null, so rows built this way
     * get those values only from later setter calls.
     */
    public AccountItem() {
        isPreviousBalance = false;
        account_name = "";
        details = "";
        balance = 0;
        prevous_b = 0;
        alarmStatus = "";
        row_seqence  = 0;
        total_balance = 0;
        ant_details_count = 0;
        img_path = "";
        details2 = "";
        currency_id = 0;
    }

    /**
     * Stores amount and details as passed, so a negative amount is kept as is. No type is derived
     * from its sign, since amount_type stays 0.
     */
    public AccountItem(int account_no, double amount, String trans_date, String details) {
        isPreviousBalance = false;
        account_name = "";
        this.account_no = account_no;
        this.amount = amount;
        this.trans_date = trans_date;
        this.details = details;
        balance = 0;
        prevous_b = 0;
        alarmStatus = "";
        row_seqence  = 0;
        total_balance = 0;
        ant_details_count = 0;
        img_path = "";
        details2 = "";
        currency_id = 0;
    }
    /**
     * Same fields as the four-argument constructor plus transfer_id and tranfer_account, both
     * stored unchanged.
     */
    public AccountItem(int account_no, double amount, String trans_date, String details, int transfer_id,int tranfer_account) {
        isPreviousBalance = false;
        account_name = "";
        this.account_no = account_no;
        this.amount = amount;
        this.trans_date = trans_date;
        this.details = details;
        this.transfer_id = transfer_id;
        this.tranfer_account = tranfer_account;
        balance = 0;
        prevous_b = 0;
        alarmStatus = "";
        row_seqence  = 0;
        total_balance = 0;
        ant_details_count = 0;
        img_path = "";
        details2 = "";
        currency_id = 0;
    }

    /**
     * Only constructor taking an image path. It goes through setImg_path, a plain assignment, so
     * the stored path equals the argument, null included.
     */
    public AccountItem(int account_no, double amount, String trans_date, String details, String img_path) {
        isPreviousBalance = false;
        account_name = "";
        this.account_no = account_no;
        this.amount = amount;
        this.trans_date = trans_date;
        this.details = details;
        balance = 0;
        prevous_b = 0;
        alarmStatus = "";
        row_seqence  = 0;
        total_balance = 0;
        ant_details_count = 0;
          this.setImg_path(img_path);
        details2 = "";
        currency_id = 0;
    }


    /**
     * Fills account_name, catNo, trans_date and mobile. account_no and amount stay 0, so this
     * shape carries no transaction amount.
     */
    public AccountItem(String account_name,int catNo,String trans_date,String mobile) {
        isPreviousBalance = false;
        this. account_name = account_name;
        this.trans_date = trans_date;
        this.catNo = catNo;
        this.mobile = mobile;
        details = "";
        balance = 0;
        prevous_b = 0;
        alarmStatus = "";
        row_seqence  = 0;
        total_balance = 0;
        ant_details_count = 0;
        img_path = "";
        details2 = "";
        currency_id = 0;
    }
    /**
     * Only constructor that sets amount_type, and balance is stored as given rather than computed
     * from amount. For example, amount 50.0 with balance 120.0 stores exactly those two values,
     * while prevous_b and total_balance stay 0.0.
     */
    public AccountItem(String account_name, String trans_date, double amount,int amount_type, String details ,double balance,String group_name) {
        isPreviousBalance = false;
        this. account_name = account_name;
        this.trans_date = trans_date;
        this.amount = amount;
        this.amount_type = amount_type;
        this.details = details;
        this.balance = balance;
        prevous_b = 0;
        this.group_name = group_name;
        alarmStatus = "";
        row_seqence  = 0;
        total_balance = 0;
        ant_details_count = 0;
        img_path = "";
        details2 = "";
        currency_id = 0;
    }
    /**
     * Sets balance without an amount, leaving amount at 0.0 and details empty.
     */
    public AccountItem(String account_name, String trans_date, double balance, String group_name) {
        isPreviousBalance = false;
        this. account_name = account_name;
        this.trans_date = trans_date;
        this.balance = balance;
        this.group_name = group_name;
        details = "";
        prevous_b = 0;
        alarmStatus = "";
        row_seqence  = 0;
        total_balance = 0;
        ant_details_count = 0;
        img_path = "";
        details2 = "";
        currency_id = 0;
    }


    public boolean isPreviousBalance() {
        return isPreviousBalance;
    }

    /**
     * Every constructor sets the flag to false, so this setter is the only way it becomes true.
     */
    public void setPreviousBalance(boolean previousBalance) {
        isPreviousBalance = previousBalance;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public int getAccount_no() {
        return account_no;
    }

    public void setAccount_no(int account_no) {
        this.account_no = account_no;
    }

    public int getAmount_type() {
        return amount_type;
    }

    public void setAmount_type(int amount_type) {
        this.amount_type = amount_type;
    }

    public int getTransfer_id() {
        return transfer_id;
    }

    public void setTransfer_id(int transfer_id) {
        this.transfer_id = transfer_id;
    }

    public int getTranfer_account() {
        return tranfer_account;
    }

    public void setTranfer_account(int tranfer_account) {
        this.tranfer_account = tranfer_account;
    }

    public int getAlarm_intent_req_id() {
        return alarm_intent_req_id;
    }

    public void setAlarm_intent_req_id(int alarm_intent_req_id) {
        this.alarm_intent_req_id = alarm_intent_req_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getCatNo() {
        return catNo;
    }

    public void setCatNo(int catNo) {
        this.catNo = catNo;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getMonth_year() {
        return month_year;
    }

    public void setMonth_year(String month_year) {
        this.month_year = month_year;
    }

    public double getPrevous_b() {
        return prevous_b;
    }

    public void setPrevous_b(double prevous_b) {
        this.prevous_b = prevous_b;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails2() {
        return details2;
    }

    public void setDetails2(String details2) {
        this.details2 = details2;
    }

    public long getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(long trans_id) {
        this.trans_id = trans_id;
    }


    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getAlaram_date() {
        return alaram_date;
    }

    public void setAlaram_date(String alaram_date) {
        this.alaram_date = alaram_date;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getRow_seqence() {
        return row_seqence;
    }

    public void setRow_seqence(int row_seqence) {
        this.row_seqence = row_seqence;
    }

    public double getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(double total_balance) {
        this.total_balance = total_balance;
    }

    public int getAnt_details_count() {
        return ant_details_count;
    }

    public void setAnt_details_count(int ant_details_count) {
        this.ant_details_count = ant_details_count;
    }

    public String getImg_path() {
        return img_path;
    }

    /**
     * Plain assignment, also used by the five-argument constructor; passing null replaces the
     * empty-string default with null.
     */
    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }
}
