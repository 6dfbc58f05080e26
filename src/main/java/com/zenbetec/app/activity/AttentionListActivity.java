/*
 * Shows the current user's follow list as a paged XListView, fetched from the server ten rows at a
 * time, and lets each row's button follow or unfollow that user. Pull-to-refresh and load-more
 * both go through RequestListInfo, whose reply either replaces the shared searcheUserEntity
 * (refresh) or appends to it (load more) and then hands it to the adapter. A row tap first changes
 * the button's look and the row's relation field, then posts a follow or unfollow request. Both
 * requests read ids from searcheUserEntity at the tapped position. A LoadDialog is shown before
 * each post and dismissed when its reply arrives.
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
 * 关注列表
 */
public class AttentionListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private ImageView img_close_log;
	private RelativeLayout titlelayout;

	private TextView titlename;
	private XListView xListview;

	private SearchResultAdapter searchResultAdapter;
	private LoadViewHelper helper;
	private HashMap<String, String> map;

	/**
	 * searcheUserEntity holds every row loaded so far and is what the adapter shows;
	 * searcheUserResult holds only the most recent page reply.
	 */
	private SearcheUserEntity searcheUserResult,searcheUserEntity;
	/**
	 * Holders for the follow and unfollow replies; each is replaced by the parsed reply object in
	 * its onSuccess.
	 */
	private CustomEntity followEntity,unfollowEntity;
	private LoadDialog loadDialog;

	/**
	 * 附加的对话框
	 */
	private AlertDialog mdialog;

	@Override
	void initView() {
		setContentView(R.layout.search, R.layout.title_layout1);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);

		img_close_log = (ImageView) findViewById(R.id.img_close_log);

		titlename = (TextView) findViewById(R.id.titlename);
		xListview = (XListView) findViewById(R.id.xListview);
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);

		// With the listener set below, a pull down calls onRefresh and a pull up or auto-load at
		// the bottom calls onLoadMore.
		xListview.setPullRefreshEnable(true);
		xListview.setPullLoadEnable(true);
		xListview.setAutoLoadEnable(true);

		xListview.setXListViewListener(this);

		img_close_log.setOnClickListener(this);
		img_close_log.setOnClickListener(this);

	}

	@Override
	void initData() {
		// The helper swaps the list for a loading or empty view; helper.restore() in the reply
		// handler brings the list back.
		helper=new LoadViewHelper(xListview);
		helper.showLoading(getResources().getString(R.string.loading));
		img_close_log.setImageResource(R.mipmap.back);
		titlename.setText(getResources().getText(R.string.Atten));

		searchResultAdapter = new SearchResultAdapter(this, searcheUserEntity);
		searchResultAdapter.setSetType(3);
		xListview.setAdapter(searchResultAdapter);

		searchResultAdapter.setOnclickListener(new SearchResultAdapter.OnclickListener() {
			@Override
			public void onClick(final View view, final int pos, String type) {
				// An empty type takes the follow branch at once. A non-empty type asks for
				// confirmation first and only unfollows on the positive button.
				if (TextUtils.isEmpty(type)) {
					loadDialog = new LoadDialog(AttentionListActivity.this, R.style.loading,
							getResources().getString(R.string.registing));
					loadDialog.show();

					postInfo(pos);
					view.setBackgroundResource(R.drawable.btnnnotice);
					((Button)view).setText(getResources().getString(R.string.cancelatt));
					// The row is marked as followed locally before the server answers, so a redraw
					// keeps the new button state.
					searcheUserEntity.getData().get(pos).setFs_relation(" ONE_WAY");
				}else if(!TextUtils.isEmpty(type)) {
					mdialog = new AlertDialog.Builder(AttentionListActivity.this)
							.setTitle(getResources().getString(R.string.warning))
							.setMessage(getResources().getString(R.string.suerdatt1)
									+searcheUserEntity.getData().get(pos).getUser_name()
									+getResources().getString(R.string.suerdatt2))
							.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
										loadDialog = new LoadDialog(AttentionListActivity.this,
												R.style.loading, getResources().getString(R.string.registing));
										loadDialog.show();

										view.setBackgroundResource(R.drawable.btnnotice);
										((Button)view).setText(getResources().getString(R.string.Atten));
										// postDeletInfo reads the row's fs_id, which the follow
										// reply stores in postInfo, so it runs before the relation
										// is cleared on the next line.
										postDeletInfo(pos);
										// Clearing the relation returns the row to the unfollowed
										// state, so its next tap takes the follow branch again.
										searcheUserEntity.getData().get(pos).setFs_relation(null);
								}
							}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									mdialog.dismiss();
								}

							}).create();
					mdialog.show();

					}
				}
		});

		// The holder exists before autoRefresh triggers the first request, so onLoadMore's size
		// check and the append path have an object to work on.
		searcheUserEntity=new SearcheUserEntity();
		//显示圈圈
		xListview.autoRefresh();
	}

	/**
	 * isrefresh chooses between replacing the loaded rows and appending to them. num is the
	 * 1-based page number and size the page size, both sent as strings.
	 */
	private void RequestListInfo(final boolean isrefresh, String num, String size){
		if(isrefresh){
			// A refresh turns load-more back on, since an earlier short page may have switched it
			// off.
			xListview.isHaveMoreData(true);
			xListview.setFooterText(getResources().getString(R.string.footer_hint_load_normal));
			xListview.setFooterText("");

			map=new HashMap<String, String>();
			map.put("fs_from_user_id",SharedPreferencesManager.getPreferenceUserId(this));
			map.put("page_num", num);
			map.put("page_size", size);
		}else{
			map=new HashMap<String, String>();
			map.put("fs_from_user_id",SharedPreferencesManager.getPreferenceUserId(this));
			map.put("page_num", num);
			map.put("page_size", size);
		}
		// The reply is parsed into a SearcheUserEntity and handed to onSuccess, with null standing
		// for a failed request.
		new AsyncTaskHttpMessage().getAdressList(Constant.getAtten(map), null, searcheUserEntity, "get", this, new OnSuccessListener() {
			@Override
			public void onSuccess(Object object, String myresult) {
					searcheUserResult = (SearcheUserEntity) object;
					// This runs before any check, so the refresh and load-more indicators stop on
					// every reply, including a null one, and the loading view gives way.
					onLoad();
					helper.restore();
					if(searcheUserResult !=null){
						//如果当前已经加载数据（而非第一次使用）并且返回空数据
						if(searcheUserEntity != null && searcheUserEntity.getData() != null && searcheUserEntity.getData().size() != 0 &&
								searcheUserResult.getCode().equals("400")){
							xListview.isHaveMoreData(false);
							xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
						}else{
							// Code "400" with no rows loaded means the list is empty. The empty
							// view appears only when the message matches the dataempty string.
							if(searcheUserResult.getCode().equals("400")){
								if(searcheUserResult.getMsg().equals(getResources().getString(R.string.dataempty))){
									helper.showEmpty("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
										}
									});
								}
								xListview.isHaveMoreData(false);
								xListview.setFooterText(getResources().getString(R.string.nodata));
							}else{
								if(isrefresh){
									// A refresh replaces the whole holder with the new page, while
									// load-more appends the page's rows, so the list grows by up
									// to ten per call.
									searcheUserEntity=searcheUserResult;
								}else{
									searcheUserEntity.getData().addAll(searcheUserResult.getData());
								}
								helper.restore();
								if(searchResultAdapter==null){
									searchResultAdapter=new SearchResultAdapter(AttentionListActivity.this, searcheUserEntity);
									xListview.setAdapter(searchResultAdapter);
								}else{
									searchResultAdapter.setSearcheUserEntity(searcheUserEntity);
								}
								// A page shorter than ten rows is taken as the last one. For
								// example, seven rows come back, so load-more is switched off and
								// the footer shows the no-data hint.
								if(searcheUserResult.getData()==null || searcheUserResult.getData().size()<10){
									xListview.isHaveMoreData(false);
									xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
								}
							}
						}
					}else{
						// A null result is reported as a network error, both as a toast and in the
						// footer.
						Toast.makeText(AttentionListActivity.this, getResources().getString(R.string.neterro), Toast.LENGTH_SHORT).show();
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
			// Runs only for a view with this id that was registered with this listener. It resets
			// stack-from-bottom to false and then starts a refresh.
			case R.id.righttext:
				if(!xListview.isStackFromBottom()){
					xListview.setStackFromBottom(true);
				}
				xListview.setStackFromBottom(false);
				xListview.autoRefresh();
				break;
		}
	}

	/**
	 * Called on every reply and on early exits from onLoadMore, so the list's spinners never stay
	 * running.
	 */
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime(getTime());
	}

	private String getTime() {
		// Formats the current time as month-day hour:minute for the list header's last-refresh
		// label.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	@Override
	public void onRefresh() {
		HttpLog.Log("isrefresh\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		RequestListInfo(true, "1", "10");
	}

	@Override
	public void onLoadMore() {
		HttpLog.Log("isrefresh\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

		// With no rows loaded yet, there is nothing to page from, so the spinners are just
		// stopped.
		if(searcheUserEntity != null && searcheUserEntity.getData() != null){
			// Fewer than ten rows means the first page was already short, so no request is sent.
			if(searcheUserEntity.getData().size() < 10){
				onLoad();
				xListview.isHaveMoreData(false);
				xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
			}else{
				// The next page number comes from the rows held. For example, 20 rows gives
				// 20/10+1 = 3, the page after the two full ones loaded.
				RequestListInfo(false, String.valueOf((searcheUserEntity.getData().size()/10)+1), "10");
			}
		}else{
			onLoad();
		}
	}

	//发送关注的操作
	private void postInfo(final int pos){
		try {
			JSONObject object = new JSONObject();
			// Ids are sent as JSON numbers. A non-numeric id throws here and is caught below, so
			// no request goes out.
			object.put("fs_from_user_id", Integer.valueOf(searcheUserEntity.getData().get(pos).getFs_from_user_id()));
			object.put("fs_to_user_id", Integer.valueOf(searcheUserEntity.getData().get(pos).getFs_to_user_id()));
			// "ONE_WAY"此类型是定死的
			object.put("fs_relation", "ONE_WAY");

			followEntity = new CustomEntity();

			// 网络请求
			new AsyncTaskHttpMessage().getAdressList(Constant.FOCUSON, object, followEntity, "post", this, new OnSuccessListener() {
				@Override
				public void onSuccess(Object object, String myresult) {
					// The loading dialog is dismissed first, so it closes for every reply,
					// including a null one.
					loadDialog.dismiss();
					if (myresult != null) {
						followEntity = (CustomEntity)object;
						if(followEntity != null){
							if(followEntity.getCode().equals("100")){
								HttpLog.Log("bababab=="+myresult);
								// On code 100 the new relation's fs_id is stored in the row, which
								// lets a later unfollow on the same row name this relation.
								searcheUserEntity.getData().get(pos).setFs_id(followEntity.getData().getFs_id());
								Toast.makeText(AttentionListActivity.this, getResources().getString(R.string.guanzhuchengg), Toast.LENGTH_SHORT).show();
							}else if(followEntity.getCode().equals("300")){
								Toast.makeText(AttentionListActivity.this, followEntity.getMsg(), Toast.LENGTH_SHORT).show();
							}else if(followEntity.getCode().equals("400")){
								Toast.makeText(AttentionListActivity.this, followEntity.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	//发送取消关注的操作
	private void postDeletInfo(final int pos){
		try {
			JSONObject object = new JSONObject();
			// The unfollow request names the relation by fs_id, sent as a number, along with the
			// stored user id as a string.
			object.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(this));
			object.put("fs_id", Integer.valueOf(searcheUserEntity.getData().get(pos).getFs_id()));

			unfollowEntity = new CustomEntity();

			// 网络请求
			new AsyncTaskHttpMessage().getAdressList(Constant.UNFOCUSON, object, unfollowEntity, "post", this, new OnSuccessListener() {
				@Override
				public void onSuccess(Object object, String myresult) {
					loadDialog.dismiss();
					// A null raw reply only closes the dialog and shows no message.
					if (myresult != null) {
						unfollowEntity = (CustomEntity)object;
						if(unfollowEntity != null){
							// Code 100 confirms the unfollow. Codes 300 and 400 show the server's
							// own message, and any other code shows nothing.
							if(unfollowEntity.getCode().equals("100")){
								HttpLog.Log("bababab=="+myresult);
								Toast.makeText(AttentionListActivity.this, getResources().getString(R.string.noguanzhu), Toast.LENGTH_SHORT).show();
							}else if(unfollowEntity.getCode().equals("300")){
								Toast.makeText(AttentionListActivity.this, unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
							}else if(unfollowEntity.getCode().equals("400")){
								Toast.makeText(AttentionListActivity.this, unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
