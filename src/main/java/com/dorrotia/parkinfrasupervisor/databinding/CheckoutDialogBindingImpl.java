/*
 * Looks up each of the eleven views by id in root and passes them in the exact order of the parent
 * constructor's parameters. Since every one is a TextView, a misordered id compiles and silently
 * binds the wrong view.
 */
package com.dorrotia.parkinfrasupervisor.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dorrotia.parkinfrasupervisor.R;

/**
 * Binds the views of layout/checkout_dialog from its root view.
 */
public class CheckoutDialogBindingImpl extends CheckoutDialogBinding {
    public CheckoutDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An id missing from the inflated layout gives null from findViewById, and the matching
        // field stays null.
        super(bindingComponent, root,
                root.findViewById(R.id.tv_v_type_state),
                root.findViewById(R.id.tv_v_number),
                root.findViewById(R.id.tv_start_date_time),
                root.findViewById(R.id.tv_end_date_time),
                root.findViewById(R.id.tv_extra_time_spend),
                root.findViewById(R.id.tv_extra_cost),
                root.findViewById(R.id.tv_cgst),
                root.findViewById(R.id.tv_sgst),
                root.findViewById(R.id.tv_total),
                root.findViewById(R.id.tv_cancel),
                root.findViewById(R.id.tv_generate_bill));
    }
}
