/*
 * Declares the view and presenter pair for user details: the presenter checks a UserDetailInfo,
 * and the view receives a result with an rtmode code.
 */
package com.veltezo.tnbt.contract;

import com.veltezo.app.common.base.BasePresenter;
import com.veltezo.app.common.base.BaseView;
import com.veltezo.tnbt.model.UserDetailInfo;

public interface UserInfoContract {
    interface UserInfoView extends BaseView<UserInfoPresenter>{
        void getUserInfoResult(int rtmode, UserDetailInfo result);
    }

    interface UserInfoPresenter extends BasePresenter{
        boolean checkUserInfo(UserDetailInfo userDetailInfo);
    }
}
