/*
 * Contract for listing property staff one page at a time; the Employee argument is the query and
 * the Page comes back through the callback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

public interface IEmployeeBiz {

    /**
     * 物业员工列表
     * @param employee
     * @param infoCallback
     */
    void findAll(Employee employee, InfoCallback<Page<Employee>> infoCallback);
}
