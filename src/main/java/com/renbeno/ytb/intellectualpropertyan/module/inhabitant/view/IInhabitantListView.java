/*
 * List contract for InhabitantListPresenter: getKeyword supplies the search text, setAdapter
 * installs the CommonAdapter, and the hide and no-data methods report refresh, paging and empty
 * states.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IInhabitantListView extends BaseView<InhabitantListPresenter> {
    void showNoData();

    void hideNoData();

    void showNoData(String msg);

    String getKeyword();

    void setAdapter(CommonAdapter adapter);

    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);

    void back();

    void toShowDetail(PropertyOwner propertyOwner);

    /**
     * Takes one SelectorAdapter per level, in the argument order building, unit, house.
     */
    void initSelector(SelectorAdapter buildingAdapter, SelectorAdapter unitAdapter, SelectorAdapter houseAdapter);

    /**
     * Shows the prompt text on the selector tab at this index of the menu bar.
     */
    void setSelectorDef(String prompt, int index);

    /**
     * Unlike setSelectorDef it takes no index, so it carries only the chosen prompt.
     */
    void setSelectorChoose(String prompt);

    void hideSelector();

    void toAddInhabitant();

    Activity getMe();
}
