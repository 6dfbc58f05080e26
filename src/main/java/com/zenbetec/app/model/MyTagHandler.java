/*
 * Handles custom tags while Html builds a Spanned. An img gets a click span that opens a locally
 * saved copy of the image, and text inside bgcolor becomes a colored link without underline to a
 * person's profile. The two-argument constructor parses the same HTML with Jsoup and collects user
 * ids, in document order, from the JSON in each xm element's href. Each closed bgcolor takes the
 * next value of countItemLinks, so the n-th link opens the n-th id. This counter and startIndex
 * persist, so reusing one instance continues the numbering.
 */
package com.zenbetec.app.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.google.gson.Gson;
import com.zenbetec.app.activity.PersonInfoActivity;
import com.zenbetec.app.entity.Linkentity;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.util.Common;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.slide.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {
	private int startIndex = 0;
	private int stopIndex = 0;
	/**
	 * Set before parsing to end links at the first colon instead of at the tag close.
	 */
	private boolean issingle=false;
	private Context context;
	List<String> ids=new ArrayList<>();
	private int countItemLinks=0;
	public MyTagHandler(Context context) {
		this.context=context;
	}
	public boolean issingle() {
		return issingle;
	}

	public void setIssingle(boolean issingle) {
		this.issingle = issingle;
	}
	public MyTagHandler(Context context,String html){
		this.context=context;
		// A parse failure stops collection but keeps the earlier ids; links beyond them do nothing
		// when clicked.
		try {
			Document doc = Jsoup.parse(html);
			HttpLog.Log("html---"+html);
			Elements links = doc.select("xm");
			for (Element link : links) {
				String result = link.attr("href");
				HttpLog.Log("ids.get(0)---"+result);
				Gson gson=new Gson();
			    Linkentity linkentity=gson.fromJson(result, Linkentity.class);
			    ids.add(linkentity.getUser_id());
				HttpLog.Log("ids.get(0)---"+ids.get(0));
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {

		if (tag.toLowerCase().equals("img")) {

			int len = output.length();
			// Uses the first ImageSpan on the last character; with none, indexing the empty array
			// throws, and nothing catches it.
			String imgURL = output.getSpans(len - 1, len, ImageSpan.class)[0]
					.getSource();

			output.setSpan(new ImageClick(context, imgURL), len - 1, len,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (tag.toLowerCase().equals("bgcolor")) {
			if (opening) {
				startIndex = output.length();

			} else {
				try {
					if(issingle){
						// Example: output "Tom: hi" with start 0 gives num 3, so the link covers
						// "Tom". With no colon, stopIndex keeps its last value. A stop before
						// start makes setSpan throw into the catch, which leaves countItemLinks
						// unchanged.
						int num=output.toString().indexOf(":");
						if(num>-1){
							stopIndex =num;
						}
						
					}else{
						stopIndex = output.length();
					}
					
					HttpLog.Log("output---"+output.toString());
					HttpLog.Log("startIndex="+startIndex+"stopIndex=="+stopIndex);
					 // The index is read before the increment, so the first link gets 0.
					 output.setSpan(new TextLinkSpan(countItemLinks), startIndex,stopIndex,
							 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 output.setSpan(new NoUnderlineSpan(), startIndex,stopIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
					 output.setSpan(new ForegroundColorSpan(0xff1bbe9f), startIndex,stopIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		                countItemLinks++;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	private class ImageClick extends ClickableSpan {
		private Context context;
		private String url;

		public ImageClick(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			// Looks for <external storage>/<package>/<Common.md5 of url>.<text after the last
			// dot>; for example, "x/pic.png" gives extension "png". If that file is missing, the
			// click does nothing.
			String imageName = Common.md5(url);
			String sdcardPath = Environment.getExternalStorageDirectory()
					.toString();
			String[] parts = url.split("\\.");
			String ext = parts[parts.length - 1];
			String savePath = sdcardPath + "/" + context.getPackageName() + "/"
					+ imageName + "." + ext;
			File file = new File(savePath);
			if (file.exists()) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "image/*");
				context.startActivity(intent);
			}

		}
	}

    private class TextLinkSpan extends ClickableSpan {
        int tagLinkIndex;
        public TextLinkSpan() {
        }
        public TextLinkSpan(int linkIndex) {
            tagLinkIndex = linkIndex;
        }
        @Override
        public void onClick(View view) {
        	HttpLog.Log("888..............");
        	// A link without its parsed id does nothing.
        	if(ids.size()>tagLinkIndex){
             	Intent intent=new Intent(context, PersonInfoActivity.class);
        		intent.putExtra("user_id", ids.get(tagLinkIndex));
        		intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(context));
        		IntentUtils.startPreviewActivity(context, intent);
        	}
        	

        }
    }
}
