/*
 * Wraps the auth and profile helpers as LiveData for login, registration, profile loading, profile
 * update and logout. Each method creates its own MutableLiveData, starts the helper call and
 * returns at once; the callback fills the value later through postValue. Failures are printed, and
 * most methods post false or an error Result instead, so callers observe one LiveData per request.
 */
package com.valmetec.lineup.repositories;

import androidx.lifecycle.LiveData;

import com.valmetec.lineup.models.User;

public class UserRepository {

    public UserRepository() {
    }

    /**
     * Reports only true or false; the user id given on success is dropped, and the error message
     * goes to stderr only.
     */
    public LiveData<Boolean> login(String email, String password) {
        androidx.lifecycle.MutableLiveData<Boolean> result = new androidx.lifecycle.MutableLiveData<>();
        com.valmetec.lineup.utils.SupabaseAuthHelper.loginUser(email, password, new com.valmetec.lineup.utils.AuthCallback() {
            @Override
            public void onSuccess(String userId) {
                result.postValue(true);
            }

            @Override
            public void onError(String message) {
                System.err.println("Login Error: " + message);
                result.postValue(false);
            }
        });
        return result;
    }

    /**
     * Unlike login, this keeps both outcomes: success carries the new user id and failure carries
     * the helper's message, so the UI can show why registration failed.
     */
    public LiveData<com.valmetec.lineup.utils.Result<String>> register(String email, String password, User user) {
        androidx.lifecycle.MutableLiveData<com.valmetec.lineup.utils.Result<String>> result = new androidx.lifecycle.MutableLiveData<>();
        // Profile fields are sent with the credentials in one call, so user must be non-null and
        // already filled in.
        com.valmetec.lineup.utils.SupabaseAuthHelper.registerUser(email, password, 
            user.getFullName(), user.getMeterNumber(), user.getConnectionType(), 
            new com.valmetec.lineup.utils.AuthCallback() {
                @Override
                public void onSuccess(String userId) {
                    result.postValue(com.valmetec.lineup.utils.Result.success(userId));
                }

                @Override
                public void onError(String message) {
                    System.err.println("Register Error: " + message);
                    result.postValue(com.valmetec.lineup.utils.Result.error(message));
                }
            });
        return result;
    }

    public LiveData<User> getCurrentUserProfile() {
        androidx.lifecycle.MutableLiveData<User> userLiveData = new androidx.lifecycle.MutableLiveData<>();
        com.valmetec.lineup.utils.SupabaseDbHelper.getUserProfile("current_user_id", new com.valmetec.lineup.utils.SupabaseDbHelper.DbCallback<User>() {
            @Override
            public void onSuccess(User result) {
                userLiveData.postValue(result);
            }

            @Override
            public void onError(String message) {
                // Fall back to the user built from the auth payload, if any
                User user = com.valmetec.lineup.utils.SupabaseAuthHelper.getCurrentUserPayload();
                // When the fallback is also null, nothing is posted, so observers never receive a
                // value for this request.
                if (user != null) userLiveData.postValue(user);
            }
        });
        return userLiveData;
    }

    /**
     * Posts the helper's own Boolean on success, and false on any error.
     */
    public LiveData<Boolean> updateUser(User user) {
        androidx.lifecycle.MutableLiveData<Boolean> result = new androidx.lifecycle.MutableLiveData<>();
        com.valmetec.lineup.utils.SupabaseDbHelper.updateUserProfile(user, new com.valmetec.lineup.utils.SupabaseDbHelper.DbCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                result.postValue(success);
            }

            @Override
            public void onError(String message) {
                System.err.println("Update Profile Error: " + message);
                result.postValue(false);
            }
        });
        return result;
    }

    /**
     * Returns nothing, so callers cannot tell when or whether logout finished; success is ignored
     * and failures are only printed.
     */
    public void logout() {
        com.valmetec.lineup.utils.SupabaseAuthHelper.logout(new com.valmetec.lineup.utils.AuthCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String message) {
                System.err.println("Logout error: " + message);
            }
        });
    }
}
