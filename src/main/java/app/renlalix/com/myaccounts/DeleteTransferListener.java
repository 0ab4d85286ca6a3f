/*
 * Shows a non-cancelable yes/no prompt and, on yes, deletes by the item's transfer id through the
 * activity's helper, then refreshes the activity's list and total. The activity supplies the
 * context, the helper, the refresh methods and the open form dialog, and the item supplies only
 * the transfer id.
 */
package app.renlalix.com.myaccounts;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.renlalix.com.myaccounts.Data.AccountItem;

/**
 * Delete button of the transfer form. After a confirmation it deletes both entries of the
 * transfer and closes the form.
 */
class DeleteTransferListener implements View.OnClickListener {
    final ActivityAccntDetails activity;
    final AccountItem item;

    DeleteTransferListener(ActivityAccntDetails activity, AccountItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("تنبية");
        builder.setMessage("هل تريد حذف هذا التحويل؟")
                .setCancelable(false)
                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The toast and refreshes run only when the helper reports success, so a
                        // false result gives no message and no refresh.
                        if (activity.mysqlHelper.deleteAccountDetailesTranfer(item.getTransfer_id())) {
                            activity.showToastMessage("لقد تم الحذف بنجاح");
                            activity.updateListView();
                            activity.updateTotalAmount();
                        }
                        // On yes the form closes whether or not the delete succeeded.
                        activity.dialog.cancel();
                    }
                })
                .setNegativeButton("إلغاء", new DismissDialogListener(this));
        builder.create().show();
    }
}
