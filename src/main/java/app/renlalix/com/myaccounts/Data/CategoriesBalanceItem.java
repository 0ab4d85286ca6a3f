/*
 * Holds one balance summary: credit, debit, total and current balances, plus one amount for each
 * calendar month from JAN to DEC. The constructor zeroes every amount and sets account_name and
 * month_ to empty strings. All other access is through plain getters and setters. Nothing here
 * sums the month fields into total_balance or derives a balance from credit and debit, so each
 * figure comes from the caller.
 */
package app.renlalix.com.myaccounts.Data;

public class CategoriesBalanceItem {

    /**
     * Category_name starts null because the constructor sets only account_name and month_.
     */
    private String Category_name, account_name, month_;
    private boolean isPreviousBalance;
    /**
     * The month fields are independent of the totals: setting JAN to 10.0 and FEB to 20.0 leaves
     * total_balance at 0.0 until setTotal_balance is called.
     */
    private double credit,debit,total_balance, current_balance, JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG,SEP,OCT,NOV,DEC;
    /**
     * The constructor does not set cat_no, so it reads Java's default 0 until setCat_no runs.
     */
    private int cat_no;

    public CategoriesBalanceItem() {
        isPreviousBalance = false;
        credit = 0;
        debit = 0;
        total_balance = 0;
        current_balance = 0;
        account_name = "";
        month_ = "";
        JAN = 0;
        FEB = 0;
        MAR = 0;
        APR = 0;
        MAY = 0;
        JUN = 0;
        JUL = 0;
        AUG = 0;
        SEP = 0;
        OCT = 0;
        NOV = 0;
        DEC = 0;
    }

    public double getAPR() {
        return APR;
    }

    public double getAUG() {
        return AUG;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getCat_no() {
        return cat_no;
    }

    public String getCategory_name() {
        return Category_name;
    }

    public double getCredit() {
        return credit;
    }

    public double getCurrent_balance() {
        return current_balance;
    }

    public double getDEC() {
        return DEC;
    }

    public double getDebit() {
        return debit;
    }

    public double getFEB() {
        return FEB;
    }

    public double getJAN() {
        return JAN;
    }

    public double getJUL() {
        return JUL;
    }

    public double getJUN() {
        return JUN;
    }

    public double getMAR() {
        return MAR;
    }

    public double getMAY() {
        return MAY;
    }

    public String getMonth_() {
        return month_;
    }

    public double getNOV() {
        return NOV;
    }

    public double getOCT() {
        return OCT;
    }

    public double getSEP() {
        return SEP;
    }

    public double getTotal_balance() {
        return total_balance;
    }

    public boolean isPreviousBalance() {
        return isPreviousBalance;
    }

    public void setAPR(double APR) {
        this.APR = APR;
    }

    public void setAUG(double AUG) {
        this.AUG = AUG;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setCat_no(int cat_no) {
        this.cat_no = cat_no;
    }

    /**
     * The field is spelled with a capital C, so the assignment needs no this qualifier to tell it
     * apart from the parameter.
     */
    public void setCategory_name(String category_name) {
        Category_name = category_name;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setCurrent_balance(double current_balance) {
        this.current_balance = current_balance;
    }

    public void setDEC(double DEC) {
        this.DEC = DEC;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public void setFEB(double FEB) {
        this.FEB = FEB;
    }

    public void setJAN(double JAN) {
        this.JAN = JAN;
    }

    public void setJUL(double JUL) {
        this.JUL = JUL;
    }

    public void setJUN(double JUN) {
        this.JUN = JUN;
    }

    public void setMAR(double MAR) {
        this.MAR = MAR;
    }

    public void setMAY(double MAY) {
        this.MAY = MAY;
    }

    public void setMonth_(String month_) {
        this.month_ = month_;
    }

    public void setNOV(double NOV) {
        this.NOV = NOV;
    }

    public void setOCT(double OCT) {
        this.OCT = OCT;
    }

    /**
     * The flag is false after construction and changes only through this setter.
     */
    public void setPreviousBalance(boolean previousBalance) {
        isPreviousBalance = previousBalance;
    }

    public void setSEP(double SEP) {
        this.SEP = SEP;
    }

    public void setTotal_balance(double total_balance) {
        this.total_balance = total_balance;
    }
}
