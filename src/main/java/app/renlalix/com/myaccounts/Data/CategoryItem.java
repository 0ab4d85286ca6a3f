/*
 * Holds a category's name and number, a count of accounts and its currency id and name, all
 * through plain getters and setters; with no constructor, the strings start null and the ints 0.
 */
package app.renlalix.com.myaccounts.Data;

public class CategoryItem {
    private String CatName,currency_name;
    private int catNo,accountCount, currency_id;

    public int getAccountCount() {
        return accountCount;
    }

    public String getCatName() {
        return CatName;
    }

    public int getCatNo() {
        return catNo;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setAccountCount(int accountCount) {
        this.accountCount = accountCount;
    }

    /**
     * The field is the capitalised CatName, so the lowercase parameter does not shadow it.
     */
    public void setCatName(String catName) {
        CatName = catName;
    }

    public void setCatNo(int catNo) {
        this.catNo = catNo;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }
}
