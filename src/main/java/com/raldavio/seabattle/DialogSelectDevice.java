/*
 * A dialog for picking a Bluetooth device. onCreate lists the bonded devices as "name\naddress"
 * rows and wires up the scan button, list clicks and dismissal. A scan rebuilds the list from the
 * bonded devices and starts adapter discovery. The host passes each device it finds to addDevice
 * and marks the end of discovery with addDevice(null). Tapping a row reports the address in its
 * last 17 characters and dismisses the dialog, and dismissing cancels discovery; callbacks are
 * skipped when no listener is set.
 */
package com.raldavio.seabattle;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

public class DialogSelectDevice extends Dialog {
	/**
	 * Интерфейс обратного вызова
	 */
	public interface ActionListener {
		void onDismiss();
		void selectDevice(String address);

		void startDiscovery();
	}
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mDevicesArrayAdapter;
	private ActionListener mActionListener;
	private Context mContext;

	/**
	 * Установка обратного вызова
	 * @param listener интерфейс обратного вызова
	 */
	public void setActionListener(ActionListener listener) {
		mActionListener = listener;
	}

	/**
	 * Конструктор стандартный
	 */
	public DialogSelectDevice (Context context, int theme) {		
		super(context, theme);
		Log.d("MainActivity","DialogSelectDevice");
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("MainActivity","DialogSelectDevice onCreate");
		setContentView(R.layout.device_list);

		findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
				// The button stays disabled until addDevice(null) enables it again when discovery
				// ends.
				v.setEnabled(false);
			}
		});
		// addDevice relies on this adapter, so it must not be called before onCreate has run.
		mDevicesArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.device_name);

		ListView pairedListView = findViewById(R.id.devices);
		pairedListView.setAdapter(mDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

		for (BluetoothDevice mDeviceFind : pairedDevices) {
			mDevicesArrayAdapter.add(mDeviceFind.getName() + "\n" + mDeviceFind.getAddress());
		}
		setOnDismissListener (new OnDismissListener () {
			public void onDismiss (DialogInterface dialog) {
				if (mActionListener != null) {
					mActionListener.onDismiss();
				}
				if (mBtAdapter != null) {
					mBtAdapter.cancelDiscovery();
				}
			}
		});
	}

	/**
	 * Запуск сканирования
	 */
	private void doDiscovery() {
		if (mActionListener != null) {
			mActionListener.startDiscovery();
		}
		Log.d("MainActivity","DialogSelectDevice doDiscovery");
		((Button) findViewById(R.id.button_scan)).setText(R.string.scanning);
		if (mBtAdapter.isDiscovering()) mBtAdapter.cancelDiscovery();
		// The list is rebuilt from the bonded devices, so devices found by an earlier scan are
		// dropped.
		mDevicesArrayAdapter.clear();
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

		for (BluetoothDevice mDeviceFind : pairedDevices) {
			mDevicesArrayAdapter.add(mDeviceFind.getName() + "\n" + mDeviceFind.getAddress()); 			
		}
		mBtAdapter.startDiscovery();
	}

	/**
	 * Добавление устройств в список устройств
	 * @param device объявленное устройство
	 */
	public void addDevice(BluetoothDevice device) {

		// Null marks the end of discovery: the button text and enabled state are restored, and an
		// empty list gets the none_found line.
		if (device == null) {
			((Button) findViewById(R.id.button_scan)).setText(R.string.button_scan);
			if (mDevicesArrayAdapter.getCount() == 0) {
				String noDevices = mContext.getResources().getText(R.string.none_found).toString();
				mDevicesArrayAdapter.add(noDevices);
			}
			findViewById(R.id.button_scan).setEnabled(true);
		} else {
			Log.d("MainActivity","DialogSelectDevice onReceive device.info:"+device.getName()+" "+device.getAddress());
			mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}
	}

	/**
	 * Обработчик нажатий в списке устройств
	 */
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			Log.d("MainActivity","DialogSelectDevice mDeviceClickListener");
			// Discovery is cancelled on every click, even one on a row that is then rejected.
			mBtAdapter.cancelDiscovery();

			String info = ((TextView) v).getText().toString();
			Log.d("MainActivity","mDeviceClickListener info: "+info+" "+info.length());
			// A row is a name, a newline, then the address, and an address written like
			// 00:11:22:33:44:55 is 17 characters, so the last 17 characters are taken. Shorter
			// rows are ignored and the dialog stays open.
			if (info.length() >= 17) { //контроль правильности mac 
				String address = info.substring(info.length() - 17);
				if (mActionListener != null) {
					mActionListener.selectDevice(address);
				}
				DialogSelectDevice.this.dismiss();
			}
		}        
	};
}
