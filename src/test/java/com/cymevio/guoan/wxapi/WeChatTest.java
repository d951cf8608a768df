package com.cymevio.guoan.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.util.CommonDialog;
import com.cymevio.guoan.util.UserManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import stubs.server.Users;
import stubs.server.WeChatApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WeChatTest extends AppTest {

    private static WXEntryActivity callBack(BaseResp resp) {
        return Robolectric.buildActivity(WXEntryActivity.class, WXAPIFactory.responseIntent(
                RuntimeEnvironment.getApplication(), WXEntryActivity.class, resp)).setup().get();
    }

    @Test
    public void weChatLoginRunsTheChainAndClosesTheLoginScreen() {
        UserManager.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btLoginOther).performClick();
        assertEquals("设备上无微信客户端！", ShadowToast.getTextOfLatestToast());

        String code = UUID.randomUUID().toString();
        WXEntryActivity entry = callBack(new SendAuth.Resp(code));
        waitFor(entry::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        String openid = WeChatApi.openidOf(code);
        assertEquals(Users.byOpenid(openid).unionuserid, UserManager.getInstance().getUnionUserId());
        assertEquals("微信用户" + openid.substring(openid.length() - 4), UserManager.getInstance().getNickName());
    }

    @Test
    public void aDeniedOrCancelledLoginOnlyCloses() {
        UserManager.getInstance().logout();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = -4;
        assertTrue(callBack(denied).isFinishing());
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(callBack(cancel).isFinishing());
        assertFalse(UserManager.getInstance().isLogined());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareDialogSendsTheArticleToWeChat() {
        WXAPIFactory.reset();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Bitmap thumb = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        CommonDialog.getInstance().ShareDialog(activity, new CommonDialog.ShareListener() {
            @Override
            public void WXFriClick() {
                WXApiConnector.getInstance().shareArticle(true, "http://club.example/a/1", "标题", "摘要", thumb);
            }

            @Override
            public void WXClick() {
                WXApiConnector.getInstance().shareArticle(false, "http://club.example/a/1", "标题", "摘要", thumb);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_wx_fri).performClick();
        assertFalse(dialog.isShowing());

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://club.example/a/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("标题", req.message.title);
        assertEquals("摘要", req.message.description);
        assertTrue(req.message.thumbData.length > 0);

        WXEntryActivity entry = callBack(new SendMessageToWX.Resp());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
