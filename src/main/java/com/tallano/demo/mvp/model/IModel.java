package com.tallano.demo.mvp.model;

/**
 * 类描述：所有Model需实现的接口
 */

public interface IModel {
}
