/*
 * Lets the user write a circle post with a title, emoji content, @-mentions and picked pictures,
 * then send it. Choosing pictures saves the draft to preferences, finishes this screen and opens
 * SelectActivity; when the screen starts again with TYPE equal to SelectActivity.RETURN_CODE,
 * initWidget restores the draft and builds thumbnails from the passed paths. Sending, from Done or
 * the header's right button, checks network, title and content, then either posts at once or runs
 * a chain in which savePic writes a PNG, uploadPic and upload send it and collect its key in
 * imageURLs, and the next picture follows. Only after the last picture does postData send the post
 * with all keys. ClubConfig.Change is set to "0" on create and to "1" after a successful post.
 */
package com.cymevio.guoan.ui.activity.circle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvino.library.net.ImageLoading;
import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.NetWorkUtil;
import com.galvino.library.util.PreferencesUtil;
import com.galvino.library.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.issue.AvatarEntity;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.ui.common.BaseActivity;
import com.cymevio.guoan.ui.util.emoji.CenteredEmojiSpan;
import com.cymevio.guoan.ui.util.emoji.EmojiEditText;
import com.cymevio.guoan.ui.util.emoji.EmojiLayout;
import com.cymevio.guoan.ui.util.emoji.EmojiParser;
import com.cymevio.guoan.ui.util.imageloader.SelectActivity;
import com.cymevio.guoan.ui.util.utils.BitmapUtil;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 发表帖子的界面
 */
public class IssueActivity extends BaseActivity {

    /**
     * Sent to SelectActivity as the TYPE extra by ImageIntent.
     */
    public static final int INTENT_CODE = 2000;
    /**
     * Extra key that initWidget reads as an int; only SelectActivity.RETURN_CODE leads to the
     * draft and pictures being restored.
     */
    public static final String TYPE = "intent_type";
    /**
     * Extra holding the picked paths as a serializable Object array, read by both initWidget and
     * onNewIntent.
     */
    public static final String SELECTPHOTO = "selectPhoto";

    @Bind(R.id.activity_issue_title_ed)
    EditText activity_issue_title_ed;
    @Bind(R.id.activity_issue_title_number)
    TextView activity_issue_title_number;
    @Bind(R.id.activity_issue_content_number)
    TextView activity_issue_content_number;
    @Bind(R.id.activity_issue_bottom_view)
    View activity_issue_bottom_view;
    @Bind(R.id.activity_issue_bottom_lLay)
    LinearLayout activity_issue_bottom_lLay;
    @Bind(R.id.activity_issue_image)
    ImageView activity_issue_image;
    @Bind(R.id.activity_issue_face)
    ImageView activity_issue_face;
    @Bind(R.id.activity_issue_appoint)
    ImageView activity_issue_appoint;
    @Bind(R.id.activity_issue_done)
    TextView activity_issue_done;
    @Bind(R.id.activity_issue_horizantal)
    HorizontalScrollView activity_issue_horizantal;
    @Bind(R.id.activity_issue_horizantal_lLay)
    LinearLayout activity_issue_horizantal_lLay;
    @Bind(R.id.issue_images_number)
    TextView issue_images_number;
    @Bind(R.id.issue_images_number_lLay)
    LinearLayout issue_images_number_lLay;

    @Bind(R.id.etContent)
    EmojiEditText mContentET;
    @Bind(R.id.emojiLayout)
    EmojiLayout mEmojiLayout;
    @Bind(R.id.activity_issue_El_view)
    View mEmojiView;
    /**
     * Content focus is requested first, so that when the keyboard is shown it types into the
     * content field. The face icon always shows the other option: the keyboard icon while the
     * emoji panel is open, the face icon while the keyboard is.
     */
    @OnClick(R.id.activity_issue_face)
    protected void FaceIntent() {
        mContentET.requestFocus();
        if (isEmojiLayoutShown()) {
            // 显示输入法
            mInputMethodManager.showSoftInput(mContentET, InputMethodManager.SHOW_FORCED);
            mEmojiLayout.setVisibility(View.GONE);
            mEmojiView.setVisibility(View.GONE);
            activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
        } else {
            // 隐藏输入法
            mInputMethodManager.hideSoftInputFromWindow(mEmojiLayout.getWindowToken(), 0);
            mEmojiLayout.setVisibility(View.VISIBLE);
            mEmojiView.setVisibility(View.VISIBLE);
            activity_issue_face.setImageResource(R.drawable.keyboard);
        }
    }
    /**
     * The panel's visibility is the only record of which mode is active; mEmojiView is set to the
     * same visibility everywhere mEmojiLayout changes.
     */
    private boolean isEmojiLayoutShown() {
        return mEmojiLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Fetched in onCreate and used by the header buttons, FaceIntent and Done; onKeyDown looks up
     * its own instance.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * Preference keys of the draft saved in ImageIntent and read back in initWidget.
     */
    public String TITLE = "issue_draft_title";
    public String CONTENT = "issue_draft_content";
    /**
     * Set to the picture count when a send starts and reduced by one after each successful upload.
     */
    private int imageSize;//发帖图片的总数

    /**
     * name holds the users picked last in PointListActivity, id all picked ids, in matching order.
     */
    List<String> name = new ArrayList<String>();
    List<String> id = new ArrayList<String>();
    /**
     * Local paths of the pictures chosen for the post, in upload order; filled in initWidget and
     * shrunk by the thumbnails' delete buttons.
     */
    List<String> images = new ArrayList<String>();
    /**
     * Keys returned by the upload service, cleared before each send and appended in the same order
     * as images, then sent by postData as imageList.
     */
    List<String> imageURLs= new ArrayList<String>();

    /**
     * Set only in initWidget's picture loop from the measured thumbnail view; savePic reuses them
     * as the decode size.
     */
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        // Fetched here because the header buttons set up in initHeader call it when tapped.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //设置不刷新数据
        ClubConfig.Change = "0";
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("发表帖子");
        // Hides the keyboard and the bottom bar before finishing; the current text is not written
        // to preferences here, unlike in ImageIntent.
        setCommonLeft(R.drawable.common_back_selector, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                activity_issue_bottom_view.setVisibility(View.GONE);
                activity_issue_bottom_lLay.setVisibility(View.GONE);
                finish();
            }
        });
        // Runs the same checks and send steps as Done but leaves the bottom bar as it is. Without
        // pictures it passes its own view v to postData, which is then the view that gets
        // disabled; with pictures activity_issue_done is used instead.
        setCommonRight(R.drawable.activity_issue_icon_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputMethodManager.hideSoftInputFromWindow(activity_issue_done.getApplicationWindowToken(), 0);
                if (!NetWorkUtil.networkCanUse(IssueActivity.this)) {
                    ToastUtil.toast("请检网络设置！");
                } else if (CheckUtil.isEmpty(activity_issue_title_ed.getText().toString())) {
                    ToastUtil.toast("标题不能输入为空");
                } else if (CheckUtil.isEmpty(mContentET.getText().toString())) {
                    ToastUtil.toast("内容不能输入为空");
                } else if (!CheckUtil.isEmpty(images)) {
                    // imageSize and imageURLs are reset so that a repeated send counts and
                    // collects keys from scratch.
                    imageSize = images.size();
                    imageURLs.clear();
                    if(images.size() > 0) {
                        // Only the first picture is started here; each finished upload starts the
                        // next one, so uploads run one at a time in list order.
                        savePic(activity_issue_done, images.get(0),0);
                    }
                } else {
                    // Section id "3" is passed as a fixed value, and the empty list gives postData
                    // an empty imageList array.
                    postData(v, "3", userAtTag, UserManager.getInstance().getUnionUserId(), activity_issue_title_ed.getText().toString().trim(), mContentET.getText().toString().trim(), new ArrayList <String>());
                }
            }
        });

    }
    @Override
    protected void initWidget() {
        super.initWidget();

        // getExtras() is read without a null check, so the starting intent must carry extras; when
        // TYPE is absent getInt returns 0.
        int type = getIntent().getExtras().getInt(TYPE);
        switch (type){
            // Only this case restores the title and content written by ImageIntent and adds the
            // passed pictures.
            case SelectActivity.RETURN_CODE:
                if (!CheckUtil.isEmpty(PreferencesUtil.getPreferences(TITLE,""))){
                    activity_issue_title_ed.setText(PreferencesUtil.getPreferences(TITLE,""));
                }
                if (!CheckUtil.isEmpty(PreferencesUtil.getPreferences(CONTENT,""))) {
                    // The saved content goes through setEmojiText, the same call used when an
                    // emoji is picked.
                    mContentET.setEmojiText(PreferencesUtil.getPreferences(CONTENT,""));
                }

                // Final because the delete listeners below look their picture up in this array by
                // index.
                final Object[] path = (Object[])getIntent().getSerializableExtra(SELECTPHOTO);
                if (!CheckUtil.isEmpty(path)) {
                    activity_issue_horizantal.setVisibility(View.VISIBLE);
                    // Old thumbnails are removed first; images is not cleared, so the paths are
                    // appended to whatever it already holds.
                    activity_issue_horizantal_lLay.removeAllViews();
                    issue_images_number_lLay.setVisibility(View.VISIBLE);
                    // The counter starts at the number of passed paths and is lowered by the
                    // delete buttons.
                    issue_images_number.setText("" +path.length);
                    for (int i = 0; i < path.length; i++) {
                        images.add(String.valueOf(path[i]));
                        final View imagesView = View.inflate(IssueActivity.this, R.layout.issue_select_image, null);
                        ImageView issue_select_images = (ImageView) imagesView.findViewById(R.id.issue_select_images);
                        final ImageView issue_select_images_delete = (ImageView) imagesView.findViewById(R.id.issue_select_images_delete);

                        // Each thumbnail view is measured as it is created; width and height end
                        // up holding the last picture's values, which savePic later uses.
                        int[] info = BitmapUtil.getViewWidth(issue_select_images);
                        width = info[0];
                        height = info[1]; //根据预设缩放图片

                        issue_select_images.setImageBitmap(BitmapUtil.decodeSampledBitmapFromResource(path[i] + "",width,height));
                        Logger.d("" + path[i]);
                        activity_issue_horizantal_lLay.addView(imagesView);
                        // The tag is the picture's index in path, not in images, so it stays valid
                        // after other pictures have been deleted and images has shifted.
                        issue_select_images_delete.setTag(i);
                        //给选中的图片添加删除功能
                        issue_select_images_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tapped picture is found by comparing paths, because its
                                // position in images moves when earlier pictures are removed.
                                for (int d = 0;d < images.size();d++) {
                                    if (images.get(d).equals(path[Integer.parseInt("" +v.getTag())])) {//从图片数组中删除该图片路径
                                        images.remove(d);
                                    }
                                }

                                // At zero the counter row is hidden, while the scroll strip stays
                                // visible even though it is empty.
                                if (images.size() == 0) {
                                    issue_images_number_lLay.setVisibility(View.GONE);
                                }
                                issue_images_number.setText("" + images.size());
                                // Removes only this thumbnail from the strip; the others keep
                                // their views and tags.
                                activity_issue_horizantal_lLay.removeView(imagesView);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
        //实现点击表情,将其显示到输入框
        mEmojiLayout.setOnEmojiItemClickListener(new EmojiLayout.EmojiPagerAdapter.OnEmojiItemClickListener() {
            @Override
            public void onEmojiItemClick(EmojiParser.EmojiItem emojiItem) {
                if (null != emojiItem) {
                    // Emoji already in the content are counted as CenteredEmojiSpan marks; with 10
                    // or more a new one is refused, e.g. 9 present lets a 10th in and the 11th
                    // shows the toast.
                    CenteredEmojiSpan[] emojiSpans = mContentET.getText().getSpans(0, mContentET.length(), CenteredEmojiSpan.class);
                    if(emojiSpans.length >= 10) {
                        Toast.makeText(IssueActivity.this, "一次最多发送10个表情!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The emoji's description is appended at the end of the whole text, not at the
                    // cursor, and the cursor then moves to the end.
                    mContentET.setEmojiText(mContentET.getText().toString() + emojiItem.emojiDescription);
                    mContentET.setSelection(mContentET.getText().length());
                }
            }
        });
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        //标题获得焦点后隐藏表情栏
        activity_issue_title_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change on the title, gained or lost, closes the emoji panel, without
                // changing the face icon.
                if (isEmojiLayoutShown()) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mEmojiView.setVisibility(View.GONE);
                }
            }
        });
        //点击内容输入框时隐藏表情栏
        mContentET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the content field closes the panel and restores the face icon, so the
                // keyboard can take its place.
                if (isEmojiLayoutShown()) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mEmojiView.setVisibility(View.GONE);
                    activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                }
            }
        });
        //内容输入框焦点变化时切换功能栏和表情图标
        mContentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the bottom bar and closes an open panel with the face icon;
                // losing focus hides the bar and, if the panel was open, closes it and sets the
                // keyboard icon.
                if (hasFocus) {
                    activity_issue_bottom_view.setVisibility(View.VISIBLE);
                    activity_issue_bottom_lLay.setVisibility(View.VISIBLE);
                    if (isEmojiLayoutShown()) {
                        mEmojiLayout.setVisibility(View.GONE);
                        mEmojiView.setVisibility(View.GONE);
                        activity_issue_face.setImageResource(R.drawable.activity_issue_face_selector);
                    }
                }else {
                    activity_issue_bottom_view.setVisibility(View.GONE);
                    activity_issue_bottom_lLay.setVisibility(View.GONE);
                    if (isEmojiLayoutShown()) {
                        mEmojiLayout.setVisibility(View.GONE);
                        mEmojiView.setVisibility(View.GONE);
                        activity_issue_face.setImageResource(R.drawable.keyboard);
                    }

                }
            }
        });
        //给输入框添加监听器，提示剩余字数
        mContentET.addTextChangedListener(new EditChangedListener(2000,activity_issue_content_number  ));
        // Content counts against 2000 characters and the title against 25; the watchers only
        // update the counter text and do not block further typing.
        activity_issue_title_ed.addTextChangedListener(new EditChangedListener(25,activity_issue_title_number  ));

    }
    /**
     * The checks run in this order: network, empty title, empty content. Then it either uploads
     * the images or posts at once with an empty image list. userAtTag holds the comma-joined
     * @-mentioned ids, or "" if there are none.
     */
    @OnClick(R.id.activity_issue_done)
    protected void Done() {
        mInputMethodManager.hideSoftInputFromWindow(activity_issue_done.getApplicationWindowToken(), 0);
        // Unlike the header button, the bottom bar is hidden before the checks, so it stays hidden
        // even when a check fails and a toast is shown.
        activity_issue_bottom_view.setVisibility(View.GONE);
        activity_issue_bottom_lLay.setVisibility(View.GONE);
        if (!NetWorkUtil.networkCanUse(IssueActivity.this)) {
            ToastUtil.toast("请检网络设置！");
        }else if (CheckUtil.isEmpty(activity_issue_title_ed.getText().toString())) {
            ToastUtil.toast("标题不能输入为空");
        }else if (CheckUtil.isEmpty(mContentET.getText().toString())) {
            ToastUtil.toast("内容不能输入为空");
        }else if (!CheckUtil.isEmpty(images)) {
            imageSize = images.size();
            imageURLs.clear();
            if(images.size() > 0) {
                // Starts the same one-at-a-time upload chain as the header button.
                savePic(activity_issue_done, images.get(0),0);
            }
        }else {
            postData(activity_issue_done, "3", userAtTag, UserManager.getInstance().getUnionUserId(), activity_issue_title_ed.getText().toString().trim(), mContentET.getText().toString().trim(), new ArrayList <String>());
        }
    }

    /**
     * Writes title and content to preferences under TITLE and CONTENT, opens SelectActivity with
     * TYPE set to INTENT_CODE and finishes this screen. The preferences are the only state carried
     * to the next instance; userAtTag, id and the chosen pictures are not saved.
     */
    @OnClick(R.id.activity_issue_image)
    protected void ImageIntent() {

        //将输入的话题和内容保存起来，供下个页面进行查询
        PreferencesUtil.putPreferences(TITLE, activity_issue_title_ed.getText().toString());
        PreferencesUtil.putPreferences(CONTENT, mContentET.getText().toString());

        Intent intent = new Intent(this,SelectActivity.class);
        intent.putExtra(TYPE,INTENT_CODE );
        startActivity(intent);

        // Finishing here means the pictures are shown by a new instance of this screen, whose
        // initWidget reads the saved draft.
        finish();
    }

    @OnClick(R.id.activity_issue_appoint)
    protected void Appoint() {
        Intent intent = new Intent(this,PointListActivity.class);
        Bundle bundle = new Bundle();
        // The ids picked so far are passed as idList; the cast works because id is an ArrayList.
        bundle.putSerializable("idList",(Serializable) id);
        intent.putExtras(bundle);
        startActivityForResult(intent,PointListActivity.INTENT_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is read from the event, so any Enter event reaching the activity hides the
        // keyboard and the bottom bar; the event still goes on to the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER ){
            InputMethodManager imm = (InputMethodManager) activity_issue_title_ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity_issue_title_ed.getApplicationWindowToken(), 0);

            activity_issue_bottom_view.setVisibility(View.GONE);
            activity_issue_bottom_lLay.setVisibility(View.GONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Object[] path = (Object[])intent.getSerializableExtra(SELECTPHOTO);
        if (!CheckUtil.isEmpty(path)) {
            activity_issue_horizantal.setVisibility(View.VISIBLE);
            activity_issue_horizantal_lLay.removeAllViews();
            for (int i = 0; i < path.length; i++) {
                final View imagesView = View.inflate(IssueActivity.this, R.layout.issue_select_image, null);
                ImageView issue_select_images = (ImageView) imagesView.findViewById(R.id.issue_select_images);
                ImageView deleteView = (ImageView) imagesView.findViewById(R.id.issue_select_images_delete);
                ImageLoading.getInstance().downLoadImage(issue_select_images, "file:///" + path[i], R.drawable.issue_select_image_bg);
                activity_issue_horizantal_lLay.addView(imagesView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the text and the mention lists untouched.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case PointListActivity.INTENT_CODE:
                    // The names replace the old list; the new ids are added to the earlier picks,
                    // which the next PointListActivity refuses to repeat. If either extra is
                    // missing, the list becomes null; the isEmpty checks below guard the loops.
                    List <String> picked = (List <String>) data.getSerializableExtra("intent_userid");
                    name = (List <String>) data.getSerializableExtra("intent_username");
                    userAtTag = appoint(mContentET, data, userAtTag);
                    if (!CheckUtil.isEmpty(picked)){
                        id.addAll(picked);
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * The users picked in PointListActivity, for a topic or a reply: "@name " for each is added to
     * the text, and their ids to userAtTag; returns the new userAtTag.
     */
    static String appoint(EmojiEditText mContentET, Intent data, String userAtTag) {
        List <String> picked = (List <String>) data.getSerializableExtra("intent_userid");
        List <String> name = (List <String>) data.getSerializableExtra("intent_username");

        // Names are appended at the end of the current text, e.g. "hi" with names ["a","b"]
        // becomes "hi@a @b ".
        String str = mContentET.getText().toString();
        if (!CheckUtil.isEmpty(name)){
            for (int n = 0;n < name.size();n++){
                str += "@" + name.get(n) + " ";
            }
        }
        // The text is set again even when no names came back, in which case it is unchanged.
        mContentET.setEmojiText(str);

        if (!CheckUtil.isEmpty(picked)){
            // The ids are joined with commas, e.g. ["12","34"] gives "12,34"; a second
            // pick extends the earlier string, e.g. "12,34,56".
            for (int i = 0;i < picked.size();i++) {
                userAtTag += (CheckUtil.isEmpty(userAtTag) ? "" : ",") + picked.get(i);
            }
        }
        return userAtTag;
    }

    /**
     * Shows in view how many characters remain under countNum, recomputed on every change.
     */
    class EditChangedListener implements  TextWatcher  {
        private TextView view;
        private int countNum;
        public EditChangedListener (int countNum,TextView view) {
            this.countNum = countNum;
            this.view = view;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //提示用户还能输入多少个字
            if (countNum >= s.length()){
                // E.g. countNum 25 with 20 characters shows 剩余5字, 25 characters show 剩余0字, and 26
                // switch to 不能再输入.
                view.setText("剩余" + (countNum - s.length()) + "字");
            }else {
                view.setText("不能再输入");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
    /**
     *
     * @param imageUrls  : 上传后的图片地址
     * */
    private void postData(final View v, String section_id, String userAtTag, String authorId, String title, String content, List<String> imageUrls){
        // The view stays disabled while the request runs; it is enabled again on failure or a code
        // other than 1, while a successful post finishes the screen.
        v.setEnabled(false);
        JsonArray jsonArray = imageList(imageUrls);

        // The body takes the form
        // {"userAtTag":"12,34","authorId":…,"title":…,"content":…,"imageList":[{"fileUrl":key,"type":"images"}]},
        // with userAtTag present only when at least one user was mentioned.
        JsonObject jsonObject = new JsonObject();
        if (!CheckUtil.isEmpty(userAtTag)) {
            jsonObject.addProperty("userAtTag", userAtTag);
        }
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("content", content);
        if (!CheckUtil.isEmpty(jsonArray)) {
            jsonObject.add("imageList", jsonArray);
        }

        // section_id is passed as its own argument, separate from the JSON body.
        RestClient.getInstance().postIssue().getIssue(section_id,jsonObject ,new Callback<JsonObject>() {
            @Override
            public void success(JsonObject baseEntity, Response response) {
                if (!CheckUtil.isEmpty(baseEntity)) {
                    // oper_code 1 shows the success toast, allows the home page to refresh and
                    // closes this screen.
                    int oper_code = baseEntity.get("oper_code").getAsInt();

                    if (oper_code == 1){
                        ToastUtil.toast("发表成功");
                        //允许首页刷新数据
                        ClubConfig.Change = "1";
                        finish();
                    }else {
                        // Any other code shows the server's message, then opens LoginActivity and
                        // closes this screen.
                        String message = baseEntity.get("message").getAsString();
                        ToastUtil.toast(message);
                        v.setEnabled(true);
                        //禁止首页刷新数据
                        ClubConfig.Change = "0";
                        startActivity(new Intent(IssueActivity.this,LoginActivity.class));
                        finish();
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // On failure only the view is enabled again; title, content and pictures stay so
                // the user can send again.
                Log.d("error==",error + "");
                v.setEnabled(true);
            }
        });
    }

    /**
     * Kept across several mention picks, since appoint extends it each time instead of replacing
     * it.
     */
    private String userAtTag = "";

    /** The uploaded pictures as the imageList of a topic or a reply. */
    static JsonArray imageList(List<String> imageUrls) {
        JsonArray jsonArray = new JsonArray();
        if (!CheckUtil.isEmpty(imageUrls)){
            for (int i = 0;i < imageUrls.size();i++) {
                // Each key becomes one object {"fileUrl": key, "type": "images"}, in list order;
                // an empty list gives an empty array.
                JsonObject imageObject = new JsonObject();
                imageObject.addProperty("fileUrl", imageUrls.get(i));
                imageObject.addProperty("type", "images");
                jsonArray.add(imageObject);
            }
        }
        return jsonArray;
    }

    //上传图片
    public void uploadPic (final View v, String path, final int index) {
        // The callback runs only after an upload that returned a key; if an upload fails or
        // returns no key, no further picture is uploaded and postData is not called.
        upload(this, path, imageURLs, new Runnable() {
            @Override
            public void run() {
                imageSize--;
                // E.g. with 3 pictures, index 0 starts index 1, index 1 starts index 2, and index
                // 2 calls postData with all three keys.
                if (index < images.size()-1) {
                    savePic(v, images.get(index+1),index+1);
                } else{
                    postData(v,"3", userAtTag, UserManager.getInstance().getUnionUserId(), activity_issue_title_ed.getText().toString().trim(),mContentET.getText().toString().trim(), imageURLs);
                }
            }
        });
    }

    /** Uploads one picture of a topic or a reply, adds its URL to imageURLs, then runs next. */
    static void upload(final Activity activity, String path, final List<String> imageURLs, final Runnable next) {
        // A non-cancelable progress dialog covers each upload and is dismissed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("上传图片...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        File avatarFile = new File(path);
        // The picture file is sent as a multipart part with the declared type multipart/form-data.
        TypedFile file = new TypedFile("multipart/form-data", avatarFile);
        RestClient.getInstance().issueImage().uploadAvatar(file,new Callback<AvatarEntity>() {
            @Override
            public void success(AvatarEntity avatarEntity, Response response) {
                progressDialog.dismiss();
                if (!CheckUtil.isEmpty(avatarEntity)) {
                    if (!com.galvino.library.util.CheckUtil.isEmpty(avatarEntity.key)){
                        // Since the next upload starts only from next, keys are appended in the
                        // same order as the pictures.
                        imageURLs.add(avatarEntity.key);
                        next.run();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                Log.d("ddd=",""+error);
                // Only a failure whose string form is exactly "retrofit.RetrofitError: timeout"
                // shows the timeout toast; other failures are only logged.
                if (("" + error).equals("retrofit.RetrofitError: timeout")) {
                    Toast.makeText(activity,"网络超时",Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Re-encodes the image as a PNG under external storage /guoan/ and then uploads it. The file
     * name is a timestamp at one-second resolution, so two saves within the same second write to
     * the same file. A picture that cannot be decoded stops the send with a toast.
     */
    public void savePic(View v,String url , int index) {
        // Decodes using the width and height measured for the thumbnails in initWidget.
        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromResource(url + "", width, height);
        if (bitmap == null) {
            ToastUtil.toast("图片无法读取");
            return;
        }
        String path = null;
        try {
            String local_file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/guoan/";
            File f = new File(local_file);
            if (!f.exists()) {
                f.mkdirs();
            }
            path = f.getAbsolutePath() + "/" + SystemDate() + ".png";
            File f2 = new File(path);
            try {
                // createNewFile returning false only means the file already existed; the stream
                // below writes over it.
                if (!f2.createNewFile()) {
                    System.out.println("File already exists");
                }
            } catch (IOException e) {
                System.out.println(e);
            }
            FileOutputStream fos = new FileOutputStream(f2);
            if (fos != null) {
                // PNG is lossless, so the quality value 90 is ignored by compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled after writing.
        bitmap.recycle();
        // index travels with the path so that uploadPic knows which picture comes next.
        uploadPic(v,path,index);

    }
    /**
     * Returns the local time as 14 digits from year down to second, used as the PNG file name.
     */
    private String SystemDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

}
