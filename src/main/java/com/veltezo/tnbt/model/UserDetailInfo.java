package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * The logged-in user's detail: company, employee, company setting and account. Handed between
 * screens under the extra "userDetail" and kept in preferences as "user_detail".
 */
public class UserDetailInfo extends TNBTBaseResponse implements Serializable {

    /**
     * Every field type here must stay Serializable, or handing this object on as an intent extra
     * fails at runtime.
     */
    private CompanyInfo company;

    private EmployeeInfo employee;

    private CompanySettingInfo companySetting;

    private UserInfo user;

    public CompanyInfo getCompany() {
        return company;
    }

    /**
     * The employee's bookPower decides whether booking is allowed; compare it with
     * EmployeeInfo.NO_ORDER_RIGHTS.
     */
    public EmployeeInfo getEmployee() {
        return employee;
    }

    public CompanySettingInfo getCompanySetting() {
        return companySetting;
    }

    public UserInfo getUser() {
        return user;
    }

    /** The user's company. */
    public static class CompanyInfo implements Serializable {

        private String companyId;

        private String companyName;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }
    }

    /** The user's login account. */
    public static class UserInfo implements Serializable {

        private String userId;

        private String phone;

        public String getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }
    }
}
