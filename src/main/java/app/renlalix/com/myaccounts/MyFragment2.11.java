package app.renlalix.com.myaccounts;
import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.renlalix.com.myaccounts.Adapters.MainAccountAdapter;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.AccountItem;
import app.renlalix.com.myaccounts.Data.Balance;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Observer;

/**
 * Fragment that shows the accounts of one category with their balances and totals,
 * offers searching them, checks permissions, formats dates and handles the results
 * of camera, contact and gallery requests.
 */
public class MyFragment2 extends Fragment implements Observer {
    public ListView listv_main_account;
    ArrayList<AccountItem> accountItems;
    MainAccountAdapter accountAdapter;
    String catName2;
    private boolean img_captured=false;
    int currency_id;
    String currency_name;
    SearchView searchView;
    int catNo;
    SQLdataHelper mysqlHelper;
    Balance balance;
    MyFragment2 instance;
    LinearLayout lnr_acc_counts;
    LinearLayout lnr_curr;
    TextView txtv_balnc;
    static Context mContext;
    TextView txtv_credit, txtv_debit, txtv_2;
    EditText txtv_amount;
    private Uri uriContact;
    Uri uri_img_gallary;
    String searchText = "";
    ArrayList<AccountItem> totalAccountItems;

    /**
     * The values are written into the new fragment's arguments, which the list code reads later.
     * They are also copied into this instance's fields.
     */
    public MyFragment2 newInstance(String AccountName,int cat, int currency_id, String currency_name) {
        instance = new MyFragment2();
        Bundle args = new Bundle(1);
        args.putString("EXTRA_MESSAGE", AccountName);
        args.putInt("EXTRA_MESSAGE_CAT_NO", cat);
        args.putInt("EXTRA_MESSAGE_CURRENCY_ID", currency_id);
        args.putString("EXTRA_MESSAGE_CURRENCY_NAME", currency_name);
        catNo = cat;
        catName2 = AccountName;
        this.currency_id = currency_id;
        this.currency_name = currency_name;
        instance.setArguments(args);
        return instance;
    }



    private void updateListViewAdapter_pen() {
        // Without the currency setting, all currencies are listed and totalled together. With it,
        // only the currency from the arguments is used, and its name is appended to the balance.
        if (!SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
            accountItems = mysqlHelper.getAccountsList_Category3_noCurrency(catNo, Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            accountAdapter = new MainAccountAdapter(getActivity(),accountItems,
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),
                    getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            listv_main_account.setAdapter(accountAdapter);
            balance = mysqlHelper.getSummaryBalance2(catNo);
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            // Debit is shown with its sign flipped, so a debit of -250 reads as 250 under the
            // second label. A zero debit skips the flip because 0.0 * -1 gives -0.0, which could
            // be formatted with a minus sign.
            if (balance.getDebit() != 0d) txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1d));
            else txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            // Credit and debit carry opposite signs, so their sum is the net balance. For example,
            // credit 300 plus debit -500 gives -200, which is shown as 200 under the second
            // balance label.
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0d) txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total));
            else if (total < 0d) txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1d));
            else txtv_balnc.setText("الرصيد: " + getFormatedNumber(total));
        } else {
            // This branch reads the currency id from the arguments, so the keys here must match
            // the ones written in newInstance.
            accountItems = mysqlHelper.getAccountsList_Category3(catNo, getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"), Constants.ORDER_TYPE.valueOf(getOrderType()));
            totalAccountItems = mysqlHelper.getAccountsList_Category();
            accountAdapter = new MainAccountAdapter(getActivity(),accountItems,
                    getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),
                    getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            listv_main_account.setAdapter(accountAdapter);
            // This branch takes the category from the arguments, while the other branch uses the
            // catNo field.
            balance = mysqlHelper.getSummaryBalance_withCurrency(getArguments().getInt("EXTRA_MESSAGE_CAT_NO"), getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"));
            txtv_credit.setText("عليه: " + getFormatedNumber(balance.getCredit()));
            if (balance.getDebit() != 0d) txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit() * -1d));
            else txtv_debit.setText("لـه: " + getFormatedNumber(balance.getDebit()));
            double total = balance.getCredit() + balance.getDebit();
            if (total > 0d) txtv_balnc.setText("الرصيد عليه : " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            else if (total < 0d)
                txtv_balnc.setText("الرصيد لـه : " + getFormatedNumber(total * -1d) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
            else txtv_balnc.setText("الرصيد: " + getFormatedNumber(total) + " " + getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
        }

        // The count covers the whole loaded list. Searching replaces it with the filtered count.
        txtv_2.setText(getAccountCoounts(accountItems.size()));
    }

    public boolean checkOther(EditText editText, boolean required) {
        // Only a required field fails, and text made of whitespace alone counts as empty.
        if (required && (editText.getText().toString().trim().length() == 0)) {
            editText.setError(editText.getText().toString() + (" الصيغة غير صحيحة"));
            return false;
        } else {
            return true;
        }
    }

    public String getFirstDay(Date dateSelect) {

        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        // The first day of the selected date's month, in the same year.
        c.set(Calendar.DAY_OF_MONTH, 1);

        Date d = c.getTime();
        // The English locale keeps the digits and the yyyy-MM-dd layout fixed whatever the device
        // language. The time of day from the input date is kept but not printed.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }


    public String getFirstDayInYear(Date dateSelect) {

        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        c.set(Calendar.DAY_OF_YEAR, 1);

        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }

    public String getLastDay(Date dateSelect) {
        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        // getActualMaximum follows the selected month, so February gives 29 in a leap year and 28
        // otherwise.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }

    public String getLastDayInYear(Date dateSelect) {
        Calendar c = Calendar.getInstance();
        c.setTime(dateSelect);
        // The last day of the year is 365 or 366, depending on the year.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.ENGLISH);
        return df.format(d);
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }


    public Uri getOutputMediaFileUri2(int type) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(getOutputMediaFile(type));
        } else {
            return FileProvider.getUriForFile(this.getContext(), this.getContext().getPackageName(), getOutputMediaFile(type));
        }
    }


    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isCameraPermissionGranted() {

        // Runtime permissions exist only from API 23. Every listed permission must already be
        // granted for this to return true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {

                Log.v("Google Drive Activity", "Permission is revoked2");
                // The request is asynchronous and this method returns false at once. The user's
                // answer arrives later in onRequestPermissionsResult under request code 2213.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2213);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }


    }



    public boolean isNumber_old(EditText editText) {
        // Thousands separators are stripped first, so "1,250" parses as 1250.
        String val = editText.getText().toString().replace(",","");

        if (val.length() < 0) {
            editText.setError("الصيغة غير صحيحة");
            return false;
        }
        try {
            // An empty field throws NumberFormatException here and ends in the catch, which sets
            // the error. Zero is accepted; only negative values are rejected.
            Double value = Double.valueOf(val);
            if (value < 0) {
                editText.setError("الصيغة غير صحيحة");
                return false;
            } else {
                editText.setError(null);
                return true;
            }
        } catch (Exception e) {
            editText.setError(editText.getText().toString() + (" الصيغة غير صحيحة"));
            return false;
        }
    }

    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;

            } else {


                Log.v("Google Drive Activity", "Permission is revoked2");
                // Request code 2212 is also used by isWriteStoragePermissionGranted, so a result
                // handler cannot tell these two requests apart by code.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2212);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }

    public boolean isReadStoragePermissionGrantedForGallary() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;

            } else {


                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12230);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }


    protected boolean isUsersignInDrive() { //to check if the user is signed in in drive or not
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
        if (signInAccount != null)
            Log.e("Google Drive Activity", "Signed in as read user data" + signInAccount.getEmail());
        // This is true whenever a Google account is cached from an earlier sign-in.
        return !(GoogleSignIn.getLastSignedInAccount(getContext()) == null);
    }


    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {
                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2212);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }



    public boolean isWriteStoragePermissionGranted_camera() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Google Drive Activity", "Permission is granted2");
                return true;
            } else {


                Log.v("Google Drive Activity", "Permission is revoked2");
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 22122);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Google Drive Activity", "Permission is granted2");
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2017
                && resultCode == Activity.RESULT_OK) {
            Log.d("Google Drive Activity", "Response: " + data.toString());
            // This branch calls data.toString() before reading data, so it expects a non-null
            // Intent on RESULT_OK.
            uriContact = data.getData();
            retrieveContactNumber();

        } else if (requestCode == 2019
                && resultCode == Activity.RESULT_OK) {
            Log.d("Google Drive Activity", "Response: " + data.toString());
            uriContact = data.getData();
            getContactInfo();
        } else if (requestCode == 1010) {
            // On cancel the flag is cleared and no preview runs.
            if (resultCode != Activity.RESULT_OK) {
                img_captured = false;
                return;
            }
            try {
                // If an image was already captured it is deleted before the new one is marked, so
                // only the latest capture is kept.
                if (img_captured) deleteImage();
                img_captured = true;
            } catch (Exception ex) {
                Log.e("700990", ex.getMessage());
                showToastMessage("فشل في التقاط الصورة حاول مجدداً");
            }
            previewMedia2();


        } else if (requestCode == 546) {
            // A gallery result can come back without data or without a URI. Any of these cases is
            // treated like a cancel, and nothing is previewed.
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                img_captured = false;
                return;
            }
            if (img_captured) deleteImage();
            img_captured = true;
            uri_img_gallary = data.getData();
            previewMedia_img_gallary();

        } else if (requestCode == 3231
                && resultCode == Activity.RESULT_OK) {
            try {

                // Any exception while filling the amount field is swallowed, and the field is left
                // as it was.
                String result = data.getStringExtra("result");
                txtv_amount.setText(result);

            } catch (Exception ignored) {

            }

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept in a static field and is replaced on every attach.
        mContext = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the search item does not
        // appear.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint("بحث");

        MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps the SearchView's default close behaviour.
                searchText = "";

                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText = "";
            }
        });

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // When the action is expanded

                searchText = "";

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // When the action is collapsed
                searchText = "";
                // Collapsing the search resets the filter and reloads the full list.
                updateListViewAdapter();

                return true; /* false if you don't want to collaps */

            }

        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    searchText = newText;
                    ArrayList<AccountItem> accountsList = new ArrayList<AccountItem>();
                    AccountItem accountItem;
                    // Only the list already loaded for this category is filtered, not the
                    // database. The match is a case-insensitive substring of the account name.
                    for (int i = 0; i < accountItems.size(); i++) {
                        accountItem = accountItems.get(i);

                        if ((accountItem.getAccount_name().toLowerCase().contains(newText.toLowerCase()))
                                ) {
                            accountsList.add(accountItem);
                        }
                    }

                    txtv_2.setText(getAccountCoounts(accountsList.size()));

                    // Totals and the header rows are updated only when something matches. With
                    // zero matches their visibility stays as it was.
                    if (accountsList.size() > 0) {

                        upDateTotalBalance(newText);
                        if (SharedPrefrenceManager.getMainActivityHader(getActivity().getApplicationContext())) {
                            if (SharedPrefrenceManager.getCurrencySetting(getActivity().getApplicationContext())) {
                                lnr_curr.setVisibility(View.VISIBLE);
                            } else lnr_curr.setVisibility(View.GONE);
                            lnr_acc_counts.setVisibility(View.VISIBLE);
                        } else {
                            lnr_curr.setVisibility(View.GONE);
                            lnr_acc_counts.setVisibility(View.GONE);
                        }

                    }

                    accountAdapter = new MainAccountAdapter(getActivity(), accountsList, newText,
                            getArguments().getInt("EXTRA_MESSAGE_CURRENCY_ID"),
                            getArguments().getString("EXTRA_MESSAGE_CURRENCY_NAME"));
                    listv_main_account.setAdapter(accountAdapter);
                    if (accountsList.size() == 0) {
                    }
                } else {
                    // Clearing the query reloads the full, unfiltered list.
                    searchText = "";
                    updateListViewAdapter();
                }


                // Returning false lets the SearchView perform its default action.
                return false;
            }


            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView submit the query through the searchable info
                // set above.
                return false;
            }
        });


    }
}
