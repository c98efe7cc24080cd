/*
 * Binds the bill list item layout, a CardView with four text views, to typed fields. inflate
 * builds the view from R.layout.item_bill and passes the root to bind. bind finds the amount,
 * month, status and units views by id and fails with a NullPointerException naming the first one
 * that is missing. This fits per-row use, where inflate is called with the list's parent and
 * false.
 */
package com.valmetec.lineup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmetec.lineup.R;

public final class ItemBillBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvBillAmount;

  @NonNull
  public final TextView tvBillMonth;

  @NonNull
  public final TextView tvBillStatus;

  @NonNull
  public final TextView tvBillUnits;

  private ItemBillBinding(@NonNull CardView rootView, @NonNull TextView tvBillAmount,
      @NonNull TextView tvBillMonth, @NonNull TextView tvBillStatus,
      @NonNull TextView tvBillUnits) {
    this.rootView = rootView;
    this.tvBillAmount = tvBillAmount;
    this.tvBillMonth = tvBillMonth;
    this.tvBillStatus = tvBillStatus;
    this.tvBillUnits = tvBillUnits;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the card itself; inflating with true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.item_bill, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks here, leaving id set to that view's id for the error message
    // below.
    missingId: {
      id = R.id.tvBillAmount;
      TextView tvBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBillAmount == null) {
        break missingId;
      }

      id = R.id.tvBillMonth;
      TextView tvBillMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvBillMonth == null) {
        break missingId;
      }

      id = R.id.tvBillStatus;
      TextView tvBillStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBillStatus == null) {
        break missingId;
      }

      id = R.id.tvBillUnits;
      TextView tvBillUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvBillUnits == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a CardView.
      return new ItemBillBinding((CardView) rootView, tvBillAmount, tvBillMonth, tvBillStatus,
          tvBillUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, such as the package:id/name form, rather than the raw
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
