package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

//if alert dialog @ ( tranfer same alert ) did not return the value
class CreateAccountCancelListener implements DialogInterface.OnClickListener {
    final TransferSaveListener listener;

    CreateAccountCancelListener(TransferSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel only closes the alert; nothing is created, deleted or written.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
