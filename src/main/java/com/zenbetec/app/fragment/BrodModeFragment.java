/*
 * Shows one of three server-loaded lists for a single feed inside DetailActivity: broadcasts for
 * tag "1", comments for tag "2" and diggs for tag "3", where the tag comes from the arguments that
 * newInstance stores. onCreateView sets up an XListView that pages by loading more at the bottom.
 * Its touch and scroll listeners switch the activity's DragTopLayout touch mode so that the list
 * and the collapsible header share vertical drags. Each list type has an init method that creates
 * an empty entity and requests page 1 with 10 items. The success callback either replaces or
 * appends the held entity and then binds or updates one adapter. The fragment registers itself as
 * the activity's CommandListener, so execute(pos, result) can reload a list from page 1, and a
 * tapped comment opens a dialog to reply to it or delete it.
 */
package com.zenbetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.DetailActivity;
import com.zenbetec.app.activity.EditTextActivity;
import com.zenbetec.app.adapter.BraodBAdapter;
import com.zenbetec.app.adapter.CommnetsAdapter;
import com.zenbetec.app.adapter.DiggstAdapter;
import com.zenbetec.app.entity.BroadEntity;
import com.zenbetec.app.entity.CollectionEntity;
import com.zenbetec.app.entity.CommentsEntity;
import com.zenbetec.app.entity.DiggstListEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.CommandListener;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.MyCustomDialog;
import com.zenbetec.app.view.pulltorefresh.XListView;
import com.zenbetec.app.view.slide.IntentUtils;
import com.zenbetec.app.view.vary.LoadViewHelper;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class BrodModeFragment extends BaseFragment implements CommandListener,XListView.IXListViewListener {
	/**
	 * Chooses which list this fragment shows: "1", "2" or "3". It must be non-null by
	 * onCreateView, because it is compared there with equals.
	 */
	private String tag;
	private String feedid;
	/**
	 * Passed unchanged to whichever adapter constructor runs.
	 */
	private String isnoname;
	private XListView xListView;
	private BroadEntity broadEntity;
	private BraodBAdapter braodBAdapter;
	private CommnetsAdapter commnetsAdapter;
	private DiggstAdapter diggstAdapter;
	private CommentsEntity commentsEntity;
	private DiggstListEntity diggstListEntity;
	 /**
	  * Looked up in the hosting activity's view tree, not in this fragment's inflated layout.
	  */
	 private DragTopLayout drag_layout;
	 /**
	  * Holds the parsed response of the most recent delete request.
	  */
	 private CollectionEntity delCommentEntity;
	/**
	 * Set to 2 when the tapped comment's author id equals the stored user id, otherwise 1, and
	 * handed to MyCustomDialog as its mode.
	 */
	private int commdeltye;
	/**
	 * True only while the finger is dragging the list. Fling and idle states clear it.
	 */
	private boolean scrollFlag = false;
	private int lastVisibleItemPosition = 0;
	/**
	 * Vertical finger travel between the last two move events, in raw pixels. A positive or zero
	 * value means the finger moved down. It starts at 1 and is reset to 1 whenever the first row
	 * is visible.
	 */
	private float deltaY = 1;
	/**
	 * Raw y of the last down or move event, which is the baseline for the next deltaY.
	 */
	private float mLastY = -1; // save event y
	private float mLastY1 = -1; // save event y
	/**
	 * Stores the three values in the argument bundle under the keys that onCreate reads back, so
	 * they survive fragment recreation.
	 */
	public static BrodModeFragment newInstance(String tag, String feedid, String isnoname) {
		BrodModeFragment f = new BrodModeFragment();
		Bundle args = new Bundle();
		args.putString("tag", tag);
		args.putString("feedid", feedid);
		args.putString("isnoname", isnoname);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each argument falls back to null when no bundle was set.
		tag = getArguments() != null ? getArguments().getString("tag") : null;
		feedid = getArguments() != null ? getArguments().getString("feedid") : null;
		isnoname = getArguments() != null ? getArguments().getString("isnoname") : null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.brodb, container, false);
	    xListView = (XListView) v.findViewById(R.id.xListView);
		( (DetailActivity) getActivity()).setCommandlistener(BrodModeFragment.this);
		drag_layout=(DragTopLayout)getActivity().findViewById(R.id.drag_layout);
		// Pull-to-refresh is off, so lists change only through bottom load-more, automatic scroll
		// loading, or execute().
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);
		xListView.setAutoLoadEnable(true);
		xListView.setXListViewListener(this);
		 // The helper swaps the list for a loading view until a successful response calls
		 // restore(), or for an empty view on code "300".
		 helper = new LoadViewHelper(xListView);
		 helper.showLoading(getResources().getString(R.string.loading));
		xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			 @Override
			    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			        switch (scrollState) {
			            // 当不滚动时
			            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			                scrollFlag = false;
			                // 判断滚动到底部
			                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
			                }
			 
			                // 判断滚动到顶部
			                if (absListView.getFirstVisiblePosition() == 0) {
			                	// Once scrolling settles with the first row visible, drag_layout
			                	// is asked not to intercept touches.
			                	drag_layout.requestDisallowInterceptTouchEvent(true);
			                }
			               
			                break;
			            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			                scrollFlag = true;
			                break;
			            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			                scrollFlag = false;
			                break;
			            default:
			                break;
			        }
			    }
			 
			    @Override
			    public void onScroll(AbsListView view, int firstVisibleItem,
			            int visibleItemCount, int totalItemCount) {
				 HttpLog.Log("onScroll()=="+xListView.getFirstVisiblePosition());
				 // Whenever the first row is visible during a scroll, deltaY goes back to 1 and
				 // the header drag is enabled, so the header can be pulled open.
				 if (xListView.getFirstVisiblePosition() == 0) {
	                    deltaY = 1;
	                    drag_layout.setTouchMode(true);
	                }
			        // 记录当前第一个可见项
			        if (  firstVisibleItem > lastVisibleItemPosition || firstVisibleItem < lastVisibleItemPosition  ) {
			        	lastVisibleItemPosition=firstVisibleItem;
			        }
			    }
			});
	
		  xListView.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	            	 // The masked action drops the pointer index, so events from a second finger
	            	 // still match these cases.
	            	 switch (MotionEventCompat.getActionMasked(event)) {
	                 case MotionEvent.ACTION_DOWN: {
	                     mLastY = event.getRawY();
	                 } break;
	            
	                 case MotionEvent.ACTION_MOVE: {
	                     final float y = event.getRawY();
	                     // For example, a previous y of 500 and a current y of 520 give a deltaY
	                     // of 20, which is a downward move.
	                     deltaY = y - mLastY;
	                     mLastY = y;
	             
	                     HttpLog.Log("FirstVisiblePosition()=="+xListView.getFirstVisiblePosition()+"deltaY="+deltaY);
	                     // The branches are tested in order. At the top while moving down,
	                     // drag_layout takes the drag so the header can expand.
	                     if (xListView.getFirstVisiblePosition() == 0 && deltaY >= 0) {
	                    	drag_layout.setTouchMode(true);
	                         HttpLog.Log("11111"+drag_layout.getState());
	                     }else if(xListView.getLastVisiblePosition()==xListView.getCount()-1&&deltaY<0) {

	                    	 HttpLog.Log("22222"+drag_layout.getState());
	                    	 // At the bottom while moving up: a header that is neither expanded
	                    	 // nor sliding stays put and the list scrolls; otherwise drag_layout
	                    	 // gets the drag.
	                    	 if(drag_layout.getState()!= DragTopLayout.PanelState.EXPANDED&&drag_layout.getState()!=DragTopLayout.PanelState.SLIDING){
	                    		 drag_layout.setTouchMode(false); 
		                    	 
		                    }else{
		                    	drag_layout.setTouchMode(true);
		                    }
	                     }else if(xListView.getLastVisiblePosition()== xListView.getCount()-1 && deltaY >= 0){
	                    	 HttpLog.Log("33333"+drag_layout.getState());
	                    	 // At the bottom while moving down, the list keeps the gesture.
	                    	 drag_layout.setTouchMode(false);  
	                     }else if(xListView.getFirstVisiblePosition()==0  && deltaY < 0){
	                    	 HttpLog.Log("4444"+drag_layout.getState());
	                      	// At the top while moving up, drag_layout gets the drag so an open
	                      	// header collapses before the list scrolls.
	                      	drag_layout.setTouchMode(true); 
	                     }else{
	                    	 HttpLog.Log("555"+drag_layout.getState());
	                    	 // Reached only when neither end case matched. A last visible position
	                    	 // of 0 means only the first row is on screen.
	                    	 if(xListView.getLastVisiblePosition()==0&&deltaY>=0){
	                    		 
	                    		 drag_layout.setTouchMode(true);
	                    	 }
	                    	 else if(drag_layout.getState()== DragTopLayout.PanelState.EXPANDED||drag_layout.getState()==DragTopLayout.PanelState.SLIDING){
	                    		 if(deltaY<0){
	                    			 drag_layout.setTouchMode(true); 
			                    }
			                    else{
			                    	 drag_layout.setTouchMode(false); 
			                    	 
			                    }
	                    	 	
	                         }else{
	                        	
	                        	 drag_layout.setTouchMode(false);  
	                        	 
	                         }
	                    	 
	                     }
	                   
	                 } break;
	                
	            }
	            
	               // Returning false leaves the event to the list, so this listener only adjusts
	               // drag_layout and never consumes touches.
	               return false;
	            }
	        });
		// Any tag other than "1", "2" or "3" loads nothing and leaves the loading view showing.
		if(tag.equals("1")){
			initBrodData();
			
		}else if(tag.equals("2")){
			xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int pos,
						long id) {
					 // The click position minus one is used as the data index, so position 1
					 // selects the first comment.
					 if(commentsEntity.getData()!=null&&commentsEntity.getData().size()!=0){
						 if(commentsEntity!=null){
							 if(commentsEntity.getData().get(pos-1).getComm_user_id().equals(SharedPreferencesManager.getPreferenceUserId(getActivity()))){
									commdeltye=2;
								}else{
									commdeltye=1;
								} 
								// Both branches build a MyCustomDialog with the same three
								// callbacks; only the comm_type check picks the branch.
								if(commentsEntity.getData().get(pos-1).getComm_type().equals("TO_COMM")){
									new MyCustomDialog(getActivity(),commdeltye,new MyCustomDialog.OnCustomDialogListener() { 
										@Override
										public void back() {
											new IntentUtils(102);
											// The reply screen receives the feed id, the TO_COMM
											// type and the id of the comment being answered.
											Intent intent = new Intent(getActivity(), EditTextActivity.class);
											intent.putExtra("title", getResources().getString(R.string.commedit));
											intent.putExtra("feedid", feedid);
											intent.putExtra("comm_type","TO_COMM");
											intent.putExtra("comm_to_comm_id",commentsEntity.getData().get(pos-1).getComm_id());
											IntentUtils.startPreviewActivity(getActivity(), intent);
										}
										@Override
										public void delet() {
											// Deletion uses the same data index as the click, pos
											// - 1.
											delComment(pos-1);
										}
										@Override
										public void cancel() {
											
										}
									}).show();
								}else{
									
									new MyCustomDialog(getActivity(),commdeltye,new MyCustomDialog.OnCustomDialogListener() { 
										@Override
										public void back() {
											new IntentUtils(102);
											Intent intent = new Intent(getActivity(), EditTextActivity.class);
											intent.putExtra("title", getResources().getString(R.string.commedit));
											intent.putExtra("feedid", feedid);
											intent.putExtra("comm_type","TO_COMM");
											intent.putExtra("comm_to_comm_id",commentsEntity.getData().get(pos-1).getComm_id());
											IntentUtils.startPreviewActivity(getActivity(), intent);
										}
										@Override
										public void delet() {
											delComment(pos-1);
										}
										@Override
										public void cancel() {
											
										}
									}).show();
								}
							 
						 }
					 }
				     return;
				}
			});
			initCommentData();
		}
		if(tag.equals("3")){
			initDiggstData();
		}
		return v;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onResume() {
		 HttpLog.Log(tag+"onResume--------"+getTag());
		super.onResume();
	
	}
	@Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	} 
	/**
	 * The no-argument command is ignored.
	 */
	@Override
	public void execute() {
		
	}
	/**
	 * pos picks which list is reloaded as a refresh of page 1 with 10 items, whatever this
	 * fragment's tag is. Other values are only logged.
	 */
	@Override
	public void execute(int pos,String result) {
		if(pos==1){
			RequestListInfo(true, "1", "10");
		}
		else if(pos==2){
			RequestCommListInfo(true, "1", "10");
		}else if(pos==3){
			RequestDiggstListInfo(true, "1", "10");
		}
		HttpLog.Log(tag+"mmmmmmmm--------"+pos+result);
	}
	/**
	 * The empty entity is passed as the target argument of the first request, before any response
	 * replaces it.
	 */
	private void initBrodData() {
		broadEntity = new BroadEntity();
		RequestListInfo(true, "1", "10");
	}
	private void initCommentData() {
		commentsEntity = new CommentsEntity();
		RequestCommListInfo(true, "1", "10");
	}
	private void initDiggstData() {
		diggstListEntity = new DiggstListEntity();
		RequestDiggstListInfo(true, "1", "10");
	}
	
	/**
	 * Most recent raw responses, kept apart from the held lists so that load-more pages can be
	 * appended to the held list.
	 */
	private BroadEntity broadResult;
	private CommentsEntity commentsResult;
	private DiggstListEntity diggstListResult;
	
	/**
	 * A fresh map is built for every request of any list type and kept in this one shared field.
	 */
	private HashMap<String, String> map;

	
	/**
	 * page_num is 1-based and both arguments are strings. A refresh first re-enables load-more;
	 * both branches fill the same three keys.
	 */
	private void RequestListInfo(boolean isrefresh,String pagenum,String pagesize) {
		if(isrefresh){
			xListView.isHaveMoreData(true);
			map= new HashMap<String, String>();	
	        map.put("feed_id", feedid);
	        map.put("page_num", pagenum);
	        map.put("page_size",pagesize);
		}else{
			map= new HashMap<String, String>();	
			map.put("feed_id", feedid);
	        map.put("page_num", pagenum);
			map.put("page_size",pagesize);
		}
        // Sends a GET built by Constant.getBrodIdList. The parsed entity and the raw response
        // string arrive in onSuccess.
        new AsyncTaskHttpMessage().getAdressList(Constant.getBrodIdList(map),null,broadEntity,"get",getActivity(), new OnSuccessListener() {
			
			@Override
			public void onSuccess(Object object,String myresult) {
				// Code "300" is treated as "nothing more to load". The empty view is shown only
				// on a refresh whose message also equals the dataempty string resource; otherwise
				// just the footer changes.
				broadResult = (BroadEntity) object;
				// The refresh and load-more indicators stop before the outcome is inspected, so
				// they end on every response.
				onLoad();
				if(broadResult!=null&&broadResult.getCode().equals("300")){
					// isAdded guards getResources, because the response can arrive after the
					// fragment is detached.
					if(isAdded()){
						if(isrefresh&&broadResult.getMsg().equals(getResources().getString(R.string.dataempty))){
							helper.showEmpty2("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd",new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
							
								}
							});
						}
						xListView.isHaveMoreData(false);
						xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
					}
				
				}else{
					Gson  gson = new Gson();
					HttpLog.Log("sadasdasd="+gson.toJson(broadResult));
					if(broadResult!=null&&broadResult.getData()!=null){
						  HttpLog.Log("sadasdasd="+broadResult.getData().size()+myresult);
						// A refresh replaces the held list. Load-more appends to it, so a page-1
						// response with non-null data must have arrived first.
						if(isrefresh){
							broadEntity=broadResult;
						}else{
							broadEntity.getData().addAll(broadResult.getData());
						} 
						helper.restore();
						// The adapter is created and attached once, on the first page with data.
						// Later pages only hand it the updated entity.
						if(braodBAdapter==null){
						
							braodBAdapter = new BraodBAdapter(getActivity(),broadEntity,isnoname);
							xListView.setAdapter(braodBAdapter);
						}else{
							braodBAdapter.setBroadEntity(broadEntity);
						}
						// Paging stops when the held total or this page has fewer than 10 items.
						// For example, 20 held plus a page of 5 gives 25, and the page of 5 stops
						// further loading.
						if(broadEntity.getData().size()<10||broadResult.getData().size()<10||broadResult.getData()==null){
							xListView.isHaveMoreData(false);
							if(isAdded()){
								 xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
							}
						}
					}else {
						// A null response or null data keeps the current rows and shows only the
						// network-error footer.
						if(isAdded()){	
						xListView.setFooterText(getResources().getString(R.string.neterro));
						}
					}
					
				}
			}
		});
	}
	private LoadViewHelper helper;
	/**
	 * Left empty because pull-to-refresh is disabled in onCreateView.
	 */
	@Override
	public void onRefresh() {
	}
	/**
	 * The next page number comes from the held count: 20 items gives 20/10+1 = 3. Fewer than 10
	 * held means the first page was short, so no request is sent.
	 */
	@Override
	public void onLoadMore() {
		if(tag.equals("1")){
			if(broadEntity!=null&&broadEntity.getData()!=null){
				if(broadEntity.getData().size()<10){
					onLoad();
					xListView.isHaveMoreData(false);
					xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				}else{
					  RequestListInfo(false,String.valueOf(broadEntity.getData().size()/10+1),"10");
				}	
			}
		}else if(tag.equals("2")){
			if(commentsEntity!=null&&commentsEntity.getData()!=null){
				if(commentsEntity.getData().size()<10){
					onLoad();
					xListView.isHaveMoreData(false);
					xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				}else{
					 RequestCommListInfo(false,String.valueOf(commentsEntity.getData().size()/10+1),"10");
				}
				   
			}
		}else if(tag.equals("3")){
			if(diggstListEntity!=null&&diggstListEntity.getData()!=null){
				if(diggstListEntity.getData().size()<10){
					onLoad();
					xListView.isHaveMoreData(false);
					xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
				}
				else{
					 RequestDiggstListInfo(false,String.valueOf(diggstListEntity.getData().size()/10+1),"10");
				}
				
			}
		}
	}

	/**
	 * Ends both list animations and stamps the refresh label with the current time.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(getTime());
	}

	private String getTime() {
		// A fixed locale keeps the "MM-dd HH:mm" output independent of the device's locale.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}
	/**
	 * Same flow as RequestListInfo, but for comments: it uses Constant.getIdCommentsList,
	 * commentsEntity and commnetsAdapter.
	 */
	private void RequestCommListInfo(boolean isrefresh,String pagenum,String pagesize) {
		if(isrefresh){
			xListView.isHaveMoreData(true);
			map= new HashMap<String, String>();	
	        map.put("feed_id", feedid);
	        map.put("page_num", pagenum);
	        map.put("page_size", pagesize);
		}else{
			map= new HashMap<String, String>();	
			map.put("feed_id", feedid);
	        map.put("page_num", pagenum);
	        map.put("page_size",pagesize);
		}
		new AsyncTaskHttpMessage().getAdressList(Constant.getIdCommentsList(map),null,commentsEntity,"get",getActivity(), new OnSuccessListener() {
			
			@Override
			public void onSuccess(Object object,String myresult) {
				commentsResult = (CommentsEntity) object;
				onLoad();
				// Code "300" is handled as in the broadcast list: no more data, plus the empty
				// view on a refresh whose message equals dataempty.
				if(commentsResult!=null&&commentsResult.getCode().equals("300")){
					if(isAdded()){
						if(isrefresh&&commentsResult.getMsg().equals(getResources().getString(R.string.dataempty))){
							helper.showEmpty2("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd",new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
							
								}
							});
						}
						xListView.isHaveMoreData(false);
						xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
					}
				
				}else{
					Gson  gson = new Gson();
					HttpLog.Log("sadasdasd="+gson.toJson(commentsResult));
					if(commentsResult!=null&&commentsResult.getData()!=null){
						  HttpLog.Log("sadasdasd="+commentsResult.getData().size()+myresult);
						if(isrefresh){
							// Replacing commentsEntity also changes what the click listener and
							// delComment index into.
							commentsEntity=commentsResult;
						}else{
							commentsEntity.getData().addAll(commentsResult.getData());
						} 
						helper.restore();
						 if(commnetsAdapter==null){
							
							 commnetsAdapter = new CommnetsAdapter(getActivity(),commentsEntity,isnoname);
							 xListView.setAdapter(commnetsAdapter);
							// 添加数据到list列表
							 HttpLog.Log("xListView1="+commentsResult.getData().size());
						 }else{
							 HttpLog.Log("xListView2="+commentsResult.getData().size());
							 commnetsAdapter.setCommentsEntity(commentsEntity);
						 }
						

						// Uses the same 10-item page rule as the broadcast list.
						if(commentsEntity.getData().size()<10||commentsResult.getData().size()<10||commentsResult.getData()==null){
							xListView.isHaveMoreData(false);
							if(isAdded()){
							  xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
							}
						}
					}else{
						if(isAdded()){
							xListView.setFooterText(getResources().getString(R.string.neterro));
						}
					}
				}
			}
		});
	}

	/**
	 * Same flow again for diggs, with Constant.getIdFeeddiggsList, diggstListEntity and
	 * diggstAdapter.
	 */
	private void RequestDiggstListInfo(boolean isrefresh,String pagenum,String pagesize) {
		if(isrefresh){
			xListView.isHaveMoreData(true);
			map= new HashMap<String, String>();	
	        map.put("feed_id", feedid);
	        map.put("page_num", pagenum);
	        map.put("page_size", pagesize);	
		}else{
			map= new HashMap<String, String>();	
			map.put("feed_id", feedid);
	        map.put("page_num", pagenum);
			map.put("page_size",pagesize);
		}
        new AsyncTaskHttpMessage().getAdressList(Constant.getIdFeeddiggsList(map),null,diggstListEntity,"get",getActivity(), new OnSuccessListener() {
			
			@Override
			public void onSuccess(Object object,String myresult) {
				diggstListResult = (DiggstListEntity) object;
				onLoad();
				// Code "300" ends paging, and on a refresh with the dataempty message it also
				// shows the empty view.
				if(diggstListResult!=null&&diggstListResult.getCode().equals("300")){
					if(isAdded()){
						if(isrefresh&&diggstListResult.getMsg().equals(getResources().getString(R.string.dataempty))){
							helper.showEmpty2("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd",new View.OnClickListener()
							{
								
								@Override
								public void onClick(View v)
								{
							
								}
							});
						}
						xListView.isHaveMoreData(false);
						xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
					}
				
				}else{
					Gson  gson = new Gson();
					HttpLog.Log("sadasdasd="+gson.toJson(diggstListResult));
					if(diggstListResult!=null&&diggstListResult.getData()!=null){
						  HttpLog.Log("sadasdasd="+diggstListResult.getData().size()+myresult);
						  if(isrefresh){
								// A refresh swaps in the response object; load-more appends its
								// rows to the held list.
								diggstListEntity=diggstListResult;
							}else{
								diggstListEntity.getData().addAll(diggstListResult.getData());
							}
						 
						  helper.restore();
							 if(diggstAdapter==null){
								 diggstAdapter = new DiggstAdapter(getActivity(),diggstListEntity,isnoname);
								 xListView.setAdapter(diggstAdapter);
							 }else{
								 diggstAdapter.setDiggstListEntity(diggstListEntity);
							 }
						  
						 
						// Uses the same 10-item page rule as the other two lists.
						if(diggstListEntity.getData().size()<10||diggstListResult.getData().size()<10||diggstListResult.getData()==null){
							xListView.isHaveMoreData(false);
							if(isAdded()){
							  xListView.setFooterText(getResources().getString(R.string.footer_hint_load_nodata));
							}
						}
					}else {
						if(isAdded()){
							xListView.setFooterText(getResources().getString(R.string.neterro));	
							}
					
					}
				}
			}
		});
	}
	/**
	 * Only logs on an OK result, with an extra line for request code 101. No list is reloaded
	 * here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == getActivity().RESULT_OK) {
    		HttpLog.Log("10121----------");
            if (requestCode == 100+ 1) {
              HttpLog.Log("101----------");
            }
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * pos is a data index, not a list position. It sends a POST whose JSON body holds the comment
	 * id and the feed id. A JSONException from put, or any other exception thrown while sending,
	 * is caught and printed.
	 */
	private void delComment(final int pos) {
		delCommentEntity = new CollectionEntity();
		try {
			JSONObject param = new JSONObject();
			param.put("comm_id",commentsEntity.getData().get(pos).getComm_id());
			param.put("comm_feed_id", feedid);
			new AsyncTaskHttpMessage().getAdressList(Constant.DELCOMMENTSAID,param,delCommentEntity,"post",getActivity(), new OnSuccessListener() {
				
				@Override
				public void onSuccess(Object object,String myresult) {
					HttpLog.Log("11111111111=="+myresult);
					// When the raw response is null, no toast is shown and the list stays
					// unchanged.
					if(myresult!=null){
						delCommentEntity = (CollectionEntity)object;
						  if(delCommentEntity!=null){
							   // Code "100" counts as a successful delete. Any other code only
							   // shows the server message.
							   if(delCommentEntity.getCode().equals("100")){  
								   Toast toast = Toast.makeText(getActivity(), delCommentEntity.getMsg(), Toast.LENGTH_SHORT);
								   toast.show();
								   // pos must still point to the same comment when the response
								   // arrives, since it is removed by index and the adapter then
								   // gets the shortened list.
								   commentsEntity.getData().remove(pos);
								   commnetsAdapter.setCommentsEntity(commentsEntity);
							   }else{
								   Toast toast = Toast.makeText(getActivity(), delCommentEntity.getMsg(), Toast.LENGTH_SHORT);
							          toast.show();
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
