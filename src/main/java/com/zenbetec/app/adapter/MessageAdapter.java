/*
 * Turns each item in a MessageEntity's data list into a message row with an avatar, a name,
 * HTML-styled message text and optional quoted source text. Each getView pass reads the item by
 * position, renders its HTML through Html.fromHtml with a MyImageGetter bound to the target
 * TextView and a fresh MyTagHandler, and restyles the row by read status. The msg_is_anon flag
 * decides the avatar, the name, whether the quoted mention is tappable and whether avatar or name
 * taps are forwarded. Taps reach the OnclickBmenuListener as row positions. The type string fixed
 * at construction decides which parts of the row stay visible.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.MessageEntity;
import com.zenbetec.app.http.HttpLog;
import com.zenbetec.app.model.MyImageGetter;
import com.zenbetec.app.model.MyTagHandler;
import com.zenbetec.app.util.UtilTools;
import com.zenbetec.app.view.MyTextViewFixTouchConsume;

import java.io.Serializable;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private MessageEntity messageEntity;
    private MyTagHandler myTagHandler;
    private OnclickBmenuListener onclickBmenuListener;
    /**
     * Must be non-null, because getView calls type.equals on every bind; it is set only in the
     * constructor.
     */
    private String  type;

    public MessageAdapter(Context context, MessageEntity messageEntity,String type) {

        this.context = context;
        this.messageEntity = messageEntity;
        this.type=type;
    }
    /**
     * Swaps the whole entity and calls notifyDataSetChanged, so the list recounts through getCount
     * and rebinds visible rows from the new data.
     */
    public void setMessageEntity(MessageEntity messageEntity,String type) {

        this.messageEntity=messageEntity;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Reports zero rows when the entity or its data list is null, so getView is only called
        // when both exist.
        return messageEntity!=null&&messageEntity.getData()!=null?messageEntity.getData().size():0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the data item cast to Serializable, or Integer 0 when there is no data; callers
        // cannot assume the result is a message item.
        return messageEntity!=null&&messageEntity.getData()!=null?(Serializable) messageEntity.getData().get(i):Integer.valueOf(0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The new Holder is filled only when a row is inflated; a recycled view returns the holder
        // stored in its tag.
        Holder holder=new Holder();
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.mainsaiditem,null);
            holder.imageView= (CircularImageView) view.findViewById(R.id.photo);
            holder.name= (TextView) view. findViewById(R.id.name);
            holder.content_text= (TextView) view. findViewById(R.id.content_text);
            holder.link_content= (LinearLayout) view. findViewById(R.id.link_content);
            holder.reply_content= (LinearLayout) view. findViewById(R.id.reply_content);
            holder.link_description= (TextView) view. findViewById(R.id.link_description);
            holder.img_more= (ImageView) view. findViewById(R.id.img_more);
            holder.myhview= view.findViewById(R.id.myhview);
            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        // Recycled rows can carry state from another item, so these two views are reset on every
        // bind.
        holder.reply_content.setVisibility(View.GONE);
        holder.img_more.setImageResource(R.mipmap.reply);
        // Only the exact value "YES" counts as anonymous here; an empty or any other flag loads
        // the producer's avatar, with the default photo shown until the load finishes.
        if (TextUtils.isEmpty(messageEntity.getData().get(i).getMsg_is_anon())||!messageEntity.getData().get(i).getMsg_is_anon().equals("YES")){
            Picasso.with(context).load(messageEntity.getData().get(i).getMsg_producer_avatar().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(holder.imageView);
        }else {
            // A load still running for the row's earlier sender must not cover the anonymous image.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.anophoto);
        }
        // The field is replaced on each parse, so each Html.fromHtml call gets a handler built
        // from the same string it parses.
        myTagHandler=new MyTagHandler(context,messageEntity.getData().get(i).getMsg_text());
        Spanned spanned = Html.fromHtml(messageEntity.getData().get(i).getMsg_text(), new MyImageGetter(context,holder.content_text), myTagHandler);
        HttpLog.Log(" sourceSpanned.toString()=="+spanned.toString());
        holder.content_text.setText(spanned);

        holder.content_text.setClickable(true);

        // Without a movement method the link spans produced by the parse would show but not
        // respond to taps.
        holder.content_text.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(messageEntity.getData().get(i).getMsg_src_text())){
            // Wraps the consumer name as "@" plus the name inside an xm tag whose href carries the
            // user id as a small JSON object, then appends a colon, a tab and the source text.
            // Html.fromHtml passes tags it does not know, such as xm and bgcolor, to the tag
            // handler.
            String sourceBody="<xm href={\"user_id\":"+messageEntity.getData().get(i).getMsg_user_id()+"}><bgcolor color=#d7d7d7><font color=#1bbe9f><u color=clear>@"+messageEntity.getData().get(i).getMsg_consumer_name()+"</u></font></bgcolor></xm>:\t"+messageEntity.getData().get(i).getMsg_src_text();
            myTagHandler=new MyTagHandler(context,sourceBody);
            Spanned sourceSpanned = Html.fromHtml(sourceBody, new MyImageGetter(context,holder.link_description), myTagHandler);
            HttpLog.Log(" sourceSpanned.toString()=="+sourceSpanned.toString());
            holder.link_description.setText(sourceSpanned);
            // Unlike the avatar check above, an empty flag counts as anonymous here. The mention
            // stays tappable only when the flag is non-empty and not "YES".
            if (TextUtils.isEmpty(messageEntity.getData().get(i).getMsg_is_anon())||messageEntity.getData().get(i).getMsg_is_anon().equals("YES")){
                holder.link_description.setClickable(false);
                // Clearing the movement method stops a recycled row from keeping link handling set
                // for an earlier item.
                holder.link_description.setMovementMethod(null);
            }else{
                holder.link_description.setClickable(true);
                holder.link_description.setMovementMethod(MyTextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            }

        }else{
            // No source text: a recycled row shows none of the earlier item's.
            holder.link_description.setText("");
        }
        // Anonymous rows show the producer's anonymous name instead of the real one, using the
        // same empty-or-not-"YES" rule as the avatar.
        if (TextUtils.isEmpty(messageEntity.getData().get(i).getMsg_is_anon())||!messageEntity.getData().get(i).getMsg_is_anon().equals("YES")){
            holder.name.setText(messageEntity.getData().get(i).getMsg_producer_name());
        }else{
            holder.name.setText(messageEntity.getData().get(i).getMsg_producer_anoname());
        }

       // Padding is given in dp and converted to pixels, so the spacing is the same across screen
       // densities.
       holder.link_content.setPadding(UtilTools.Dp2Px(context,11),UtilTools.Dp2Px(context,10),UtilTools.Dp2Px(context,11),UtilTools.Dp2Px(context,0));
        holder.link_content.setBackgroundResource(R.drawable.gridbg);
        // Listeners are set again on every bind, so the captured final position always matches the
        // item now shown in the recycled row.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onclickBmenuListener!=null){
                    onclickBmenuListener.more(i);
                }

            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact "NO" forwards the tap. Writing the constant first avoids a
                // NullPointerException when the flag is null, and such rows simply ignore the tap.
                if ("NO".equals(messageEntity.getData().get(i).getMsg_is_anon())){
                    if (onclickBmenuListener!=null){
                        onclickBmenuListener.person(i);
                    }
                }

            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("NO".equals(messageEntity.getData().get(i).getMsg_is_anon())){
                    if (onclickBmenuListener!=null){
                        onclickBmenuListener.person(i);
                    }
                }
            }
        });
        // A tap anywhere else on the row reports the position through content.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onclickBmenuListener!=null){
                    onclickBmenuListener.content(i);
                }
            }
        });
        // Unread items get the gridbg1 panel and a row background color, and all others get gridbg
        // and a second color. getMsg_status must be non-null for this call.
        if (messageEntity.getData().get(i).getMsg_status().equals("NOT_READ")){
            holder.link_content.setBackgroundResource(R.drawable.gridbg1);
            view.setBackgroundColor(0xffe9e9e9);
        }else{
            holder.link_content.setBackgroundResource(R.drawable.gridbg);
            view.setBackgroundColor(0xfffbfbfb);
        }
        // The type never changes after construction, so every row makes the same choice. img_more
        // is shown only when type is "COMM", and link_content is hidden only when type is "OTHER".
        if (!type.equals("COMM")){
             holder.img_more.setVisibility(View.GONE);
        }
        if (type.equals("OTHER")){
            holder.link_content.setVisibility(View.GONE);
        }
        return  view;

    }

    private class  Holder{
        CircularImageView imageView;
        TextView name,content_text,link_description;
        LinearLayout link_content,reply_content;
        ImageView img_more;
        View myhview;

    }
    /**
     * Callbacks get the adapter position of the tapped row; the host maps it back to the item
     * through getItem or its own list.
     */
    public  interface  OnclickBmenuListener{
        void  more(int position);
        void  person(int poisition);
        void  content(int position);
        void  agree(int position);
    }
    public void setOnclickBmenuListener(OnclickBmenuListener onclickBmenuListener) {
        this.onclickBmenuListener = onclickBmenuListener;
    }
}
