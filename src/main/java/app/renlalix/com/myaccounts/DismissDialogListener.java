/*
 * Dialog button handler that only dismisses the dialog it was clicked in; it saves, changes and
 * validates nothing.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    private final DeleteTransferListener parent;

    DismissDialogListener(DeleteTransferListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
