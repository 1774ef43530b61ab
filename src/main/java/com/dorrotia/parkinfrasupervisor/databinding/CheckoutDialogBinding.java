/*
 * Holds the eleven TextViews of the checkout dialog as public final fields, each set once in the
 * constructor. They are the same seven views as the exit-barcode binding plus tvExtraCost, tvCgst,
 * tvSgst and tvCancel. CheckoutDialogBindingImpl supplies the views by id lookup, in parameter
 * order.
 */
package com.dorrotia.parkinfrasupervisor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/checkout_dialog: a field for each view of the layout that the code sets.
 */
public abstract class CheckoutDialogBinding extends ViewDataBinding {
    public final TextView tvVTypeState;
    public final TextView tvVNumber;
    public final TextView tvStartDateTime;
    public final TextView tvEndDateTime;
    public final TextView tvExtraTimeSpend;
    public final TextView tvExtraCost;
    public final TextView tvCgst;
    public final TextView tvSgst;
    public final TextView tvTotal;
    public final TextView tvCancel;
    public final TextView tvGenerateBill;

    protected CheckoutDialogBinding(DataBindingComponent bindingComponent, View root,
            TextView tvVTypeState,
            TextView tvVNumber,
            TextView tvStartDateTime,
            TextView tvEndDateTime,
            TextView tvExtraTimeSpend,
            TextView tvExtraCost,
            TextView tvCgst,
            TextView tvSgst,
            TextView tvTotal,
            TextView tvCancel,
            TextView tvGenerateBill) {
        // Zero observable local fields, so nothing in the layout updates itself. Every value shown
        // in these views is written by code through the fields below.
        super(bindingComponent, root, 0);
        this.tvVTypeState = tvVTypeState;
        this.tvVNumber = tvVNumber;
        this.tvStartDateTime = tvStartDateTime;
        this.tvEndDateTime = tvEndDateTime;
        this.tvExtraTimeSpend = tvExtraTimeSpend;
        this.tvExtraCost = tvExtraCost;
        this.tvCgst = tvCgst;
        this.tvSgst = tvSgst;
        this.tvTotal = tvTotal;
        this.tvCancel = tvCancel;
        this.tvGenerateBill = tvGenerateBill;
    }
}
