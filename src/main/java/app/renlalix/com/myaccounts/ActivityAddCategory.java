/*
 * Shows the category list from SQLdataHelper in a multi-select ListView and lets the user add,
 * rename and delete categories. A floating button opens an add dialog, and a long press starts a
 * contextual action mode whose edit and delete actions act on the checked rows.
 * updateListViewAdapter re-queries the helper after each change and replaces both catList and
 * adapter, and the click handlers index both by list position. Tapping a row, pressing back or
 * pressing the up button opens ActivityAccountCtgry with a category number and a currency id, then
 * finishes this activity.
 */
package app.renlalix.com.myaccounts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts.Adapters.CategoryAdapter;
import app.renlalix.com.myaccounts.Application.SessionInfo;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.CategoryItem;
import app.renlalix.com.myaccounts.Data.Constants;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * catList and adapter are reassigned together by updateListViewAdapter. Handlers that read a
 * position from the ListView look it up in catList, so the two must stay in step.
 */
public class ActivityAddCategory extends AppCompatActivity {
    Context context = this;
    /**
     * Reset to false on every focus change of the rename field and set to true after the first
     * touch moves the caret to the end, so only the first touch after a focus change forces the
     * caret to the end.
     */
    boolean textFocus_acnt_name = false;
    /**
     * Shared by the rename dialog and the instructions dialog. The rename confirmation closes it
     * through ActivityAddCategory.this.dialog, and showDialogInstructions dismisses whatever it
     * holds before replacing it.
     */
    Dialog dialog;
    ArrayList<CategoryItem> catList;
    ListView listv_catgry;
    CategoryAdapter adapter;
    SQLdataHelper mysqlHelper;
    Button btn_default;
    /**
     * Read from the launch extras, or set to 1 when reading them throws. They are sent back to
     * ActivityAccountCtgry by the back and up handlers.
     */
    int cat_no ,cur_id;
    /**
     * Set by the multi-choice listener to the first checked row id, or 0 when none is checked. The
     * edit action uses it as an index into catList.
     */
    int selected_id;
    /**
     * Converts ActivityNotFoundException into a false result so callers can try an alternative
     * intent instead of crashing.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private boolean getDisplayInstuction() {
        // getPreferences opens this activity's own preferences file. The "dis_inst" flag defaults
        // to true, so instructions show until setDisplayInstuction(false) stores the opt-out.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        return preferences.getBoolean("dis_inst", true);
    }
    /**
     * Tries an ACTION_VIEW intent for the store listing. If nothing handles it, a second VIEW
     * intent with the same address is tried, and a failure there is swallowed by MyStartActivity.
     */
    private void rateMyApp() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts"));
        boolean marketFound = MyStartActivity(rateIntent);
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts"));
            MyStartActivity(webIntent);
        }
    }

    /**
     * Sends plain text made of Constants.APP_SHARE_TITLE and the listing address through a chooser
     * titled with R.string.send_to.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                Constants.APP_SHARE_TITLE+":https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }
    /**
     * Opens the rename dialog for category category_no, prefilled with its current name. The dialog
     * is not cancelable, so only the cancel and back buttons close it.
     */
    private void showDialogEditCategory(final String old_category_name, final int category_no) {
        ArrayList<CategoryItem> ctgar_list = mysqlHelper.getCategoryListForCategory();
        int num_of_items = ctgar_list.size();
        final String[] names = new String[num_of_items];
        if (ctgar_list.size() > 0) {
            int i = 0;
            for (CategoryItem item : ctgar_list) {
                names[i] = item.getCatName();
            }
        }
        if (num_of_items >= 1) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.auto_complt_item, names);
        }
        dialog = new Dialog(context);
        dialog = new Dialog(context, R.style.DialogTheme);
        // Every findViewById below looks in the item_edit_category layout, so renaming a view id
        // there requires the same change here.
        dialog.setContentView(R.layout.item_edit_category);
        dialog.setCancelable(false);
        final AutoCompleteTextView txtv_accnt_name =
                dialog.findViewById(R.id.txtv_accnt_name);
        // The field starts with the current name and the caret after its last character, ready for
        // appending.
        txtv_accnt_name.setText(old_category_name);
        txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
        // The touch event is forwarded to the field itself so normal editing keeps working. The
        // handler returns true so the event is not delivered a second time, and on the first touch
        // since a focus change it moves the caret to the end.
        txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtv_accnt_name.onTouchEvent(event);
                if (!textFocus_acnt_name) {
                    txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
                    textFocus_acnt_name = true;
                }
                return true;
            }
        });
        // Clearing the flag on both gaining and losing focus arms the caret jump for the next
        // touch.
        txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textFocus_acnt_name = false;
            }
        });
        EditText txtv_amount = dialog.findViewById(R.id.txtv_amount);
        Button button_save = dialog.findViewById(R.id.button_save);
        Button button_cancel = dialog.findViewById(R.id.button_cancel);
        ImageButton img_btn_back = dialog.findViewById(R.id.img_btn_back);
        // Cancel and the back image button both close the rename dialog without saving.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Checks run in this order: empty, contains a single quote, equals the default category
        // name. Each failure sets an error on the field and keeps the dialog open. Confirmation is
        // asked only when the trimmed name differs from the trimmed old name, so an old name
        // "Food" retyped as " Food " closes nothing and changes nothing.
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name of only spaces counts as empty.
                String name = txtv_accnt_name.getText().toString().trim();
                if (name.length() < 1) {
                    txtv_accnt_name.setError("لا يمكن ترك الحقل فارغاً");
                }
                else if (name.contains("'")) {
                    txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
                } else if (name.equals(getString(R.string.deflt_actvty_name))) {
                    txtv_accnt_name.setError("لا يمكن إختيار التصنيف العام");
                } else{
                    if (!name.trim().equals(old_category_name.trim())) {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setTitle("تنبية");
                        alertbox.setMessage("هل ترغب بتعديل إسم التصنيف؟")
                                .setCancelable(false)
                                .setPositiveButton("نعم",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The existence check receives category_no as well
                                                // as the new name. On a clash a toast is shown and
                                                // the rename dialog stays open for another try.
                                                if (!mysqlHelper.isCategoryExists(category_no, name)){
                                                    boolean is_updated = mysqlHelper.updateCategoryName(category_no, name);
                                                    if (is_updated) {
                                                        showToastMessage("تم التعديل بنجاح");
                                                        updateListViewAdapter();
                                                        // The parameter named dialog in this callback is the
                                                        // confirmation box, so the outer rename dialog has
                                                        // to be reached through the activity field.
                                                        ActivityAddCategory.this.dialog.cancel();
                                                    }
                                                } else {
                                                    showToastMessage("اسم التصنيف موجود مسبقاً");
                                                }
                                            }
                                        }).setNegativeButton("إلغاء",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Only the confirmation closes; the rename dialog stays
                                        // open with the typed text.
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = alertbox.create();
                        alert.show();
                    }
                }
            }
        });
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
    private void showDialogInstructions() {
        // Closing the previous dialog first keeps only one dialog held by the shared field on
        // screen.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        dialog = new Dialog(this.context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_instruction);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ImageButton imgbtn_back = dialog.findViewById(R.id.img_btn_back);
        final CheckBox ckb_dont_display = dialog.findViewById(R.id.ckb_dont_display);
        // On the back key, a checked box stores the opt-out before the dialog is cancelled.
        // Returning false lets the dialog's default key handling run as well.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ckb_dont_display.isChecked())
                        setDisplayInstuction(false);
                    ActivityAddCategory.this.dialog.cancel();
                }
                return false;
            }
        });
        // The back image button follows the same path as the hardware back key: it saves the
        // opt-out if checked, then cancels.
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckb_dont_display.isChecked())
                    setDisplayInstuction(false);
                dialog.cancel();
            }
        });
        dialog.show();
    }
    private void showToastMessage(final String message) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
    }
    /**
     * A fresh query and a new adapter are used instead of notifying the old adapter, so any row
     * highlight kept by the old adapter is dropped with it.
     */
    private void updateListViewAdapter() {
        catList = mysqlHelper.getCategoryListForCategory();
        adapter = new CategoryAdapter(this, catList);
        listv_catgry.setAdapter(adapter);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(context, ActivityAccountCtgry.class);
        intent.putExtra("cat_no_cat", cat_no);
        intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called with the toolbar, so getSupportActionBar returns it
        // here and in the action-mode callbacks.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mysqlHelper = SQLdataHelper.getInstance();
        listv_catgry = findViewById(R.id.listv_catgry);
        btn_default = findViewById(R.id.btn_default);
        btn_default.setVisibility(View.GONE);
        Intent intent = getIntent();
        // With no extras, getExtras returns null and the call throws, so both values fall back to
        // 1. With extras lacking a key, getInt returns 0 without throwing, so a bundle holding
        // only the currency id yields cat_no 0.
        try {
            Bundle extras = intent.getExtras();
            cat_no = extras.getInt("cat_no");
            cur_id = extras.getInt("EXTRA_MESSAGE_CURRENCY_ID");
        } catch (Exception e) {
            cat_no = 1;
            cur_id = 1;
        }
        // The list must be loaded before the listeners below run, because they index catList.
        updateListViewAdapter();
        // In this mode a long press starts the action mode handled by the multi-choice listener,
        // while a short tap goes to the item click listener.
        listv_catgry.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        // A tap opens the tapped category with that category's own currency id, not the ones this
        // activity was started with, and finishes this activity.
        listv_catgry.setOnItemClickListener(new
            AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ActivityAccountCtgry.class);
                intent.putExtra("cat_no_cat", catList.get(position).getCatNo());
                intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", catList.get(position).getCurrency_id());
                startActivity(intent);
                finish();
            }
        });
        // Final holders shared by the listener callbacks. idList keeps the checked row ids in the
        // order they were checked.
        final List<Long> idList =new ArrayList<>();
        final int[] item_position = new int[1];
        listv_catgry.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.setTitle("حدد");
                mode.getMenuInflater().inflate(R.menu.menu_category_currency, menu);
                getSupportActionBar().hide();
                return true;
            }
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // Read inside the callback, this count already reflects the change, so unchecking
                // the last row gives 0.
                int checkCount = listv_catgry.getCheckedItemCount();
                item_position[0] = position;
                if (checked) {
                    idList.add(id);
                } else {
                    // id is a primitive long, so it is boxed to Long and remove(Object) deletes
                    // the matching value. Changing its type to int would call remove by index
                    // instead.
                    idList.remove(id);
                    // check if all items are unchecked (no remaining checkboxes) then finish mode (remove the CAB)
                    if (checkCount == 0) mode.finish();
                }
                // Keeps the adapter's row highlight in step with the checked state.
                adapter.selectView(position, checked);
                try {
                    // The edit action uses the first checked id. For example, checking ids 3 then
                    // 5 gives 3, and unchecking 3 then gives 5.
                    if (idList.size() > 0) {
                        selected_id = idList.get(0).intValue();
                    } else
                        selected_id = 0;
                } catch (Exception e) {
                    selected_id = 0;
                }
                mode.setTitle("المحدد:" + checkCount);
                // Invalidating makes onPrepareActionMode run again, so the edit item's visibility
                // follows the new selection count.
                mode.invalidate();
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Rename works on a single category, so with two or more checked the edit item is
                // hidden.
                if (idList.size() > 1) {// many categories selected
                    MenuItem item = menu.findItem(R.id.edit_menu);
                    item.setVisible(false);
                } else {
                    MenuItem item = menu.findItem(R.id.edit_menu);
                    item.setVisible(true);
                }
                return true;
            }
            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit_menu: {
                        // The default category opens no dialog, only a toast. In both branches the
                        // action mode is finished afterwards.
                        if (catList.get(selected_id).getCatNo() == 1) {// 1 is default category No.
                            showToastMessage("لا يمكن تعديل التصنيف العام");
                        } else {
                            showDialogEditCategory(catList.get(selected_id).getCatName(), catList.get(selected_id).getCatNo());
                        }
                        // Action picked, so close the CAB
                        mode.finish();
                        return false;
                    }
                    case R.id.delete_menu:
                    {
                        // The confirmation cannot be dismissed by tapping outside, so the user has
                        // to choose one of the two buttons.
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setTitle("تنبية");
                        alertbox.setMessage("سيتم حذف جميع الحسابات تحت هذا التصنيف هل تريد الاستمرار").setCancelable(false)
                                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The checked positions are cloned so that later changes
                                        // to the list's checked state do not alter the copy being
                                        // iterated. Going from the highest position down means
                                        // removing a row never shifts the positions still to be
                                        // visited.
                                        SparseBooleanArray selected = listv_catgry.getCheckedItemPositions().clone();
                                        for (int i = selected.size() - 1; i >= 0; i--) {
                                            if (selected.valueAt(i)) {
                                                selected.keyAt(i);
                                                CategoryItem selectedItem = (CategoryItem) adapter.getItem(selected.keyAt(i));
                                                // The default category is skipped with a toast while
                                                // the other checked rows are still processed.
                                                if (selectedItem.getCatNo() == 1) {// 1 is the default category
                                                    showToastMessage("لا يمكن حذف التصنيف العام");
                                                } else {
                                                    adapter.remove(selectedItem);
                                                    idList.clear();
                                                    showToastMessage("لقد تم الحذف بنجاح");
                                                    updateListViewAdapter();
                                                }
                                            }
                                        }
                                        // Action picked, so close the CAB
                                        mode.finish();
                                    }
                                }).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = alertbox.create();
                        alert.show();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
            // Undoes the setup from onCreateActionMode: shows the toolbar again, forgets the
            // checked ids and clears the adapter's highlights.
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                getSupportActionBar().show();
                idList.clear();
                adapter.removeSelection();// remove selection
            }
        });
        // The floating button opens a non-cancelable dialog that reads a new category name from
        // custom_dialog's edit1 field.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                View promptView = layoutInflaterAndroid.inflate(R.layout.custom_dialog, null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("");
                alertDialog.setMessage(R.string.cat_name);
                alertDialog.setView(promptView);
                final EditText editText = promptView.findViewById(R.id.edit1);
                alertDialog.setCancelable(false)
                        .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Checks run in this order: empty, contains a single quote, equals
                                // the default name, already exists. For example, " Home " is
                                // trimmed to "Home" and added only if the helper reports no
                                // existing category by that name.
                                String category = editText.getText().toString().trim();
                                if (category.length() == 0) {// check empty editText
                                    showToastMessage("لا يمكن إضافة قيمة فارغة");
                                } else if (category.contains("'")) {
                                    showToastMessage("يرجى إدخال بيانات صحيحة");
                                } else {
                                    category = category.trim();
                                    // Choosing the default name cancels the dialog and returns
                                    // before the database is queried.
                                    if (category.equals(getString(R.string.deflt_actvty_name))) {//default account to all accounts
                                        showToastMessage("لا يمكن إنشاء تصنيف بنفس مسمى التصنيف العام");
                                        dialog.cancel();
                                        return;
                                    }
                                    // This is the one-argument existence check, unlike the rename
                                    // path, which also passes a category number.
                                    boolean is_exist = mysqlHelper.isCategoryExists(category.trim());
                                    if (!is_exist) {
                                        if (category.length() >= 1) {
                                            mysqlHelper.addCategory(category.trim());
                                            showToastMessage("تمت الإضافة بنجاح");
                                            updateListViewAdapter();
                                            // Only the first successful add in a session considers
                                            // the instructions dialog, which appears if the stored
                                            // flag allows it. The session flag is set either way,
                                            // so later adds in the same session skip this check.
                                            if (!SessionInfo.isApp_started()) {
                                                if (getDisplayInstuction())
                                                    showDialogInstructions();
                                                SessionInfo.setApp_started(true);
                                            }
                                        } else
                                            showToastMessage("صيغة القيمة المدخلة غير صحيحة");
                                    } else {
                                        showToastMessage("اسم التصنيف أو العملة موجود مسبقاً");
                                    }
                                }
                            }
                        })
                        .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button opens ActivityAccountCtgry with the same extras as onBackPressed but
            // skips the default back handling.
            case android.R.id.home: {
                Intent intent = new Intent(context, ActivityAccountCtgry.class);
                intent.putExtra("cat_no_cat", cat_no);
                intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
                startActivity(intent);
                finish();
                finish();
            }
            return true;
            // About opens AboutActivity on top of this activity without finishing it.
            case R.id.about_app:{
                    startActivity(new Intent(context, AboutActivity.class));
            }
                return true;
            // Rate and share start external activities and leave this activity running.
            case R.id.rate_app: {
                rateMyApp();
                return true;
            }
            case R.id.share_app: {
                shareApp();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }

    }

    /**
     * Writes to this activity's private preferences file, the one getDisplayInstuction reads.
     * apply saves in the background and does not report failure.
     */
    void setDisplayInstuction(boolean dis_inst) {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("dis_inst", dis_inst);
        editor.apply();
    }
}
