/*
 * Turns asynchronous database callbacks into LiveData for tariff rates, bill saving, bill lists
 * and dashboard totals, and prices a bill locally from a rate list. Each fetch method creates a
 * fresh MutableLiveData, starts the request and returns it at once; the callback later fills it
 * with postValue. On error the message is printed and a neutral value is posted, so observers see
 * empty or false instead of an exception. calculateBill makes no call of its own and expects rates
 * fetched earlier through getTariffRates.
 */
package com.valmetec.lineup.repositories;

import androidx.lifecycle.LiveData;

import com.valmetec.lineup.models.Bill;
import com.valmetec.lineup.models.TariffRate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillRepository {

    private ExecutorService executorService;

    public BillRepository() {
        executorService = Executors.newSingleThreadExecutor();
    }

    public LiveData<java.util.List<TariffRate>> getTariffRates(String connectionType) {
        // postValue is used in the callbacks because LiveData accepts it from any thread, and the
        // callback thread is not fixed here.
        androidx.lifecycle.MutableLiveData<java.util.List<TariffRate>> data = new androidx.lifecycle.MutableLiveData<>();
        com.valmetec.lineup.utils.SupabaseDbHelper.getTariffRates(connectionType, new com.valmetec.lineup.utils.SupabaseDbHelper.DbCallback<java.util.List<TariffRate>>() {
            @Override
            public void onSuccess(java.util.List<TariffRate> result) {
                data.postValue(result);
            }

            @Override
            public void onError(String message) {
                System.err.println("Rates Error: " + message);
                // An empty list on error means calculateBill later finds no slab and yields a
                // zero-priced bill.
                data.postValue(new java.util.ArrayList<>());
            }
        });
        return data;
    }

    public LiveData<Boolean> saveBill(Bill bill) {
        androidx.lifecycle.MutableLiveData<Boolean> result = new androidx.lifecycle.MutableLiveData<>();
        com.valmetec.lineup.utils.SupabaseDbHelper.saveBill(bill, new com.valmetec.lineup.utils.SupabaseDbHelper.DbCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                result.postValue(success);
            }

            @Override
            public void onError(String message) {
                System.err.println("Save Bill Error: " + message);
                result.postValue(false);
            }
        });
        return result;
    }

    /**
     * Scans rates in list order and prices the bill from the first rate whose connection type
     * matches, ignoring case, and whose inclusive slab contains units. With overlapping slabs, the
     * earlier rate wins. Example: 150 units with a slab of 101 to 200 at 7.5 per unit and 5
     * percent tax gives a base of 1125.0, tax of 56.25 and a total of 1181.25.
     */
    public Bill calculateBill(int units, String connectionType, java.util.List<TariffRate> rates) {
        Bill bill = new Bill();
        bill.setUnitsConsumed(units);
        // Units in no slab of the connection type leave the rate and amounts at zero.
        for (TariffRate rate : rates) {
            // Called on the argument, so a null connectionType throws, while a rate with a null
            // type simply does not match.
            if (connectionType.equalsIgnoreCase(rate.getConnectionType())
                    && units >= rate.getSlabMin() && units <= rate.getSlabMax()) {
                // The whole consumption is charged at the one matching slab rate, not split across
                // slabs.
                double baseAmount = units * rate.getRatePerUnit();
                double taxAmount = baseAmount * rate.getTaxPercentage() / 100;
                bill.setRatePerUnit(rate.getRatePerUnit());
                bill.setBaseAmount(baseAmount);
                bill.setTaxAmount(taxAmount);
                bill.setTotalAmount(baseAmount + taxAmount);
                break;
            }
        }
        return bill;
    }

    // Methods to fetch bills from DB
    public LiveData<java.util.List<Bill>> getBillsByUserId(String userId) {
        androidx.lifecycle.MutableLiveData<java.util.List<Bill>> data = new androidx.lifecycle.MutableLiveData<>();
        com.valmetec.lineup.utils.SupabaseDbHelper.getBills(userId, new com.valmetec.lineup.utils.SupabaseDbHelper.DbCallback<java.util.List<Bill>>() {
            @Override
            public void onSuccess(java.util.List<Bill> result) {
                data.postValue(result);
            }

            @Override
            public void onError(String message) {
                System.err.println("Fetch Bills Error: " + message);
                // An empty list on failure looks the same to observers as a user with no bills.
                data.postValue(new java.util.ArrayList<>());
            }
        });
        return data;
    }

    /**
     * Fetches the user's bills and reduces them to three totals. Paid bills add their totalAmount
     * to totalPaid, pending or overdue bills are counted as pending, and bills with any other
     * status count only toward totalBills. Example: one paid bill of 500, one pending and one
     * overdue gives totalPaid 500, pendingBills 2 and totalBills 3.
     */
    public LiveData<DashboardStats> getDashboardStats(String userId) {
        androidx.lifecycle.MutableLiveData<DashboardStats> data = new androidx.lifecycle.MutableLiveData<>();
        com.valmetec.lineup.utils.SupabaseDbHelper.getBills(userId, new com.valmetec.lineup.utils.SupabaseDbHelper.DbCallback<java.util.List<Bill>>() {
            @Override
            public void onSuccess(java.util.List<Bill> bills) {
                double totalPaid = 0;
                int pendingCount = 0;
                for (Bill b : bills) {
                    // The literal is the receiver, so a null payment status compares false instead
                    // of throwing.
                    if ("paid".equalsIgnoreCase(b.getPaymentStatus())) {
                        totalPaid += b.getTotalAmount();
                    } else if ("pending".equalsIgnoreCase(b.getPaymentStatus()) || "overdue".equalsIgnoreCase(b.getPaymentStatus())) {
                        pendingCount++;
                    }
                }
                data.postValue(new DashboardStats(totalPaid, pendingCount, bills.size()));
            }

            @Override
            public void onError(String message) {
                System.err.println("Stats Error: " + message);
                // Zeros on failure cannot be told apart from a user with no bills.
                data.postValue(new DashboardStats(0.0, 0, 0));
            }
        });
        return data;
    }

    /**
     * Plain holder with public mutable fields, built once per fetch and posted as the LiveData
     * value.
     */
    public static class DashboardStats {
        public double totalPaid;
        public int pendingBills;
        public int totalBills;

        public DashboardStats(double totalPaid, int pendingBills, int totalBills) {
            this.totalPaid = totalPaid;
            this.pendingBills = pendingBills;
            this.totalBills = totalBills;
        }
    }
}
