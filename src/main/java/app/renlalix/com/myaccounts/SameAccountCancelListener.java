/*
 * Negative button of the create-account prompt from SameAccountTransferListener; it only dismisses
 * that prompt, so nothing is saved and the edit dialog stays open.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class SameAccountCancelListener implements DialogInterface.OnClickListener {
    private final SameAccountTransferListener parent;

    SameAccountCancelListener(SameAccountTransferListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
