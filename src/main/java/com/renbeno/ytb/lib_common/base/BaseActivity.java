package com.renbeno.ytb.lib_common.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

/**
 * Base of every activity: registers with ViewManager, finds views, shows the loading dialog and
 * alert dialogs, and starts activities with a scale-up transition.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 加载对话框
     */
    private Dialog loadingDialog;
    /**
     * 加载对话框的文字
     */
    private TextView loadingTv;
    /**
     * 最近显示的提示对话框
     */
    private LemonHelloView lemonHelloView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the subclass body runs, so a finishActivity() called from it (auto
        // login) finishes this activity.
        ViewManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideKLoading();
        if (lemonHelloView != null) {
            lemonHelloView.hide();
        }
        ViewManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * findViewById typed by the assignment target.
     */
    public <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Shows the modal loading dialog with the given label. While it is showing, another call only
     * changes the label.
     */
    public void showKLoading(String msg) {
        if (loadingDialog == null) {
            int padding = dp(20);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            layout.setBackground(background);
            layout.addView(new ProgressBar(this));
            loadingTv = new TextView(this);
            loadingTv.setTextColor(0xFF333333);
            loadingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            loadingTv.setPadding(0, dp(10), 0, 0);
            layout.addView(loadingTv);

            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingTv.setText(msg);
        loadingTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hides the loading dialog. Does nothing when it is not showing.
     */
    public void hideKLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts the activity with a transition that grows out of the given view.
     *
     * @param view 动画开始的控件
     */
    public void launchAnimation(Intent intent, View view) {
        ActivityCompat.startActivity(this, intent, scaleUp(view).toBundle());
    }

    /**
     * As launchAnimation(Intent, View), for a result delivered to onActivityResult with requestCode.
     */
    public void launchAnimation(Intent intent, View view, int requestCode) {
        ActivityCompat.startActivityForResult(this, intent, requestCode, scaleUp(view).toBundle());
    }

    private static ActivityOptionsCompat scaleUp(View view) {
        return ActivityOptionsCompat.makeScaleUpAnimation(view,
                view.getWidth() / 2, view.getHeight() / 2, 0, 0);
    }

    /**
     * Shows an alert with one button per action, in order. Each action's delegate closes the
     * dialog itself (helloView.hide()).
     *
     * @param type 对话框类型（0 推送提示，1 确认提示）；not used here: both kinds look the same
     */
    public void showLemonAlertdialog(String title, String message, int type, LemonHelloAction... actions) {
        // A push can reach an activity that is already finishing; a dialog there would fail.
        if (isFinishing()) {
            return;
        }
        LemonHelloInfo info = new LemonHelloInfo().setTitle(title).setContent(message);
        for (LemonHelloAction action : actions) {
            info.addAction(action);
        }
        lemonHelloView = info.show(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
