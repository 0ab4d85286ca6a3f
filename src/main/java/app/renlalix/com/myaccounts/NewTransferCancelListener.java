/*
 * Closes the dialog it is attached to when pressed; the parent listener passed in is not kept.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class NewTransferCancelListener
        implements DialogInterface.OnClickListener {
    NewTransferCancelListener(NewTransferListener parent) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
