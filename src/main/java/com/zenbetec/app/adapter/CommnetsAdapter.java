/*
 * Binds the comments in a CommentsEntity to rows of the broaditem layout, showing an avatar, the
 * comment text and a name line. A comment of type "TO_COMM" gets an HTML name line: the
 * commenter's name, then, in grey, a resource string and the name of the user it answers. The
 * isnoname flag set at construction switches every row between two modes. With "YES", rows show
 * anonymous names and the stock avatar. With "NO", rows show real names and an avatar that opens
 * PersonInfoActivity. setCommentsEntity replaces the data and refreshes the list.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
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
import com.zenbetec.app.entity.CommentsEntity;
import com.zenbetec.app.entity.PersonInfoDefultEntity;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.EmojiTextView;
import com.zenbetec.app.view.slide.IntentUtils;

public class CommnetsAdapter extends BaseAdapter {
    private Context context;
    private CommentsEntity commentsEntity;
    /**
     * Must be non-null since every bind calls equals on it. "NO" enables real avatars and profile
     * links, and "YES" selects anonymous names.
     */
    private String isnoname;
    public CommnetsAdapter(Context c, CommentsEntity commentsEntity,String isnoname) {
        this.context = c;
        this.isnoname=isnoname;
        this.commentsEntity=commentsEntity;
    }

    public void setCommentsEntity(CommentsEntity commentsEntity) {
        this.commentsEntity = commentsEntity;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows when either the entity or its data list is null.
        return (commentsEntity==null)||(commentsEntity.getData()==null)?0:commentsEntity.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return (commentsEntity==null)||(commentsEntity.getData()==null)?0:commentsEntity.getData().get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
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
        // Anything other than "NO" shows the anonymous image, which also clears an avatar left in
        // a recycled row.
        if(isnoname.equals("NO")){
            Picasso.with(context).load(commentsEntity.getData().get(position).getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.photo);
        }else{
            holder.photo.setImageResource(R.mipmap.anophoto);
        }
        // The comment text is passed as it comes, with no HTML parsing, unlike the name line
        // below.
        holder.content_text.setText(commentsEntity.getData().get(position).getComm_text());
        // Only "TO_COMM" comments get the reply form; any other type shows just the commenter's
        // name. getComm_type must not return null here.
        if(commentsEntity.getData().get(position).getComm_type().equals("TO_COMM")){
            if(isnoname.equals("YES")) {
                // For commenter A and target B, the markup is "A <font color=#999999>" +
                // feedbackcom + "B</font>", so A appears in the normal colour and the rest in
                // grey. In this mode the target's anonymous name comes from the nested
                // getComm_to_comm_id object.
                Spanned sp=Html.fromHtml(commentsEntity.getData().get(position).getUser_anon_name()+" <font color=#999999>"+context.getResources().getString(R.string.feedbackcom)+commentsEntity.getData().get(position).getComm_to_comm_id().getUser_anon_name()+"</font>");
                holder.name.setText(sp);
            }else{
                // In named mode the target's name comes from the separate getComm_to_comm_username
                // field rather than from the nested object.
                Spanned sp=Html.fromHtml(commentsEntity.getData().get(position).getUser_name()+" <font color=#999999>"+context.getResources().getString(R.string.feedbackcom)+commentsEntity.getData().get(position).getComm_to_comm_username()+"</font>");
                holder.name.setText(sp);
            }
        }else{
            if(isnoname.equals("YES")) {
            holder.name.setText(commentsEntity.getData().get(position).getUser_anon_name());
            }else{
            holder.name.setText(commentsEntity.getData().get(position).getUser_name());
            }
        }
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous rows ignore avatar taps, so no profile is opened for them.
                if(isnoname.equals("NO")) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    intent.putExtra("user_id", commentsEntity.getData().get(position).getComm_user_id());
                    intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(context));
                    // The avatar URL and name already held by this row are sent with the intent as
                    // a PersonInfoDefultEntity, next to the two ids.
                    PersonInfoDefultEntity personInfoDefultEntity = new PersonInfoDefultEntity();
                    personInfoDefultEntity.setHeadurl(commentsEntity.getData().get(position).getUser_avatar_src().getAttach_save_url());
                    personInfoDefultEntity.setUsername(commentsEntity.getData().get(position).getUser_name());
                    intent.putExtra("personInfo", personInfoDefultEntity);
                    IntentUtils.startPreviewActivity(context, intent);
                }
            }
        });

        return convertView;
    }

    private OnclickListener onclickListener;
    /**
     * Caches the row's avatar, text and name views after the first inflation.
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
