package com.midenor.hang.admin;

import com.midenor.hang.admin.api.RetrofitStringHelper;
import com.midenor.hang.admin.model.AppBaseInfoModel;
import com.midenor.hang.admin.model.UserPswModel;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** The server envelope rules of BaseModel.parserResponse, through the app's models and Retrofit client. */
public class ServerEnvelopeJobTest extends JobTestBase {

    @Test
    public void successCodeGivesTheDataAndFailingCodeTheMessage() throws Exception {
        TestObserver<String> ok = answer(new UserPswModel().login(CLEANER, PASSWORD, ""));
        assertEquals(CLEANER, new JSONObject(ok.values().get(0)).getString("Mobile"));

        answer(new UserPswModel().login(CLEANER, "654321", "")).assertErrorMessage("手机号或密码错误");
        answer(new AppBaseInfoModel().appBaseInfo()).assertErrorMessage("登录已过期，请重新登录");
    }

    @Test
    public void missingKeysFallBackToTheirDefaults() throws Exception {
        String[] body = new String[1];
        HttpServer tiny = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tiny.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        tiny.start();
        String backend = System.getProperty("hang.server");
        try {
            appServer("http://127.0.0.1:" + tiny.getAddress().getPort() + "/");
            body[0] = "{}";
            answer(new AppBaseInfoModel().appBaseInfo()).assertErrorMessage("未知异常");
            body[0] = "{\"code\":0,\"msg\":\"ok\"}";
            answer(new AppBaseInfoModel().appBaseInfo()).assertValue("");
            body[0] = "{\"Code\":2,\"code\":0,\"Message\":\"大写\",\"msg\":\"小写\"}";
            answer(new AppBaseInfoModel().appBaseInfo()).assertErrorMessage("大写");
        } finally {
            appServer(backend);
            tiny.stop(0);
        }
    }

    private static TestObserver<String> answer(Observable<String> call) {
        TestObserver<String> observer = call.test();
        waitUntil("answer", observer::isTerminated);
        return observer;
    }

    /** Points the app's Retrofit client, which reads hang.server once when first built, at another server. */
    private static void appServer(String url) throws Exception {
        System.setProperty("hang.server", url);
        Field instance = RetrofitStringHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
