package com.renbeno.ytb.intellectualpropertyan.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: sets up Utils, the HTTP client and push, and holds the session. TOKEN, ROLE_ID
 * and COMMUNITY_ID are restored from the "userInfo" preferences that login and the role choice
 * write, since auto-login skips the login call.
 */
public class MyApplication extends Application {
    public static String TOKEN; // 登录令牌
    public static String ROLE_ID; // 当前角色id
    public static String COMMUNITY_ID; // 当前小区id
    public static String COMPANY_ID; // 物业公司id

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        TOKEN = sharedPreferences.getString("token", "");
        ROLE_ID = sharedPreferences.getString("roleId", "");
        COMMUNITY_ID = sharedPreferences.getString("communityId", "");
        // Every request carries the token of the logged-in user, read when the request is sent.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (TOKEN != null && !TOKEN.trim().isEmpty()) {
                    request = request.newBuilder().header("Authorization", "Bearer " + TOKEN).build();
                }
                return chain.proceed(request);
            }
        }).build());
        JPushInterface.init(this);
    }
}
