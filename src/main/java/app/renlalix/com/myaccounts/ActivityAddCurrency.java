/*
 * Shows the stored currencies in a list and lets the user add, rename and delete them, then
 * returns to ActivityAccountCtgry with the category number and currency id it was opened with.
 * onCreate reads those two extras, fills the list through updateListViewAdapter, and wires a
 * multi-choice action mode whose delete and edit actions work on the checked rows; the floating
 * button opens an add dialog. Each add, delete or rename ends by reloading currencyList and
 * building a new CurrencyAdapter, so both fields are always replaced together and later callbacks
 * read the current pair. The options menu adds rating, sharing and an about screen.
 */
package app.renlalix.com.myaccounts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.renlalix.com.myaccounts.Adapters.CurrencyAdapter;
import app.renlalix.com.myaccounts.DB.SQLdataHelper;
import app.renlalix.com.myaccounts.Data.CategoryItem;
import app.renlalix.com.myaccounts.Data.Constants;
import app.renlalix.com.myaccounts.Data.CurrencyItem;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddCurrency extends AppCompatActivity {
	/**
	 * Holds this activity so the anonymous listeners can build dialogs and intents without writing
	 * ActivityAddCurrency.this.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mysqlHelper = SQLdataHelper.getInstance();
		listv_catgry = findViewById(R.id.listv_catgry);


		btn_default = findViewById(R.id.btn_default);
		btn_default.setVisibility(View.GONE);
		// If the activity starts with no extras, getExtras() returns null and getInt throws, so
		// both values fall back to 1; a bundle that merely lacks a key yields 0 instead and never
		// reaches the catch.
		try {
			Bundle extras = getIntent().getExtras();
			cat_no = extras.getInt("cat_no");
			cur_id = extras.getInt("EXTRA_MESSAGE_CURRENCY_ID");
		} catch (Exception ex) {
			cat_no = 1;
			cur_id = 1;
		}
		updateListViewAdapter();

		// MULTIPLE_MODAL starts the action mode on a long press and routes every check change
		// through the listener below.
		listv_catgry.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		// idList keeps the checked row ids in the order they were checked and is cleared when the
		// mode ends; item_position is a one-element array so the listener can write the last
		// toggled position into it.
		final List<Long> idList = new ArrayList<Long>();
		final int[] item_position = new int[1];

		// set multichoice selector
		listv_catgry.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
			@Override
			public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
				// Read after the toggle, so unchecking the last checked row gives 0 here and ends
				// the mode.
				final int checkedCount = listv_catgry.getCheckedItemCount();

				item_position[0] = position;

				if (checked) {
					idList.add(id);
				} else {
					// id is a long, so it boxes to Long and remove(Object) drops this id rather than
					// remove(int) dropping an index.
					idList.remove(id);
					// check if checked items still exist after removing, finish
					// if none
					if (checkedCount == 0)
						actionMode.finish();

				}
				adapter.selectView(position, checked);

				// selected_id becomes the first id still in idList, or 0 when it is empty; for
				// example checking ids 3 then 5 gives [3, 5] and 3, and unchecking 3 leaves [5]
				// and 5.
				try {
					if(idList.size()>0)
						selected_id = idList.get(0).intValue();
					else
						selected_id = 0;
				} catch (Exception ex) {
					selected_id = 0;
				}
				actionMode.setTitle("المحدد:" + checkedCount);
				// Invalidating reruns onPrepareActionMode, so the edit item is shown or hidden as
				// the count changes.
				actionMode.invalidate();
			}

			@Override
			public boolean onActionItemClicked(final ActionMode actionMode, final MenuItem item) {
				switch (item.getItemId()) {
					case R.id.delete_menu:
						AlertDialog.Builder alert_delete_dialog = new AlertDialog.Builder(context);
						alert_delete_dialog.setTitle("تنبية");
						alert_delete_dialog.setMessage("سيتم حذف جميع العمليات تحت هذه العملة هل تريد الاستمرار؟").setCancelable(false)
								.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										// A copy is taken because the loop below changes the
										// adapter, and the loop must work from the selection as it
										// stood when the user confirmed.
										SparseBooleanArray selected = listv_catgry.getCheckedItemPositions().clone();

										// Keys of a SparseBooleanArray are sorted ascending, so
										// walking down visits higher positions first, and removing
										// one does not shift the lower positions still to come.
										for (int i = selected.size() - 1; i >= 0; i--) {
											if (selected.valueAt(i)) {
												int pos = selected.keyAt(i);
												final CurrencyItem selectedItem = (CurrencyItem) adapter.getItem(selected.keyAt(i));
												// The currency with c_id 1 is the default and is
												// never removed; it only triggers a toast, while
												// each other checked row is removed and followed by
												// a reload.
												if (selectedItem.getC_id()==1){
													showToastMessage("لا يمكن حذف العملة الإفتراضية");
												}else{
													adapter.remove(selectedItem);
													idList.clear();
													showToastMessage("لقد تم الحذف بنجاح");
													updateListViewAdapter();
												}
											}
										}


										// Ending the mode runs onDestroyActionMode, which shows
										// the toolbar again and clears the selection.
										actionMode.finish();
									}

								}).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alert_delete_alert = alert_delete_dialog.create();
						alert_delete_alert.show();
						break;
					case R.id.edit_menu:
						// Reads the name and c_id of the entry at index selected_id in
						// currencyList and opens the rename dialog; returning false after
						// finishing the mode skips the final return.
						final String old_currency_name = currencyList.get(selected_id).getC_name();
						final int item_id = currencyList.get(selected_id).getC_id();
						showDialogEditCurrency(old_currency_name, item_id);
						actionMode.finish();
						return false;
				}
				return true;
			}

			@Override
			public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
				// Inflate a menu resource providing context menu items
				actionMode.setTitle("حدد");
				MenuInflater inflater = actionMode.getMenuInflater();
				inflater.inflate(R.menu.menu_category_currency, menu);
				// The toolbar is hidden while the action mode shows its own bar, and
				// onDestroyActionMode shows it again.
				getSupportActionBar().hide();
				return true;
			}

			@Override
			public void onDestroyActionMode(ActionMode actionMode) {
				getSupportActionBar().show();
				// remove selection
				idList.clear();
				adapter.removeSelection();
			}

			@Override
			public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
				// Edit is offered only while at most one row is checked, since the rename dialog
				// handles a single currency.
				if (idList.size() > 1) {
					MenuItem editItem = menu.findItem(R.id.edit_menu);
					editItem.setVisible(false);
				} else {
					MenuItem editItem = menu.findItem(R.id.edit_menu);
					editItem.setVisible(true);
				}

				return true;
			}
		});

		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// No more than two currencies may be stored; once the count reaches 2 the add
				// dialog is not opened at all.
				if (mysqlHelper.getCurrencyCount() >= 2) {
					showToastMessage("العدد المسموح به من العملات هو عملتين فقط");
				} else {
					LayoutInflater inflater = LayoutInflater.from(context);
					View subView = inflater.inflate(R.layout.custom_dilaog_currency, null);
					AlertDialog.Builder alert_dialog = new AlertDialog.Builder(context);
					alert_dialog.setTitle("");
					alert_dialog.setMessage(R.string.curr_name);
					alert_dialog.setView(subView);
					final EditText name_currency = subView.findViewById(R.id.edit1);
					alert_dialog.setCancelable(false).setPositiveButton("موافق", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String currency = name_currency.getText().toString().trim();
							// Input is trimmed, then empty text and any apostrophe are rejected
							// with a toast before the database is touched; a name that
							// isCurrencyExists already finds is refused, otherwise it is added and
							// the list reloaded.
							if (currency.length() == 0) {
								showToastMessage("لا يمكن إضافة قيمة فارغة");
								return;
							} else if (currency.contains("'")) {
								showToastMessage("يرجى إدخال بيانات صحيحة");
								return;
							} else {
								currency = currency.trim();
								if (!mysqlHelper.isCurrencyExists(currency.trim())) {
									if (currency.length() >= 1) {
										mysqlHelper.addCurrency(currency.trim());
										showToastMessage("تمت الإضافة بنجاح");
										updateListViewAdapter();
									} else {
										showToastMessage("صيغة القيمة المدخلة غير صحيحة");
									}
								} else {
									showToastMessage("اسم العملة موجود مسبقاً");
								}
							}
						}
					}).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = alert_dialog.create();
					alert.show();
				}

			}
		});
	}

	/**
	 * Tells whether the caret has been moved to the end since the field last changed focus: the
	 * touch listener sets it and the focus listener clears it, so only the first touch after a
	 * focus change moves the caret.
	 */
	boolean textFocus_acnt_name = false;

	/**
	 * Opens the rename dialog for currency c_id, prefilled with its current name and with
	 * the caret placed after it.
	 */
	private void showDialogEditCurrency(final String old_currency_name, final int c_id) {

		ArrayList<CategoryItem> category_list = mysqlHelper.getCategoryListForCategory();
		int catrgory_size = category_list.size();
		String items[] = new String[catrgory_size];
		if (category_list.size() > 0) {
			for (CategoryItem item : category_list) {
				int index = 0;
				items[index] = item.getCatName();
			}
		}

		ArrayAdapter<String> adapter;
		if (catrgory_size >= 1) {

			adapter = new ArrayAdapter<String>(context, R.layout.auto_complt_item, items);

		}
		dialog = new Dialog(context);
		// The themed dialog is kept in a field so the nested confirmation listener can close it
		// after a successful rename.
		dialog = new Dialog(context, R.style.DialogTheme);
		dialog.setContentView(R.layout.item_edit_category);
		dialog.setCancelable(false);
		final AutoCompleteTextView txtv_accnt_name = dialog.findViewById(R.id.txtv_accnt_name);
		txtv_accnt_name.setText(old_currency_name);
		txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
		txtv_accnt_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// The event is passed to the view by hand and true is returned, so the view
				// handles the touch once and then the caret is put at the end once.
				txtv_accnt_name.onTouchEvent(motionEvent);
				if (!textFocus_acnt_name) {
					txtv_accnt_name.setSelection(txtv_accnt_name.getText().length());
					textFocus_acnt_name = true;
				}
				return true;
			}
		});
		txtv_accnt_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				textFocus_acnt_name = false;
			}
		});

		final EditText txtv_amount = dialog.findViewById(R.id.txtv_amount);
		Button btn_save = dialog.findViewById(R.id.button_save);
		Button btn_return = dialog.findViewById(R.id.button_cancel);
		ImageButton btn_ed_back = dialog.findViewById(R.id.img_btn_back);


		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty name or one with an apostrophe shows an error on the field; a name
				// equal to the old one after trimming does nothing and leaves the dialog open, and
				// a changed name asks for confirmation first.
				String currency = txtv_accnt_name.getText().toString().trim();

				if (currency.length() < 1) {
					txtv_accnt_name.setError("لا يمكن ترك الحقل فارغاً");
				} else if (currency.contains("'")) {
					txtv_accnt_name.setError("يرجى إدخال بيانات صحيحة");
				} else {
					if (!currency.trim().equals(old_currency_name.trim())) {
						final AlertDialog.Builder alert_update_dialog = new AlertDialog.Builder(context);
						alert_update_dialog.setTitle("تنبية");
						alert_update_dialog.setMessage("هل ترغب بتعديل إسم العملة؟").setCancelable(false)
								.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										// A name that isCurrencyExists finds for this c_id shows a
										// toast and keeps the edit dialog open; only when
										// updateCurrencyName returns true is the list reloaded and
										// the edit dialog closed.
										if (mysqlHelper.isCurrencyExists(c_id, currency)) {
											showToastMessage("اسم العملة موجود مسبقاً");
										} else if (mysqlHelper.updateCurrencyName(c_id, currency)) {
											showToastMessage("تم التعديل بنجاح");
											updateListViewAdapter();
											// Qualified because the listener parameter named
											// dialog hides the field and refers to the
											// confirmation dialog.
											ActivityAddCurrency.this.dialog.cancel();
										}

									}

								}).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

						AlertDialog alert_update_alert = alert_update_dialog.create();
						alert_update_alert.show();

					}
				}
			}
		});

		btn_ed_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	private void showToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reloads currencyList from the database and replaces the adapter. Every add, delete or rename ends
	 * here so the list shows what is stored.
	 */
	private void updateListViewAdapter() {
		currencyList = mysqlHelper.getCurrencyList();
		adapter = new CurrencyAdapter(this, currencyList);
		listv_catgry.setAdapter(adapter);
	}

	/**
	 * After the default back handling finishes this screen, the category screen is started with
	 * the same two values, the category number under the key "cat_no_cat", as the home button
	 * sends.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(context, ActivityAccountCtgry.class);
		intent.putExtra("cat_no_cat", cat_no);
		intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
		startActivity(intent);
		finish();
	}

	ListView listv_catgry;
	CurrencyAdapter adapter;
	ArrayList<CurrencyItem> currencyList;

	// SQL lite db helper for main class

	SQLdataHelper mysqlHelper;

	/**
	 * Both come from the launching intent and are only passed back when leaving this screen.
	 */
	int cat_no, cur_id;
	Dialog dialog;
	/**
	 * First checked id, set in onItemCheckedStateChanged and 0 when nothing is checked.
	 */
	int selected_id;
	Button btn_default;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow does the same as back: it opens ActivityAccountCtgry with cat_no and
			// cur_id, then finishes.
			case android.R.id.home:
				Intent intent = new Intent(context, ActivityAccountCtgry.class);
				intent.putExtra("cat_no_cat", cat_no);
				intent.putExtra("EXTRA_MESSAGE_CURRENCY_ID", cur_id);
				startActivity(intent);
				finish();
				return true;
			case R.id.rate_app:
				rateMyApp();
				return true;
			case R.id.share_app:
				shareApp();
				return true;
			case R.id.about_app:
				startActivity(new Intent(context, AboutActivity.class));

				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false instead of letting ActivityNotFoundException escape when no app handles the
	 * intent, so the caller can try another.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens this app's store page with ACTION_VIEW; if nothing handles it, one more attempt is
	 * made with the same data and its result is ignored.
	 */
	private void rateMyApp() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts"));
		if (!MyStartActivity(intent)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts"));
			MyStartActivity(intent);
		}
	}

	/**
	 * Shares Constants.APP_SHARE_TITLE followed by the store link as plain text, through a chooser
	 * titled with R.string.send_to.
	 */
	private void shareApp() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, Constants.APP_SHARE_TITLE + ":https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts");
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
	}

}
