/*
 * Binds each reply in a reply-detail list to one row view: the author's nick, an optional second
 * user's nick, the reply text and its time. Marker views next to each nick show when that user's
 * id matches the userId passed to the constructor. getItemView inflates the row layout, and
 * initItemView fills it for position i from the libraryAdapterList inherited from BaseAdapter.
 * Taps on the first user, the second user and the whole row each go to the
 * NotificationReplyListener. The handlers find their row again from the position stored in the
 * tapped view's tag.
 */
package com.cymevio.guoan.ui.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.notification.ReplyDetailEntity;
import com.cymevio.guoan.ui.common.BaseAdapter;

/**
 * 描述：帖子消息回复详情列表Adapter
 */

public class NotificationCommentAdapter extends BaseAdapter<ReplyDetailEntity.Data.Comments>
{
	int indexDraw = 0;

	/**
	 * ItemClick and userClick receive the whole row, while user2Click receives only that row's
	 * userAnswerTag.
	 */
	public interface NotificationReplyListener //我的被回复页面监听
	{
		public void ItemClick(ReplyDetailEntity.Data.Comments index);

		public void userClick(ReplyDetailEntity.Data.Comments index);

		public void user2Click(ReplyDetailEntity.Data.Comments.UserAnswerTag  index);
	}

	private NotificationReplyListener listener;
	private String userId;

	/**
	 * userId is compared with both users' author ids to toggle the two marker views. The listener
	 * may be null, since every click handler checks it before calling.
	 */
	public NotificationCommentAdapter(Context ctx,String userId, NotificationReplyListener listener)
	{
		super(ctx);
		this.userId=userId;
		this.listener = listener;
	}

	@Override
	public View getItemView()
	{
		// Inflates with a null parent, so each call returns a new, unattached row view.
		return View.inflate(ctx, R.layout.activity_notification_reply_detail_reply, null);
	}

	@Override
	public void initItemView(final int i, View convertView, ViewGroup parent)
	{
		super.initItemView(i, convertView, parent);
		// Views are looked up on every bind because convertView may be a recycled row still
		// holding the previous item's text and visibility.
		LinearLayout activity_notification_reply_detail_reply_lay = (LinearLayout) convertView.findViewById(R.id.activity_notification_reply_detail_reply_lay);
		TextView activity_invitation_detail_reply_user1 = (TextView) convertView.findViewById(R.id.activity_invitation_detail_reply_user1);

		TextView activity_invitation_detail_reply_user1_type = (TextView) convertView.findViewById(R.id.activity_invitation_detail_reply_user1_type);

		TextView activity_invitation_detail_reply_user2 = (TextView) convertView.findViewById(R.id.activity_invitation_detail_reply_user2);
		TextView activity_invitation_detail_reply_user2_type = (TextView) convertView.findViewById(R.id.activity_invitation_detail_reply_user2_type);


		TextView activity_invitation_detail_reply_content1 = (TextView) convertView.findViewById(R.id.activity_invitation_detail_reply_content1);
		TextView activity_invitation_detail_reply_content2 = (TextView) convertView.findViewById(R.id.activity_invitation_detail_reply_content2);

		TextView activity_invitation_detail_reply_time = (TextView) convertView.findViewById(R.id.activity_invitation_detail_reply_time);



		View activity_invitation_detail_reply_view = convertView.findViewById(R.id.activity_invitation_detail_reply_view);

		indexDraw = 0;

		activity_invitation_detail_reply_content1.setTag(i);
		activity_invitation_detail_reply_content2.setTag(i);


		// The divider is hidden only under the last row. With 3 items, i == 2 hides it, while rows
		// 0 and 1 show it.
		if (i == libraryAdapterList.size() - 1)
		{
			activity_invitation_detail_reply_view.setVisibility(View.GONE);
		} else
		{
			activity_invitation_detail_reply_view.setVisibility(View.VISIBLE);
		}
		/** 第一个用户 **/
		activity_invitation_detail_reply_user1.setText(libraryAdapterList.get(i).authorNick );
		// The user1 marker shows only when the row's author is the signed-in user.
		if(!CheckUtil.isEmpty(userId)&&!CheckUtil.isEmpty(libraryAdapterList.get(i).authorId)){
			if(userId.equals(libraryAdapterList.get(i).authorId)){
				activity_invitation_detail_reply_user1_type.setVisibility(View.VISIBLE);
			}else{
				activity_invitation_detail_reply_user1_type.setVisibility(View.GONE);
			}
		}else{
			activity_invitation_detail_reply_user1_type.setVisibility(View.GONE);
		}
		activity_invitation_detail_reply_user1.setTag(i);
		activity_invitation_detail_reply_user1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null){
					// The position is parsed back from the tag set to i above, and the row is then
					// fetched from libraryAdapterList at tap time.
					listener.userClick(libraryAdapterList.get( Integer.parseInt(""+ v.getTag())));
				}
			}
		});

		/** 第二个用户或回复 **/

		activity_invitation_detail_reply_user2.setTag(i);
		activity_invitation_detail_reply_user2.setOnClickListener(new View.OnClickListener() {//第二用户点击

			@Override
			public void onClick(View v) {
				if(listener != null){ //点击回复的话，就传递UserAnswerTag 对象
					// This view is GONE unless the row has a userAnswerTag with a non-empty
					// authorNick, so only those rows can raise this tap.
					listener.user2Click(libraryAdapterList.get(Integer.parseInt(""+ v.getTag())).userAnswerTag);
				}
			}
		});

		activity_notification_reply_detail_reply_lay.setTag(i);
		activity_notification_reply_detail_reply_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null){
					// The row container gets taps outside the two nick views, because those views
					// consume their own clicks.
					listener.ItemClick(libraryAdapterList.get(Integer.parseInt(""+ v.getTag())));
				}
			}
		});

		// The second user's marker uses the same id test as user1, but authorId is turned into
		// text with ""+ before the comparison. When the row has no userAnswerTag, both the nick
		// and its marker are hidden.
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).userAnswerTag)){
			if(!CheckUtil.isEmpty(libraryAdapterList.get(i).userAnswerTag.authorNick)){
				activity_invitation_detail_reply_user2.setVisibility(View.VISIBLE);
				activity_invitation_detail_reply_user2.setText(libraryAdapterList.get(i).userAnswerTag.authorNick);
			}else{
				activity_invitation_detail_reply_user2.setVisibility(View.GONE);
			}
			if(userId.equals(""+libraryAdapterList.get(i).userAnswerTag.authorId)){
				activity_invitation_detail_reply_user2_type.setVisibility(View.VISIBLE);
			}else{
				activity_invitation_detail_reply_user2_type.setVisibility(View.GONE);
			}
		}else{
			activity_invitation_detail_reply_user2.setVisibility(View.GONE);
			activity_invitation_detail_reply_user2_type.setVisibility(View.GONE);
		}


		// When this test fails, neither content view is changed here.
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).comment) || "null".equals(libraryAdapterList.get(i).comment)){//回复内容
			activity_invitation_detail_reply_content1.setText(libraryAdapterList.get(i).comment);
			activity_invitation_detail_reply_content2.setVisibility(View.GONE);
		}

		// createdAt is shown exactly as stored, with no formatting.
		if(!CheckUtil.isEmpty(libraryAdapterList.get(i).createdAt)){//回复时间
			activity_invitation_detail_reply_time.setText(libraryAdapterList.get(i).createdAt);
		}
	}

	/**
	 * measure(0, 0) passes MeasureSpec UNSPECIFIED for both sides, so the result is the width the
	 * view's current content asks for. The char argument takes no part in it.
	 */
	public float getCharWidth(TextView tv, char cTmp)//测量TextView的宽度
	{
		tv.measure(0, 0);
		float w = tv.getMeasuredWidth();
		return w;
	}
}
