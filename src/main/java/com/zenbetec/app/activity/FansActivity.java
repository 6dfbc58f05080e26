/*
 * Shows the current user's fans in a pull-to-refresh list, loaded ten at a time, and lets the user
 * follow a fan back or cancel that follow from each row's button. onRefresh and onLoadMore both
 * call RequestListInfo. Its callback either replaces the shared searcheUserEntity (first page) or
 * appends to it, then pushes it into the adapter. A row tap changes the button and the row's
 * fs_relation at once, then sends the follow or unfollow request through postInfo or
 * postDeletInfo. Their replies dismiss the loading dialog and report the outcome in a toast.
 */
package com.zenbetec.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetec.app.R;
import com.zenbetec.app.adapter.SearchResultAdapter;
import com.zenbetec.app.entity.CustomEntity;
import com.zenbetec.app.entity.SearcheUserEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.LoadDialog;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.vary.LoadViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 粉丝列表
 * */
public class FansActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {


	private RelativeLayout titlelayout;
	private ImageView img_close_log;
	private TextView titlename;
	private XListView xListview;
	private SearchResultAdapter searchResultAdapter;
	/**
	 * searcheUserEntity holds every row loaded so far and backs the adapter; searcheUserResult
	 * holds only the most recent page reply.
	 */
	private SearcheUserEntity searcheUserEntity,searcheUserResult;
	private LoadDialog loadDialog;
	/**
	 * These hold the latest follow and unfollow replies; each is replaced by a fresh entity before
	 * its request and then by the parsed reply.
	 */
	private CustomEntity followEntity,unfollowEntity;
	private AlertDialog mdialog;
	/**
	 * Query parameters for the fans request, rebuilt on every call to RequestListInfo.
	 */
	private HashMap<String, String> map;
	private LoadViewHelper helper;

	@Override
	void initView() {
		setContentView(R.layout.search, R.layout.title_layout1);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		titlename = (TextView) findViewById(R.id.titlename);
		xListview = (XListView) findViewById(R.id.xListview);
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		xListview.setPullRefreshEnable(true);
		xListview.setPullLoadEnable(true);
		xListview.setAutoLoadEnable(true);
		xListview.setXListViewListener(this);
		img_close_log.setOnClickListener(this);
		img_close_log.setOnClickListener(this);
	}

	@Override
	void initData() {
		helper=new LoadViewHelper(xListview);
		// Resets the stored fans preference to 0 each time this screen opens.
		SharedPreferencesManager.setPreferenceFans(FansActivity.this, 0);
		helper.showLoading(getResources().getString(R.string.loading));
		img_close_log.setImageResource(R.mipmap.back);
		titlename.setText(getResources().getText(R.string.fans));
		searchResultAdapter=new SearchResultAdapter(FansActivity.this, searcheUserEntity);
		searchResultAdapter.setSetType(2);
		xListview.setAdapter(searchResultAdapter);
		searchResultAdapter.setOnclickListener(new SearchResultAdapter.OnclickListener() {

			@Override
			public void onClick(final View view, final int pos, String type) {
				// An empty relation or ONE_WAY means the user does not yet follow this fan, so a
				// tap follows back; any other relation asks for confirmation before unfollowing.
				if(TextUtils.isEmpty(type)||type.equals("ONE_WAY")){
					loadDialog=new LoadDialog(FansActivity.this,R.style.loading,getResources().getString(R.string.registing));
					loadDialog.show();
					// postInfo reads the row's ids before the relation is changed below; the
					// button text, background and relation change before the server answers.
					postInfo(pos);
					((Button)view).setText(getResources().getString(R.string.AttenaallALL));
					view.setBackgroundResource(R.drawable.btnnnotice1);
					Toast.makeText(FansActivity.this, getResources().getString(R.string.AttenaallALL), Toast.LENGTH_SHORT).show();
					// Marking the row TWO_WAY makes the next tap on it take the unfollow branch.
					searcheUserEntity.getData().get(pos).setFs_relation("TWO_WAY");
				}else if(!TextUtils.isEmpty(type)){
					mdialog = new AlertDialog.Builder(FansActivity.this).setTitle(getResources().getString(R.string.warning))
							.setMessage(getResources().getString(R.string.suerdatt1)+searcheUserEntity.getData().get(pos).getUser_name()+getResources().getString(R.string.suerdatt2))
							.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									loadDialog=new LoadDialog(FansActivity.this,R.style.loading,getResources().getString(R.string.registing));
									loadDialog.show();
									view.setBackgroundResource(R.drawable.btnnotice);
									((Button)view).setText(getResources().getString(R.string.Atten));
									postDeletInfo(pos);
									// Clearing the relation makes the next tap on this row follow
									// back again.
									searcheUserEntity.getData().get(pos).setFs_relation(null);
								}
							}).setNegativeButton(getResources().getString(R.string.cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											mdialog.dismiss();
										}
									}).create();
					mdialog.show();
				}
			}
		});
		// The field gets an empty entity so onLoadMore and the paging checks have an object to
		// test before the first reply.
		searcheUserEntity=new SearcheUserEntity();
		// Starts the first load through the list's refresh mechanism; page 1 is requested by
		// onRefresh.
		xListview.autoRefresh();
	}


	/**
	 * prepage is true for a refresh from page 1 and false when loading more. Only the refresh
	 * branch re-enables paging in the list before the request.
	 */
	private void RequestListInfo(boolean prepage, final String pagenum,
								 final String pagesize) {
		if(prepage){
			xListview.isHaveMoreData(true);
			xListview.setFooterText(getResources().getString(R.string.footer_hint_load_normal));
			xListview.setFooterText("");
			map = new HashMap<String, String>();
			map.put("fs_to_user_id",SharedPreferencesManager.getPreferenceUserId(FansActivity.this));
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}else {
			map = new HashMap<String, String>();
			map.put("fs_to_user_id",SharedPreferencesManager.getPreferenceUserId(FansActivity.this));
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}
		new AsyncTaskHttpMessage().getAdressList(Constant.getFans(map), null, searcheUserEntity,
				"get", FansActivity.this, new OnSuccessListener() {

					@Override
					public void onSuccess(Object object, String myresult) {
						// A null reply falls through to the network-error toast at the end of this
						// callback.
						searcheUserResult = (SearcheUserEntity) object;
						// Both list spinners are stopped first, whatever the reply holds.
						onLoad();
						if (searcheUserResult != null) {
							// Code 400 while rows are already shown means the last page was
							// passed, so only paging stops and the rows stay.
							if (searcheUserEntity != null&&searcheUserEntity.getData()!=null&&searcheUserEntity.getData().size()!=0&&searcheUserResult.getCode().equals("400")) {
								xListview.isHaveMoreData(false);
								xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
							}else {
								// Code 400 with no rows shown means the user has no fans; the
								// empty view appears only when the message matches the dataempty
								// string.
								if (searcheUserResult.getCode().equals("400")) {
									if(searcheUserResult.getMsg().equals(getResources().getString(R.string.dataempty))){
										helper.showEmpty("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {

											}
										});
									}
									xListview.isHaveMoreData(false);
									xListview.setFooterText(getResources().getString(R.string.nodata));
								} else {
									if (prepage) {
										// A refresh replaces the whole entity, so the adapter must
										// be given the new reference below rather than relying on
										// the old one.
										searcheUserEntity = searcheUserResult;
									} else {
										searcheUserEntity.getData().addAll(searcheUserResult.getData());
									}
									helper.restore();
									if(searchResultAdapter == null){
										searchResultAdapter = new SearchResultAdapter(FansActivity.this, searcheUserEntity);
										xListview.setAdapter(searchResultAdapter);
									}else{
										searchResultAdapter.setSearcheUserEntity(searcheUserEntity);
									}
									// A page with fewer than 10 rows is taken as the last one, so
									// paging stops without another request.
									if(searcheUserResult.getData() == null || searcheUserResult.getData().size() < 10){
										xListview.isHaveMoreData(false);
										xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
									}
								}
							}
						} else {
							Toast.makeText(FansActivity.this,
									getResources().getString(R.string.neterro), Toast.LENGTH_SHORT).show();
							xListview.setFooterText(getResources().getString(R.string.neterro));
						}
					}
				});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_close_log:
				finish();
				break;
			// Ends with stack-from-bottom turned off and starts a fresh refresh of the list.
			case R.id.righttext:
				if(!xListview.isStackFromBottom()){
					xListview.setStackFromBottom(true);
				}
				xListview.setStackFromBottom(false);
				xListview.autoRefresh();
				break;
			default:
				break;
		}
	}

	/**
	 * Called on every reply path so neither the refresh header nor the load-more footer stays
	 * spinning.
	 */
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime(getTime());
	}


	/**
	 * Produces a month-day hour:minute string in 24-hour form for the list's last-refresh label.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	@Override
	public void onRefresh() {
		// Always restarts from page 1 with a page size of 10.
		RequestListInfo(true, "1", "10");
	}

	@Override
	public void onLoadMore() {
		// With fewer than 10 rows the first page was the last, so no request goes out.
		if(searcheUserEntity!=null && searcheUserEntity.getData() != null){
			if(searcheUserEntity.getData().size()<10){
				onLoad();
				xListview.isHaveMoreData(false);
				xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
			}else {
				// The next page number is derived from the row count: 10 rows gives 10/10+1 = 2,
				// and 20 rows gives page 3.
				RequestListInfo(false, (searcheUserEntity.getData().size() / 10) + 1 + "", "10");
			}
		}else{
			onLoad();
		}
	}

	/**
	 * Sends the row's to-id as fs_from_user_id and its from-id as fs_to_user_id, so the request
	 * runs opposite to the stored fan relation. A non-numeric from-id makes Integer.valueOf throw
	 * before any request; the catch only prints the stack trace.
	 */
	private void postInfo(final int pos){
		try {
			JSONObject param = new JSONObject();
			param.put("fs_from_user_id", searcheUserEntity.getData().get(pos).getFs_to_user_id());
			param.put("fs_to_user_id", Integer.valueOf(searcheUserEntity.getData().get(pos).getFs_from_user_id()));
			param.put("fs_relation", "ONE_WAY");
			followEntity = new CustomEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.FOCUSON,
					param, followEntity, "post",
					FansActivity.this, new OnSuccessListener() {

						@Override
						public void onSuccess(Object object, String result) {
							// The dialog is dismissed before any checks, so it closes even when
							// the reply is null.
							loadDialog.dismiss();
							if (result != null) {
								followEntity = (CustomEntity) object;
								if (followEntity != null) {
									// Code 100 shows the follow-success text; 300 and 400 show the
									// server's own message, and any other code shows nothing.
									if (followEntity.getCode().equals("100")) {
										HttpLog.Log("bababab=="+result);
										Toast.makeText(FansActivity.this, getResources().getString(R.string.guanzhuchengg), Toast.LENGTH_SHORT).show();
									} else if (followEntity.getCode().equals("300")) {
										Toast.makeText(FansActivity.this, followEntity.getMsg(), Toast.LENGTH_SHORT).show();
									} else if (followEntity.getCode().equals("400")) {
										Toast.makeText(FansActivity.this, followEntity.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
		} catch (Exception e ) {
			e.printStackTrace();
		}
	}
	/**
	 * Identifies the relation by the row's fs_id together with the current user id. A non-numeric
	 * fs_id throws NumberFormatException, which is caught and printed, and no request is sent.
	 */
	private void postDeletInfo(int pos){
		try {
			JSONObject param = new JSONObject();
			param.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(FansActivity.this));
			param.put("fs_id", Integer.valueOf(searcheUserEntity.getData().get(pos).getFs_id()));
			unfollowEntity = new CustomEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.UNFOCUSON,
					param, unfollowEntity, "post",
					FansActivity.this, new OnSuccessListener() {

						@Override
						public void onSuccess(Object object, String result) {
							loadDialog.dismiss();
							if (result != null) {
								unfollowEntity = (CustomEntity) object;
								if (unfollowEntity != null) {
									// Same code handling as postInfo: 100 shows the
									// unfollow-success text, 300 and 400 the server message, and
									// other codes stay silent.
									if (unfollowEntity.getCode().equals("100")) {
										HttpLog.Log("bababab=="+result);
										Toast.makeText(FansActivity.this, getResources().getString(R.string.noguanzhu), Toast.LENGTH_SHORT).show();
									} else if (unfollowEntity.getCode().equals("300")) {
										Toast.makeText(FansActivity.this, unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
									} else if (unfollowEntity.getCode().equals("400")) {
										Toast.makeText(FansActivity.this, unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
