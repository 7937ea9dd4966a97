/*
 * Base for presenters that pair an IView with an IModel. The model is fixed at construction, the
 * view is set by attachView and cleared by detachView, and the helpers hand their subscriptions to
 * a single CompositeDisposable.
 */
package com.tallano.demo.mvp.presenter;

import com.tallano.demo.mvp.model.IModel;
import com.tallano.demo.mvp.view.IView;
import com.tallano.demo.utils.Rx;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 类描述：所有presenter的基类
 */

public abstract class BasePresenter<T extends IView, M extends IModel> implements Presenter<T> {

    protected T view;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected M model;

    protected BasePresenter(M model) {
        this.model = model;
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Subscriptions are cleared before view becomes null, so pending callbacks that
        // dereference view are cancelled first. clear() rather than dispose() keeps the container
        // usable, so the same presenter can be attached again.
        compositeDisposable.clear();
        view = null;
    }

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * This T is the method's own type parameter and is unrelated to the view type T.
     */
    protected <T> void addSubscribeOnIoObserverOnMain(Observable<T> observable, Consumer<T> next,
                                                      Consumer<Throwable> error) {
        Rx.addSubscribeOnIoObserverOnMain(compositeDisposable,observable,next,error);
    }
}
