/*
 * Holds the logged-in user for the whole app, backed by a private "user" preferences file that is
 * read and written through Prefser. init loads any saved user at start-up and sets the logged-in
 * flag; login and saveUser store a new user, and logout clears the stored data and posts a
 * LogoutEvent on the EventBus. The getters read fields of the cached User and return null when
 * nobody is logged in, and further keys in the same file keep the push switch and a set of message
 * ids.
 */
package com.cymevio.guoan.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.github.pwittchen.prefser.library.Prefser;
import com.github.pwittchen.prefser.library.TypeToken;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.eventbus.LogoutEvent;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

public class UserManager {

    private static final String PREF_KEY_USER = "pref_user";
    private static final String PREF_KEY_USER_PUSH = "pref_user_push";
    private static final String PREF_KEY_NEWSSET = "news_set";

    /**
     * Created lazily on the first getInstance call; the null check has no locking.
     */
    private static UserManager sInstance;

    /**
     * Application context set by init; every preference access goes through it, so init must run
     * before any call that touches Prefser, or a NullPointerException follows.
     */
    private Context mContext;
    private Prefser mPrefser;
    /**
     * Kept in step with mUser: it is set when a saved or new user exists and cleared on logout.
     */
    private boolean mIsLogined;
    private User mUser;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    public void init(Context mContext) {
        // Keeping the application context avoids holding on to an activity after it ends.
        this.mContext = mContext.getApplicationContext();
        mUser = getPrefser().get(PREF_KEY_USER, User.class, null);
        if (mUser != null) {
            mIsLogined = true;
            uploadDeviceToken();
        }
    }

    /**
     * @Description: 开始登录
     */

    public void startLogin(Context context) {
        startLogin(context, false);
    }

    /**
     * @Description: 开始登录
     */
    public void startLogin(Context context, boolean goMinePageAfterLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null user changes nothing; otherwise the flag is set and the user is cached and persisted
     * through saveUser.
     */
    public void login(User user, String webToken, boolean goMinePageAfterLogin) {
        if (user != null) {
            mIsLogined = true;
            saveUser(user);
            uploadDeviceToken();
        }
    }

    private void uploadDeviceToken() {

    }




    /**
     * @Description: 退出登录
     */
    public void logout() {

        mIsLogined = false;
        mUser = null;
        // clear() empties the whole Prefser store, which also holds the push flag and the saved
        // message ids, so those fall back to their defaults (push on, empty set).
        clearUserInfoInPref();
        // Posted after the state is cleared, so subscribers that query UserManager already see the
        // logged-out state.
        EventBus.getDefault().post(new LogoutEvent());
    }

    private SharedPreferences getUserPreference() {
        return mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Created on first use and reused for every key in the user file.
     */
    private Prefser getPrefser() {
        if (mPrefser == null) {
            mPrefser = new Prefser(getUserPreference());
        }
        return mPrefser;
    }

    private void clearUserInfoInPref() {
        getPrefser().clear();
    }

    public boolean isLogined() {
        return mIsLogined;
    }

    public Integer getID() {
        return mUser != null ? mUser.id : null;
    }

    public String getNickName() {
        return mUser != null ? mUser.nickName : null;
    }

    public String getPhoneNumber() {
        return mUser != null ? mUser.phoneNumber : null;
    }

    public String getPortrait() {
        return mUser != null ? mUser.portrait : null;
    }

    public String getSignature() {
        return mUser != null ? mUser.signature : null;
    }

    public String getName() {
        return mUser != null ? mUser.name : null;
    }

    public Integer getSex() {
        return mUser != null ? mUser.sex : null;
    }

    public String getBirthDay() {
        return mUser != null ? mUser.birthday : null;
    }

    public Integer getProvinceID() {
        return mUser != null ? mUser.provinceid : null;
    }

    public Integer getCityID() {
        return mUser != null ? mUser.cityid : null;
    }

    public String getIDNum() {
        return mUser != null ? mUser.idnum : null;
    }

    public String getUnionUserId() {
        return mUser != null ? mUser.unionuserid : null;
    }

    public String getToken() {
        return mUser != null ? mUser.token : null;
    }

    public String getAuthorizedTypeid() {
        return mUser != null ? mUser.authorizedtypeid : null;
    }

    public void saveUser(User user) {
        if (user != null) {
            mUser = user;
            getPrefser().put(PREF_KEY_USER, user);
        }
    }

    public User getUser() {
        return mUser;
    }

    public boolean getIsPush() {
        // Defaults to true when the key has never been written.
        return getPrefser().get(PREF_KEY_USER_PUSH, Boolean.class, true);
    }

    public void saveIsPush(boolean flag) {
        Logger.d(flag + "push");
        // The preference is written first, so getIsPush reflects the new value even before the
        // background toggle finishes.
        getPrefser().put(PREF_KEY_USER_PUSH, flag);
        //在子线程中切换推送开关
        new Thread(() -> {
            if (flag) {
                PushAgent.getInstance(mContext).enable();
            } else {
                PushAgent.getInstance(mContext).disable();
            }
        }).start();

    }

    /**
     * 保存消息id到本地
     */
    public void saveNewsSet(Set<Integer> set) {
        getPrefser().put(PREF_KEY_NEWSSET, set);
    }

    /**
     * 读取本地保存的消息id
     */
    public Set<Integer> getNewsSet() {
        // Read back with its element type, so the ids come back as Integer; an empty HashSet is
        // returned when nothing is stored.
        return getPrefser().get(PREF_KEY_NEWSSET, new TypeToken<Set<Integer>>() {}, new HashSet<>());
    }

}
