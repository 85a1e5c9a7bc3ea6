/*
 * View contract that receives its presenter of type T through setPresenter.
 */
package com.veltezo.app.common.base;

/**
 * 基本的view接口
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
