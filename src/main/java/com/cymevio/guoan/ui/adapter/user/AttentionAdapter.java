/*
 * Lists followed users, one AttentionEntity.Data per row taken from the base class's
 * libraryAdapterList. Binding a row fills the avatar, nickname, level and fan count from the
 * item's user, picks a follow-status icon from isFriend, and sets click handlers on the avatar and
 * the status icon. Both handlers pass the row's data item to the AttentionListener given at
 * construction. When that listener is null, clicks do nothing.
 */
package com.cymevio.guoan.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.user.AttentionEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.util.PicassoManager;

public class AttentionAdapter extends BaseAdapter<AttentionEntity.Data>
{
    AttentionEntity attentionEntity = new AttentionEntity();
    AttentionEntity fanEntity = new AttentionEntity();
    private AttentionListener listener;
    String userId;

    public AttentionAdapter(Context ctx, AttentionListener listener)
    {
        super(ctx);
        this.listener = listener;
    }

    /**
     * Empties the shared list and notifies, so the list view redraws with no rows.
     */
    public void ClearList()
    {

        libraryAdapterList.clear();
        notifyDataSetChanged();
    }

    public View getItemView()
    {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied here.
        return View.inflate(ctx, R.layout.activity_attention_item, null);
    }

    public void initItemView(final int position, View view, ViewGroup parent)
    {
        super.initItemView(position, view, parent);

        final ImageView activity_attention_item_icon = (ImageView) view.findViewById(R.id.activity_attention_item_icon);
        TextView activity_attention_item_username = (TextView) view.findViewById(R.id.activity_attention_item_username);
        TextView activity_attention_item_rank = (TextView) view.findViewById(R.id.activity_attention_item_rank);
        TextView activity_attention_item_fans = (TextView) view.findViewById(R.id.activity_attention_item_fans);
        ImageView activity_attention_item_fans_status = (ImageView) view.findViewById(R.id.activity_attention_item_fans_status);
        // When the user is empty, none of the four fields is written, and those views keep
        // whatever they last showed.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).user))// 关注列表
        {
            // With no avatar, the default circle icon is set at once, with no post.
            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).user.avatar)) {
                // Posted so that the icon has been measured before the scaled image URL is built
                // from its width and height. The avatar is read now, as the list may change before
                // the post runs.
                final String avatar = libraryAdapterList.get(position).user.avatar;
                activity_attention_item_icon.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // The measured size goes into getScaledImageUrl so that the image
                        // requested matches the icon. The same default drawable is passed for both
                        // resource arguments.
                        PicassoManager.setImage(ctx, PicassoManager.getScaledImageUrl(avatar,
                                activity_attention_item_icon.getMeasuredWidth(), activity_attention_item_icon.getMeasuredHeight()),
                                R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, activity_attention_item_icon);
                    }
                });
            }  else  activity_attention_item_icon.setImageResource(R.drawable.circle_list_user_icon);
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).user.nickName))
                activity_attention_item_username.setText(libraryAdapterList.get(position).user.nickName);
            else  activity_attention_item_username.setText("");
            // A missing level or fan count shows Lv0 or 粉0 rather than empty text.
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).user.level))
                activity_attention_item_rank.setText("Lv" + libraryAdapterList.get(position).user.level);
            else  activity_attention_item_rank.setText("Lv0");
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).user.fansCount))
                activity_attention_item_fans.setText("粉" + libraryAdapterList.get(position).user.fansCount);
            else  activity_attention_item_fans.setText("粉0");
        }
        // The row index is kept in the view's tag and read back at click time, parsed from its
        // string form, so the item is looked up in the list as it stands then.
        activity_attention_item_icon.setTag(position);
        activity_attention_item_icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (listener != null)
                    listener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
            }
        });

        // isFriend 1 shows mutual follow, 0 shows already followed and 2 shows the add-follow
        // icon. Any other value sets no icon here.
        if (libraryAdapterList.get(position).isFriend == 1)
        {
            activity_attention_item_fans_status.setImageResource(R.drawable.mutual_attention);
        }
        else
        if (libraryAdapterList.get(position).isFriend == 0)
        {
            activity_attention_item_fans_status.setImageResource(R.drawable.already_attentioned);
        }
        else
        if (libraryAdapterList.get(position).isFriend == 2)
        {
            activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }
        activity_attention_item_fans_status.setTag(position);
        activity_attention_item_fans_status.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.AttentionClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });
    }

    /**
     * Callback for row clicks. Each method receives the clicked row's data item.
     */
    public interface AttentionListener
    {
        void IconClick(AttentionEntity.Data item);

        void AttentionClick(AttentionEntity.Data item);
    }
}
