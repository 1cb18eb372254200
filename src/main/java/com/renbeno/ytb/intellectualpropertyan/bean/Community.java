/*
 * Holds a community's name, address and owning company, plus a flag a list screen can flip to mark
 * the one chosen.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A community (小区) managed by a property company. selected is screen state only.
 */
public class Community extends BaseModel {
    private String name; // 小区名称
    private String address; // 地址
    private String companyId; // 物业公司id
    /**
     * Primitive boolean: a new or parsed object without the value starts false, so no community is
     * marked until setSelected(true) is called.
     */
    private boolean selected; // 是否选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
