/*
 * Shows the post or reply the user is reporting, lets the user pick a reason, and sends the
 * report. initWidget reads the type and entity from the intent, fills topicId, and fills the card
 * views through setMainUI or setReplyUI. The radio group listener records the chosen reason in
 * content and the input mode in typeED. The submit click reads the free text when typeED is 1 and
 * passes topicId, content and the current user id to reportsMainTopic. The fields topicId, content
 * and typeED carry this state between the callbacks.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.galvino.library.util.CheckUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.entity.circle.ReplyDetailEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.UserManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *	举报页面
 */
public class ReportActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

	/**
	 * Key for the Serializable entity: a CircleDetailEntity for a post, a ReplyDetailEntity for a
	 * reply.
	 */
	public static final String INTENT_ENTITY = "intent_entity";
	/**
	 * Key for an int that must equal InvitationDetailActivity.INTENT_CODE or
	 * NotificationReplyDetailActivity.INTENT_CODE to pick the branch in initWidget.
	 */
	public static final String INTENT_TYPE = "intent_type";

	@Bind(R.id.activity_report_rg)
	protected RadioGroup activity_report_rg;
	@Bind(R.id.activity_report_ed_lLay)
	protected LinearLayout activity_report_ed_lLay;
	@Bind(R.id.activity_report_ed)
	EditText activity_report_ed;
	//主贴
	@Bind(R.id.fragment_circle_item_user_icon)
	ImageView fragment_circle_item_user_icon;
	@Bind(R.id.fragment_circle_item_username)
	TextView fragment_circle_item_username;
	@Bind(R.id.activity_report_type)
	TextView activity_report_type;
	@Bind(R.id.fragment_circle_item_invitation_title)
	TextView fragment_circle_item_invitation_title;
	@Bind(R.id.fragment_circle_item_invitation_content)
	TextView fragment_circle_item_invitation_content;
	//commit
	@Bind(R.id.activity_report_commit)
	Button activity_report_commit;

	private int type;
	/**
	 * Starts as an empty entity and is replaced by the intent's entity only in the post branch.
	 */
	private CircleDetailEntity circleDetailEntity = new CircleDetailEntity();
	/**
	 * Set only in the reply branch; null for a post report.
	 */
	private ReplyDetailEntity repliesDatas;
	private String topicId;
	/**
	 * Null until a radio button is chosen; choosing "other" leaves the previous value in place
	 * until submit overwrites it with the typed text.
	 */
	private String content;
	// 0-选择 1-其他自定义输入
	private int typeED = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
	}

	@Override
	protected void initHeader() {
		super.initHeader();
		setCommonTitle("举报");
		setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		// getExtras() must be non-null here; a missing INTENT_TYPE reads as 0, which leaves
		// topicId null unless 0 equals one of the two codes.
		type = getIntent().getExtras().getInt(INTENT_TYPE);
		switch (type) {
			case InvitationDetailActivity.INTENT_CODE:
				//主贴
				circleDetailEntity = (CircleDetailEntity) getIntent().getSerializableExtra(INTENT_ENTITY);
				// topicId stays null unless the topic and its id are present; it is the only id
				// sent on submit (a reply report sends its floor's topic).
				if (!CheckUtil.isEmpty(circleDetailEntity.data.topic)) {
					if (!CheckUtil.isEmpty(circleDetailEntity.data.topic.topicId)) {
						// Appending an empty string turns the id into a String whatever its
						// declared type.
						topicId = circleDetailEntity.data.topic.topicId + "";
					}
				}
				setMainUI(circleDetailEntity.data.topic);
				break;
			case NotificationReplyDetailActivity.INTENT_CODE:
				//跟帖
				repliesDatas = (ReplyDetailEntity) getIntent().getSerializableExtra(INTENT_ENTITY);
				topicId = repliesDatas.data.reply.topicId + "";
				setReplyUI(repliesDatas);
				break;
		}

	}

	/**
	 * 主贴信息
	 * @param entity
	 */
	private void setMainUI(CircleDetailEntity.Data.TopicsData entity) {
		if (!CheckUtil.isEmpty(entity.user.avatar)) {
			// The requested image size comes from the icon view's current measured width and
			// height; the same placeholder drawable is passed for both the loading image and the
			// error image.
			PicassoManager.setImage(this, PicassoManager.getScaledImageUrl(entity.user.avatar, fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight()),
					R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, fragment_circle_item_user_icon);
		}
		if (!CheckUtil.isEmpty(entity.user.nickName)) {
			fragment_circle_item_username.setText(entity.user.nickName);
		}
		// An isBest of 0 hides the type label and any other value shows it; an empty isBest leaves
		// the label as the layout sets it.
		if (!CheckUtil.isEmpty(entity.isBest)) {
			if (entity.isBest == 0) {
				activity_report_type.setVisibility(View.GONE);
			} else {
				activity_report_type.setVisibility(View.VISIBLE);
			}
		}
		if (!CheckUtil.isEmpty(entity.title)) {
			fragment_circle_item_invitation_title.setText(entity.title);
		}
		if (!CheckUtil.isEmpty(entity.content)) {
			fragment_circle_item_invitation_content.setText(entity.content);
		}
	}

	/**
	 * 跟帖信息
	 * @param entity
	 */
	private void setReplyUI(ReplyDetailEntity entity) {
		if (!CheckUtil.isEmpty(entity.data.reply.user.avatar)) {
			PicassoManager.setImage(this, PicassoManager.getScaledImageUrl(entity.data.reply.user.avatar, fragment_circle_item_user_icon.getMeasuredWidth(), fragment_circle_item_user_icon.getMeasuredHeight()),
					R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, fragment_circle_item_user_icon);
		}
		if (!CheckUtil.isEmpty(entity.data.reply.user.nickName)) {
			fragment_circle_item_username.setText(entity.data.reply.user.nickName);
		}
		// The type label is always hidden for a reply, and the title view is never set, so it
		// keeps its layout text.
		activity_report_type.setVisibility(View.GONE);
		if (!CheckUtil.isEmpty(entity.data.reply.content)) {
			fragment_circle_item_invitation_content.setText(entity.data.reply.content);
		}
	}

	@Override
	protected void setWidgetState() {
		super.setWidgetState();
		activity_report_rg.setOnCheckedChangeListener(this);
		activity_report_commit.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each preset reason hides the text box and stores its fixed label as content; "other"
		// shows the box and leaves content to be read at submit.
		switch (checkedId) {
			case R.id.activity_report_rb_image:
				//头像
				activity_report_ed_lLay.setVisibility(View.GONE);
				content = "头像";
				typeED = 0;
				break;
			case R.id.activity_report_rb_info:
				//垃圾骚扰信息
				activity_report_ed_lLay.setVisibility(View.GONE);
				content = "垃圾骚扰信息";
				typeED = 0;
				break;
			case R.id.activity_report_rb_diffuse:
				//传播色情、暴力、反动等不良信息
				activity_report_ed_lLay.setVisibility(View.GONE);
				content = "传播色情、暴力、反动等不良信息";
				typeED = 0;
				break;
			case R.id.activity_report_rb_ad:
				//广告
				activity_report_ed_lLay.setVisibility(View.GONE);
				content = "广告";
				typeED = 0;
				break;
			case R.id.activity_report_rb_other:
				//其他
				activity_report_ed_lLay.setVisibility(View.VISIBLE);
				typeED = 1;
				break;
		}
	}

	/**
	 *	举报主贴
	 */
	private void reportsMainTopic(String topicId, String reason, String reportUserId) {
		// The body carries only the reason and the reporter's id; the topic id travels as a
		// separate argument to the service call.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("reason", reason);
		jsonObject.addProperty("reportUserId", reportUserId);
		// Both callback bodies are empty, so the screen stays the same whether the request
		// succeeds or fails.
		RestClient.getInstance().postCircleCommentService().postCircleMainReports(topicId, jsonObject, new Callback<BaseEntity>() {
			@Override
			public void success(BaseEntity baseEntity, Response response) {

			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_report_commit:
				// Only mode 1 reads the edit text, trimmed: for example, "  spam  " is sent as
				// "spam". In mode 0 the preset label stored earlier is sent.
				switch (typeED) {
					case 1:
						content = activity_report_ed.getText().toString().trim();
						break;
				}
				// The reporter is the logged-in user.
				reportsMainTopic(topicId, content, UserManager.getInstance().getUnionUserId());
				break;
		}
	}
}
