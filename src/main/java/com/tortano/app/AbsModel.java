package com.tortano.app;

import com.tortano.http.ApiRetrofit;
import com.tortano.http.service.ApiBusinessServer;
import com.tortano.http.service.ApiSystemServer;
import com.tortano.http.service.ApiUserServer;
import com.tortano.manager.DataManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Model base: the three API services of ApiRetrofit and the DataManager, and requestData, which
 * runs a call on the io scheduler and delivers its result on the main thread.
 */
public abstract class AbsModel {

    protected ApiBusinessServer mApiBusinessServer;
    protected ApiUserServer mApiUserServer;
    protected ApiSystemServer mApiSystemServer;
    protected DataManager mDataManager;

    public AbsModel() {
        ApiRetrofit apiRetrofit = ApiRetrofit.getInstance();
        mApiBusinessServer = apiRetrofit.getApiBusinessServer();
        mApiUserServer = apiRetrofit.getApiUserServer();
        mApiSystemServer = apiRetrofit.getApiSystemServer();
        mDataManager = DataManager.getInstance();
    }

    protected Observable<ResponseBody> requestData(Observable<ResponseBody> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
