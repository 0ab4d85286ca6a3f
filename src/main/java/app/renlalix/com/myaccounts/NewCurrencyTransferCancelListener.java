package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class NewCurrencyTransferCancelListener
        implements DialogInterface.OnClickListener {
    NewCurrencyTransferCancelListener(NewCurrencyTransferListener param1) {
    }

    /**
     * Cancel button of the new-account confirmation: it closes the prompt and records nothing.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
