/*
 * Closes the dialog it is attached to when its button is pressed; the parent passed in is ignored.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class CurrencyTransferCancelListener
        implements DialogInterface.OnClickListener {
    CurrencyTransferCancelListener(CurrencyTransferSaveListener parent) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
