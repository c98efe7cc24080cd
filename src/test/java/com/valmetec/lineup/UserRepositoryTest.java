/*
 * Checks UserRepository against SupabaseStandIn: register with its profile row, server errors
 * passed through Result, password log-in, a profile rebuilt from sign-up metadata, profile updates
 * and log-out. Helpers from StandInTest wait on each LiveData and sign out between steps.
 */
package com.valmetec.lineup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmetec.lineup.models.User;
import com.valmetec.lineup.repositories.UserRepository;
import com.valmetec.lineup.utils.Result;
import com.valmetec.lineup.utils.SupabaseAuthHelper;

import org.junit.Test;

public class UserRepositoryTest extends StandInTest {

    private final UserRepository repository = new UserRepository();

    /**
     * Leaves email, phone and address null, since register takes the email separately;
     * BillRepositoryTest and MainActivityTest use this helper too.
     */
    static User newUser(String name, String meter, String connectionType) {
        User user = new User();
        user.setFullName(name);
        user.setMeterNumber(meter);
        user.setConnectionType(connectionType);
        return user;
    }

    @Test
    public void registerCreatesTheAccountAndItsProfileRow() {
        Result<String> result = await(repository.register(newEmail(), "secret1", newUser("Ann Lee", "M-100", "Domestic")));
        assertTrue(result.isSuccess());

        User profile = await(repository.getCurrentUserProfile());
        // The profile's user_id equals the id that register returned.
        assertEquals(result.getData(), profile.getUserId());
        assertEquals("Ann Lee", profile.getFullName());
        assertEquals("M-100", profile.getMeterNumber());
        assertEquals("Domestic", profile.getConnectionType());
    }

    @Test
    public void registerWithATakenEmailGivesTheServersMessage() {
        String email = newEmail();
        assertTrue(await(repository.register(email, "secret1", newUser("Ann", "M-1", "Domestic"))).isSuccess());
        // Signing out first makes the second register run as a new visitor.
        signOut();

        Result<String> again = await(repository.register(email, "secret2", newUser("Bob", "M-2", "Domestic")));
        assertFalse(again.isSuccess());
        // The server's message is passed on in the Result, and it is also printed if the check
        // fails.
        assertTrue(again.getMessage(), again.getMessage().contains("User already registered"));
    }

    @Test
    public void loginChecksThePassword() {
        String email = newEmail();
        await(repository.register(email, "secret1", newUser("Ann", "M-1", "Domestic")));
        signOut();

        // A wrong password gives false rather than an error, and the right one then signs in.
        assertFalse(await(repository.login(email, "wrong-password")));
        assertTrue(await(repository.login(email, "secret1")));
        assertTrue(SupabaseAuthHelper.isUserLoggedIn());
    }

    @Test
    public void profileWithoutRowIsRebuiltFromSignUpMetadata() throws Exception {
        String email = newEmail();
        // Direct sign-up stores the metadata but creates no users row.
        signUpDirectly(email, "{\"full_name\":\"Meta Person\",\"meter_number\":\"M-9\",\"connection_type\":\"Industrial\"}");
        assertTrue(await(repository.login(email, "secret1")));

        User profile = await(repository.getCurrentUserProfile());
        // With no row, user_id stays null, the other fields come from the metadata, and the email
        // comes from the auth account.
        assertNull(profile.getUserId());
        assertEquals("Meta Person", profile.getFullName());
        assertEquals("M-9", profile.getMeterNumber());
        assertEquals("Industrial", profile.getConnectionType());
        assertEquals(email, profile.getEmail());
    }

    @Test
    public void updateUserWritesTheProfileRow() {
        await(repository.register(newEmail(), "secret1", newUser("Ann", "M-1", "Domestic")));
        User changed = newUser("Ann Marie", "M-2", "Commercial");
        changed.setPhoneNumber("555-0100");
        changed.setAddress("1 Grid Road");

        // The User passed in has no user_id, yet the signed-in account's row is the one that
        // changes.
        assertTrue(await(repository.updateUser(changed)));
        User profile = await(repository.getCurrentUserProfile());
        assertEquals("Ann Marie", profile.getFullName());
        assertEquals("555-0100", profile.getPhoneNumber());
        assertEquals("1 Grid Road", profile.getAddress());
        assertEquals("Commercial", profile.getConnectionType());
    }

    @Test
    public void logoutEndsTheSession() {
        await(repository.register(newEmail(), "secret1", newUser("Ann", "M-1", "Domestic")));
        assertTrue(SupabaseAuthHelper.isUserLoggedIn());

        repository.logout();
        // logout returns no LiveData, so the test polls until the session is gone.
        waitUntil(() -> !SupabaseAuthHelper.isUserLoggedIn());
    }
}
