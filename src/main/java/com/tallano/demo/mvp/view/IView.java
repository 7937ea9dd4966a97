package com.tallano.demo.mvp.view;

/**
 * 视图接口 基接口
 */
public interface IView {
}
