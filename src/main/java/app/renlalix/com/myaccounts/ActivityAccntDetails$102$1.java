package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

//if alert dialog @ ( tranfer same alert ) did not return the value
class ActivityAccntDetails$102$1 implements DialogInterface.OnClickListener {
    final ActivityAccntDetails$102 listener;

    ActivityAccntDetails$102$1(ActivityAccntDetails$102 listener) {
        this.listener = listener;
    }

    /**
     * Cancel only closes the alert; nothing has been deleted or written yet.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
