/*
 * Shows a paged list of replies and comments addressed to the signed-in user, and lets the user
 * answer one of them from a bottom input bar that supports emoji and @-mentions. When the view is
 * built, a token check leads to getData, which fills ReplyAdapter page by page, and to postReply;
 * pull-to-refresh and load-more share the same page counter. Tapping an item's reply control
 * stores that item in dataEntity and opens the input bar. The send button checks the token again
 * and, depending on the item's type, posts either a nested comment reply or a reply to the topic.
 * Users picked with @ come back through onActivityResult into userAtTag, which both send paths
 * include and clear on success.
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
import com.cymevio.guoan.entity.notification.ReplyEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.user.OtherUserActivity;
import com.cymevio.guoan.ui.adapter.circle.ReplyAdapter;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.util.emoji.CenteredEmojiSpan;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.emoji.EmojiLayout;
import com.cymevio.guoan.ui.util.emoji.EmojiParser;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Held statically so every caller of newInstance gets the same fragment; onDestroyView sets it
     * back to null.
     */
    public static ReplyFragment instance;

    /**
     * Returns one shared static fragment, created on first call and reused until its view is
     * destroyed with the screen; a screen opened again gets a new one.
     */
    public static ReplyFragment newInstance() {
        if (instance == null) {
            instance = new ReplyFragment();
        }
        return instance;
    }

    //底部布局
    private ImageView activity_issue_face;
    private ImageView activity_issue_appoint;
    private TextView activity_issue_done;
    private LinearLayout activity_issue_bottom_lLay;
    private View activity_issue_El_view;//Emojilayout弹起布局
    private EmojiLayout emojiLayout;
    private InputMethodManager mInputMethodManager;
    private View activity_issue_view;
    private XListView fragment_reply_xListView;
    private ReplyAdapter adapter;
    private EmojiEditText etContent;
    /** Ids of the users picked with @ for the reply, comma-joined. */
    private String userAtTag = "";
    /**
     * Next page to request. It starts at 1 and is incremented only when a response carries a
     * non-empty list, so after pages 1 and 2 load it holds 3.
     */
    private int page = 1;
    /**
     * Written to preferences under NOTIFICATION_TYPE just before the comment detail screen is
     * opened.
     */
    public static final int INTENT_CODE = 2002;
    /**
     * Item last chosen through the reply control. Until one is chosen it is null, and pressing
     * send then does nothing after the token check passes.
     */
    private ReplyEntity.Data.DataList dataEntity;
    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the root of fragment_reply are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_reply, null);
        return view;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        activity_issue_face = (ImageView) view.findViewById(R.id.activity_issue_face);
        activity_issue_done = (TextView) view.findViewById(R.id.activity_issue_done);
        // Used to force the keyboard open for replying and to hide it while the emoji panel is
        // shown.
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity_issue_view = view.findViewById(R.id.activity_issue_view);
        activity_issue_bottom_lLay = (LinearLayout) view.findViewById(R.id.activity_issue_bottom_lLay);
        activity_issue_appoint = (ImageView) view.findViewById(R.id.activity_issue_appoint);
        etContent = (EmojiEditText) view.findViewById(R.id.etContent);
        activity_issue_El_view = view.findViewById(R.id.activity_issue_El_view);
        emojiLayout = (EmojiLayout) view.findViewById(R.id.emojiLayout);
        fragment_reply_xListView = (XListView) view.findViewById(R.id.fragment_reply_xListView);
        adapter = new ReplyAdapter(activity, new ReplyAdapter.ReplyListener() {
            @Override
            public void ItemOnClick(ReplyEntity.Data.DataList dataEntity) {
                // The type string is the literal's argument, so a null type matches neither branch
                // and the tap opens nothing.
                if ("COMMENT_ME_COMMENT".equals(dataEntity.type)) {
                    // A comment on a comment opens the reply detail screen and carries the whole
                    // item as a Serializable or Parcelable extra.
                    Intent toComment = new Intent(activity, NotificationReplyDetailActivity.class);
                    toComment.putExtra("intent_type", 1002);
                    PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_TYPE, INTENT_CODE);
                    toComment.putExtra("intent_entity", dataEntity);
                    startActivity(toComment);
                } else if ("COMMENT_ME_REPLY".equals(dataEntity.type) ||
                        "COMMENT_ME_TOPIC".equals(dataEntity.type)) {
                    Intent intent = new Intent(activity, InvitationDetailActivity.class);
                    intent.putExtra("intent_type", 1002);
                    // For reply and topic items, the section, topic and author ids are passed
                    // through preferences rather than intent extras, so they must be written
                    // before startActivity. CheckStatus is a static field on the detail screen,
                    // set here before it opens.
                    PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_SECTIONID, "" + dataEntity.target.sectionId);
                    PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, "" + dataEntity.target.topicId);
                    PreferencesUtil.putPreferences(ClubConfig.INVITATIONDETAIL_USERID, dataEntity.target.authorId);
                    InvitationDetailActivity.CheckStatus = "400";
                    startActivity(intent);
                }
            }

            @Override
            public void IconClick(ReplyEntity.Data.DataList dataEntity) {
                // An empty union user id means nobody is signed in, so tapping an avatar leads to
                // login instead.
                if(!CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                    // Tapping the user's own avatar broadcasts the "UserFragment" action and
                    // closes the notification screen through its static reference. Any other
                    // user's profile opens with that user's id passed as a string.
                    if(dataEntity.from.userId.equals(UserManager.getInstance().getUnionUserId())){
                        Intent intent = new Intent();
                        intent.setAction("UserFragment");
                        activity.sendBroadcast(intent);
                        NotificationActivity.notificationActivity.finish();
                    }else {
                        Intent intent = new Intent(activity, OtherUserActivity.class);
                        intent.putExtra("userId",""+dataEntity.from.userId);
                        startActivity(intent);
                    }
                }else {
                    startActivity(new Intent(activity,LoginActivity.class));
                }
            }

            @Override
            public void ReplyOnClick(ReplyEntity.Data.DataList dataEntity) {
                // Remembered so the send button knows which item, and which type of reply, it is
                // answering.
                ReplyFragment.this.dataEntity=dataEntity;
                etContent.requestFocus();
                // SHOW_FORCED opens the keyboard even though focus came from code rather than a
                // touch.
                mInputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                activity_issue_view.setVisibility(View.VISIBLE);
                activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
                etContent.setHint("回复内容");
            }
        });
        fragment_reply_xListView.setAdapter(adapter);

        //指到表情上
        emojiLayout.setOnEmojiItemClickListener(new EmojiLayout.EmojiPagerAdapter.OnEmojiItemClickListener() {
            public void onEmojiItemClick(EmojiParser.EmojiItem item) {
                if (item != null) {
                    // Counts the emoji spans across the whole text. At 10 or more, a further pick
                    // is refused with a toast, so the panel cannot add an eleventh.
                    CenteredEmojiSpan[] emojiSpans = etContent.getText().getSpans(0, etContent.length(), CenteredEmojiSpan.class);
                    if (emojiSpans.length >= 10) {
                        Toast.makeText(activity, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Rebuilds the full text from its plain string plus the picked emoji's
                        // description and passes it through setEmojiText. Because the text is
                        // replaced, the cursor is then moved back to the end.
                        etContent.setEmojiText(etContent.getText().toString() + item.emojiDescription);
                        etContent.setSelection(etContent.getText().length());
                    }
                }
            }
        });
        //点击 @

        activity_issue_appoint.setOnClickListener(this);
        // All three bottom-bar controls share the onClick switch below, which dispatches by view
        // id.
        activity_issue_done.setOnClickListener(this);
        activity_issue_face.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The token is checked before loading; only errCode 0 goes on to fetch page data and post
        // the read request, any other code sends the user to login. The shared fragment starts
        // again from page 1 each time its view is made.
        page = 1;
        // The stream is bound to the fragment lifecycle, so a result that arrives after the
        // fragment is gone is not delivered to these lambdas.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(baseEntity -> {
                    // errCode 0 is the only code that counts as a valid session.
                    if (baseEntity.errCode == 0) {
                        getData(UserManager.getInstance().getUnionUserId(), "" + page,false);
                        postReply(UserManager.getInstance().getUnionUserId());
                    } else {
                        ToastUtil.toast("请重新登录");
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                }, throwable -> {
                    Logger.d(Log.getStackTraceString(throwable));
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                });

        // The list listeners are set after the token check is started, not after it finishes, so
        // a refresh can run before the first load returns.
        setStatusWidget();
    }

    /**
     * Load-more asks for the current page, which already points past the last page that returned
     * items. Refresh resets page to 1 and asks getData to replace the list instead of appending; a
     * successful refresh then leaves page at 2.
     */
    private void setStatusWidget() {
        fragment_reply_xListView.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(UserManager.getInstance().getUnionUserId(),""+page,false);
            }
        });
        fragment_reply_xListView.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(UserManager.getInstance().getUnionUserId(),""+page,true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference makes the next newInstance build a fresh fragment instead
        // of handing back one whose views were torn down.
        instance = null;
    }

    /**
     * isRefresh chooses between replacing the adapter's data and appending to it. The page number
     * is sent as a string, taken from the page field at call time.
     */
    private void getData(String userId, String _page, boolean isRefresh) {
        RestClient.getInstance().getReply().getReply(userId, _page, new Callback<ReplyEntity>() {
            @Override
            public void success(ReplyEntity entity, Response response) {
                // The refresh indicator is stopped on every success, whatever the body contains.
                fragment_reply_xListView.stopRefresh();
                // A null body stops here with nothing else changed. A missing data object or an
                // empty list hides the footer and ends load-more, which marks the end of the list:
                // if pages 1 and 2 return items and page 3 is empty, page stays at 3 and the
                // footer disappears.
                if (!CheckUtil.isEmpty(entity)) {
                    if (!CheckUtil.isEmpty(entity.data)) {
                        if (!CheckUtil.isEmpty(entity.data.data)) {
                            // The counter moves forward before the rows are added, and only when
                            // rows came back.
                            page++;
                            if (isRefresh) {
                                adapter.resetData(entity.data.data);
                            } else {
                                adapter.addData(entity.data.data);
                            }
                        } else {
                            fragment_reply_xListView.showOrHideFooter(false);
                            fragment_reply_xListView.stopLoadMore();
                        }
                    } else {
                        fragment_reply_xListView.showOrHideFooter(false);
                        fragment_reply_xListView.stopLoadMore();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", "" + error);
                // Failure stops only the refresh indicator and leaves page unchanged, so the next
                // attempt asks for the same page again.
                fragment_reply_xListView.stopRefresh();
            }
        });

    }
    private void postReply(String userId) {
        // Sends an empty JSON body for the user. Both callbacks are empty, so neither the outcome
        // nor an error affects the screen.
        RestClient.getInstance().getReply().postReply(userId, new JsonObject(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject object, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 回复楼主
     *
     * @param topicId
     * @param authorId
     * @param authorNick
     * @param comment
     */
    private void setReplyLandlord(String topicId, final String authorId, final String authorNick, final String comment) {
        // The send button stays disabled while the request runs. A failure, or a success with a
        // non-null body, enables it again.
        activity_issue_done.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("authorNick", authorNick);
        // The topic-reply body carries the text under "content", while setCommentReply uses
        // "comment".
        jsonObject.addProperty("content", comment);
        if (!CheckUtil.isEmpty(userAtTag)) {
            jsonObject.addProperty("userAtTag", userAtTag);
        }
        RestClient.getInstance().postCircleReplyLandlord().postCircleReplyLandlord(topicId, jsonObject, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity)) {
                    // The body is read as raw JSON, and oper_code 1 means success. On success the
                    // input and the @-tags are cleared and ClubConfig.Change is set to "1".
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
                activity_issue_done.setEnabled(true);
                Log.d("error==", "" + error);
            }
        });
    }

    /**
     * 多级回复
     */
    private void setCommentReply(String replyId, String topicId, String userId
            , String nick, String commentText, String authorId, String authorName) {
        activity_issue_done.setEnabled(false);
        // The answer tag gets the original author's id and nick only when both are non-empty. The
        // COMMENT_ME_COMMENT path passes two empty strings, so its tag stays empty.
        JsonObject userAnswerTag = new JsonObject();
        if (!CheckUtil.isEmpty(authorId) &&
                !CheckUtil.isEmpty(authorName)) {
            userAnswerTag.addProperty("authorId", authorId);
            userAnswerTag.addProperty("authorNick", authorName);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", userId);
        jsonObject.addProperty("authorNick", nick);
        jsonObject.addProperty("comment", commentText);
        if (!CheckUtil.isEmpty(userAtTag)) {
            jsonObject.addProperty("userAtTag", userAtTag);
        }
        if (!CheckUtil.isEmpty(userAnswerTag)) {
            jsonObject.add("userAnswerTag", userAnswerTag);
        }
        RestClient.getInstance().postCircleCommentService().postCircleCommentReply(topicId, replyId, jsonObject, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity)) {
                    // On success, ClubConfig.Change is set to "1" and the input and @-tags are
                    // cleared. On any other oper_code, the server's message is shown as the toast.
                    if (baseEntity.oper_code == 1) {
                        ClubConfig.Change = "1";
                        ToastUtil.toast("回复成功");
                        etContent.setText("");
                        userAtTag = "";
                        activity_issue_done.setEnabled(true);
                    } else {
                        ToastUtil.toast(baseEntity.message);
                        activity_issue_done.setEnabled(true);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only enables the button again; the typed text and the @-tags are kept.
                activity_issue_done.setEnabled(true);
            }
        });

    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_issue_face:
                etContent.requestFocus();
                // The emoji panel's visibility serves as the toggle state. When it is open, a tap
                // brings back the keyboard, hides the panel and its spacer, and restores the face
                // icon. When it is closed, the keyboard is hidden, the panel opens and the icon
                // changes to a keyboard.
                if (isEmojiLayoutShown()) {
                    mInputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                    emojiLayout.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    activity_issue_face.setImageResource( R.drawable.activity_issue_face_selector);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(emojiLayout.getWindowToken(), 0);
                    emojiLayout.setVisibility(View.VISIBLE);
                    activity_issue_El_view.setVisibility(View.VISIBLE);
                    activity_issue_face.setImageResource( R.drawable.keyboard);
                }
                break;
            case R.id.activity_issue_appoint:
                // Opens the user picker; the picked users arrive in onActivityResult under
                // PointListActivity.INTENT_CODE.
                startActivityForResult(new Intent(activity,PointListActivity.class), PointListActivity.INTENT_CODE);
                break;
            case R.id.activity_issue_done:
                // Each press checks the token again before anything is posted.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(baseEntity -> {
                            if (baseEntity.errCode == 0) {
                                // Sending needs a chosen item with a target, a replyId and a
                                // topicId, plus a signed-in user. If any is missing the press does
                                // nothing, even for a topic reply, which uses only the topicId.
                                if (!CheckUtil.isEmpty(dataEntity) &&
                                        !CheckUtil.isEmpty(dataEntity.target)&&
                                        !CheckUtil.isEmpty(dataEntity.target.replyId)&&
                                        !CheckUtil.isEmpty(dataEntity.target.topicId)&&
                                        !CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                                    if (!CheckUtil.isEmpty(etContent.getText().toString())) {
                                        // Dispatch by type: COMMENT_ME_REPLY posts a nested reply
                                        // that tags the target's author, COMMENT_ME_COMMENT posts
                                        // a nested reply without that tag, and any other type
                                        // replies directly to the topic.
                                        if ("COMMENT_ME_REPLY".equals(dataEntity.type)) {
                                            setCommentReply(""+dataEntity.target.replyId, ""+dataEntity.target.topicId,
                                                    UserManager.getInstance().getUnionUserId(),
                                                    UserManager.getInstance().getNickName(), etContent.getText().toString(),
                                                    ""+dataEntity.target.authorId, dataEntity.target.authorName);
                                        } else if ("COMMENT_ME_COMMENT".equals(dataEntity.type)) {
                                            setCommentReply(""+dataEntity.target.replyId, ""+dataEntity.target.topicId,
                                                    UserManager.getInstance().getUnionUserId(),
                                                    UserManager.getInstance().getNickName(), etContent.getText().toString(),
                                                    "", "");
                                        } else {
                                            setReplyLandlord(""+dataEntity.target.topicId,
                                                    UserManager.getInstance().getUnionUserId(),
                                                    UserManager.getInstance().getNickName(), etContent.getText().toString());
                                        }
                                    } else {
                                        // Only an empty input reaches this toast; a missing item
                                        // or user shows nothing.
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
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the @ picker is handled; a cancelled pick leaves userAtTag as
        // it was.
        if (requestCode == PointListActivity.INTENT_CODE && resultCode == Activity.RESULT_OK) {
            // IssueActivity.appoint receives the input, the returned intent and the current tags,
            // and its return value replaces userAtTag.
            userAtTag = IssueActivity.appoint(etContent, data, userAtTag);
        }
    }

    private boolean isEmojiLayoutShown() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }
}
