/*
 * View contract that InhabitantAddPresenter drives through BaseView: paired String getters and
 * setters for phone, name, type, sex, and house, unit and building codes let the presenter read
 * and fill the form, and setTitle labels the screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantAddPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IInhabitantAddView extends BaseView<InhabitantAddPresenter> {
    void toBack();

    String getTel();

    void setTel(String tel);

    String getInhabitantName();

    void setInhabitAntName(String InhabitAntName);

    String getInhabitantType();

    void setInhabitantType(String InhabitantType);

    String getInhabitantSex();

    void setInhabitantSex(String sex);

    void setTitle(String title);

    String getHouseCode();

    void setHouseCode(String houseCode);

    String getUnitCode();

    void setUnitCode(String unitCode);

    String getBuildingCode();

    void setBuildingCode(String buildingCode);

    void forResultBack(PropertyOwner owner);

    /**
     * Exposes the host Activity for presenter calls that need one.
     */
    Activity getMe();
}
