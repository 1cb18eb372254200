/*
 * View contract for InhabitantDetailPresenter: setters and loadImage show one PropertyOwner's
 * name, type, phone, address and picture, getPropertyOwner supplies that owner, and the remaining
 * methods take a phone number, image URL, owner or index to act on.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantDetailPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IInhabitantDetailView extends BaseView<InhabitantDetailPresenter> {

    void setInhabitantName(String name);

    void setInhabitantType(String type);

    void setInhabitantTel(String tel);

    void setInhabitantAddress(String address);

    void loadImage(String imgUrl);

    void toDialing(String tel);

    void toSendMsg(String tel);

    void toUpdate(PropertyOwner owner);

    void posByEventBus(int index);

    void previewHeadPhoto(String imgUrl);

    PropertyOwner getPropertyOwner();

    void toBack();

    Activity getMe();
}
