/*
 * Wraps Supabase PostgREST reads and writes on the users, bills and tariff_rates tables in
 * callback functions that Java callers can use as static methods. Each public function launches a
 * coroutine on one shared IO scope, does its network calls there and reports the outcome through
 * DbCallback from that background thread. The bill functions and the profile lookup take the
 * signed-in auth account to a users row: the auth UUID is matched against user_id, and bills
 * reference the row's own id. Private serializable classes mirror the snake_case table columns and
 * are copied to and from the app models Bill, TariffRate and User. When no profile row exists,
 * getUserProfile can fall back to auth metadata and start an insert through createUserProfile.
 */
package com.valmetec.lineup.utils

import android.util.Log
import com.valmetec.lineup.models.Bill
import com.valmetec.lineup.models.TariffRate
import com.valmetec.lineup.models.User
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate
import kotlin.jvm.JvmStatic

/**
 * SupabaseDbHelper - Java-friendly wrapper for Supabase PostgREST operations.
 *
 * Provides callback-based APIs for fetching user data, bills, and tariff rates
 * from Supabase. Handles getting the current auth user's profile automatically.
 */
object SupabaseDbHelper {

    /**
     * Nothing here ever cancels this scope, so launched work keeps running after the screen that
     * started it is gone. Every callback below is invoked on an IO dispatcher thread, so a caller
     * that touches UI must switch to the main thread itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // Callback interface for async results
    interface DbCallback<T> {
        // Invoked directly from the background coroutine with the finished value; it is not posted
        // to the main thread.
        fun onSuccess(result: T)
        // Receives the exception's message when it has one, otherwise a fixed fallback text for
        // that operation.
        fun onError(message: String)
    }

    // ===== BILL OPERATIONS =====

    @JvmStatic
    fun saveBill(bill: Bill, callback: DbCallback<Boolean>) {
        scope.launch {
            try {
                // The client is fetched inside the try, so any exception from getInstance reaches
                // the caller through onError instead of escaping the coroutine.
                val supabase = SupabaseClientManager.getInstance()
                
                // 1. Ensure User ID exists
                var userId = bill.userId
                
                // Only a null or empty bill.userId starts the lookup below. A non-empty value is
                // inserted as given, and nothing checks that it names an existing users row.
                if (userId.isNullOrEmpty()) {
                    // Auto-fetch user ID from current session
                    val currentUser = supabase.auth.currentUserOrNull()
                    if (currentUser == null) {
                        callback.onError("Not authenticated. Please log in.")
                        return@launch
                    }
                    
                    // Get user profile to get the Primary Key
                    val users = supabase.from("users")
                        .select {
                            // The auth UUID is compared against user_id. The id read from the
                            // matching row is the key that bills.user_id holds, as getBills'
                            // filter shows.
                            filter { eq("user_id", currentUser.id) }
                        }
                        .decodeList<UserProfileIdData>()
                    
                    if (users.isEmpty()) {
                        callback.onError("No user profile found. Please log in again.")
                        return@launch
                    }
                    // If several rows match, the first one returned is used. No order is
                    // requested, so which row counts as first is not fixed by this code.
                    userId = users[0].id
                }

                // 2. Insert bill record with all columns
                val insertData = BillInsertData(
                    userId = userId,
                    billMonth = bill.billMonth ?: "January",
                    billYear = bill.billYear,
                    billDate = bill.billDate ?: LocalDate.now().toString(),
                    previousReading = bill.previousReading,
                    currentReading = bill.currentReading,
                    unitsConsumed = bill.unitsConsumed,
                    ratePerUnit = bill.ratePerUnit,
                    baseAmount = bill.baseAmount,
                    taxAmount = bill.taxAmount,
                    totalAmount = bill.totalAmount,
                    dueDate = bill.dueDate ?: LocalDate.now().plusDays(30).toString(),
                    paymentStatus = bill.paymentStatus ?: "pending"
                )
                
                // Missing fields were filled above: month "January", bill date today, due date
                // today plus 30 days, status "pending". A bill made on day 10 of a 31-day month
                // therefore falls due on day 9 of the next month. The single row is wrapped in a
                // list for insert.
                supabase.from("bills").insert(listOf(insertData))
                
                // Success means insert returned without throwing; true is the only value ever
                // passed here.
                callback.onSuccess(true)
            } catch (e: Exception) {
                Log.e("SupabaseDb", "Error saving bill: ${e.message}", e)
                // onError is also reached if onSuccess itself throws, because both calls sit
                // inside the same try.
                callback.onError(e.message ?: "Failed to save bill")
            }
        }
    }

    /**
     * Loads bills for one users row id. When the id is the literal "current_user_id" or empty, it
     * is first replaced with the id of the signed-in account's profile row.
     */
    @JvmStatic
    fun getBills(userId: String, callback: DbCallback<List<Bill>>) {
        scope.launch {
            try {
                val supabase = SupabaseClientManager.getInstance()
                // A placeholder or empty userId means the current auth user's profile
                var actualUserId = userId
                // A non-placeholder value is used as given against bills.user_id, so it must be a
                // users row id, not an auth UUID.
                if (userId == "current_user_id" || userId.isEmpty()) {
                    val currentUser = supabase.auth.currentUserOrNull()
                    if (currentUser == null) {
                        callback.onError("Not authenticated")
                        return@launch
                    }
                    // Get user profile to get actual user ID
                    val users = supabase.from("users")
                        .select {
                            filter { eq("user_id", currentUser.id) }
                        }
                        .decodeList<UserProfileIdData>()
                    
                    if (users.isEmpty()) {
                        callback.onError("No user profile found")
                        return@launch
                    }
                    // As in saveBill, the first matching profile row decides whose bills are read.
                    actualUserId = users[0].id
                }

                val billDataList = supabase.from("bills")
                    .select {
                        filter { eq("user_id", actualUserId) }
                        // Rows are sorted by created_at. That column is not mapped into Bill, so
                        // callers see the order but not the timestamp.
                        order("created_at", Order.DESCENDING) // Newest first
                    }
                    .decodeList<BillData>()

                // Each row is copied into a new Bill. Columns missing from the response arrive as
                // the BillData defaults: 0 or 0.0 for numbers, null for text.
                val bills = billDataList.map { data ->
                    Bill().apply {
                        id = data.id
                        this.userId = data.userId
                        billMonth = data.billMonth
                        billYear = data.billYear
                        previousReading = data.previousReading
                        currentReading = data.currentReading
                        unitsConsumed = data.unitsConsumed
                        ratePerUnit = data.ratePerUnit
                        baseAmount = data.baseAmount
                        taxAmount = data.taxAmount
                        totalAmount = data.totalAmount
                        dueDate = data.dueDate
                        paymentStatus = data.paymentStatus
                        paymentDate = data.paymentDate
                        billDate = data.billDate
                    }
                }

                callback.onSuccess(bills)
            } catch (e: Exception) {
                Log.e("SupabaseDb", "Error fetching bills: ${e.message}", e)
                callback.onError(e.message ?: "Failed to fetch bills")
            }
        }
    }

    // ===== TARIFF RATE OPERATIONS =====

    @JvmStatic
    fun getTariffRates(connectionType: String, callback: DbCallback<List<TariffRate>>) {
        // Logs at error level on entry and at each step below, so these lines show up even with
        // lower log levels filtered out.
        android.util.Log.e("SupabaseDb", "getTariffRates called with connectionType: '$connectionType'")
        
        scope.launch {
            try {
                android.util.Log.e("SupabaseDb", "Step 1: Getting Supabase client...")
                val supabase = SupabaseClientManager.getInstance()
                
                // The select has no filter and no ordering, so every tariff_rates row is returned
                // in whatever order the server sends.
                android.util.Log.e("SupabaseDb", "Step 2: Making select query...")
                // Fetch ALL tariff rates
                val response = supabase.from("tariff_rates")
                    .select()
                
                android.util.Log.e("SupabaseDb", "Step 3: Got response, decoding as string first...")
                // The raw response body is logged before decoding, so a decode failure can be
                // compared with the exact text received.
                val rawResponse = response.data
                android.util.Log.e("SupabaseDb", "Raw response: $rawResponse")
                
                android.util.Log.e("SupabaseDb", "Step 4: Decoding to TariffRateData list...")
                // A failure to decode raises an exception, which the catch below turns into
                // onError.
                val tariffRateDataList = response.decodeList<TariffRateData>()
                
                android.util.Log.e("SupabaseDb", "Step 5: Decoded ${tariffRateDataList.size} items")

                // Map to app model
                val tariffRates = tariffRateDataList.map { data ->
                    android.util.Log.e("SupabaseDb", "Mapping: id=${data.id}, type=${data.connectionType}, min=${data.slabMin}, max=${data.slabMax}, rate=${data.ratePerUnit}")
                    TariffRate().apply {
                        id = data.id
                        this.connectionType = data.connectionType
                        slabMin = data.slabMin
                        slabMax = data.slabMax
                        // Rate and tax are held as strings and parsed here. Text that is not a
                        // number yields 0.0 instead of failing: "12.5" becomes 12.5, but "n/a"
                        // becomes 0.0.
                        ratePerUnit = data.ratePerUnit.toDoubleOrNull() ?: 0.0
                        taxPercentage = data.taxPercentage.toDoubleOrNull() ?: 0.0
                    }
                }
                
                android.util.Log.e("SupabaseDb", "Step 6: Mapped ${tariffRates.size} TariffRate objects, calling onSuccess")
                callback.onSuccess(tariffRates)
            } catch (e: Exception) {
                // The exception class name is logged as well, which separates network errors from
                // serialization errors with similar messages.
                android.util.Log.e("SupabaseDb", "EXCEPTION in getTariffRates: ${e.javaClass.simpleName}: ${e.message}", e)
                callback.onError(e.message ?: "Failed to fetch rates")
            }
        }
    }

    // ===== USER PROFILE OPERATIONS =====

    @JvmStatic
    fun getUserProfile(userId: String, callback: DbCallback<User>) {
        scope.launch {
            try {
                val supabase = SupabaseClientManager.getInstance()
                
                // Try to find by: id (if internal) or user_id (if auth)
                // If the input 'userId' is "current_user_id" or empty, the current auth user is used
                
                var filterValue = userId
                // With a real id, the lookup uses the table's id column. Only the placeholder or
                // empty input switches to matching the auth UUID against user_id.
                var column = "id" // Default to checking internal ID
                
                // If passed id is placeholder or empty, get current auth user's UUID and search by user_id column
                if (userId == "current_user_id" || userId.isEmpty()) {
                    val currentUser = supabase.auth.currentUserOrNull()
                    if (currentUser == null) {
                        callback.onError("Not authenticated")
                        return@launch
                    }
                    filterValue = currentUser.id
                    column = "user_id"
                }

                // Zero rows is not an error at this point; the else branch below handles it.
                val userRecords = supabase.from("users")
                    .select {
                        filter { eq(column, filterValue) }
                    }
                    .decodeList<UserData>()

                if (userRecords.isNotEmpty()) {
                    val data = userRecords[0]
                    // The User is built by position. The first argument is the auth UUID from
                    // user_id, not the row id; the third is always empty text; null columns become
                    // empty strings. avatarUrl is not copied.
                    val user = User(
                        data.userId,      // Auth user ID
                        data.fullName ?: "",
                        "",
                        data.phoneNumber ?: "",
                        data.address ?: "",
                        data.meterNumber ?: "",
                        data.connectionType ?: ""
                    )
                    callback.onSuccess(user)
                } else {
                    // SELF-HEALING: Check if we can recover from metadata
                    val currentUser = supabase.auth.currentUserOrNull()
                    // Recovery is tried only when the searched value equals the signed-in auth
                    // UUID. That holds on the placeholder path, or when a caller passed that UUID
                    // as an id and the id column had no match.
                    android.util.Log.d("SupabaseDb", "User not found in DB. Checking metadata. AuthUser: ${currentUser?.id}, Filter: $filterValue")
                    
                    if (currentUser != null && filterValue == currentUser.id) {
                        val metadataUser = SupabaseAuthHelper.getCurrentUserPayload()
                        android.util.Log.d("SupabaseDb", "Metadata User extracted: Name=${metadataUser?.fullName}, Meter=${metadataUser?.meterNumber}")
                        
                        // Metadata counts only if a payload exists and its fullName is non-empty;
                        // otherwise the branch falls through to "User not found".
                        if (metadataUser != null && !metadataUser.fullName.isNullOrEmpty()) {
                            // Create missing profile
                            android.util.Log.d("SupabaseDb", "Self-healing: Creating missing profile from metadata")
                            // createUserProfile launches its own coroutine and is not awaited, and
                            // both of its outcomes are discarded. The caller gets the metadata
                            // user even if the insert fails, and a later call with no row will try
                            // the insert again.
                            createUserProfile(metadataUser, currentUser.id, object : DbCallback<Boolean> {
                                override fun onSuccess(result: Boolean) {}
                                override fun onError(message: String) { /* Ignore creation error, still return user */ }
                            })
                            
                            // Return this user to the app immediately
                            callback.onSuccess(metadataUser)
                            // Returning here keeps the "User not found" error below from also
                            // reaching the callback.
                            return@launch
                        } else {
                            android.util.Log.e("SupabaseDb", "Metadata missing or empty. Cannot heal.")
                        }
                    }

                    // If not self-healable or no current user, then we really didn't find them
                    callback.onError("User not found")
                }
            } catch (e: Exception) {
                // Errors thrown in the lookup or the metadata read end here. Errors from the
                // detached insert do not, because they are reported to the empty callback above.
                Log.e("SupabaseDb", "Error fetching profile: ${e.message}", e)
                callback.onError(e.message ?: "Failed to fetch profile")
            }
        }
    }

    /**
     * Inserts one users row with user_id set to the given auth UUID and the profile fields taken
     * from user. id and avatarUrl keep their UserData defaults, and the auth id stored in the User
     * object is not read.
     */
    @JvmStatic
    fun createUserProfile(user: User, userId: String, callback: DbCallback<Boolean>) {
        scope.launch {
            try {
                val supabase = SupabaseClientManager.getInstance()
                val userData = UserData(
                    userId = userId, // Auth UUID is stored as user_id
                    fullName = user.fullName,
                    phoneNumber = user.phoneNumber,
                    address = user.address,
                    meterNumber = user.meterNumber,
                    connectionType = user.connectionType
                )
                supabase.from("users").insert(listOf(userData))
                // Reported once insert returns without throwing; duplicate or constraint failures
                // come back through onError with the exception message.
                callback.onSuccess(true)
            } catch (e: Exception) {
                Log.e("SupabaseDb", "Error creating profile: ${e.message}", e)
                callback.onError(e.message ?: "Failed to create profile")
            }
        }
    }

    /**
     * Writes five profile columns to the row whose user_id is the signed-in auth UUID. Any id
     * carried by the passed User is ignored, so a caller can change only their own row through
     * this method.
     */
    @JvmStatic
    fun updateUserProfile(user: User, callback: DbCallback<Boolean>) {
        scope.launch {
            try {
                val supabase = SupabaseClientManager.getInstance()
                
                val currentUser = supabase.auth.currentUserOrNull()
                if (currentUser == null) {
                    callback.onError("Not authenticated")
                    return@launch
                }
                
                val updateData = mapOf(
                    "full_name" to user.fullName,
                    "phone_number" to user.phoneNumber,
                    "address" to user.address,
                    "meter_number" to user.meterNumber,
                    "connection_type" to user.connectionType
                )

                supabase.from("users")
                    .update(updateData) {
                        filter { eq("user_id", currentUser.id) }
                    }

                // Success only means the update call did not throw; it does not confirm that a row
                // matched the filter.
                callback.onSuccess(true)
            } catch (e: Exception) {
                Log.e("SupabaseDb", "Error updating profile: ${e.message}", e)
                callback.onError(e.message ?: "Failed to update profile")
            }
        }
    }

    // ===== DATA CLASSES FOR SERIALIZATION =====

    @Serializable
    private data class BillData(
        val id: String? = null,
        @SerialName("user_id") val userId: String? = null,
        @SerialName("bill_month") val billMonth: String? = null,
        @SerialName("bill_year") val billYear: Int = 0,
        @SerialName("bill_date") val billDate: String? = null,
        @SerialName("previous_reading") val previousReading: Int = 0,
        @SerialName("current_reading") val currentReading: Int = 0,
        @SerialName("units_consumed") val unitsConsumed: Int = 0,
        @SerialName("rate_per_unit") val ratePerUnit: Double = 0.0,
        @SerialName("base_amount") val baseAmount: Double = 0.0,
        @SerialName("tax_amount") val taxAmount: Double = 0.0,
        @SerialName("total_amount") val totalAmount: Double = 0.0,
        @SerialName("due_date") val dueDate: String? = null,
        @SerialName("payment_status") val paymentStatus: String? = null,
        @SerialName("payment_date") val paymentDate: String? = null
    )

    /**
     * Every field is non-null, which is why saveBill fills defaults before building it. There is
     * no id or payment_date, so those columns are left out of the insert.
     */
    @Serializable
    private data class BillInsertData(
        @SerialName("user_id") val userId: String,
        @SerialName("bill_month") val billMonth: String,
        @SerialName("bill_year") val billYear: Int,
        @SerialName("bill_date") val billDate: String,
        @SerialName("previous_reading") val previousReading: Int,
        @SerialName("current_reading") val currentReading: Int,
        @SerialName("units_consumed") val unitsConsumed: Int,
        @SerialName("rate_per_unit") val ratePerUnit: Double,
        @SerialName("base_amount") val baseAmount: Double,
        @SerialName("tax_amount") val taxAmount: Double,
        @SerialName("total_amount") val totalAmount: Double,
        @SerialName("due_date") val dueDate: String,
        @SerialName("payment_status") val paymentStatus: String
    )
    
    /**
     * Reads only the table's own id from a users row, which is all that saveBill and getBills need
     * to filter bills.
     */
    @Serializable
    private data class UserProfileIdData(
        val id: String = ""
    )

    @Serializable
    private data class TariffRateData(
        val id: String = "",
        @SerialName("connection_type") val connectionType: String = "",
        @SerialName("slab_min") val slabMin: Int = 0,
        @SerialName("slab_max") val slabMax: Int = 0,
        @SerialName("rate_per_unit") val ratePerUnit: String = "0.0",
        @SerialName("tax_percentage") val taxPercentage: String = "0.0"
    )

    /**
     * Public, unlike the other row classes, and used both to decode profiles and to insert them.
     * id is the table key that bills reference; userId holds the auth UUID that sessions are
     * matched against.
     */
    @Serializable
    data class UserData(
        val id: String = "", // Internal database ID
        @SerialName("user_id") val userId: String = "", // Auth UUID
        @SerialName("full_name") val fullName: String? = null,
        @SerialName("phone_number") val phoneNumber: String? = null,
        val address: String? = null,
        @SerialName("meter_number") val meterNumber: String? = null,
        @SerialName("connection_type") val connectionType: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null
    )
}
