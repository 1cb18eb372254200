/*
 * Contract through which InhabitantInfoPresenter reads the PropertyOwner via getPropertyOwner and
 * writes its sex, birthday and identity type as display strings.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantInfoPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IInhabitantInfoView extends BaseView<InhabitantInfoPresenter> {
    void setSex(String sex);

    void setBirthday(String birthday);

    void setIdentityType(String identityType);

    PropertyOwner getPropertyOwner();
}
