/*
 * Submits the check-in that completes a repair order. finish reads the order from the hosting
 * activity's intent extra "propertyMaintenance" and the remark from the view, and checks both. It
 * then attaches the remark as a new maintenance record and passes the order to the business
 * object's finish call. On a 200 reply it closes this screen and the repairing activity behind it;
 * otherwise it shows the server message or the error. Every callback path hides the loading dialog
 * opened before the request.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.bean.model.PropertyMaintenanceRecord;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsRepairingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsCheckInView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * <p>
 * 描述：报修维修登记的逻辑处理
 * </p>
 */
public class RepairsCheckInPresenter implements BasePresenter {
    private IRepairsCheckInView mRepairsCheckInView;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;

    /**
     * Registers with the view and creates the business object that finish uses.
     */
    public RepairsCheckInPresenter(IRepairsCheckInView mRepairsCheckInView) {
        this.mRepairsCheckInView = mRepairsCheckInView;
        this.mRepairsCheckInView.setPresenter(this);
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void start() {
        mRepairsCheckInView.initView();
    }


    public void toBack() {
        if (AppUtils.isFastClick())  return;
        mRepairsCheckInView.toBack();
    }

    /**
     * 提交维修登记备注，完成维修单
     */
    public void finish() {
        if (AppUtils.isFastClick())  return;
        String remark = mRepairsCheckInView.getRemark();
        // The order comes only from the intent extra, so a missing extra yields null and stops at
        // the load-error warning below.
        PropertyMaintenance propertyMaintenance = (PropertyMaintenance)mRepairsCheckInView.getMe().getIntent().getSerializableExtra("propertyMaintenance");
        if(propertyMaintenance == null){
            mRepairsCheckInView.showWarning(Utils.getString(R.string.load_data_err));
            return;
        }
        // A blank remark is rejected before the loading dialog opens, so this path has nothing to
        // hide.
        if(StringUtils.isSpace(remark)){
            mRepairsCheckInView.showWarning(Utils.getString(R.string.check_in_remark));
            return;
        }
        mRepairsCheckInView.showLoading(Utils.getString(R.string.submit_prompt));
        PropertyMaintenanceRecord propertyMaintenanceRecord = new PropertyMaintenanceRecord();
        propertyMaintenanceRecord.setRemark(remark);
        // The record is attached to the order object read from the intent, and that same object is
        // sent in the request.
        propertyMaintenance.setPropertyMaintenanceRecord(propertyMaintenanceRecord);
        mPropertyMaintenanceBiz.finish(propertyMaintenance,
                new InfoCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse simpleResponse) {
                        // A success callback can still carry a non-200 httpCode; only 200 counts
                        // as done.
                        if(simpleResponse.httpCode == 200){
                            mRepairsCheckInView.showSuccess(Utils.getString(R.string.success_prompt));
                            mRepairsCheckInView.toBack();
                            // Also closes the repairing screen that led here, so going back skips
                            // past it.
                            ViewManager.getInstance().finishActivity(RepairsRepairingActivity.class);
                        }else {
                            mRepairsCheckInView.showWarning(simpleResponse.msg);
                        }
                        mRepairsCheckInView.hideLoading();
                    }

                    @Override
                    public void onError(int errFlag, String msg) {
                        mRepairsCheckInView.showErr(msg);
                        mRepairsCheckInView.hideLoading();
                    }
                });
    }
}
