/*
 * Feeds a list of image attachments into a MygridView and also resizes that grid to fit them. With
 * one image, the cell and the grid follow the picture's orientation: a landscape picture is 165 dp
 * wide, a portrait picture is 200 dp tall, and a square picture is 165 dp on each side. With
 * several images, each cell is a 78 dp center-cropped square, and the grid width is a multiple of
 * one third of 252 dp. Tapping any cell opens BrowerImgActivity with every URL and the tapped
 * position, fading between screens.
 */
package com.zenbetec.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.BrowerImgActivity;
import com.zenbetec.app.entity.FeedimgidsEntity;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.MygridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：图片适配器
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * For a single image, the width and height strings are parsed with Integer.valueOf, so a
     * non-numeric value throws NumberFormatException during getView.
     */
    private List<FeedimgidsEntity> paths;
    private Context context;
    /**
     * Set only in the multi-image branch, from 252 dp. One third of it is one column's share of
     * the grid width.
     */
    private int wh;
    /**
     * The grid hosting these cells. getView rewrites its layout params so the grid's width follows
     * the images.
     */
    private MygridView mygridView;

    public ImageAdapter(Context context, List<FeedimgidsEntity> paths, MygridView mygridView) {
        this.context = context;
        this.paths = paths;
        this.mygridView = mygridView;
    }

    /**
     * Only swaps the list. Nothing here asks the grid to redraw, so new data shows on the next
     * layout or after a separate notifyDataSetChanged call.
     */
    public void setData(List<FeedimgidsEntity> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return null == paths ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the attachment's URL string rather than the entity.
        return null == paths ? null : paths.get(position).getAttach_save_url();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On reuse the holder is read back from the view's tag, so the image view is looked up
        // only once per inflated cell.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.images, null);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The branch depends on list size, so every cell of one grid follows the same sizing rule.
        if (paths.size() == 1) {////如果只有一张图片
            // The comparison is strict. For example, 800 by 600 is landscape: width is fixed at
            // 165 dp and height comes from UtilTools.getH. 600 by 800 is portrait: height is fixed
            // at 200 dp and width comes from UtilTools.getWh. 500 by 500 falls through to the
            // square case.
            if (Integer.valueOf(paths.get(position).getAttach_img_width()) > Integer.valueOf(paths.get(position).getAttach_img_height())) {
                //横向图片

                LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(UtilTools.Dp2Px(context, 165), UtilTools.Dp2Px(context, UtilTools.getH(Float.valueOf(paths.get(position).getAttach_img_height()), Float.valueOf(paths.get(position).getAttach_img_width()), 165)));
                holder.imageView.setLayoutParams(lyouParams);
                // Picasso resizes to the same pixel size as the layout params, so the decoded
                // bitmap matches the cell exactly.
                Picasso.with(context).load(paths.get(position).getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).resize(UtilTools.Dp2Px(context, 165), UtilTools.Dp2Px(context, UtilTools.getH(Float.valueOf(paths.get(position).getAttach_img_height()), Float.valueOf(paths.get(position).getAttach_img_width()), 165))).into(holder.imageView);
                LinearLayout.LayoutParams lyouParamsgrid = new LinearLayout.LayoutParams(UtilTools.Dp2Px(context, 165), LinearLayout.LayoutParams.WRAP_CONTENT);
                // The grid width equals the single image's width, with height wrapping, so the
                // grid hugs the one picture.
                mygridView.setLayoutParams(lyouParamsgrid);
            } else if (Integer.valueOf(paths.get(position).getAttach_img_width()) < Integer.valueOf(paths.get(position).getAttach_img_height())) {
                //竖向图片

                LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(UtilTools.Dp2Px(context, UtilTools.getWh(Float.valueOf(paths.get(position).getAttach_img_width()), Float.valueOf(paths.get(position).getAttach_img_height()), 200)), UtilTools.Dp2Px(context, 200));
                holder.imageView.setLayoutParams(lyouParams);
                Picasso.with(context).load(paths.get(position).getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).resize(UtilTools.Dp2Px(context, UtilTools.getWh(Float.valueOf(paths.get(position).getAttach_img_width()), Float.valueOf(paths.get(position).getAttach_img_height()), 200)), UtilTools.Dp2Px(context, 200)).into(holder.imageView);
                LinearLayout.LayoutParams lyouParamsgrid = new LinearLayout.LayoutParams(UtilTools.Dp2Px(context, UtilTools.getWh(Float.valueOf(paths.get(position).getAttach_img_width()), Float.valueOf(paths.get(position).getAttach_img_height()), 200)), LinearLayout.LayoutParams.WRAP_CONTENT);
                mygridView.setLayoutParams(lyouParamsgrid);
            } else {
                //方形图片
                LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(UtilTools.Dp2Px(context, 165), dip2px(context, 165));
                holder.imageView.setLayoutParams(lyouParams);
                Picasso.with(context).load(paths.get(position).getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).resize(UtilTools.Dp2Px(context, 165), UtilTools.Dp2Px(context, 165)).into(holder.imageView);
                LinearLayout.LayoutParams lyouParamsgrid = new LinearLayout.LayoutParams(UtilTools.Dp2Px(context, 165), LinearLayout.LayoutParams.WRAP_CONTENT);
                mygridView.setLayoutParams(lyouParamsgrid);
            }
        } else {//如果是多张
            // For example, if Dp2Px maps 252 dp to 504 px, one share is 504 / 3 = 168 px. Because
            // integer division happens before the multiply, the total can fall up to two pixels
            // short of a whole multiple of wh.
            wh = UtilTools.Dp2Px(context, 252);
            // Two or four images get two shares (336 px in the example above). Other counts use
            // one share per item reported by mygridView.getCount(), up to the three columns.
            if (paths.size() == 2 || paths.size() == 4) {
                LinearLayout.LayoutParams lyouParamsgrid = new LinearLayout.LayoutParams((wh / 3) * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                mygridView.setLayoutParams(lyouParamsgrid);
            } else {
                LinearLayout.LayoutParams lyouParamsgrid = new LinearLayout.LayoutParams((wh / 3) * Math.min(mygridView.getCount(), 3), LinearLayout.LayoutParams.WRAP_CONTENT);
                mygridView.setLayoutParams(lyouParamsgrid);
            }
            // dip2px rounds to the nearest pixel. At density 2.0, 78 dp gives 156.5, cast to 156
            // px. At density 1.5 it gives 117.5, cast to 117 px.
            LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(dip2px(context, 78), dip2px(context, 78));

            holder.imageView.setLayoutParams(lyouParams);
            // centerCrop after resize fills the square cell from images of any aspect ratio by
            // cropping the overflow.
            Picasso.with(context).load(paths.get(position).getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).resize(dip2px(context, 78), dip2px(context, 78)).centerCrop().into(holder.imageView);
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URLs are gathered in list order, so the position extra indexes the tapped
                // picture within that list.
                List<String> imgs = new ArrayList<String>();
                for (int i = 0; i < getCount(); i++) {
                    imgs.add(paths.get(i).getAttach_save_url());
                }
                String imgsurl = UtilTools.converToString(imgs);
                Intent intent = new Intent(context, BrowerImgActivity.class);
                intent.putExtra("image_urls", imgsurl);
                intent.putExtra("position", position);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        return convertView;
    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 before the int cast so positive
     * values round to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private class Holder {
        public RoundedImageView imageView;

    }

    public interface AddImage {
        void addImage(ImageView view, String url);
    }


}
