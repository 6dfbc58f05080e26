/*
 * Shows a paged list of peer users, each with a follow or unfollow button, under a top bar of
 * three entry rows. On creation the views are wired, an adapter is installed and page 1 of 15 rows
 * is requested. Later pages come only from the list's load-more callback, which works out the next
 * page number from the number of rows held. friendListEntities is the state everything shares: the
 * list response replaces or extends it, the adapter shows it, and the follow and unfollow replies
 * update the flag and follow id of one of its rows.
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

public class SomeFragment extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener{


	private XListView xListview;
	private AddFriendAdapter addFriendAdapter;
	private LinearLayout toplayout;
	private LinearLayout tellayout;
	private LinearLayout searchlayout;
	private LinearLayout codelayout;
	/**
	 * Rows currently shown. A refresh replaces the whole object and a load-more appends to its
	 * data list. Adapter positions index straight into that list.
	 */
	private FriendListEntity friendListEntities;
	/**
	 * Latest list response only, kept apart so its page size can be compared with the running
	 * total.
	 */
	private FriendListEntity friendListResult;
	/**
	 * Shared by follow and unfollow. Each response handler dismisses whichever dialog was created
	 * most recently.
	 */
	private LoadDialog loadDialog;
	/**
	 * Passed to the request as its target, then replaced by the object the callback receives.
	 */
	private CustomEntity followEntity;
	private CustomEntity unfollowEntity;
	private LoadViewHelper helper;
	/**
	 * Query parameters of the latest list request, rebuilt on every call.
	 */
	private HashMap<String,String> map;
	private AlertDialog mdialog;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.addfriendfrag);
		initView();
		initData();
	}


	/**
	 * Pull-to-refresh is turned off and load-more fires automatically at the bottom, so after the
	 * first page onLoadMore is the only paging path. The top bar stays hidden until setIndex shows
	 * it.
	 */
	private void initView() {

		xListview=(XListView) findViewById(R.id.mListview);
		toplayout=(LinearLayout)findViewById(R.id.toplayout);
		tellayout=(LinearLayout)findViewById(R.id.tellayout);
		searchlayout=(LinearLayout)findViewById(R.id.searchlayout);
		codelayout=(LinearLayout)findViewById(R.id.codelayout);
		tellayout.setOnClickListener(this);
		searchlayout.setOnClickListener(this);
		codelayout.setOnClickListener(this);
		toplayout.setVisibility(View.GONE);
		xListview.setPullRefreshEnable(false);
		xListview.setPullLoadEnable(true);
		xListview.setAutoLoadEnable(true);
		xListview.setXListViewListener(this);
	}

	/**
	 * Index 0 shows the top bar and any other value hides it. It must run after onCreateView,
	 * because toplayout is assigned in initView.
	 */
	public void setIndex(int id) {
		HttpLog.Log("id===="+id);
		if(id==0){
			toplayout.setVisibility(View.VISIBLE);
		}else{
			toplayout.setVisibility(View.GONE);
		}
	}
	private void initData() {
		helper =new LoadViewHelper(xListview);
		helper.showLoading(getResources().getString(R.string.loading));
		addFriendAdapter=new AddFriendAdapter(getActivity(), null);
		xListview.setAdapter(addFriendAdapter);
		friendListEntities=new FriendListEntity();
		// The button's own text decides the action. The first label follows the user at once; any
		// other label opens a confirm dialog that unfollows. In both cases the label and
		// background switch as the request is sent, and the response handlers change only the row
		// data and show a toast.
		addFriendAdapter.setOnclickListener(new AddFriendAdapter.OnclickListener() {
			@Override
			public void onClick(final View view, final int pos) {
				if(((Button)view).getText().equals("关注")){
					loadDialog = new LoadDialog(getActivity(), R.style.loading,getResources().getString(R.string.registing));
					loadDialog.show();
					((Button)view).setText("已关注");
					view.setBackgroundResource(R.drawable.btnnnotice);
					postInfo(pos);
				}else{
				    mdialog = new AlertDialog.Builder(getActivity())
					.setTitle(getResources().getString(R.string.warning))
					.setMessage(getResources().getString(R.string.suerdatt1)+friendListEntities.getData().get(pos).getUser_name()+getResources().getString(R.string.suerdatt2))
					.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadDialog = new LoadDialog(getActivity(), R.style.loading,getResources().getString(R.string.registing));
							loadDialog.show();
							// postDeletInfo reads fs_id from followEntity, which only a postInfo
							// response fills. Unfollowing therefore depends on a follow made
							// earlier in this fragment.
							postDeletInfo(pos);
							((Button)view).setText("关注");
							view.setBackgroundResource(R.drawable.btnnotice);
						}
					})
					.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							mdialog.dismiss();
						}
					})
					.create();
				    mdialog.show();
				}
			}
		});
		friendListEntities=new FriendListEntity();
		// First load: page 1 of size 15, sent as a refresh so the result replaces the rows.
		RequestListInfo(true,"1","15");
	}

	/**
	 * Sends a one-way follow from the stored user id to the row's user. Code "100" marks the row
	 * followed and stores the returned fs_id, so a later unfollow of that row can name it. Codes
	 * "300" and "400" show the server's message, and any other code or a null result only closes
	 * the dialog.
	 */
	private void postInfo(final int pos) {
		JSONObject param = new JSONObject();
		try {
			param.put("fs_from_user_id",SharedPreferencesManager.getPreferenceUserId(getActivity()));
			// A non-numeric user id throws here; the catch below prints it and no request is sent.
			param.put("fs_to_user_id", Integer.valueOf(friendListEntities.getData().get(pos).getUser_id()));
			param.put("fs_relation", "ONE_WAY");
			followEntity = new CustomEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.FOCUSON,param, followEntity,"post",getActivity(),new OnSuccessListener() {
				@Override
				public void onSuccess(Object object, String myresult) {
					loadDialog.dismiss();
					if(myresult!=null){
						followEntity=(CustomEntity)object;
						if(followEntity!=null&&followEntity.getCode().equals("100")){
							HttpLog.Log("bababab=="+myresult);
							friendListEntities.getData().get(pos).setIsAtt(true);
							friendListEntities.getData().get(pos).setFs_id(followEntity.getData().getFs_id());
							Toast.makeText(getActivity(), getResources().getString(R.string.guanzhuchengg), Toast.LENGTH_SHORT).show();
						}else if(followEntity!=null&&followEntity.getCode().equals("300")) {
							Toast.makeText(getActivity(), followEntity.getMsg(), Toast.LENGTH_SHORT).show();
						}else if(followEntity!=null&&followEntity.getCode().equals("400")){
							Toast.makeText(getActivity(), followEntity.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Works like postInfo but against the unfollow endpoint. On "100" it clears the row's follow
	 * flag and keeps its fs_id; "300" and "400" show the server's message.
	 */
	private void postDeletInfo(final int pos) {
		JSONObject param = new JSONObject();
		try {
			// The row's own follow of that user.
			param.put("fs_id", Integer.valueOf(friendListEntities.getData().get(pos).getFs_id()));
			param.put("current_user_id",SharedPreferencesManager.getPreferenceUserId(getActivity()));
			unfollowEntity = new CustomEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.UNFOCUSON,param, unfollowEntity,"post",getActivity(),new OnSuccessListener() {
				@Override
				public void onSuccess(Object object, String myresult) {
					loadDialog.dismiss();
					if(myresult!=null){
						unfollowEntity=(CustomEntity)object;
						if(unfollowEntity!=null&&unfollowEntity.getCode().equals("100")){
							HttpLog.Log("bababab=="+myresult);
							friendListEntities.getData().get(pos).setIsAtt(false);
							Toast.makeText(getActivity(), getResources().getString(R.string.noguanzhu), Toast.LENGTH_SHORT).show();
						}else if(unfollowEntity!=null&&unfollowEntity.getCode().equals("300")) {
							Toast.makeText(getActivity(), unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
						}else if(unfollowEntity!=null&&unfollowEntity.getCode().equals("400")){
							Toast.makeText(getActivity(), unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		// Only the scan row acts, opening CaptureActivity. The phone and search rows are
		// registered, but their cases do nothing.
		switch (v.getId()) {
		case R.id.tellayout:
			break;
		case R.id.searchlayout:
			break;
		case R.id.codelayout:
			Intent intent =new Intent(getActivity(), CaptureActivity.class);
			IntentUtils.startPreviewActivity(getActivity(), intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Pull-to-refresh is disabled in initView, so the list has no reason to call this.
	 */
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
		// Fewer than 15 rows means even the first page came back short, so the footer switches to
		// no-data and no request is sent. Otherwise the next page is size/15+1; for example, 30
		// rows gives page 3.
		if(friendListEntities!=null&&friendListEntities.getData()!=null){
			if(friendListEntities.getData().size()<15){
				onLoad();
				xListview.isHaveMoreData(false);
				xListview.setFooterText(getResources()
						.getString(R.string.footer_hint_load_nodata));
			}else{
				RequestListInfo(false,String.valueOf(friendListEntities.getData().size()/15+1),"15");
			}
		}
	}


	/**
	 * Both branches build the same query: user id, friend type PEERS, page number and page size.
	 * Only a refresh also turns paging back on and resets the footer text.
	 */
	private void RequestListInfo(final boolean isrefresh,String pagenum,String pagesize) {
		if(isrefresh){
			xListview.isHaveMoreData(true);
			xListview.setFooterText(getResources().getString(R.string.footer_hint_load_normal));
			map=new HashMap<String, String>();
			map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
			map.put("friend_type", "PEERS");
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}else{
			map=new HashMap<String, String>();
			map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(getActivity()));
			map.put("friend_type", "PEERS");
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}
		new AsyncTaskHttpMessage().getAdressList(Constant.getAnyFriendList(map),null,friendListEntities,"get",getActivity(),new OnSuccessListener() {
			@Override
			public void onSuccess(Object object, String myresult) {
				// Handled by code: "300" ends paging. "304" also ends paging, and shows the empty
				// view only when the message equals the searchnodata string. A null result ends
				// paging. Any other result that carries a list is merged into the rows.
				friendListResult=(FriendListEntity)object;
				HttpLog.Log("myresult="+myresult);
				// Runs before any branch, so the header and footer spinners stop whatever the
				// server answers.
				onLoad();
				if (friendListResult != null&&friendListResult.getCode().equals("300")) {
					xListview.isHaveMoreData(false);
					xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				}else if (friendListResult != null&&friendListResult.getCode().equals("304")) {
					if(friendListResult.getMsg().equals(getResources().getString(R.string.searchnodata))){
						helper.showEmpty("暂无数据", "重试",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					}
					xListview.isHaveMoreData(false);
					xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				} else if(friendListResult == null){
					xListview.isHaveMoreData(false);
					xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				}else if(friendListResult!=null&friendListResult.getData()!=null){
					HttpLog.Log("tuijtuijt="+friendListResult.getData().size()+myresult);
					if(isrefresh){
						// A refresh swaps in the response object; a load-more appends the new
						// page, so existing rows keep their positions.
						friendListEntities =friendListResult;
					}else{
						friendListEntities.getData().addAll(friendListResult.getData());
					}
					helper.restore();
					// initData already created the adapter, so normally the else path hands it the
					// updated entity.
					if(addFriendAdapter==null){
						addFriendAdapter= new AddFriendAdapter(getActivity(),friendListEntities);
						xListview.setAdapter(addFriendAdapter);
					}else{
						addFriendAdapter.setFriendListEntity(friendListEntities);
					}
					// A total under 15 after this page, or a page under 15, means the server has
					// no more rows.
					if(friendListEntities.getData().size()<15||friendListResult.getData().size()<15){
						xListview.isHaveMoreData(false);
						xListview.setFooterText(getResources()
								.getString(R.string.footer_hint_load_nodata));
					}
				}
			}
		});
	}

	/**
	 * Stops both spinners and stamps the header with the current time.
	 */
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime(getTime());
	}

	/**
	 * Builds a new formatter on each call and gives month-day hour:minute in Locale.CHINA.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}
}
