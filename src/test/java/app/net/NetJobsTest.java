/*
 * Tests the network layer through MessageApiImpl and a Reply subscriber, with the server reached
 * through ApiStandIn. A signed call returns the logged-in user's messages. A 401 reply clears the
 * session. A refused connection and mapped exceptions reach the caller as Chinese messages.
 * CommonUtils.getSign leaves out _sign and changes when any other parameter does. Idle.until waits
 * for each asynchronous reply before the test checks it.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.common.util.CommonUtils;
import app.net.subscriber.ListResultSubscriber;
import app.prefs.PreferenceStore;

import com.dravovo.common.data.bean.MessageBean;
import com.dravovo.mine.module.name.ModifyNameActivity;
import com.dravovo.taibang.Idle;
import com.google.gson.JsonSyntaxException;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.presenter.MessageApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiStandIn;

/** D1: signed form POSTs, envelopes, error messages and the 401 logout. */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {

    /** What a ListResultSubscriber hands on: the data or the message. */
    static class Reply extends ListResultSubscriber<List<MessageBean>> {
        /**
         * Stays null until onSuccess runs; the checks use it, or error, to tell whether a reply
         * has come.
         */
        List<MessageBean> data;
        String error;

        @Override
        public void onSuccess(List<MessageBean> result) {
            data = result;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }
    }

    @Test
    public void signedCallGetsTheUsersStoredMessages() {
        // The login reply is a JSON object whose token is then used to sign the call.
        String token = ApiStandIn.start().login("13800000001").get("token").getAsString();
        Reply reply = new Reply();
        new MessageApiImpl().getMessageList(token, reply);
        // The wait ends on either outcome, so an error does not leave the test hanging.
        Idle.until(() -> reply.data != null || reply.error != null);
        List<String> ids = new ArrayList<>();
        // If the call failed, data is still null and this line throws, which fails the test.
        reply.data.forEach(m -> ids.add(m.getId()));
        assertEquals(List.of("m1", "m2"), ids);
    }

    @Test
    public void result401LogsTheUserOut() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        prefs.putStringSetting("USER_ID", "1");
        prefs.putStringSetting("USER_TOKEN", "expired");
        prefs.putBooleanSetting("USER_LOGIN", true);
        // Every screen asks for appuser/simple on resume; the reply 401 ends the session.
        Robolectric.buildActivity(ModifyNameActivity.class).setup();
        // Finishing the activity's setup sends the request, and the 401 reply clears the login
        // flag asynchronously.
        Idle.until(() -> !prefs.isUserLogin());
        // The logout also empties the stored token.
        assertEquals("", prefs.getUserToken());
    }

    @Test
    public void networkFailureReachesTheCallerAsMessage() throws Exception {
        // Port 0 lets the system pick a free port. The socket closes when the try block ends, so
        // the URL names a port with nothing listening and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            System.setProperty(CommonUtils.BASE_URL_SETTING, "http://127.0.0.1:" + closed.getLocalPort() + "/v3/");
        }
        Reply reply = new Reply();
        new MessageApiImpl().getMessageList("t", reply);
        Idle.until(() -> reply.error != null);
        // A refused connection is reported with the generic network-failure message.
        assertEquals("网络连接异常，请检查您的网络状态，稍后重试！", reply.error);
        // ApiStandIn is started again once the base-URL setting points at the closed port.
        ApiStandIn.start();
    }

    @Test
    public void errorsMapToMessages() {
        Reply reply = new Reply();
        // The Throwable overload turns each exception into a message and passes it to
        // onError(String), which stores it in error.
        reply.onError(new SocketTimeoutException());
        assertEquals("网络连接超时，请检查您的网络状态，稍后重试！", reply.error);
        reply.onError(new JsonSyntaxException("x"));
        assertEquals("解析错误", reply.error);
    }

    /**
     * Recomputing the sign with _sign already in the map gives the same value, so _sign is left
     * out of its own input. Changing pageNum from 1 to 2 changes it, so that value is covered.
     */
    @Test
    public void signCoversEveryParameterButItself() {
        Map<String, Object> params = new HashMap<>();
        params.put("_token", "t");
        params.put("pageNum", 1);
        String sign = CommonUtils.getSign(params);
        params.put("_sign", sign);
        assertEquals(sign, CommonUtils.getSign(params));
        params.put("pageNum", 2);
        assertNotEquals(sign, CommonUtils.getSign(params));
    }
}
