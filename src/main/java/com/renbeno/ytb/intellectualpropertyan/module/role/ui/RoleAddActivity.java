/*
 * Form screen where the user requests a role. It shows the phone number, takes a real name, and
 * opens CommunityChooseActivity and RoleChooseActivity to pick an organization and a role.
 * RoleAddPresenter is created in the constructor, and onCreate sets the layout before calling
 * start. Clicks are handed to the presenter, which calls back into toCommunityChoose or
 * toRoleChoose. The chosen objects arrive in onActivityResult and go to the presenter, which
 * writes the display text back through setCommunityName and setRoleName.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.RoleAddPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IRoleAddView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

/**
 * 添加角色
 *
 */
public class RoleAddActivity extends AppBaseActivity implements IRoleAddView {
    private RoleAddPresenter mRoleAddPresenter;

    private Activity activity;
    private EditText realNameEt;
    private TextView phoneNumberTv;
    private TextView communityChooseTv;
    private TextView roleChooseTv;


    /**
     * These request codes tell onActivityResult which child screen replied. They must match the
     * codes that toCommunityChoose and toRoleChoose pass to launchAnimation.
     */
    private static final int CHOOSE_COMMUNITY = 1;
    private static final int CHOOSE_ROLE = 2;

    public RoleAddActivity() {
        // The presenter exists before onCreate, but it only touches views after start runs.
        mRoleAddPresenter = new RoleAddPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_add);
        activity = this;
        mRoleAddPresenter.start();

    }

    /**
     * 子页面回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A child screen closed without setting a result leaves the
        // current selection text unchanged.
        if (RESULT_OK == resultCode) {
            if (requestCode == CHOOSE_COMMUNITY) {
                // 更新社区名称
                Community community = (Community) data.getSerializableExtra("community");
                // The whole Community object goes to the presenter, which decides what text to
                // show through setCommunityName(String).
                mRoleAddPresenter.setCommunityName(community);
            } else if (requestCode == CHOOSE_ROLE) {
                // 更新角色名称
                Role role = (Role) data.getSerializableExtra("role");
                // The Role is read from the "role" extra and handed to the presenter in the same
                // way.
                mRoleAddPresenter.setRoleName(role);
            }
        }
    }


    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        realNameEt = $(R.id.real_name_et);
        phoneNumberTv = $(R.id.phone_number_tv);
        communityChooseTv = $(R.id.community_choose_tv);
        roleChooseTv = $(R.id.role_choose_tv);
        Button addBtn = $(R.id.add_btn);


        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoleAddPresenter.toBack();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoleAddPresenter.addRole();
            }
        });
        communityChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoleAddPresenter.toCommunityChoose();
            }
        });
        roleChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoleAddPresenter.toRoleChoose();
            }
        });

    }


    @Override
    public void toCommunityChoose() {
        Intent intent = new Intent(activity, CommunityChooseActivity.class);
        // The clicked TextView and CHOOSE_COMMUNITY are passed along, and onActivityResult checks
        // the result against that code.
        launchAnimation(intent, communityChooseTv, CHOOSE_COMMUNITY);
    }

    @Override
    public void toRoleChoose() {
        Intent intent = new Intent(activity, RoleChooseActivity.class);
        launchAnimation(intent, roleChooseTv, CHOOSE_ROLE);
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public String getUserName() {
        return realNameEt.getText().toString();
    }

    @Override
    public void setTel(String tel) {
        phoneNumberTv.setText(tel);
    }

    @Override
    public String getTel() {
        // This returns whatever text setTel last put in the TextView, not a value the user can
        // edit.
        return phoneNumberTv.getText().toString();
    }

    @Override
    public void setCommunityName(String communityName) {
        communityChooseTv.setText(communityName);
    }

    @Override
    public void setRoleName(String roleName) {
        roleChooseTv.setText(roleName);
    }

    @Override
    public void setPresenter(RoleAddPresenter presenter) {
        mRoleAddPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
        // Delegates to the base activity's blocking loading dialog.
        super.showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String errMsg) {
        // These toasts pass no icon flag, unlike the ones in CommunityChooseActivity.
        Toasty.error(activity, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String meg) {
        Toasty.success(activity, meg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
