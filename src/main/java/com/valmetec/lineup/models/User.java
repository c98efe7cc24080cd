/*
 * Holds one profile row, with each field mapped by its Gson SerializedName; the accessors store
 * what they get without checks. MainActivity fills it from the register form and passes it to
 * UserRepository.
 */
package com.valmetec.lineup.models;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * UserRepositoryTest expects this to equal the data of a successful register, and to be null
     * when the profile is rebuilt from sign-up metadata because no users row exists.
     */
    @SerializedName("user_id")
    private String userId;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("email")
    private String email;

    /**
     * The register form never sets this, so it stays null until updateUser writes it, as
     * UserRepositoryTest shows.
     */
    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("address")
    private String address;

    @SerializedName("meter_number")
    private String meterNumber;

    @SerializedName("connection_type")
    private String connectionType;

    public User() {
    }

    /**
     * Takes all seven values in field order and checks none, so nulls are stored as given.
     */
    public User(String userId, String fullName, String email, String phoneNumber, String address,
            String meterNumber, String connectionType) {
        this.userId = userId;
        this.fullName = fullName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.meterNumber = meterNumber;
        this.connectionType = connectionType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }
}
