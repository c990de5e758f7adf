/*
 * Checks how the app's models turn server replies into values or errors, first with real backend
 * replies for login and the base-info call. A local HttpServer, whose reply body each step sets,
 * then shows which keys win and what the defaults are when keys are missing. A multipart upload
 * through the Retrofit client must come back with a stored png name. answer waits for each call to
 * end, and appServer swaps the URL property and drops the client singleton; the finally block
 * restores both.
 */
package com.midenor.hang.admin;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.api.ServerApi;
import com.midenor.hang.admin.model.AppBaseInfoModel;
import com.midenor.hang.admin.model.AttendCountModel;
import com.midenor.hang.admin.model.AttendModel;
import com.midenor.hang.admin.model.UserPswModel;
import com.midenor.hang.admin.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server envelope rules of BaseModel.parserResponse, through the app's models and Retrofit client. */
public class ServerEnvelopeJobTest extends JobTestBase {

    @Test
    public void successCodeGivesTheDataAndFailingCodeTheMessage() throws Exception {
        // A correct login emits the reply's data as a JSON string whose Mobile field is the phone
        // that logged in.
        TestObserver<String> ok = answer(new UserPswModel().login(CLEANER, PASSWORD, ""));
        assertEquals(CLEANER, new JSONObject(ok.values().get(0)).getString("Mobile"));

        // A wrong password surfaces the server's own message as the error.
        answer(new UserPswModel().login(CLEANER, "654321", "")).assertErrorMessage("手机号或密码错误");
        answer(new AppBaseInfoModel().appBaseInfo()).assertErrorMessage("登录已过期，请重新登录");
    }

    @Test
    public void missingKeysFallBackToTheirDefaults() throws Exception {
        // A one-element array lets the handler lambda read a body that each step sets after the
        // server has started.
        String[] body = new String[1];
        // Port 0 asks the system for a free port, read back through getAddress().getPort().
        HttpServer tiny = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tiny.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which for the Chinese bodies is larger than the
            // character count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        tiny.start();
        String backend = System.getProperty("hang.server");
        try {
            appServer("http://127.0.0.1:" + tiny.getAddress().getPort() + "/");
            body[0] = "{}";
            // An empty object carries neither code nor message, so the error falls back to "未知异常".
            answer(new AppBaseInfoModel().appBaseInfo()).assertErrorMessage("未知异常");
            body[0] = "{\"code\":0,\"msg\":\"ok\"}";
            // A success code with no data emits an empty string instead of failing.
            answer(new AppBaseInfoModel().appBaseInfo()).assertValue("");
            // a model that reads one object ends a reply without data in the message its screen shows
            answer(new AttendCountModel().getAttendCountData("2019-01-01", "2019-01-31")).assertErrorMessage("获取数据失败");
            answer(new AttendModel().initkaoqinList(104.07, 30.66, 5000)).assertErrorMessage("获取数据失败");
            // Both key spellings are present: Code 2 outweighs code 0, and the error takes Message
            // over msg.
            body[0] = "{\"Code\":2,\"code\":0,\"Message\":\"大写\",\"msg\":\"小写\"}";
            answer(new AppBaseInfoModel().appBaseInfo()).assertErrorMessage("大写");
        } finally {
            appServer(backend);
            tiny.stop(0);
        }
    }

    @Test
    public void partMapUploadReachesTheServer() throws Exception {
        // The stored token is what the upload request sends as its session.
        SpUtil.putUserInfo("token", token(CLEANER));
        MultipartBody.Part file = MultipartBody.Part.createFormData("filename", "a.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        TestObserver<ResponseBody> sent = answer(RetrofitStringHelper.getInstance().create(ServerApi.CommonService.class)
                .uploadFileWithPartMap(System.getProperty("hang.server") + "api/upload/image", new HashMap<>(), file));
        String reply = sent.values().get(0).string();
        // The reply must name the stored file as upload/…png followed by a semicolon.
        assertTrue(reply, reply.matches(".*\"filename\":\"upload/[^;]+\\.png;\".*"));
    }

    private static <T> TestObserver<T> answer(Observable<T> call) {
        TestObserver<T> observer = call.test();
        // isTerminated turns true on either completion or error, so values and errors are read
        // only once the call has ended.
        waitUntil("answer", observer::isTerminated);
        return observer;
    }

    /** Points the app's Retrofit client, which reads hang.server once when first built, at another server. */
    private static void appServer(String url) throws Exception {
        System.setProperty("hang.server", url);
        Field instance = RetrofitStringHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static mInstance makes the next getInstance build a fresh client from the
        // property just set.
        instance.set(null, null);
    }
}
