/*
 * Shows vehicle in/out records in a RecyclerView, drawing each ExitModel either as a check-in card
 * or as a check-out card, chosen by its getWhich value. Binding fills in the receipt number, the
 * vehicle number, date and time split from the stored milliseconds, a cost, and a type label. Each
 * card's background is tinted green or red by the record's sync flag. Button taps look the row's
 * entity up in the shared data list and pass it to the ItemListener. setData swaps the list and
 * redraws every row.
 */
package com.dorrotia.parkinfrasupervisor.exit_vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.parkinfrasupervisor.R;
import com.dorrotia.parkinfrasupervisor.database.vehicle_in_out.InOutEntity;
import com.dorrotia.parkinfrasupervisor.uitls.Constants;
import com.dorrotia.parkinfrasupervisor.uitls.DateTime;

import java.util.ArrayList;
import java.util.List;

public class ExitVehicleAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate the row layouts and to resolve the sync colors.
     */
    private Context context;
    /**
     * Backs the item count, binding and click lookups, and is replaced wholesale by setData.
     */
    private List<ExitModel> data;
    private ItemListener listener;

    /**
     * Each method receives the InOutEntity of the tapped row: check-in cards offer checkOutClicked
     * and reprintCheckIn, check-out cards only reprintCheckOut.
     */
    public interface ItemListener{
        void reprintCheckIn(InOutEntity entity);
        void reprintCheckOut(InOutEntity entity);
        void checkOutClicked(InOutEntity entity);
    }


    public ExitVehicleAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        ExitModel model = data.get(position);
        int type = model.getWhich();
        // Any getWhich value other than 0 is a check-out row, e.g. 2 maps to view type 1.
        // onCreateViewHolder and onBindViewHolder use the same 0-versus-rest split, so the cast in
        // binding matches the holder created for that position.
        if (type == 0){
            return 0;
        }else {
            return 1;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0){
            View v = LayoutInflater.from(context).inflate(R.layout.exit_vehicle_row_in, parent, false);
            return new CheckInViewHolder(v);
        }else {
            View v = LayoutInflater.from(context).inflate(R.layout.exit_vehicle_row_out, parent, false);
            return new CheckOutViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ExitModel model = data.get(position);

        // The same entity can appear as either card. A check-in card shows receipt-in, in-time and
        // primary cost, and a check-out card shows receipt-out, out-time and extra cost.
        if (model.getWhich() == 0){
            CheckInViewHolder vh = (CheckInViewHolder) holder;
            vh.receiptNo.setText(String.format("Receipt no. :%s", model.getEntities().getReceiptNoIn()));
            vh.vNumber.setText(String.format("Vehicle number : %s", model.getEntities().getvNumber()));

            // The same in-time milliseconds are formatted twice, to get a separate date string and
            // time string.
            String inDate = DateTime.millisecondsToString(model.getEntities().getInDateTimeInMiliSec(), "yyyy-MM-dd");
            String inTime = DateTime.millisecondsToString(model.getEntities().getInDateTimeInMiliSec(), "HH:mm:ss");

            vh.inDate.setText(String.format("In Date : %s", inDate));
            vh.inTime.setText(String.format("In Time : %s", inTime));

            vh.totalCost.setText(String.format("₹ %s", model.getEntities().getPrimaryCost()));
            vh.typeState.setText(getTypeState(model.getEntities().getvType(), model.getEntities().getPrivateCommercial()));

            // when somebody checkOut this table column will be not null
            if (model.getEntities().getReceiptNoOut() != null){
                vh.checkOut.setVisibility(View.GONE);
            }else {
                vh.checkOut.setVisibility(View.VISIBLE);
            }

            // Green marks a record whose check-in is synced and red one that is not; the check-out
            // card applies the same rule to isSyncedOut.
            if (model.getEntities().isSyncedIn()){
                vh.view.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            }else {
                vh.view.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            }

        }else {
            CheckOutViewHolder vh = (CheckOutViewHolder) holder;

            vh.receiptNo.setText(String.format("Receipt no. :%s", model.getEntities().getReceiptNoOut()));
            vh.vNumber.setText(String.format("Vehicle number : %s", model.getEntities().getvNumber()));

            String outDate = DateTime.millisecondsToString(model.getEntities().getOutDateTimeInMiliSec(), "yyyy-MM-dd");
            String outTime = DateTime.millisecondsToString(model.getEntities().getOutDateTimeInMiliSec(), "HH:mm:ss");

            vh.outDate.setText(String.format("Out Date : %s", outDate));
            vh.outTime.setText(String.format("Out Time : %s", outTime));

            vh.totalCost.setText(String.format("₹ %s", model.getEntities().getExtraCost()));
            vh.typeState.setText(getTypeState(model.getEntities().getvType(), model.getEntities().getPrivateCommercial()));

            if (model.getEntities().isSyncedOut()){
                vh.view.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            }else {
                vh.view.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            }

        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Empties the list held so far, then keeps the caller's list object itself rather than a copy,
     * so later changes the caller makes to that list are what the next redraw shows.
     * notifyDataSetChanged rebinds every row.
     */
    public void setData(List<ExitModel> data) {
        this.data.clear();
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static holders, so their click handlers can read the adapter's data list and
     * listener.
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder{

        TextView receiptNo, typeState, vNumber, inDate, inTime, checkOut, regenerateReceipt, totalCost;
        View view;

        public CheckInViewHolder(@NonNull View itemView) {
            super(itemView);
            receiptNo = itemView.findViewById(R.id.tv_receipt_in);
            typeState = itemView.findViewById(R.id.tv_v_type_state);
            vNumber = itemView.findViewById(R.id.tv_v_number);
            inDate = itemView.findViewById(R.id.tv_in_date);
            inTime = itemView.findViewById(R.id.tv_in_time);
            checkOut = itemView.findViewById(R.id.tv_check_out);
            regenerateReceipt = itemView.findViewById(R.id.tv_regenerate_receipt);
            totalCost = itemView.findViewById(R.id.tv_total_cost);
            view = itemView.findViewById(R.id.view);

            // The entity is looked up by getAdapterPosition() at click time, not at bind time, and a
            // tap while the list is being rebuilt (no position yet) is ignored. A listener must be
            // set through setListener before any click, because it is called unchecked.
            checkOut.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.checkOutClicked(data.get(getAdapterPosition()).getEntities());
            });

            regenerateReceipt.setOnClickListener(v ->{
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.reprintCheckIn(data.get(getAdapterPosition()).getEntities());
            });

        }
    }

    /**
     * Check-out cards have no check-out button; only the reprint action is wired.
     */
    public class CheckOutViewHolder extends RecyclerView.ViewHolder{

        TextView receiptNo, typeState, vNumber, outDate, outTime, regenerateReceipt,totalCost;
        View view;

        public CheckOutViewHolder(@NonNull View itemView) {
            super(itemView);
            receiptNo = itemView.findViewById(R.id.tv_receipt_out);
            typeState = itemView.findViewById(R.id.tv_v_type_state);
            vNumber = itemView.findViewById(R.id.tv_v_number);
            outDate = itemView.findViewById(R.id.tv_out_date);
            outTime = itemView.findViewById(R.id.tv_out_time);
            regenerateReceipt = itemView.findViewById(R.id.tv_regenerate_receipt);
            totalCost = itemView.findViewById(R.id.tv_total_cost);
            view = itemView.findViewById(R.id.view);

            regenerateReceipt.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.reprintCheckOut(data.get(getAdapterPosition()).getEntities());
            });
        }
    }

    /**
     * Maps vehicle type and private/commercial flag to a short label, e.g. FOUR_WHEELS with
     * COMMERCIAL gives "4 WHEELER (C)". Any pair the four checks do not match falls to "8 WHEELER
     * (C)". A null vType throws NullPointerException. A null state also throws once vType equals
     * one of the tested constants.
     */
    private String getTypeState(String vType, String state){

        String vehicle ;
        if (vType.equals(Constants.TWO_WHEELS) && state.equals(Constants.PRIVATE)){
            vehicle = "2 WHEELER (P)";
        } else if (vType.equals(Constants.FOUR_WHEELS) && state.equals(Constants.PRIVATE)){
            vehicle = "4 WHEELER (P)";
        } else if (vType.equals(Constants.FOUR_WHEELS) && state.equals(Constants.COMMERCIAL)){
            vehicle = "4 WHEELER (C)";
        } else if (vType.equals(Constants.SIX_WHEELS) && state.equals(Constants.COMMERCIAL)){
            vehicle = "6 WHEELER (C)";
        }else {
            vehicle = "8 WHEELER (C)";
        }

        return vehicle;
    }
}
