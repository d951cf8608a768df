/*
 * Binds one comment per list row: author and replied-to nicknames with poster badges, emoji text,
 * relative time and a trailing load-more link. Besides BaseAdapter's list it keeps commentDatas, a
 * running copy of every batch passed to addData, and the size of that copy decides whether the
 * last row offers more. Taps on names, the row and the more link go to NotificationReplyListener,
 * with the row position stored as a tag. ClearData resets only that copy, so it is cleared apart
 * from BaseAdapter's list.
 */
package com.cymevio.guoan.ui.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.circle.ReplyDetailEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.ui.util.emoji.EmojiTextView;
import com.cymevio.guoan.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationReplyDetailAdapter extends BaseAdapter<ReplyDetailEntity.Data.Comments.CommentData> {

	private String userId;
	private NotificationReplyListener listener;
	int indexDraw=0;

	/**
	 * Grows by each batch given to addData and shrinks only through ClearData; for example,
	 * batches of 10 and then 3 leave 13 entries.
	 */
	List<ReplyDetailEntity.Data.Comments.CommentData> commentDatas=new ArrayList<ReplyDetailEntity.Data.Comments.CommentData>();
	public NotificationReplyDetailAdapter(Context ctx, String userId,NotificationReplyListener listener) {
		super(ctx);
		this.userId = userId;
		this.listener=listener;
	}
	@Override
	public void addData(List<ReplyDetailEntity.Data.Comments.CommentData> adapterList) {
		super.addData(adapterList);
		// The same batch is also appended here, after super.addData has handled it.
		commentDatas.addAll(adapterList);
	}
	/**
	 * 清除累计的评论数据
	 */
	public void ClearData(){
		// Only the accumulated copy is emptied here; libraryAdapterList is not touched.
		commentDatas.clear();
	}
	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.activity_notification_reply_detail_reply, null);
	}

	@Override
	public void initItemView(final int i,  View view, ViewGroup viewGroup) {
		super.initItemView(i, view, viewGroup);
		LinearLayout activity_notification_reply_detail_reply_lay=(LinearLayout)view.findViewById(R.id.activity_notification_reply_detail_reply_lay);
		TextView activity_invitation_detail_reply_user1 = (TextView) view
				.findViewById(R.id.activity_invitation_detail_reply_user1);
		TextView activity_invitation_detail_reply_user1_type = (TextView) view
				.findViewById(R.id.activity_invitation_detail_reply_user1_type);
		TextView activity_invitation_detail_reply_user2 = (TextView) view
				.findViewById(R.id.activity_invitation_detail_reply_user2);
		TextView activity_invitation_detail_reply_user2_type = (TextView) view
				.findViewById(R.id.activity_invitation_detail_reply_user2_type);
		final EmojiTextView activity_invitation_detail_reply_content1 = (EmojiTextView) view
				.findViewById(R.id.activity_invitation_detail_reply_content1);
		final EmojiTextView activity_invitation_detail_reply_content2 = (EmojiTextView) view
				.findViewById(R.id.activity_invitation_detail_reply_content2);
		TextView activity_invitation_detail_reply_time = (TextView) view
				.findViewById(R.id.activity_invitation_detail_reply_time);
		final View activity_invitation_detail_reply_view = view
				.findViewById(R.id.activity_invitation_detail_reply_view);
		final TextView activity_invitation_detail_more = (TextView) view
				.findViewById(R.id.activity_invitation_detail_more);

		indexDraw=0;
		activity_invitation_detail_reply_content1.setTag(i);
		activity_invitation_detail_reply_content2.setTag(i);
		// The second content view is hidden on every bind; all comment text goes to content1.
		activity_invitation_detail_reply_content2.setVisibility(View.GONE);

		// The divider is hidden under the last row only; for example, with 5 rows it shows under
		// rows 0 to 3.
		if (i == libraryAdapterList.size() - 1) {
			activity_invitation_detail_reply_view.setVisibility(View.GONE);
		} else {
			activity_invitation_detail_reply_view.setVisibility(View.VISIBLE);
		}
		activity_invitation_detail_reply_user1.setText(libraryAdapterList.get(i).authorNick);
		if (!CheckUtil.isEmpty(userId) && !CheckUtil.isEmpty(libraryAdapterList.get(i).authorId)) {
			if (userId.equals(libraryAdapterList.get(i).authorId)) {
				activity_invitation_detail_reply_user1_type.setVisibility(View.VISIBLE);
			} else {
				activity_invitation_detail_reply_user1_type.setVisibility(View.GONE);
			}
		} else {
			activity_invitation_detail_reply_user1_type.setVisibility(View.GONE);
		}
		if (!CheckUtil.isEmpty(libraryAdapterList.get(i).userAnswerTag)) {
			if(!CheckUtil.isEmpty(libraryAdapterList.get(i).userAnswerTag.authorNick)){
				activity_invitation_detail_reply_user2.setVisibility(View.VISIBLE);
				activity_invitation_detail_reply_user2.setText(libraryAdapterList.get(i).userAnswerTag.authorNick);
			}
			else{
				activity_invitation_detail_reply_user2.setVisibility(View.GONE);
			}
			// authorId + "" turns the id into text before it is compared with userId.
			if (!CheckUtil.isEmpty(userId) && userId.equals(libraryAdapterList.get(i).userAnswerTag.authorId + "")) {
				activity_invitation_detail_reply_user2_type.setVisibility(View.VISIBLE);
			} else {
				activity_invitation_detail_reply_user2_type.setVisibility(View.GONE);
			}
		} else {
			activity_invitation_detail_reply_user2.setVisibility(View.GONE);
			activity_invitation_detail_reply_user2_type.setVisibility(View.GONE);
		}

		activity_invitation_detail_reply_content1.setEmojiText(libraryAdapterList.get(i).comment);

		if (!CheckUtil.isEmpty(libraryAdapterList.get(i).createdAt)) {
			activity_invitation_detail_reply_time.setText(TimeHelper.getRelativeTime(libraryAdapterList.get(i).createdAt));
		} else {
			activity_invitation_detail_reply_time.setText("");
		}
		// The more link appears only on the last row, and only when commentDatas holds 10 or more
		// entries; 13 accumulated shows it, 7 hides it.
		if (i == libraryAdapterList.size() - 1) {
			if(commentDatas.size()<10) {
				activity_invitation_detail_more.setVisibility(View.GONE);

			}
			else {
				activity_invitation_detail_more.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity_invitation_detail_more.setVisibility(View.GONE);
		}
		activity_invitation_detail_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					// Hidden before MoreClick so this binding cannot be tapped again; on the next
					// bind it returns if the count still allows.
					activity_invitation_detail_more.setVisibility(View.GONE);
					listener.MoreClick();
				}
			}
		});
		activity_invitation_detail_reply_user1.setTag(i);
		activity_invitation_detail_reply_user1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.userClick(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")));
				}
			}
		});
		activity_invitation_detail_reply_user2.setTag(i);
		// Visible only when userAnswerTag has a nick, so a tap normally passes a non-null
		// userAnswerTag.
		activity_invitation_detail_reply_user2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.user2Click(libraryAdapterList.get(Integer.parseInt(v.getTag() + "")).userAnswerTag);
				}
			}
		});
		activity_notification_reply_detail_reply_lay.setTag(i);
		// A tap on the row itself hands the whole comment to ItemClick, looked up by the tagged
		// position.
		activity_notification_reply_detail_reply_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.ItemClick(libraryAdapterList.get(Integer.parseInt(v.getTag()+"")));
				}
			}
		});
	}
	/**
	 * Measures the whole view with unspecified width and height, so the result is the width its
	 * current content needs with no limit.
	 */
	public float getCharWidth(TextView textView, char c) {
		textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return textView.getMeasuredWidth();
	}
	/**
	 * Host callbacks: MoreClick asks for the next page, the name taps pass the comment or its
	 * userAnswerTag, and ItemClick passes the tapped comment.
	 */
	public interface  NotificationReplyListener{
		void  MoreClick();
		void  user2Click(ReplyDetailEntity.Data.Comments.CommentData.UserAnswerTag userAnswerTag);
		void  userClick(ReplyDetailEntity.Data.Comments.CommentData data);
		void  ItemClick(ReplyDetailEntity.Data.Comments.CommentData data);
	}
}
