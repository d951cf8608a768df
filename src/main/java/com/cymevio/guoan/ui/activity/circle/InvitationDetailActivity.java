/*
 * Shows one circle topic as a list header with its replies below, and lets the signed-in user
 * reply to it, like it, share it and open a more menu for it. Users listed by getUsers also get
 * best and top options. Each load reads the section, topic and user ids from preferences. initData
 * or initLandlordData fills the header and adapter with page 1, and onLoadData appends later
 * pages. The reply bar gathers text, emoji, @-picked users and pictures passed in by the picker,
 * and sendReply runs a token check before setReplyLandlord uploads and posts. The fields page,
 * LookClick, the static LandlordMode and CheckStatus, and ClubConfig.Change are shared by the
 * load, menu and reply paths.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.galvino.library.swiperefresh.XListView;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.PreferencesUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;
import com.cymevio.guoan.entity.circle.UsersEntity;
import com.cymevio.guoan.entity.user.UserInfoPhone;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.activity.user.OtherUserActivity;
import com.cymevio.guoan.ui.adapter.circle.InvitationDetailAdapter;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.util.emoji.CenteredEmojiSpan;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.emoji.EmojiLayout;
import com.cymevio.guoan.ui.util.emoji.EmojiParser;
import com.cymevio.guoan.ui.util.emoji.EmojiTextView;
import com.cymevio.guoan.ui.util.imageloader.SelectActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.CommonDialog;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.TimeHelper;
import com.cymevio.guoan.util.UserManager;
import com.cymevio.guoan.wxapi.WXApiConnector;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe：帖子详情界面
 */
public class InvitationDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. initWidget reads it with getInt, and only SelectActivity.RETURN_CODE makes
     * it restore picked pictures. The same key carries INTENT_CODE to ReportActivity and
     * SelectActivity.
     */
    public static final String INTENT_TYPE = "intent_type";
    /**
     * Author id of the loaded topic, copied in setHeaderUI. It stays null until page 1 arrives, so
     * the like and delete actions, which check it, do nothing before the header loads.
     */
    private String authorId;
    /**
     * Extra key whose value is an Object[] of local picture paths, read in initWidget's
     * RETURN_CODE branch.
     */
    public static final String SELECTPHOTO = "selectPhoto";
    public static final String USERID = "userId";
    public static final String SECTIONID = "sectionId";
    public static final String TOPICID = "topicId";
    /**
     * Passed as the INTENT_TYPE value when opening ReportActivity and SelectActivity, and stored
     * under ClubConfig.NOTIFICATION_TYPE before a reply detail opens.
     */
    public static final int INTENT_CODE = 2001;
    @Bind(R.id.activity_invitation_xListView)
    XListView activity_invitation_xListView;
    /**
     * The header widgets from here on come from the inflated list header in initWidget, not from
     * ButterKnife, so they exist only after initWidget has run.
     */
    private LinearLayout activity_invitation_detail_header_lLay;
    private ImageView activity_invitation_detail_user_icon;
    private TextView activity_invitation_detail_username;
    private TextView activity_invitation_detail_user_rank;
    private TextView activity_invitation_detail_user_type;
    private TextView activity_invitation_detail_time;
    private TextView activity_invitation_detail_floor;
    private TextView activity_invitation_detail_title_type;
    private TextView activity_invitation_detail_title;
    private EmojiTextView activity_invitation_detail_content;
    private LinearLayout activity_invitation_detail_images_lLay;
    private TextView activity_invitation_detail_praised;
    private LinearLayout activity_invitation_detail_reply_lay;
    @Bind(R.id.activity_issue_bottom_lLay)
    LinearLayout activity_issue_bottom_lLay;
    @Bind(R.id.activity_invitation_detail_select_images)
    ImageView activity_invitation_detail_select_images;
    @Bind(R.id.activity_invitation_detail_horizontal)
    HorizontalScrollView activity_invitation_detail_horizontal;
    @Bind(R.id.activity_invitation_detail_add_image)
    LinearLayout activity_invitation_detail_add_image;
    @Bind(R.id.activity_invitation_detail_image_number)
    TextView activity_invitation_detail_image_number;
    @Bind(R.id.activity_invitation_detail_add_lLay)
    LinearLayout activity_invitation_detail_add_lLay;
    @Bind(R.id.activity_invitation_detail_select_lLay)
    ImageView activity_invitation_detail_select_lLay;
    /**
     * Local file paths of the pictures picked for the reply. initWidget adds them, the delete
     * icons remove them, and a successful reply clears them. setReplyLandlord uploads them in this
     * order.
     */
    List<String> images = new ArrayList<>();
    /** URLs of the reply's pictures uploaded so far, in the order of images. */
    List<String> imageURLs = new ArrayList<>();
    /** Ids of the users picked with @ for the reply, comma-joined. */
    private String userAtTag = "";
    @Bind(R.id.activity_issue_appoint)
    ImageView activity_issue_appoint;
    @Bind(R.id.activity_issue_image)
    ImageView activity_issue_image;
    @Bind(R.id.activity_issue_face)
    ImageView activity_issue_face;
    @Bind(R.id.activity_issue_done)
    TextView activity_issue_done;
    @Bind(R.id.etContent)
    EmojiEditText etContent;
    /**
     * Keyboard service, used to hide the soft keyboard when the emoji or picture panel opens and
     * to force it back when the emoji panel closes.
     */
    private InputMethodManager mInputMethodManager;
    @Bind(R.id.emojiLayout)
    EmojiLayout emojiLayout;//表情控件所在LinearLayout
    /**
     * Also chooses which request onLoadData, onResume and the refresh after a reply or a best/top
     * change send: the per-user one when true, the full one when false.
     */
    private boolean LookClick = false; //判断是否点击只看楼主
    /**
     * Like line built by appending in setHeaderUI. initData and initLandlordData reset it to ""
     * before each load so that names from an earlier load are not repeated.
     */
    private String praised = "";
    private int type = 0;
    /**
     * Filled from topicsData.topicId in setHeaderUI, so it is empty until the first load succeeds.
     * sendReply, like and delete check it.
     */
    private String topicId;//这个界面就是帖子的详情页，那个帖子的topicid
    /**
     * Read from ClubConfig.INVITATIONDETAIL_USERID in initWidget and handed to the adapter and
     * setHeaderUI, which show the "楼主" tag for this id.
     */
    private String userId;//这个是用来判断那个是楼主的

    /**
     * 发布帖子相关
     */
    @Bind(R.id.activity_issue_view)
    View activity_issue_view;
    /**
     * Spacer shown with the emoji or picture panel and hidden with them, so the bottom bar height
     * follows whichever panel is open.
     */
    @Bind(R.id.activity_issue_El_view)
    View activity_issue_El_view;

    //当前这个页面的ReplyId
    private String replyId;
    private List<CircleDetailEntity.Data.Replies.RepliesData> repliesDatas = new ArrayList<>();
    /**
     * Checked before a like request. While it is false, LikeClick sends praisesMainTopic; while it
     * is true, only the repeat-like toast is shown.
     */
    private boolean isPraises = false;
    /**
     * Starts as an empty entity so the report check has an object before any load. Each successful
     * page-1 load replaces it, and the share links and ReportActivity read it.
     */
    private CircleDetailEntity circleDetailEntity = new CircleDetailEntity();
    /**
     * Format pattern whose %s receives the topic id to build the shared link.
     */
    private String WebUrl = "http://topic.share.example/group/share/topic/%s";
    /**
     * Set by getUsers. It is true when the current union user id appears in the returned user
     * list, and that selects the menu variant with best and top labels.
     */
    private boolean isCheckUser = false;
    /**
     * Labels for the more menu's delete, best, top and report items. They stay "" until getUsers
     * sets them, and getUsers passes them as they are to CommonDialog.CommonMore.
     */
    String deleteStr = "";
    String addEssence = "";
    String top = "";
    String report = "";
    /**
     * Next page to request on load more. Page 1 comes from initData or initLandlordData, so every
     * reload resets this to 2. onLoadData increments it only when a page returns replies.
     */
    private int page = 2;
    /**
     * Best and top flags of the loaded topic, where 0 means not set. They choose both the menu
     * labels ("加精" vs "取消加精", "置顶" vs "取消置顶") and the value AddClick or TopClick sends next.
     */
    private int isBest = 0;
    private int isTop = 0;
    private List<CircleDetailEntity.Data.PraisedUsers> praisedUsersList = new ArrayList<>();//这个是来保存原先点赞的人
    /**
     * Like line shown after a successful like: the current user's NickName, "、", then the rebuilt
     * praised text.
     */
    private String praisedStr = "";
    /**
     * Created in initWidget. It holds the reply rows, and every page-1 load starts by clearing it.
     */
    private InvitationDetailAdapter adapter;
    /**
     * Current user's nickname, fetched by info() before the more menu opens and used as the first
     * name in the like line after praisesMainTopic succeeds.
     */
    private String NickName = "";


    /**
     * Creates the screen. ADJUST_RESIZE shrinks the window for the keyboard so the bottom reply
     * bar stays above it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_invitation_detail);
        mInputMethodManager = (InputMethodManager) getSystemService(getApplication().INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(activity_issue_done.getApplicationWindowToken(), 0);
        // Resets the shared change flag. A like, reply, delete or best/top change later sets it to
        // "1".
        ClubConfig.Change = "0";
    }

    /**
     * Sets up the title bar. The left button closes the screen, the first right button toggles
     * "only original poster" mode, and the second right button opens the more menu after login and
     * token checks.
     */
    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("帖子详情");
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        setCommonRight(R.drawable.activity_invitation_detail_look_selector, R.drawable.activity_invitation_detail_more_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode switch reloads page 1, so load more has to continue from page 2 of the
                // newly chosen query.
                page = 2;
                if (!LookClick) {
                    ToastUtil.toast("只看楼主");
                    setCommonRightImage(R.drawable.activity_invitation_detail_look_click);
                    // LandlordMode is static and is kept equal to LookClick (1 = only poster, 0 =
                    // all) on every mode change and reload.
                    LandlordMode = 1;
                    LookClick = true;
                    initLandlordData();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toast("关闭只看楼主");
                    setCommonRightImage(R.drawable.activity_invitation_detail_look_normal);
                    LookClick = false;
                    LandlordMode = 0;
                    initData();
                    adapter.notifyDataSetChanged();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no union user id stored, no token check is made and the login screen opens
                // instead.
                if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                    startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
                    return;
                }
                // bindToLifecycle ties the subscription to this activity, so the result is not
                // delivered after the activity is gone. The request runs on the io scheduler and
                // the answer is handled on the main thread.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(InvitationDetailActivity.this.bindToLifecycle()).subscribe(baseEntity -> {
                    // info() is called only when the token check returns errCode 0. It fetches the
                    // nickname first and then calls getUsers(). That order guarantees NickName is
                    // set before the menu can trigger a like.
                    if (baseEntity.errCode == 0) {
                        info();
                        return;
                    }
                    ToastUtil.toast("请重新登录");
                    startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
                }, th -> {
                    // A network failure only logs and toasts, so the menu does not open.
                    Logger.d(Log.getStackTraceString(th));
                    Toast.makeText(InvitationDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * 这个方法是位图转换为byte[]数组的
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // Compresses the bitmap as PNG into memory and returns the bytes. PNG is lossless, so
        // Android ignores the quality argument of 100.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Fetches the user list and opens the more menu with labels for the current user. Best, top
     * and delete appear when the user is in the list. Otherwise delete is set for the topic's
     * author and report for anyone else. The three branches build identical listeners, and only
     * the label values differ. For example, a listed user viewing a topic with isBest 1 and isTop
     * 0 sees "取消加精" and "置顶".
     */
    private void getUsers() {
        RestClient.getInstance().getCircleService().getUsers(new Callback<List<UsersEntity>>() {
            @Override
            public void success(List<UsersEntity> usersEntities, Response response) {
                if (!CheckUtil.isEmpty(usersEntities)) {
                    isCheckUser = isCheckUser(usersEntities);
                    if (isCheckUser) {
                        // Labels name the action the tap will perform: isBest 0 offers "加精", and
                        // any other value offers "取消加精". Top works the same way.
                        if (isBest == 0) {
                            addEssence = "加精";
                        } else {
                            addEssence = "取消加精";
                        }
                        if (isTop == 0) {
                            top = "置顶";
                        } else {
                            top = "取消置顶";
                        }
                        deleteStr = "删除";
                        CommonDialog.getInstance().CommonMore(InvitationDetailActivity.this, "点赞", "分享", deleteStr, addEssence, top, report, "取消", new CommonDialog.MoreListener() {
                            @Override
                            public void LikeClick() {
                                // Liking needs both ids that setHeaderUI fills. Before the first
                                // load the tap does nothing.
                                if (!isPraises) {
                                    if (!CheckUtil.isEmpty(topicId) && !CheckUtil.isEmpty(authorId)) {
                                        praisesMainTopic(topicId, UserManager.getInstance().getUnionUserId());
                                    }
                                } else {
                                    ToastUtil.toast("您已点赞，不能重复操作");
                                }
                            }

                            @Override
                            public void ShareClick() {
                                CommonDialog.getInstance().ShareDialog(InvitationDetailActivity.this, new CommonDialog.ShareListener() {
                                    @Override
                                    public void WXFriClick() {
                                        // The share image is decoded from resources on each tap.
                                        // shareArticle gets true from WXFriClick and false from
                                        // WXClick, plus the WebUrl link for the topic id and the
                                        // topic's title and content.
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_wx);//获得一个Bitmap对象
                                        WXApiConnector.getInstance().shareArticle(true, String.format(WebUrl, "" + circleDetailEntity.data.topic.topicId), circleDetailEntity.data.topic.title, circleDetailEntity.data.topic.content, bmp);
                                    }

                                    @Override
                                    public void WXClick() {
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_wx);//获得一个Bitmap对象
                                        WXApiConnector.getInstance().shareArticle(false, String.format(WebUrl, "" + circleDetailEntity.data.topic.topicId), circleDetailEntity.data.topic.title, circleDetailEntity.data.topic.content, bmp);
                                    }
                                });
                            }

                            @Override
                            public void DeleteClick() {
                                if (!CheckUtil.isEmpty(topicId) && !CheckUtil.isEmpty(authorId)) {
                                    // Sends the topic author's id and the reason "111".
                                    // deleteTopic closes the screen on success.
                                    deleteTopic(topicId, authorId, "111");
                                }
                            }

                            @Override
                            public void AddClick() {
                                // Sends only the best flag, flipped ("1" when it is 0, otherwise
                                // "0"). The last argument is the label the menu shows once the
                                // change succeeds.
                                if (isBest == 0) {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "1", "", "取消加精");
                                } else {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "0", "", "加精");
                                }
                            }

                            @Override
                            public void TopClick() {
                                // Sends only the top flag, flipped the same way, with an empty
                                // best flag so that putTopic treats it as a top change.
                                if (isTop == 0) {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "", "1", "取消置顶");
                                } else {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "", "0", "置顶");
                                }

                            }

                            @Override
                            public void ReportClick() {
                                // ReportActivity receives the whole loaded entity under
                                // "intent_entity" and INTENT_CODE as its type.
                                if (CheckUtil.isEmpty(circleDetailEntity)) {
                                    ToastUtil.toast("没有帖子，不能举报");
                                } else {
                                    Intent intent = new Intent(InvitationDetailActivity.this, ReportActivity.class);
                                    intent.putExtra(INTENT_TYPE, INTENT_CODE);
                                    intent.putExtra("intent_entity", circleDetailEntity);
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void CancelClick() {
                            }

                        });
                    } else {
                        // This branch runs when the user list is not empty but does not contain
                        // the current user. The topic's author gets delete and no report, and
                        // anyone else gets report.
                        if (UserManager.getInstance().getUnionUserId().equals(authorId)) {
                            deleteStr = "删除";
                            report = "";
                        } else {
                            report = "举报";
                        }
                        CommonDialog.getInstance().CommonMore(InvitationDetailActivity.this, "点赞", "分享", deleteStr, addEssence, top, report, "取消", new CommonDialog.MoreListener() {
                            @Override
                            public void LikeClick() {
                                if (!isPraises) {
                                    if (!CheckUtil.isEmpty(topicId) && !CheckUtil.isEmpty(authorId)) {
                                        praisesMainTopic(topicId, UserManager.getInstance().getUnionUserId());
                                    }
                                } else {
                                    ToastUtil.toast("您已点赞，不能重复操作");
                                }
                            }

                            @Override
                            public void ShareClick() {
                                CommonDialog.getInstance().ShareDialog(InvitationDetailActivity.this, new CommonDialog.ShareListener() {
                                    @Override
                                    public void WXFriClick() {
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_wx);//获得一个Bitmap对象
                                        WXApiConnector.getInstance().shareArticle(true, String.format(WebUrl, "" + circleDetailEntity.data.topic.topicId), circleDetailEntity.data.topic.title, circleDetailEntity.data.topic.content, bmp);
                                    }

                                    @Override
                                    public void WXClick() {
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_wx);//获得一个Bitmap对象
                                        WXApiConnector.getInstance().shareArticle(false, String.format(WebUrl, "" + circleDetailEntity.data.topic.topicId), circleDetailEntity.data.topic.title, circleDetailEntity.data.topic.content, bmp);
                                    }
                                });
                            }

                            @Override
                            public void DeleteClick() {
                                if (!CheckUtil.isEmpty(topicId) && !CheckUtil.isEmpty(authorId)) {
                                    deleteTopic(topicId, authorId, "111");
                                }
                            }

                            @Override
                            public void AddClick() {
                                if (isBest == 0) {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "1", "", "取消加精");
                                } else {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "0", "", "加精");
                                }
                            }

                            @Override
                            public void TopClick() {
                                if (isTop == 0) {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "", "1", "取消置顶");
                                } else {
                                    putTopic(topicId, UserManager.getInstance().getUnionUserId(), "", "0", "置顶");
                                }

                            }

                            @Override
                            public void ReportClick() {
                                if (CheckUtil.isEmpty(circleDetailEntity)) {
                                    ToastUtil.toast("没有帖子，不能举报");
                                } else {
                                    Intent intent = new Intent(InvitationDetailActivity.this, ReportActivity.class);
                                    intent.putExtra(INTENT_TYPE, INTENT_CODE);
                                    intent.putExtra("intent_entity", circleDetailEntity);
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void CancelClick() {
                            }

                        });
                    }

                } else {
                    // An empty or missing user list is treated like a non-member: delete for the
                    // author, report for others.
                    if (UserManager.getInstance().getUnionUserId().equals(authorId)) {
                        deleteStr = "删除";
                        report = "";
                    } else {
                        report = "举报";
                    }
                    CommonDialog.getInstance().CommonMore(InvitationDetailActivity.this, "点赞", "分享", deleteStr, addEssence, top, report, "取消", new CommonDialog.MoreListener() {
                        @Override
                        public void LikeClick() {
                            if (!isPraises) {
                                if (!CheckUtil.isEmpty(topicId) && !CheckUtil.isEmpty(authorId)) {
                                    praisesMainTopic(topicId, UserManager.getInstance().getUnionUserId());
                                }
                            } else {
                                ToastUtil.toast("您已点赞，不能重复操作");
                            }

                        }

                        @Override
                        public void ShareClick() {
                            CommonDialog.getInstance().ShareDialog(InvitationDetailActivity.this, new CommonDialog.ShareListener() {
                                @Override
                                public void WXFriClick() {
                                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_wx);//获得一个Bitmap对象
                                    WXApiConnector.getInstance().shareArticle(true, String.format(WebUrl, "" + circleDetailEntity.data.topic.topicId), circleDetailEntity.data.topic.title, circleDetailEntity.data.topic.content, bmp);
                                }

                                @Override
                                public void WXClick() {
                                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_wx);//获得一个Bitmap对象
                                    WXApiConnector.getInstance().shareArticle(false, String.format(WebUrl, "" + circleDetailEntity.data.topic.topicId), circleDetailEntity.data.topic.title, circleDetailEntity.data.topic.content, bmp);
                                }
                            });
                        }

                        @Override
                        public void DeleteClick() {
                            if (!CheckUtil.isEmpty(topicId) && !CheckUtil.isEmpty(authorId)) {
                                deleteTopic(topicId, authorId, "111");
                            }
                        }

                        @Override
                        public void AddClick() {
                            if (isBest == 0) {
                                putTopic(topicId, UserManager.getInstance().getUnionUserId(), "1", "", "取消加精");
                            } else {
                                putTopic(topicId, UserManager.getInstance().getUnionUserId(), "0", "", "加精");
                            }
                        }

                        @Override
                        public void TopClick() {
                            if (isTop == 0) {
                                putTopic(topicId, UserManager.getInstance().getUnionUserId(), "", "1", "取消置顶");
                            } else {
                                putTopic(topicId, UserManager.getInstance().getUnionUserId(), "", "0", "置顶");
                            }

                        }

                        @Override
                        public void ReportClick() {
                            if (CheckUtil.isEmpty(circleDetailEntity)) {
                                ToastUtil.toast("没有帖子，不能举报");
                            } else {
                                Intent intent = new Intent(InvitationDetailActivity.this, ReportActivity.class);
                                intent.putExtra(INTENT_TYPE, INTENT_CODE);
                                intent.putExtra("intent_entity", circleDetailEntity);
                                startActivity(intent);
                            }

                        }

                        @Override
                        public void CancelClick() {
                        }

                    });
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failure only logs, so no menu appears for that tap.
                Log.d("error==", error + "");
            }
        });
    }

    /**
     * Linear scan that stops at the first user whose userId equals the current union user id. It
     * returns false when none matches.
     */
    private boolean isCheckUser(List<UsersEntity> usersEntities) {
        boolean isUser = false;
        for (int u = 0; u < usersEntities.size(); u++) {
            if (UserManager.getInstance().getUnionUserId().equals(usersEntities.get(u).userId)) {
                isUser = true;
                break;
            }
        }
        return isUser;
    }

    /**
     * 加精，置顶
     */
    private void putTopic(String topicId, String authorId, String isBestStr, String isTopStr, final String title) {
        // Builds a body with only the flag being changed. For example, AddClick on a plain topic
        // sends {"isBest":"1"}, and TopClick on a pinned topic sends {"isTop":"0"}.
        JsonObject jsonObject = new JsonObject();
        if (!CheckUtil.isEmpty(isBestStr)) {
            jsonObject.addProperty("isBest", isBestStr);
        }
        if (!CheckUtil.isEmpty(isTopStr)) {
            jsonObject.addProperty("isTop", isTopStr);
        }
        RestClient.getInstance().getCircleService().putTopic(topicId, jsonObject, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                // A non-empty isBestStr means this was a best change, so the menu's best label is
                // updated; otherwise the top label is. Page 1 is then reloaded so setHeaderUI
                // picks up the new isBest and isTop.
                if (!CheckUtil.isEmpty(isBestStr)) {
                    CommonDialog.getInstance().setAddText(title);
                } else {
                    CommonDialog.getInstance().setTopText(title);
                }
                ClubConfig.Change = "1";
                page = 2;
                if (LookClick) {
                    LandlordMode = 1;
                    adapter.ClearList();
                    initLandlordData();
                } else {
                    adapter.ClearList();
                    LandlordMode = 0;
                    initData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
            }
        });
    }

    /**
     * 删除帖子数据
     *
     * @param topicId
     * @param authorId
     * @param deleteReason
     */
    private void deleteTopic(String topicId, String authorId, String deleteReason) {
        // Sends the author id and reason in the body. On success the change flag is set and the
        // screen closes. On failure only a log line is written and the screen stays open.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("deleteReason", deleteReason);
        RestClient.getInstance().getCircleService().deleteTopic(topicId, jsonObject, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                ToastUtil.toast("删除成功");
                ClubConfig.Change = "1";
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
            }
        });
    }

    /**
     * Describe:界面一些初始化数据
     */
    @Override
    protected void initWidget() {
        // getExtras() must not be null here. With no INTENT_TYPE extra the int reads as 0, the
        // picker branch is skipped and no pictures are restored.
        super.initWidget();

        int imageType = getIntent().getExtras().getInt(INTENT_TYPE);
        switch (imageType) {
            case SelectActivity.RETURN_CODE://从选择图片返回
                // Coming back from the picker opens the reply bar and the picture panel so that
                // the picked pictures are visible.
                activity_issue_view.setVisibility(View.VISIBLE);
                activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
                activity_invitation_detail_add_lLay.setVisibility(View.VISIBLE);
                final Object[] path = (Object[]) getIntent().getSerializableExtra(SELECTPHOTO);
                if (!CheckUtil.isEmpty(path)) {
                    activity_invitation_detail_select_images.setVisibility(View.GONE);
                    activity_invitation_detail_horizontal.setVisibility(View.VISIBLE);
                    activity_invitation_detail_add_image.removeAllViews();
                    activity_invitation_detail_image_number.setVisibility(View.VISIBLE);
                    // Shows the picked count against the limit of 9. For example, three paths give
                    // "3/9" followed by the hint line.
                    activity_invitation_detail_image_number.setText(path.length + "/9\n总共可以上传9张图片");
                    for (int i = 0; i < path.length; i++) {
                        images.add(String.valueOf(path[i]));
                        final View imagesView = View.inflate(this, R.layout.activity_invitation_detail_add_image, null);
                        ImageView activity_invitation_detail_select_image = (ImageView) imagesView.findViewById(R.id.activity_invitation_detail_select_image);//选择的图片
                        ImageView activity_invitation_detail_select_delete = (ImageView) imagesView.findViewById(R.id.activity_invitation_detail_select_delete);//删除图标
                        PicassoManager.setImage(this, "file:///" + path[i], R.drawable.issue_select_image_bg, R.drawable.issue_select_image_bg, activity_invitation_detail_select_image);
                        activity_invitation_detail_add_image.addView(imagesView);
                        //删除图标
                        activity_invitation_detail_select_delete.setTag(i);
                        activity_invitation_detail_select_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int d = 0; d < images.size(); d++) {
                                    if (images.get(d).equals(path[Integer.parseInt(v.getTag() + "")])) {
                                        images.remove(d);
                                    }
                                }
                                activity_invitation_detail_image_number.setText(images.size() + "");
                                activity_invitation_detail_add_image.removeView(imagesView);
                            }
                        });
                    }

                }
                break;
        }
        // Must be read before the adapter is built, because the adapter receives it to mark the
        // original poster's rows.
        userId = PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_USERID, "");
        // A floor opens its reply detail; a name or avatar opens that user's page.
        adapter = new InvitationDetailAdapter(this, new InvitationDetailAdapter.InvitationListener() {
            @Override
            public void ItemOnClick(CircleDetailEntity.Data.Replies.RepliesData data) {
                if (!CheckUtil.isEmpty(data.user) && !CheckUtil.isEmpty(data.user.userId)) {
                    Intent intent = new Intent(InvitationDetailActivity.this, NotificationReplyDetailActivity.class);
                    // The reply detail screen gets type 1002 and the clicked reply. Rows without a
                    // user or user id do nothing when tapped.
                    intent.putExtra("intent_type", 1002);
                    PreferencesUtil.putPreferences(ClubConfig.NOTIFICATION_TYPE, INTENT_CODE);
                    intent.putExtra("intent_entity", data);
                    startActivity(intent);
                }
            }

            @Override
            public void IconClick(String useId) {
                openUser(useId);
            }
        }, userId);
        activity_invitation_xListView.setAdapter(adapter);
        // The footer stays hidden until a page-1 load returns replies.
        activity_invitation_xListView.showOrHideFooter(false);
        // The header is added before its child views are looked up, and setHeaderUI writes into
        // these views on every load.
        View headerView = View.inflate(this, R.layout.activity_invitation_detail_header, null);
        activity_invitation_xListView.addHeaderView(headerView);
        activity_invitation_detail_header_lLay = (LinearLayout) headerView.findViewById(R.id.activity_invitation_detail_header_lLay);
        activity_invitation_detail_user_icon = (ImageView) headerView.findViewById(R.id.activity_invitation_detail_user_icon);
        activity_invitation_detail_username = (TextView) headerView.findViewById(R.id.activity_invitation_detail_username);
        activity_invitation_detail_user_rank = (TextView) headerView.findViewById(R.id.activity_invitation_detail_user_rank);
        activity_invitation_detail_user_type = (TextView) headerView.findViewById(R.id.activity_invitation_detail_user_type);
        activity_invitation_detail_time = (TextView) headerView.findViewById(R.id.activity_invitation_detail_time);
        activity_invitation_detail_floor = (TextView) headerView.findViewById(R.id.activity_invitation_detail_floor);
        activity_invitation_detail_title_type = (TextView) headerView.findViewById(R.id.activity_invitation_detail_title_type);
        activity_invitation_detail_title = (TextView) headerView.findViewById(R.id.activity_invitation_detail_title);
        activity_invitation_detail_content = (EmojiTextView) headerView.findViewById(R.id.activity_invitation_detail_content);
        activity_invitation_detail_images_lLay = (LinearLayout) headerView.findViewById(R.id.activity_invitation_detail_images_lLay);
        activity_invitation_detail_praised = (TextView) headerView.findViewById(R.id.activity_invitation_detail_praised);
        activity_invitation_detail_reply_lay = (LinearLayout) headerView.findViewById(R.id.activity_invitation_detail_reply_lay);


    }

    /**
     * Static reload switch. While it is "400", onResume reloads page 1. openUser sets it to "401"
     * before leaving for a user page.
     */
    public static String CheckStatus = "400";
    /**
     * Static copy of the view mode: 1 while only the original poster's replies are shown, 0
     * otherwise. Every reload in this class sets it next to LookClick.
     */
    public static int LandlordMode = 0;

    @Override
    protected void onResume() {
        super.onResume();
        if (CheckStatus.equals("400")) {
            page = 2;
            if (LookClick) {
                LandlordMode = 1;
                adapter.ClearList();
                initLandlordData();
            } else {
                adapter.ClearList();
                LandlordMode = 0;
                initData();
            }
        }
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        activity_invitation_xListView.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page held in page, which is 2 right after any reload.
                onLoadData("" + page);
            }
        });
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input while the emoji panel is open closes the panel and restores
                // the face icon, so the keyboard and the panel are never both shown.
                if (isEmojiLayoutShown()) {
                    emojiLayout.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                }
            }
        });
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
                    // Counts emoji spans already in the text, and from 10 on it refuses more. With
                    // 9 present, one more is appended and the next tap is refused. The description
                    // is appended to the plain text and re-parsed by setEmojiText, and the cursor
                    // moves to the end.
                    CenteredEmojiSpan[] emojiSpans = etContent.getText().getSpans(0, etContent.length(), CenteredEmojiSpan.class);
                    if (emojiSpans.length >= 10) {
                        Toast.makeText(InvitationDetailActivity.this, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                    } else {
                        etContent.setEmojiText(etContent.getText().toString() + emojiItem.emojiDescription);
                        etContent.setSelection(etContent.getText().length());
                    }
                }
            }
        });
    }

    /**
     * 只看楼主时，首页要刷新的数据
     */
    private void initLandlordData() {
        // Page 1 of the "only original poster" view. It clears the like text and the list, then
        // asks for section, topic and user ids from preferences. On success the entity is
        // replaced, the header is redrawn when a topic is present, and the replies are added with
        // the footer shown; an empty reply list hides the footer. Failure only dismisses the
        // progress dialog.
        WaitProgressDialog.showProgressBar("请稍后...", true);
        praised = "";//清空这个数据
        adapter.ClearList();
        RestClient.getInstance().getCircleDetailService().getCircleDetailByUser(PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_SECTIONID, ""), PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, ""), PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_USERID, ""), new retrofit.Callback<CircleDetailEntity>() {
            @Override
            public void success(CircleDetailEntity baseEntity, Response response) {
                WaitProgressDialog.dismissProgressBar();
                circleDetailEntity = baseEntity;
                if (!CheckUtil.isEmpty(baseEntity.data.topic)) {
                    setHeaderUI(userId, baseEntity.data.topic, baseEntity.data.praisedUsers);
                }
                if (!CheckUtil.isEmpty(baseEntity.data.replies.data)) {
                    adapter.addData(baseEntity.data.replies.data);
                    activity_invitation_xListView.showOrHideFooter(true);
                } else {
                    activity_invitation_xListView.showOrHideFooter(false);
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
     * 首次进来首页要刷新的数据
     */
    private void initData() {
        // Page 1 of the full view. It follows the same steps as initLandlordData but leaves out
        // the user filter. Later pages come from onLoadData through the paged service.
        WaitProgressDialog.showProgressBar("请稍后...", true);
        praised = "";//清空这个数据
        adapter.ClearList();
        RestClient.getInstance().getCircleDetailService().getCircleDetail(PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_SECTIONID, ""), PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, ""), new retrofit.Callback<CircleDetailEntity>() {
            @Override
            public void success(CircleDetailEntity baseEntity, Response response) {
                WaitProgressDialog.dismissProgressBar();
                circleDetailEntity = baseEntity;
                if (!CheckUtil.isEmpty(baseEntity.data.topic)) {
                    setHeaderUI(userId, baseEntity.data.topic, baseEntity.data.praisedUsers);
                }
                if (!CheckUtil.isEmpty(baseEntity.data.replies.data)) {
                    adapter.addData(baseEntity.data.replies.data);
                    activity_invitation_xListView.showOrHideFooter(true);
                } else {
                    activity_invitation_xListView.showOrHideFooter(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                WaitProgressDialog.dismissProgressBar();
            }
        });
    }


    /*
     上拉加载显示数据
     */
    private void onLoadData(String _page) {
        // Paging is passed through the service factory, while the query itself matches initData,
        // or initLandlordData in "only original poster" mode.
        Callback<CircleDetailEntity> callback = new Callback<CircleDetailEntity>() {
            // page advances only when replies came back. For example, page 2 with replies moves it
            // to 3, and an empty page 3 hides the footer and stops loading while page stays 3. A
            // failure leaves page unchanged, so the next load more asks for the same page again.
            @Override
            public void success(CircleDetailEntity baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity.data.replies.data)) {
                    adapter.addData(baseEntity.data.replies.data);
                    page++;
                    activity_invitation_xListView.showOrHideFooter(true);
                } else {
                    activity_invitation_xListView.showOrHideFooter(false);
                    activity_invitation_xListView.stopLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
            }
        };
        // Uses the same query as the current mode's page-1 load, so appended rows match the rows
        // already shown.
        if (LookClick) {
            RestClient.getInstance().getCircleService(_page).getCircleDetailByUser(PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_SECTIONID, ""), PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, ""), PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_USERID, ""), callback);
        } else {
            RestClient.getInstance().getCircleService(_page).getCircleDetail(PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_SECTIONID, ""), PreferencesUtil.getPreferences(ClubConfig.INVITATIONDETAIL_TOPICID, ""), callback);
        }
    }

    /**
     * Describe:对楼主的回复
     */
    private void setReplyLandlord(String topicId, String authorId, String authorNick, String content) {
        // The pictures are uploaded first, one by one as a topic's are; the reply follows with
        // their URLs.
        if (imageURLs.size() < images.size()) {
            // The next picture to upload is images[imageURLs.size()], so progress depends on
            // upload adding one URL to imageURLs before it calls back. With three pictures this
            // runs four times: three uploads, then the post.
            IssueActivity.upload(this, images.get(imageURLs.size()), imageURLs, () -> setReplyLandlord(topicId, authorId, authorNick, content));
            return;
        }
        // Blocks a second tap while the request is out. The button is enabled again after a
        // failure or any answer that carries an oper_code.
        activity_issue_done.setEnabled(false);//控件无法点击
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("authorNick", authorNick);
        jsonObject.addProperty("content", content);
        // The @ tag and the image list are added only when present, so a text-only reply carries
        // just the author id, nickname and content.
        if (!CheckUtil.isEmpty(userAtTag)) {
            jsonObject.addProperty("userAtTag", userAtTag);
        }
        if (!CheckUtil.isEmpty(imageURLs)) {
            jsonObject.add("imageList", IssueActivity.imageList(imageURLs));
        }
        RestClient.getInstance().postCircleReplyLandlord().postCircleReplyLandlord(topicId, jsonObject, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity)) {
						/* oper_code=1表示成功 */
                    int oper_code = baseEntity.get("oper_code").getAsInt();
                    if (oper_code == 1) {
                        ToastUtil.toast("回复成功");
                        etContent.setText("");
                        userAtTag = "";
                        // Clears both picture lists together so that the next reply starts
                        // uploading from index 0. Page 1 is then reloaded in the current mode to
                        // show the new reply.
                        images.clear();
                        imageURLs.clear();
                        activity_invitation_detail_add_image.removeAllViews();
                        activity_invitation_detail_image_number.setText(images.size() + "");
                        page = 2;
                        if (LookClick) {
                            LandlordMode = 1;
                            adapter.ClearList();
                            initLandlordData();
                        } else {
                            adapter.ClearList();
                            LandlordMode = 0;
                            initData();
                        }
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
                Log.d("error==", error + "");
            }
        });

    }

    /**
     * Describe:对回帖子的回复
     */
    private void setCommentReply(String replyId, String topicId, String authorId, String comment) {
        // Posts a comment on one reply. The topic and reply ids go in the request path, and the
        // author id and text go in the body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("comment", comment);
        RestClient.getInstance().postCircleCommentService().postCircleCommentReply(topicId, replyId, jsonObject, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                // As a reply to the topic: the input is cleared and the list reloads in the
                // current mode, so the comment appears.
                if (baseEntity.oper_code == 1) {
                    ToastUtil.toast("回复成功");
                    etContent.setText("");
                    page = 2;
                    if (LookClick) {
                        initLandlordData();
                    } else {
                        initData();
                    }
                    ClubConfig.Change = "1";
                } else {
                    ToastUtil.toast("回复失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                // A failure toasts and logs, and the input keeps its text.
                ToastUtil.toast("回复失败");
            }
        });

    }

    /**
     * 设置帖子头部的信息
     */
    private void setHeaderUI(final String userId, final CircleDetailEntity.Data.TopicsData topicsData, List<CircleDetailEntity.Data.PraisedUsers> praisedUsers) {
        // Copies the topic's ids and best/top flags into the fields the menu and reply paths read,
        // and replaces praisedUsersList. addAll needs praisedUsers to be non-null.
        activity_invitation_detail_header_lLay.setVisibility(View.VISIBLE);
        topicId = topicsData.topicId + "";
        authorId = topicsData.authorId + "";
        isBest = topicsData.isBest;
        isTop = topicsData.isTop;
        praisedUsersList.clear();
        praisedUsersList.addAll(praisedUsers);
        // The user fields are written only when present. A missing nickname or level leaves the
        // previous text in place.
        if (!CheckUtil.isEmpty(topicsData.user)) {
            if (!CheckUtil.isEmpty(topicsData.user.avatar)) {
                PicassoManager.setImage(this, topicsData.user.avatar, R.drawable.circle_list_user_icon, R.drawable.circle_list_user_icon, activity_invitation_detail_user_icon);
            } else {
                activity_invitation_detail_user_icon.setImageResource(R.drawable.circle_list_user_icon);
            }
            if (!CheckUtil.isEmpty(topicsData.user.nickName)) {
                activity_invitation_detail_username.setText(topicsData.user.nickName);
            }

            if (!CheckUtil.isEmpty(topicsData.user.level)) {
                activity_invitation_detail_user_rank.setText("Lv" + topicsData.user.level);
            }

            if (!CheckUtil.isEmpty(topicsData.user.userId)) {
                // The "楼主" tag shows when the topic's user id equals the id from
                // ClubConfig.INVITATIONDETAIL_USERID.
                if (userId.equals(topicsData.user.userId)) {
                    activity_invitation_detail_user_type.setText("楼主");
                    activity_invitation_detail_user_type.setVisibility(View.VISIBLE);
                } else {
                    activity_invitation_detail_user_type.setVisibility(View.GONE);
                }


            }
        }
        /*
        判断是否是精华 0普通，其他为精华
         */
        if (!CheckUtil.isEmpty(topicsData.isBest)) {
            // 0 hides the best badge, and any other value shows it.
            if (topicsData.isBest == 0) {
                activity_invitation_detail_title_type.setVisibility(View.GONE);
            } else {
                activity_invitation_detail_title_type.setVisibility(View.VISIBLE);
            }
        }
        /*
        点击用户头像跳转到个人信息界面
         */
        activity_invitation_detail_user_icon.setOnClickListener(new View.OnClickListener() {
            // These listeners are bound again on each load so they open the user of the latest
            // topic. The avatar and the nickname lead to the same openUser call.
            @Override
            public void onClick(View v) {
                openUser(topicsData.user.userId + "");
            }
        });
        /*
        点击用户的昵称也跳转到个人信息界面
         */
        activity_invitation_detail_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUser(topicsData.user.userId + "");
            }
        });
        if (!CheckUtil.isEmpty(topicsData.createdAt)) {
            activity_invitation_detail_time.setText(TimeHelper.getRelativeTime(topicsData.createdAt));
        }
		/* 帖子标题 */
        if (!CheckUtil.isEmpty(topicsData.title)) {
            activity_invitation_detail_title.setText(topicsData.title);
        }
		/* 帖子的内容 */
        if (!CheckUtil.isEmpty(topicsData.content)) {
            activity_invitation_detail_content.setEmojiText(topicsData.content);
        }
		/* 解析一个加入的图片列表 */
        if (!CheckUtil.isEmpty(topicsData.imageList)) {
            // Each imageList entry inflates one view and loads its fileUrl, with the topic
            // placeholder used while loading and on error.
            activity_invitation_detail_images_lLay.removeAllViews();
            for (int m = 0; m < topicsData.imageList.size(); m++) {
                View imageView = View.inflate(this, R.layout.activity_invitaion_detail_header_image, null);
                ImageView activity_invitation_detail_header_image = (ImageView) imageView.findViewById(R.id.activity_invitation_detail_header_image);
                PicassoManager.setImage(this, topicsData.imageList.get(m).fileUrl, R.drawable.circle_list_topics_icon, R.drawable.circle_list_topics_icon, activity_invitation_detail_header_image);
                activity_invitation_detail_images_lLay.addView(imageView);
            }
        }
		/* 点赞的动态添加人数 */
        if (!CheckUtil.isEmpty(praisedUsers)) {
            // Up to three names are joined with "、" and the last one named is followed by the
            // total. Five likers A–E give "A、B、C等5人赞过", and two give "A、B等2人赞过". Names past the
            // third are skipped. This relies on praised being "" on entry.
            for (int i = 0; i < praisedUsers.size(); i++) {
                if (praisedUsers.size() > 3) {
                    if (i == 2) {
                        praised = praised + praisedUsers.get(i).nickName + "等" + praisedUsers.size() + "人赞过";
                    } else if (i <= 2) {
                        praised = praised + praisedUsers.get(i).nickName + "、";
                    }
                } else {
                    if (i == praisedUsers.size() - 1) {
                        praised = praised + praisedUsers.get(i).nickName + "等" + praisedUsers.size() + "人赞过";
                    } else {
                        praised = praised + praisedUsers.get(i).nickName + "、";
                    }
                }
            }
            activity_invitation_detail_praised.setText(praised);
        } else {
            // With no likers the line reads "0人赞过".
            activity_invitation_detail_praised.setText("0人赞过");
        }


    }

    @Override
    public void onClick(View v) {
        // Handles the bottom-bar buttons: picture panel toggle, emoji toggle, @ picker, send, and
        // picture selection.
        switch (v.getId()) {
            case R.id.activity_issue_image://点击图标，看到已有的图片
                etContent.requestFocus();
                //判断表情是否显示，显示要及时的隐藏掉
                if (isEmojiLayoutShown()) {
                    emojiLayout.setVisibility(View.GONE);
                }
                if (isSelectImageShown()) {
                    activity_invitation_detail_add_lLay.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                } else {
                    // The keyboard is hidden before the picture panel opens, so the two do not
                    // take space at the same time.
                    mInputMethodManager.hideSoftInputFromWindow(emojiLayout.getWindowToken(), 0);
                    activity_invitation_detail_add_lLay.setVisibility(View.VISIBLE);
                    activity_issue_El_view.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_issue_face:
                etContent.requestFocus();
                if (isSelectImageShown()) {
                    activity_invitation_detail_add_lLay.setVisibility(View.GONE);
                }
                if (isEmojiLayoutShown()) {
                    // Closing the emoji panel forces the keyboard back up and restores the face
                    // icon. Opening the panel hides the keyboard and switches the icon to the
                    // keyboard image.
                    mInputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
                    emojiLayout.setVisibility(View.GONE);
                    activity_issue_El_view.setVisibility(View.GONE);
                    activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                } else {//如果表情没有显示，就隐藏下键盘，让下面表情布局显示出来。
                    mInputMethodManager.hideSoftInputFromWindow(emojiLayout.getWindowToken(), 0);
                    emojiLayout.setVisibility(View.VISIBLE);
                    activity_issue_El_view.setVisibility(View.VISIBLE);
                    activity_issue_face.setImageResource(R.drawable.keyboard);
                }

                break;
            case R.id.activity_issue_appoint://指定会员
                // The result comes back in onActivityResult under PointListActivity.INTENT_CODE.
                startActivityForResult(new Intent(this, PointListActivity.class), PointListActivity.INTENT_CODE);
                break;
            case R.id.activity_issue_done://发布点击事件
                sendReply();
                break;
            case R.id.activity_invitation_detail_select_lLay:
            case R.id.activity_invitation_detail_select_images:
                // This screen finishes here. When it is launched again with RETURN_CODE,
                // initWidget reads the picked paths from SELECTPHOTO.
                Intent intent = new Intent(this, SelectActivity.class);
                intent.putExtra(INTENT_TYPE, INTENT_CODE);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the @ picker is handled. IssueActivity.appoint receives the
        // input, the result and the current tag string, and its return value replaces userAtTag.
        if (requestCode == PointListActivity.INTENT_CODE && resultCode == Activity.RESULT_OK) {
            userAtTag = IssueActivity.appoint(etContent, data, userAtTag);
        }
    }

    /**
     * Opens a user's page after a token check: the user's own id goes back to my page in
     * MainActivity (the "UserFragment" broadcast) and closes this screen; any other id opens
     * OtherUserActivity.
     */
    private void openUser(final String useId) {
        // Set before the request so that returning from the user page does not make onResume
        // reload this topic.
        CheckStatus = "401";
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(result -> {
            if (result.errCode == 0) {
                if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (useId.equals(UserManager.getInstance().getUnionUserId())) {
                    Intent intent = new Intent();
                    // Going to the current user's own page sends the "UserFragment" broadcast and
                    // closes this screen instead of starting a new one.
                    intent.setAction("UserFragment");
                    sendBroadcast(intent);
                    finish();
                } else {
                    Intent intent2 = new Intent(this, OtherUserActivity.class);
                    intent2.putExtra("userId", useId + "");
                    startActivity(intent2);
                }
            } else {
                ToastUtil.toast("请重新登录");
                startActivity(new Intent(this, LoginActivity.class));
            }
        }, throwable -> {
            Logger.d(Log.getStackTraceString(throwable));
            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        });
    }

    /*
    判断用户是否登录过
    */
    private void sendReply() {
        // A reply passes four gates in order: the local login flag, a token check returning
        // errCode 0, a stored union user id, and a loaded topicId. An empty topicId ends the flow
        // with no message. The text is trimmed first, so "  hi " is sent as "hi" and input that is
        // only spaces gets the empty-input toast.
        if (UserManager.getInstance().isLogined()) {
            RestClient.getInstance()
                    .getUserService()
                    .checkToken(new HashMap<String, String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .subscribe(baseEntity -> {
                        if (baseEntity.errCode == 0) {
                            if (CheckUtil.isEmpty(UserManager.getInstance().getUnionUserId())) {
                                startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
                            } else {
                                if (!CheckUtil.isEmpty(topicId)) {
                                    if (CheckUtil.isEmpty(etContent.getText().toString().trim())) {
                                        ToastUtil.toast("输入内容不能为空");
                                    } else {
                                        setReplyLandlord(topicId, UserManager.getInstance().getUnionUserId(), UserManager.getInstance().getNickName(), etContent.getText().toString().trim());
                                    }
                                }
                            }
                        } else {
                            ToastUtil.toast("请重新登录");
                            startActivity(new Intent(InvitationDetailActivity.this, LoginActivity.class));
                        }
                    }, (throwable) -> {
                        Logger.d(Log.getStackTraceString(throwable));
                        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                    });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Describe:判断表情布局是否显示
     */
    private boolean isEmojiLayoutShown() {
        // The emoji panel's visibility is the only state used for the emoji/keyboard toggle.
        return emojiLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断选择照片的布局是否显示
     */
    private boolean isSelectImageShown() {
        // The picture panel's visibility decides whether the image button opens or closes it.
        return activity_invitation_detail_add_lLay.getVisibility() == View.VISIBLE;
    }

    /**
     * 给主帖点赞
     *
     * @param topicId
     * @param authorId
     */
    private void praisesMainTopic(String topicId, String authorId) {
        // The body's authorId is the liking user's id, because every caller passes the union user
        // id. On oper_code 1 the like line is rebuilt locally with one more in the total and
        // NickName in front, without reloading. For example, likers A and B with nickname N give
        // "N、A、B等3人赞过", and no likers give "N等1人赞过".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        RestClient.getInstance().postCircleCommentService().postCircleMainPraises(topicId, jsonObject, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity)) {
                    // oper_code is turned into text and parsed back to an int, and only 1 counts
                    // as success.
                    int oper_code = Integer.parseInt(baseEntity.oper_code + "");
                    if (oper_code == 1) {
                        ToastUtil.toast("点赞成功");
                        if (!CheckUtil.isEmpty(praisedUsersList)) {
                            praised = "";
                            for (int i = 0; i < praisedUsersList.size(); i++) {
                                if (praisedUsersList.size() > 3) {
                                    if (i == 2) {
                                        praised = praised + praisedUsersList.get(i).nickName + "等" + (praisedUsersList.size() + 1) + "人赞过";
                                    } else if (i <= 2) {
                                        praised = praised + praisedUsersList.get(i).nickName + "、";
                                    }
                                } else {
                                    if (i == praisedUsersList.size() - 1) {
                                        praised = praised + praisedUsersList.get(i).nickName + "等" + (praisedUsersList.size() + 1) + "人赞过";
                                    } else {
                                        praised = praised + praisedUsersList.get(i).nickName + "、";
                                    }
                                }
                            }
                            praisedStr = NickName + "、" + praised;
                            activity_invitation_detail_praised.setText(praisedStr);
                        } else {
                            praised = NickName + "等" + "1人赞过";
                            activity_invitation_detail_praised.setText(praised);
                        }
                        ClubConfig.Change = "1";
                    } else {
                        ToastUtil.toast("点赞失败");
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
            }
        });
    }

    /**
     * Fetches the current user's profile and sets NickName from tag.nickName when present.
     * getUsers runs after every successful answer, even one without a tag, while a failure only
     * logs, so the menu does not open.
     */
    final void info() {
        //返回当前用户的个人简介,
        RestClient.getInstance()
                .getUserInfoService()
                .postUserInfo(new JsonObject(), new Callback<UserInfoPhone>() {
                    @Override
                    public void success(UserInfoPhone userInfoPhone, Response response) {
                        if (!CheckUtil.isEmpty(userInfoPhone)) {
                            if (!CheckUtil.isEmpty(userInfoPhone.tag)) {
                                NickName = userInfoPhone.tag.nickName;
                            }
                        }
                        getUsers();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error==", error + "");
                    }
                });

    }
}
