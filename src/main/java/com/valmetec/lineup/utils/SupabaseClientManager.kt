/*
 * Builds one SupabaseClient on first use and hands the same object to every caller.
 */
package com.valmetec.lineup.utils

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import java.util.Properties

/**
 * Holds the one SupabaseClient of the app, with Auth and Postgrest installed. Its URL and anon
 * key come from supabase.properties on the class path.
 */
object SupabaseClientManager {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * client.
     */
    private val client: SupabaseClient by lazy {
        val settings = Properties()
        // The !! throws if the resource is absent; use closes the stream after loading.
        SupabaseClientManager::class.java.getResourceAsStream("/supabase.properties")!!.use { settings.load(it) }
        createSupabaseClient(settings.getProperty("supabase.url"), settings.getProperty("supabase.anon_key")) {
            install(Auth)
            install(Postgrest)
        }
    }

    /**
     * JvmStatic lets Java call SupabaseClientManager.getInstance() without going through INSTANCE.
     */
    @JvmStatic
    fun getInstance(): SupabaseClient = client
}
