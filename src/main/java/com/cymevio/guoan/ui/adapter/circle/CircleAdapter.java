/*
 * Binds each topic entry to a row. The row shows the author's avatar and nickname, a best badge,
 * the relative update time, praise and reply counts, the title, emoji content and up to three
 * image thumbnails. Image loads are posted to their views and read a topic reference captured at
 * bind time, not the list. On the first pre-draw, the title's line count decides whether the
 * content keeps two lines or drops to one. Taps on the row go to ItemOnClick, and taps on the
 * avatar or name go to UserIconOnclick, each with the entry found by the position in the view's
 * tag. ClearList empties the same list the rows read from.
 */
package com.cymevio.guoan.ui.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubApp;
import com.cymevio.guoan.entity.circle.CircleHomeEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.ui.util.emoji.EmojiTextView;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.TimeHelper;

public class CircleAdapter extends BaseAdapter<CircleHomeEntity.CircleData.Topics.TopicsData> {

    /**
     * May be null. Each click handler tests it with != null, so without a listener, taps do
     * nothing.
     */
    private CircleListener listener;

    /**
     * Empties the adapter's backing list in place, then calls notifyDataSetChanged so that views
     * bound to the removed entries get refreshed.
     */
    public void ClearList() {
        libraryAdapterList.clear();
        notifyDataSetChanged();
    }

    public CircleAdapter(Context ctx, CircleListener listener) {
        super(ctx);
        this.listener = listener;
    }

    public interface CircleListener {
        void UserIconOnclick(CircleHomeEntity.CircleData.Topics.TopicsData topicsData);

        void ItemOnClick(CircleHomeEntity.CircleData.Topics.TopicsData topicsData);
    }

    @Override
    public View getItemView() {
        // Inflated without a parent; initItemView finds the row's children in it by id.
        return View.inflate(ctx, R.layout.fragment_circle_item, null);
    }

    @Override
    public void initItemView(final int position, View view, ViewGroup viewGroup) {
        super.initItemView(position, view, viewGroup);

        LinearLayout fragment_circle_item_lLay = (LinearLayout)view.findViewById(R.id.fragment_circle_item_lLay); //item布局
        final ImageView fragment_circle_item_user_icon = (ImageView) view.findViewById(R.id.fragment_circle_item_user_icon); //用户头像
        TextView fragment_circle_item_username = (TextView) view.findViewById(R.id.fragment_circle_item_username); //用户名
        TextView fragment_circle_item_time = (TextView) view.findViewById(R.id.fragment_circle_item_time); //发布时间
        TextView fragment_circle_item_like = (TextView) view.findViewById(R.id.fragment_circle_item_like); //点赞数
        TextView fragment_circle_item_reply = (TextView) view.findViewById(R.id.fragment_circle_item_reply); //回复数
        TextView fragment_circle_item_invitation_best = (TextView) view.findViewById(R.id.fragment_circle_item_invitation_best);//精华
        final ImageView fragment_circle_item_invitation_images1 = (ImageView) view.findViewById(R.id.fragment_circle_item_invitation_images1); //帖子图片1
        final ImageView fragment_circle_item_invitation_images2 = (ImageView) view.findViewById(R.id.fragment_circle_item_invitation_images2); //帖子图片2
        final ImageView fragment_circle_item_invitation_images3 = (ImageView) view.findViewById(R.id.fragment_circle_item_invitation_images3); //帖子图片3
        TextView fragment_circle_item_invitation_more = (TextView) view.findViewById(R.id.fragment_circle_item_invitation_more); //帖子图片总数
        final TextView fragment_circle_item_invitation_title = (TextView) view.findViewById(R.id.fragment_circle_item_invitation_title); //帖子标题
        final EmojiTextView fragment_circle_item_invitation_content = (EmojiTextView) view.findViewById(R.id.fragment_circle_item_invitation_content); //帖子内容
        LinearLayout fragment_circle_item_invitation_image = (LinearLayout) view.findViewById(R.id.fragment_circle_item_invitation_image); //图片条

        // The deferred loads below read this row's topic, not the list, which may have changed
        // by the time they run.
        final CircleHomeEntity.CircleData.Topics.TopicsData topic = libraryAdapterList.get(position);
        // Without a user, the name is cleared and the default icon is set right away, and no load
        // task is posted.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).user)) {
            // Loading is posted so it runs after the icon has been laid out, giving real measured
            // sizes for the scaled URL.
            fragment_circle_item_user_icon.post(new Runnable() {
                @Override
                public void run() {
                    // The avatar check runs inside the posted task, against the captured topic's
                    // user.
                    if (!CheckUtil.isEmpty(topic.user.avatar)) {
                        ClubApp.getScaledImageUrl(topic.user.avatar, fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight());
                        // The same default drawable is passed for both drawable arguments of
                        // setImage. This matches the fallback used when there is no avatar.
                        PicassoManager.setImage(ctx, ClubApp.getScaledImageUrl(topic.user.avatar, fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight()),
                                R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, fragment_circle_item_user_icon);
                    } else {
                        fragment_circle_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
                    }
                }
            });
            if(!CheckUtil.isEmpty(libraryAdapterList.get(position).user.nickName)) {
                fragment_circle_item_username.setText(libraryAdapterList.get(position).user.nickName);
            } else {
                fragment_circle_item_username.setText("");
            }
        } else {
            fragment_circle_item_username.setText("");
            fragment_circle_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
        }

        // The badge is hidden when isBest is 0 and shown for any other value. For example, 1 makes
        // it VISIBLE.
        if(!CheckUtil.isEmpty(Integer.valueOf(libraryAdapterList.get(position).isBest))) {
            if(libraryAdapterList.get(position).isBest == 0) {
                fragment_circle_item_invitation_best.setVisibility(View.GONE);
            } else {
                fragment_circle_item_invitation_best.setVisibility(View.VISIBLE);
            }
        } else {
            fragment_circle_item_invitation_best.setVisibility(View.GONE);
        }

        // This row shows the update time, not the creation time. An empty value blanks the text.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).updatedAt)) {
            fragment_circle_item_time.setText(TimeHelper.getRelativeTime(libraryAdapterList.get(position).updatedAt));
        } else {
            fragment_circle_item_time.setText("");
        }

        if(!CheckUtil.isEmpty(Integer.valueOf(libraryAdapterList.get(position).praiseCount))) {
            // The count is shown as its decimal string, so 12 becomes "12". The else branch writes
            // "0".
            fragment_circle_item_like.setText(libraryAdapterList.get(position).praiseCount + "");
        } else {
            fragment_circle_item_like.setText("0");
        }

        if(!CheckUtil.isEmpty(Integer.valueOf(libraryAdapterList.get(position).replyCount))) {
            fragment_circle_item_reply.setText(libraryAdapterList.get(position).replyCount + "");
        } else {
            fragment_circle_item_reply.setText("0");
        }

        // The layout's two lines of content, until a two-line title below takes one of them.
        fragment_circle_item_invitation_content.setMaxLines(2);
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).title)) {
            fragment_circle_item_invitation_title.setText(libraryAdapterList.get(position).title);
            // a two-line title leaves room for only one line of content
            ViewTreeObserver vto = fragment_circle_item_invitation_title.getViewTreeObserver();
            // A new listener is registered on every bind that has a title. It removes itself on
            // its first call, so it fires at most once per bind.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Runs once, at the first draw after this bind, when the title's lines are
                    // known; the content is limited to one line when the title takes two.
                    fragment_circle_item_invitation_title.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Only a line count of exactly 2 lowers the content to one line. Any other
                    // count leaves the two-line limit set above.
                    if (fragment_circle_item_invitation_title.getLineCount() == 2) {
                        fragment_circle_item_invitation_content.setMaxLines(1);
                    }
                    return true;
                }
            });
        } else {
            // An empty title registers no pre-draw listener, so the content keeps two lines.
            fragment_circle_item_invitation_title.setText("");
        }

        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).content)) {
            fragment_circle_item_invitation_content.setEmojiText(libraryAdapterList.get(position).content);
        } else {
            fragment_circle_item_invitation_content.setEmojiText("");
        }

        // The image strip is shown only when imageList passes the check. A single size test then
        // picks how many thumbnails are visible.
        if(!CheckUtil.isEmpty(libraryAdapterList.get(position).imageList)) {
            fragment_circle_item_invitation_image.setVisibility(View.VISIBLE);
            // With three or more images, only the first three are loaded, and the label shows the
            // total count. For example, 5 images load indices 0, 1 and 2, and the label reads
            // "5张".
            if(libraryAdapterList.get(position).imageList.size() >= 3) {
                fragment_circle_item_invitation_more.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images2.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images3.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_more.setText(libraryAdapterList.get(position).imageList.size() + "张");
                // Each thumbnail is loaded in its own posted task, so its measured size is
                // available. Every task reads imageList from the captured topic.
                fragment_circle_item_invitation_images1.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,
                                ClubApp.getScaledImageUrl(topic.imageList.get(0).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, fragment_circle_item_invitation_images1);
                    }
                });
                fragment_circle_item_invitation_images2.post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is scaled to the measured width and height of the first
                        // thumbnail view, while the image goes into the second view.
                        PicassoManager.setImage(ctx,
                                ClubApp.getScaledImageUrl(topic.imageList.get(1).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, fragment_circle_item_invitation_images2);
                    }
                });
                fragment_circle_item_invitation_images3.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,
                                ClubApp.getScaledImageUrl(topic.imageList.get(2).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, fragment_circle_item_invitation_images3);
                    }
                });

            } else if (libraryAdapterList.get(position).imageList.size() == 2) {
                // With exactly two images, the third thumbnail and the count label are hidden, and
                // the first two are loaded.
                fragment_circle_item_invitation_more.setVisibility(View.GONE);
                fragment_circle_item_invitation_images3.setVisibility(View.GONE);
                fragment_circle_item_invitation_images2.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,
                                ClubApp.getScaledImageUrl(topic.imageList.get(0).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, fragment_circle_item_invitation_images1);
                    }
                });
                fragment_circle_item_invitation_images2.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,
                                ClubApp.getScaledImageUrl(topic.imageList.get(1).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, fragment_circle_item_invitation_images2);
                    }
                });
            } else if (libraryAdapterList.get(position).imageList.size() == 1) {
                // With exactly one image, only the first thumbnail stays visible. The second, the
                // third and the count label are hidden.
                fragment_circle_item_invitation_more.setVisibility(View.GONE);
                fragment_circle_item_invitation_images3.setVisibility(View.GONE);
                fragment_circle_item_invitation_images2.setVisibility(View.GONE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(ctx,
                                ClubApp.getScaledImageUrl(topic.imageList.get(0).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, fragment_circle_item_invitation_images1);
                    }
                });
            }
        } else {
            // An empty image list hides the whole strip, including the count label inside it.
            fragment_circle_item_invitation_image.setVisibility(View.GONE);
        }
        // The position is stored in the tag and read back on tap. The entry is then fetched from
        // the list as it stands at that moment, not from the captured topic.
        fragment_circle_item_lLay.setTag(position);
        fragment_circle_item_lLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The tag's Integer is turned into a string and parsed back. For example, 7
                    // becomes "7", then 7, then the eighth entry.
                    listener.ItemOnClick(libraryAdapterList.get(Integer.parseInt(v.getTag()+"")));
                }
            }
        });
        fragment_circle_item_user_icon.setTag(position);
        fragment_circle_item_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.UserIconOnclick(libraryAdapterList.get(Integer.parseInt(v.getTag()+"")));
                }
            }
        });
        // A tap on the name is routed to the same UserIconOnclick callback as a tap on the avatar.
        fragment_circle_item_username.setTag(position);
        fragment_circle_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.UserIconOnclick(libraryAdapterList.get(Integer.parseInt(v.getTag()+"")));
                }
            }
        });
    }

}
