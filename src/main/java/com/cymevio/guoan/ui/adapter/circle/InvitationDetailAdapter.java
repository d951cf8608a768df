/*
 * Binds each reply in a post's thread into a list row: avatar, nickname, level, poster badge,
 * relative time, floor number, emoji text, attached images and up to ten nested comments.
 * BaseAdapter supplies the shared list libraryAdapterList and ctx. getItemView inflates an empty
 * row, and initItemView fills it for position i. Clicks go out through InvitationListener; the row
 * or comment index is stored as a view tag and looked up again in the list when the tap happens.
 * The nested comment block shows only while InvitationDetailActivity.LandlordMode is 0, and
 * LookOwner and the two layout fields act on whichever row was bound most recently.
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
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.ui.util.emoji.EmojiTextView;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.TimeHelper;

public class InvitationDetailAdapter  extends BaseAdapter<CircleDetailEntity.Data.Replies.RepliesData> {

	/**
	 * Compared with the authorId of each reply and each nested comment; a match shows the matching
	 * badge view, and an empty value skips those checks.
	 */
	private String userId;
	private InvitationListener listener;
	/**
	 * Reassigned on every initItemView call, so these two fields hold the views of the last row
	 * bound, not of any fixed position, and they are null until the first bind.
	 */
	private LinearLayout activity_invitation_detail_reply_lLay;
	private LinearLayout activity_invitation_detail_image_lay;
	public InvitationDetailAdapter(Context ctx,InvitationListener listener,String userId) {
		super(ctx);
		this.listener=listener;
		this.userId=userId;
	}

	/**
	 * 清空数据
	 */
	public  void  ClearList(){
		// Empties the list shared with BaseAdapter and refreshes, so every row goes at once;
		// listener and userId are kept for later data.
		libraryAdapterList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getItemView() {
		// Inflated with no parent, so the root's layout params are not resolved against one;
		// initItemView fills the returned view for a given position.
		return View.inflate(ctx, R.layout.activity_invitation_detail_item, null);
	}

	@Override
	public void initItemView(final int i, View view, ViewGroup viewGroup) {
		super.initItemView(i, view, viewGroup);
		LinearLayout activity_invitation_detail_item_reply_lay=(LinearLayout)view.findViewById(R.id.activity_invitation_detail_item_reply_lay);
		final ImageView activity_invitation_detail_user_icon=(ImageView)view.findViewById(R.id.activity_invitation_detail_user_icon);
		TextView activity_invitation_detail_username=(TextView)view.findViewById(R.id.activity_invitation_detail_username);
		TextView activity_invitation_detail_user_rank=(TextView)view.findViewById(R.id.activity_invitation_detail_user_rank);
		TextView activity_invitation_detail_user_type=(TextView)view.findViewById(R.id.activity_invitation_detail_user_type);
		TextView activity_invitation_detail_time=(TextView)view.findViewById(R.id.activity_invitation_detail_time);
		TextView activity_invitation_floor=(TextView)view.findViewById(R.id.activity_invitation_floor);
		EmojiTextView activity_invitation_detail_reply_content=(EmojiTextView)view.findViewById(R.id.activity_invitation_detail_reply_content);
		activity_invitation_detail_reply_lLay=(LinearLayout)view.findViewById(R.id.activity_invitation_detail_reply_lLay);
		activity_invitation_detail_image_lay=(LinearLayout)view.findViewById(R.id.activity_invitation_detail_image_lay);
		// When the reply has no user, avatar and nickname are left as they were; the name and
		// avatar click handlers below test the same case before calling the listener.
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).user)){
			if(!CheckUtil.isEmpty(libraryAdapterList.get(i).user.avatar)){
				// Posting defers the load until after layout, so the measured width and height
				// passed to getScaledImageUrl are no longer zero; the URL is read now, as the list
				// may have changed by then.
				final String avatar=libraryAdapterList.get(i).user.avatar;
				activity_invitation_detail_user_icon.post(new Runnable() {
					@Override
					public void run() {

						PicassoManager.setImage(ctx,
								PicassoManager.getScaledImageUrl(
										avatar,
										activity_invitation_detail_user_icon.getMeasuredWidth(),
										activity_invitation_detail_user_icon.getMeasuredHeight()),
								R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, activity_invitation_detail_user_icon);

					}
				});
			}
			else{
				// The placeholder is set directly, so no image load is started for a missing
				// avatar.
				activity_invitation_detail_user_icon.setImageResource(R.drawable.circle_list_user_icon);
			}
			if(!CheckUtil.isEmpty(libraryAdapterList.get(i).user.nickName)){
				activity_invitation_detail_username.setText(libraryAdapterList.get(i).user.nickName);
			}
			else{
				activity_invitation_detail_username.setText("");
			}
		}
		// The position is kept as a tag and parsed back through its string form when tapped; for
		// example, tag 3 becomes "3", parses to 3 and indexes the list as it stands at that
		// moment.
		activity_invitation_detail_user_icon.setTag(i);
		activity_invitation_detail_user_icon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null && !CheckUtil.isEmpty(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")).user)) {
								// The user's id is turned into text with + "" because IconClick
								// takes a String.
								listener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")).user.userId + "");
							}
						}
					});
		activity_invitation_detail_username.setTag(i);
		activity_invitation_detail_username.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null && !CheckUtil.isEmpty(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")).user)) {
								listener.IconClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")).user.userId + "");
							}
						}
					});
		// An empty listener still makes the view clickable, so taps on the level and badge are
		// consumed there and do nothing.
		activity_invitation_detail_user_rank.setTag(i);
		activity_invitation_detail_user_rank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		activity_invitation_detail_user_type.setTag(i);
		activity_invitation_detail_user_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).createdAt)){
			activity_invitation_detail_time.setText(TimeHelper.getRelativeTime(libraryAdapterList.get(i).postedAt));
		}
		else{
			activity_invitation_detail_time.setText("");
		}
		// With an empty userId the badge visibility is not touched; it stays as inflated or as the
		// last binding left it.
		if(!CheckUtil.isEmpty(userId)){
			if(userId.equals(libraryAdapterList.get(i).authorId)){
				activity_invitation_detail_user_type.setVisibility(View.VISIBLE);
			}
			else{
				activity_invitation_detail_user_type.setVisibility(View.GONE);
			}
		}
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).user)&&!CheckUtil.isEmpty(libraryAdapterList.get(i).user.level)){
			// For example, level 3 shows "Lv3"; with no user or no level the text is left
			// unchanged.
			activity_invitation_detail_user_rank.setText("Lv"+libraryAdapterList.get(i).user.level);
		}
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).floor)){
			activity_invitation_floor.setVisibility(View.VISIBLE);
			// For example, floor 5 shows "5楼".
			activity_invitation_floor.setText(libraryAdapterList.get(i).floor+"楼");
		}
		else{
			activity_invitation_floor.setVisibility(View.GONE);
		}
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).content)){
			activity_invitation_detail_reply_content.setEmojiText(libraryAdapterList.get(i).content);
		}
		else{
			activity_invitation_detail_reply_content.setEmojiText("");
		}
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).imageList)){
			// Cleared first so that a row bound again does not stack its images on top of those
			// from its previous binding.
			activity_invitation_detail_image_lay.removeAllViews();
			activity_invitation_detail_image_lay.setVisibility(View.VISIBLE);
			for (int n = 0; n < libraryAdapterList.get(i).imageList.size(); n++) {
				View mView = View.inflate(ctx, R.layout.activity_invitaion_detail_header_image, null);
				final ImageView activity_invitation_detail_header_image = (ImageView) mView
						.findViewById(R.id.activity_invitation_detail_header_image);
				// Copied into a final local so the posted Runnable can use it and keeps the URL of
				// this step n.
				final String url=libraryAdapterList.get(i).imageList.get(n).fileUrl;
				activity_invitation_detail_header_image.post(new Runnable() {
					@Override
					public void run() {

						PicassoManager.setImage(ctx,
								PicassoManager.getScaledImageUrl(
										url,
										activity_invitation_detail_header_image.getMeasuredWidth(),
										activity_invitation_detail_header_image.getMeasuredHeight()),
								R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, activity_invitation_detail_header_image);

					}
				});
				activity_invitation_detail_image_lay.addView(mView);
			}
		}
		else{
			activity_invitation_detail_image_lay.setVisibility(View.GONE);
		}
		// LandlordMode is a static field of the activity, read at bind time. Any non-zero value
		// hides the nested comments of every row bound while it holds.
		if (InvitationDetailActivity.LandlordMode==0) {
			activity_invitation_detail_reply_lLay.setVisibility(View.VISIBLE);
			// Cleared so that rebinding does not stack comment views from earlier bindings.
			activity_invitation_detail_reply_lLay.removeAllViews();
			if (!CheckUtil.isEmpty(libraryAdapterList.get(i).comments)) {
				activity_invitation_detail_reply_lLay.setVisibility(View.VISIBLE);
				// At most ten comments are added: steps 0 to 8 each add their view, and step 9
				// adds the tenth and leaves the loop. With 12 comments the tenth view shows the
				// more link; with exactly 10 it does not; with 4 the loop ends after step 3 with
				// the last divider hidden.
				for (int d = 0; d < libraryAdapterList.get(i).comments.size(); d++) {

					View mView = View.inflate(ctx, R.layout.activity_notification_reply_detail_reply, null);
					LinearLayout activity_notification_reply_detail_reply_lay=(LinearLayout)mView
							.findViewById(R.id.activity_notification_reply_detail_reply_lay);
					TextView activity_invitation_detail_reply_user1 = (TextView) mView
							.findViewById(R.id.activity_invitation_detail_reply_user1);
					TextView activity_invitation_detail_reply_user1_type = (TextView) mView
							.findViewById(R.id.activity_invitation_detail_reply_user1_type);
					TextView activity_invitation_detail_reply_user2 = (TextView) mView
							.findViewById(R.id.activity_invitation_detail_reply_user2);
					TextView activity_invitation_detail_reply_user2_type = (TextView) mView
							.findViewById(R.id.activity_invitation_detail_reply_user2_type);
					EmojiTextView activity_invitation_detail_reply_content1 = (EmojiTextView) mView
							.findViewById(R.id.activity_invitation_detail_reply_content1);
					EmojiTextView activity_invitation_detail_reply_content2 = (EmojiTextView) mView
							.findViewById(R.id.activity_invitation_detail_reply_content2);
					TextView activity_invitation_detail_reply_time = (TextView) mView
							.findViewById(R.id.activity_invitation_detail_reply_time);
					View activity_invitation_detail_reply_view = mView
							.findViewById(R.id.activity_invitation_detail_reply_view);
					TextView activity_invitation_detail_more = (TextView) mView
							.findViewById(R.id.activity_invitation_detail_more);

					activity_invitation_detail_reply_user1.setText(libraryAdapterList.get(i).comments.get(d).authorNick);
					// The poster badge shows beside the comment author only when both ids are
					// present and equal.
					if (!CheckUtil.isEmpty(userId)&&!CheckUtil.isEmpty(libraryAdapterList.get(i).comments.get(d).authorId)) {
						if (userId.equals(libraryAdapterList.get(i).comments.get(d).authorId)) {
							activity_invitation_detail_reply_user1_type.setVisibility(View.VISIBLE);
						} else {
							activity_invitation_detail_reply_user1_type.setVisibility(View.GONE);
						}
					} else {
						activity_invitation_detail_reply_user1_type.setVisibility(View.GONE);
					}
					// The replied-to name shows only when userAnswerTag and its nick are
					// non-empty, so a tap on it normally finds a userAnswerTag to read.
					if (!CheckUtil.isEmpty(libraryAdapterList.get(i).comments.get(d).userAnswerTag)) {
						if (!CheckUtil.isEmpty(libraryAdapterList.get(i).comments.get(d).userAnswerTag.authorNick)) {
							activity_invitation_detail_reply_user2.setVisibility(View.VISIBLE);
							activity_invitation_detail_reply_user2.setText(libraryAdapterList.get(i).comments.get(d).userAnswerTag.authorNick);
						}
						else {
							activity_invitation_detail_reply_user2.setVisibility(View.GONE);
						}
						// authorId + "" turns the id into text before it is compared with userId.
						if (!CheckUtil.isEmpty(userId) && userId.equals(libraryAdapterList.get(i).comments.get(d).userAnswerTag.authorId + "")) {
							activity_invitation_detail_reply_user2_type.setVisibility(View.VISIBLE);
						} else {
							activity_invitation_detail_reply_user2_type.setVisibility(View.GONE);
						}
					}
					else{
						activity_invitation_detail_reply_user2.setVisibility(View.GONE);
						activity_invitation_detail_reply_user2_type.setVisibility(View.GONE);
					}
					// The comment index d travels as a tag while the row position i is captured
					// directly; both index the list as it is when the tap happens.
					activity_invitation_detail_reply_user1.setTag(d);
					activity_invitation_detail_reply_user1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (listener != null) {
											listener.IconClick(libraryAdapterList.get(i).comments.get(Integer.parseInt(v.getTag() + "")).authorId);
										}
									}
								});
					activity_invitation_detail_reply_user2.setTag(d);
					activity_invitation_detail_reply_user2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (listener != null) {
											listener.IconClick(libraryAdapterList.get(i).comments.get(Integer.parseInt(v.getTag() + "")).userAnswerTag.authorId);
										}
									}
								});
					// The text is set when the comment is non-empty or is the literal string
					// "null". Otherwise content1 keeps its inflated text and content2 stays as
					// inflated.
					if (!CheckUtil.isEmpty(libraryAdapterList.get(i).comments.get(d).comment) || "null".equals(libraryAdapterList.get(i).comments.get(d).comment)) {
						activity_invitation_detail_reply_content1.setEmojiText(libraryAdapterList.get(i).comments.get(d).comment);
						activity_invitation_detail_reply_content2.setVisibility(View.GONE);
					}
					if (!CheckUtil.isEmpty(libraryAdapterList.get(i).comments.get(d).createdAt)) {
						activity_invitation_detail_reply_time.setText(TimeHelper.getRelativeTime(libraryAdapterList.get(i).comments.get(d).createdAt));
					}
					// The row position comes from item_reply_lay's tag, which is set after this
					// loop; the tap comes later, so the tag is in place by then.
					activity_invitation_detail_more.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (listener != null) {
										listener.ItemOnClick(libraryAdapterList.get(Integer.parseInt(activity_invitation_detail_item_reply_lay.getTag() + "")));
									}
								}
							});
					// Only the tenth view decides the more link; its divider is left as the layout
					// inflates it.
					if (d == 9) {
						if (libraryAdapterList.get(i).comments.size() > 10) {
							activity_invitation_detail_more.setVisibility(View.VISIBLE);

						} else {
							activity_invitation_detail_more.setVisibility(View.GONE);

						}
						activity_invitation_detail_reply_lLay.addView(mView);
						break;

					} else if (d < 9) {
						activity_invitation_detail_more.setVisibility(View.GONE);
						if (d == libraryAdapterList.get(i).comments.size() - 1) {
							// The divider under the last comment is hidden when fewer than ten
							// comments are shown.
							activity_invitation_detail_reply_view.setVisibility(View.GONE);
						} else {
							activity_invitation_detail_reply_view.setVisibility(View.VISIBLE);
						}
						activity_invitation_detail_reply_lLay.addView(mView);
					}

				}
			} else {
				activity_invitation_detail_reply_lLay.setVisibility(View.GONE);
			}
		}
		else{
			activity_invitation_detail_reply_lLay.setVisibility(View.GONE);
		}
		activity_invitation_detail_item_reply_lay.setTag(i);
		activity_invitation_detail_item_reply_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.ItemOnClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
				}
			}
		});
	}

	/**
	 * 只看楼主
	 */
	public void LookOwner(){
		// Hides only the nested layout of the most recently bound row, then refreshes; other rows
		// hide theirs on rebinding only if LandlordMode is non-zero by then. At least one row must
		// have been bound first, as the field is set only there.
		activity_invitation_detail_reply_lLay.setVisibility(View.GONE);
		this.notifyDataSetChanged();
	}

    /**
     * Host callbacks: IconClick receives an author id as text, and ItemOnClick receives the whole
     * reply row.
     */
    public interface  InvitationListener{
        void  IconClick(String authorId);
        void  ItemOnClick(CircleDetailEntity.Data.Replies.RepliesData data);
    }
}
