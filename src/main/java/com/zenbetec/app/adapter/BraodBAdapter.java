/*
 * Binds reposts from a BroadEntity to rows of the broaditem layout, rendering each repost's HTML
 * text with images and tappable links. The isnoname string given at construction sets the display
 * mode for every row. With "NO", the row shows the real avatar and name, and the avatar opens
 * PersonInfoActivity. With "YES", the row shows the anonymous name and a stock avatar.
 * setBroadEntity replaces the data and refreshes the list, and getView reads the current entity by
 * position.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.PersonInfoActivity;
import com.zenbetec.app.entity.BroadEntity;
import com.zenbetec.app.entity.PersonInfoDefultEntity;
import com.zenbetec.app.model.MyImageGetter;
import com.zenbetec.app.model.MyTagHandler;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.EmojiTextView;
import com.zenbetec.app.view.slide.IntentUtils;

public class BraodBAdapter extends BaseAdapter {
    private Context context;
    private BroadEntity broadEntity;
    /**
     * Must be non-null because getView calls equals on it. Any value other than "NO" hides the
     * real avatar and disables the profile link. Any value other than "YES" shows the real user
     * name.
     */
    private String isnoname;
    public BraodBAdapter(Context c, BroadEntity broadEntity, String isnoname) {
        this.context = c;
        this.broadEntity = broadEntity;
        this.isnoname=isnoname;
    }

    public void setBroadEntity(BroadEntity broadEntity) {
        this.broadEntity = broadEntity;
        this.notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // Null entity or null data list counts as an empty list.
        return (broadEntity==null)||(broadEntity.getData()==null)?0:broadEntity.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return (broadEntity==null)||(broadEntity.getData()==null)?0:broadEntity.getData().get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A freshly made Holder is discarded when a recycled row already carries one in its tag.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.broaditem,
                    null);
            holder.photo=(CircularImageView)convertView.findViewById(R.id.photo);
            holder.content_text=(EmojiTextView)convertView.findViewById(R.id.content_text);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
       // Only "NO" loads the network avatar. Every other value sets the bundled anonymous image,
       // which also overwrites an avatar left in a recycled row.
       if(isnoname.equals("NO")){
            Picasso.with(context).load(broadEntity.getData().get(position).getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.photo);
        }else{
            holder.photo.setImageResource(R.mipmap.anophoto);
        }
        // A new getter and tag handler are built on each bind, tied to this row's text view and
        // repost text. Html.fromHtml asks the getter for each img tag's drawable and passes tags
        // it does not handle itself to the handler.
        MyImageGetter myImageGetter=new MyImageGetter(context,holder.content_text);
        Spanned spanned = Html.fromHtml(broadEntity.getData().get(position).getRepost_text(), myImageGetter,new MyTagHandler(context,broadEntity.getData().get(position).getRepost_text()));
        holder.content_text.setText(spanned);
        holder.content_text.setClickable(true);
        // Without LinkMovementMethod, the link spans produced from the HTML would be drawn but
        // would not react to taps.
        holder.content_text.setMovementMethod(LinkMovementMethod.getInstance());
      // Only "YES" switches to the anonymous name, so the name and avatar checks together cover
      // the two literal modes.
      if(isnoname.equals("YES")){
          holder.name.setText(broadEntity.getData().get(position).getUser_anon_name());
        }else{
          holder.name.setText(broadEntity.getData().get(position).getUser_name());
        }
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside "NO" mode the avatar tap does nothing.
                if(isnoname.equals("NO")){
                Intent intent=new Intent(context,PersonInfoActivity.class);
                intent.putExtra("user_id", broadEntity.getData().get(position).getRepost_user_id());
                intent.putExtra("current_user_id",SharedPreferencesManager.getPreferenceUserId(context));
                // The row's avatar URL and user name travel with the intent in a
                // PersonInfoDefultEntity, in addition to the two ids.
                PersonInfoDefultEntity personInfoDefultEntity=new PersonInfoDefultEntity();
                personInfoDefultEntity.setHeadurl(broadEntity.getData().get(position).getUser_avatar_src().getAttach_save_url());
                personInfoDefultEntity.setUsername(broadEntity.getData().get(position).getUser_name());
                intent.putExtra("personInfo",personInfoDefultEntity);
                IntentUtils.startPreviewActivity(context, intent);
            }
            }
        });

        return convertView;
    }

    private OnclickListener onclickListener;
    /**
     * Holds the avatar, text and name views looked up once when the row is inflated.
     */
    private class Holder{
        CircularImageView photo;
        EmojiTextView content_text;
        Button btn_notice;
        TextView name;
    }
    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
    public interface OnclickListener{
        public void onClick(View view, int position);
    }
}
