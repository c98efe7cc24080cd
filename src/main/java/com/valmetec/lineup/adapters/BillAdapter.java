/*
 * Turns a list of Bill objects into item_bill rows for a RecyclerView. setBills swaps the list and
 * redraws, onCreateViewHolder inflates one binding per row holder, and onBindViewHolder fills that
 * binding's four text views from the bill at the given position.
 */
package com.valmetec.lineup.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetec.lineup.databinding.ItemBillBinding;
import com.valmetec.lineup.models.Bill;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows one item_bill row per bill: month and year, units, total amount and payment status.
 */
public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {

    private List<Bill> bills = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row, since no per-item change
     * is known.
     */
    public void setBills(List<Bill> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BillViewHolder(ItemBillBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BillViewHolder holder, int position) {
        Bill bill = bills.get(position);
        holder.binding.tvBillMonth.setText(bill.getBillMonth() + " " + bill.getBillYear());
        holder.binding.tvBillUnits.setText(bill.getUnitsConsumed() + " units");
        // Locale.US keeps a dot as the decimal separator on any device, so a total of 787.5 shows
        // as 787.50.
        holder.binding.tvBillAmount.setText(String.format(Locale.US, "%.2f", bill.getTotalAmount()));
        holder.binding.tvBillStatus.setText(bill.getPaymentStatus());
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {
        final ItemBillBinding binding;

        BillViewHolder(ItemBillBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
