/*
 * Checks BillRepository against SupabaseStandIn: tariff rows, bill calculation by slab, and saving
 * and reading the signed-in user's bills. Each test registers a fresh account, which also signs it
 * in, and relies on StandInTest signing out afterwards so that sessions don't carry over between
 * tests.
 */
package com.valmetec.lineup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valmetec.lineup.models.Bill;
import com.valmetec.lineup.models.TariffRate;
import com.valmetec.lineup.repositories.BillRepository;
import com.valmetec.lineup.repositories.UserRepository;

import org.junit.Test;

import java.util.List;

public class BillRepositoryTest extends StandInTest {

    private final BillRepository bills = new BillRepository();
    private final UserRepository users = new UserRepository();

    private String registerAndSignIn() {
        // Returns the data of the register result, which the tests treat as the auth id.
        return await(users.register(newEmail(), "secret1", UserRepositoryTest.newUser("Ann", "M-1", "Domestic"))).getData();
    }

    private void save(String month, String status, double total) {
        Bill bill = new Bill();
        bill.setBillMonth(month);
        bill.setBillYear(2026);
        bill.setUnitsConsumed(120);
        bill.setTotalAmount(total);
        bill.setPaymentStatus(status);
        assertTrue(await(bills.saveBill(bill)));
    }

    @Test
    public void tariffRatesAreTheRowsOfTheDataFile() {
        // The argument does not narrow the result: all seven rows come back, Commercial ones
        // included.
        List<TariffRate> rates = await(bills.getTariffRates("Domestic"));
        assertEquals(7, rates.size());
        TariffRate commercial = rates.stream().filter(r -> r.getId().equals("5")).findFirst().get();
        assertEquals("Commercial", commercial.getConnectionType());
        assertEquals(201, commercial.getSlabMin());
        assertEquals(100000, commercial.getSlabMax());
        assertEquals(10.0, commercial.getRatePerUnit(), 0);
        assertEquals(10.0, commercial.getTaxPercentage(), 0);
    }

    @Test
    public void calculateBillUsesTheSlabOfTheConnectionType() {
        List<TariffRate> rates = await(bills.getTariffRates("Domestic"));

        // Lower-case domestic still finds the Domestic slab, so the type matches regardless of
        // case: 150 × 5 = 750, plus 5% tax of 37.5, gives 787.5.
        Bill domestic = bills.calculateBill(150, "domestic", rates);
        assertEquals(150, domestic.getUnitsConsumed());
        assertEquals(5.0, domestic.getRatePerUnit(), 0);
        assertEquals(750.0, domestic.getBaseAmount(), 0.005);
        assertEquals(37.5, domestic.getTaxAmount(), 0.005);
        assertEquals(787.5, domestic.getTotalAmount(), 0.005);

        // 1234 units fall in the Industrial slab at 11 per unit: 13574 base, 12% tax of 1628.88,
        // total 15202.88.
        Bill industrial = bills.calculateBill(1234, "Industrial", rates);
        assertEquals(11.0, industrial.getRatePerUnit(), 0);
        assertEquals(13574.0, industrial.getBaseAmount(), 0.005);
        assertEquals(1628.88, industrial.getTaxAmount(), 0.005);
        assertEquals(15202.88, industrial.getTotalAmount(), 0.005);

        // No slab covers 200000 units, so rate and total stay 0 while the units are kept.
        Bill outside = bills.calculateBill(200000, "Domestic", rates);
        assertEquals(200000, outside.getUnitsConsumed());
        assertEquals(0.0, outside.getTotalAmount(), 0);
        assertEquals(0.0, outside.getRatePerUnit(), 0);
    }

    @Test
    public void savedBillIsStoredUnderTheProfilesInternalId() {
        String authId = registerAndSignIn();
        // A null status is saved, yet the bill reads back as pending.
        save("March", null, 512.25);

        List<Bill> saved = await(bills.getBillsByUserId("current_user_id"));
        assertEquals(1, saved.size());
        Bill bill = saved.get(0);
        assertNotEquals(authId, bill.getUserId());
        assertEquals("March", bill.getBillMonth());
        assertEquals(2026, bill.getBillYear());
        assertEquals(120, bill.getUnitsConsumed());
        assertEquals(512.25, bill.getTotalAmount(), 0);
        assertEquals("pending", bill.getPaymentStatus());
    }

    @Test
    public void billsOfTheCurrentUserOnlyNewestFirst() {
        registerAndSignIn();
        // This other account's bill must not show up after the switch to a new account.
        save("Other", "paid", 1);
        signOut();
        registerAndSignIn();
        save("January", "paid", 10);
        save("February", "pending", 20);

        List<Bill> list = await(bills.getBillsByUserId("current_user_id"));
        assertEquals(2, list.size());
        // February was saved last and comes first, so the list is newest first.
        assertEquals("February", list.get(0).getBillMonth());
        assertEquals("January", list.get(1).getBillMonth());
    }

    @Test
    public void dashboardStatsCountPaidAndOutstandingBills() {
        registerAndSignIn();
        save("January", "paid", 120.5);
        save("February", "pending", 30);
        save("March", "OVERDUE", 40);
        save("April", "PAID", 79.5);

        BillRepository.DashboardStats stats = await(bills.getDashboardStats("current_user_id"));
        // paid and PAID count alike, giving 120.5 + 79.5 = 200; pending and OVERDUE make up the
        // two outstanding bills.
        assertEquals(200.0, stats.totalPaid, 1e-9);
        assertEquals(2, stats.pendingBills);
        assertEquals(4, stats.totalBills);
    }
}
