/*
 * Presenter contract with a single start() entry point.
 */
package com.veltezo.app.common.base;

/**
 * 基本的Presenter
 */
public interface BasePresenter {

    void start();
}
