/*
 * Shows a fixed menu list built from an int array per row. Each row's image and text come from
 * resource ids, and a tap opens the activity matched to its position. Row 1 also carries an
 * unread-count badge whose number is pushed in through setCount, which redraws the list.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.AddFriendsActivity;
import com.zenbetec.app.activity.FeedBackActivity;
import com.zenbetec.app.activity.InvitationActivity;
import com.zenbetec.app.activity.MessageActivity;
import com.zenbetec.app.activity.MyCollectionActivity;
import com.zenbetec.app.activity.MyInfoDataActivity;
import com.zenbetec.app.view.slide.IntentUtils;

public class PersonInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each inner array needs at least two entries: index 0 is a drawable resource id loaded
     * through Picasso, and index 1 is a string resource id passed to setText(int).
     */
    private int[][] imgs;
    /**
     * Holds the badge count for row 1. It starts at 0, so no badge appears until setCount passes a
     * positive value.
     */
    private long msgs;


    public PersonInfoAdapter(Context context, int[][] imgs) {

        this.context = context;
        this.imgs = imgs;
    }


    /**
     * notifyDataSetChanged makes getView run again, so the badge on row 1 is shown, hidden or
     * updated right away.
     */
    public void setCount(long count) {
        this.msgs=count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgs==null?0:imgs.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw int pair for the row, or null when no array was given.
        return imgs==null?null:imgs[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder=new Holder();
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.personinfo,null);
            holder.imageView= (ImageView) view.findViewById(R.id.img);
            holder.textView= (TextView) view.findViewById(R.id.text);
            holder.content_layout= (LinearLayout) view. findViewById(R.id.content_layout);
            holder.content_layout1= (LinearLayout) view. findViewById(R.id.content_layout1);
            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        // Picasso's load(int) takes a resource id, so index 0 must name a drawable and not a URL.
        Picasso.with(context).load(imgs[position][0]).into(holder.imageView);
        holder.textView.setText(imgs[position][1]);
        // The badge appears only at position 1 with a positive count. Above 9 it uses the point
        // background, otherwise point_b. Above 99 it shows "..." instead of the number. For
        // example, 150 shows "...", 42 shows "42" on point, and 5 shows "5" on point_b. A row
        // keeps one badge, hidden until it has a count to show.
        if (holder.badgeView!=null){
            holder.badgeView.hide();
        }
        if (position==1&&msgs>0){
           if (holder.badgeView==null){
               // The badge is attached to content_layout1 once per row view and kept in the
               // holder, so later binds reuse it and do not stack new badges on the same layout.
               holder.badgeView=new BadgeView(context,holder.content_layout1 );
           }
           BadgeView badgeView=holder.badgeView;
           badgeView.setGravity(Gravity.CENTER);
            badgeView.setTextSize(10);
            if (msgs>9)
                badgeView.setBackgroundResource(R.mipmap.point);
            else
                badgeView.setBackgroundResource(R.mipmap.point_b);
            badgeView.setTextColor(Color.WHITE);
            if (msgs>99){
                badgeView.setText("...");
            }else{
                badgeView.setText(String.valueOf(msgs));
            }
            badgeView.show();
         }

        // Position 0 opens MyInfoDataActivity, 1 MessageActivity, 2 AddFriendsActivity, 3
        // MyCollectionActivity, 4 FeedBackActivity and 5 InvitationActivity. Positions above 5
        // match no case, so a tap on them does nothing.
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch (position){
                    case 0:
                         IntentUtils.startPreviewActivity(context,new Intent(context, MyInfoDataActivity.class));
                        break;
                    case 1:
                        IntentUtils.startPreviewActivity(context,new Intent(context, MessageActivity.class));
                         break;
                    case 2:
                        IntentUtils.startPreviewActivity(context,new Intent(context, AddFriendsActivity.class));
                        break;
                    case 3:
                        IntentUtils.startPreviewActivity(context,new Intent(context, MyCollectionActivity.class));
                        break;
                    case 4:
                        IntentUtils.startPreviewActivity(context,new Intent(context, FeedBackActivity.class));
                        break;

                    case 5:
                          IntentUtils.startPreviewActivity(context,new Intent(context, InvitationActivity.class));
                        break;
                }
            }
        });

        return  view;
    }
    private class  Holder{
        ImageView imageView;
        TextView textView;
        LinearLayout content_layout,content_layout1;
        BadgeView badgeView;
    }
}
