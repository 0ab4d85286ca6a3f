/*
 * Holds a contact's name and mobile number as strings; the constructor sets both to empty strings,
 * so they stay non-null until a setter stores null.
 */
package app.renlalix.com.myaccounts.Data;

public class ContactItem {

    private String mobile_no, contactName;
    public ContactItem() {
        contactName = "";
        mobile_no = "";
    }

    public String getContactName() {
        return contactName;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
}
