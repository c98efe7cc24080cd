/*
 * Reports an auth call's outcome: a success string or an error message.
 */
package com.valmetec.lineup.utils;

/**
 * Result of an auth call of SupabaseAuthHelper; called on an IO thread, not the main thread.
 */
public interface AuthCallback {
    void onSuccess(String result);

    void onError(String message);
}
