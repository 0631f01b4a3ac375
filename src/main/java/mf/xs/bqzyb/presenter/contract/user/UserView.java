/*
 * Calls a presenter makes on the user page: loading state and reload outcome.
 */
package mf.xs.bqzyb.presenter.contract.user;

import mf.xs.bqzyb.ui.base.BaseContract;

public interface UserView extends BaseContract.BaseView {

    void showLoading();

    void hideLoading();

    void showUserInfo();

    void showRefreshError();
}
