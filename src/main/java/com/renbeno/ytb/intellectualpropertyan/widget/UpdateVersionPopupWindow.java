/*
 * Shows a full-screen popup about the app version and picks one of two layouts when it is built.
 * When no update is needed, the layout has only a confirm button. Otherwise it shows the version
 * and description and registers the container, the update button and the close button for clicks.
 * All of these clicks go to the single onClick, which dismisses the popup only for the close and
 * confirm buttons. show places the popup over the activity's content.
 */
package com.renbeno.ytb.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.AppVersion;
import com.renbeno.ytb.lib_common.utils.StringUtils;

/**
 * 版本更新提示弹窗
 */

public class UpdateVersionPopupWindow implements View.OnClickListener {
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private AppVersion mAppVersion;

    /**
     * mAppVersion is read only in the needUpdate branch of initView; the other branch never
     * touches it.
     */
    public UpdateVersionPopupWindow(Activity activity,AppVersion appVersion,boolean needUpdate) {
        mContext = activity;
        mAppVersion=appVersion;
        initView(needUpdate);
        initPop();
    }


    /** 绑定资源 **/
    @SuppressLint("InflateParams")
    private void initView(boolean needUpdate) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (!needUpdate){
            mContentView = inflater.inflate(R.layout.layout_version_no_update, null);
            Button comfirmBtn = mContentView.findViewById(R.id.comfirm_btn);
            comfirmBtn.setOnClickListener(this);
        }else {
            mContentView = inflater.inflate(R.layout.layout_version_update, null);
            TextView version = mContentView.findViewById(R.id.version_tv);
            TextView update_content = mContentView.findViewById(R.id.update_content_tv);
            Button update_app_btn = mContentView.findViewById(R.id.update_app_btn);
            RelativeLayout container_rl = mContentView.findViewById(R.id.container);
            ImageButton closeIb= mContentView.findViewById(R.id.close_ib);

            version.setText(StringUtils.null2Length0(mAppVersion.getVersion()));
            update_content.setText(StringUtils.null2Length0(mAppVersion.getDescription()));
            container_rl.setOnClickListener(this);
            update_app_btn.setOnClickListener(this);
            closeIb.setOnClickListener(this);
        }
    }

    /** 初始化PopupWindow **/
    private void initPop() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // A black background drawable with alpha 20 out of 255 (about 8% opaque) lightly dims the
        // screen behind the popup's content.
        int color=mContext.getResources().getColor(R.color.black);
        ColorDrawable cd = new ColorDrawable(color);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.getBackground().setAlpha(20);
    }

    public void show() {
        ViewGroup root = mContext.findViewById(android.R.id.content);
        // The first child of the content view serves only as the anchor for the window token; the
        // full-screen size does the placing.
        View view = root.getChildAt(0);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 按钮点击事件
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           // close_ib falls through to comfirm_btn, so both hide the popup. Clicks on
           // update_app_btn and the container reach default and do nothing.
           case R.id.close_ib:
           case R.id.comfirm_btn:
               hide();
               break;

          default:
            break;
        }
    }

    private void hide() {
        // The guard lets hide be called even if mPopupWindow was never assigned.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

}
