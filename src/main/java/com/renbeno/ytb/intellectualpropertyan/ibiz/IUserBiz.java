package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.User;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

public interface IUserBiz {
    String TAG = "user";

    /**
     * 登录
     *
     * @param user
     */
    void login(User user, InfoCallback<User> infoCallback);

    /**
     * 获取验证码
     *
     * @param user
     */
    void getAuthCode(UserInfo user, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 获取用户信息
     *
     * @param user
     * @param infoCallback
     */
    void getUserInfo(User user, InfoCallback<UserInfo> infoCallback);

    /**
     * 注册
     *
     * @param user
     * @param infoCallback
     */
    void registerUser(UserInfo user, InfoCallback<UserInfo> infoCallback);

    /**
     * 忘记密码
     *
     * @param user
     * @param infoCallback
     */
    void lostPasswrod(UserInfo user, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 修改密码
     *
     * @param user
     * @param infoCallback
     */
    void updatePasswrod(UserInfo user, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 绑定手机号
     *
     * @param user
     * @param infoCallback
     */
    void updateBindPhoneNumber(UserInfo user, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 更新用户信息
     *
     * @param user
     * @param infoCallback
     */
    void updateUserInfo(UserInfo user, InfoCallback<SimpleResponse> infoCallback);
}
