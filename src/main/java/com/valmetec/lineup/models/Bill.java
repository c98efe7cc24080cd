/*
 * Carries one bill row. Each field maps to the key named in its Gson SerializedName, and the
 * accessors only read and write fields, with no checks or derived values. When a JSON key is
 * absent, numbers stay 0 and strings stay null.
 */
package com.valmetec.lineup.models;

import com.google.gson.annotations.SerializedName;

public class Bill {

    @SerializedName("id")
    private String id;

    /**
     * BillRepositoryTest expects a saved bill's user_id to differ from the id that register
     * returned.
     */
    @SerializedName("user_id")
    private String userId;

    /**
     * Kept as text; BillAdapter shows it followed by a space and billYear.
     */
    @SerializedName("bill_month")
    private String billMonth;

    @SerializedName("bill_year")
    private int billYear;

    @SerializedName("bill_date")
    private String billDate;

    @SerializedName("previous_reading")
    private int previousReading;

    @SerializedName("current_reading")
    private int currentReading;

    /**
     * Nothing here derives it from the two readings; calculateBill sets it to the units it is
     * given, as BillRepositoryTest checks.
     */
    @SerializedName("units_consumed")
    private int unitsConsumed;

    /**
     * In BillRepositoryTest, this is the rate of the matching tariff slab, or 0 when no slab
     * covers the units.
     */
    @SerializedName("rate_per_unit")
    private double ratePerUnit;

    /**
     * In the tests, this is units times rate: 150 × 5 = 750.
     */
    @SerializedName("base_amount")
    private double baseAmount;

    /**
     * In the tests, this is base times the slab's tax percentage over 100: 13574 × 12 / 100 =
     * 1628.88.
     */
    @SerializedName("tax_amount")
    private double taxAmount;

    /**
     * In the tests, this is base plus tax: 750 + 37.5 = 787.5; BillAdapter prints it with two
     * decimals.
     */
    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("due_date")
    private String dueDate;

    /**
     * Free text; the dashboard stats in the tests compare it without regard to case, and a bill
     * saved with null here reads back as pending.
     */
    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("payment_date")
    private String paymentDate;

    public Bill() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public int getBillYear() {
        return billYear;
    }

    public void setBillYear(int billYear) {
        this.billYear = billYear;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public int getPreviousReading() {
        return previousReading;
    }

    public void setPreviousReading(int previousReading) {
        this.previousReading = previousReading;
    }

    public int getCurrentReading() {
        return currentReading;
    }

    public void setCurrentReading(int currentReading) {
        this.currentReading = currentReading;
    }

    public int getUnitsConsumed() {
        return unitsConsumed;
    }

    public void setUnitsConsumed(int unitsConsumed) {
        this.unitsConsumed = unitsConsumed;
    }

    public double getRatePerUnit() {
        return ratePerUnit;
    }

    public void setRatePerUnit(double ratePerUnit) {
        this.ratePerUnit = ratePerUnit;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }
}
