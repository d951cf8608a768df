/*
 * Lists a user's fans, one AttentionEntity.Data per row, reading the person from the item's fans
 * field rather than from user as AttentionAdapter does. Binding fills the avatar, nickname, level
 * and fan count when present and chooses the status icon from isFriend. It routes avatar and
 * status clicks to the FansListener given at construction, if that listener is not null.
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

public class FansAdapter extends BaseAdapter<AttentionEntity.Data>
{

    private FansListener listener;


    public FansAdapter(Context ctx, FansListener listener)
    {
        super(ctx);
        this.listener = listener;
    }

    /**
     * Clears the shared list and notifies, so the list view redraws with no rows.
     */
    public void ClearList()
    {

        libraryAdapterList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getItemView()
    {
        return View.inflate(ctx, R.layout.activity_attention_item, null);
    }

    @Override
    public void initItemView(final int position, View view, ViewGroup parent)
    {
        super.initItemView(position, view, parent);

        final ImageView activity_attention_item_icon = (ImageView) view.findViewById(R.id.activity_attention_item_icon);
        TextView activity_attention_item_username = (TextView) view.findViewById(R.id.activity_attention_item_username);
        TextView activity_attention_item_rank = (TextView) view.findViewById(R.id.activity_attention_item_rank);
        TextView activity_attention_item_fans = (TextView) view.findViewById(R.id.activity_attention_item_fans);
        ImageView activity_attention_item_fans_status = (ImageView) view.findViewById(R.id.activity_attention_item_fans_status);
        // When fans is empty, none of the four fields is written.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).fans))// 粉丝列表
        {
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).fans.avatar))
            {
                // Posted so the icon is measured before the scaled image URL uses its size. The
                // avatar is read now, as the list may change before the post runs.
                final String avatar = libraryAdapterList.get(position).fans.avatar;
                activity_attention_item_icon.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The measured width and height go into the scaled URL. The same default
                        // circle drawable is passed for both resource arguments.
                        PicassoManager.setImage(ctx, PicassoManager.getScaledImageUrl(avatar,
                                activity_attention_item_icon.getMeasuredWidth(), activity_attention_item_icon.getMeasuredHeight()),
                                R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, activity_attention_item_icon);
                    }
                });
            }
            else
            {
                // With no avatar, the default icon is set directly, without waiting for layout.
                activity_attention_item_icon.setImageResource(R.drawable.circle_list_user_icon);
            }
            // Unlike AttentionAdapter, an empty nickname, level or fan count writes nothing here,
            // so the view keeps any text it already had instead of a blank, Lv0 or 粉0.
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).fans.nickName))
            {
                activity_attention_item_username.setText(libraryAdapterList.get(position).fans.nickName);
            }

            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).fans.level))
            {
                // The level shows as Lv followed by the value, for example Lv3 for level 3.
                activity_attention_item_rank.setText("Lv" + libraryAdapterList.get(position).fans.level);
            }

            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).fans.fansCount))
            {
                activity_attention_item_fans.setText("粉" + libraryAdapterList.get(position).fans.fansCount);
            }
        }
        // The position goes into the tag. The click handler parses it back from the tag's string
        // form and looks up the item in the list as it is at click time.
        activity_attention_item_icon.setTag(position);
        activity_attention_item_icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });

        // isFriend 1 shows mutual follow, while 0 and 2 both show the add-follow icon, unlike
        // AttentionAdapter, where 0 means already followed. Other values set no icon here.
        if (libraryAdapterList.get(position).isFriend == 1)
        {
            activity_attention_item_fans_status.setImageResource(R.drawable.mutual_attention);//互相关注
        }
        else if (libraryAdapterList.get(position).isFriend == 0)
        {
            activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }
        else if (libraryAdapterList.get(position).isFriend == 2)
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
     * Receives the clicked row's data item from the avatar or status icon handlers.
     */
    public interface FansListener
    {
        void IconClick(AttentionEntity.Data item);

        void AttentionClick(AttentionEntity.Data item);
    }
}
