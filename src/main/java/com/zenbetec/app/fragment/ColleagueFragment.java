/*
 * Shows a paged list of workmates, 15 per request, and lets the user follow or unfollow each one
 * from the button on its row. onCreateView binds the views and then runs initData, which installs
 * the adapter, wires the row-button callback and asks for page 1. onLoadMore asks for later pages,
 * and RequestListInfo either replaces friendListEntities or appends to it. postInfo and
 * postDeletInfo read a row from friendListEntities by its adapter position, so that list and the
 * adapter's rows must stay in the same order. Both follow calls share the loadDialog field, which
 * their callbacks dismiss.
 */
package com.zenbetec.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.activity.CaptureActivity;
import com.zenbetec.app.adapter.AddFriendAdapter;
import com.zenbetec.app.entity.CustomEntity;
import com.zenbetec.app.entity.FriendListEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.slide.IntentUtils;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 查找同事界面
 */
public class ColleagueFragment extends BaseFragment implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView xListview;

	/**
	 * Hidden in initView; only setIndex(0) shows it.
	 */
	private LinearLayout toplayout;
	private LinearLayout tellayout;
	private LinearLayout searchlayout;
	private LinearLayout codelayout;

	private LoadViewHelper helper;
	/**
	 * Backs the list rows. A refresh response replaces it and a load-more response is appended to
	 * it. The follow and unfollow calls look up users in it by position.
	 */
	private FriendListEntity friendListEntities;
	private AddFriendAdapter addFriendAdapter;

	/**
	 * Holds the last page response until it is merged into friendListEntities.
	 */
	private FriendListEntity friendListResult;
	/**
	 * Query parameters, rebuilt on every list request.
	 */
	private HashMap<String, String> map;

	/**
	 * Shared by follow and unfollow. A new click replaces it, so a callback dismisses whichever
	 * dialog the field holds when its response arrives.
	 */
	private LoadDialog loadDialog;
	private CustomEntity followEntity;
	private CustomEntity unfollowEntity;
	/**
	 * The unfollow confirmation. Its negative button dismisses it through this field.
	 */
	private AlertDialog mdialog;

	/**
	 * setContentView must run before initView, because initView looks up views in that layout.
	 * initView must run before initData, which uses xListview.
	 */
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.addfriendfrag);
		initView();
		initData();
	}

	private void initView() {
		xListview = (XListView) findViewById(R.id.mListview);
		toplayout = (LinearLayout) findViewById(R.id.toplayout);
		tellayout = (LinearLayout) findViewById(R.id.tellayout);
		searchlayout = (LinearLayout) findViewById(R.id.searchlayout);
		codelayout = (LinearLayout) findViewById(R.id.codelayout);

		tellayout.setOnClickListener(this);
		searchlayout.setOnClickListener(this);
		codelayout.setOnClickListener(this);

		toplayout.setVisibility(View.GONE);

		// Pull-down refresh is off, so the list is loaded once by initData and then grows only
		// through load-more.
		xListview.setPullRefreshEnable(false);
		xListview.setPullLoadEnable(true);
		xListview.setAutoLoadEnable(true);
		xListview.setXListViewListener(this);
	}

	/**
	 * An id of 0 shows the top bar and any other value hides it. It needs initView to have run,
	 * since it touches toplayout.
	 */
	public void setIndex(int id) {
		HttpLog.Log("id====" + id);
		if (id == 0) {
			toplayout.setVisibility(View.VISIBLE);
		} else {
			toplayout.setVisibility(View.GONE);
		}
	}

	private void initData() {
		helper = new LoadViewHelper(xListview);
		helper.showLoading(getResources().getString(R.string.loading));
		// The adapter starts with no data and gets the list through setFriendListEntity when the
		// first page arrives.
		addFriendAdapter = new AddFriendAdapter(getActivity(), null);
		xListview.setAdapter(addFriendAdapter);

		addFriendAdapter.setOnclickListener(new AddFriendAdapter.OnclickListener() {

			@Override
			public void onClick(final View view, final int pos) {
				// The button's current text decides the action. "关注" sends a follow, and any other
				// text asks for confirmation before unfollowing.
				if (((Button) view).getText().equals("关注")) {
					loadDialog = new LoadDialog(getActivity(),
							R.style.loading,
							getResources().getString(R.string.registing));
					loadDialog.show();

					((Button) view).setText("已关注");

					view.setBackgroundResource(R.drawable.btnnnotice);
					postInfo(pos);
				} else {
					// The confirmation message puts the row's user name between two string
					// resources.
					mdialog = new AlertDialog.Builder(getActivity())
							.setTitle(
									getResources().getString(R.string.warning))
							.setMessage(
									getResources().getString(
											R.string.suerdatt1)
											+ friendListEntities.getData()
													.get(pos).getUser_name()
											+ getResources().getString(
													R.string.suerdatt2))
							.setPositiveButton(
									getResources().getString(R.string.sure),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											loadDialog = new LoadDialog(
													getActivity(),
													R.style.loading,
													getResources()
															.getString(
																	R.string.registing));
											loadDialog.show();
											// The unfollow request is sent first, and then the
											// button is reset, still before the response.
											postDeletInfo(pos);

											((Button) view).setText("关注");

											((Button) view)
													.setBackgroundResource(R.drawable.btnnotice);
										}
									})
							.setNegativeButton(
									getResources().getString(R.string.cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											mdialog.dismiss();
										}
									}).create();
					mdialog.show();
				}

			}
		});

		// Gives the first request and onLoadMore an entity before the first page arrives. The
		// refresh branch of the callback replaces it with the response.
		friendListEntities = new FriendListEntity();

		// Requests page 1 with 15 rows in refresh mode, which also resets the footer.
		RequestListInfo(true, "1", "15");
	}

	// 关注该用户
	private void postInfo(final int pos) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("fs_from_user_id",
					SharedPreferencesManager.getPreferenceUserId(getActivity()));
			obj.put(
					"fs_to_user_id",
					Integer.valueOf(friendListEntities.getData().get(pos)
							.getUser_id()));
			// Requests a one-way relation, sent as "ONE_WAY".
			obj.put("fs_relation", "ONE_WAY");
			followEntity = new CustomEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.FOCUSON, obj,
					followEntity, "post", getActivity(),
					new OnSuccessListener() {

						@Override
						public void onSuccess(Object object, String myresult) {
							// The dialog is dismissed first, so it closes on every response the
							// callback receives.
							loadDialog.dismiss();
							if (myresult != null) {
								followEntity = (CustomEntity) object;
								if (followEntity != null) {
									// Code "100" is success. The row is marked as followed, and
									// the new relation id is stored so that postDeletInfo can send
									// it later.
									if (followEntity.getCode().equals("100")) {
										HttpLog.Log("bababab==" + myresult);

										friendListEntities.getData().get(pos)
												.setIsAtt(true);
										friendListEntities.getData().get(pos).setFs_id(followEntity.getData().getFs_id());

										Toast.makeText(getActivity(),
												getResources().getString(R.string.guanzhuchengg),
												Toast.LENGTH_SHORT)
												.show();

									} else if (followEntity.getCode().equals(
											"300")) {
										Toast.makeText(getActivity(),
												followEntity.getMsg(),
												Toast.LENGTH_SHORT).show();

									} else if (followEntity.getCode().equals(
											"400")) {
										Toast.makeText(getActivity(),
												followEntity.getMsg(),
												Toast.LENGTH_SHORT).show();

									}
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The relation id is the row's: the current user's follow of the user at pos.
	 */
	private void postDeletInfo(final int pos) {
		try {
			JSONObject obj = new JSONObject();
			// The fs_id comes either from the list data or from an earlier follow response stored
			// by postInfo.
			obj.put("fs_id", Integer.valueOf(friendListEntities.getData().get(pos).getFs_id()));
			obj.put("current_user_id",
					SharedPreferencesManager.getPreferenceUserId(getActivity()));

			unfollowEntity = new CustomEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.UNFOCUSON, obj,
					unfollowEntity, "post", getActivity(),
					new OnSuccessListener() {

						@Override
						public void onSuccess(Object object, String myresult) {
							// Dismissed before the code is checked, so it closes on every
							// response.
							loadDialog.dismiss();
							if (myresult != null) {
								unfollowEntity = (CustomEntity) object;
								if (unfollowEntity != null) {
									if (unfollowEntity.getCode().equals("100")) {
										HttpLog.Log("bababab==" + myresult);

										// On success only the data flag changes, because the
										// button was already reset when the user confirmed.
										friendListEntities.getData().get(pos)
												.setIsAtt(false);

										Toast.makeText(getActivity(),
												getResources().getString(R.string.noguanzhu),
												Toast.LENGTH_SHORT).show();
									} else if (unfollowEntity.getCode().equals(
											"300")) {
										Toast.makeText(getActivity(),
												unfollowEntity.getMsg(),
												Toast.LENGTH_SHORT).show();
									} else if (unfollowEntity.getCode().equals(
											"400")) {
										Toast.makeText(getActivity(),
												unfollowEntity.getMsg(),
												Toast.LENGTH_SHORT).show();

									}
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// If the request is never sent, the dialog is closed here instead of in the callback.
			loadDialog.dismiss();
		}

	}

	/**
	 * Only codelayout has a case here; it opens the scanner screen.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.codelayout:
			IntentUtils.startPreviewActivity(getActivity(), new Intent(getActivity(),
					CaptureActivity.class));
			break;

		}
	}

	/**
	 * Left empty because initView turns pull refresh off.
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * The next page number is rows / 15 + 1. For example, 15 rows gives page 2 and 30 rows gives
	 * page 3. With fewer than 15 rows the first page was already short, so no request is made and
	 * the footer shows the no-data text.
	 */
	@Override
	public void onLoadMore() {
		if (friendListEntities != null
				&& friendListEntities.getData() != null) {
			if (friendListEntities.getData().size() < 15) {
				onLoad();
				xListview.isHaveMoreData(false);
				xListview
						.setFooterText(getResources().getString(
								R.string.footer_hint_load_nodata));
			} else {

				RequestListInfo(false, String
						.valueOf(friendListEntities.getData().size() / 15 + 1),
						"15");
			}
		}
	}

	// 分页请求同事列表
	private void RequestListInfo(final boolean isrefresh, final String pagenum,
			final String pagesize) {
		if (isrefresh) {
			xListview.isHaveMoreData(true);
			xListview.setFooterText(getResources().getString(
					R.string.footer_hint_load_normal));
			map = new HashMap<String, String>();
			map.put("current_user_id", SharedPreferencesManager
					.getPreferenceUserId(getActivity()));
			map.put("friend_type", "WORKMATE");
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		} else {
			map = new HashMap<String, String>();
			map.put("current_user_id", SharedPreferencesManager
					.getPreferenceUserId(getActivity()));
			map.put("friend_type", "WORKMATE");
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}
		new AsyncTaskHttpMessage().getAdressList(
				Constant.getAnyFriendList(map), null, friendListEntities, "get",
				getActivity(), new OnSuccessListener() {

					public void onSuccess(Object object, String myresult) {

						friendListResult = (FriendListEntity) object;
						HttpLog.Log("myresult=" + myresult);
						// Stops the loading indicators before any code is checked, so they stop on
						// every outcome.
						onLoad();

						if (friendListResult != null) {
							// Code "300" ends paging and leaves the current list as it is.
							if (friendListResult.getCode().equals("300")) {
								xListview.isHaveMoreData(false);
								// getResources needs the fragment to be attached, hence the
								// isAdded checks before each footer update.
								if (isAdded())
									xListview
											.setFooterText(getResources()
													.getString(
															R.string.footer_hint_load_nodata));
								return;
							} else if (friendListResult.getCode().equals("304")) {
								if (isAdded()) {
									if (friendListResult
											.getMsg()
											.equals(getResources()
													.getString(
															R.string.searchnodata))) {
										helper.showEmpty("暂无数据",
												"重试",
												new View.OnClickListener() {
													@Override
													public void onClick(
															View arg0) {
													}
												});
									}
								}
								xListview.isHaveMoreData(false);
								if (isAdded())
									xListview
											.setFooterText(getResources()
													.getString(
															R.string.footer_hint_load_nodata));
								return;
							}
						}

						// A null response also ends paging.
						if (friendListResult == null) {
							xListview.isHaveMoreData(false);
							if (isAdded())
								xListview.setFooterText(getResources()
										.getString(
												R.string.footer_hint_load_nodata));
						} else if (friendListResult != null
								& friendListResult.getData() != null) {
							HttpLog.Log("tuijtuijt="
									+ friendListResult.getData().size()
									+ myresult);
							// A refresh adopts the response as the list. A later page is appended
							// to the existing list, so positions already shown keep their users.
							if (isrefresh) {
								friendListEntities = friendListResult;
							} else {
								friendListEntities.getData().addAll(
										friendListResult.getData());
							}
							// Replaces the loading or empty view with the list.
							helper.restore();
							if (addFriendAdapter == null) {
								addFriendAdapter = new AddFriendAdapter(
										getActivity(), friendListEntities);
								xListview.setAdapter(addFriendAdapter);
							} else {
								addFriendAdapter
										.setFriendListEntity(friendListEntities);
							}

							// A total under 15 means the first page was short, and a later page
							// under 15 was the last, so the footer switches to the no-more-data
							// text.
							if (friendListEntities.getData().size() < 15
									|| friendListResult.getData().size() < 15) {
								xListview.isHaveMoreData(false);
								if (isAdded())
									xListview
											.setFooterText(getResources()
													.getString(
															R.string.footer_hint_load_nodata));
							}
						}
					}
				});

	}

	/**
	 * Stops both indicators and stamps the refresh time.
	 */
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime(getTime());

	}

	/**
	 * Formats the current time as month-day hour:minute in the device's default time zone.
	 */
	private String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return dateFormat.format(new Date());
	}

}
