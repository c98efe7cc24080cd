/*
 * Wraps Supabase Auth sign-up, sign-in, deep-link session import, session checks and sign-out for
 * callers that receive results through AuthCallback. The asynchronous methods launch on one shared
 * IO coroutine scope, so callbacks arrive on a background thread and not the main thread. Sign-up
 * writes profile fields into user metadata and then mirrors them through
 * SupabaseDbHelper.createUserProfile. getCurrentUserPayload reads the same five metadata keys back
 * into a User. Every method works on the client returned by SupabaseClientManager.getInstance(),
 * whose current session the login, deep-link and logout paths change and the two synchronous
 * getters read.
 */
package com.valmetec.lineup.utils

import android.net.Uri
import android.util.Log

import com.valmetec.lineup.models.User

import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.auth.user.UserSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Helper class for handling user registration, login, deep links and logout via Supabase Auth.
 * Uses callbacks to return results back to the caller.
 */
object SupabaseAuthHelper {

    /**
     * Every asynchronous method below launches here, so callers that touch UI from a callback must
     * switch threads themselves.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * JvmStatic lets Java callers call SupabaseAuthHelper.registerUser(...) directly, without
     * going through INSTANCE.
     */
    @JvmStatic
    fun registerUser(email: String, password: String, fullName: String, meterNumber: String, connectionType: String, callback: AuthCallback) {
        scope.launch {
            try {
                val client = SupabaseClientManager.getInstance()
                
                // Register user with extra profile details in metadata
                client.auth.signUpWith(Email) {
                    this.email = email
                    this.password = password
                    
                    // Using data block to add custom profile info to the user metadata
                    this.data = buildJsonObject {
                        put("full_name", fullName)
                        put("meter_number", meterNumber)
                        put("connection_type", connectionType)
                        // Phone and address start as empty strings, so all five keys that
                        // getCurrentUserPayload reads exist from the first sign-up.
                        put("phone_number", "")
                        put("address", "")
                    }
                }
                
                // If signup was successful, sync the profile properly
                val regUser = client.auth.currentUserOrNull()
                // If sign-up leaves no current user, no profile row is created and the caller
                // receives the literal "registered" instead of a user id.
                if (regUser != null) {
                    val userProfile = User().apply {
                        this.fullName = fullName
                        this.meterNumber = meterNumber
                        this.connectionType = connectionType
                        this.email = email
                        this.phoneNumber = ""
                        this.address = ""
                    }
                    SupabaseDbHelper.createUserProfile(userProfile, regUser.id, object : SupabaseDbHelper.DbCallback<Boolean> {
                        override fun onSuccess(result: Boolean) {
                            callback.onSuccess(regUser.id)
                        }
                        override fun onError(message: String) {
                            // A failed profile sync shows up only in the log under the AuthHelper
                            // tag; the caller cannot tell it apart from a full success.
                            Log.e("AuthHelper", "Failed to sync profile: $message")
                            callback.onSuccess(regUser.id) // still authenticated, report success
                        }
                    })
                } else {
                    callback.onSuccess("registered")
                }
            } catch (e: Exception) {
                callback.onError(e.message ?: "Registration failed")
            }
        }
    }

    @JvmStatic
    fun loginUser(email: String, password: String, callback: AuthCallback) {
        scope.launch {
            try {
                val client = SupabaseClientManager.getInstance()
                client.auth.signInWith(Email) {
                    this.email = email
                    this.password = password
                }
                
                val currentUser = client.auth.currentUserOrNull()
                // If no user is cached after sign-in, the caller receives "logged_in", so the
                // success value is not always a user id.
                callback.onSuccess(currentUser?.id ?: "logged_in")
            } catch (e: Exception) {
                callback.onError(e.message ?: "Login failed")
            }
        }
    }

    /**
     * Runs synchronously from the locally held user without a network call, and returns null when
     * nobody is signed in.
     */
    @JvmStatic
    fun getCurrentUserPayload(): com.valmetec.lineup.models.User? {
        val client = SupabaseClientManager.getInstance()
        val authUser = client.auth.currentUserOrNull() ?: return null
        
        // Retrieve profile data stored in the user metadata
        val metadata = authUser.userMetadata
        
        return com.valmetec.lineup.models.User().apply {
            this.email = authUser.email ?: ""
            // A missing key or null metadata falls back to an empty string; for example, metadata
            // without "full_name" gives fullName "".
            this.fullName = metadata?.get("full_name")?.jsonPrimitive?.content ?: ""
            this.meterNumber = metadata?.get("meter_number")?.jsonPrimitive?.content ?: ""
            this.connectionType = metadata?.get("connection_type")?.jsonPrimitive?.content ?: ""
            this.phoneNumber = metadata?.get("phone_number")?.jsonPrimitive?.content ?: ""
            this.address = metadata?.get("address")?.jsonPrimitive?.content ?: ""
        }
    }

   
    // DEEP LINK HANDLER 

   
    @JvmStatic
    fun handleDeepLink(url: String, callback: AuthCallback) {
        scope.launch {
            try {
                val client = SupabaseClientManager.getInstance()
                
                // Method 1: manually parse fragments if present in the deep link
                try {
                    val uri = Uri.parse(url)
                    val fragment = uri.fragment
                    if (fragment != null && fragment.contains("access_token")) {
                        // Splits the fragment into a map: "access_token=abc&expires_in=7200"
                        // becomes {access_token=abc, expires_in=7200}. A piece without exactly one
                        // '=' maps to key "", and if a key repeats, the last value wins.
                        val params = fragment.split("&").associate {
                            val parts = it.split("=")
                            if (parts.size == 2) parts[0] to parts[1] else "" to ""
                        }
                        
                        val accessToken = params["access_token"]
                        val refreshToken = params["refresh_token"] ?: ""
                        // A missing or non-numeric expires_in, such as "expires_in=abc", falls
                        // back to 3600; a missing token_type falls back to "Bearer".
                        val expiresIn = params["expires_in"]?.toLongOrNull() ?: 3600L
                        val tokenType = params["token_type"] ?: "Bearer"
                        
                        if (accessToken != null) {
                            // The token is checked with the server before it becomes the current session
                            val tokenUser = client.auth.retrieveUser(accessToken)
                            // The session combines the fragment's tokens with the user fetched
                            // from the server; importSession then makes it current, so
                            // isUserLoggedIn returns true afterwards.
                            val session = UserSession(
                                accessToken = accessToken,
                                refreshToken = refreshToken,
                                expiresIn = expiresIn,
                                tokenType = tokenType,
                                user = tokenUser,
                                type = "mobile"
                            )
                            client.auth.importSession(session)
                            val currentUser = client.auth.currentUserOrNull()
                            callback.onSuccess(currentUser?.id ?: "linked")
                            return@launch
                        } else {
                            // Reached when "access_token" appears only inside another key, such as
                            // "xaccess_token=1": the contains check passes, but the map has no
                            // exact key.
                            callback.onError("No access token found")
                            return@launch
                        }
                    }
                    
                    // Method 2: otherwise succeed if a session is already authenticated
                    val isAuthenticated = client.auth.sessionStatus.value is SessionStatus.Authenticated
                    // Reached when the link has no fragment or the fragment lacks access_token;
                    // success then depends only on an already-authenticated session.
                    if (isAuthenticated) {
                        val currentUser = client.auth.currentUserOrNull()
                        callback.onSuccess(currentUser?.id ?: "restored")
                        return@launch
                    }
                    callback.onError("No session token found and not authenticated")
                } catch (e: Exception) {
                    // Catches failures from parsing, retrieveUser and importSession and prefixes
                    // their message; the outer catch below therefore handles only errors raised
                    // outside this block, such as from getInstance.
                    callback.onError("Deep link parsing failed: " + e.message)
                }
            } catch (e: Exception) {
                callback.onError(e.message ?: "Deep link handling failed")
            }
        }
    }

    @JvmStatic
    fun isUserLoggedIn(): Boolean {
        val client = SupabaseClientManager.getInstance()
        // Checks only whether a session is held locally; it does not contact the server.
        return client.auth.currentSessionOrNull() != null
    }

    @JvmStatic
    fun logout(callback: AuthCallback) {
        scope.launch {
            try {
                // onSuccess runs only after signOut returns; any exception it throws goes to
                // onError instead.
                SupabaseClientManager.getInstance().auth.signOut()
                callback.onSuccess("Logged out")
            } catch (e: Exception) {
                callback.onError(e.message ?: "Logout failed")
            }
        }
    }
}
