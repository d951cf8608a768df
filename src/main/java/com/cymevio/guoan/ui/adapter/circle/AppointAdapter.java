/*
 * Binds each notification entry to a row: the sender's avatar and nickname, the relative creation
 * time, and a message text whose source depends on the entry's type. AT_ME_REPLAY reads
 * target.content, AT_ME_COMMENT reads target.comment, and AT_ME_TOPIC reads the entry's own
 * content. Any other type leaves the message view as it was. Taps on the avatar and on the name
 * both go to IconClick, taps on the reply area go to ReplyOnClick, and taps on the whole row go to
 * ItemOnClick. Each handler looks up its entry by the position stored in the tapped view's tag.
 */
package com.cymevio.guoan.ui.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.notification.AppointEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.ui.util.emoji.EmojiTextView;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.TimeHelper;

public class AppointAdapter extends BaseAdapter<AppointEntity.Data.DataList> {
    /**
     * Set once in the constructor. Every click handler checks it with CheckUtil.isEmpty before
     * calling it.
     */
    private AppointListener appointListener;

    public AppointAdapter(Context ctx, AppointListener appointListener) {
        super(ctx);
        this.appointListener = appointListener;
    }

    public interface AppointListener {
        void IconClick(AppointEntity.Data.DataList appointEntity);

        void ReplyOnClick(AppointEntity.Data.DataList appointEntity);

        void ItemOnClick(AppointEntity.Data.DataList appointEntity);
    }

    @Override
    public View getItemView() {
        // Inflated with no parent; its child ids are the ones initItemView looks up.
        return View.inflate(ctx, R.layout.fragment_appoint_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup viewGroup) {
        super.initItemView(position, view, viewGroup);
        LinearLayout fragment_appoint_item_lLay = (LinearLayout) view.findViewById(R.id.fragment_appoint_item_lLay);//整个条目
        ImageView fragment_appoint_item_user_icon = (ImageView) view.findViewById(R.id.fragment_appoint_item_user_icon);//用户头像
        TextView fragment_appoint_item_username = (TextView) view.findViewById(R.id.fragment_appoint_item_username);//用户名
        TextView fragment_appoint_item_time = (TextView) view.findViewById(R.id.fragment_appoint_item_time);//发布时间
        LinearLayout fragment_appoint_item_bn_lLay = (LinearLayout) view.findViewById(R.id.fragment_appoint_item_bn_lLay);//回复按钮
        EmojiTextView fragment_appoint_item_mine_reply = (EmojiTextView) view.findViewById(R.id.fragment_appoint_item_mine_reply);//用户回复消息

        // The avatar and the name are set only when the entry's from object passes the check.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).from)) {
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).from.avatar)) {
                // The scaled URL uses the icon's measured width and height as they stand during
                // the bind. The default avatar drawable is passed for both drawable arguments of
                // setImage, and the else branch uses the same drawable.
                PicassoManager.setImage(ctx, PicassoManager.getScaledImageUrl(libraryAdapterList.get(position).from.avatar, fragment_appoint_item_user_icon.getMeasuredWidth(), fragment_appoint_item_user_icon.getMeasuredHeight()), R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, fragment_appoint_item_user_icon);
            } else {
                fragment_appoint_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
            }

            //用户名
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).from.nickName)) {
                fragment_appoint_item_username.setText(libraryAdapterList.get(position).from.nickName);
            } else {
                fragment_appoint_item_username.setText("");
            }
        }

        //发布时间
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).createdAt)) {
            fragment_appoint_item_time.setText(TimeHelper.getRelativeTime(libraryAdapterList.get(position).createdAt));
        }

        //用户回复消息
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).type)) {
            // Type matching is an exact, case-sensitive equals on the three strings. The null or
            // empty case is already filtered out above.
            if (libraryAdapterList.get(position).type.equals("AT_ME_REPLAY")) {
                if (!CheckUtil.isEmpty(libraryAdapterList.get(position).target) && !CheckUtil.isEmpty(libraryAdapterList.get(position).target.content)) {
                    fragment_appoint_item_mine_reply.setEmojiText(libraryAdapterList.get(position).target.content);
                }
            } else if (libraryAdapterList.get(position).type.equals("AT_ME_COMMENT")) {
                if (!CheckUtil.isEmpty(libraryAdapterList.get(position).target) && !CheckUtil.isEmpty(libraryAdapterList.get(position).target.comment)) {
                    fragment_appoint_item_mine_reply.setEmojiText(libraryAdapterList.get(position).target.comment);
                }
            } else if (libraryAdapterList.get(position).type.equals("AT_ME_TOPIC")) {
                // Topic mentions carry their text on the entry itself, not on a target object.
                if (!CheckUtil.isEmpty(libraryAdapterList.get(position).content)) {
                    fragment_appoint_item_mine_reply.setEmojiText(libraryAdapterList.get(position).content);
                }
            }
        }

        //用户头像
        fragment_appoint_item_user_icon.setTag(position);
        // The handler reads the index back from the tag when the tap happens and looks the entry
        // up in the list at that moment.
        fragment_appoint_item_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(appointListener)) {
                    // The tag holds a boxed Integer, and appending "" makes it a string before
                    // parsing. For example, a tag of 4 becomes "4", then 4, then the fifth entry.
                    appointListener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });

        //用户名字
        fragment_appoint_item_username.setTag(position);
        // A tap on the name is routed to the same IconClick callback as a tap on the avatar.
        fragment_appoint_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(appointListener)) {
                    appointListener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });
        //回复布局
        fragment_appoint_item_bn_lLay.setTag(position);
        fragment_appoint_item_bn_lLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(appointListener)) {
                    appointListener.ReplyOnClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });

        //整个条目
        fragment_appoint_item_lLay.setTag(position);
        fragment_appoint_item_lLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(appointListener)) {
                    appointListener.ItemOnClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });
    }
}
