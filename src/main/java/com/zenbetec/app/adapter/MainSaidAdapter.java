/*
 * Adapts the feed items held by a NewMessageEntity into list rows for an AdapterView. getView
 * inflates a row once and caches its child views in a Holder tag. It then fills in the like and
 * repost icons, the counts, the avatar, the name and the HTML body. The feed type decides whether
 * an image grid, a reposted-post block or neither is shown. Every click handler reports the row
 * position to an optional OnclickBmenuListener, and each handler checks that the listener is
 * non-null before calling it.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.NewMessageEntity;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.MyImageGetter;
import com.zenbetec.app.model.MyTagHandler;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.MyTextViewFixTouchConsume;
import com.zenbetec.app.view.MygridView;

import java.io.Serializable;

/**
 * Holds the current NewMessageEntity, whose getData() list supplies one row per element, plus the
 * listener that receives row clicks.
 */
public class MainSaidAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reused only in the REPOST_TEXT branches, and replaced on each bind there, so it never
     * carries state from one row to another.
     */
    private MyTagHandler myTagHandler;
    private NewMessageEntity newMessageEntity;
    /**
     * Width in pixels applied to the grid when a PIC_TEXT post uses three columns; it is computed
     * once, so it keeps the context's metrics from construction time.
     */
    private int wh;

    public MainSaidAdapter(Context context, NewMessageEntity newMessageEntity) {
        this.context = context;
        this.newMessageEntity = newMessageEntity;
        wh = UtilTools.Dp2Px(context, 252);
    }


    /**
     * Replaces the data source without notifying the list, so the caller must call
     * notifyDataSetChanged for rows to refresh.
     */
    public void setNewMessageEntity(NewMessageEntity newMessageEntity) {
        this.newMessageEntity = newMessageEntity;
    }

    /**
     * Returns 0 when either the entity or its data list is null, so an empty or unset source shows
     * no rows instead of throwing.
     */
    @Override
    public int getCount() {
        return newMessageEntity != null && newMessageEntity.getData() != null ? newMessageEntity.getData().size() : 0;
    }

    /**
     * With no data it returns Integer 0 rather than null, so callers must not assume every result
     * is a feed item.
     */
    @Override
    public Object getItem(int position) {
        return newMessageEntity != null && newMessageEntity.getData() != null ? (Serializable) newMessageEntity.getData().get(position) : Integer.valueOf(0);
    }

    /**
     * The id is the position itself, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. Visibility and padding are set on every branch because a recycled view keeps
     * whatever the previous row left behind.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        // The view is inflated with a null parent, so layout params from the row's root are not
        // applied by the inflater.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mainsaiditem, null);
            holder.imageView = (CircularImageView) view.findViewById(R.id.photo);
            holder.img_more = (ImageView) view.findViewById(R.id.img_more);
            holder.mygridView = (MygridView) view.findViewById(R.id.mygridView);
            holder.toplayout = (RelativeLayout) view.findViewById(R.id.toplayout);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.content_text = (MyTextViewFixTouchConsume) view.findViewById(R.id.content_text);
            holder.link_content = (LinearLayout) view.findViewById(R.id.link_content);
            holder.link_description = (MyTextViewFixTouchConsume) view.findViewById(R.id.link_description);
            holder.feed_repost_count = (TextView) view.findViewById(R.id.feed_repost_count);
            holder.feed_comment_count = (TextView) view.findViewById(R.id.feed_comment_count);
            holder.feed_digg_count = (TextView) view.findViewById(R.id.feed_digg_count);

            // Caching the holder in the tag lets later calls skip the findViewById lookups when
            // the list passes back a recycled view.
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        // Listeners are reattached on every bind so that a recycled view reports the position it
        // now shows, not the one it was created for.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpLog.Log("more==" + position);
                if (onclickBmenuListener != null) {
                    onclickBmenuListener.more(position);
                }
            }
        });


        // Repost click: a REPOST_TEXT whose original text is null shows a short toast instead.
        // Otherwise send fires only for non-anonymous posts ("NO"), so a tap on an anonymous post
        // does nothing.
        holder.feed_repost_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpLog.Log("click==" + position);
                // The first condition dereferences the data before the null check on
                // newMessageEntity on the next branch, so that check never guards this line.
                if (newMessageEntity.getData().get(position).getFeed_type().equals("REPOST_TEXT") && newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text() == null) {
                    Toast.makeText(context, "原医说已删除!", Toast.LENGTH_SHORT).show();
                } else if (newMessageEntity != null && newMessageEntity.getData().get(position).getFeed_is_anon().equals("NO") && onclickBmenuListener != null) {

                    onclickBmenuListener.send(position);
                }

            }
        });
        holder.feed_digg_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickBmenuListener != null) {
                    onclickBmenuListener.agree(position);
                }
            }
        });
        holder.feed_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickBmenuListener != null) {
                    onclickBmenuListener.wetallk(position);
                }
            }
        });
        // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon gets
        // setBounds with its minimum size first.
        Drawable drawable;

        // getIs_digg picks the filled or the outlined like icon, so the row shows whether the
        // current user has already liked the post.
        if (newMessageEntity.getData().get(position).getIs_digg()) {

            drawable = context.getResources().getDrawable(R.mipmap.liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.feed_digg_count.setCompoundDrawables(drawable, null, null, null);

        } else {

            drawable = context.getResources().getDrawable(R.mipmap.like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.feed_digg_count.setCompoundDrawables(drawable, null, null, null);
        }


        // Anonymous posts ("YES") get the disabled repost icon and a fixed local avatar. The
        // network avatar is loaded only for named posts, with a placeholder shown until Picasso
        // finishes.
        if (newMessageEntity.getData().get(position).getFeed_is_anon().equals("YES")) {
            drawable = context.getResources().getDrawable(R.mipmap.reportdisable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.feed_repost_count.setCompoundDrawables(drawable, null, null, null);
            holder.imageView.setImageResource(R.mipmap.anophoto);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.repost);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.feed_repost_count.setCompoundDrawables(drawable, null, null, null);
            Picasso.with(context).load(newMessageEntity.getData().get(position).getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.imageView);
        }
        // A transparent selector removes the grid's pressed highlight on every bind.
        holder.mygridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The leading space keeps each count from touching the icon drawn to its left.
        holder.feed_repost_count.setText(" " + newMessageEntity.getData().get(position).getFeed_repost_count());
        holder.feed_comment_count.setText(" " + newMessageEntity.getData().get(position).getFeed_comment_count());
        holder.feed_digg_count.setText(" " + newMessageEntity.getData().get(position).getFeed_digg_count());

        // The body is parsed as HTML with MyImageGetter for image tags and a new MyTagHandler for
        // tags Html does not know, built from the same body string.
        String body = newMessageEntity.getData().get(position).getFeed_text();
        final Spanned spanned = Html.fromHtml(body, new MyImageGetter(context, holder.content_text), new MyTagHandler(context, body));
        holder.content_text.setPadding(0, UtilTools.Dp2Px(context, 2), 0, 0);
        holder.content_text.setText(spanned);
        // Without this movement method, links in the spanned text would not react to taps.
        holder.content_text.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());


        // Plain text posts hide the grid and the link block. The description is also cleared so
        // that a recycled row cannot show an earlier repost's text.
        if (newMessageEntity.getData().get(position).getFeed_type().equals("TEXT")) {
            holder.link_description.setVisibility(View.GONE);
            holder.link_description.setText("");
            holder.mygridView.setVisibility(View.GONE);
            holder.link_content.setVisibility(View.GONE);
        } else if (newMessageEntity.getData().get(position).getFeed_type().equals("PIC_TEXT")) {
            holder.mygridView.setVisibility(View.VISIBLE);
            holder.link_content.setVisibility(View.VISIBLE);
            holder.link_description.setVisibility(View.GONE);
            holder.link_description.setText("");
            if (newMessageEntity.getData().get(position).getFeed_img_ids().size() == 1) {

                holder.mygridView.setNumColumns(1);
            } else {
                if (newMessageEntity.getData().get(position).getFeed_img_ids().size() == 4 || newMessageEntity.getData().get(position).getFeed_img_ids().size() == 2) {
                    holder.mygridView.setNumColumns(2);

                } else {
                    holder.mygridView.setNumColumns(3);

                    LinearLayout.LayoutParams lyouParams = new LinearLayout.LayoutParams(wh, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.mygridView.setLayoutParams(lyouParams);
                }
            }
            // A new ImageAdapter is built for each bind so that the grid always shows this row's
            // image list.
            holder.imageAdapter = new ImageAdapter(context, newMessageEntity.getData().get(position).getFeed_img_ids(), holder.mygridView);
            holder.mygridView.setAdapter(holder.imageAdapter);
        } else if (newMessageEntity.getData().get(position).getFeed_type().equals("REPOST_TEXT")) {
            holder.link_description.setVisibility(View.VISIBLE);
            holder.link_content.setVisibility(View.VISIBLE);
            if (newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text() == null) {
                HttpLog.Log("hhhhhhhhh-----------------" + position);
                holder.link_description.setVisibility(View.VISIBLE);
                holder.mygridView.setVisibility(View.GONE);
                holder.link_description.setText("该医说已被原作者删除!");
            } else if (TextUtils.isEmpty(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text()) && newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() <= 0) {
                holder.mygridView.setVisibility(View.GONE);
                String repostBody = "";
                myTagHandler = new MyTagHandler(context, repostBody);
                // The markup wraps "@name" in an xm tag whose href holds a JSON object with the
                // original author's id, plus bgcolor, font and u tags for styling, then ":\t" and
                // the original text. The name is passed through String.valueOf and htmlEncode, so
                // a null name becomes "null" and "A&B" becomes "A&amp;B". The text itself is left
                // unescaped so that its own HTML still renders.
                repostBody = "<xm href={\"user_id\":" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_user_id() + "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + TextUtils.htmlEncode(String.valueOf(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getUser_name())) + "</u></font></bgcolor></xm>:\t" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text();
                final Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(context, holder.link_description), myTagHandler);
                HttpLog.Log(" repostSpanned.toString()==" + repostSpanned.toString());
                holder.link_description.setText(repostSpanned);
                // The description is made clickable and given the local movement method so that
                // the @name span and any links in the reposted text react to taps.
                holder.link_description.setClickable(true);
                holder.link_description.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            } else if (TextUtils.isEmpty(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text()) && newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() > 0) {
                holder.mygridView.setVisibility(View.VISIBLE);
                String repostBody = "\t<xm href={\"user_id\":" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_user_id() + "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + TextUtils.htmlEncode(String.valueOf(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getUser_name())) + "</u></font></bgcolor></xm>:\t" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text();
                myTagHandler = new MyTagHandler(context, repostBody);
                myTagHandler.setIssingle(true);
                repostBody = "<xm href={\"user_id\":" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_user_id() + "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + TextUtils.htmlEncode(String.valueOf(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getUser_name())) + "</u></font></bgcolor></xm>:\t" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text();
                final Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(context, holder.link_description), myTagHandler);
                holder.link_description.setText(repostSpanned);
                holder.link_description.setClickable(true);
                holder.link_description.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                // Uses the same 1, 2-or-4 and otherwise-3 column rule as PIC_TEXT, but leaves the
                // grid's layout params as they are.
                if (newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() == 1) {

                    holder.mygridView.setNumColumns(1);
                } else {
                    if (newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() == 4 || newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() == 2) {
                        holder.mygridView.setNumColumns(2);
                    } else {
                        holder.mygridView.setNumColumns(3);
                    }
                }

                // The grid shows the reposted post's images, not this post's own images.
                holder.imageAdapter = new ImageAdapter(context, newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids(), holder.mygridView);
                holder.mygridView.setAdapter(holder.imageAdapter);

            } else if (!TextUtils.isEmpty(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text()) && newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() <= 0) {
                holder.mygridView.setVisibility(View.GONE);
                String repostBody = "<xm href={\"user_id\":" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_user_id() + "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + TextUtils.htmlEncode(String.valueOf(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getUser_name())) + "</u></font></bgcolor></xm>:\t" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text();
                myTagHandler = new MyTagHandler(context, repostBody);
                repostBody = "<xm href={\"user_id\":" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_user_id() + "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + TextUtils.htmlEncode(String.valueOf(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getUser_name())) + "</u></font></bgcolor></xm>:\t" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text();
                final Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(context, holder.link_description), myTagHandler);
                holder.link_description.setText(repostSpanned);
                holder.link_description.setClickable(true);
                holder.link_description.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            } else if (!TextUtils.isEmpty(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text()) && newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() > 0) {
                holder.mygridView.setVisibility(View.VISIBLE);
                String repostBody = "<xm href={\"user_id\":" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_user_id() + "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + TextUtils.htmlEncode(String.valueOf(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getUser_name())) + "</u></font></bgcolor></xm>:\t" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text();
                myTagHandler = new MyTagHandler(context, repostBody);
                repostBody = "<xm href={\"user_id\":" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_user_id() + "}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@" + TextUtils.htmlEncode(String.valueOf(newMessageEntity.getData().get(position).getFeed_repost_feed_id().getUser_name())) + "</u></font></bgcolor></xm>:\t" + newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_text();
                final Spanned repostSpanned = Html.fromHtml(repostBody, new MyImageGetter(context, holder.link_description), myTagHandler);
                HttpLog.Log(" repostSpanned.toString()==" + repostSpanned.toString());
                holder.link_description.setText(repostSpanned);
                holder.link_description.setClickable(true);
                holder.link_description.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

                if (newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() == 1) {

                    holder.mygridView.setNumColumns(1);
                } else {
                    if (newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() == 4 || newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids().size() == 2) {
                        holder.mygridView.setNumColumns(2);
                    } else {
                        holder.mygridView.setNumColumns(3);
                    }
                }

                holder.imageAdapter = new ImageAdapter(context, newMessageEntity.getData().get(position).getFeed_repost_feed_id().getFeed_img_ids(), holder.mygridView);
                holder.mygridView.setAdapter(holder.imageAdapter);
            }
        }

        // Anonymous posts show the anonymous name. Others show the user's name, which matches the
        // avatar choice made above.
        if (newMessageEntity.getData().get(position).getFeed_is_anon().equals("YES")) {

            holder.name.setText(newMessageEntity.getData().get(position).getUser_anon_name());
        } else {
            holder.name.setText(newMessageEntity.getData().get(position).getUser_name());
        }


        // Tapping anywhere on the row reports type 1. The link_content handler below reports type
        // 2, so the listener can tell a tap on the main post from a tap on the embedded block.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickBmenuListener != null) {
                    onclickBmenuListener.oncontentclick(position, 1);
                }
            }
        });

        // The avatar and the name both open the author's profile through onheadclick, and only for
        // non-anonymous posts.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newMessageEntity.getData().get(position).getFeed_is_anon().equals("NO") && onclickBmenuListener != null) {
                    onclickBmenuListener.onheadclick(position);
                }
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newMessageEntity.getData().get(position).getFeed_is_anon().equals("NO") && onclickBmenuListener != null) {
                    onclickBmenuListener.onheadclick(position);
                }
            }
        });

        holder.link_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onclickBmenuListener != null) {
                    onclickBmenuListener.oncontentclick(position, 2);
                }
            }
        });

        // Padding must be set after the branches above, because it reads the grid's visibility.
        // For reposts the bottom padding is 11 when the grid is visible and 0 when it is hidden,
        // so the framed block hugs its last child.
        if (newMessageEntity.getData().get(position).getFeed_type().equals("REPOST_TEXT")) {
            if (holder.mygridView.getVisibility() == View.GONE) {
                holder.link_content.setPadding(UtilTools.Dp2Px(context, 11), UtilTools.Dp2Px(context, 10), UtilTools.Dp2Px(context, 11), UtilTools.Dp2Px(context, 0));
            } else {
                holder.link_content.setPadding(UtilTools.Dp2Px(context, 11), UtilTools.Dp2Px(context, 10), UtilTools.Dp2Px(context, 11), UtilTools.Dp2Px(context, 11));
            }
            // Only reposts get the framed gridbg background and a clickable link_content. Other
            // types switch both off, because a recycled row may still carry them from an earlier
            // repost.
            holder.link_content.setBackgroundResource(R.drawable.gridbg);
            holder.link_content.setClickable(true);
        } else {
            if (holder.mygridView.getVisibility() == View.VISIBLE) {
                // A visible grid in a non-repost row gets a top padding of -5 dp so that it sits
                // closer to the body text.
                holder.link_content.setPadding(0, UtilTools.Dp2Px(context, -5), 0, 0);
            } else {
                holder.link_content.setPadding(0, 0, 0, 0);
            }
            holder.link_content.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            holder.link_content.setClickable(false);
        }
        return view;
    }

    /**
     * Caches a row's child views. imageAdapter is replaced on each bind that shows a grid.
     */
    private class Holder {

        MyTextViewFixTouchConsume content_text, link_description;
        CircularImageView imageView;
        TextView name, feed_repost_count, feed_comment_count, feed_digg_count;
        ImageAdapter imageAdapter;
        MygridView mygridView;
        RelativeLayout toplayout;
        ImageView img_more;
        LinearLayout link_content;

    }


    /**
     * Converts pixels to density-independent units and rounds to nearest. For example, with a
     * density of 2.0 and pxValue 101: 101 / 2.0 = 50.5, plus 0.5 gives 51.0, which truncates to
     * 51.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Stays null until setOnclickBmenuListener is called. Until then every click handler above
     * skips its callback.
     */
    private OnclickBmenuListener onclickBmenuListener;

    public void setOnclickBmenuListener(OnclickBmenuListener onclickBmenuListener) {
        this.onclickBmenuListener = onclickBmenuListener;
    }

    /**
     * Receives row actions by list position. oncontentclick's type is 1 for a tap on the whole row
     * and 2 for a tap on the repost block.
     */
    public interface OnclickBmenuListener {
        void more(int postion);

        void send(int postion);

        void wetallk(int postion);

        void agree(int postion);

        void onnameclick(int postion);

        void onheadclick(int postion);

        void onimgclick(int postion);

        void oncontentclick(int postion, int type);


    }


}
