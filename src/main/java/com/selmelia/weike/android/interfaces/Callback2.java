/*
 * Callback taking any number of untyped arguments whose meaning rests on the caller and the
 * receiver.
 */
package com.selmelia.weike.android.interfaces;

/**
 * 通用回调，参数个数和类型由调用双方约定
 */
public interface Callback2 {

    void callback(Object... params);

}
