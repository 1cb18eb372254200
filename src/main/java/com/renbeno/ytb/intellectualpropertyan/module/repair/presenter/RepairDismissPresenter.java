package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingSendOrdersActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsDissmissView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * <p>
 * 描述：驳回报修单的逻辑处理
 * </p>
 */
public class RepairDismissPresenter implements BasePresenter {
    private IRepairsDissmissView mRepairsDissmissView;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;

    /**
     * Binds the view to this presenter. The business object created here sends the reject
     * request.
     */
    public RepairDismissPresenter(IRepairsDissmissView mRepairsDissmissView) {
        this.mRepairsDissmissView = mRepairsDissmissView;
        this.mRepairsDissmissView.setPresenter(this);
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void start() {
        mRepairsDissmissView.initView();
    }

    /**
     * 返回 关闭页面
     */
    public void toBack() {
        if (AppUtils.isFastClick())  return;
        mRepairsDissmissView.toBack();
    }

    /**
     * 提交驳回备注，驳回报修单
     */
    public void dissmiss() {
        // A rapid repeat tap is dropped, so one press sends at most one reject request.
        if (AppUtils.isFastClick())  return;
        String remark = mRepairsDissmissView.getRemark();
        // The order to reject comes from the launching intent under the key "propertyMaintenance".
        PropertyMaintenance propertyMaintenance = (PropertyMaintenance) mRepairsDissmissView.getMe().getIntent().getSerializableExtra("propertyMaintenance");
        if (propertyMaintenance == null) {
            mRepairsDissmissView.showWarning(Utils.getString(R.string.load_data_err));
            return;
        }
        // A remark made only of whitespace counts as missing.
        if (StringUtils.isSpace(remark)) {
            mRepairsDissmissView.showWarning(Utils.getString(R.string.dismiss_remark_prompt));
            return;
        }
        mRepairsDissmissView.showLoading(Utils.getString(R.string.submit_prompt));
        // Only the id and the remark are sent.
        PropertyMaintenance request = new PropertyMaintenance();
        request.setId(propertyMaintenance.getId());
        request.setRemark(remark);
        mPropertyMaintenanceBiz.dismiss(request, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // Only httpCode 200 counts as rejected; any other code shows the server's msg and
                // keeps this page open.
                if (simpleResponse.httpCode == 200) {
                    mRepairsDissmissView.showSuccess(Utils.getString(R.string.success_prompt));
                    mRepairsDissmissView.toBack();
                    // The order's page is closed as well: the order no longer waits for dispatch.
                    ViewManager.getInstance().finishActivity(RepairsWaitingSendOrdersActivity.class);
                } else {
                    mRepairsDissmissView.showWarning(simpleResponse.msg);
                }
                mRepairsDissmissView.hideLoading();
            }

            @Override
            public void onError(int errFlag, String msg) {
                mRepairsDissmissView.showErr(msg);
                mRepairsDissmissView.hideLoading();
            }
        });
    }
}
