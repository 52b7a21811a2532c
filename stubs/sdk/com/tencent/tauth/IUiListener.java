package com.tencent.tauth;

/** Stand-in for the QQ open SDK (not on Maven Central): told how a share ended. */
public interface IUiListener {

    void onCancel();
}
