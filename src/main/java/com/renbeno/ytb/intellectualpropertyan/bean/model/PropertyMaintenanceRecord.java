/*
 * Holds one piece of work on a repair: the assigned employee or owner, how the work is handled,
 * the visit time, the plan, the cost, the outcome and the follow-up rating. It also carries the
 * repair and the employee objects it belongs to. It is a plain bean extending BaseModel with no
 * logic, so its ids and nested objects are filled independently.
 */
package com.renbeno.ytb.intellectualpropertyan.bean.model;

import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;

public class PropertyMaintenanceRecord extends BaseModel {
    private String maintenanceId; // 所属维修
    private String assignedEmployeeId; // 物业员工
    private String assignedUserId; // 业主
    /**
     * A value of 1 means the repair is done in-house and 2 means it is entrusted to someone else.
     * typeName holds the label and is set separately.
     */
    private Integer type; // 维修类型(1自己维修2委托)
    private String appointmentTime; // 上门时间
    private String plan; // 维修方案
    /**
     * Because the cost is a boxed Double, it stays null until a cost is recorded.
     */
    private Double expense; // 维修费用
    private String finishTime;
    /**
     * The rating is kept as a String rather than a number, so any parsing is left to the caller.
     */
    private String rating; // 回访打分
    /**
     * As a boxed Boolean this has three states: true for success, false for failure and null when
     * no result has been recorded yet.
     */
    private Boolean result; // 维修结果(维修完成或维修失败)
    private String remark; // 备注
    private String typeName; // 维修类型
    /**
     * This object and maintenanceId are set independently, so one can be filled while the other is
     * empty.
     */
    private PropertyMaintenance propertyMaintenance; // 所属维修
    /**
     * In the same way, employee is not derived from assignedEmployeeId.
     */
    private Employee employee; // 物业员工

    public String getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    public String getAssignedEmployeeId() {
        return assignedEmployeeId;
    }

    public void setAssignedEmployeeId(String assignedEmployeeId) {
        this.assignedEmployeeId = assignedEmployeeId;
    }

    public String getAssignedUserId() {
        return assignedUserId;
    }

    public void setAssignedUserId(String assignedUserId) {
        this.assignedUserId = assignedUserId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public Double getExpense() {
        return expense;
    }

    public void setExpense(Double expense) {
        this.expense = expense;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        // Passing null here clears a recorded result back to the unknown state.
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public PropertyMaintenance getPropertyMaintenance() {
        return propertyMaintenance;
    }

    public void setPropertyMaintenance(PropertyMaintenance propertyMaintenance) {
        this.propertyMaintenance = propertyMaintenance;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }
}
