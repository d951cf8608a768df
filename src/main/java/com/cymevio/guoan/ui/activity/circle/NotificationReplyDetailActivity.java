/*
 * Shows one reply of a discussion topic, opened from a notification or a topic, as the header of a
 * paged comment list, with a bottom bar for writing a comment with emoji, @-mentions and up to 9
 * pictures. initWidget reads a stored preference to learn which entity the intent carries, stores
 * the topic and reply ids from it in preferences, and then loads the first page with getData. Each
 * successful load passes the response to setMainUITopic, which fills the header, builds the
 * title-bar menu and sets topicId and replyId, the fields that sending uses. Sending checks the
 * login token, and setCommentReply then uploads the picked pictures one at a time before it posts
 * the comment and reloads the first page. isComment, commentAuthorId and commentNick decide
 * whether a comment answers the reply itself or one of its comments.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.galvino.library.net.ImageLoading;
import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.PreferencesUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.entity.circle.ReplyDetailEntity;
import com.cymevio.guoan.entity.circle.UsersEntity;
import com.cymevio.guoan.entity.notification.AppointEntity;
import com.cymevio.guoan.entity.notification.ReplyEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.user.OtherUserActivity;
import com.cymevio.guoan.ui.adapter.circle.NotificationReplyDetailAdapter;
import com.cymevio.guoan.ui.adapter.circle.NotificationCommentAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.util.emoji.CenteredEmojiSpan;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.emoji.EmojiLayout;
import com.cymevio.guoan.ui.util.emoji.EmojiParser;
import com.cymevio.guoan.ui.util.imageloader.SelectActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.CommonDialog;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.TimeHelper;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 讨论贴详情页
 */
public class NotificationReplyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. The setMain* methods read the entity under the literal "intent_entity",
     * which has the same value as INTENT_ENTITY.
     */
    public static final String INTENT_ENTITY = "intent_entity";
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_USERID = "intent_userId";
    /**
     * Key of the Object[] of picked picture paths, read only when INTENT_TYPE equals
     * SelectActivity.RETURN_CODE.
     */
    public static final String SELECTPHOTO = "selectPhoto";
    /**
     * Put under INTENT_TYPE when this screen starts ReportActivity or SelectActivity.
     */
    public static final int INTENT_CODE = 2002;


    /**
     * Bound with an optional lookup, but initWidget calls methods on it without a null check, so
     * the layout must contain it.
     */
    @Nullable//xListView
    @Bind(R.id.fragment_invitation_xListView)
    XListView fragment_invitation_xListView;

    /**
     * Header views below are found by hand in initWidget from the inflated list header; they are
     * not bound by Butter Knife.
     */
    private LinearLayout activity_notification_reply_detail_lLay;
    @Bind(R.id.activity_issue_view)
    View activity_issue_view;
    @Bind(R.id.activity_issue_bottom_lLay)
    LinearLayout activity_issue_bottom_lLay;
    @Bind(R.id.activity_issue_face)
    ImageView activity_issue_face;
    @Bind(R.id.activity_issue_appoint)
    ImageView activity_issue_appoint;
    @Bind(R.id.activity_issue_image)
    ImageView activity_issue_image;
    @Bind(R.id.etContent)
    EmojiEditText etContent;
    @Bind(R.id.activity_invitation_detail_add_lLay)
    LinearLayout activity_invitation_detail_add_lLay;
    @Bind(R.id.activity_invitation_detail_add_image)
    LinearLayout activity_invitation_detail_add_image;
    @Bind(R.id.activity_invitation_detail_image_number)
    TextView activity_invitation_detail_image_number;
    @Bind(R.id.activity_invitation_detail_horizontal)
    HorizontalScrollView activity_invitation_detail_horizontal;
    @Bind(R.id.activity_invitation_detail_select_images)
    ImageView activity_invitation_detail_select_images;
    @Bind(R.id.activity_invitation_detail_select_lLay)
    ImageView activity_invitation_detail_select_lLay;
    @Bind(R.id.activity_issue_done)
    TextView activity_issue_done;

    @Bind(R.id.activity_issue_El_view)
    View activity_issue_El_view;

    @Bind(R.id.emojiLayout)
    EmojiLayout emojiLayout;

    private LinearLayout activity_invitation_detail_image_lay;
    protected ImageView activity_invitation_detail_user_icon;//用户头像
    protected TextView activity_invitation_detail_username;//用户名称
    protected TextView activity_invitation_detail_user_rank;//用户等级
    protected TextView activity_invitation_detail_user_type;//用户类型为楼主
    protected TextView activity_invitation_detail_time;//用户发帖时间
    protected TextView activity_invitation_detail_reply_content;//回复内容
    /**
     * Hides the soft keyboard, or forces it back, when the bottom bar switches between keyboard,
     * emoji grid and picture panel.
     */
    private InputMethodManager mInputMethodManager;


    /**
     * Filled by setMainUIAppoint or setMainUIReply, depending on the entry path; only the target
     * ids of these entities are used.
     */
    private AppointEntity.Data.DataList appointEntityList;
    private ReplyEntity.Data.DataList replyEntity;

    /**
     * Local file paths of the pictures picked for the reply. setCommentReply uploads them in this
     * order and clears the list after a successful post.
     */
    List<String> images = new ArrayList<>();//回复图片的数组
    /** URLs of the reply's pictures uploaded so far, in the order of images. */
    List<String> imageURLs = new ArrayList<>();
    /** Ids of the users picked with @ for the reply, comma-joined. */
    private String userAtTag = "";
    private int indexDraw = 0;
    // 讨论区详情适配器
    private NotificationReplyDetailAdapter adapter;
    private NotificationCommentAdapter commentAdapter;
    /**
     * Id of the topic author, read from preferences only on the topic-reply path and empty on the
     * others. It drives the owner badge and one of the delete rights in the menu, and it is handed
     * to the adapter.
     */
    String userId = "";
    /**
     * Page number of the next "more" request. The first load fetches the first page without a
     * number, so it starts at 2, and each non-empty numbered page moves it up by one, e.g. 2
     * becomes 3.
     */
    int page = 2;
    //是否是单个对于的评论的评论
    boolean isComment = false;
    /**
     * Target of the next comment. setMainUITopic sets both ids on every load and ItemClick sets
     * them from the tapped comment; while either is empty, a tap on send does nothing after the
     * token check.
     */
    String topicId = "";
    String replyId = "";
    String commentAuthorId = "";
    String commentNick = "";
    /**
     * True once getUsers finds the current user in the list it fetches; it gives the delete entry
     * in the menu for any reply.
     */
    boolean isCheckUser = false;
    CircleDetailEntity.Data.Replies.RepliesData repliesDatas;
    /**
     * Becomes 1 after the first successful comment, and onKeyDown picks the value of
     * InvitationDetailActivity.CheckStatus from it.
     */
    private int replySuccess = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将底部布局顶上来，一直保持可见状态
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_notification_reply_detail);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // activity_issue_done is read right after setContentView, so the bound fields must already
        // be filled by the time it returns.
        mInputMethodManager.hideSoftInputFromWindow(activity_issue_done.getApplicationWindowToken(), 0);
    }

    /**
     * Sets up the bottom bar, the list header and the adapter, then starts the first load. The
     * entry path comes from the stored NOTIFICATION_TYPE preference, not from the intent.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        Bundle b = getIntent().getExtras();
        // Only SelectActivity.RETURN_CODE is handled: it opens the bottom bar and the picture
        // panel with the picked pictures. Any other value leaves these views as the layout sets
        // them.
        int imageType = b.getInt(INTENT_TYPE);
        switch (imageType) {
            case SelectActivity.RETURN_CODE:
                //打开底部布局
                activity_issue_view.setVisibility(View.VISIBLE);
                activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
                activity_invitation_detail_add_lLay.setVisibility(View.VISIBLE);
                final Object[] path = (Object[]) getIntent().getSerializableExtra(SELECTPHOTO);
                if (!CheckUtil.isEmpty(path)) {
                    activity_invitation_detail_select_images.setVisibility(View.GONE);
                    activity_invitation_detail_horizontal.setVisibility(View.VISIBLE);
                    activity_invitation_detail_add_image.removeAllViews();
                    //遍历选择的图片显示
                    activity_invitation_detail_image_number.setVisibility(View.VISIBLE);
                    // With 3 pictures picked, the label reads "3/9" with a second line saying that
                    // 9 pictures can be uploaded in total.
                    activity_invitation_detail_image_number.setText(path.length + "/9\n总共可以上传9张图片");
                    for (int i = 0; i < path.length; i++) {
                        images.add(String.valueOf(path[i]));
                        final View view = View.inflate(this, R.layout.activity_invitation_detail_add_image, null);
                        ImageView activity_invitation_detail_select_image = (ImageView) view.findViewById(R.id.activity_invitation_detail_select_image);
                        ImageView activity_invitation_detail_select_delete = (ImageView) view.findViewById(R.id.activity_invitation_detail_select_delete);
                        ImageLoading.getInstance().downLoadImage(activity_invitation_detail_select_image, "file:///" + path[i], R.drawable.issue_select_image_bg);
                        activity_invitation_detail_add_image.addView(view);
                        //删除动作
                        activity_invitation_detail_select_delete.setTag(i);
                        activity_invitation_detail_select_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int d = 0; d < images.size(); d++) {
                                    if (images.get(d).equals(path[Integer.parseInt("" + v.getTag())])) {
                                        images.remove(d);
                                    }
                                }
                                // After a delete, the label shows only the count, e.g. "2",
                                // without the "/9" text.
                                activity_invitation_detail_image_number.setText("" + images.size());
                                activity_invitation_detail_add_image.removeView(view);
                            }
                        });
                    }
                }
                break;
        }
        // Both picture buttons, the @, picture, send and face buttons all go to onClick below,
        // which switches on the view id.
        activity_invitation_detail_select_images.setOnClickListener(this);
        activity_invitation_detail_select_lLay.setOnClickListener(this);
        activity_issue_appoint.setOnClickListener(this);
        activity_issue_image.setOnClickListener(this);
        activity_issue_done.setOnClickListener(this);
        activity_issue_face.setOnClickListener(this);
        emojiLayout.setOnEmojiItemClickListener(new EmojiLayout.EmojiPagerAdapter.OnEmojiItemClickListener() {
            @Override
            public void onEmojiItemClick(EmojiParser.EmojiItem emojiItem) {
                if (emojiItem != null) {
                    // Counts the emoji spans already in the text, so the limit of 10 applies to
                    // the whole draft and not only to one tap.
                    CenteredEmojiSpan[] spans = etContent.getText().getSpans(0, etContent.length(), CenteredEmojiSpan.class);
                    if (spans.length >= 10) {//最多添加10个表情
                        Toast.makeText(NotificationReplyDetailActivity.this, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The emoji's description is appended to the plain text and the whole
                        // string goes back through setEmojiText; the cursor is then moved to the
                        // end so typing carries on after the emoji.
                        etContent.setEmojiText(etContent.getText().toString() + emojiItem.emojiDescription);
                        etContent.setSelection(etContent.getText().length());
                    }
                }


            }
        });
        //获取顶部布局
        View viewHeader = View.inflate(this, R.layout.activity_notification_reply_detail_header, null);
        // The reply itself is shown as the list header, added before the adapter is set further
        // down.
        fragment_invitation_xListView.addHeaderView(viewHeader);
        fragment_invitation_xListView.showOrHideFooter(false);
        // These header views are filled later by setMainUITopic, once the first response arrives.
        activity_notification_reply_detail_lLay = ((LinearLayout) viewHeader.findViewById(R.id.activity_notification_reply_detail_lLay));
        activity_invitation_detail_user_icon = ((ImageView) viewHeader.findViewById(R.id.activity_invitation_detail_user_icon));
        activity_invitation_detail_username = ((TextView) viewHeader.findViewById(R.id.activity_invitation_detail_username));
        activity_invitation_detail_user_rank = ((TextView) viewHeader.findViewById(R.id.activity_invitation_detail_user_rank));
        activity_invitation_detail_user_type = ((TextView) viewHeader.findViewById(R.id.activity_invitation_detail_user_type));
        activity_invitation_detail_time = ((TextView) viewHeader.findViewById(R.id.activity_invitation_detail_time));
        activity_invitation_detail_reply_content = ((TextView) viewHeader.findViewById(R.id.activity_invitation_detail_reply_content));
        activity_invitation_detail_image_lay = ((LinearLayout) viewHeader.findViewById(R.id.activity_invitation_detail_image_lay));
        //点击1楼整体回复
        activity_notification_reply_detail_lLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否是单个对于的评论的评论
                isComment = false;
                etContent.setHint("回复内容");
            }
        });
        // The NOTIFICATION_TYPE preference picks which entity class is read from "intent_entity".
        // Each branch stores the topic and reply ids in preferences, which the first load and the
        // adapter's "more" callback read back. An unmatched value stores nothing, so those reads
        // get whatever ids were stored before.
        int type = PreferencesUtil.getPreferences(ClubConfig.NOTIFICATION_TYPE, 0);
        switch (type) {
            case InvitationDetailActivity.INTENT_CODE:
                setMainUITopicReply();
                break;
            case ReplyFragment.INTENT_CODE:
                setMainUIReply();
                break;
            case AppointFragment.INTENT_CODE:
                setMainUIAppoint();
                break;
        }
        // userId must be set before this point, since the adapter gets it here; only the
        // topic-reply branch above sets it.
        adapter = new NotificationReplyDetailAdapter(this, userId, new NotificationReplyDetailAdapter.NotificationReplyListener() {

            @Override
            public void MoreClick() {
                // Loads the next page, numbered by the page field, with refresh false, so the page
                // is added to the adapter and not reset.
                getData(PreferencesUtil.getPreferences(ClubConfig.NOTIFICATION_TOPICID, ""), PreferencesUtil.getPreferences(ClubConfig.NOTIFICATION_SELECTIONID, ""), page, false);
            }

            // Points the next comment at the tapped comment's topic and reply and records its
            // author for userAnswerTag. The next load sets topicId and replyId back to the reply's
            // values.
            @Override
            public void ItemClick(ReplyDetailEntity.Data.Comments.CommentData entity) {
                //评论楼盖
                //是否是单个对于的评论的评论
                isComment = true;
                etContent.setHint("回复：" + entity.authorNick);
                topicId = entity.topicId + "";
                replyId = entity.replyId + "";
                commentAuthorId = entity.authorId + "";
                commentNick = entity.authorNick + "";
            }

            @Override
            public void userClick(final ReplyDetailEntity.Data.Comments.CommentData entity) {
                // The token is checked before a profile opens. Your own name broadcasts
                // "UserFragment" and closes this screen, another user opens OtherUserActivity, no
                // logged-in user opens LoginActivity, and a nonzero errCode asks the user to log
                // in again. bindToLifecycle ties the subscription to this activity's lifecycle.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                            if (entity.authorId.equals(UserManager.getInstance().getUnionUserId())) {
                                //刷新当前页面
                                Intent intent = new Intent();
                                intent.setAction("UserFragment");
                                sendBroadcast(intent);
                                finish();
                            } else {
                                //判断跳转用户是否是自己
                                Intent intent = new Intent(NotificationReplyDetailActivity.this, OtherUserActivity.class);
                                intent.putExtra("userId", entity.authorId + "");
                                startActivity(intent);
                            }
                        } else {
                            //未登录
                            startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                        }
                    } else {
                        //校验token失败
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                    }
                }, throwable -> {
                    com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(NotificationReplyDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void user2Click(final ReplyDetailEntity.Data.Comments.CommentData.UserAnswerTag entity) {
                // Same flow as userClick, for the user named in a comment's UserAnswerTag.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                            if (entity.authorId.equals(UserManager.getInstance().getUnionUserId())) {
                                //刷新当前页面
                                Intent intent = new Intent();
                                intent.setAction("UserFragment");
                                sendBroadcast(intent);
                                finish();
                            } else {
                                //判断跳转用户是否是自己
                                Intent intent = new Intent(NotificationReplyDetailActivity.this, OtherUserActivity.class);
                                intent.putExtra("userId", entity.authorId + "");
                                startActivity(intent);
                            }
                        } else {
                            //未登录
                            startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                        }
                    } else {
                        //校验token失败
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                    }
                }, throwable -> {
                    com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(NotificationReplyDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
            }

        });
        fragment_invitation_xListView.setAdapter(adapter);
        fragment_invitation_xListView.showOrHideFooter(false);
        // Asks now whether I am an admin, so the menu knows it at the first tap.
        if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
            getUsers();
        }
        // The first load uses the overload without a page number, which resets page to 2 and adds
        // the results to the adapter, which starts empty.
        getData(PreferencesUtil.getPreferences(ClubConfig.NOTIFICATION_TOPICID, ""), PreferencesUtil.getPreferences(ClubConfig.NOTIFICATION_SELECTIONID, ""), false);
    }

    /**
     * The intent entity must be a ReplyEntity.Data.DataList; a missing extra leaves replyEntity
     * null and the next line fails. The author id is stored under the literal key "authorId".
     */
    public void setMainUIReply() {
        replyEntity = (ReplyEntity.Data.DataList) getIntent().getSerializableExtra("intent_entity");
        PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_TOPICID, replyEntity.target.topicId + "");
        PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_SELECTIONID, replyEntity.target.replyId + "");
        PreferencesUtil.putPreferences("authorId", replyEntity.target.authorId);
    }

    /**
     * Same as setMainUIReply, for an entity of the appoint notification list.
     */
    public void setMainUIAppoint() {
        appointEntityList = (AppointEntity.Data.DataList) getIntent().getSerializableExtra("intent_entity");
        PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_TOPICID, appointEntityList.target.topicId + "");
        PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_SELECTIONID, appointEntityList.target.replyId + "");
        PreferencesUtil.putPreferences("authorId", appointEntityList.target.authorId);
    }

    /**
     * The only path that reads the topic author's id, so only here can the owner badge show and
     * the topic author get the delete entry.
     */
    public void setMainUITopicReply() {
        repliesDatas = (CircleDetailEntity.Data.Replies.RepliesData) getIntent().getSerializableExtra("intent_entity");
        userId = PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_USERID, "");
        PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_TOPICID, repliesDatas.topicId + "");
        PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_SELECTIONID, repliesDatas.replyId + "");
        PreferencesUtil.putPreferences("authorId", repliesDatas.authorId);
    }

    /**
     * Runs after every successful load, refreshes after posting included. Each time it sets the
     * title-bar buttons and the header listeners again, sets topicId and replyId back to this
     * reply, and redraws the header from the response.
     */
    public void setMainUITopic(final ReplyDetailEntity replyDetailEntity) {
        //返回
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //右方
        setCommonRight(R.drawable.activity_invitation_detail_more_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验token是否过期
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        //校验token成功
                        if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                            startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                        } else {
                            // Refreshes the answer for the next time; isCheckUser below holds the
                            // answer asked for when the screen opened.
                            getUsers();
                            String deleteStr = "";
                            String report = "";
                            // Admins, the topic author and this reply's author get "删除" (delete)
                            // and no report label; anyone else gets "举报" (report) and an empty
                            // delete label.
                            if (isCheckUser) {//超级管理员
                                deleteStr = "删除";
                            } else {
                                if (UserManager.getInstance().getUnionUserId().equals(userId) || UserManager.getInstance().getUnionUserId().equals(replyDetailEntity.data.reply.authorId)) {
                                    deleteStr = "删除";
                                    report = "";
                                } else {
                                    deleteStr = "";
                                    report = "举报";
                                }
                            }

                            // The labels are passed in the order the dialog takes them; only
                            // DeleteClick, TopClick and ReportClick do anything here.
                            CommonDialog.getInstance().CommonMore(NotificationReplyDetailActivity.this, "回复", "", deleteStr, "", "查看主贴", report, "取消", new CommonDialog.MoreListener() {
                                @Override
                                public void LikeClick() {
                                }

                                @Override
                                public void ShareClick() {
                                }

                                @Override
                                public void DeleteClick() {
                                    // Deletes the reply as the current user with the reason code
                                    // "11"; deleteTopic closes the screen when the delete
                                    // succeeds.
                                    deleteTopic(replyDetailEntity.data.reply.topicId + "", replyDetailEntity.data.reply.replyId + "", UserManager.getInstance().getUnionUserId(), "11");
                                }

                                @Override
                                public void AddClick() {

                                }

                                @Override
                                //查看主贴
                                public void TopClick() {
                                    // "查看主贴" (view the main post) only closes this screen, which
                                    // returns to whatever screen lies beneath it.
                                    finish();
                                }

                                @Override
                                public void ReportClick() {
                                    //举报
                                    if (CheckUtil.isEmpty(replyDetailEntity.data.reply)) {
                                        // With no reply in the response there is nothing to
                                        // report; otherwise the whole response is passed to
                                        // ReportActivity, marked with INTENT_CODE.
                                        ToastUtil.toast("没有帖子，不能举报");
                                    } else {
                                        //讨论贴回复详情1
                                        Intent intent = new Intent(NotificationReplyDetailActivity.this, ReportActivity.class);
                                        intent.putExtra(INTENT_TYPE, INTENT_CODE);
                                        intent.putExtra("intent_entity", replyDetailEntity);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void CancelClick() {
                                }
                            });

                        }
                    } else {
                        //校验token失败
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                    }
                }, throwable -> {
                    com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(NotificationReplyDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
            }
        });
        // Resets the send target to this reply, so a comment target picked with ItemClick before a
        // reload no longer applies.
        topicId = replyDetailEntity.data.reply.topicId + "";
        replyId = replyDetailEntity.data.reply.replyId + "";

        // e.g. floor 5 gives the title "5楼".
        if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.floor)) {
            setCommonTitle(replyDetailEntity.data.reply.floor + "楼");
        }
        if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.user)) {

            if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.user.avatar)) {
                // The avatar URL is scaled to the icon's current measured size.
                PicassoManager.setImage(
                        NotificationReplyDetailActivity.this,
                        PicassoManager.getScaledImageUrl(replyDetailEntity.data.reply.user.avatar, activity_invitation_detail_user_icon.getMeasuredWidth(), activity_invitation_detail_user_icon.getMeasuredHeight()),
                        R.drawable.circle_list_user_icon,
                        R.drawable.circle_list_user_icon,
                        activity_invitation_detail_user_icon
                );
            } else {
                activity_invitation_detail_user_icon.setImageResource(R.drawable.circle_list_user_icon);
            }

            if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.user.nickName)) {
                activity_invitation_detail_username.setText(replyDetailEntity.data.reply.user.nickName);
            }
            if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.user.level)) {
                // e.g. level 3 is shown as "Lv3".
                activity_invitation_detail_user_rank.setText("Lv" + replyDetailEntity.data.reply.user.level);
            }
        }
        // The owner badge shows only when the topic author's id is known and equals this reply's
        // author.
        if (!CheckUtil.isEmpty(userId)) {
            if (userId.equals(replyDetailEntity.data.reply.user.userId)) {
                //楼主标志
                activity_invitation_detail_user_type.setVisibility(View.VISIBLE);
            } else {
                //楼主标志
                activity_invitation_detail_user_type.setVisibility(View.GONE);
            }
        } else {
            //楼主标志
            activity_invitation_detail_user_type.setVisibility(View.GONE);
        }
        // Tapping the avatar follows the same token, self, other and login flow as userClick, for
        // the reply's author.
        activity_invitation_detail_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验token是否过期
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        //校验token成功
                        if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                            if (replyDetailEntity.data.reply.user.userId.equals(UserManager.getInstance().getUnionUserId())) {
                                //刷新当前页面
                                Intent intent = new Intent();
                                intent.setAction("UserFragment");
                                sendBroadcast(intent);
                                finish();
                            } else {
                                //判断跳转用户是否是自己
                                //头像
                                Intent intent = new Intent(NotificationReplyDetailActivity.this, OtherUserActivity.class);
                                intent.putExtra("userId", replyDetailEntity.data.reply.user.userId + "");
                                startActivity(intent);
                            }
                        } else {
                            //未登录
                            startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                        }
                    } else {
                        //校验token失败
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                    }
                }, throwable -> {
                    com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(NotificationReplyDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
            }
        });

        // The name runs the same flow as the avatar above.
        activity_invitation_detail_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验token是否过期
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        //校验token成功
                        if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                            if (replyDetailEntity.data.reply.user.userId.equals(UserManager.getInstance().getUnionUserId())) {
                                //刷新当前页面
                                Intent intent = new Intent();
                                intent.setAction("UserFragment");
                                sendBroadcast(intent);
                                finish();
                            } else {
                                //判断跳转用户是否是自己
                                Intent intent = new Intent(NotificationReplyDetailActivity.this, OtherUserActivity.class);
                                intent.putExtra("userId", replyDetailEntity.data.reply.user.userId + "");
                                startActivity(intent);
                            }
                        } else {
                            //未登录
                            startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                        }
                    } else {
                        //校验token失败
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(NotificationReplyDetailActivity.this, LoginActivity.class));
                    }
                }, throwable -> {
                    com.orhanobut.logger.Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(NotificationReplyDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
            }
        });
        if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.createdAt)) {
            // TimeHelper turns postedAt into relative-time text.
            activity_invitation_detail_time.setText(TimeHelper.getRelativeTime(replyDetailEntity.data.reply.postedAt));
        }
        if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.content)) {
            activity_invitation_detail_reply_content.setText(replyDetailEntity.data.reply.content);
        }
        if (!CheckUtil.isEmpty(replyDetailEntity.data.reply.imageList)) {
            // Old thumbnails are removed first because this method runs again on every reload.
            activity_invitation_detail_image_lay.removeAllViews();
            activity_invitation_detail_image_lay.setVisibility(View.VISIBLE);
            //显示回复图片
            for (int m = 0; m < replyDetailEntity.data.reply.imageList.size(); m++) {
                final View imageView = View.inflate(this, R.layout.activity_invitaion_detail_header_image, null);
                final ImageView activity_invitation_detail_header_image = (ImageView) imageView.findViewById(R.id.activity_invitation_detail_header_image);
                final String url = replyDetailEntity.data.reply.imageList.get(m).fileUrl;
                // post defers loading until the thumbnail has been laid out, so getMeasuredWidth
                // and getMeasuredHeight give its real size for the scaled URL.
                activity_invitation_detail_header_image.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(
                                NotificationReplyDetailActivity.this,
                                PicassoManager.getScaledImageUrl(url, activity_invitation_detail_header_image.getMeasuredWidth(), activity_invitation_detail_header_image.getMeasuredHeight()),
                                R.drawable.circle_list_topics_icon,
                                R.drawable.circle_list_topics_icon,
                                activity_invitation_detail_header_image
                        );
                    }
                });
                activity_invitation_detail_image_lay.addView(imageView);
            }
        } else {
            activity_invitation_detail_image_lay.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first press of back (key repeats are skipped),
        // InvitationDetailActivity.CheckStatus is set from replySuccess: "401" if no comment was
        // posted here, "400" after at least one. The event still goes on to super, so back works
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (replySuccess == 0) {
                InvitationDetailActivity.CheckStatus = "401";
            } else {
                InvitationDetailActivity.CheckStatus = "400";
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the user list that decides delete rights and sets isCheckUser from it when the
     * result arrives. An empty list or a failure leaves the value as it was, so the first menu tap
     * can still see the default false.
     */
    final void getUsers() {
        RestClient.getInstance().getCircleService().getUsers(new Callback<List<UsersEntity>>() {
            @Override
            public void success(List<UsersEntity> usersEntities, Response response) {
                if (!CheckUtil.isEmpty(usersEntities)) {
                    isCheckUser = isCheckUser(usersEntities);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
            }
        });

    }

    /**
     * Linear search for the current union user id that stops at the first match. Both callers of
     * getUsers check first that this id is not empty, since equals is called on it.
     */
    private boolean isCheckUser(List<UsersEntity> usersEntities) {
        //判断是否是超级用户
        boolean isUser = false;
        for (int u = 0; u < usersEntities.size(); u++) {
            if (UserManager.getInstance().getUnionUserId().equals(usersEntities.get(u).userId)) {
                isUser = true;
                break;
            }
        }
        return isUser;
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        // A tap in the text field while the emoji grid shows closes the grid and its spacer and
        // restores the face icon, so the keyboard takes their place.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmojiLayoutShown()) {
                    emojiLayout.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                }
            }
        });
    }

    //加载指定页的评论
    final void getData(String topicId, String replyId, int page, final boolean refresh) {
        // Clears the adapter, then sends the request. On success it fills the header; a non-empty
        // page is added (or replaces the list when refresh is true) and the page field moves up by
        // one. An empty page or a null body hides the footer; a failure only logs and closes the
        // dialog.
        WaitProgressDialog.showProgressBar("请稍后...", true);
        adapter.ClearData();
        // The page number goes to getFloor as a string, e.g. "2".
        RestClient.getInstance().getFloor(page + "").getFloor(topicId, replyId, new Callback<ReplyDetailEntity>() {
            @Override
            public void success(ReplyDetailEntity replyDetailEntity, Response response) {
                WaitProgressDialog.dismissProgressBar();
                if (!CheckUtil.isEmpty(replyDetailEntity)) {
                    setMainUITopic(replyDetailEntity);
                    if (!CheckUtil.isEmpty(replyDetailEntity.data) && !CheckUtil.isEmpty(replyDetailEntity.data.comments) && !CheckUtil.isEmpty(replyDetailEntity.data.comments.data)) {
                        // The parameter page shadows the field, so the field is advanced through
                        // the qualified name.
                        NotificationReplyDetailActivity.this.page = NotificationReplyDetailActivity.this.page + 1;
                        if (refresh) {
                            adapter.resetData(replyDetailEntity.data.comments.data);
                        } else {
                            adapter.addData(replyDetailEntity.data.comments.data);
                        }
                    } else {
                        fragment_invitation_xListView.showOrHideFooter(false);
                    }
                } else {
                    fragment_invitation_xListView.showOrHideFooter(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
                WaitProgressDialog.dismissProgressBar();

            }
        });

    }

    /**
     * Sends the current user as authorId and the reason in the JSON body. On success it sets
     * CheckStatus to "400" and ClubConfig.Change to "1" and closes the screen; a failure is only
     * logged.
     */
    final void deleteTopic(String topicId, String replyId, String authorId, String deleteReason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("deleteReason", deleteReason);
        RestClient.getInstance().getCircleService().deleteReply(topicId, replyId, jsonObject, new Callback<JsonObject>() {

            @Override
            public void success(JsonObject baseEntity, Response response) {
                ToastUtil.toast("删除成功");
                InvitationDetailActivity.CheckStatus = "400";
                ClubConfig.Change = "1";
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
            }
        });
    }

    /**
     * First-page load without a page number. The next "more" asks for page 2 again.
     */
    private void getData(String topicId, String replyId, final boolean refresh) {
        // Also called after a successful post with refresh true, so the fresh first page replaces
        // the list.
        page = 2;
        WaitProgressDialog.showProgressBar("请稍后...", true);
        adapter.ClearData();
        RestClient.getInstance().getFloor().getFloor(topicId, replyId, new Callback<ReplyDetailEntity>() {
            @Override
            public void success(ReplyDetailEntity replyDetailEntity, Response response) {
                WaitProgressDialog.dismissProgressBar();
                if (!CheckUtil.isEmpty(replyDetailEntity)) {
                    setMainUITopic(replyDetailEntity);
                    if (!CheckUtil.isEmpty(replyDetailEntity.data) && !CheckUtil.isEmpty(replyDetailEntity.data.comments) && !CheckUtil.isEmpty(replyDetailEntity.data.comments.data)) {
                        if (refresh) {
                            adapter.resetData(replyDetailEntity.data.comments.data);
                        } else {
                            adapter.addData(replyDetailEntity.data.comments.data);
                        }
                    } else {
                        fragment_invitation_xListView.showOrHideFooter(false);
                    }
                } else {
                    fragment_invitation_xListView.showOrHideFooter(false);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
                WaitProgressDialog.dismissProgressBar();

            }
        });

    }

    /**
     * Sets the single character as the view's text and measures it with (0, 0), which is
     * MeasureSpec.UNSPECIFIED, so the width is the text's natural width. The view keeps that
     * character as its text afterwards.
     */
    public float getCharWidth(TextView textView, char c) {
        textView.setText(String.valueOf(c));
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picture button toggles the picture panel. When it opens, the emoji grid is
            // closed and the keyboard is hidden; when it is already open, the panel and the spacer
            // are closed.
            case R.id.activity_issue_image:
                etContent.requestFocus();
                if (this.isEmojiLayoutShown()) {
                    emojiLayout.setVisibility(View.GONE);
                }

                if (this.isSelectImageShown()) {
                    activity_invitation_detail_add_lLay.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    break;
                }
                mInputMethodManager.hideSoftInputFromWindow(emojiLayout.getWindowToken(), 0);
                activity_invitation_detail_add_lLay.setVisibility(View.VISIBLE);
                activity_issue_El_view.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_issue_face:
                etContent.requestFocus();
                if (this.isSelectImageShown()) {
                    activity_invitation_detail_add_lLay.setVisibility(View.GONE);
                }

                // With the emoji grid showing, the face button forces the keyboard back and
                // restores the face icon. Otherwise it hides the keyboard, opens the grid and
                // shows a keyboard icon for switching back.
                if (this.isEmojiLayoutShown()) {
                    mInputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                    emojiLayout.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                    break;
                }
                mInputMethodManager.hideSoftInputFromWindow(emojiLayout.getWindowToken(), 0);
                emojiLayout.setVisibility(View.VISIBLE);
                activity_issue_El_view.setVisibility(View.VISIBLE);
                activity_issue_face.setImageResource(R.drawable.keyboard);
                break;
            case R.id.activity_issue_appoint:
                //调取约战
                Intent intent = new Intent(this, PointListActivity.class);
                // Opens the list of users to @; the pick comes back through onActivityResult.
                startActivityForResult(intent, PointListActivity.INTENT_CODE);
                break;
            case R.id.activity_issue_done://发布
                //校验token是否过期
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        //校验token成功
                        //回复内容

                        if (!CheckUtil.isEmpty(topicId) && !CheckUtil.isEmpty(replyId)) {
                            if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                                startActivity(new Intent(this, LoginActivity.class));
                            } else {
                                if (CheckUtil.isEmpty(etContent.getText().toString().trim())) {
                                    ToastUtil.toast("内容不能为空");
                                } else {
                                    //是否是单个于评论的
                                    if (isComment) {
                                        // Answering a comment passes its author as the answered
                                        // user; answering the reply passes two empty strings.
                                        setCommentReply(replyId, topicId, UserManager.getInstance().getUnionUserId(), UserManager.getInstance().getNickName(), etContent.getText().toString().trim(), commentAuthorId, commentNick);
                                    } else {
                                        setCommentReply(replyId, topicId, UserManager.getInstance().getUnionUserId(), UserManager.getInstance().getNickName(), etContent.getText().toString().trim(), "", "");
                                    }
                                }
                            }
                        }
                    } else {
                        //校验token失败
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }, throwable -> {
                    Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                });
                break;
            case R.id.activity_invitation_detail_select_lLay:
                //跳转选择图片
                Intent intentSelect = new Intent(this, SelectActivity.class);
                // The picker gets this intent's extras plus INTENT_TYPE = INTENT_CODE, and this
                // screen closes. initWidget shows the picked pictures when it is opened with
                // INTENT_TYPE equal to SelectActivity.RETURN_CODE.
                intentSelect.putExtras(getIntent());
                intentSelect.putExtra(INTENT_TYPE, INTENT_CODE);
                startActivity(intentSelect);
                finish();
                break;
            // Same as the picture-picker button above.
            case R.id.activity_invitation_detail_select_images:
                //跳转选择图片
                Intent intentImage = new Intent(this, SelectActivity.class);
                intentImage.putExtras(getIntent());
                intentImage.putExtra(INTENT_TYPE, INTENT_CODE);
                startActivity(intentImage);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from PointListActivity is used. IssueActivity.appoint gets the text
        // field, the result and the current userAtTag, and its return value replaces userAtTag.
        if (requestCode == PointListActivity.INTENT_CODE && resultCode == Activity.RESULT_OK) {
            userAtTag = IssueActivity.appoint(etContent, data, userAtTag);
        }
    }

    private boolean isEmojiLayoutShown() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isSelectImageShown() {
        return activity_invitation_detail_add_lLay.getVisibility() == View.VISIBLE;
    }

    /**
     * Calls itself: each call uploads the picture at index imageURLs.size() and calls again from
     * the upload callback, until imageURLs is as long as images. With 2 pictures, call 1 uploads
     * images[0], call 2 uploads images[1] and call 3 posts. imageURLs is kept when the post fails,
     * so a second send skips the pictures already uploaded.
     */
    private void setCommentReply(final String _replyId, final String _topicId, String authorId, String authorNick, String comment, String commentAuthorId, String commentNick) {
        // The pictures are uploaded first, one by one as a topic's are; the reply follows with
        // their URLs.
        if (imageURLs.size() < images.size()) {
            IssueActivity.upload(this, images.get(imageURLs.size()), imageURLs, () -> setCommentReply(_replyId, _topicId, authorId, authorNick, comment, commentAuthorId, commentNick));
            return;
        }
        // Send is disabled only once the uploads are done, and it is enabled again when the post
        // fails or returns a body.
        activity_issue_done.setEnabled(false);
        // userAnswerTag names the author of the comment being answered; it holds empty strings
        // when the comment answers the reply itself.
        JsonObject commonJson = new JsonObject();
        commonJson.addProperty("authorId", commentAuthorId);
        commonJson.addProperty("authorNick", commentNick);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("authorNick", authorNick);
        jsonObject.addProperty("comment", comment);
        if (!CheckUtil.isEmpty(commonJson)) {
            jsonObject.add("userAnswerTag", commonJson);
        }
        // Added only when some user was picked with @.
        if (!CheckUtil.isEmpty(userAtTag)) {
            jsonObject.addProperty("userAtTag", userAtTag);
        }
        // Added only when pictures were uploaded, as the list that IssueActivity.imageList builds
        // from their URLs.
        if (!CheckUtil.isEmpty(imageURLs)) {
            jsonObject.add("imageList", IssueActivity.imageList(imageURLs));
        }

        RestClient.getInstance().postCircleCommentService().postCircleCommentReply(_topicId, _replyId, jsonObject, new Callback<BaseEntity>() {

            @Override
            public void success(BaseEntity baseEntity, Response response) {
                //评论成功
                if (!CheckUtil.isEmpty(baseEntity)) {
                    // oper_code is turned into a string and parsed as an int; 1 counts as success.
                    // The draft text, the mentions and the pictures are cleared, and the first
                    // page is reloaded with refresh so that the new comment shows.
                    if (Integer.parseInt(baseEntity.oper_code + "") == 1) {
                        etContent.setText("");
                        userAtTag = "";
                        images.clear();
                        imageURLs.clear();
                        activity_invitation_detail_add_image.removeAllViews();
                        activity_invitation_detail_image_number.setText(images.size() + "");
                        ToastUtil.toast("回复成功");
                        getData(_topicId, _replyId, true);
                        // replySuccess tells onKeyDown that a comment was posted here, and
                        // ClubConfig.Change is set to "1" as deleteTopic also does.
                        replySuccess = 1;
                        activity_issue_done.setEnabled(true);
                        ClubConfig.Change = "1";
                    } else {
                        ToastUtil.toast("回复失败");
                        activity_issue_done.setEnabled(true);
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
                // A network failure only logs and enables send again; the draft, the mentions and
                // the uploaded URLs stay for a retry.
                activity_issue_done.setEnabled(true);
            }
        });
    }
}
