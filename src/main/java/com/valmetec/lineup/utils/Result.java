/*
 * Instances are built only through success and error, so a success carries a null message and an
 * error carries null data. Callers test isSuccess rather than the data, since a success may wrap
 * null; MainActivity shows getMessage as a toast on failure.
 */
package com.valmetec.lineup.utils;

/**
 * Either the data of a successful call or the message of a failed one.
 */
public class Result<T> {

    private final boolean success;
    private final T data;
    private final String message;

    private Result(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(true, data, null);
    }

    public static <T> Result<T> error(String message) {
        return new Result<>(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
