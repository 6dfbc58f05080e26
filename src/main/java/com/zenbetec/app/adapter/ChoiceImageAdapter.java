/*
 * Supplies the cells for a set of chosen image paths, showing at most four thumbnails plus an
 * add-picture cell while there is room. getCount adds one extra cell when fewer than four images
 * are held. getView draws that last cell as the add icon with its delete badge hidden. Taps on a
 * thumbnail or on the add cell reach OnclickListener.onClick, and taps on a delete badge reach
 * onDelClick, both with the cell position. setList replaces the list and redraws.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.http.HttpLog;

import java.util.List;

public class ChoiceImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> images;
    public ChoiceImageAdapter(Context c, List<String> images) {
        this.context = c;
        this.images = images;
    }

    public void setList(List<String> images) {
        this.images = images;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Null or empty gives 1, the add cell alone. Two images give 3, two thumbnails plus the
        // add cell. Four images give 4, with no add cell.
        return ((images==null)||(images.size()==0))?1:images.size()<4?images.size()+1:images.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.imgs,
                    null);
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            holder.imgdel=(ImageView)convertView.findViewById(R.id.imgdel);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Colour value 0 is fully transparent, so no colour from an earlier bind shows behind the
        // picture.
        holder.image.setBackgroundColor(0);
        HttpLog.Log("---------------------------------------------------------------------------");
        if(images!=null&&images.size()>0) {
           // With exactly four images there is no add cell, so every position maps straight to an
           // image.
           if (images.size()==4){
               holder.imgdel.setVisibility(View.VISIBLE);
               // Decodes the picture scaled to 500 by 500 pixels and cropped from the centre; the
               // placeholder shows until it loads or if loading fails.
               Picasso.with(context).load(images.get(position)).placeholder(R.drawable.loadfaild).resize(500,500).centerCrop().into(holder.image);
            }else
            if(position==getCount()-1){
               holder.imgdel.setVisibility(View.GONE);
                Picasso.with(context).load(R.mipmap.icon_addpic_unfocused).into(holder.image);
            }else {
                holder.imgdel.setVisibility(View.VISIBLE);
                Picasso.with(context).load(images.get(position)).placeholder(R.drawable.loadfaild).resize(500,500).centerCrop().into(holder.image);
            }
        }else{
            // No images means the single cell is the add cell, with no delete badge.
            holder.imgdel.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.icon_addpic_unfocused).into(holder.image);
        }
        // The add cell also reports through onClick, so the listener tells adding from viewing by
        // comparing the position with the list size.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onclickListener!=null){
                    onclickListener.onClick(v,position);
                }
            }
        });
        // The badge is hidden on add cells, so onDelClick fires only for positions that hold an
        // image.
        holder.imgdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onclickListener!=null){
                    onclickListener.onDelClick(v,position);
                }
            }
        });
        return convertView;
    }

    private OnclickListener onclickListener;
    private class Holder{
		ImageView image;
		ImageView imgdel;
        TextView text_name;
        TextView text_zhiye;
        TextView text_keshi;
        TextView text_hospital;
        Button btn_notice;
    }
    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
    public interface OnclickListener{
        public void onClick(View view, int position);
        public void onDelClick(View view, int position);
    }
}
