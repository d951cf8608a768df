/*
 * Binds each topic of a circle list to one row of fragment_circle_item: the author's avatar and
 * name, a "best" badge, the posting time, like and reply counts, the title and content, and up to
 * three image thumbnails. It then forwards clicks to an optional CircleListener. Images load
 * through PicassoManager inside View.post runnables, so each request is sized from the target
 * view's measured width and height after layout. Each clickable view stores the row position as
 * its tag, and its click handler parses that tag back to fetch the entry from libraryAdapterList
 * when the click happens. A layout-dependent rule, read in a pre-draw pass, cuts the content to
 * one line when the title wraps to exactly two.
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
import com.cymevio.guoan.entity.circle.CircleHomeLoadEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.ui.util.emoji.EmojiTextView;
import com.cymevio.guoan.util.PicassoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecentNewsAdapter extends BaseAdapter<CircleHomeLoadEntity.Data.TopicsData> {

    /**
     * Receives the row's click callbacks. It may be null, and then every click handler below does
     * nothing.
     */
    private CircleListener listener;

    public RecentNewsAdapter(Context ctx, CircleListener listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    public View getItemView() {
        // The layout is inflated with a null parent, so layout_* attributes on its root are not
        // applied when the view is created.
        return View.inflate(ctx, R.layout.fragment_circle_item, null);
    }

    @Override
    public void initItemView(final int position,
                                View itemView, ViewGroup parent) {
        // The base implementation runs before any view in the row is filled.
        super.initItemView(position, itemView, parent);
        // Views are looked up again on every bind. Most branches below set a field both ways (text
        // or empty, VISIBLE or GONE), so a row view bound a second time keeps nothing from the
        // entry it showed before.
        final LinearLayout fragment_circle_item_lLay = (LinearLayout) itemView.findViewById(R.id.fragment_circle_item_lLay);
        final ImageView fragment_circle_item_user_icon = (ImageView) itemView.findViewById(R.id.fragment_circle_item_user_icon);
        final TextView fragment_circle_item_username = (TextView) itemView.findViewById(R.id.fragment_circle_item_username);
        final TextView fragment_circle_item_time = (TextView) itemView.findViewById(R.id.fragment_circle_item_time);
        final TextView fragment_circle_item_like = (TextView) itemView.findViewById(R.id.fragment_circle_item_like);
        final TextView fragment_circle_item_reply = (TextView) itemView.findViewById(R.id.fragment_circle_item_reply);
        final TextView fragment_circle_item_invitation_best = (TextView) itemView.findViewById(R.id.fragment_circle_item_invitation_best);
        final ImageView fragment_circle_item_invitation_images1 = (ImageView) itemView.findViewById(R.id.fragment_circle_item_invitation_images1);
        final ImageView fragment_circle_item_invitation_images2 = (ImageView) itemView.findViewById(R.id.fragment_circle_item_invitation_images2);
        final ImageView fragment_circle_item_invitation_images3 = (ImageView) itemView.findViewById(R.id.fragment_circle_item_invitation_images3);
        final TextView fragment_circle_item_invitation_more = (TextView) itemView.findViewById(R.id.fragment_circle_item_invitation_more);
        final TextView fragment_circle_item_invitation_title = (TextView) itemView.findViewById(R.id.fragment_circle_item_invitation_title);
        final EmojiTextView fragment_circle_item_invitation_content = (EmojiTextView) itemView.findViewById(R.id.fragment_circle_item_invitation_content);
        final LinearLayout fragment_circle_item_invitation_image = (LinearLayout) itemView.findViewById(R.id.fragment_circle_item_invitation_image);
        // The posted image loads below use this item, as the list may change before they run.
        final CircleHomeLoadEntity.Data.TopicsData item = libraryAdapterList.get(position);
        // An entry with no user gets an empty name and the default icon, and no image request is
        // made.
        if (CheckUtil.isEmpty(libraryAdapterList.get(position).user)) {
            fragment_circle_item_username.setText("");
            fragment_circle_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
        } else {
            // The avatar URL is built inside a post so it runs after layout, when getMeasuredWidth
            // and getMeasuredHeight return the icon's real size rather than 0 on a fresh row.
            fragment_circle_item_user_icon.post(new Runnable() {

                @Override
                public void run() {
                    // The avatar check runs inside the runnable, after layout. An empty avatar
                    // puts the default icon back in place of any image the row showed earlier.
                    if (!CheckUtil.isEmpty(item.user.avatar)) {
                        ClubApp.getScaledImageUrl(item.user.avatar, fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight());
                        PicassoManager.setImage(
                                ctx,
                                ClubApp.getScaledImageUrl(item.user.avatar, fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight()),
                                R.drawable.circle_list_user_icon,
                                R.drawable.circle_list_user_icon,
                                fragment_circle_item_user_icon);
                    } else {
                        fragment_circle_item_user_icon.setImageResource(R.drawable.circle_list_user_icon);
                    }
                }
            });
            // An empty nickname clears the name rather than leaving the previous row's text.
            if (!CheckUtil.isEmpty(libraryAdapterList.get(position).user.nickName)) {
                fragment_circle_item_username.setText(libraryAdapterList.get(position).user.nickName);
            } else {
                fragment_circle_item_username.setText("");
            }
        }
        // The badge shows only for a non-empty isBest other than 0. For example, 1 shows it, while
        // 0 or an empty value hides it.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).isBest)) {
            if (libraryAdapterList.get(position).isBest == 0) {
                fragment_circle_item_invitation_best.setVisibility(View.GONE);
            } else {
                fragment_circle_item_invitation_best.setVisibility(View.VISIBLE);
            }
        } else {
            fragment_circle_item_invitation_best.setVisibility(View.GONE);
        }
        // postedAt is split on single spaces. The first part is the date and the second part, when
        // present, is the time. For example, a value whose date part matches today and whose time
        // part is "09:30" shows "09:30".
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).postedAt)) {
            // Posts from today show only the time part
            String[] strs = libraryAdapterList.get(position).postedAt.split(" ");
            // A value that starts with a space splits into an empty first part, so " 09:30" gives
            // ["", "09:30"] and is shown raw.
            if (CheckUtil.isEmpty(strs) || CheckUtil.isEmpty(strs[0])) {
                fragment_circle_item_time.setText(libraryAdapterList.get(position).postedAt);
            } else {
                // Today's date is formatted with the device's default time zone and locale. The
                // check below is plain string equality, so postedAt must use the same yyyy-MM-dd
                // text for a match.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                String today = sdf.format(date);
                if (strs[0].equals(today) && strs.length > 1) {
                    // strs[1] exists only when postedAt contains a space; today's date with no
                    // time part is shown unchanged below.
                    fragment_circle_item_time.setText(strs[1]);
                } else {
                    // Any date other than today is shown in full, with the date part included.
                    fragment_circle_item_time.setText(libraryAdapterList.get(position).postedAt);
                }
            }
        } else {
            fragment_circle_item_time.setText("");
        }
        // The count is turned into text by appending an empty string. An empty value shows "0"
        // instead of being left blank.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).praiseCount)) {
            fragment_circle_item_like.setText(libraryAdapterList.get(position).praiseCount + "");
        } else {
            fragment_circle_item_like.setText("0");
        }
        // Same rule as the like count: an empty reply count shows "0".
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).replyCount)) {
            fragment_circle_item_reply.setText(libraryAdapterList.get(position).replyCount + "");
        } else {
            fragment_circle_item_reply.setText("0");
        }
        // The layout's two lines of content, until a two-line title below takes one of them.
        fragment_circle_item_invitation_content.setMaxLines(2);
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).title)) {
            // The pre-draw listener is added anew on each bind that has a title, and it always
            // resets the content to 2 lines before it checks the count.
            fragment_circle_item_invitation_title.setText(libraryAdapterList.get(position).title);
            // Line count is known only after layout, so it is read in a pre-draw pass. A two-line
            // title limits the content to one line. The listener removes itself after its first
            // pre-draw and returns true, so drawing continues.
            ViewTreeObserver vto = fragment_circle_item_invitation_title.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Only an exact count of 2 limits the content to one line.
                    fragment_circle_item_invitation_title.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (fragment_circle_item_invitation_title.getLineCount() == 2) {
                        fragment_circle_item_invitation_content.setMaxLines(1);
                    }
                    return true;
                }
            });
        } else {
            // With no title, no pre-draw listener is added, so the content keeps the two-line
            // limit set above.
            fragment_circle_item_invitation_title.setText("");
        }
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).content)) {
            // EmojiTextView.setEmojiText is used instead of setText, so the content may hold emoji
            // markup. An empty value clears the text.
            fragment_circle_item_invitation_content.setEmojiText(libraryAdapterList.get(position).content);
        } else {
            fragment_circle_item_invitation_content.setEmojiText("");
        }
        // The image strip has three cases by count: three or more, exactly two, or exactly one.
        // Each case sets every thumbnail and the "more" label to VISIBLE or GONE, so a reused row
        // shows only the current entry's slots.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(position).imageList)) {
            fragment_circle_item_invitation_image.setVisibility(View.VISIBLE);
            if (libraryAdapterList.get(position).imageList.size() >= 3) {
                fragment_circle_item_invitation_more.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images2.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images3.setVisibility(View.VISIBLE);
                // The label shows the total number of images, not just the shown ones, followed by
                // 张. For example, five images give "5张", and only the first three URLs are loaded.
                fragment_circle_item_invitation_more.setText(libraryAdapterList.get(position).imageList.size() + "张");

                // All three requests in this branch are sized from the first thumbnail's measured
                // width and height. They read item, captured at bind time, when they run.
                fragment_circle_item_invitation_images1.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                ctx,
                                ClubApp.getScaledImageUrl(item.imageList.get(0).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,
                                R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images1);
                    }
                });
                fragment_circle_item_invitation_images2.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                ctx,
                                ClubApp.getScaledImageUrl(item.imageList.get(1).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,
                                R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images2);
                    }
                });
                fragment_circle_item_invitation_images3.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                ctx,
                                ClubApp.getScaledImageUrl(item.imageList.get(2).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,
                                R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images3);
                    }
                });
            } else if (libraryAdapterList.get(position).imageList.size() == 2) {
                // With exactly two images, the third slot and the count label are hidden and only
                // indices 0 and 1 are read.
                fragment_circle_item_invitation_more.setVisibility(View.GONE);
                fragment_circle_item_invitation_images3.setVisibility(View.GONE);
                fragment_circle_item_invitation_images2.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                ctx,
                                ClubApp.getScaledImageUrl(item.imageList.get(0).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,
                                R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images1);
                    }
                });
                fragment_circle_item_invitation_images2.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                ctx,
                                ClubApp.getScaledImageUrl(item.imageList.get(1).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,
                                R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images2);
                    }
                });
            } else if (libraryAdapterList.get(position).imageList.size() == 1) {
                // With exactly one image, only index 0 is read, and the other two slots and the
                // label are hidden.
                fragment_circle_item_invitation_more.setVisibility(View.GONE);
                fragment_circle_item_invitation_images3.setVisibility(View.GONE);
                fragment_circle_item_invitation_images2.setVisibility(View.GONE);
                fragment_circle_item_invitation_images1.setVisibility(View.VISIBLE);
                fragment_circle_item_invitation_images1.post(new Runnable() {

                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                ctx,
                                ClubApp.getScaledImageUrl(item.imageList.get(0).fileUrl, fragment_circle_item_invitation_images1.getMeasuredWidth(), fragment_circle_item_invitation_images1.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,
                                R.drawable.circle_list_topics_icon,
                                fragment_circle_item_invitation_images1);
                    }
                });
            }
        } else {
            // Only the container is hidden here, and the three thumbnails' own visibility is left
            // as it was.
            fragment_circle_item_invitation_image.setVisibility(View.GONE);
        }
        // The tag holds the position as an Integer. On click it is turned into a string and parsed
        // back, and the entry returned is whatever libraryAdapterList holds at that index at click
        // time.
        fragment_circle_item_lLay.setTag(position);
        fragment_circle_item_lLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.ItemOnClick(libraryAdapterList.get(Integer.parseInt("" + view.getTag())));
                }
            }
        });
        // The avatar and the username both report through UserIconOnclick, so a tap on either
        // gives the same callback.
        fragment_circle_item_user_icon.setTag(position);
        fragment_circle_item_user_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.UserIconOnclick(libraryAdapterList.get(Integer.parseInt("" + view.getTag())));
                }
            }
        });
        fragment_circle_item_username.setTag(position);
        fragment_circle_item_username.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.UserIconOnclick(libraryAdapterList.get(Integer.parseInt("" + view.getTag())));
                }
            }
        });
    }

    /**
     * Callbacks for row clicks. Each one receives the list entry looked up from the clicked view's
     * position tag.
     */
    public interface CircleListener {
        public void ItemOnClick(CircleHomeLoadEntity.Data.TopicsData data);

        public void UserIconOnclick(CircleHomeLoadEntity.Data.TopicsData data);
    }
}
