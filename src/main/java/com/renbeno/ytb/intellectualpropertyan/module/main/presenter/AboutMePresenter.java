/*
 * Backs the personal-profile screen: it fills the view from the "userInfo" shared preferences,
 * hands back and rename taps to the view, and lets the user pick a sex. The sex options live in
 * sexMap, which starts empty and is filled only by getSexMap's asynchronous key lookup for "SEX",
 * so chooseSex depends on that map being loaded first. A pick goes from the picker into the view.
 * updateSex then reads it back, sends it to the user service, and stores the label in preferences
 * only after the server accepts it. Each user action returns early when AppUtils.isFastClick()
 * reports a fast repeat tap.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.qqtheme.framework.picker.OptionPicker;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IUserBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IkeyBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IAboutMeView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.DataUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.Picker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * File: AboutMePresenter.java
 * 关于我的-presenter层
 */
public class AboutMePresenter implements BasePresenter {

    private IAboutMeView mAboutMeView;
    private IkeyBiz mkeyBiz;
    private IUserBiz mUserBiz;
    /**
     * Opened once when the presenter is built; initData reads the saved username, headPortrait and
     * sex labels from this "userInfo" file.
     */
    private SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> sexMap = new HashMap<>();

    public AboutMePresenter(IAboutMeView aboutMeView){
        mAboutMeView = aboutMeView;
        mAboutMeView.setPresenter(this);
        mkeyBiz = new KeyBiz();
        mUserBiz = new UserBiz();
    }

    @Override
    public void start() {
        mAboutMeView.initView();
    }

    /**
     * Values that StringUtils.isNotSpace rejects show the no_set text for username and sex, while
     * a missing portrait just skips loading, so the view keeps its current image.
     */
    public void initData(){
        String username = sharedPreferences.getString("username", "");
        String headPortrait = sharedPreferences.getString("headPortrait", "");
        String sex = sharedPreferences.getString("sex", "");
        if (StringUtils.isNotSpace(username)){
            mAboutMeView.setUsername(username);
        }else {
            mAboutMeView.setUsername(Utils.getString(R.string.no_set));
        }
        if (StringUtils.isNotSpace(headPortrait)){
            mAboutMeView.loadheadPortrait(headPortrait);
        }
        if(StringUtils.isNotSpace(sex)){
            mAboutMeView.setSex(sex);
        }else {
            mAboutMeView.setSex(Utils.getString(R.string.no_set));
        }
    }

    public void toBack(){
        if(AppUtils.isFastClick()){
            return;
        }
        mAboutMeView.toBack();
    }

    public void toUpdateUsername(){
        if(AppUtils.isFastClick()){
            return;
        }
        mAboutMeView.toUpdateUsername();
    }

    // 性别选择
    public void chooseSex(){
        if(AppUtils.isFastClick()){
            return;
        }
        // With no options loaded yet, the user gets a warning and a fetch starts; the picker
        // appears only on a later tap, once the callback has filled sexMap.
        if(sexMap.size() == 0){
            mAboutMeView.showWarning(Utils.getString(R.string.err_sex_again));
            getSexMap();
            return;
        }
        // Option order is HashMap iteration order, so picker positions are not tied to the numeric
        // keys.
        ArrayList<String> list = new ArrayList<>(sexMap.values());
        OptionPicker picker = Picker.onOptionPicker(mAboutMeView.getMe(), list, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                // The view must be set first, because updateSex reads the selection back through
                // getSex.
                mAboutMeView.setSex(option);
                updateSex();
            }
        });
        // Index 1 is preselected on every open, whatever sex is currently shown.
        picker.setSelectedIndex(1);
        picker.show();
    }

    public void getSexMap(){
        mkeyBiz.getKey("SEX", new InfoCallback<Map<Integer, String>>() {
            @Override
            public void onSuccess(Map<Integer, String> resultMap) {
                // Results are merged with putAll, so repeated fetches add or overwrite entries but
                // never remove them.
                sexMap.putAll(resultMap);
            }
            @Override
            public void onError(int code, String msg) {
                mAboutMeView.showWarning(Utils.getString(R.string.err_sex));
            }
        });
    }

    // 性别更新
    private void updateSex(){
        final String sexName = mAboutMeView.getSex();
        UserInfo userInfo = new UserInfo();
        // Only the sex field is set on this UserInfo; DataUtils.getKey turns the chosen label back
        // into its key from sexMap.
        userInfo.setSex(DataUtils.getKey(sexMap, sexName));
        mUserBiz.updateUserInfo(userInfo, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse result) {
                // Only httpCode 200 saves the name locally. Other codes leave preferences
                // unchanged and show the server's message.
                if(result.httpCode == 200){
                    SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("sex", sexName);
                    edit.apply();
                }else {
                    mAboutMeView.showErr(result.msg);
                }
            }
            @Override
            public void onError(int code, String msg) {
                mAboutMeView.showErr(msg);
            }
        });

    }


}
