/*
 * Backs a list of share targets, where each ShareEntity supplies a label and an image resource id
 * for its row. setShareEntities replaces the list and refreshes the view. Recycled rows reuse the
 * ImageView and TextView kept in their holder tag.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetec.app.R;
import com.zenbetec.app.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private List<ShareEntity> shareEntities;
    private OnclickListener onclickListener;

    public ShareAdapter(Context context, List<ShareEntity> shareEntities) {

        this.context = context;
        this.shareEntities = shareEntities;
    }

    public void setShareEntities(List<ShareEntity> shareEntities) {
        this.shareEntities = shareEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView never indexes into it.
        return shareEntities == null || shareEntities == null ? 0 : shareEntities.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entity cast to Serializable, or Integer 0 when the list is null.
        return shareEntities == null || shareEntities == null ? Integer.valueOf(0) : (Serializable) shareEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shareitem, null);
            holder.img_share = (ImageView) view.findViewById(R.id.img_share);
            holder.text_share = (TextView) view.findViewById(R.id.text_share);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.text_share.setText(shareEntities.get(i).getName());
        // getImgid must be a drawable resource id, because setImageResource loads it from the
        // app's resources and not from a URL.
        holder.img_share.setImageResource(shareEntities.get(i).getImgid());
        return view;

    }

    private class Holder {
        ImageView img_share;
        TextView text_share;


    }

    /**
     * The callback carries the tapped view and its row position.
     */
    public interface OnclickListener {
        public void onClick(View view, int postion);

    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

}
