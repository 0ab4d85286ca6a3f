package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

//if alert dialog @ ( tranfer same alert ) did not return the value
class SameAccountCurrencyCancelListener implements DialogInterface.OnClickListener {
    final SameAccountCurrencyTransferListener listener;

    SameAccountCurrencyCancelListener(SameAccountCurrencyTransferListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel only closes the alert; nothing has been deleted or written yet.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
