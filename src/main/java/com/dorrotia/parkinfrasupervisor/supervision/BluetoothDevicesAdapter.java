/*
 * Backs a RecyclerView list of Bluetooth devices, each row showing a name and an address taken
 * from a BluetoothDevicesModel. Callers fill the list through the two setValue overloads, each of
 * which redraws the whole list. They also register an ItemListener, which receives the address and
 * name of a tapped row.
 */
package com.dorrotia.parkinfrasupervisor.supervision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.parkinfrasupervisor.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDevicesAdapter extends RecyclerView.Adapter<BluetoothDevicesAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: created empty and changed only through the setValue overloads.
     */
    private List<BluetoothDevicesModel> pairedDevices;

    private ItemListener listener;

    public BluetoothDevicesAdapter(Context context) {
        this.context = context;
        this.pairedDevices = new ArrayList<>();
    }

    public void setListener(BluetoothDevicesAdapter.ItemListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public BluetoothDevicesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bluetooth_device, parent, false);
        return new BluetoothDevicesAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BluetoothDevicesAdapter.ViewHolder holder, int position) {
        BluetoothDevicesModel pairedDevicesModel = pairedDevices.get(position);

        // A null or empty name is shown as a fixed placeholder so the row is never blank.
        if (pairedDevicesModel.getBluetoothName() != null && !pairedDevicesModel.getBluetoothName().isEmpty()) {
            holder.name.setText(pairedDevicesModel.getBluetoothName());
        } else {
            holder.name.setText("No device name found");
        }

        holder.address.setText(pairedDevicesModel.getBluetoothAddress());
    }

    @Override
    public int getItemCount() {
        return pairedDevices.size();
    }

    /**
     * Linear search by exact, case-sensitive address; an empty list gives false. The single-item
     * setValue does no duplicate check of its own, so a caller can use this before adding.
     */
    public boolean ifDeviceIsPresent(String address) {
        for (BluetoothDevicesModel device : pairedDevices) {
            if (device.getBluetoothAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends without checking for duplicates and redraws every row.
     */
    public void setValue(BluetoothDevicesModel newPairedDevice) {
        pairedDevices.add(newPairedDevice);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents by copying the given devices into the adapter's own list, so later
     * changes to the passed list show only after another setValue call.
     */
    public void setValue(List<BluetoothDevicesModel> pairedDevices) {
        this.pairedDevices.clear();
        this.pairedDevices.addAll(pairedDevices);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            address = itemView.findViewById(R.id.tv_device_address);
            linearLayout = itemView.findViewById(R.id.linearLayout);

            // A tap before the list has laid out its rows, or with no listener, does nothing.
            linearLayout.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.macAddress(pairedDevices.get(getAdapterPosition()).getBluetoothAddress(), pairedDevices.get(getAdapterPosition()).getBluetoothName());
            });
        }
    }

    /**
     * Receives the tapped row's address first and its name second.
     */
    public interface ItemListener {
        void macAddress(String macAddress, String bluetoothName);
    }
}
