/*
 * Holds a success flag and message with an optional value. The two-argument constructor leaves
 * value null, and there are no setters, so every field keeps its constructor value.
 */
package com.selmelia.andframe.bigapple.asynctask.helper;

/**
 * 操作结果：是否成功、消息和结果值
 */
public class Result<T> {

    private final boolean success;
    private final String message;
    private T value;

    public Result(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public Result(boolean success, String message, T value) {
        this.success = success;
        this.message = message;
        this.value = value;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }
}
