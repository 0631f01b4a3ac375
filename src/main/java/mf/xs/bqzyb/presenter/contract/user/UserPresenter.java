/*
 * Contract of the user page's presenter, adding one call that reloads the user info.
 */
package mf.xs.bqzyb.presenter.contract.user;

import mf.xs.bqzyb.ui.base.BaseContract;

public interface UserPresenter extends BaseContract.BasePresenter<UserView> {

    void loadUserInfo();
}
