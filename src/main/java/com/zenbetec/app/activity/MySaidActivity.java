/*
 * Shows the signed-in user's own posts in a pull-to-refresh list and handles the actions offered
 * on each row. RequestListInfo fetches pages of 10 from the server; a refresh replaces
 * newMessageEntity and a load-more appends to it. newMessageEntity is the shared state: every row
 * callback, the share text, the like and delete requests index into its data by row position.
 * After each change the same object is handed back to mainSaidAdapter and the list is notified.
 * Row callbacks from MainSaidAdapter either open another screen or call postDiggst, cancleDiggst,
 * postDeletData or showShare, and their server replies update the list in place.
 */
package com.zenbetec.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.zenbetec.app.R;
import com.zenbetec.app.adapter.CardsAnimationAdapter;
import com.zenbetec.app.adapter.MainSaidAdapter;
import com.zenbetec.app.entity.DeletSaidEntity;
import com.zenbetec.app.entity.DiggstEntity;
import com.zenbetec.app.entity.NewMessageEntity;
import com.zenbetec.app.fragment.ShareDialogFragment;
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

import org.json.JSONObject;

public class MySaidActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	/**
	 * Set up in initView as this activity's refresh and load-more listener, so its pulls arrive in
	 * onRefresh and onLoadMore.
	 */
	private XListView xListview;
	private MainSaidAdapter mainSaidAdapter;
	/**
	 * Holds the most recent server response only; a null value after a request means the request
	 * failed.
	 */
	private NewMessageEntity newMessageResult;
	/**
	 * The list actually displayed, built up across pages; row positions from the adapter index
	 * into its data.
	 */
	private NewMessageEntity newMessageEntity;
	/**
	 * Query parameters, rebuilt from scratch on every list request.
	 */
	private HashMap<String, String> map;
	private TextView titlename;
	private ImageView img_close_log;
	private RelativeLayout titlelayout;
	private ShareDialogFragment fragment;
	/**
	 * Kept as a field so the cancel button's handler, created before the dialog exists, can
	 * dismiss it later.
	 */
	private AlertDialog mdialog;
	/**
	 * Overlays the list with loading or empty views; restore() brings the list back.
	 */
	private LoadViewHelper helper;
	private DeletSaidEntity deletSaidEntity;
	private DiggstEntity diggstEntity;

	@Override
	void initView() {
		setContentView(R.layout.mysaid, R.layout.title_layout1);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		xListview = (XListView) findViewById(R.id.mListView);
		titlename = (TextView) findViewById(R.id.titlename);
		titlename.setText("我的医说");
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		img_close_log.setImageResource(R.mipmap.back);
		img_close_log.setOnClickListener(this);
		// Both pull-down refresh and pull-up loading are enabled, and auto-load lets the footer
		// load without a pull.
		xListview.setPullRefreshEnable(true);
		xListview.setPullLoadEnable(true);
		xListview.setAutoLoadEnable(true);
		xListview.setXListViewListener(this);

	}

	@Override
	void initData() {
		// The loading view covers the list until the first response calls restore() or shows the
		// empty view.
		helper = new LoadViewHelper(xListview);
		helper.showLoading("加载中...");
		
		
		mainSaidAdapter = new MainSaidAdapter(this, newMessageResult);
		// The adapter is wrapped for card animations; setAbsListView tells the wrapper which list
		// it animates.
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(
				mainSaidAdapter);
		animationAdapter.setAbsListView(xListview);
		xListview.setAdapter(animationAdapter);

		// Starts as an empty entity so later code has an object to read; onLoadMore does nothing
		// while its data is still null.
		newMessageEntity = new NewMessageEntity();
		xListview.autoRefresh();
		// Each callback receives the row position, which is used directly as an index into
		// newMessageEntity's data.
		mainSaidAdapter
				.setOnclickBmenuListener(new MainSaidAdapter.OnclickBmenuListener() {
					@Override
					public void send(int pos) {
						// Passes the whole row item to BrodActivity.
						Intent intent = new Intent(MySaidActivity.this,
								BrodActivity.class);
						intent.putExtra("newMessageEntity",
								newMessageEntity.getData()
										.get(pos));
						HttpLog.Log("ffff==" + newMessageEntity.getData().get(pos).getFeed_text());
						IntentUtils.startPreviewActivity(MySaidActivity.this,
								intent);

					}

					@Override
					public void wetallk(int pos) {
						// Opens the post's detail; an anonymous post ("YES") passes the anonymous
						// name rather than the real user name.
						Intent intent = new Intent(MySaidActivity.this,
								DetailActivity.class);
						intent.putExtra("user_id", newMessageEntity.getData()
								.get(pos).getFeed_user_id());
						if (newMessageEntity.getData().get(pos)
								.getFeed_is_anon().equals("YES")) {//匿名
							intent.putExtra("username", newMessageEntity
									.getData().get(pos).getUser_anon_name());
						} else {
							intent.putExtra("username", newMessageEntity
									.getData().get(pos).getUser_name());
						}
						intent.putExtra("iteminfo",
								newMessageEntity.getData().get(
										pos));
						IntentUtils.startPreviewActivity(MySaidActivity.this,
								intent);
					}

					@Override
					public void agree(int pos) {
						// Toggles the like: an item not yet liked sends a like, a liked one
						// cancels it.
						if (!newMessageEntity.getData().get(pos).getIs_digg()) {
							postDiggst(pos);
						} else {
							cancleDiggst(pos);
						}
					}

					@Override
					public void onimgclick(int pos) {}

					@Override
					public void onheadclick(int pos) {
						// Head and name clicks both open the poster's profile, passing the
						// poster's id and the signed-in user's id.
						Intent intent = new Intent(MySaidActivity.this,
								PersonInfoActivity.class);
						intent.putExtra("user_id",
								newMessageEntity.getData().get(pos)
										.getFeed_user_id());
						intent.putExtra("current_user_id",
								SharedPreferencesManager
										.getPreferenceUserId(MySaidActivity.this));

						IntentUtils.startPreviewActivity(MySaidActivity.this,
							intent);
					}

					@Override
					public void onnameclick(int pos) {
						Intent intent = new Intent(MySaidActivity.this,
								PersonInfoActivity.class);
						intent.putExtra("user_id", newMessageEntity.getData()
								.get(pos).getFeed_user_id());
						intent.putExtra("current_user_id",
								SharedPreferencesManager
										.getPreferenceUserId(MySaidActivity.this));

						IntentUtils.startPreviewActivity(MySaidActivity.this,
								intent);
					}

					@Override
					public void oncontentclick(int pos, int type) {
						// Type 1 opens this post's detail; any other type opens the reposted
						// original by its own feed id.
						if (type == 1) {
							Intent intent = new Intent(MySaidActivity.this,
									DetailActivity.class);
							intent.putExtra("user_id", newMessageEntity
									.getData().get(pos).getFeed_user_id());
							if (newMessageEntity.getData().get(pos)
									.getFeed_is_anon().equals("YES")) {
								intent.putExtra("username", newMessageEntity
										.getData().get(pos).getUser_anon_name());
							} else {
								intent.putExtra("username", newMessageEntity
										.getData().get(pos).getUser_name());
							}
							intent.putExtra("iteminfo",
									newMessageEntity.getData()
											.get(pos));
							IntentUtils.startPreviewActivity(MySaidActivity.this,
									intent);
						} else {
							// The original is opened only when its text is present, since a
							// deleted original comes back with null text.
							if (newMessageEntity.getData().get(pos)
									.getFeed_repost_feed_id().getFeed_text() != null) {
								Intent intent = new Intent(MySaidActivity.this,
										DetailActivity.class);
								intent.putExtra("feed_id", newMessageEntity
										.getData().get(pos)
										.getFeed_repost_feed_id().getFeed_id());
								intent.putExtra("feed_id_isnon", "NO");
								intent.putExtra("formtype", "comm");
								
								IntentUtils.startPreviewActivity(MySaidActivity.this,
										intent);
								
							}
						}

					}

					@Override
					public void more(int listpos) {
						
						// Picks the dialog type from two facts: whether the post's user id equals
						// the stored user id, and whether it is anonymous; own named is "1", own
						// anonymous "2", another's named "3", another's anonymous "4".
						if (newMessageEntity.getData().get(listpos)
								.getUser_id()
								.equals(SharedPreferencesManager
										.getPreferenceUserId(MySaidActivity.this))) {
							if (newMessageEntity.getData().get(listpos)
									.getFeed_is_anon().equals("YES")) {//自己界面删除自己的匿名comment
								fragment = ShareDialogFragment.newInstance("2",
										1);
							} else {
								fragment = ShareDialogFragment.newInstance("1",
										1);
							}
						} else {
							if (newMessageEntity.getData().get(listpos)
									.getFeed_is_anon().equals("YES")) {//自己界面删除别人的匿名留言
								fragment = ShareDialogFragment.newInstance("4",
										1);
							} else {//自己界面删除别人的comment
								fragment = ShareDialogFragment.newInstance("3",
										1);
							}

						}
						// Inside this listener, pos is the tapped grid cell, while listpos is the
						// list row captured from more().
						fragment.setOnclickSharemenuListener(new ShareDialogFragment.OnclickSharemenuListener() {
							@Override
							public void share(int pos, int gridnum, String type) {
								// Grid 1 is the share row: cells 0 to 3 map to WeChat Moments,
								// Sina Weibo, QQ and WeChat in that order.
								if (gridnum == 1) {
									switch (pos) {
									case 0:
										showShare(WechatMoments.NAME, listpos);
										break;
									case 1:
										showShare(SinaWeibo.NAME, listpos);

										break;
									case 2:
										HttpLog.Log("listpos==" + listpos);
										
										showShare(QQ.NAME, listpos);

										break;
									case 3:
										showShare(Wechat.NAME, listpos);
										break;
									}
								} else if (gridnum == 0) {
									// Types "1" and "2" ask for confirmation before deleting; the
									// request is sent only from the positive button.
									if (type.equals("1")) {
										mdialog = new AlertDialog.Builder(MySaidActivity.this)
												.setTitle(getResources().getString(R.string.warning))
												.setMessage(getResources().getString(R.string.suerdel))
												.setPositiveButton(getResources().getString(R.string.sure),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																postDeletData(listpos);//服务器处理
															}
														})
												.setNegativeButton(getResources().getString(R.string.cancel),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int whichButton) {
																mdialog.dismiss();

															}
														}).create();
										mdialog.show();
									} else if (type.equals("2")) {
										mdialog = new AlertDialog.Builder(MySaidActivity.this)
												.setTitle(getResources().getString(R.string.warning))
												.setMessage(getResources().getString(R.string.suerdel))
												.setPositiveButton(getResources().getString(R.string.sure),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																postDeletData(listpos);//服务器处理
															}
														})
												.setNegativeButton(getResources().getString(R.string.cancel),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int whichButton) {
																mdialog.dismiss();

															}
														}).create();
										mdialog.show();
									}
									
									
									// Types "3" and "4" delete at once, with no confirmation
									// dialog.
									if (type.equals("3")) {
										postDeletData(listpos);
									}
									if (type.equals("4")) {
										postDeletData(listpos);
									}

								}
							}

						});
						// The listener must be set before show() so the dialog's taps reach it.
						fragment.show(getSupportFragmentManager(), "dialog");

					}
				});
	}

	

	/**
	 * Shares plain text only; for a repost the text comes from the original post, not from the
	 * repost itself.
	 */
	private void showShare(String platform, final int listpos) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_TEXT);
		
		// share text is cut to the first 30 characters
		String shareString;
		if(newMessageEntity.getData().get(listpos).getFeed_type()
				.equals("REPOST_TEXT")){
			// A deleted original has no text, and shares none.
			if(newMessageEntity.getData().get(listpos)
					.getFeed_repost_feed_id().getFeed_text()==null){
				shareString="";
			}else if((newMessageEntity.getData().get(listpos)
					.getFeed_repost_feed_id().getFeed_text()).length()>30){
				shareString =newMessageEntity.getData().get(listpos)
							.getFeed_repost_feed_id().getFeed_text()
							.substring(0, 30);
			}else{
				shareString = newMessageEntity.getData().get(listpos)
						.getFeed_repost_feed_id().getFeed_text();
			}
		}else{
			// A 45-character post yields its first 30 characters; a 20-character post is used
			// whole.
			if((newMessageEntity
					.getData().get(listpos)
					.getFeed_text()).length()>30){
				shareString = newMessageEntity
						.getData().get(listpos)
						.getFeed_text().substring(0,30);
			}else{
				shareString = newMessageEntity
						.getData().get(listpos)
						.getFeed_text();
			}
		}
		
		HttpLog.Log("shareString----" + shareString);
		// The share text is followed by a newline and the link string from resources.
		sp.setText(shareString+"\n"+getResources().getString(R.string.mylink));
		Platform pl = ShareSDK.getPlatform(platform);
		pl.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform sharePlatform, int action, Throwable throwable) {

			}

			@Override
			public void onComplete(Platform sharePlatform, int action,
					HashMap<String, Object> result) {

			}

			@Override
			public void onCancel(Platform sharePlatform, int action) {

			}
		});
		pl.share(sp);

	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever is running, and stamps the
	 * refresh time; it runs after every list response.
	 */
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime(getTime());
	}

	/**
	 * Formats the current time as month-day hour:minute for the refresh header.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * Both branches send the same parameters; only a refresh first re-enables further loading and
	 * resets the footer text, so a list that had reached its end can page again.
	 */
	private void RequestListInfo(final boolean isrefresh, String pagenum,
			String pagesize) {

		if (isrefresh) {
			xListview.isHaveMoreData(true);
			xListview
					.setFooterText(getResources().getString(R.string.footer_hint_load_normal));

			map = new HashMap<String, String>();
			// user_id and current_user_id both take the stored user id, so the list holds the
			// signed-in user's own posts.
			map.put("user_id",
					SharedPreferencesManager.getPreferenceUserId(this));
			map.put("current_user_id",
					SharedPreferencesManager.getPreferenceUserId(this));
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		} else {
			map = new HashMap<String, String>();

			map.put("user_id",
					SharedPreferencesManager.getPreferenceUserId(this));
			map.put("current_user_id",
					SharedPreferencesManager.getPreferenceUserId(this));
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}

		// The reply arrives in onSuccess, where the object is cast to NewMessageEntity; a null
		// object is handled as a network error.
		new AsyncTaskHttpMessage().getAdressList(Constant.getMySaiUrl(map),
				null, newMessageEntity, "get", this, new OnSuccessListener() {
					@Override
					public void onSuccess(Object object, String myresult) {

						// onLoad runs before any branch, so the indicators stop whether the
						// request succeeded or not.
						newMessageResult = (NewMessageEntity) object;
						onLoad();
						if (newMessageResult == null) {
							// The list comes back from the loading view, so it can be pulled to
							// retry.
							helper.restore();
							xListview.isHaveMoreData(false);
							xListview
									.setFooterText(getResources().getString(R.string.neterro));
						}

						if (newMessageResult != null) {
							// Code "300" ends paging. The empty view appears only on a refresh
							// whose message matches the empty-data string.
							if (newMessageResult.getCode().equals("300")) {
								if (isrefresh && newMessageResult.getMsg()
										.equals(getResources().getString(R.string.emptydata))) {
									helper.showEmpty("暂无数据", "重试",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
												
												}
											});
								}

								xListview.isHaveMoreData(false);
								xListview
										.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
							} else {
								HttpLog.Log("sadasdasd="
										+ newMessageResult.getData().size()
										+ myresult);
								// A refresh replaces the displayed list with the new page; a
								// load-more appends the page's items to the existing list.
								if (isrefresh) {
									newMessageEntity = newMessageResult;
								} else {
									newMessageEntity.getData().addAll(
											newMessageResult.getData());
								}
								// Brings the list back from the loading view once real data has
								// arrived.
								helper.restore();

								// When an adapter already exists it is given the updated entity
								// and notified rather than being rebuilt.
								if (mainSaidAdapter == null) {
									mainSaidAdapter = new MainSaidAdapter(
											MySaidActivity.this, newMessageEntity);

									xListview.setAdapter(mainSaidAdapter);
								} else {
									mainSaidAdapter
											.setNewMessageEntity(newMessageEntity);
									mainSaidAdapter.notifyDataSetChanged();
								}
								// A page shorter than 10, or fewer than 10 items in total, means
								// the server has no further page; for example a page of 7 items
								// ends loading.
								if (newMessageEntity.getData().size() < 10
										|| newMessageResult.getData().size() < 10
										|| newMessageResult.getData() == null) {
									xListview.isHaveMoreData(false);
									xListview
											.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
								}

							}
						}

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image in the title bar closes the activity.
		case R.id.img_close_log:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {

		// A refresh always asks for page 1 with a page size of 10.
		RequestListInfo(true, "1", "10");

	}

	@Override
	public void onLoadMore() {
		if (newMessageEntity != null && newMessageEntity.getData() != null) {
			// Fewer than 10 loaded items means the first page was already short, so no request is
			// sent; onLoad is still called to stop the footer indicator.
			if (newMessageEntity.getData().size() < 10) {
				onLoad();
				xListview.isHaveMoreData(false);
				xListview
						.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
			} else {
				// pages hold 10 items; ask for the page after the loaded ones
				RequestListInfo(
						false,
						newMessageEntity.getData().size() / 10 + 1 + "",
						"10");

			}

		}
	}

	/**
	 * Sends the row's feed id to the delete endpoint; the row is removed locally only when the
	 * server answers code "100".
	 */
	private void postDeletData(final int pos) {
		deletSaidEntity = new DeletSaidEntity();
		try {
			HttpLog.Log("postimgs-----" + pos);
			JSONObject param = new JSONObject();
			param.put("feed_id", newMessageEntity.getData().get(pos)
					.getFeed_id());
			new AsyncTaskHttpMessage().getAdressList(Constant.DELETSAID, param,
					deletSaidEntity, "post", this, new OnSuccessListener() {
						@Override
						public void onSuccess(Object object, String myresult) {
							HttpLog.Log("11111111111==" + myresult);
							// A null raw result means the request failed, and the list is left
							// untouched.
							if (myresult != null) {
								deletSaidEntity = (DeletSaidEntity) object;
								if (deletSaidEntity != null) {
									if (deletSaidEntity.getCode().equals("100")) {
										Toast.makeText(MySaidActivity.this,
												deletSaidEntity.getMsg(), Toast.LENGTH_SHORT)
												.show();
										// Removing by position shifts every later row up by one,
										// and the adapter is then notified so the list redraws.
										newMessageEntity.getData().remove(pos);
										mainSaidAdapter
												.setNewMessageEntity(newMessageEntity);
										mainSaidAdapter.notifyDataSetChanged();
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
	 * Sends the feed id and the signed-in user's id; on code "100" the item is marked liked and
	 * updated locally.
	 */
	private void postDiggst(final int pos) {
		diggstEntity = new DiggstEntity();
		try {
			HttpLog.Log("postimgs-----" + pos);
			JSONObject param = new JSONObject();
			param.put("digg_feed_id", newMessageEntity.getData().get(pos)
					.getFeed_id());
			param.put("digg_user_id",
					SharedPreferencesManager.getPreferenceUserId(this));

			new AsyncTaskHttpMessage().getAdressList(Constant.DIGGST, param,
					diggstEntity, "post", this, new OnSuccessListener() {
						@Override
						public void onSuccess(Object object, String myresult) {
							HttpLog.Log("11111111111==" + myresult);
							if (myresult != null) {
								diggstEntity = (DiggstEntity) object;
								if (diggstEntity != null) {
									// Any other code shows the server's message and leaves the
									// item unchanged.
									if (diggstEntity.getCode().equals("100")) {
										// A duration of 0 is the same as Toast.LENGTH_SHORT.
										Toast.makeText(
												MySaidActivity.this,
												getResources().getString(R.string.diggstsuccess),
												0).show();

										newMessageEntity.getData().get(pos)
												.setIs_digg(true);
										// The returned digg id is stored on the item because
										// cancleDiggst sends it to undo this like.
										newMessageEntity
												.getData()
												.get(pos)
												.setDigg_id(
														diggstEntity
																.getData()
																.getDigg_id());
										// The count is kept as a string, so it is parsed,
										// incremented and written back; "12" becomes "13".
										int count = Integer
												.valueOf(newMessageEntity
														.getData().get(pos)
														.getFeed_digg_count()) + 1;
										newMessageEntity.getData().get(pos)
												.setFeed_digg_count(count + "");
										mainSaidAdapter
												.setNewMessageEntity(newMessageEntity);
										mainSaidAdapter.notifyDataSetChanged();
									} else {
										Toast.makeText(MySaidActivity.this,
												diggstEntity.getMsg(), Toast.LENGTH_SHORT)
												.show();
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
	 * Undoes a like using the item's stored digg id together with its feed id.
	 */
	private void cancleDiggst(final int pos) {
		diggstEntity = new DiggstEntity();
		try {
			HttpLog.Log("postimgs-----" + pos);
			JSONObject param = new JSONObject();
			param.put("digg_id", newMessageEntity.getData().get(pos)
					.getDigg_id());
			param.put("digg_feed_id", newMessageEntity.getData().get(pos)
					.getFeed_id());

			new AsyncTaskHttpMessage().getAdressList(Constant.CANCLEDIGGST,
					param, diggstEntity, "post", this,
					new OnSuccessListener() {
						@Override
						public void onSuccess(Object object, String myresult) {
							HttpLog.Log("11111111111==" + myresult);
							if (myresult != null) {
								diggstEntity = (DiggstEntity) object;
								if (diggstEntity != null) {
									// On code "100" the item is marked not liked; any other code
									// only shows the server's message.
									if (diggstEntity.getCode().equals("100")) {
										Toast.makeText(
												MySaidActivity.this,
												getResources()
														.getString(
																R.string.diggstcanclesuccess),
												0).show();

										newMessageEntity.getData().get(pos)
												.setIs_digg(false);

										// Mirrors the like path in reverse: a count of "13"
										// becomes "12".
										int count = Integer
												.valueOf(newMessageEntity
														.getData().get(pos)
														.getFeed_digg_count()) - 1;
										newMessageEntity.getData().get(pos)
												.setFeed_digg_count(count + "");
										mainSaidAdapter
												.setNewMessageEntity(newMessageEntity);
										mainSaidAdapter.notifyDataSetChanged();
									} else {
										Toast.makeText(MySaidActivity.this,
												diggstEntity.getMsg(), Toast.LENGTH_SHORT)
												.show();
									}
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
