/*
 * Closes a dialog when one of its buttons is clicked and does nothing else; the constructor keeps
 * nothing of the parent it is given.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class NewCurrencyTransferCancelListener
        implements DialogInterface.OnClickListener {
    NewCurrencyTransferCancelListener(NewCurrencyTransferListener parent) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
