/*
 * Composes a repost of a feed item passed in the "newMessageEntity" extra. When the item is itself
 * a repost (REPOST_TEXT), the editor is prefilled with a "//@author:" mention chain written as
 * HTML with custom <xm> tags. initMymap records each mentioned name with its user id from that
 * markup. A text watcher enables the confirm icon and recomputes postresult, the text that will be
 * sent. Confirm posts a REPOST_TEXT feed, and on code "100" returns the raw response as the "data"
 * extra with RESULT_OK.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.Linkentity;
import com.zenbetec.app.entity.NewMessageEntity;
import com.zenbetec.app.entity.NewMessageSaidEntity;
import com.zenbetec.app.entity.SendSaidEntity;
import com.zenbetec.app.http.AsyncTaskHttpMessage;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.MyImageGetter;
import com.zenbetec.app.model.MyTagHandler;
import com.zenbetec.app.model.OnSuccessListener;
import com.zenbetec.app.util.Constant;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.EmojiEditText;
import com.zenbetec.app.view.EmojiTextView;
import com.zenbetec.app.view.LoadDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BrodActivity extends BaseActivity implements View.OnClickListener{
private ImageView img_close_log;
private ImageView rightimg;
private TextView titlename;
private EmojiEditText edit_body;
private EmojiTextView text_username;
private String body;
private EmojiTextView text_name;
private NewMessageEntity.NewMessageItemEntity newMessageItemEntity;
private SendSaidEntity sendSaidEntity;
private NewMessageSaidEntity newMessageSaidEntity;
/**
 * True only while the editor holds non-empty text; it gates sending in onClick.
 */
private boolean issend=false;
private RelativeLayout titlelayout;
private LoadDialog loadDialog;
/**
 * Text sent as feed_text; it is rebuilt on every edit and is only set once the editor text
 * changes.
 */
private String postresult;
private Map<String,String> map;

	@Override
	void initView() {
		setContentView(R.layout.braod,R.layout.title_layout2);
		text_name=(EmojiTextView)findViewById(R.id.text_name);
		titlename=(TextView)findViewById(R.id.titlename);
		edit_body=(EmojiEditText)findViewById(R.id.edit_body);
		text_username=(EmojiTextView)findViewById(R.id.text_username);
		rightimg=(ImageView)findViewById(R.id.rightimg);
		img_close_log=(ImageView)findViewById(R.id.img_close_log);
		titlelayout=(RelativeLayout)findViewById(R.id.titlelayout);
		titlelayout.setBackgroundResource(R.mipmap.titlebarbg);
		rightimg.setVisibility(View.VISIBLE);
		rightimg.setOnClickListener(this);
		img_close_log.setOnClickListener(this);
		edit_body.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					issend=false;
					rightimg.setImageResource(R.mipmap.confirmb);
				}else{
					issend=true;
					rightimg.setImageResource(R.mipmap.confirm);
				}
				// Without a source item postresult is left as it was. For a repost source,
				// regularExpression receives the name-to-id map so mentions can be rewritten.
				if(newMessageItemEntity!=null){
					if(newMessageItemEntity.getFeed_type().equals("REPOST_TEXT")){
						postresult = UtilTools.regularExpression(s.toString().trim(),
								map);
					}else{
						postresult=s.toString().trim();
					}
				}
				HttpLog.Log("mypostresult=="+postresult);
				HttpLog.Log("edit_bodystr=="+edit_body.getText().toString());
				HttpLog.Log("editable=="+s.toString().trim());
			}
		});
	}

	@Override
	void initData() {
		map=new HashMap<String,String>();
		img_close_log.setImageResource(R.mipmap.back);
		rightimg.setImageResource(R.mipmap.confirmb);
		titlename.setText(getResources().getString(R.string.brod));
		newMessageItemEntity=(NewMessageEntity.NewMessageItemEntity) getIntent().getSerializableExtra("newMessageEntity");
		if(newMessageItemEntity!=null){
			body=newMessageItemEntity.getFeed_text();
			HttpLog.Log("sassa");
			if(newMessageItemEntity.getFeed_type().equals("REPOST_TEXT")){
				HttpLog.Log("sassa");
				// Prepends a mention of the source author. For user id 42 named Ann and text "hi"
				// this gives //<xm href={"user_id":42}>…<u color=clear>@Ann</u>…</xm>:hi, so a
				// repost chain keeps every earlier mention.
				body="//<xm href="+"{"+"\"user_id\":"+newMessageItemEntity.getUser_id()+"}"+"><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@"+newMessageItemEntity.getUser_name()+"</u></font></bgcolor></xm>:"+body;
				HttpLog.Log("body="+body);
				initMymap(body);
				Spanned spanned = Html.fromHtml(body,new MyImageGetter(this, edit_body),new MyTagHandler(this,body));
				edit_body.setText(spanned);
				text_username.setText(newMessageItemEntity.getFeed_repost_feed_id().getUser_name());
				text_name.setText(newMessageItemEntity.getFeed_repost_feed_id().getFeed_text());
			}else{
				text_username.setText(newMessageItemEntity.getUser_name());
				text_name.setText(newMessageItemEntity.getFeed_text());
			}
		}
	}

// Maps each mentioned user name in the <xm> links to its user id
private void initMymap(String defulttext) {
	// Jsoup writes attributes quoted, so the pattern below matches color="clear" even though the
	// source markup is unquoted. Each <xm> tag's href is parsed as JSON by Gson, and the <u> text
	// is mapped to its user id, for example "@Ann" to "42" with the "@" kept. An href that fails
	// to parse skips only that entry, and a repeated name keeps the last id.
	Document doc = Jsoup.parse(defulttext);
	Elements links = doc.select("xm");
	for (Element link : links) {
			String result = link.attr("href");
			HttpLog.Log("getElementById---"+link.getElementsByTag("u"));
			Pattern p = Pattern.compile("<u color=\"clear\">(.*?)</u>");
	        Matcher m = p.matcher(link.getElementsByTag("u").toString());
	        while(m.find()){
	        	try {
	        		Gson gson = new Gson();
	        		Linkentity linkentity = gson.fromJson(result, Linkentity.class);
	        		HttpLog.Log("username---"+m.group(1)+"userid==="+linkentity.getUser_id());
	        		map.put(m.group(1), linkentity.getUser_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }

	}
}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_close_log:
			finish();
				break;
		case R.id.rightimg:
			// While the editor is empty the confirm icon does nothing.
			if(issend){
				loadDialog=new LoadDialog(this, R.style.loading, getResources().getString(R.string.registing));
				loadDialog.show();
			    sendSaidEntity=new SendSaidEntity();
				try {
					JSONObject param = new JSONObject();
					// Any failure in this try block, including a missing source item or a feed id
					// that Integer.valueOf cannot parse, is caught below, where the dialog is
					// closed.
					param.put("feed_user_id", SharedPreferencesManager.getPreferenceUserId(BrodActivity.this));
					if(newMessageItemEntity.getFeed_type().equals("REPOST_TEXT")){
						HttpLog.Log("postresult=="+postresult);
						param.put("feed_text", postresult);
					}else{
					    param.put("feed_text", postresult);
					}
				    // The new feed is always typed REPOST_TEXT, keeps the source's anonymity flag,
				    // and points at the source feed id as a number.
				    param.put("feed_type", "REPOST_TEXT");
				    param.put("feed_is_anon", newMessageItemEntity.getFeed_is_anon());
				    param.put("feed_visible", "ALL");
				    param.put("feed_repost_cur_feed_id", Integer.valueOf(newMessageItemEntity.getFeed_id()));
				new AsyncTaskHttpMessage().getAdressList(Constant.SENDNEWSAID, param,
						sendSaidEntity, "post", BrodActivity.this,
						new OnSuccessListener() {

							@Override
							public void onSuccess(Object object, String myresult) {
								loadDialog.dismiss();
								HttpLog.Log("11111111111=="+myresult);
								// Only a non-null response with code "100" closes the screen with
								// a result. Any other reply just leaves the screen open after the
								// dialog is dismissed.
								if(myresult!=null){
									sendSaidEntity=(SendSaidEntity) object;
									if(sendSaidEntity!=null){
										if(sendSaidEntity.getCode().equals("100")){
											HttpLog.Log("sucess=="+myresult);
									            Intent intent = new Intent();  
									            intent.putExtra("data", myresult);  
									            setResult(RESULT_OK, intent);  
									            finish();
										}
									}
								}
								}
						});
				} catch (Exception e) {
					loadDialog.dismiss();
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
}
