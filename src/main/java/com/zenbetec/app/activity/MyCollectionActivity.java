/*
 * Shows the current user's collected posts in a pull-to-refresh list and lets them act on each
 * row. initView wires the title bar and the list, and initData builds the adapter, starts the
 * first refresh and routes row taps to detail, profile and other screens. Paging runs from
 * onRefresh and onLoadMore into RequestListInfo, whose reply replaces or extends newMessageEntity,
 * the list state that every row action reads by index. Cancelling a collection and adding or
 * removing a like each post to the server and, on code "100", edit that shared list in place and
 * have the adapter redraw.
 */
package com.zenbetec.app.activity;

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
import com.zenbetec.app.entity.CollectionEntity;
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

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	private ImageView img_close_log;
	private RelativeLayout titlelayout;
	private XListView xListview;
	/**
	 * Rows currently shown; replaced on refresh, appended to on load-more, and indexed by the row
	 * position handed to every click callback.
	 */
	private NewMessageEntity newMessageEntity;
	private MainSaidAdapter mainSaidAdapter;
	private TextView titlename;
	/**
	 * Query parameters of the latest list request, rebuilt on every call to RequestListInfo.
	 */
	private HashMap<String, String> map;
	/**
	 * Raw reply of the latest list request; it only becomes the shown list once RequestListInfo
	 * copies or appends it into newMessageEntity.
	 */
	private NewMessageEntity newMessageResult;
	private CollectionEntity cancelCollectionEntity;
	/**
	 * Shared by postDiggst and cancleDiggst, so each overwrites the other's reply holder.
	 */
	private DiggstEntity diggstEntity;
	/**
	 * Holds the last "more" dialog so its listener can be attached before it is shown.
	 */
	private ShareDialogFragment fragment;
	private LoadViewHelper helper;//网络加载控制
	@Override
	void initView() {
		// The list layout is set together with a title layout; the ids looked up below come from
		// these two layouts.
		setContentView(R.layout.mysaid,R.layout.title_layout1);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
		xListview = (XListView) findViewById(R.id.mListView);
		titlename = (TextView) findViewById(R.id.titlename);
		titlename.setText("我的收藏");
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		img_close_log.setImageResource(R.mipmap.back);
		img_close_log.setOnClickListener(this);
		// Refresh, load-more and auto-load are all enabled, so scrolling to the end calls
		// onLoadMore without a tap.
		xListview.setPullRefreshEnable(true);
		xListview.setPullLoadEnable(true);
		xListview.setAutoLoadEnable(true);
		xListview.setXListViewListener(this);
	}

	@Override
	void initData() {
		//网络加载控制
		helper = new LoadViewHelper(xListview); 
		helper.showLoading("加载中...");
		// newMessageResult is still unset at this point, so the adapter starts without data until
		// the first reply arrives.
		mainSaidAdapter = new MainSaidAdapter(this,newMessageResult);
		AnimationAdapter animationAdapter = new CardsAnimationAdapter(mainSaidAdapter);
		animationAdapter.setAbsListView(xListview);
		xListview.setAdapter(mainSaidAdapter);
		// An empty entity is needed before the first request, because RequestListInfo passes it as
		// the object the reply is parsed into.
		newMessageEntity = new NewMessageEntity();
		// Starts the first load, which ends in onRefresh and a page-1 request.
		xListview.autoRefresh();
		mainSaidAdapter.setOnclickBmenuListener(new MainSaidAdapter.OnclickBmenuListener() {
			
			@Override
			public void wetallk(int pos) {
				Intent intent = new Intent(MyCollectionActivity.this, DetailActivity.class);
				// The username extra depends on the anonymous flag: rows marked "YES" pass the
				// anonymous name, all others the real name.
				intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
				if(newMessageEntity.getData().get(pos).getFeed_is_anon().equals("YES")){
					intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_anon_name());
				}else{
					intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_name());
				}
				intent.putExtra("iteminfo", newMessageEntity.getData().get(pos));
				IntentUtils.startPreviewActivity(MyCollectionActivity.this, intent);
			}
			
			@Override
			public void send(int pos) {
				// Passes the whole row item as "newMessageEntity" to the next screen.
				Intent intent = new Intent(MyCollectionActivity.this, BrodActivity.class);
				intent.putExtra("newMessageEntity", newMessageEntity.getData().get(pos));
				HttpLog.Log("ffff=="+newMessageEntity.getData().get(pos).getFeed_text());
				IntentUtils.startPreviewActivity(MyCollectionActivity.this, intent);
			
			}
			
			@Override
			public void onimgclick(int pos) {
				
				
			}
			
			@Override
			public void onheadclick(int pos) {
				// Head and name taps behave the same: the feed author's id plus the signed-in
				// user's id are passed to the profile screen.
				Intent intent = new Intent(MyCollectionActivity.this, PersonInfoActivity.class);
				intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
				intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(MyCollectionActivity.this));
				IntentUtils.startPreviewActivity(MyCollectionActivity.this, intent);
					
			}
			
			@Override
			public void onnameclick(int pos) {
				Intent intent = new Intent(MyCollectionActivity.this, PersonInfoActivity.class);
				intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
				intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(MyCollectionActivity.this));
				IntentUtils.startPreviewActivity(MyCollectionActivity.this, intent);
			}
			
			@Override
			public void oncontentclick(int pos,int type) {
				// Type 1 opens the tapped post itself; any other type opens the reposted original.
				if(type==1){
					Intent intent = new Intent(MyCollectionActivity.this, DetailActivity.class);
					intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_user_id());
					if(newMessageEntity.getData().get(pos).getFeed_is_anon().equals("YES")){
						intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_anon_name());
					}else{
						intent.putExtra("username", newMessageEntity.getData().get(pos).getUser_name());
					}
					intent.putExtra("iteminfo", newMessageEntity.getData().get(pos));
					IntentUtils.startPreviewActivity(MyCollectionActivity.this, intent);
				}else{
					// The original is opened only when its text is non-null, so a tap on a repost
					// with no original text does nothing.
					if(newMessageEntity.getData().get(pos).getFeed_repost_feed_id().getFeed_text()!=null){
					Intent intent = new Intent(MyCollectionActivity.this, DetailActivity.class);
					intent.putExtra("user_id", newMessageEntity.getData().get(pos).getFeed_repost_feed_id().getFeed_user_id());
					intent.putExtra("username", newMessageEntity.getData().get(pos).getFeed_repost_feed_id().getUser_name());
					intent.putExtra("feed_id", newMessageEntity.getData().get(pos).getFeed_repost_feed_id().getFeed_id());
					// The original is always sent as non-anonymous, with "comm" as the form type.
					intent.putExtra("feed_id_isnon", "NO");
					intent.putExtra("formtype", "comm");
					IntentUtils.startPreviewActivity(MyCollectionActivity.this, intent);
					}
				}		
			}
			
			@Override
			public void more(final int listpos) {
				// Picks the dialog kind: "1" or "2" when the row's user is the signed-in user, "3"
				// or "4" otherwise, the even value in each pair being the anonymous case.
				if(newMessageEntity.getData().get(listpos).getUser_id().equals(SharedPreferencesManager.getPreferenceUserId(MyCollectionActivity.this))){
					if(newMessageEntity.getData().get(listpos).getFeed_is_anon().equals("YES")){
						fragment = ShareDialogFragment.newInstance("2",2);
					}else{
						fragment = ShareDialogFragment.newInstance("1",2);
					}
					
				}else{
					if(newMessageEntity.getData().get(listpos).getFeed_is_anon().equals("YES")){
					    fragment = ShareDialogFragment.newInstance("4",2);
					}else{
						fragment = ShareDialogFragment.newInstance("3",2);
					}
				}
				fragment.setOnclickSharemenuListener(new ShareDialogFragment.OnclickSharemenuListener() {
					
					@Override
					public void share(int pos, int gridnum, String discollect) {
					    // Grid 1 maps positions 0 to 3 to WeChat Moments, Weibo, QQ and WeChat;
					    // other positions do nothing.
					    if(gridnum==1){
					    	switch (pos) {
							case 0:
								showShare(WechatMoments.NAME);
								break;
							case 1:
								showShare(SinaWeibo.NAME);
								break;
							case 2:
								showShare(QQ.NAME);
								break;
							case 3:
								showShare(Wechat.NAME);
								break;
							default:
								break;
							}
					    }else if(gridnum==0){
					    	if(discollect.equals("1")){//自己发表的非匿名发言
					    		postCancleCollection(listpos);
					    	}else if(discollect.equals("2")){
					    		postCancleCollection(listpos);
					    	}
					    	if(discollect.equals("3")){//别人发表的非匿名发言
					    		postCancleCollection(listpos);
					    	}
					    	if(discollect.equals("4")){
					    		postCancleCollection(listpos);
					    	} 	
					    }
					}
				});
				fragment.show(getSupportFragmentManager(), "dialog");
			}

			@Override
			public void agree(int pos) {
		    // Acts as a toggle: a row not yet liked is liked, a liked row is unliked.
		    if(!newMessageEntity.getData().get(pos).getIs_digg()){
		    	postDiggst(pos);
		    }else{
		    	cancleDiggst(pos);
		    }	
			
			}

		});
	}

	
	
	/**
	 * Share text, title, link and image are fixed values, not taken from the selected row, and the
	 * result callbacks do nothing.
	 */
	private void showShare(String platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("标题");
		sp.setTitleUrl("http://www.baidu.com");
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setText("分享内容 http://www.baidu.com");
		sp.setImageUrl("http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg");
		Platform pl = ShareSDK.getPlatform(platform);
		pl.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				
			}
			
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				
			}
			
			@Override
			public void onCancel(Platform platform, int i) {
				
			}
		});
		pl.share(sp);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close_log:
			finish();
			break;
		default:
			break;
		}
		
	}

	//更新UI
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime(getTime());
	}
         
	  //记录刷新时间
		private String getTime() {
			// Formats the current time as month-day hour:minute for the refresh header.
			return new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA).format(new Date());
		}	
	
	private void RequestListInfo(final boolean isrefresh,String pagenum,String pagesize) {	
		// Only a refresh resets the footer and the more-data flag, so a list that had ended can
		// page again after a pull; both branches send the same parameters.
		if(isrefresh){
			xListview.isHaveMoreData(true);
			xListview.setFooterText(getResources().getString(R.string.footer_hint_load_normal));
			map = new HashMap<String, String>();
			map.put("current_user_id",SharedPreferencesManager.getPreferenceUserId(this));
			map.put("page_num",pagenum);
			map.put("page_size",pagesize);
		}else{
			map = new HashMap<String, String>();
			map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(this));
			map.put("page_num",pagenum);
			map.put("page_size", pagesize);
		}
		new AsyncTaskHttpMessage().getAdressList(Constant.getMycollection(map), null, newMessageEntity, "get", this, new OnSuccessListener() {

			@Override
			public void onSuccess(final Object object,final String myresult) {
				
				newMessageResult = (NewMessageEntity) object;
				// Indicators stop before any check, so they end on error, empty and success alike.
				onLoad();
				if(newMessageResult==null){
					// The list comes back from the loading view, so it can be pulled to retry.
					helper.restore();
					// A null reply is treated as a network failure: paging stops and the footer
					// shows the error text.
					xListview.isHaveMoreData(false);
					xListview.setFooterText(getResources().getString(R.string.neterro));
				}
				if(newMessageResult!=null){
				  // Code "300" means no more data. Only a refresh whose message equals the
				  // empty-data string shows the empty view in place of the list.
				  if(newMessageResult.getCode().equals("300")){
					if(isrefresh&&newMessageResult.getMsg().equals(getResources().getString(R.string.emptydata))){
						//设置刷新页面
						helper.showEmpty("暂无数据", "重试", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								
							}
						});
					}
					// Any code "300" reply stops paging, even after a load-more that already has
					// rows shown.
					xListview.isHaveMoreData(false);
					xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				}else{
					
					HttpLog.Log("sadasdasd="+newMessageResult.getData().size()+myresult);
					// A refresh swaps in the whole reply; a load-more adds its rows to the end of
					// the current list.
					if(isrefresh){
						newMessageEntity=newMessageResult;
					}else{
					   newMessageEntity.getData().addAll(newMessageResult.getData());
					}
					//恢复网络加载
					helper.restore();
					// The adapter is only rebuilt when missing; otherwise it is given the new
					// entity and redrawn in place.
					if(mainSaidAdapter==null){
						mainSaidAdapter = new MainSaidAdapter(MyCollectionActivity.this,newMessageEntity);
						xListview.setAdapter(mainSaidAdapter);
					}else{
						mainSaidAdapter.setNewMessageEntity(newMessageEntity);
						mainSaidAdapter.notifyDataSetChanged();		
					}
					// Paging stops once the total or the last page holds fewer than 10 rows.
					// Example: a full refresh of 10 keeps paging on; a next page of 4 gives 14
					// rows and turns it off.
					if(newMessageEntity.getData().size()<10||newMessageResult.getData().size()<10||newMessageResult.getData()==null){
						xListview.isHaveMoreData(false);
						xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
					}
			}
			}
		}
		});
	}

	
	
	
	@Override
	public void onRefresh() {
		// A refresh always asks for page 1 with 10 rows.
		RequestListInfo(true,"1","10");
		
	}

	@Override
	public void onLoadMore() {
		if(newMessageEntity!=null){
			if(newMessageEntity.getData()!=null){
				// Fewer than 10 rows means the first page was short, so no request is made and the
				// footer just shows the end.
				if(newMessageEntity.getData().size()<10){
				    onLoad();
					xListview.isHaveMoreData(false);
					xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				}else{
					// The next page number comes from rows held: 20 rows gives 20/10+1 = page 3.
					RequestListInfo(false,String.valueOf((newMessageEntity.getData().size()/10)+1),"10");
				}
		}
		}
	}
	
	
	private void postCancleCollection(final int pos){
		cancelCollectionEntity = new CollectionEntity();
		// The row is kept itself, so a list changed before the reply loses that row and no other.
		final NewMessageEntity.NewMessageItemEntity item = newMessageEntity.getData().get(pos);
		try {
		     HttpLog.Log("postimgs-----"+pos);
		     JSONObject param = new JSONObject();
			 // co_id is sent as a number; if it does not parse, the exception is caught below and
			 // no request is sent.
			 param.put("co_id", Integer.valueOf(newMessageEntity.getData().get(pos).getCo_id()));
			 new AsyncTaskHttpMessage().getAdressList(Constant.CANCLECOLLECTION, param, cancelCollectionEntity, "post", MyCollectionActivity.this, new OnSuccessListener() {
						
						@Override
						public void onSuccess(Object object,final String myresult) {
							HttpLog.Log("11111111111=="+myresult);
							// 判断返回的数据是否为空
							if(myresult!=null){
								cancelCollectionEntity = (CollectionEntity) object;
								if(cancelCollectionEntity!=null){
									// Code "100" shows the server message and drops the row; any
									// other code only shows the message.
									if(cancelCollectionEntity.getCode().equals("100")){
										Toast.makeText(MyCollectionActivity.this, cancelCollectionEntity.getMsg(), Toast.LENGTH_SHORT).show();
										   newMessageEntity.getData().remove(item);
										   mainSaidAdapter.setNewMessageEntity(newMessageEntity);
										   mainSaidAdapter.notifyDataSetChanged();		
									}else{
										Toast.makeText(MyCollectionActivity.this, cancelCollectionEntity.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
			} catch (Exception e) {
				e.printStackTrace();
			}
	
	}
	
	
	private void postDiggst(final int pos){
		diggstEntity = new DiggstEntity();
		try {
		     HttpLog.Log("postimgs-----"+pos);
		     JSONObject param = new JSONObject();
		     // The like is sent with the post id and the signed-in user id.
		     param.put("digg_feed_id",newMessageEntity.getData().get(pos).getFeed_id());
			 param.put("digg_user_id", SharedPreferencesManager.getPreferenceUserId(MyCollectionActivity.this));
			 new AsyncTaskHttpMessage().getAdressList(Constant.DIGGST, param, diggstEntity, "post", MyCollectionActivity.this, new OnSuccessListener() {
						
						@Override
						public void onSuccess(Object object,final String myresult) {
							HttpLog.Log("11111111111=="+myresult);
							// 判断返回的数据是否为空
							if(myresult!=null){
								diggstEntity = (DiggstEntity) object;
								if(diggstEntity!=null){
									if(diggstEntity.getCode().equals("100")){
										Toast.makeText(MyCollectionActivity.this,getResources().getString(R.string.diggstsuccess), Toast.LENGTH_SHORT).show();
										// The row is read by pos again when the reply arrives, so
										// the list must keep its order until then.
										newMessageEntity.getData().get(pos).setIs_digg(true);
										// The digg id from the reply is stored on the row because
										// cancleDiggst sends it back to remove the like.
										newMessageEntity.getData().get(pos).setDigg_id(diggstEntity.getData().getDigg_id());
										// The count is kept as a string, so it is parsed, raised
										// by one and stored back: "5" becomes "6".
										int count = Integer.valueOf(newMessageEntity.getData().get(pos).getFeed_digg_count())+1;
										newMessageEntity.getData().get(pos).setFeed_digg_count(String.valueOf(count));
										mainSaidAdapter.setNewMessageEntity(newMessageEntity);
										mainSaidAdapter.notifyDataSetChanged();		
									}else{
										Toast.makeText(MyCollectionActivity.this, diggstEntity.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
			} catch (Exception e) {
				e.printStackTrace();
			}
	
	}
	
	
	private void cancleDiggst(final int pos){
		diggstEntity = new DiggstEntity();
		try {
		     HttpLog.Log("postimgs-----"+pos);
		     JSONObject param = new JSONObject();
		     // Removing a like needs the digg id saved by postDiggst or delivered with the row,
		     // plus the post id.
		     param.put("digg_id",newMessageEntity.getData().get(pos).getDigg_id());
			 param.put("digg_feed_id",newMessageEntity.getData().get(pos).getFeed_id());
			 new AsyncTaskHttpMessage().getAdressList(Constant.CANCLEDIGGST, param, diggstEntity, "post", MyCollectionActivity.this, new OnSuccessListener() {
						
						@Override
						public void onSuccess(Object object,final String myresult) {
							HttpLog.Log("11111111111=="+myresult);
							// 判断返回的数据是否为空
							if(myresult!=null){
								diggstEntity = (DiggstEntity) object;
								if(diggstEntity!=null){
									if(diggstEntity.getCode().equals("100")){
										Toast.makeText(MyCollectionActivity.this,getResources().getString(R.string.diggstcanclesuccess), Toast.LENGTH_SHORT).show();
										// Only the flag and count change; the stored digg id is
										// left on the row.
										newMessageEntity.getData().get(pos).setIs_digg(false);
										// The count string is parsed and lowered by one: "6"
										// becomes "5".
										int count = Integer.valueOf(newMessageEntity.getData().get(pos).getFeed_digg_count())-1;
										newMessageEntity.getData().get(pos).setFeed_digg_count(String.valueOf(count));
										mainSaidAdapter.setNewMessageEntity(newMessageEntity);
										mainSaidAdapter.notifyDataSetChanged();		
									}else{
										Toast.makeText(MyCollectionActivity.this, diggstEntity.getMsg(), Toast.LENGTH_SHORT).show();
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
