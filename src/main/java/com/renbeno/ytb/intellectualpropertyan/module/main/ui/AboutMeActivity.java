/*
 * Shows a user's name, sex and head portrait and sends every tap to AboutMePresenter, which drives
 * the screen back through the IAboutMeView methods. The presenter field is set only through
 * setPresenter, so the presenter must call it from its constructor before onCreate runs start().
 * onCreate loads the layout before start() so that initView can find its widgets. Each onResume
 * reloads the data, so a name changed on UpdateUsernameActivity shows up on return.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.AboutMePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IAboutMeView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.glide.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 关于我的界面
 */
public class AboutMeActivity extends AppBaseActivity implements IAboutMeView {

    private TextView usernameTv;
    private TextView sexTv;
    private CircleImageView profileCiv;

    private AboutMePresenter mAboutMePresenter;

    public AboutMeActivity() {
        // The new presenter is not stored here; it reaches mAboutMePresenter only through
        // setPresenter.
        new AboutMePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before start(), because initView looks up widgets in it.
        setContentView(R.layout.activity_about_me);
        mAboutMePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so edits made on other screens are picked up
        // when the user comes back.
        mAboutMePresenter.initData();
        mAboutMePresenter.getSexMap();
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setUsername(String username) {
        usernameTv.setText(username);
    }

    @Override
    public String getSex() {
        // Returns whatever the sex label shows now, so it reflects the last setSex call or the
        // layout's own text.
        return sexTv.getText().toString();
    }

    @Override
    public void setSex(String sex) {
        this.sexTv.setText(sex);
    }

    @Override
    public void loadheadPortrait(String headPortraitUrl) {
        // The same default drawable is passed for both image slots, so a user with no portrait or
        // a failed load sees the default head.
        ImageLoaderUtils.load(this, profileCiv, headPortraitUrl, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
    }

    @Override
    public void toUpdateUsername() {
        // The username label is passed as the view that the launch animation starts from.
        launchAnimation(new Intent(this, UpdateUsernameActivity.class), usernameTv);
    }

    @Override
    public void initView() {
        profileCiv = $(R.id.profile_civ);
        usernameTv = $(R.id.username_tv);
        sexTv = $(R.id.sex_tv);
        ImageButton backIb = $(R.id.back_ib);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAboutMePresenter.toBack();
            }
        });
        usernameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAboutMePresenter.toUpdateUsername();
            }
        });
        sexTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAboutMePresenter.chooseSex();
            }
        });
    }

    @Override
    public void setPresenter(AboutMePresenter mAboutMePresenter) {
        this.mAboutMePresenter = mAboutMePresenter;
    }

    @Override
    public Activity getMe() {
        return this;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErr(String pMessage) {
    }

    @Override
    public void showLoading(String pMessage) {
    }

    @Override
    public void showSuccess(String pMessage) {
    }

    @Override
    public void showWarning(String pMessage) {
    }
}
