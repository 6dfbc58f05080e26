/*
 * Lists the current user's comment messages, 10 per request, with both pull-to-refresh and
 * load-more. initData builds the adapter around an empty MessageEntity, wires four row callbacks
 * and calls xListView.autoRefresh(). Page requests go through onRefresh and onLoadMore into
 * RequestListInfo, which replaces messageEntity on a refresh and appends to it on load-more. The
 * row callbacks read messageEntity by position to open the sender's profile, a reply editor, or
 * the source feed.
 */
package com.zenbetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.activity.DetailActivity;
import com.zenbetec.app.activity.EditTextActivity;
import com.zenbetec.app.activity.PersonInfoActivity;
import com.zenbetec.app.adapter.MessageAdapter;
import com.zenbetec.app.entity.MessageEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.slide.IntentUtils;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CommentFragment extends BaseFragment implements
		XListView.IXListViewListener {

	private XListView xListView;
	private LoadViewHelper helper;
	private MessageAdapter messageAdapter;
	/**
	 * Backs the rows and is read by position in every row callback. A refresh replaces it and a
	 * load-more extends it.
	 */
	private MessageEntity messageEntity;
	private HashMap<String, String> map;
	/**
	 * The last page response, merged into messageEntity on success.
	 */
	private MessageEntity messageResult;

	/**
	 * The layout must be set before initView looks up xListView, and initView must run before
	 * initData uses it.
	 */
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.messagepage);
		initView();
		initData();
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setAutoLoadEnable(true);
		xListView.setXListViewListener(this);
	}

	private void initData() {
		helper = new LoadViewHelper(xListView);
		helper.showLoading("加载中...");
		// Gives the adapter and onLoadMore an entity before the first response.
		messageEntity = new MessageEntity();
		messageAdapter = new MessageAdapter(getActivity(), messageEntity,
				"COMM");
		xListView.setAdapter(messageAdapter);
		messageAdapter.setOnclickBmenuListener(new MessageAdapter.OnclickBmenuListener() {
			
			// Opens the profile of the message's producer, passing the current user's id as well.
			@Override
			public void person(int position) {
				Intent intent = new Intent(getActivity(),
						PersonInfoActivity.class);
				intent.putExtra("user_id", messageEntity.getData().get(position)
						.getMsg_producer_user_id());
				intent.putExtra(
						"current_user_id",
						SharedPreferencesManager
								.getPreferenceUserId(getActivity()));
				IntentUtils.startPreviewActivity(getActivity(), intent);				
			}
			
			

			@Override
			public void more(int position) {
				new IntentUtils(102);
				Intent intent = new Intent(getActivity(), EditTextActivity.class);
				intent.putExtra("title", getResources().getString(R.string.commedit));
				intent.putExtra("feedid", messageEntity.getData().get(position)
						.getMsg_src_feed_id());
				intent.putExtra("msg_producer_id", messageEntity.getData()
						.get(position).getMsg_producer_id());
				intent.putExtra("comm_type", "TO_COMM");
				intent.putExtra("comm_to_comm_username", messageEntity.getData()
						.get(position).getMsg_producer_name());

				HttpLog.Log(messageEntity.getData().get(position)
						.getMsg_producer_name());
				IntentUtils.startPreviewActivity(getActivity(), intent);
				
			}

			@Override
			public void content(int position) {
				
				HttpLog.Log("messageEntity"+messageEntity.getData());
				
				if (!TextUtils.isEmpty(messageEntity.getData().get(position).getMsg_src_feed_id())) {
					Intent intent = new Intent(getActivity(), DetailActivity.class);
					intent.putExtra("feed_id", messageEntity.getData()
							.get(position).getMsg_src_feed_id());
					intent.putExtra("feed_id_isnon", messageEntity.getData()
							.get(position).getMsg_is_anon());
					intent.putExtra("formtype", "comm");
					IntentUtils.startPreviewActivity(getActivity(),intent);
				}else if(TextUtils.isEmpty(messageEntity.getData().get(position).getMsg_src_feed_id())){
					Toast.makeText(getActivity(), getResources().getString(R.string.saiddelet),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void agree(int position) {
				
			}
		});

		// Starts the first load instead of calling RequestListInfo directly.
		xListView.autoRefresh();

	}

	/**
	 * A refresh always asks for page 1 with 10 rows.
	 */
	@Override
	public void onRefresh() {
		RequestListInfo(true, "1", "10");
	}

	/**
	 * The next page number is rows / 10 + 1. For example, 10 rows gives page 2 and 20 rows gives
	 * page 3. With fewer than 10 rows the first page was already short, so paging stops without a
	 * request.
	 */
	@Override
	public void onLoadMore() {
		if (messageEntity != null && messageEntity.getData() != null) {
			if (messageEntity.getData().size() < 10) {
				onLoad();
				xListView.isHaveMoreData(false);
				xListView.setFooterText(getResources().getString(
						R.string.footer_hint_load_nodata));
			} else {
				RequestListInfo(false,
						String.valueOf(messageEntity.getData().size() / 10 + 1),
						"10");
			}
		}

	}

	/**
	 * Stops both indicators and stamps the refresh time.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(getTime());

	}

	/**
	 * Formats the current time as month-day hour:minute in the device's default time zone.
	 */
	private String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return dateFormat.format(new Date());
	}

	/**
	 * Both branches build the same query for "COMM" messages of the current user. A refresh also
	 * turns paging back on and restores the normal footer text before the GET is sent.
	 */
	private void RequestListInfo(final boolean isrefresh, final String pagenum,
			final String pagesize) {
		if (isrefresh) {
			xListView.isHaveMoreData(true);
			xListView.setFooterText(getResources().getString(
					R.string.footer_hint_load_normal));
			map = new HashMap<String, String>();
			map.put("msg_user_id", SharedPreferencesManager
					.getPreferenceUserId(getActivity()));
			map.put("msg_type", "COMM");
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		} else {
			map = new HashMap<String, String>();
			map.put("msg_user_id", SharedPreferencesManager
					.getPreferenceUserId(getActivity()));
			map.put("msg_type", "COMM");
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}

		new AsyncTaskHttpMessage().getAdressList(Constant.getMessageList(map),
				null, messageEntity, "get", getActivity(),
				new OnSuccessListener() {

					public void onSuccess(Object object, String myresult) {
						messageResult = (MessageEntity) object;
						// Stops both indicators before the response is checked, so they stop on
						// every outcome, and lets the loading view give way. A fragment the user
						// has left has no resources to show the rest with.
						onLoad();
						helper.restore();
						if (!isAdded()) {
							return;
						}
						// Code "300" ends paging. The empty view appears only on a refresh whose
						// message equals R.string.emptyinfolistdata, and the current list is kept.
						if (messageResult != null
								&& messageResult.getCode().equals("300")) {
							if (isrefresh && messageResult
									.getMsg()
									.equals(getResources().getString(
											R.string.emptyinfolistdata))) {
								helper.showEmpty("暂无数据", "重试",
										new View.OnClickListener() {
											@Override
											public void onClick(
													View arg0) {
											}
										});

							}
							xListView.isHaveMoreData(false);
							xListView
									.setFooterText(getResources().getString(
											R.string.footer_hint_load_nodata));
						} else if (messageResult != null && messageResult.getData() != null) {
							HttpLog.Log("sadasdasd="
									+ messageResult.getData().size()
									+ myresult);
							if (isrefresh) {
								messageEntity = messageResult;
							} else {
								messageEntity.getData().addAll(
										messageResult.getData());

							}
							helper.restore();
							if (messageAdapter == null) {
								messageAdapter = new MessageAdapter(
										getActivity(), messageEntity, "");
								xListView.setAdapter(messageAdapter);
							} else {
								messageAdapter
										.setMessageEntity(messageEntity, "");

							}
							// A short total or a short page means there is nothing further to
							// fetch.
							if (messageEntity.getData().size() < 10
									|| messageResult.getData().size() < 10
									|| messageResult.getData() == null) {
								xListView.isHaveMoreData(false);
								xListView.setFooterText(getResources()
										.getString(
												R.string.footer_hint_load_nodata));
							}
						} else {
							if (isAdded()) {
								xListView.setFooterText(getResources()
										.getString(R.string.neterro));
							}
						}
					}
				});

	}
}
