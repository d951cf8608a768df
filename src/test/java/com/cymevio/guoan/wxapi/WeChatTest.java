/*
 * Drives WeChat login through WXEntryActivity, which is built with an intent that
 * WXAPIFactory.responseIntent makes from a chosen response. A SendAuth response carrying a code
 * must make the entry screen finish and show a success toast. It must also close the open login
 * screen and store the server user's id and a nickname that ends with the last four characters of
 * the openid. Cancelled or denied responses must only finish the screen, with no login and no
 * toast.
 */
package com.cymevio.guoan.wxapi;

import com.cymevio.guoan.AppTest;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.activity.login.LoginActivity;
import com.cymevio.guoan.util.UserManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import stubs.server.Users;
import stubs.server.WeChatApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WeChatTest extends AppTest {

    /**
     * setup runs the activity's creation, so whatever it does with the response has started before
     * the activity is returned.
     */
    private static WXEntryActivity callBack(BaseResp resp) {
        return Robolectric.buildActivity(WXEntryActivity.class, WXAPIFactory.responseIntent(
                RuntimeEnvironment.getApplication(), WXEntryActivity.class, resp)).setup().get();
    }

    @Test
    public void weChatLoginRunsTheChainAndClosesTheLoginScreen() {
        // Logging out first means any login seen afterwards comes from this callback.
        UserManager.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btLoginOther).performClick();
        // The login button only toasts that there is no WeChat client. The test then delivers the
        // response to WXEntryActivity itself.
        assertEquals("设备上无微信客户端！", ShadowToast.getTextOfLatestToast());

        // A random code lets the stub server map it to an openid not used by any earlier test.
        String code = UUID.randomUUID().toString();
        WXEntryActivity entry = callBack(new SendAuth.Resp(code));
        waitFor(entry::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        String openid = WeChatApi.openidOf(code);
        assertEquals(Users.byOpenid(openid).unionuserid, UserManager.getInstance().getUnionUserId());
        // For example, an openid ending in "a1b2" must give the nickname 微信用户a1b2.
        assertEquals("微信用户" + openid.substring(openid.length() - 4), UserManager.getInstance().getNickName());
    }

    @Test
    public void aCancelledLoginOnlyCloses() {
        UserManager.getInstance().logout();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // For these error codes the activity is already finishing when setup returns, so the test
        // does not wait.
        assertTrue(callBack(cancel).isFinishing());
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(callBack(denied).isFinishing());
        assertFalse(UserManager.getInstance().isLogined());
        // Robolectric clears recorded toasts between tests, so a null here means neither callback
        // showed a toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
