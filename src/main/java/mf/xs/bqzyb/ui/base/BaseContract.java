/*
 * Presenter and view contracts: a presenter is attached to a view and later detached.
 */
package mf.xs.bqzyb.ui.base;

public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {
    }
}
