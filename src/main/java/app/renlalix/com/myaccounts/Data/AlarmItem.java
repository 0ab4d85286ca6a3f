/*
 * Holds an alarm's date string, status string and integer request id through plain getters and
 * setters; with no constructor declared, the strings start null and reqId starts at 0.
 */
package app.renlalix.com.myaccounts.Data;

public class AlarmItem {

    private String date,alarm_status;
    private int reqId;

    public String getAlarm_status() {
        return alarm_status;
    }

    public String getDate() {
        return date;
    }

    public int getReqId() {
        return reqId;
    }

    public void setAlarm_status(String alarm_status) {
        this.alarm_status = alarm_status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
}
