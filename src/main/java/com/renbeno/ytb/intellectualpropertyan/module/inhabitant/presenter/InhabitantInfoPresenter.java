/*
 * Loads one owner's extra information (sex, identity type, birthday) from the service and shows
 * it. start() takes the initial owner from the view, and showData() must come after it because it
 * sends that owner as the query to findOne. A successful reply replaces the stored owner and fills
 * the fields.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantInfoView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InhabitantInfoPresenter implements BasePresenter {
    //接口
    private IInhabitantInfoView mInhabitantInfoView;
    private IPropertyOwnerBiz mPropertyOwnerBiz;
    //实体
    private PropertyOwner mPropertyOwner;

    public InhabitantInfoPresenter(IInhabitantInfoView view) {
        mInhabitantInfoView = view;
        mInhabitantInfoView.setPresenter(this);
        mPropertyOwnerBiz = new ProperyOwnerBiz();
    }

    @Override
    public void start() {
        mInhabitantInfoView.initView();
        // Only the owner reference is stored here; nothing is shown until showData's request
        // succeeds.
        mPropertyOwner = mInhabitantInfoView.getPropertyOwner();
    }

    /**
     * 显示信息
     */
    private void initData() {
        mInhabitantInfoView.setSex(StringUtils.null2Length0(mPropertyOwner.getSexName()));
        mInhabitantInfoView.setIdentityType(mPropertyOwner.getPropertyOwnerTypeName());
        if (StringUtils.isNotSpace(mPropertyOwner.getBirthday())) {
            // The birthday text is read as epoch milliseconds and formatted in the device's
            // default time zone; for example, "0" gives 1970-01-01 in UTC. Text that is not
            // numeric makes Long.parseLong throw NumberFormatException.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(mPropertyOwner.getBirthday())));
            mInhabitantInfoView.setBirthday(date);
        } else {
            mInhabitantInfoView.setBirthday(Utils.getString(R.string.unknown));
        }
    }

    /**
     * 获取数据
     */
    public void showData() {
        // If the request fails, onError does nothing, so the fields stay as initView left them and
        // no message is shown.
        mPropertyOwnerBiz.findOne(mPropertyOwner, new InfoCallback<PropertyOwner>() {
            @Override
            public void onSuccess(PropertyOwner data) {
                mPropertyOwner = data;
                initData();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
