/*
 * Lists the users in a SearcheUserEntity, with an avatar, name, title, department and hospital on
 * each row, plus a follow button. The button's label and background come from the item's
 * fs_relation together with setType, and button taps are forwarded to the OnclickListener with
 * that relation. Tapping the avatar opens PersonInfoActivity for a user id chosen by setType, with
 * the stored current user id added. setSearcheUserEntity swaps the data and refreshes the list,
 * while setSetType only affects rows bound after it is called.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.zenbetec.app.entity.SearcheUserEntity;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.slide.IntentUtils;

import java.io.Serializable;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private SearcheUserEntity searcheUserEntity;
    private OnclickListener onclickListener;
    /**
     * Starts at 0. It picks which id the avatar opens (1 or 3 use fs_to_user_id, 2 uses
     * fs_from_user_id, any other value uses user_id), and a value of 2 also changes how a ONE_WAY
     * relation is labeled.
     */
    private int setType;


    public int getSetType() {
        return setType;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their labels until they
     * are bound again.
     */
    public void setSetType(int setType) {
        this.setType = setType;
    }

    public SearchResultAdapter(Context context, SearcheUserEntity searcheUserEntity) {

        this.context = context;
        this.searcheUserEntity = searcheUserEntity;

    }

    public void setSearcheUserEntity(SearcheUserEntity searcheUserEntity) {
        this.searcheUserEntity = searcheUserEntity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return searcheUserEntity != null && searcheUserEntity.getData() != null ? searcheUserEntity.getData().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the user item cast to Serializable, or Integer 0 when there is no data.
        return searcheUserEntity != null && searcheUserEntity.getData() != null ? (Serializable) searcheUserEntity.getData().get(i) : Integer.valueOf(0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.addfrienditem, null);
            holder.photo = (CircularImageView) view.findViewById(R.id.photo);
            holder.text_name = (TextView) view.findViewById(R.id.text_name);
            holder.text_zhiye = (TextView) view.findViewById(R.id.text_zhiye);
            holder.text_keshi = (TextView) view.findViewById(R.id.text_keshi);
            holder.text_hospital = (TextView) view.findViewById(R.id.text_hospital);
            holder.btn_notice = (Button) view.findViewById(R.id.btn_notice);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The default user photo stays in place until the avatar URL finishes loading.
        Picasso.with(context).load(searcheUserEntity.getData().get(i).getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.photo);
        holder.btn_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onclickListener != null) {
                    // The relation is read from the current entity at tap time and passed along
                    // with the position, so the listener can decide whether the tap follows or
                    // unfollows without looking up the item itself.
                    onclickListener.onClick(view, i,searcheUserEntity.getData().get(i).getFs_relation());
                }
            }
        });
        holder.text_name.setText(searcheUserEntity.getData().get(i).getUser_name());
        holder.text_zhiye.setText(searcheUserEntity.getData().get(i).getUser_title());
        holder.text_keshi.setText(searcheUserEntity.getData().get(i).getUser_department());
        holder.text_hospital.setText(searcheUserEntity.getData().get(i).getUser_hospital());
        // An empty relation gets the btnnotice background and "关注". TWO_WAY gets btnnnotice1 and
        // "互相关注". ONE_WAY with setType 2 looks the same as empty, and with any other setType it
        // shows "取消关注" on btnnnotice. For example, ONE_WAY shows "关注" when setType is 2 and "取消关注"
        // when it is 1.
        if (TextUtils.isEmpty(searcheUserEntity.getData().get(i).getFs_relation())) {
            holder.btn_notice.setBackgroundResource(R.drawable.btnnotice);
            holder.btn_notice.setText("关注");

        } else if (searcheUserEntity.getData().get(i).getFs_relation().equals("TWO_WAY")) {

            holder.btn_notice.setText("互相关注");
            holder.btn_notice.setBackgroundResource(R.drawable.btnnnotice1);
        } else if (searcheUserEntity.getData().get(i).getFs_relation().equals("ONE_WAY")) {
            if(setType==2){
                holder.btn_notice.setBackgroundResource(R.drawable.btnnotice);
                holder.btn_notice.setText("关注");
            }else {
                holder.btn_notice.setText("取消关注");
                holder.btn_notice.setBackgroundResource(R.drawable.btnnnotice);
            }

        }
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, PersonInfoActivity.class);
                // setType is read when the tap happens, so a setSetType call after binding still
                // changes which id this row opens.
                if (setType==1||setType==3){
                    intent.putExtra("user_id",searcheUserEntity.getData().get(i).getFs_to_user_id());
                }else if(setType==2){
                    intent.putExtra("user_id",searcheUserEntity.getData().get(i).getFs_from_user_id());
                }else{
                    intent.putExtra("user_id",searcheUserEntity.getData().get(i).getUser_id());

                }
                // The viewer's own id goes along with the target id, read from shared preferences
                // at tap time.
                intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(context));
                IntentUtils.startPreviewActivity(context,intent);
            }
        });
        return view;

    }

    private class Holder {
        CircularImageView photo;
        TextView text_name, text_zhiye, text_keshi, text_hospital;
        Button btn_notice;

    }

    /**
     * The callback gets the tapped button, the row position and that row's fs_relation string,
     * which may be empty.
     */
    public interface OnclickListener {
        public void onClick(View view, int postion,String fs_relation);

    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

}
