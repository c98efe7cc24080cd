/*
 * Drives MainActivity under Robolectric against SupabaseStandIn, covering register and log-in from
 * the form and the two kinds of confirmation link. Each test starts the activity and clicks as a
 * user would. It then polls with waitUntil until the bill list or a toast appears, because answers
 * arrive on other threads and are posted to the main looper.
 */
package com.valmetec.lineup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmetec.lineup.models.Bill;
import com.valmetec.lineup.models.TariffRate;
import com.valmetec.lineup.repositories.BillRepository;
import com.valmetec.lineup.repositories.UserRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends StandInTest {

    private static MainActivity start(Intent intent) {
        // setup runs create, start and resume, so onCreate already sees the given intent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static RecyclerView awaitBillList(MainActivity activity) {
        // The list exists only after showBills has replaced the form, so finding its id shows that
        // a success path ran.
        waitUntil(() -> activity.findViewById(R.id.rvBillHistory) != null);
        return activity.findViewById(R.id.rvBillHistory);
    }

    /**
     * Register and log-in both read these same two fields.
     */
    private static void fillIn(MainActivity activity, String email, String password) {
        TextView field = activity.findViewById(R.id.etRegEmail);
        field.setText(email);
        field = activity.findViewById(R.id.etRegPassword);
        field.setText(password);
    }

    @Test
    public void registerFromTheScreenShowsTheBillList() {
        MainActivity activity = start(new Intent());
        TextView name = activity.findViewById(R.id.etFullName);
        name.setText("Ann Lee");
        fillIn(activity, newEmail(), "secret1");
        activity.findViewById(R.id.rbCommercial).performClick();
        activity.findViewById(R.id.btnRegister).performClick();

        // A new account has no bills, so the list is empty; the profile's type is the label of the
        // clicked radio button.
        assertEquals(0, awaitBillList(activity).getAdapter().getItemCount());
        assertEquals("Commercial", await(new UserRepository().getCurrentUserProfile()).getConnectionType());
    }

    @Test
    public void registerWithAShortPasswordShowsTheServersMessage() {
        MainActivity activity = start(new Intent());
        // Five characters is one short of the server's minimum, so the Result carries the server's
        // message into the toast.
        fillIn(activity, newEmail(), "12345");
        activity.findViewById(R.id.btnRegister).performClick();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Password should be at least 6 characters."));
    }

    @Test
    public void logInListsTheUsersBillsNewestFirst() {
        String email = newEmail();
        await(new UserRepository().register(email, "secret1", UserRepositoryTest.newUser("Ann", "M-1", "Domestic")));
        BillRepository bills = new BillRepository();
        List<TariffRate> rates = await(bills.getTariffRates("Domestic"));
        for (String month : new String[] {"January", "February"}) {
            // Each bill is 150 units at 5 per unit plus 5% tax, shown below as 787.50; the status
            // is left unset.
            Bill bill = bills.calculateBill(150, "Domestic", rates);
            bill.setBillMonth(month);
            bill.setBillYear(2026);
            await(bills.saveBill(bill));
        }
        signOut();

        MainActivity activity = start(new Intent());
        fillIn(activity, email, "secret1");
        activity.findViewById(R.id.tvLogin).performClick();

        RecyclerView list = awaitBillList(activity);
        // Rows are laid out only after the LiveData delivers, so the test waits for both children.
        waitUntil(() -> list.getChildCount() == 2);
        TextView month = list.getChildAt(0).findViewById(R.id.tvBillMonth);
        TextView units = list.getChildAt(0).findViewById(R.id.tvBillUnits);
        TextView amount = list.getChildAt(0).findViewById(R.id.tvBillAmount);
        TextView status = list.getChildAt(0).findViewById(R.id.tvBillStatus);
        assertEquals("February 2026", month.getText().toString());
        assertEquals("150 units", units.getText().toString());
        assertEquals("787.50", amount.getText().toString());
        // An unset status reads back as pending.
        assertEquals("pending", status.getText().toString());
        month = list.getChildAt(1).findViewById(R.id.tvBillMonth);
        assertEquals("January 2026", month.getText().toString());
    }

    @Test
    public void linkWithAnAccessTokenSignsInAndShowsTheList() throws Exception {
        // Signing up outside the app leaves no profile row, yet the link must still lead to the
        // list.
        JsonObject session = signUpDirectly(newEmail(), "{}");
        // The tokens travel in the URI fragment after the #, and the whole URI string is what
        // handleDeepLink receives.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lineup://auth-callback#access_token="
                + session.get("access_token").getAsString() + "&refresh_token="
                + session.get("refresh_token").getAsString() + "&expires_in=3600&token_type=bearer&type=signup"));

        awaitBillList(start(link));
        assertTrue(com.valmetec.lineup.utils.SupabaseAuthHelper.isUserLoggedIn());
    }

    @Test
    public void linkWithoutATokenWhileSignedOutShowsAToast() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("lineup://auth-callback")));

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no token in the link and nobody signed in, this message reaches the toast through
        // onError.
        assertEquals("No session token found and not authenticated", ShadowToast.getTextOfLatestToast());
    }
}
