/*
 * Implements the account flows of IUserBiz (OAuth password login, loading the current user,
 * requesting an SMS code, registering, resetting or changing the password, rebinding the phone,
 * editing profile fields) as asynchronous OkGo POSTs. Every method turns a User or UserInfo bean
 * into form parameters and answers only through the InfoCallback it is given. Login is the one
 * flow that reads the raw response text and maps each failure to a localized message by exception
 * type. The access token it stores on the User is what getUserInfo later sends. Other requests
 * either check a status or data field in the parsed body or hand the body over unchecked.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.User;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.sf.json.JSONObject;

/**
 * @func 用户相关业务处理
 */
public class UserBiz implements IUserBiz {

    @Override
    public void login(final User user, final InfoCallback<User> infoCallback) {
        HttpParams httpParams=new HttpParams();
        // All six OAuth fields come from the caller's User; none is filled in here, so the bean
        // must be fully populated before login.
        httpParams.put("client_id", user.getClient_id());
        httpParams.put("client_secret", user.getClient_secret());
        httpParams.put("grant_type", user.getGrant_type());
        httpParams.put("scope", user.getScope());
        httpParams.put("username", user.getUsername());
        httpParams.put("password", user.getPassword());
        String url="https://api.service.example//oauth/token";
        // StringCallback delivers the body as plain text, which is parsed here with json-lib
        // instead of by JsonCallback.
        OkGo.<String>post(url).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSONObject.fromObject(response.body());
                // Success is decided only by the presence of access_token in the JSON, not by the
                // HTTP status; a 200 body without it ends in the login-error message.
                if (jsonObject.get("access_token")!=null ){
                    // The token fields are written onto the same User object the caller passed in,
                    // and that object is what onSuccess returns, so the caller's bean now carries
                    // the token.
                    user.setAccess_token(jsonObject.getString("access_token"));
                    user.setToken_type(jsonObject.getString("token_type"));
                    user.setExpires_in(jsonObject.getString("expires_in"));
                    infoCallback.onSuccess(user);
                }else {
                    infoCallback.onError(response.code(), Utils.getString(R.string.login_err));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The exception may be null; printing is guarded, and instanceof on null is false,
                // so a null exception falls through to the generic message.
                Throwable exception = response.getException();
                if (exception!=null){
                    exception.printStackTrace();
                }
                String errStr;
                // Failures are classified from most to least specific: no host or refused
                // connection gives the network message, a read timeout gives the timeout message,
                // an HttpException gives the server message, and anything else gives the generic
                // one. For example, a SocketTimeoutException reports net_timeout together with
                // response.code().
                if (exception instanceof UnknownHostException || exception instanceof ConnectException){
                    errStr= Utils.getString(R.string.net_err);
                }else if (exception instanceof SocketTimeoutException){
                    errStr= Utils.getString(R.string.net_timeout);
                } else if (exception instanceof HttpException) {
                    errStr= Utils.getString(R.string.server_err);
                }else {
                    errStr= Utils.getString(R.string.other_err);
                }
                infoCallback.onError(response.code(), errStr);
            }
        });
    }

    @Override
    public void getUserInfo(User user, final InfoCallback<UserInfo> infoCallback) {
        String url = "https://api.service.example//v1/user/read/current";
        // The token obtained by login travels as an access_token form parameter, so login has to
        // succeed before this call.
        OkGo.<LzyResponse<UserInfo>>post(url).params("access_token",user.getAccess_token()).execute(new JsonCallback<LzyResponse<UserInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                UserInfo data = response.body().data;
                // An empty data field becomes an error, so onSuccess never receives a null
                // UserInfo.
                if (data!=null){
                    infoCallback.onSuccess(data);
                }else {
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserInfo>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void getAuthCode(UserInfo user, final InfoCallback<SimpleResponse> infoCallback) {
        String url = "https://api.service.example//public/v1/smsCheckCode/send";
        OkGo.<SimpleResponse>post(url).params("telephone",user.getTelephone()).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                // Success is judged by the httpCode inside the body, not by the transport status.
                int httpCode = response.body().httpCode;
                if (httpCode==200){
                    infoCallback.onSuccess(response.body());
                }else {
                    // The code sent to the caller is the body's httpCode. For example, an HTTP 200
                    // reply whose body says 500 reports 500 together with the auth-code error
                    // message.
                    infoCallback.onError(httpCode,Utils.getString(R.string.get_auth_code_err));
                }
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void registerUser(UserInfo user, final InfoCallback<UserInfo> infoCallback) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("identifyingCode",user.getIdentifyingCode());
        httpParams.put("telephone",user.getTelephone());
        httpParams.put("username",user.getUsername());
        httpParams.put("realname",user.getUsername());
        httpParams.put("password",user.getPassword());
        String url = "https://api.service.example//register";
        OkGo.<LzyResponse<UserInfo>>post(url).params(httpParams).execute(new JsonCallback<LzyResponse<UserInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                //注册成功后的通知
                int httpCode = response.body().httpCode;
                if (httpCode==200){
                    UserInfo data = response.body().data;
                    if (data!=null){
                        infoCallback.onSuccess(data);
                    }else {
                        infoCallback.onError(httpCode, Utils.getString(R.string.register_err_again));
                    }
                }else {
                    // The failing code is appended to the message text; a body code of 409 yields
                    // the register-error string followed by "409".
                    infoCallback.onError(httpCode, Utils.getString(R.string.register_err)+httpCode);
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserInfo>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void lostPasswrod(UserInfo user, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("telephone",user.getTelephone());
        httpParams.put("identifyingCode",user.getIdentifyingCode());
        // The new password is read from getPassword, the same field that register and login use.
        httpParams.put("newPassword",user.getPassword());
        String url = "https://api.service.example//forgetPassword";
        OkGo.<SimpleResponse>post(url).params(httpParams).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                // The body is passed on without checking its httpCode, so a rejected reset still
                // arrives through onSuccess.
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void updatePasswrod(UserInfo user, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("password",user.getPassword());
        // The current password comes from getPassword and the replacement from getNewPasswrod, so
        // the caller fills both before calling.
        httpParams.put("newPassword",user.getNewPasswrod());
        String url = "https://api.service.example//v1/user/currentUser/update/password";
        OkGo.<SimpleResponse>post(url).params(httpParams).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
    @Override
    public void updateBindPhoneNumber(UserInfo user, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("password",user.getPassword());
        httpParams.put("telephone",user.getTelephone());
        // The SMS code is sent under the key checkCode here, while register and password reset
        // send it as identifyingCode.
        httpParams.put("checkCode",user.getIdentifyingCode());
        String url = "https://api.service.example//v1/user/currentUser/update/telephone";
        OkGo.<SimpleResponse>post(url).params(httpParams).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void updateUserInfo(UserInfo user, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams=new HttpParams();
        // Only these four profile fields are sent; the reply is returned unchecked, like the other
        // update calls.
        httpParams.put("realname",user.getRealname());
        httpParams.put("sex",user.getSex());
        httpParams.put("birthday",user.getBirthday());
        httpParams.put("email",user.getEmail());
        String url = "https://api.service.example//v1/user/currentUser/update";
        OkGo.<SimpleResponse>post(url).params(httpParams).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }


}
