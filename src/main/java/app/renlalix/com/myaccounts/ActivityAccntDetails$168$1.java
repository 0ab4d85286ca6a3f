package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class ActivityAccntDetails$168$1
        implements DialogInterface.OnClickListener {
    ActivityAccntDetails$168$1(ActivityAccntDetails$168 param1) {
    }

    /**
     * Cancel button of the new-account confirmation: it closes the prompt and records nothing.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
