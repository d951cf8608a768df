/*
 * Shows a paged list of notifications in which the user was mentioned with @, and lets the user
 * reply from a bottom input bar. initData checks the token first, then loads page 1 through
 * getData and calls postAppoint. Pull-to-refresh and load-more also go through getData, and all of
 * these share the page field. The adapter's reply button stores the chosen entry in dataEntity and
 * opens the bar. The send button checks the token again and then posts through setCommentReply or
 * setReplyLandlord according to the entry's type, adding the userAtTag filled from
 * PointListActivity picks.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.PreferencesUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.notification.AppointEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.user.OtherUserActivity;
import com.cymevio.guoan.ui.adapter.circle.AppointAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.util.emoji.CenteredEmojiSpan;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.emoji.EmojiLayout;
import com.cymevio.guoan.ui.util.emoji.EmojiParser;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Written to preferences under ClubConfig.NOTIFICATION_TYPE just before a comment mention's
     * detail screen is opened.
     */
    public static final int INTENT_CODE = 2003;
    /**
     * Set by newInstance and cleared in onDestroyView.
     */
    public static AppointFragment instance;
    private ImageView activity_issue_face;//表情
    private TextView activity_issue_done;//发送
    private InputMethodManager mInputMethodManager;
    private View activity_issue_view;
    private LinearLayout activity_issue_bottom_lLay;//底部输入栏
    private ImageView activity_issue_appoint;//@谁
    private EmojiEditText etContent;
    /** Ids of the users picked with @ for the reply, comma-joined. */
    private String userAtTag = "";
    private View activity_issue_El_view;
    private EmojiLayout emojiLayout;
    private XListView fragment_appoint_xListView;
    /**
     * Next page to request: it starts at 1 and goes up by one only after a response whose list is
     * not empty.
     */
    private int page = 1;
    private AppointAdapter adapter;
    /**
     * Entry last chosen with the reply button; the send handler reads its type and target ids and
     * sends nothing while it or any needed id is empty.
     */
    private AppointEntity.Data.DataList dataEntity;

    /**
     * Keeps one shared instance in a static field, so later calls return the same fragment until
     * its view is destroyed with the screen; a screen opened again gets a new one.
     */
    public static AppointFragment newInstance() {
        if (instance == null) {
            instance = new AppointFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root view are not
        // applied from a container.
        return inflater.inflate(R.layout.fragment_appoint, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        activity_issue_face = (ImageView) root.findViewById(R.id.activity_issue_face);
        activity_issue_done = (TextView) root.findViewById(R.id.activity_issue_done);
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity_issue_view = root.findViewById(R.id.activity_issue_view);
        activity_issue_bottom_lLay = (LinearLayout) root.findViewById(R.id.activity_issue_bottom_lLay);
        activity_issue_appoint = (ImageView) root.findViewById(R.id.activity_issue_appoint);
        etContent = (EmojiEditText) root.findViewById(R.id.etContent);
        activity_issue_El_view = root.findViewById(R.id.activity_issue_El_view);
        emojiLayout = (EmojiLayout) root.findViewById(R.id.emojiLayout);
        fragment_appoint_xListView = (XListView) root.findViewById(R.id.fragment_appoint_xListView);
        adapter = new AppointAdapter(activity, new AppointAdapter.AppointListener() {
            @Override
            public void ItemOnClick(AppointEntity.Data.DataList entity) {
                // The entry type picks the screen: comment mentions open
                // NotificationReplyDetailActivity, and reply or topic mentions open
                // InvitationDetailActivity; any other type does nothing.
                if ("AT_ME_COMMENT".equals(entity.type)) {
                    Intent intent = new Intent(activity, NotificationReplyDetailActivity.class);
                    intent.putExtra("intent_type", 1002);
                    PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_TYPE,INTENT_CODE);
                    intent.putExtra("intent_entity", entity);
                    startActivity(intent);
                } else if ("AT_ME_REPLAY".equals(entity.type)||"AT_ME_TOPIC".equals(entity.type)) {
                    Intent intent = new Intent(activity, InvitationDetailActivity.class);
                    intent.putExtra("intent_type", 1002);
                    // The detail screen gets a static CheckStatus of "400", and it gets the
                    // section, topic and author ids through preferences rather than the intent.
                    InvitationDetailActivity.CheckStatus = "400";
                    PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_SECTIONID,entity.target.sectionId+"");
                    PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_TOPICID,entity.target.topicId+"");
                    PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_USERID,entity.target.authorId);
                    startActivity(intent);
                }
            }

            @Override
            public void IconClick(AppointEntity.Data.DataList entity) {
                // With no user id the login screen opens. The user's own avatar broadcasts
                // "UserFragment" and finishes the activity held in NotificationActivity's static
                // field; any other avatar opens that user's profile.
                if (!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                    if (entity.from.userId.equals(UserManager.getInstance().getUnionUserId())) {
                        Intent intent = new Intent();
                        intent.setAction("UserFragment");
                        activity.sendBroadcast(intent);
                        NotificationActivity.notificationActivity.finish();
                    } else {
                        Intent intentuser = new Intent(activity, OtherUserActivity.class);
                        intentuser.putExtra("userId", entity.from.userId + "");
                        startActivity(intentuser);
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            }

            @Override
            public void ReplyOnClick(AppointEntity.Data.DataList entity) {
                // Focus goes to the input field, the keyboard is forced open and the input bar is
                // shown, so the next send targets this entry.
                dataEntity = entity;
                etContent.requestFocus();
                mInputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                activity_issue_view.setVisibility(View.VISIBLE);
                activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
            }
        });
        fragment_appoint_xListView.setAdapter(adapter);
        emojiLayout.setOnEmojiItemClickListener(new EmojiLayout.EmojiPagerAdapter.OnEmojiItemClickListener() {
            @Override
            public void onEmojiItemClick(EmojiParser.EmojiItem emojiItem) {
                if (emojiItem != null) {
                    // Counts the emoji spans already in the text, which caps a message at 10: with
                    // 9 present a pick is added, making 10, and every later pick only shows the
                    // toast.
                    CenteredEmojiSpan emojiSpans[] = etContent.getText().getSpans(0, etContent.length(), CenteredEmojiSpan.class);
                    if (emojiSpans.length >= 10) {
                        Toast.makeText(activity, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Rebuilds the text from its plain string with the emoji's description
                        // appended, then moves the cursor to the end.
                        etContent.setEmojiText(etContent.getText().toString() + emojiItem.emojiDescription);
                        etContent.setSelection(etContent.getText().length());
                    }
                }
            }

        });

        activity_issue_appoint.setOnClickListener(this);
        activity_issue_done.setOnClickListener(this);
        activity_issue_face.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Checks the token first; the list is loaded and the mentions are marked through
        // postAppoint only when errCode is 0, otherwise the user is sent to log in. The shared
        // fragment starts again from page 1 each time its view is made.
        page = 1;
        RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(baseEntity -> {
                    if (baseEntity.errCode == 0) {
                        getData(UserManager.getInstance().getUnionUserId(), page + "", false);
                        postAppoint(UserManager.getInstance().getUnionUserId());
                    } else {
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                }, throwable -> {
                    Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                });
        // The list listeners are attached at once, whatever the token check later returns.
        setStatusWidget();
    }

    private void setStatusWidget() {
        // Load-more asks for the current page without resetting it, while refresh first sets page
        // back to 1 and passes isRefresh true so the adapter's data is replaced instead of
        // extended.
        fragment_appoint_xListView.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(UserManager.getInstance().getUnionUserId(), page + "", false);
            }
        });
        fragment_appoint_xListView.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(UserManager.getInstance().getUnionUserId(), page + "", true);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next newInstance call then builds a new fragment instead of handing back one whose
        // view is gone.
        instance = null;

    }

    //获取@我的消息列表
    private void getData(String userId, String page, boolean isRefresh) {
        // Fetches the mention list for one page. The refresh indicator stops when the request is
        // sent rather than when the response arrives. The progress dialog is dismissed on both
        // success and failure.
        fragment_appoint_xListView.stopRefresh();
        WaitProgressDialog.showProgressBar("请稍后...", true);
        RestClient.getInstance().getReply().getAppoint(userId, page, new Callback<AppointEntity>() {
            @Override
            public void success(AppointEntity appointEntity, Response response) {
                WaitProgressDialog.dismissProgressBar();
                // A null response changes nothing beyond closing the dialog.
                if (!CheckUtil.isEmpty(appointEntity)) {
                    // An empty data object or an empty list is read as the end of the list: the
                    // footer is hidden, load-more stops and page keeps its value, so a page 3 that
                    // comes back empty leaves page at 3.
                    if (CheckUtil.isEmpty(appointEntity.data) || CheckUtil.isEmpty(appointEntity.data.data)) {
                        fragment_appoint_xListView.showOrHideFooter(false);
                        fragment_appoint_xListView.stopLoadMore();
                    } else {
                        // The parameter named page hides the field, so the field is reached
                        // through the outer instance. After the first load of page 1, the field
                        // becomes 2 and the next load-more sends "2"; a refresh sends "1" and
                        // again leaves the field at 2.
                        AppointFragment.this.page++;
                        if (isRefresh) {
                            adapter.resetData(appointEntity.data.data);
                        } else {
                            adapter.addData(appointEntity.data.data);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                WaitProgressDialog.dismissProgressBar();
            }
        });

    }

    /**
     * Posts an empty JSON body for the user, and both the result and any error are ignored.
     */
    private void postAppoint(String unionUserId) {
        RestClient.getInstance().getReply().postAppoint(unionUserId, new JsonObject(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject s, Response response) {
            }
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from PointListActivity counts; IssueActivity.appoint receives
        // the field and the current tags, and its result replaces userAtTag.
        if (requestCode == PointListActivity.INTENT_CODE && resultCode == Activity.RESULT_OK) {
            userAtTag = IssueActivity.appoint(etContent, data, userAtTag);
        }
    }

    /**
     * The emoji panel counts as open only while it is VISIBLE.
     */
    private boolean isEmojiLayoutShown() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The face button switches between the emoji panel and the keyboard. When the panel is
            // open it is hidden and the keyboard is forced open; otherwise the keyboard is hidden
            // and the panel is shown. The button icon is changed to match each time.
            case R.id.activity_issue_face:
                etContent.requestFocus();
                if (isEmojiLayoutShown()) {
                    mInputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                    emojiLayout.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(emojiLayout.getWindowToken(), 0);
                    emojiLayout.setVisibility(View.VISIBLE);
                    activity_issue_El_view.setVisibility(View.VISIBLE);
                    activity_issue_face.setImageResource(R.drawable.keyboard);
                }
                break;
            case R.id.activity_issue_done:
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode == 0) {
                                // Sending does nothing, with no message, when no entry has been
                                // chosen, when its target, reply id or topic id is empty, or when
                                // there is no user id.
                                if (CheckUtil.isEmpty(dataEntity) || CheckUtil.isEmpty(dataEntity.target) || CheckUtil.isEmpty(dataEntity.target.replyId) || CheckUtil.isEmpty(dataEntity.target.topicId) || CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {

                                } else {
                                    if (!CheckUtil.isEmpty(etContent.getText().toString())) {
                                        // AT_ME_REPLAY answers the comment and tags the target's
                                        // author; AT_ME_COMMENT answers the comment with no answer
                                        // tag; any other type, AT_ME_TOPIC among them, posts a
                                        // reply to the topic itself.
                                        if ("AT_ME_REPLAY".equals(dataEntity.type)) {
                                            setCommentReply(dataEntity.target.replyId + "", dataEntity.target.topicId + "", UserManager.getInstance().getUnionUserId(), UserManager.getInstance().getNickName(), etContent.getText().toString(), dataEntity.target.authorId + "", dataEntity.target.authorName);
                                        } else if ("AT_ME_COMMENT".equals(dataEntity.type)) {
                                            setCommentReply(dataEntity.target.replyId + "", dataEntity.target.topicId + "", UserManager.getInstance().getUnionUserId(), UserManager.getInstance().getNickName(), etContent.getText().toString(), "", "");
                                        } else {
                                            setReplyLandlord(dataEntity.target.topicId + "", UserManager.getInstance().getUnionUserId(), UserManager.getInstance().getNickName(), etContent.getText().toString());
                                        }
                                    } else {
                                        // Text is checked only after the token check, so an empty
                                        // message still costs one token request.
                                        ToastUtil.toast("评论内容不能为空！");
                                    }
                                }
                            } else {
                                ToastUtil.toast("请重新登录");
                                startActivity(new Intent(activity, LoginActivity.class));
                            }
                        }, throwable -> {
                            Logger.d(Log.getStackTraceString(throwable));
                            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                        });
                break;
            case R.id.activity_issue_appoint:
                // The pick comes back through onActivityResult with the same request code.
                startActivityForResult(new Intent(activity, PointListActivity.class), PointListActivity.INTENT_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a reply to a topic with the user's id, nick and content, adding userAtTag only when it
     * is not empty.
     */
    private void setReplyLandlord(String topicId, String authorId, String authorNick, String content) {
        // The send button stays disabled until a response comes back, which blocks a second tap
        // from posting again while this request is in flight.
        activity_issue_done.setEnabled(false);
        JsonObject commondJson = new JsonObject();
        commondJson.addProperty("authorId", authorId);
        commondJson.addProperty("authorNick", authorNick);
        commondJson.addProperty("content", content);
        if (!CheckUtil.isEmpty(userAtTag)) {
            commondJson.addProperty("userAtTag", userAtTag);
        }
        RestClient.getInstance().postCircleReplyLandlord().postCircleReplyLandlord(topicId, commondJson, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity)) {
                    // An oper_code of 1 means the reply was accepted: the input is cleared, the @
                    // tags are reset so they are not sent again, and ClubConfig.Change is set to
                    // "1".
                    int oper_code = baseEntity.get("oper_code").getAsInt();
                    if (oper_code == 1) {
                        ToastUtil.toast("回复成功");
                        etContent.setText("");
                        userAtTag = "";
                        ClubConfig.Change = "1";
                        activity_issue_done.setEnabled(true);
                    } else {
                        ToastUtil.toast("回复失败");
                        activity_issue_done.setEnabled(true);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only re-enables the button and logs; the text and tags stay so
                // the user can send again.
                activity_issue_done.setEnabled(true);
                Log.d("error==", error + "");
            }
        });
    }

    //评论回复
    private void setCommentReply(String replyId, String topicId, String authorId, String authorNick, String comment, String commentAuthorId, String commentNick) {
        // Posts a reply to a comment, named by the topic and reply ids, and disables the send
        // button until a response comes back.
        activity_issue_done.setEnabled(false);
        JsonObject commondReplyJson = new JsonObject();
        // The tag object gets properties only when both the id and the nick are non-empty; the
        // body below takes it only when it is not empty.
        if (!CheckUtil.isEmpty(commentAuthorId) && !CheckUtil.isEmpty(commentNick)) {
            commondReplyJson.addProperty("authorId", commentAuthorId);
            commondReplyJson.addProperty("authorNick", commentNick);
        }
        JsonObject commondJson = new JsonObject();
        commondJson.addProperty("authorId", authorId);
        commondJson.addProperty("authorNick", authorNick);
        commondJson.addProperty("comment", comment);
        if (!CheckUtil.isEmpty(userAtTag)) {
            commondJson.addProperty("userAtTag", userAtTag);
        }
        // When commentAuthorId or commentNick is empty, as in the AT_ME_COMMENT call, the body
        // carries no userAnswerTag.
        if (!CheckUtil.isEmpty(commondReplyJson)) {
            commondJson.add("userAnswerTag", commondReplyJson);
        }
        RestClient.getInstance().postCircleCommentService().postCircleCommentReply(topicId, replyId, commondJson, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity)) {
                    // Success clears the text and the tags and sets ClubConfig.Change to "1", as
                    // in a topic reply.
                    if (baseEntity.oper_code == 1) {
                        ClubConfig.Change = "1";
                        ToastUtil.toast("回复成功");
                        etContent.setText("");
                        userAtTag = "";
                        activity_issue_done.setEnabled(true);
                    } else {
                        // On a refused reply the server's own message is shown, where the topic
                        // reply shows a fixed text.
                        ToastUtil.toast(baseEntity.message);
                        activity_issue_done.setEnabled(true);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only re-enables the button, with no message and no log.
                activity_issue_done.setEnabled(true);
            }
        });
    }
}
