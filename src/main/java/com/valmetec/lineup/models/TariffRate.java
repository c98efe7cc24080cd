/*
 * Holds one tariff slab row as Gson maps it from the JSON keys in the annotations: a connection
 * type, an inclusive unit range, a rate per unit and a tax percentage.
 * BillRepository.calculateBill picks the first row whose type and range match a consumption figure
 * and prices the bill from it.
 */
package com.valmetec.lineup.models;

import com.google.gson.annotations.SerializedName;

public class TariffRate {

    @SerializedName("id")
    private String id;

    @SerializedName("connection_type")
    private String connectionType;

    /**
     * Both slab bounds are inclusive in calculateBill, so a reading equal to either bound falls
     * inside the slab.
     */
    @SerializedName("slab_min")
    private int slabMin;

    @SerializedName("slab_max")
    private int slabMax;

    @SerializedName("rate_per_unit")
    private double ratePerUnit;

    /**
     * Stored as a percentage, not a fraction: 5.0 means 5 percent, and calculateBill divides it by
     * 100.
     */
    @SerializedName("tax_percentage")
    private double taxPercentage;

    /**
     * Gson can fill the fields through this no-argument constructor; fields absent from the JSON
     * keep their defaults of null or zero.
     */
    public TariffRate() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public int getSlabMin() {
        return slabMin;
    }

    public void setSlabMin(int slabMin) {
        this.slabMin = slabMin;
    }

    public int getSlabMax() {
        return slabMax;
    }

    public void setSlabMax(int slabMax) {
        this.slabMax = slabMax;
    }

    public double getRatePerUnit() {
        return ratePerUnit;
    }

    public void setRatePerUnit(double ratePerUnit) {
        this.ratePerUnit = ratePerUnit;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }
}
