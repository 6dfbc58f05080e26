/*
 * Lists the entries of a DiggstListEntity as rows, each with an avatar, a name and the entry's
 * text, in either a named or an anonymous form. The mode string given to the constructor controls
 * three things per row: whether the real avatar is loaded, whether the user name or the anonymous
 * name is shown, and whether tapping the avatar opens the person's profile. setDiggstListEntity
 * swaps the data and redraws the list.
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
import com.zenbetec.app.entity.DiggstListEntity;
import com.zenbetec.app.entity.PersonInfoDefultEntity;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.slide.IntentUtils;

public class DiggstAdapter extends BaseAdapter {
    private DiggstListEntity diggstListEntity;
    private Context context;
    /**
     * Compared against "NO" and "YES" on every bind and click, so it must not be null. "NO" shows
     * the real avatar and user name, and avatar taps open the profile. "YES" shows the anonymous
     * picture and anonymous name, and taps do nothing. Any other value shows the anonymous picture
     * with the real user name, and taps also do nothing.
     */
    private String isnoname;


    public DiggstAdapter(Context context, DiggstListEntity diggstListEntity, String isnoname) {
        this.context = context;
        this.diggstListEntity = diggstListEntity;
        this.isnoname = isnoname;
    }

    public void setDiggstListEntity(DiggstListEntity diggstListEntity) {
        this.diggstListEntity = diggstListEntity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null entity and a null data list both count as zero rows.
        return diggstListEntity == null ? 0 : diggstListEntity.getData() == null ? 0 : diggstListEntity.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return diggstListEntity == null ? 0 : diggstListEntity.getData() == null ? 0 : diggstListEntity.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // On reuse the holder is read back from the row's tag, so lookups happen only when a row
        // is first inflated.
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.broaditem, null);
            holder.photo = (CircularImageView) view.findViewById(R.id.photo);
            holder.content_text = (TextView) view.findViewById(R.id.content_text);
            holder.name = (TextView) view.findViewById(R.id.name);


            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Only "NO" loads the remote avatar. Every other mode sets the fixed anonymous picture
        // explicitly, which also replaces any avatar left on a recycled row.
        if (isnoname.equals("NO")) {
            Picasso.with(context).load(diggstListEntity.getData().get(i).getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.photo);
        } else {
            holder.photo.setImageResource(R.mipmap.anophoto);

        }


        holder.content_text.setText(diggstListEntity.getData().get(i).getDigg_text());
        // This test is separate from the avatar test above, so the name shown depends on "YES"
        // while the picture depends on "NO".
        if (isnoname.equals("YES")) {
            holder.name.setText(diggstListEntity.getData().get(i).getUser_anon_name());
        } else {
            holder.name.setText(diggstListEntity.getData().get(i).getUser_name());

        }

        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is checked again inside the click, so anonymous rows open nothing even
                // though a listener is attached to every row.
                if (isnoname.equals("NO")) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    intent.putExtra("user_id", diggstListEntity.getData().get(i).getDigg_user_id());
                    intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(context));
                    // The avatar URL and user name are packed into a PersonInfoDefultEntity and
                    // sent as the personInfo extra alongside the two ids.
                    PersonInfoDefultEntity personInfoDefultEntity = new PersonInfoDefultEntity();
                    personInfoDefultEntity.setHeadurl(diggstListEntity.getData().get(i).getUser_avatar_src().getAttach_save_url());
                    personInfoDefultEntity.setUsername(diggstListEntity.getData().get(i).getUser_name());
                    intent.putExtra("personInfo", personInfoDefultEntity);
                    IntentUtils.startPreviewActivity(context, intent);
                }
            }
        });
        return view;
    }

    private class Holder {
        CircularImageView photo;
        TextView content_text;
        TextView name;
        Button btn_notice;
    }

    private OnclickListener onclickListener;

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnclickListener {
        void onClick(View view, int position);
    }


}
