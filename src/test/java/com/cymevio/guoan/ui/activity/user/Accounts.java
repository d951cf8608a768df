package com.cymevio.guoan.ui.activity.user;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.user.User;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.util.UserManager;
import com.galvino.library.util.MD5Util;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.Users;

/** Fresh accounts for the user-area tests, made and signed in through the account endpoints. */
final class Accounts {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 10000000));

    private Accounts() {
    }

    /** A phone number nobody has registered yet. */
    static String newPhone() {
        return String.format("139%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Registers a new phone account and signs it in. */
    static User phoneAccount(String phone, String password) {
        RestClient.getInstance().getUserService().getVerifyCode(phone, new HashMap<>()).toBlocking().first();
        RestClient.getInstance().getUserService().register(phone, MD5Util.getMD5String(password),
                Users.smsCode(phone), new HashMap<>()).toBlocking().first();
        return AppTest.login(phone, password);
    }

    /** Signs in a new WeChat account, which has no phone. */
    static User weChatAccount() {
        String openid = RestClient.getInstance().getWXService()
                .getWXAccessToken("appid", "secret", "code" + NEXT.incrementAndGet()).toBlocking().first().openid;
        BaseEntity entity = RestClient.getInstance().getUserService()
                .loginByThirdParty("1", openid, new HashMap<>()).toBlocking().first();
        UserManager.getInstance().login(entity.tag, entity.tag.token, false);
        return entity.tag;
    }

    static Users.User server(User user) {
        return Users.byId(user.unionuserid);
    }
}
