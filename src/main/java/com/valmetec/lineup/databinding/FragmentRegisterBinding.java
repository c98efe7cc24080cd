/*
 * Binds the registration form layout to typed view fields. Either inflate overload builds the view
 * tree from R.layout.fragment_register and hands its root to bind. bind looks up ten child views
 * by id in a fixed order and casts the root to ScrollView. If any view is absent, bind throws a
 * NullPointerException naming the first missing id, so a layout that drops or renames a view fails
 * at bind time rather than on first use.
 */
package com.valmetec.lineup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.valmetec.lineup.R;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final TextInputEditText etMeterNumber;

  @NonNull
  public final TextInputEditText etRegEmail;

  @NonNull
  public final TextInputEditText etRegPassword;

  @NonNull
  public final RadioButton rbCommercial;

  @NonNull
  public final RadioButton rbDomestic;

  @NonNull
  public final RadioButton rbIndustrial;

  /**
   * Looked up by its own id, separately from the three radio buttons, so the layout must give the
   * group and each button distinct ids.
   */
  @NonNull
  public final RadioGroup rgConnectionType;

  @NonNull
  public final TextView tvLogin;

  private FragmentRegisterBinding(@NonNull ScrollView rootView, @NonNull Button btnRegister,
      @NonNull TextInputEditText etFullName, @NonNull TextInputEditText etMeterNumber,
      @NonNull TextInputEditText etRegEmail, @NonNull TextInputEditText etRegPassword,
      @NonNull RadioButton rbCommercial, @NonNull RadioButton rbDomestic,
      @NonNull RadioButton rbIndustrial, @NonNull RadioGroup rgConnectionType,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etFullName = etFullName;
    this.etMeterNumber = etMeterNumber;
    this.etRegEmail = etRegEmail;
    this.etRegPassword = etRegPassword;
    this.rbCommercial = rbCommercial;
    this.rbDomestic = rbDomestic;
    this.rbIndustrial = rbIndustrial;
    this.rgConnectionType = rgConnectionType;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand. inflate with true would
    // return the parent, and bind would then cast the parent instead of the layout root. If
    // attachToParent is true while parent is null, parent.addView throws.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the error code below with id still holding the id that failed.
    missingId: {
      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etMeterNumber;
      TextInputEditText etMeterNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMeterNumber == null) {
        break missingId;
      }

      id = R.id.etRegEmail;
      TextInputEditText etRegEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegEmail == null) {
        break missingId;
      }

      id = R.id.etRegPassword;
      TextInputEditText etRegPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegPassword == null) {
        break missingId;
      }

      id = R.id.rbCommercial;
      RadioButton rbCommercial = ViewBindings.findChildViewById(rootView, id);
      if (rbCommercial == null) {
        break missingId;
      }

      id = R.id.rbDomestic;
      RadioButton rbDomestic = ViewBindings.findChildViewById(rootView, id);
      if (rbDomestic == null) {
        break missingId;
      }

      id = R.id.rbIndustrial;
      RadioButton rbIndustrial = ViewBindings.findChildViewById(rootView, id);
      if (rbIndustrial == null) {
        break missingId;
      }

      id = R.id.rgConnectionType;
      RadioGroup rgConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (rgConnectionType == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ScrollView, for
      // example when a caller passes a child view.
      return new FragmentRegisterBinding((ScrollView) rootView, btnRegister, etFullName,
          etMeterNumber, etRegEmail, etRegPassword, rbCommercial, rbDomestic, rbIndustrial,
          rgConnectionType, tvLogin);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message;
    // it can itself throw if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
