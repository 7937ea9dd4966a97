/*
 * Shows an address, reports an add-check flag, and reports submit outcome.
 */
package com.tallano.demo.mvp.view;

public interface RightView extends IView {

    void showAddress(String locationAddress);

    void checkAddView(boolean isCheckAdd);

    void submitFail(String message);

    void finishSubmit();
}
