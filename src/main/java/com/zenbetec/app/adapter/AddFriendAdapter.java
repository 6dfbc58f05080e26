/*
 * Feeds an adapter view with one row per user in a FriendListEntity, showing avatar, name, title,
 * department, hospital and a toggle button whose label and background follow the user's isAtt
 * flag. setFriendListEntity swaps the entity and triggers a redraw, and getView reads each row by
 * position from whichever entity is current. Taps on the button go back to the caller through
 * OnclickListener with the row position, so this class does not change the isAtt state itself.
 * Taps on the avatar open PersonInfoActivity for that row's user.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zenbetec.app.entity.FriendListEntity;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.slide.IntentUtils;

public class AddFriendAdapter extends BaseAdapter {
    private Context context;
    private FriendListEntity friendListEntity;
    public AddFriendAdapter(Context c, FriendListEntity friendListEntity) {
        this.context = c;
        this.friendListEntity = friendListEntity;
    }

    public void setFriendListEntity(FriendListEntity friendListEntity) {
        this.friendListEntity = friendListEntity;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Returns zero when the entity or its data list is null, so an adapter built before data
        // arrives shows an empty list instead of failing.
        return ((friendListEntity==null)||(friendListEntity.getData()==null))?0:friendListEntity.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return (friendListEntity==null)||(friendListEntity.getData()==null)?0:friendListEntity.getData().get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The new Holder is kept only when a row is inflated; for a recycled convertView it is
        // replaced by the one stored in the tag, so the findViewById lookups run once per row
        // view.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.addfrienditem,
                    null);
            holder.photo=(CircularImageView)convertView.findViewById(R.id.photo);
            holder.text_name=(TextView)convertView.findViewById(R.id.text_name);
            holder.text_zhiye=(TextView)convertView.findViewById(R.id.text_zhiye);
            holder.text_keshi=(TextView)convertView.findViewById(R.id.text_keshi);
            holder.text_hospital=(TextView)convertView.findViewById(R.id.text_hospital);
            holder.btn_notice=(Button)convertView.findViewById(R.id.btn_notice);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The placeholder shows until Picasso finishes loading the avatar URL; a new into() on the
        // same recycled image view replaces the earlier request for it.
        Picasso.with(context).load(friendListEntity.getData().get(position).getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.photo);
        // The listener is set again on every bind so a recycled button reports the current
        // position rather than the one it was first bound to.
        holder.btn_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnclickListener is called, button taps do nothing.
                if(onclickListener!=null){
                    onclickListener.onClick(v,position);
                }
            }
        });
        holder.text_name.setText(friendListEntity.getData().get(position).getUser_name());
        holder.text_zhiye.setText(friendListEntity.getData().get(position).getUser_title());
        holder.text_keshi.setText(friendListEntity.getData().get(position).getUser_department());
        holder.text_hospital.setText(friendListEntity.getData().get(position).getUser_hospital());
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,PersonInfoActivity.class);
                intent.putExtra("user_id",friendListEntity.getData().get(position).getUser_id());
                // The stored id of the logged-in user is sent alongside the id of the user shown
                // in this row.
                intent.putExtra("current_user_id",SharedPreferencesManager.getPreferenceUserId(context));
                IntentUtils.startPreviewActivity(context, intent);
            }
        });
        // Both branches set text and background, because a recycled row would otherwise keep the
        // previous user's button state.
        if(!friendListEntity.getData().get(position).isAtt()){
            holder.btn_notice.setText(context.getResources().getString(R.string.guanzhu));
            holder.btn_notice.setBackgroundResource(R.drawable.btnnotice);
        }else{
            holder.btn_notice.setText(context.getResources().getString(R.string.cancelatt));

            holder.btn_notice.setBackgroundResource(R.drawable.btnnnotice);
        }

        return convertView;
    }

    private OnclickListener onclickListener;
    /**
     * Caches the child views of one inflated row; it is attached with setTag and read back when
     * the row is reused.
     */
    private class Holder{
        CircularImageView photo;
        TextView text_name;
        TextView text_zhiye;
        TextView text_keshi;
        TextView text_hospital;
        Button btn_notice;
    }
    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
    /**
     * Receives the tapped button view and the row position it was bound to.
     */
    public interface OnclickListener{
        public void onClick(View view, int position);
    }
}
