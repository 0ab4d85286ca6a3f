/*
 * Holds a currency's numeric id, name and a count, which the constructor starts at 0, an empty
 * string and 0, with plain getters and setters and no validation.
 */
package app.renlalix.com.myaccounts.Data;

public class CurrencyItem {
    private int c_id, c_count;
    private String c_name;
    public CurrencyItem() {
        c_id = 0;
        c_name = "";
        c_count = 0;
    }

    public int getC_count() {
        return c_count;
    }

    public int getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_count(int c_count) {
        this.c_count = c_count;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}
