package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class NewTransferCancelListener
        implements DialogInterface.OnClickListener {
    NewTransferCancelListener(NewTransferListener param1) {
    }

    /**
     * Cancel button of the new-account confirmation: it closes the prompt and records nothing.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
