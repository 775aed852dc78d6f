/*
 * Backs the device list with its own copy of the scanned watches. setDevices replaces that copy,
 * stores the address of the last bound watch and redraws the list. getView then fills each
 * recycled row with the watch's name and address, adding the bound label to the row whose address
 * matches.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.dalvanex.blesdk.encapsulation.entity.SNBLEDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the scan list: name and address of each watch, the one bound last marked as bound.
 */
public class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Filled only by copying in setDevices, so later changes to the caller's list stay hidden
     * until the next setDevices.
     */
    private final List<SNBLEDevice> devices = new ArrayList<>();
    private String lastMac;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public void setDevices(List<SNBLEDevice> list, String lastMac) {
        devices.clear();
        devices.addAll(list);
        this.lastMac = lastMac;
        notifyDataSetChanged();
    }

    public void clearDevices() {
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids change whenever setDevices reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has none to reuse; a reused row is overwritten in
        // full below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_device, parent, false);
        }
        SNBLEDevice device = devices.get(position);
        String name = device.mDeviceName;
        // The match ignores case, so "aa:bb" matches "AA:BB"; a null lastMac matches no row,
        // because equalsIgnoreCase(null) is false.
        if (device.mDeviceAddress.equalsIgnoreCase(lastMac)) {
            name += context.getString(R.string.bound);
        }
        ((TextView) convertView.findViewById(R.id.device_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.device_address)).setText(device.mDeviceAddress);
        return convertView;
    }
}
