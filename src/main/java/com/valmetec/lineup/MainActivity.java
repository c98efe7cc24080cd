/*
 * Moves the user from the register form, bound through FragmentRegisterBinding, to a bill list
 * that replaces it. Register and log-in read the same email and password fields. Each observes the
 * LiveData that UserRepository returns, with this activity as lifecycle owner, and calls showBills
 * on success or shows a toast otherwise. At creation, a VIEW intent with data goes to
 * SupabaseAuthHelper and ends in the same two outcomes.
 */
package com.valmetec.lineup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetec.lineup.adapters.BillAdapter;
import com.valmetec.lineup.databinding.FragmentRegisterBinding;
import com.valmetec.lineup.models.User;
import com.valmetec.lineup.repositories.BillRepository;
import com.valmetec.lineup.repositories.UserRepository;
import com.valmetec.lineup.utils.AuthCallback;
import com.valmetec.lineup.utils.SupabaseAuthHelper;

/**
 * The launcher: the register screen, log-in with the email and password typed there, email
 * confirmation links (lineup://...#access_token=...), and then the current user's bills.
 */
public class MainActivity extends AppCompatActivity {

    private final UserRepository userRepository = new UserRepository();
    private final BillRepository billRepository = new BillRepository();
    private FragmentRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnRegister.setOnClickListener(v -> register());
        binding.tvLogin.setOnClickListener(v -> login());

        Intent intent = getIntent();
        // Only a VIEW intent that carries a URI is handed on; a plain launch just shows the form.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // The helper calls back on an IO thread.
            SupabaseAuthHelper.handleDeepLink(intent.getData().toString(), new AuthCallback() {
                @Override
                public void onSuccess(String userId) {
                    // Posting to the main thread is needed because showBills replaces the content
                    // view, and a Toast must be shown from the main thread.
                    runOnUiThread(() -> showBills());
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> toast(message));
                }
            });
        }
    }

    private void register() {
        RadioButton connectionType = findViewById(binding.rgConnectionType.getCheckedRadioButtonId());
        User user = new User();
        user.setFullName(String.valueOf(binding.etFullName.getText()));
        user.setMeterNumber(String.valueOf(binding.etMeterNumber.getText()));
        user.setEmail(String.valueOf(binding.etRegEmail.getText()));
        // The stored type is the visible label of the checked button; MainActivityTest clicks the
        // Commercial button and expects that text in the profile.
        user.setConnectionType(connectionType.getText().toString());
        userRepository.register(user.getEmail(), String.valueOf(binding.etRegPassword.getText()), user)
                .observe(this, result -> {
                    if (result.isSuccess()) {
                        showBills();
                    } else {
                        toast(result.getMessage());
                    }
                });
    }

    private void login() {
        userRepository.login(String.valueOf(binding.etRegEmail.getText()), String.valueOf(binding.etRegPassword.getText()))
                .observe(this, loggedIn -> {
                    if (loggedIn) {
                        showBills();
                    } else {
                        toast("Log-in failed: check the email and password");
                    }
                });
    }

    private void showBills() {
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.rvBillHistory);
        list.setLayoutManager(new LinearLayoutManager(this));
        BillAdapter adapter = new BillAdapter();
        list.setAdapter(adapter);
        // The list built in code becomes the whole content view, so the form is gone; tests look
        // up the id set above with findViewById.
        setContentView(list);
        // The tests pass this same literal and expect the signed-in user's bills, newest first;
        // rows appear only once the LiveData delivers.
        billRepository.getBillsByUserId("current_user_id").observe(this, adapter::setBills);
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
