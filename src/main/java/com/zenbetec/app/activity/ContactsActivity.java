/*
 * Sends the address book to the server and lists the users it matches, each with a follow button.
 * onRefresh reads the contacts, posts them with the current user id and, on reply, stores it in
 * contacts and feeds its rows to the adapter. A row tap follows at once or, for a followed row,
 * confirms and unfollows through follow, which flips the row's flag on success and redraws the
 * list. fsIds links the two directions: follows made here record the server's follow id for a
 * later unfollow.
 */
package com.zenbetec.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.adapter.ContactsAdapter;
import com.zenbetec.app.entity.ContactsEntity;
import com.zenbetec.app.entity.CustomEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.vary.LoadViewHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's contacts who use the app: the address book's numbers are matched with the
 * server's users, and each match can be followed or unfollowed.
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private XListView xListView;
	private TextView titlename;
	private ImageView img_close_log;
	private LoadViewHelper helper;
	private ContactsAdapter adapter;
	/**
	 * The latest reply; adapter positions index its data, so it is replaced just before the
	 * adapter gets the same list.
	 */
	private ContactsEntity contacts;
	/** The follow each row got here, by user id, for unfollowing it. */
	private final Map<String, String> fsIds = new HashMap<String, String>();

	@Override
	void initView() {
		setContentView(R.layout.contacts, R.layout.title_layout1);
		xListView = (XListView) findViewById(R.id.xListView);
		titlename = (TextView) findViewById(R.id.titlename);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		img_close_log.setOnClickListener(this);
		// Only pull-to-refresh is offered; onLoadMore merely ends the load state.
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.setAutoLoadEnable(false);
		xListView.setXListViewListener(this);
	}

	@Override
	void initData() {
		titlename.setText("手机通讯录");
		adapter = new ContactsAdapter(this, null);
		adapter.setOnclickListener(new ContactsAdapter.OnclickListener() {
			@Override
			public void onClick(View view, final int position) {
				final ContactsEntity.ContactsDataEnity row = contacts.getData().get(position);
				// Following needs no confirmation; unfollowing asks first.
				if (!row.isAtt()) {
					follow(row, true);
				} else {
					new AlertDialog.Builder(ContactsActivity.this).setTitle(R.string.warning)
							.setMessage(getString(R.string.suerdatt1) + row.getUser_name() + getString(R.string.suerdatt2))
							.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									follow(row, false);
								}
							}).setNegativeButton(R.string.cancel, null).show();
				}
			}
		});
		xListView.setAdapter(adapter);
		helper = new LoadViewHelper(xListView);
		helper.showLoading(getResources().getString(R.string.loading));
		onRefresh();
	}

	/** The address book's entries as [{contacts_username, user_mobile}], digits only. */
	private JSONArray readContacts() throws Exception {
		JSONArray list = new JSONArray();
		Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// A null cursor yields an empty array rather than an error.
		while (c != null && c.moveToNext()) {
			JSONObject o = new JSONObject();
			o.put("contacts_username", c.getString(0));
			// Keeps only digits so the server compares bare numbers: "(012) 345-67" becomes
			// "01234567".
			o.put("user_mobile", c.getString(1).replaceAll("[^0-9]", ""));
			list.put(o);
		}
		if (c != null) {
			c.close();
		}
		return list;
	}

	@Override
	public void onRefresh() {
		try {
			JSONObject param = new JSONObject();
			param.put("user_id", SharedPreferencesManager.getPreferenceUserId(this));
			param.put("contacts", readContacts());
			// The whole address book is sent on every refresh, together with the user id.
			new AsyncTaskHttpMessage().getAdressList(Constant.CONTACTS, param, new ContactsEntity(), "post", this, new OnSuccessListener() {
				@Override
				public void onSuccess(Object entity, String result) {
					// The pull header is reset first, whatever the outcome.
					xListView.stopRefresh();
					ContactsEntity reply = (ContactsEntity) entity;
					// A null result or entity counts as a network failure; the list shown before
					// stays.
					if (result == null || reply == null) {
						Toast.makeText(ContactsActivity.this, R.string.neterro, Toast.LENGTH_SHORT).show();
						helper.restore();
						return;
					}
					contacts = reply;
					if (reply.getData() == null || reply.getData().isEmpty()) {
						// The empty view's retry shows loading again and reruns the same request.
						helper.showEmpty(getResources().getString(R.string.nodata), getResources().getString(R.string.refreshstate), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								helper.showLoading(getResources().getString(R.string.loading));
								onRefresh();
							}
						});
					} else {
						helper.restore();
					}
					adapter.setContactsEntity(reply.getData());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		xListView.stopLoadMore();
	}

	/**
	 * on true posts a one-way follow, false an unfollow; ids are parsed as integers, so a
	 * non-numeric id throws and is only printed below.
	 */
	private void follow(final ContactsEntity.ContactsDataEnity row, final boolean on) {
		try {
			JSONObject param = new JSONObject();
			String me = SharedPreferencesManager.getPreferenceUserId(this);
			if (on) {
				param.put("fs_from_user_id", Integer.valueOf(me));
				param.put("fs_to_user_id", Integer.valueOf(row.getUser_id()));
				param.put("fs_relation", "ONE_WAY");
			} else {
				param.put("current_user_id", me);
				param.put("fs_to_user_id", Integer.valueOf(row.getUser_id()));
				// fs_id is known only for follows made on this screen; other rows are unfollowed
				// without it.
				if (fsIds.containsKey(row.getUser_id())) {
					param.put("fs_id", Integer.valueOf(fsIds.get(row.getUser_id())));
				}
			}
			new AsyncTaskHttpMessage().getAdressList(on ? Constant.FOCUSON : Constant.UNFOCUSON, param, new CustomEntity(), "post", this,
					new OnSuccessListener() {
						@Override
						public void onSuccess(Object entity, String result) {
							CustomEntity reply = (CustomEntity) entity;
							if (result == null || reply == null) {
								Toast.makeText(ContactsActivity.this, R.string.neterro, Toast.LENGTH_SHORT).show();
							} else if ("100".equals(reply.getCode())) {
								row.setIsAtt(on);
								if (on) {
									// The entry stays after an unfollow and is overwritten by the
									// next follow of the same user.
									fsIds.put(row.getUser_id(), reply.getData().getFs_id());
								}
								adapter.notifyDataSetChanged();
								Toast.makeText(ContactsActivity.this, on ? R.string.guanzhuchengg : R.string.noguanzhu, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ContactsActivity.this, reply.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
