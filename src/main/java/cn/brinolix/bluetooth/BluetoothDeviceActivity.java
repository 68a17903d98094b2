/*
 * Lists nearby BLE devices found by a timed scan and connects the one the user taps through the
 * shared HolloBluetooth instance. Scan results arrive off the UI thread and are handed to it,
 * where they are de-duplicated by address into the list that backs the adapter. A tap stops
 * scanning and connects synchronously. On success it stores the device address and name in
 * preferences and in BaseApplication's static fields, then closes the screen. Each scan is bounded
 * by a delayed stop task, which a restarted scan reposts and onDestroy cancels.
 */
package cn.brinolix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备: 搜索测深仪, 选中的设备连接后记为当前蓝牙设备
 */
@SuppressWarnings("deprecation")
public class BluetoothDeviceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Scan length in milliseconds; each start reposts stopScan with this delay.
	 */
	private static final long SCAN_PERIOD = 10000;// 搜索10秒
	ImageView iv_back;
	TextView tv_title, tv_scan;
	ListView listview;
	DeviceAdapter deviceAdapter;
	/**
	 * The same list instance is given to deviceAdapter, and it is only changed on the UI thread,
	 * so the list view and the scan results stay in step.
	 */
	List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	BluetoothAdapter mBluetoothAdapter;
	HolloBluetooth mble;
	Handler mHandler = new Handler();
	/**
	 * True only after startLeScan has reported success and no stop has run since; it gates the
	 * rescan button and keeps a stop from running twice.
	 */
	boolean mScanning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_device);
		initUI();
		addActivity();
		mble = HolloBluetooth.getInstance(this);
		mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		// Scanning starts as soon as the screen opens; with no adapter, scanDevice returns at once
		// and the list stays empty.
		scanDevice(true);
	}

	private void initUI() {
		tv_title = (TextView) find(R.id.tv_title);
		tv_title.setText("蓝牙设备");
		iv_back = (ImageView) find(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_scan = (TextView) find(R.id.tv_scan);
		tv_scan.setOnClickListener(this);
		listview = (ListView) find(R.id.listview_device);
		deviceAdapter = new DeviceAdapter(this);
		deviceAdapter.setData(devices);
		listview.setAdapter(deviceAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes devices directly because the adapter was given this same
				// list.
				connect(devices.get(position));
			}
		});
	}

	/** 开始/停止搜索 */
	private void scanDevice(boolean enable) {
		if (mBluetoothAdapter == null) {
			return;
		}
		if (enable) {
			// Cancel any pending stop so a restarted scan gets the full SCAN_PERIOD and is not cut
			// short by an older timer.
			mHandler.removeCallbacks(stopScan);
			mHandler.postDelayed(stopScan, SCAN_PERIOD);
			// If startLeScan fails, mScanning stays false and the label offers a rescan; the stop
			// timer still fires but finds nothing to stop.
			mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
			tv_scan.setText(mScanning ? "正在搜索设备..." : "重新搜索");
		} else if (mScanning) {
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			tv_scan.setText("重新搜索");
		}
	}

	private Runnable stopScan = new Runnable() {
		@Override
		public void run() {
			scanDevice(false);
		}
	};

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The same device is reported many times during a scan, so a repeat of an
					// address already in the list is dropped.
					for (BluetoothDevice d : devices) {
						if (d.getAddress().equals(device.getAddress())) {
							return;
						}
					}
					devices.add(device);
					deviceAdapter.notifyDataSetChanged();
				}
			});
		}
	};

	/** 连接选中的设备, 成功后保存为当前蓝牙设备 */
	private void connect(BluetoothDevice device) {
		// connectDevice blocks this thread for up to its connect timeout, so scanning is stopped
		// first.
		scanDevice(false);
		String name = deviceName(device);
		if (mble.connectDevice(device.getAddress(), bleCallBack)) {
			// Turns on data notifications from the device now that it is connected.
			mble.wakeUpBle();
			SharedPreferences.Editor editor = spf.edit();
			editor.putBoolean("bluetoothState", true);
			editor.putString("bluetoothMacAddress", device.getAddress());
			editor.putString("bluetoothName", name);
			// commit writes synchronously, so the saved device is on disk before the screen
			// finishes.
			editor.commit();
			BaseApplication.bluetoothMAC = device.getAddress();
			BaseApplication.bluetoothName = name;
			BaseApplication.isbluetooth = true;
			showToast("已连接" + name);
			finish();
			removeActivity();
		} else {
			showToast("连接" + name + "失败,请重试");
		}
	}

	private static String deviceName(BluetoothDevice device) {
		return device.getName() == null ? "未知设备" : device.getName();
	}

	HolloBluetooth.OnHolloBluetoothCallBack bleCallBack = new HolloBluetooth.OnHolloBluetoothCallBack() {
		@Override
		public void OnHolloBluetoothState(int state) {
			// 3 is HolloBluetooth.HOLLO_BLE_DISCONNECTED; HolloBluetooth delivers this callback on
			// the main thread, so a toast can be shown directly.
			if (state == 3) {
				showToast("蓝牙设备已断开");
			}
		}

		// Data is ignored on this screen; a later connectDevice call with another callback
		// replaces this one and receives the data instead.
		@Override
		public void OnReceiveData(byte[] recvData) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_scan:
			// Ignored while a scan is running; the old results are cleared first so a rescan shows
			// only devices found again.
			if (!mScanning) {
				devices.clear();
				deviceAdapter.notifyDataSetChanged();
				scanDevice(true);
			}
			break;
		case R.id.iv_back:
			finish();
			removeActivity();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The pending stop is removed so it cannot run after destruction, then any active scan is
		// stopped.
		mHandler.removeCallbacks(stopScan);
		scanDevice(false);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		// Every back-key event is consumed by returning true, and the screen finishes only on the
		// key-down action; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/** 设备列表: 名称与地址 */
	static class DeviceAdapter extends CommonAdapter<BluetoothDevice> {
		/**
		 * Shows each device in the platform's two-line layout, with the name in text1 and the
		 * address in text2; a device without a name gets the placeholder from deviceName.
		 */
		DeviceAdapter(Context context) {
			super(context);
		}

		@Override
		public int layoutId() {
			return android.R.layout.simple_list_item_2;
		}

		@Override
		protected void convert(ViewHolder holder, BluetoothDevice item, int position) {
			holder.setText(android.R.id.text1, deviceName(item)).setText(android.R.id.text2, item.getAddress());
		}
	}
}
