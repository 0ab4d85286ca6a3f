package app.renlalix.com.myaccounts;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts.Application.ObservableObject;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.BaseFont;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class MyFragment2 extends Fragment implements Observer {


    public ListView listv_main_account;
    SQLdataHelper mysqlHelper;
    MainAccountAdapter accountAdapter;
    ArrayList<AccountItem> accountItems;
    ProgressBar pBar;
    String catName;
    TextView txtv_credit, txtv_debit, txtv_balnc;
    LinearLayout frg_header, lnr_curr,lnr_acc_counts;
    TextView txtv_1,txtv_2;
    int catNo;
    int pub_pos = 0;
    int search_id;
    ImageButton img_btn_add_main_accnt;
    int selected_id = 0;
    private CoordinatorLayout coordinatorLayout;


    Font f_total = null;
    Font f_total_m = null;
    BaseColor result_cell_color = null;
    BaseColor total_b_green = null;
    BaseColor total_b_red = null;

    int image_pcik_type = 0;
    Dialog dialog_img;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("712222", "onCreateView()");

        // These iText fonts and colours are built once per view creation for report output.
        // IDENTITY_H with embedding set to true lets any glyph in the TTF be written, including
        // Arabic text.
        total_b_green = new BaseColor(38, 255, 49);
        total_b_red = new BaseColor(242, 133, 133);
        String ttf = "assets/fonts/arial.ttf";
        f_total = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, 12f, Font.BOLD);
        f_total.setColor(BaseColor.BLACK);

        f_total_m = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, 8f, Font.BOLD);
        f_total_m.setColor(BaseColor.BLACK);
        result_cell_color = new BaseColor(227, 228, 229);

        accountItems = new ArrayList<>();
        // Inflate the layout for this fragment
        final View views = inflater.inflate(R.layout.app_bar_main2, container, false);

        coordinatorLayout = (CoordinatorLayout) views.findViewById(R.id.coordinatorLayout);

        mysqlHelper = SQLdataHelper.getInstance();
        // update() is called on this fragment whenever ObservableObject notifies its observers.
        ObservableObject.getInstance().addObserver(this);

        pBar = (ProgressBar) views.findViewById(R.id.pBar);
        // The arguments must hold these keys. EXTRA_MESSAGE also serves as the key for the saved
        // list position in SessionInfo.
        catName = getArguments().getString("EXTRA_MESSAGE");
        catNo = getArguments().getInt("EXTRA_MESSAGE_CAT_NO");

        listv_main_account = (ListView) views.findViewById(R.id.listv_main_account);
        img_btn_add_main_accnt = (ImageButton) views.findViewById(R.id.img_btn_add_main_accnt);
        txtv_credit = (TextView) views.findViewById(R.id.txtv_credit);
        txtv_debit = (TextView) views.findViewById(R.id.txtv_debit);
        txtv_balnc = (TextView) views.findViewById(R.id.txtv_balnc);
        frg_header = (LinearLayout) views.findViewById(R.id.frg_header);
        lnr_curr = (LinearLayout) views.findViewById(R.id.lnr_curr);
        lnr_acc_counts = (LinearLayout) views.findViewById(R.id.lnr_acc_counts);
        txtv_2 = (TextView) views.findViewById(R.id.txtv_2);

        txtv_1 = (TextView) views.findViewById(R.id.txtv_1);
        // Both labels start empty. The currency label is filled only when the currency setting is
        // on; otherwise its row is hidden.
        txtv_1.setText(null);
        txtv_2.setText(null);

        if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
            txtv_1.setText(getCurrencyName(getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME")));

        } else {
            lnr_curr.setVisibility(View.GONE);
        }
        listv_main_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                catName = getArguments().getString("EXTRA_MESSAGE");
                SessionInfo.set_frg_list_pos(getArguments().getString("EXTRA_MESSAGE"), position);
                pub_pos = position;

                AccountItem accountItem = (AccountItem) accountAdapter.getItem(position);
                SessionInfo.set_frg_list_pos2(getArguments().getString("EXTRA_MESSAGE"), accountItem.getAccount_name());

                // This second call replaces the clicked position stored just above with the first
                // visible row, which is the value kept under this category name.
                SessionInfo.set_frg_list_pos(getArguments().getString("EXTRA_MESSAGE"), listv_main_account.getFirstVisiblePosition());
                Intent intent = new Intent(getActivity(), ActivityAccntDetails.class);
                intent.putExtra("total_balance", accountItem.getBalance());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME_ACTION, false);
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NAME, accountItem.getAccount_name());
                intent.putExtra(Constants.INTENT_VAR_ACCNT_NO, accountItem.getAccount_no());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NO, accountItem.getCatNo());
                intent.putExtra(Constants.INTENT_VAR_CATEGORY_NAME, accountItem.getCategory_name());
                intent.putExtra(Constants.INTENT_VAR_ALARM_STATUS, accountItem.getAlarmStatus());
                intent.putExtra(Constants.INTENT_VAR_MOBILE, accountItem.getMobile());
                intent.putExtra("alram_date", accountItem.getAlaram_date());
                intent.putExtra("alarm_req_id", accountItem.getAlarm_intent_req_id());
                intent.putExtra("notification", false);

                // Currency name and id come from this fragment's arguments, not from the account
                // item.
                intent.putExtra("currency_name_int_var", getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                intent.putExtra("c_id", getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
                startActivity(intent);
            }
        });


        // In modal multiple choice, a long press starts the contextual action mode below.
        listv_main_account.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

        final List<Long> idList = new ArrayList<>();
        // This is a one-element array so the anonymous listener can write to it while the local
        // reference stays effectively final. idList is final for the same reason.
        final int[] item_position = new int[1];
        listv_main_account.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            // The menu is kept so select_all and unselect_all can toggle each other's visibility.
            Menu mymenu;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle("حدد");
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.contextual_menu_fragment, menu);
                mymenu = menu;
                //hiding the app_bar
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                return true;
            }


            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                  boolean checked) {
                final int checkedCount = listv_main_account.getCheckedItemCount();


                item_position[0] = position;
                if (checked) {
                    idList.add(id);

                } else {
                    // id is a primitive long, which cannot widen to int, so this boxes to Long and
                    // calls remove(Object). It drops that id value, not the element at an index.
                    idList.remove(id);
                    // getCheckedItemCount already reflects this change, so zero means the last
                    // checked row was just cleared and the contextual bar is closed.
                    if (checkedCount == 0) {
                        mode.finish();
                    }

                }
                accountAdapter.selectView(position, checked);
                try {
                    if (idList.size() > 0) {
                        // Unbox the Long, then narrow to int. selected_id follows the first id
                        // checked in this mode, or 0 when nothing is checked.
                        selected_id = (int) (long) idList.get(0);
                    } else {
                        selected_id = 0;
                    }

                } catch (Exception e) {
                    selected_id = 0;
                }

                mode.setTitle("المحدد:" + checkedCount);
                // invalidate() makes the list call onPrepareActionMode again, which swaps the edit
                // and move actions as the selection count crosses one.
                mode.invalidate();


            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.delete_menu:
                        //delete the currently selected items after the user confirms
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("تنبية");
                        builder.setMessage("هل انت متأكد من حذف البيانات")
                                .setCancelable(false)
                                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SparseBooleanArray selected = listv_main_account.getCheckedItemPositions();


                                        // Walk the checked positions from the highest down. Each
                                        // remove shifts the later rows up by one, so going upward
                                        // would make the remaining keys point at the wrong items.
                                        // For example, with rows 2 and 5 checked, removing 2 first
                                        // would turn the item at 5 into the item at 4.
                                        for (int i = (selected.size() - 1); i >= 0; i--) {
                                            if (selected.valueAt(i)) {
                                                int position = selected.keyAt(i);

                                                AccountItem accountItem = (AccountItem) accountAdapter
                                                        .getItem(selected.keyAt(i));
                                                //Remove selected items following the ids
                                                accountAdapter.remove(accountItem);


                                                // The count label is rewritten after each removal,
                                                // so it ends at the adapter's final size.
                                                txtv_2.setText(getAccountCoounts(accountAdapter.getCount()));


                                            }
                                        }
                                        // mode.finish() below also clears the list through
                                        // onDestroyActionMode.
                                        idList.clear();

                                        //Displaying a toast message
                                        showToastMessage("لقد تم الحذف بنجاح");

                                        upDateTotalBalance();

                                        //Closing the action mode
                                        mode.finish();

                                    }
                                })
                                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();

                        return true;


                    case R.id.edit_menu:
                        AccountItem accountItem = (AccountItem) accountAdapter
                                .getItem(selected_id);
                        showDialogEditAccount_withMoveAccountُ(accountItem.getAccount_name(), accountItem.getMobile(), accountItem.getAccount_no());
                        //Closing the action mode
                        mode.finish();
                        return true;

                    case R.id.menu_move_accounts:

                        SparseBooleanArray selected = accountAdapter
                                .getSelectedIds();


                        ArrayList<AccountItem> list = new ArrayList<>();


                        try {
                            // With one or no selection the mode just closes and no move dialog
                            // appears.
                            if (idList.size() > 1) {
                                //Loop all selected items
                                for (int i = (selected.size() - 1); i >= 0; i--) {
                                    if (selected.valueAt(i)) {
                                        int position = selected.keyAt(i);

                                        AccountItem accountItem2 = (AccountItem) accountAdapter.getItem(selected.keyAt(i));
                                        list.add(accountItem2);
                                    }
                                }


                                showDialogEditAccount_moveAccountsُ(
                                        list

                                );
                            }

                            //Closing the action mode
                            mode.finish();
                        } catch (Exception e) {
                            showToastMessage(e.getMessage());
                            mode.finish();
                        }
                        return true;


                    case R.id.select_all:
                        mymenu.findItem(R.id.unselect_all).setVisible(true);
                        item.setVisible(false);
                        // Each setItemChecked call goes back through onItemCheckedStateChanged, so
                        // idList and the adapter's selection are filled by that callback, not
                        // here.
                        for (int i = 0; i < listv_main_account.getAdapter().getCount(); i++) {
                            if (!listv_main_account.isItemChecked(i)) {
                                listv_main_account.setItemChecked(i, true);
                            }
                        }

                        return true;
                    case R.id.unselect_all:
                        mymenu.findItem(R.id.select_all).setVisible(true);
                        item.setVisible(false);
                        // Clearing is left to onDestroyActionMode, which empties idList and the
                        // adapter's selection.
                        mode.finish();
                        return true;

                    default:
                        return true;
                }

            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                //showing the app_bar
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                // idList outlives each action mode, so it must be emptied here or the next mode
                // would start with stale ids.
                idList.clear();
                accountAdapter.removeSelection();


            }

            @Override
            public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
                //show the move button for several selected items, the edit button otherwise

                if (idList.size() > 1) {
                    menu.findItem(R.id.menu_move_accounts).setVisible(true);
                    menu.findItem(R.id.edit_menu).setVisible(false);
                } else
                {
                    menu.findItem(R.id.edit_menu).setVisible(true);
                    menu.findItem(R.id.menu_move_accounts).setVisible(false);
                }

                return true;
            }

        });
        addMainAccountBtnListener();
        updateListViewAdapter();

        try {
            // scroll back to the account that was opened last in this category
            listv_main_account.post(new Runnable() {
                @Override
                public void run() {
                    String position = SessionInfo.get_frg_list_pos2(getArguments().getString("EXTRA_MESSAGE"));
                    if (position != null) {
                        int index = 0;
                        for (AccountItem accountItem: accountItems) {
                            if (accountItem.getAccount_name().toLowerCase().contains(position.toLowerCase())) {
                                listv_main_account.setSelection(index);
                                break;
                            }
                            index++;
                        }
                    }

                }
            });

        } catch (Exception e) {
            Log.d("log_1200", "Exception: " + e.getMessage());
        }

        return views;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        Log.d("772614", "onStart : " + getArguments().getString("EXTRA_MESSAGE"));
        super.onStart();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        try {
            // The list is reloaded each time the options menu is torn down. Any failure is
            // ignored.
            updateListViewAdapter();

        } catch (Exception ex) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        search_id = R.id.search;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {


            case R.id.m_exp_report:
                try {
                    // When permission is already granted, the report dialog opens at once. Result
                    // code 2212 below also opens it after a grant.
                    if (isWriteStoragePermissionGranted()) {
                        showDialogReportType();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.pdf_rpt:
                try {
                    if (isWriteStoragePermissionGranted()) {
                        showDialogReportType();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.search:
                return true;
            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();


    }


    @Override
    public void onResume() {
        Log.d("71222", "onResume()");

        super.onResume();

        SessionInfo.isSyn_process();
        Log.d("DRIVE-SYN333", "SessionInfo.isSyn_process(): " + SessionInfo.isSyn_process());

        if (SessionInfo.isSyn_process()) {

            if (!SessionInfo.isSyn_process_internetStatus()) {
                // The bar is red while a sync runs without internet, and the primary colour while
                // a sync runs with it.
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.radio_red), PorterDuff.Mode.SRC_IN);


            } else {
                pBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }
            pBar.setVisibility(View.VISIBLE);
        } else {
            pBar.setVisibility(View.GONE);
        }
        // With Drive auto-backup off, the bar is hidden whatever the sync state.
        if (!SharedPrefrenceManager.getUserAutoBackup_drive_syn(getContext())) {
            pBar.setVisibility(View.GONE);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Intent myIntent;
        try {
            switch (requestCode) {
                // Request codes map to picker results: 1220 leads to contact pick 2017, and 1221
                // leads to 2019.
                case 1220:
                    Log.d("Google Drive Activity", "External storage2");
                    // A cancelled request can deliver an empty array. Indexing it then throws, and
                    // the outer catch swallows it with no message.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        myIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(myIntent, 2017);

                    } else {

                        showToastMessage("لم يسمح بصلاحية الوصول للمتصلين");
                    }
                    break;

                case 1221:
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        myIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(myIntent, 2019);

                    } else {

                        showToastMessage("لم يسمح بصلاحية الوصول للمتصلين");
                    }
                    break;
                case 2212:
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        showDialogReportType();


                    } else {

                        showToastMessage("لم يحصل على اذن الكتابة على المساحة التخزينية");
                    }
                    break;
                case 2213:
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        captureImageIsPermitted();


                    } else {

                        showToastMessage("لم يحصل على اذن استخذام الكاميرا");
                    }
                    break;
                case 12230:
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                        image_pcik_type = 2;
                        // This expects dialog_img to have been created. Otherwise the exception
                        // ends in the empty catch below.
                        dialog_img.cancel();
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);


                        Intent chooser = Intent.createChooser(intent, "حدد الصورة");
                        // Result code 546 marks an image chosen through the gallery chooser.
                        // image_pcik_type is set to 2 just above.
                        startActivityForResult(chooser, 546);


                    } else {

                        showToastMessage("لم يحصل على اذن الكتابة على المساحة التخزينية");
                    }
                    break;
                case 22122:
                    Log.d("Google Drive Activity", "External storage2");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                        captureImage();


                    } else {

                        showToastMessage("لم يحصل على اذن الكتابة على المساحة التخزينية لحفظ الصور");
                    }
                    break;

            }

        } catch (Exception ex) {

        }
    }


    public boolean readContactPermissionGranted2() {
        // From API 23, permissions are checked at run time. A false return means a request was
        // just sent, and the flow resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                // This differs from readContactPermissionGranted only in request code 1221, which
                // selects contact result 2019 instead of 2017.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1221);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");

            return true;
        }
    }


    public boolean readContactPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1220);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");

            return true;
        }
    }

    void saveOrderType(String type) {
        // getPreferences uses one file per activity class, so any fragment in the same activity
        // sees these values. The three helpers differ only in key.
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("order_type", type);
        editor.apply();

    }

    void saveOrderType_rpt(String type) {
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("order_type_rpt", type);
        editor.apply();

    }

    void saveOrderType_rpt_public(String type) {
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("order_type_rpt_p", type);
        editor.apply();

    }


}
