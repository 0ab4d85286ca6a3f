package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class ActivityAccntDetails$94$1
        implements DialogInterface.OnClickListener {
    ActivityAccntDetails$94$1(ActivityAccntDetails$94 param1) {
    }

    /**
     * Only dismisses the dialog it is attached to; nothing else happens.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
