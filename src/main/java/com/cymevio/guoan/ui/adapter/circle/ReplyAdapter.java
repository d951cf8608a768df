/*
 * Binds notification entries to rows of fragment_reply_item. The sender's avatar, name and
 * relative time come from the entry's from object, the main text from superObject, and a quoted
 * line from target. Which field of target is quoted depends on the entry's type. Four views
 * forward clicks to an optional ReplyListener, each storing the row position as its tag and
 * looking the entry up again when clicked. The avatar is loaded after layout, through View.post,
 * at the icon's measured size.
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
import com.cymevio.guoan.entity.notification.ReplyEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.ui.util.emoji.EmojiTextView;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.TimeHelper;

public class ReplyAdapter extends BaseAdapter<ReplyEntity.Data.DataList> {
    /**
     * The receiver of the three click callbacks. It may be null, and then clicks are ignored.
     */
    private ReplyListener replyListener;

    public ReplyAdapter(Context ctx,ReplyListener replyListener) {
        super(ctx);
        this.replyListener = replyListener;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.fragment_reply_item, null);
    }

    @Override
    public void initItemView(final int position, View itemView,
                                ViewGroup parent) {
        // The base implementation runs first, before any view in the row is filled.
        super.initItemView(position, itemView, parent);
        final LinearLayout fragment_reply_item_lLay = (LinearLayout) itemView.findViewById(R.id.fragment_reply_item_lLay);
        final ImageView fragment_reply_item_user_icon = (ImageView) itemView.findViewById(R.id.fragment_reply_item_user_icon);
        final TextView fragment_reply_item_username = (TextView) itemView.findViewById(R.id.fragment_reply_item_username);
        final TextView fragment_reply_item_time = (TextView) itemView.findViewById(R.id.fragment_reply_item_time);
        final LinearLayout fragment_reply_item_bn_lLay = (LinearLayout) itemView.findViewById(R.id.fragment_reply_item_bn_lLay);
        final EmojiTextView fragment_reply_item_content = (EmojiTextView) itemView.findViewById(R.id.fragment_reply_item_content);
        final EmojiTextView fragment_reply_item_mine_reply = (EmojiTextView) itemView.findViewById(R.id.fragment_reply_item_mine_reply);
        // The avatar, name and relative time are set only when from is non-empty. When it is
        // empty, all three keep whatever the row view last displayed.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).from)) {
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).from.avatar)) {
                // The runnable reads libraryAdapterList.get(position) when it runs after layout,
                // not at bind time. The URL comes from PicassoManager.getScaledImageUrl with the
                // icon's measured size.
                fragment_reply_item_user_icon.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                ctx,
                                PicassoManager.getScaledImageUrl(libraryAdapterList.get(position).from.avatar,
                                        fragment_reply_item_user_icon.getMeasuredWidth(), fragment_reply_item_user_icon.getMeasuredHeight()),
                                R.drawable.circle_list_user_icon,
                                R.drawable.circle_list_user_icon, fragment_reply_item_user_icon);
                    }
                });
            } else {
                // An empty avatar sets the default icon directly, without a post or an image
                // request.
                fragment_reply_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
            }
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).from.nickName)) {
                fragment_reply_item_username.setText(libraryAdapterList.get(position).from.nickName);
            } else {
                fragment_reply_item_username.setText("");
            }

            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).createdAt)) {
                // createdAt is passed whole to TimeHelper.getRelativeTime, and the text it returns
                // is shown as is.
                fragment_reply_item_time.setText(TimeHelper.getRelativeTime(libraryAdapterList.get(position).createdAt));
            } else {
                fragment_reply_item_time.setText("");
            }
        }
        // Both superObject and its content must be non-empty. Otherwise the main text is cleared.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).superObject) && !CheckUtil.isEmpty(libraryAdapterList.get(position).superObject.content)) {
            fragment_reply_item_content.setEmojiText(libraryAdapterList.get(position).superObject.content);
        } else {
            fragment_reply_item_content.setEmojiText("");
        }
        // Comments on the user's own posts quote the target's content; other types quote its comment
        if ("COMMENT_ME_REPLY".equals(libraryAdapterList.get(position).type) || "COMMENT_ME_TOPIC".equals(libraryAdapterList.get(position).type)){
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).target) && !CheckUtil.isEmpty(libraryAdapterList.get(position).target.content)) {
                fragment_reply_item_mine_reply.setEmojiText(libraryAdapterList.get(position).target.content);
            } else {
                fragment_reply_item_mine_reply.setEmojiText("");
            }
        }else {
            // A null type and every type other than the two above land here and quote
            // target.comment. The constant-first equals call means a null type does not throw.
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).target) && !CheckUtil.isEmpty(libraryAdapterList.get(position).target.comment)) {
                fragment_reply_item_mine_reply.setEmojiText(libraryAdapterList.get(position).target.comment);
            } else {
                fragment_reply_item_mine_reply.setEmojiText("");
            }
        }
        // The avatar and the username both call IconClick with the entry at the tagged position.
        fragment_reply_item_user_icon.setTag(position);
        fragment_reply_item_user_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (replyListener != null){
                    replyListener.IconClick(libraryAdapterList.get(Integer.parseInt("" + v.getTag())));
                }
            }
        });
        fragment_reply_item_username.setTag(position);
        fragment_reply_item_username.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (replyListener != null){
                    replyListener.IconClick(libraryAdapterList.get(Integer.parseInt("" + v.getTag())));
                }
            }
        });
        // A tap on the whole row calls ItemOnClick.
        fragment_reply_item_lLay.setTag(position);
        fragment_reply_item_lLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (replyListener != null){
                    replyListener.ItemOnClick(libraryAdapterList.get(Integer.parseInt("" + v.getTag())));
                }
            }
        });
        // Taps on this inner layout go to ReplyOnClick instead of ItemOnClick.
        fragment_reply_item_bn_lLay.setTag(position);
        fragment_reply_item_bn_lLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (replyListener != null){
                    replyListener.ReplyOnClick(libraryAdapterList.get(Integer.parseInt("" + v.getTag())));
                }
            }
        });
    }


    /**
     * Three callbacks, one per click target, each given the entry at the clicked view's tagged
     * position.
     */
    public interface ReplyListener{
        public void IconClick(ReplyEntity.Data.DataList dataList);
        public void ItemOnClick(ReplyEntity.Data.DataList dataList);
        public void ReplyOnClick(ReplyEntity.Data.DataList dataList);
    }
}
