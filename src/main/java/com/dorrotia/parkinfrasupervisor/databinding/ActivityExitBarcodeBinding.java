/*
 * Holds the seven TextViews of the exit-barcode layout as public final fields. They are set once
 * in the constructor, so a binding always refers to the same views. ActivityExitBarcodeBindingImpl
 * supplies them by looking each one up in the root view.
 */
package com.dorrotia.parkinfrasupervisor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_exit_barcode: a field for each view of the layout that the code sets.
 */
public abstract class ActivityExitBarcodeBinding extends ViewDataBinding {
    public final TextView tvVTypeState;
    public final TextView tvVNumber;
    public final TextView tvStartDateTime;
    public final TextView tvEndDateTime;
    public final TextView tvExtraTimeSpend;
    public final TextView tvTotal;
    public final TextView tvGenerateBill;

    protected ActivityExitBarcodeBinding(DataBindingComponent bindingComponent, View root,
            TextView tvVTypeState,
            TextView tvVNumber,
            TextView tvStartDateTime,
            TextView tvEndDateTime,
            TextView tvExtraTimeSpend,
            TextView tvTotal,
            TextView tvGenerateBill) {
        // The third argument is the count of observable local fields this binding watches. Zero
        // means no variables are observed, so text reaches these views only through code that sets
        // it.
        super(bindingComponent, root, 0);
        this.tvVTypeState = tvVTypeState;
        this.tvVNumber = tvVNumber;
        this.tvStartDateTime = tvStartDateTime;
        this.tvEndDateTime = tvEndDateTime;
        this.tvExtraTimeSpend = tvExtraTimeSpend;
        this.tvTotal = tvTotal;
        this.tvGenerateBill = tvGenerateBill;
    }
}
