package com.tallano.demo.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Scheduling helpers: work on the IO scheduler, results on the main thread.
 */
public class Rx {

    public static <T> Observable<T> subscribeOnIoObserverOnMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> void addSubscribeOnIoObserverOnMain(CompositeDisposable compositeDisposable, Observable<T> observable,
                                                          Consumer<T> next, Consumer<Throwable> error) {
        compositeDisposable.add(subscribeOnIoObserverOnMain(observable).subscribe(next, error));
    }

    /**
     * Emits seconds, seconds - 1, ..., 0, one a second on the main thread, the first at once.
     */
    public static Observable<Integer> countdown(int seconds) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(tick -> seconds - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
