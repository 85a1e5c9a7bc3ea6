package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * The employee record of the logged-in user.
 */
public class EmployeeInfo implements Serializable {

    /** bookPower value of an employee who may not book. */
    public static final int NO_ORDER_RIGHTS = 0;

    private String employeeId;

    private String employeeName;

    /** 预订权限 */
    private int bookPower;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * Compare with NO_ORDER_RIGHTS to tell whether the employee may book; other values have no
     * name here.
     */
    public int getBookPower() {
        return bookPower;
    }
}
