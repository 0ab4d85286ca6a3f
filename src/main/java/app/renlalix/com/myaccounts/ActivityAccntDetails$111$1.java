package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

//if alert dialog @ ( tranfer same alert ) did not return the value
class ActivityAccntDetails$111$1 implements DialogInterface.OnClickListener {
    final ActivityAccntDetails$111 listener;

    ActivityAccntDetails$111$1(ActivityAccntDetails$111 listener) {
        this.listener = listener;
    }

    /**
     * Cancel only closes the alert; nothing is created, deleted or written.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
