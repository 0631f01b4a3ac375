/*
 * Loads the logged-in user's coin counts, head picture and number of open tasks from the user-info
 * server and stores them in SpUtil. loadUserInfo runs the request on an io thread and then, on the
 * main thread, tells the attached view either to show the stored info or to show a refresh error.
 * The user id sent is the "ID" preference, or 0 when none is stored. attachView must come before
 * loadUserInfo, and detachView stops pending callbacks from reaching the view.
 */
package mf.xs.bqzyb.presenter;

import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import app.novel.ApiUrls;
import mf.xs.bqzyb.presenter.contract.user.UserPresenter;
import mf.xs.bqzyb.presenter.contract.user.UserView;
import mf.xs.bqzyb.util.SpUtil;

/**
 * Asks the user-info server for the logged-in user off the main thread and stores the answer in
 * SpUtil, where the view reads it.
 */
public class UserPresenterImpl implements UserPresenter {

    private UserView view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(UserView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing first means a load that finishes later calls neither showUserInfo nor
        // showRefreshError on the null view.
        disposables.clear();
        view = null;
    }

    @Override
    public void loadUserInfo() {
        // Any exception from storeUserInfo, such as a non-200 status, a network failure or a
        // missing JSON field, ends in showRefreshError.
        disposables.add(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                storeUserInfo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.showUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showRefreshError();
                    }
                }));
    }

    private static void storeUserInfo() throws Exception {
        SpUtil prefs = SpUtil.getInstance();
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.userInfoUrl(prefs.getInt("ID", 0))).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The \\A delimiter makes next() return the whole body as one token; an empty body
            // throws instead, which also reaches the error path.
            JSONObject user = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            // All fields are read before any is stored, so a bad body changes nothing.
            int totalCoin = user.getInt("TotalCoin");
            int bookCoin = user.getInt("BookCoin");
            String headPic = user.getString("HeadPic");
            int uncompleted = user.getInt("Uncompleted");
            prefs.putInt("TotalCoin", totalCoin);
            prefs.putInt("BookCoin", bookCoin);
            prefs.putString("HeadPic", headPic);
            prefs.putInt("Uncompleted", uncompleted);
        } finally {
            connection.disconnect();
        }
    }
}
