package app.renlalix.com.myaccounts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** What a user does on the screens: answers dialogs, checks rows, picks contextual actions. */
class Ui {

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void answer(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Checks the rows by a long press, as the contextual action mode does, then picks an action. */
    static void act(ListView list, int menuId, int... rows) throws Exception {
        for (int row : rows) list.setItemChecked(row, true);
        ActionMode mode = (ActionMode) field(list, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener callback = (AbsListView.MultiChoiceModeListener) field(list, "mMultiChoiceModeCallback");
        callback.onActionItemClicked(mode, mode.getMenu().findItem(menuId));
        ShadowLooper.idleMainLooper();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = AbsListView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
