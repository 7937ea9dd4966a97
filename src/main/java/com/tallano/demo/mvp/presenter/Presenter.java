/*
 * Contract for presenters bound to one view type through attach and detach.
 */
package com.tallano.demo.mvp.presenter;

import com.tallano.demo.mvp.view.IView;

public interface Presenter<T extends IView> {

    void attachView(T view);

    void detachView();
}
