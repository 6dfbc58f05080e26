/*
 * Binds a list of contact records to list rows, each showing an avatar, name, title, a second text
 * line taken from the contact's user name, and a follow button. setContactsEntity replaces the
 * list and triggers a redraw, and getView reuses inflated rows through a tag holder. Tapping the
 * avatar opens PersonInfoActivity for that contact. Tapping the button passes the row position to
 * the OnclickListener the host registers, so the host decides what following does and can then
 * supply new data.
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
import com.zenbetec.app.entity.ContactsEntity;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.slide.IntentUtils;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    /**
     * May be null. getCount then reports zero rows, so getView is never asked to bind from it.
     */
    private List<ContactsEntity.ContactsDataEnity> contactsDataEnities;
    private Context context;

    public ContactsAdapter(Context context, List<ContactsEntity.ContactsDataEnity> contactsDataEnities) {
        this.context = context;
        this.contactsDataEnities = contactsDataEnities;
    }

    /**
     * Swaps in a new list and redraws at once. Passing null empties the view.
     */
    public void setContactsEntity(List<ContactsEntity.ContactsDataEnity> contactsDataEnities) {
        this.contactsDataEnities = contactsDataEnities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contactsDataEnities == null ? 0 : contactsDataEnities.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns a boxed zero rather than an entity.
        return contactsDataEnities == null ? 0 : contactsDataEnities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // On reuse the holder comes from the row's tag, so findViewById runs only when a row is
        // first inflated.
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contactsitem, null);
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

        // The avatar loads asynchronously, and the placeholder shows while the load is pending.
        Picasso.with(context).load(contactsDataEnities.get(i).getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.photo);


        // The listener is set on every bind, not only at inflation, so a recycled row reports its
        // current position i rather than the one it was created for.
        holder.btn_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onclickListener != null) {
                    onclickListener.onClick(view, i);
                }
            }
        });

        holder.text_name.setText(contactsDataEnities.get(i).getUser_name());
        holder.text_zhiye.setText(contactsDataEnities.get(i).getUser_title());
        holder.text_hospital.setText(contactsDataEnities.get(i).getContacts_username());

        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent sends the tapped contact's id together with the user id stored in
                // preferences.
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("user_id",contactsDataEnities.get(i).getUser_id());
                intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(context));
                IntentUtils.startPreviewActivity(context, intent);
            }
        });

        // Both branches set the label and the background, so a recycled row never keeps the
        // previous contact's follow state. When isAtt is false the row shows the guanzhu label on
        // btnnotice, and when it is true it shows cancelatt on btnnnotice.
        if (!contactsDataEnities.get(i).isAtt()) {
            holder.btn_notice.setText(context.getResources().getString(R.string.guanzhu));
            holder.btn_notice.setBackgroundResource(R.drawable.btnnotice);
        } else {
            holder.btn_notice.setText(context.getResources().getString(R.string.cancelatt));
            holder.btn_notice.setBackgroundResource(R.drawable.btnnnotice);

        }
        return view;
    }

    private class Holder {
        CircularImageView photo;
        TextView text_name, text_zhiye, text_keshi, text_hospital;
        Button btn_notice;
    }

    private OnclickListener onclickListener;

    /**
     * Only one listener is kept, and a later call replaces it. Null stops button taps from being
     * forwarded.
     */
    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnclickListener {
        void onClick(View view, int position);
    }
}
