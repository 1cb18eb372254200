/*
 * Records the handling result for a complaint that arrives in the screen's intent under
 * "complaint", and submits that complaint as processed. processComplaint() checks, in order, for a
 * fast repeat click, a blank result and a missing complaint, and stops at the first that fails. It
 * then shows a loading prompt, sets status "1" and the result, and sends the complaint through the
 * biz update. On an HTTP 200 reply it stores the reply's timestamp as the modified time and opens
 * the processed screen with that same object. toBack() uses the same fast-click guard.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IComplaintBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintProcessView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class ComplaintProcessPresenter implements BasePresenter {

    private IComplaintProcessView mComplaintProcessView;
    private IComplaintBiz mComplaintBiz;

    public ComplaintProcessPresenter(IComplaintProcessView mComplaintProcessView) {
        this.mComplaintProcessView = mComplaintProcessView;
        this.mComplaintProcessView.setPresenter(this);

        mComplaintBiz = new ComplaintBiz();
    }

    @Override
    public void start() {
        mComplaintProcessView.initView();
    }

    /**
     * 返回键
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mComplaintProcessView.toBack();
    }

    /**
     * 提交处理
     */
    public void processComplaint() {
        if (AppUtils.isFastClick()) {
            return;
        }

        final String reslut = mComplaintProcessView.getReslut();
        // isSpace rejects a result that is only whitespace as well as an empty one.
        if (StringUtils.isSpace(reslut)) {
            mComplaintProcessView.showWarning(Utils.getString(R.string.hint_processed_reslut));
            return;
        }

        // The complaint is read from the intent on each submit, not cached in a field.
        final Complaint complaint = (Complaint) mComplaintProcessView.getMe().getIntent().getSerializableExtra("complaint");
        if (complaint == null) {
            mComplaintProcessView.showWarning(Utils.getString(R.string.load_data_err));
            return;
        }
        mComplaintProcessView.showLoading(Utils.getString(R.string.submit_prompt));
        // These fields are set on the local object before the update, so the object passed to the
        // processed screen already carries the new status and result.
        complaint.setStatus("1");
        complaint.setResult(reslut);
        mComplaintBiz.update(complaint, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // A success callback can still carry a non-200 code, and in that case the server's
                // message is shown as a warning.
                if (response.httpCode == 200) {
                    complaint.setModifiedTime(response.timestamp);

                    mComplaintProcessView.showSuccess(Utils.getString(R.string.success_prompt));
                    mComplaintProcessView.toProcessedActivity(complaint);
                } else {
                    mComplaintProcessView.showWarning(response.msg);
                }
                // The loading prompt is hidden on every path after the request, whether it
                // succeeds, returns a non-200 code or fails.
                mComplaintProcessView.hideLoading();
            }

            @Override
            public void onError(int httpErrorCode, String msg) {
                mComplaintProcessView.showErr(msg);
                mComplaintProcessView.hideLoading();
            }
        });
    }
}
