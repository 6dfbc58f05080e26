/*
 * Searches users by keyword and shows the results in a pull-to-refresh list, with paging and
 * per-row follow and unfollow actions. The title-bar button starts a refresh; the list then calls
 * back onRefresh for page 1 or onLoadMore for the next page, and both build the same query map for
 * RequestListInfo. Its callback either replaces the accumulated entity (refresh) or appends to it
 * (load more), then hands it to the adapter and sets the footer state. Row button taps call
 * postInfo or postDeletInfo, which post to the server and toast the result code, while the button
 * and local row data change at once.
 */
package com.zenbetec.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * initView must run before initData, since initData uses the list view found there to build the
 * LoadViewHelper and attach the adapter.
 */
public class SearchActivity extends BaseActivity  implements View.OnClickListener, XListView.IXListViewListener{

	private EditText  edit_search;
	private TextView righttext;
	private ImageView img_close_log;
	private RelativeLayout  titlelayout;
	private XListView xListview;
	private SearchResultAdapter searchResultAdapter;
	private SearcheUserEntity searcheUserEntity;
	private LoadViewHelper helper;
	private HashMap<String, String> map;
	private SearcheUserEntity searcheUserResult;
	/**
	 * One dialog field serves both follow and unfollow; each request's callback dismisses whatever
	 * dialog is held here at that time.
	 */
	private LoadDialog loadDialog;
	private  CustomEntity followEntity;
	/**
	 * Kept as a field so the negative button's handler can dismiss the dialog it belongs to.
	 */
	private AlertDialog mdialog;
	private CustomEntity unfollowEntity;
	@Override
	void initView() {
		
		this.setContentView(R.layout.search, R.layout.title_layout3);

		titlelayout=(RelativeLayout) this.findViewById(R.id.titlelayout);
		img_close_log=(ImageView) this.findViewById(R.id.img_close_log);
		righttext=(TextView) this.findViewById(R.id.righttext);
		edit_search=(EditText) this.findViewById(R.id.edit_search);
		xListview=(XListView) this.findViewById(R.id.xListview);
		
		img_close_log.setImageResource(R.mipmap.back);
		
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		
		// With the listener set to this activity, pulling down calls onRefresh and reaching the
		// bottom calls onLoadMore.
		xListview.setPullRefreshEnable(true);
		xListview.setPullLoadEnable(true);
		xListview.setAutoLoadEnable(true);
		xListview.setXListViewListener(SearchActivity.this);
		righttext.setOnClickListener(this);
		img_close_log.setOnClickListener(this);
		
		 xListview.setFooterText("");
		
	}

	@Override
	void initData() {
		
		helper=new LoadViewHelper(xListview);
		
		righttext.setVisibility(View.VISIBLE);
		righttext.setText(getResources().getString(R.string.searchclick));
		
		searchResultAdapter=new SearchResultAdapter(SearchActivity.this, searcheUserEntity);
		xListview.setAdapter(searchResultAdapter);
		
		
		// An empty type means the row is not yet related, so a ONE_WAY relation is posted; any
		// other type asks for confirmation and then removes the relation by its fs_id.
		searchResultAdapter.setOnclickListener(new SearchResultAdapter.OnclickListener() {
			
			@Override
			public void onClick(final View view, final int pos, String type) {
				
				if(TextUtils.isEmpty(type)){
					loadDialog = new LoadDialog(SearchActivity.this,R.style.loading, getResources().getString(R.string.registing));
					loadDialog.show();
					// The request is sent first, but the button and the local row change without
					// waiting for the reply; the reply only closes the loading dialog and shows a
					// toast.
					postInfo(pos);
					view.setBackgroundResource(R.drawable.btnnnotice);
					((Button) view).setText("取消关注");
					Toast.makeText(SearchActivity.this, "已关注", Toast.LENGTH_SHORT).show();
					searcheUserEntity.getData().get(pos).setFs_relation(" ONE_WAY");
					
				}else if(!TextUtils.isEmpty(type)){
					
					mdialog = new AlertDialog.Builder(SearchActivity.this).setTitle(getResources().getString(R.string.warning))
							.setMessage(getResources().getString(R.string.suerdatt1)+searcheUserEntity.getData().get(pos).getUser_name()+getResources().getString(R.string.suerdatt2))
							.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
		
									 loadDialog = new LoadDialog(SearchActivity.this,R.style.loading, getResources().getString(R.string.registing));
									 loadDialog.show();
									 view.setBackgroundResource(R.drawable.btnnotice);
									 ((Button) view).setText("关注");
									 // postDeletInfo reads this row's fs_id, which postInfo stores
									 // on success, so a row followed in this screen can be
									 // unfollowed only after that reply has arrived.
									 postDeletInfo(pos);
									 searcheUserEntity.getData().get(pos).setFs_relation(null);
								}
		
							}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									mdialog.dismiss();
								}
		
							}).create();
					
					mdialog.show();
				}
				
			}
		});
		
		// An empty entity exists from here on; the first successful refresh replaces it with the
		// server result.
		searcheUserEntity=new SearcheUserEntity();
		
	}

	/**
	 * Both branches build the same request map; a refresh also clears the footer and re-enables
	 * loading more. If encoding fails, keywords stays null. For example, "a b" is sent as "a+b".
	 */
	private void RequestListInfo(boolean isrefresh,String pagenum,String pagesize) {
		
		if(isrefresh){
			
			xListview.setFooterText("");
			xListview.isHaveMoreData(true);
				map=new HashMap<String, String>();
				String keywords = null;
				try {
					keywords = URLEncoder.encode(edit_search.getText().toString().trim(),"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(SearchActivity.this));
				map.put("keywords", keywords);
				map.put("page_num", pagenum);
				map.put("page_size", pagesize);
				
		}else{
			
			map=new HashMap<String, String>();
			String keywords = null;
			
			try {
				keywords = URLEncoder.encode(edit_search.getText().toString().trim(),"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("current_user_id", SharedPreferencesManager.getPreferenceUserId(SearchActivity.this));
			map.put("keywords", keywords);
			map.put("page_num", pagenum);
			map.put("page_size", pagesize);
		}
		
		// Results are read through searcheUserResult. searcheUserEntity holds the accumulated
		// list.
		new AsyncTaskHttpMessage().getAdressList(Constant.getSearchUserList(map), null, searcheUserEntity, "get", SearchActivity.this, new OnSuccessListener() {
			
			@Override
			public void onSuccess(Object object, String myresult) {
				
				searcheUserResult=(SearcheUserEntity) object;
				 onLoad();
				 
					// Code "300" means no result for this request. If a later page finds rows
					// already shown and the message is the no-data text, it is treated as the end
					// of the list rather than an empty search.
					if(searcheUserResult!=null&&searcheUserResult.getCode().equals("300")){
						
						// A "300" on a later page, while rows are already shown, and with the
						// no-data message, only marks the end of the list, so the rows shown are
						// kept.
						if(!isrefresh&&searcheUserEntity!=null&&searcheUserEntity.getData()!=null
								&&searcheUserEntity.getData().size()!=0&&searcheUserResult.getMsg().equals(getResources().getString(R.string.searchnnodata))){
							
							 xListview.isHaveMoreData(false);
							 xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata)); 
							 
						}else{
							
							// Otherwise a no-data message shows the empty view and clears the
							// adapter's data; any "300" in this branch still stops further
							// loading.
							if(searcheUserResult.getMsg().equals(getResources().getString(R.string.searchnnodata))){
								
								helper.showEmpty("暂无数据", "重试", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
		
									}
								});
								
								if(searchResultAdapter==null){
									searchResultAdapter=new SearchResultAdapter(SearchActivity.this, null);
									xListview.setAdapter(searchResultAdapter);
								}else{
									searchResultAdapter.setSearcheUserEntity(null);
								}
							}
							
							 xListview.isHaveMoreData(false);
							 xListview.setFooterText(getResources().getString(R.string.nodata)); 
						}
		
					}else{
						if(searcheUserResult!=null&&searcheUserResult.getData()!=null){
							HttpLog.Log("sadasdasd="+searcheUserResult.getData().size()+myresult);
							HttpLog.Log("isrefresh=="+isrefresh);
							// A refresh replaces the whole entity, so the old list is dropped;
							// loading more appends the page to the existing list in place.
							if(isrefresh)
								searcheUserEntity=searcheUserResult;
							else
								searcheUserEntity.getData().addAll(searcheUserResult.getData());
								
								helper.restore();
									if(searchResultAdapter==null){
										searchResultAdapter=new SearchResultAdapter(SearchActivity.this, searcheUserEntity);
										xListview.setAdapter(searchResultAdapter);
									}else{
										searchResultAdapter.setSearcheUserEntity(searcheUserEntity);
									}
						}
		
						 // A page of fewer than 10 rows is taken as the last, since every request
						 // asks for 10. For example, 7 rows returned stops further loading.
						 if(searcheUserResult==null||searcheUserResult.getData()==null||searcheUserResult.getData().size()<10){
							 xListview.isHaveMoreData(false);
							 xListview.setFooterText(getResources().getString(R.string.footer_hint_load_nodata)); 
						 }
					}
				}
		});
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.img_close_log:
			this.finish();
			break;
		case R.id.righttext:
			helper.restore();
			// The two calls leave stack-from-bottom false whatever it was before; autoRefresh then
			// leads to onRefresh and a new search from page 1.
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
	 * Called from every response so the refresh header and load-more footer stop spinning,
	 * whatever the result code is.
	 */
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime(getTime());
	}
	
	/**
	 * Gives the last-refresh label as two-digit month-day and hour:minute in the current time.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", 
		Locale.CHINA).format(new Date());
	}
	
	

	@Override
	public void onRefresh() {
		
		HttpLog.Log("isrefresh\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11\uff11");
		RequestListInfo(true,"1","10");
	}

	@Override
	public void onLoadMore() {
		HttpLog.Log("isrefresh\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12\uff12");
		// The next page number is derived from the rows already held, using integer division. For
		// example, 20 rows give 20/10+1 = 3.
		RequestListInfo(false,String.valueOf(searcheUserEntity.getData().size()/10+1),"10");
		
	}

	private void postInfo(final int pos) {

		try {
			JSONObject param = new JSONObject();
			// Both ids are sent as integers; a non-numeric id throws inside the try, and no
			// request is sent.
			param.put("fs_from_user_id", Integer.valueOf(SharedPreferencesManager.getPreferenceUserId(SearchActivity.this)));
			param.put("fs_to_user_id", Integer.valueOf(searcheUserEntity.getData().get(pos).getUser_id()));
			param.put("fs_relation", "ONE_WAY");

			followEntity=new  CustomEntity();
			
			
			new AsyncTaskHttpMessage().getAdressList(Constant.FOCUSON, param, followEntity, "post",SearchActivity.this, new OnSuccessListener() {
				
				@Override
				public void onSuccess(Object object, String myresult) {
					 loadDialog.dismiss();
					 if(myresult!=null){
								
								 followEntity=(CustomEntity) object;
								  
								  if(followEntity!=null){
							         // Code "100" stores the fs_id returned by the server on the
							         // row so that a later unfollow can send it; "300" and "400"
							         // only show the server's message.
							         if(followEntity.getCode().equals("100")){  
							        	 HttpLog.Log("bababab=="+myresult);
							        	 searcheUserEntity.getData().get(pos).setFs_id(followEntity.getData().getFs_id());
							        	 Toast.makeText(SearchActivity.this, getResources().getString(R.string.guanzhuchengg), Toast.LENGTH_SHORT).show(); 
							         }else if(followEntity.getCode().equals("300")){
							        	 Toast.makeText(SearchActivity.this,  followEntity.getMsg(), Toast.LENGTH_SHORT).show(); 
							         }else if(followEntity.getCode().equals("400")){
							        	 Toast.makeText(SearchActivity.this,  followEntity.getMsg(), Toast.LENGTH_SHORT).show(); 
							         }
								  }
									
								}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void postDeletInfo(final int pos) {
		try {
			JSONObject param = new JSONObject();
			// The relation is deleted by the fs_id held on the local row, not by the two user ids.
			param.put("fs_id", Integer.valueOf(searcheUserEntity.getData().get(pos).getFs_id()));

			unfollowEntity=new  CustomEntity();
			new AsyncTaskHttpMessage().getAdressList(Constant.UNFOCUSON, param, unfollowEntity, "post",SearchActivity.this, new OnSuccessListener() {
				
				@Override
				public void onSuccess(Object object, String myresult) {
					loadDialog.dismiss();
					 if(myresult!=null){
								
						 unfollowEntity=(CustomEntity) object;
		
								  if(unfollowEntity!=null){
							         if(unfollowEntity.getCode().equals("100")){  
							        	 HttpLog.Log("bababab=="+myresult);		        	
							        	 Toast.makeText(SearchActivity.this, getResources().getString(R.string.noguanzhu), Toast.LENGTH_SHORT).show(); 
							         }else if(unfollowEntity.getCode().equals("300")){
							        	 Toast.makeText(SearchActivity.this,  unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show(); 
							         }else if(unfollowEntity.getCode().equals("400")){
							        	 Toast.makeText(SearchActivity.this,  unfollowEntity.getMsg(), Toast.LENGTH_SHORT).show(); 
							         }
								  }
							}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// No callback will come when building the request fails, so the loading dialog opened
			// by the confirm handler is closed here.
			loadDialog.dismiss();
		}
	}

}
