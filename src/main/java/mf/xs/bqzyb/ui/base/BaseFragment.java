/*
 * Base for fragments whose presenter and disposables follow the fragment's life. Each time the
 * view is created, a presenter is created and attached. On destroy, all added disposables are
 * disposed and the presenter is detached.
 */
package mf.xs.bqzyb.ui.base;

import android.os.Bundle;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends SimpleBaseFragment implements BaseContract.BaseView {

    protected BaseContract.BasePresenter presenter;

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract BaseContract.BasePresenter initPresenter();

    protected void initEvent() {
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is attached before super.onViewCreated, so initData and initListener,
        // which run from there, can already use it.
        presenter = initPresenter();
        presenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void onDestroy() {
        // dispose, unlike clear, also disposes at once anything added afterwards.
        disposables.dispose();
        presenter.detachView();
        super.onDestroy();
    }
}
