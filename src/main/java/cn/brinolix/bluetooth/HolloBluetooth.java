/*
 * Holds the single BLE connection to a serial passthrough module. connectDevice opens a GATT link
 * and blocks until services are found, the link drops or a timeout passes, then reports success by
 * the state field. GATT callbacks move mBleState between the three state constants and release the
 * connect latch; once the module's service is found, they enable notifications on the receive
 * characteristic. Incoming values and disconnect events are posted on the main thread to the
 * callback last given to connectDevice. disconnectDevice drops that callback and requests a
 * disconnect, while disconnectLocalDevice closes and forgets the GATT object.
 */
package cn.brinolix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 测深仪蓝牙(BLE 串口透传模块)连接: 连接设备, 打开通知, 把测深仪发来的数据交给回调
 * 状态: 1 已连接, 2 已发现服务(可用), 3 已断开
 */
public class HolloBluetooth {

	public static final int HOLLO_BLE_CONNECTED = 1;
	public static final int HOLLO_BLE_SERVICE_DISCOVERY = 2;
	public static final int HOLLO_BLE_DISCONNECTED = 3;

	// 透传模块的服务, 接收(通知)特征值, 通知开关描述符
	public static final UUID UUID_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID UUID_RECEIVE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	public static final UUID UUID_NOTIFY_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	// 等待连接并发现服务的时间 (毫秒)
	private static final int CONNECT_TIME_OUT = 3000;

	/**
	 * Created lazily; getInstance is synchronized so only one instance is ever built.
	 */
	private static HolloBluetooth mHolloBluetooth = null;

	private Context mContext;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	private String mAddress;
	/**
	 * volatile because GATT callbacks write it on a binder thread while connectDevice reads it on
	 * the caller's thread.
	 */
	private volatile int mBleState = HOLLO_BLE_DISCONNECTED;
	private volatile OnHolloBluetoothCallBack mBleCallBack;
	/**
	 * Replaced on each connect attempt; callbacks count down whichever latch is current at that
	 * moment.
	 */
	private volatile CountDownLatch mConnectLatch;
	// 回调统一交给主线程
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public interface OnHolloBluetoothCallBack {
		void OnHolloBluetoothState(int state);

		void OnReceiveData(byte[] recvData);
	}

	private HolloBluetooth(Context context) {
		// The application context is kept so the singleton does not hold on to an activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized HolloBluetooth getInstance(Context context) {
		if (mHolloBluetooth == null) {
			mHolloBluetooth = new HolloBluetooth(context);
		}
		return mHolloBluetooth;
	}

	/** 手机是否支持低功耗蓝牙 */
	public boolean isBleSupported() {
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/** 获取本机蓝牙适配器 */
	public boolean connectLocalDevice() {
		BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = manager == null ? null : manager.getAdapter();
		return mBluetoothAdapter != null;
	}

	/** 手机蓝牙是否已打开 */
	public boolean isOpened() {
		// Fetches the adapter on first use; the result is false when there is no adapter or
		// Bluetooth is switched off.
		return (mBluetoothAdapter != null || connectLocalDevice()) && mBluetoothAdapter.isEnabled();
	}

	/** 是否已连接 (服务已发现) */
	public boolean isConnect() {
		return mBleState == HOLLO_BLE_SERVICE_DISCOVERY;
	}

	/**
	 * 连接测深仪, 已连接同一设备时只更换回调
	 * 
	 * @return 连接成功并发现服务返回 true
	 */
	public synchronized boolean connectDevice(String address, OnHolloBluetoothCallBack bleCallBack) {
		// The callback is swapped before any check, so even a rejected or failed call sends later
		// state and data posts to the new callback.
		mBleCallBack = bleCallBack;
		// Reuses the existing link when it goes to the same address and its services are already
		// found; no reconnect happens.
		if (mBluetoothGatt != null && isConnect() && address != null && address.equals(mAddress)) {
			return true;
		}
		if (!isOpened() || !BluetoothAdapter.checkBluetoothAddress(address)) {
			return false;
		}
		// Closes any previous link before opening a new one, and resets the state so the new
		// attempt is not treated as connected until STATE_CONNECTED arrives.
		disconnectLocalDevice();
		mAddress = address;
		mBleState = HOLLO_BLE_DISCONNECTED;
		// A fresh latch for each attempt; it is counted down by onServicesDiscovered, by a
		// disconnect, or when discoverServices fails to start.
		CountDownLatch latch = new CountDownLatch(1);
		mConnectLatch = latch;
		try {
			mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(mContext, false, mGattCallback);
			if (mBluetoothGatt != null) {
				// Waits up to CONNECT_TIME_OUT (3000 ms). The await result is ignored because the
				// outcome is read from mBleState below, so a timeout still leaves the state at 1
				// or 3.
				latch.await(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only state 2 counts as success; on failure the half-open GATT is closed so the next
		// attempt starts from nothing.
		if (!isConnect()) {
			disconnectLocalDevice();
			return false;
		}
		return true;
	}

	/** 打开测深仪数据通知 */
	public boolean wakeUpBle() {
		// Needs services to be discovered already; otherwise getService returns null and this
		// returns false.
		return mBluetoothGatt != null && enableNotify(mBluetoothGatt);
	}

	/** 断开测深仪, 不再回调 */
	public synchronized void disconnectDevice() {
		// The state is cleared and the callback nulled before disconnecting, so the
		// STATE_DISCONNECTED that follows posts nothing.
		mBleState = HOLLO_BLE_DISCONNECTED;
		mBleCallBack = null;
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}
	}

	/** 释放连接 */
	public synchronized void disconnectLocalDevice() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	@SuppressWarnings("deprecation")
	private boolean enableNotify(BluetoothGatt gatt) {
		BluetoothGattService service = gatt.getService(UUID_SERVICE);
		BluetoothGattCharacteristic character = service == null ? null : service.getCharacteristic(UUID_RECEIVE);
		// setCharacteristicNotification only enables delivery on the phone; the descriptor write
		// below asks the device itself to send.
		if (character == null || !gatt.setCharacteristicNotification(character, true)) {
			return false;
		}
		BluetoothGattDescriptor descriptor = character.getDescriptor(UUID_NOTIFY_CONFIG);
		if (descriptor == null) {
			// Without the config descriptor, the local enable alone counts as success.
			return true;
		}
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		// The result tells whether the write was queued, not whether the device acknowledged it.
		return gatt.writeDescriptor(descriptor);
	}

	private void postState(final int state) {
		// The callback is read once so that a concurrent disconnectDevice nulling the field cannot
		// break the check-then-post; a post already queued still reaches the old callback.
		final OnHolloBluetoothCallBack callBack = mBleCallBack;
		if (callBack != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.OnHolloBluetoothState(state);
				}
			});
		}
	}

	private void postData(final byte[] data) {
		final OnHolloBluetoothCallBack callBack = mBleCallBack;
		// Null or empty payloads are dropped rather than posted.
		if (callBack != null && data != null && data.length > 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.OnReceiveData(data);
				}
			});
		}
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mBleState = HOLLO_BLE_CONNECTED;
				// State 1 means linked but not yet usable. If discovery cannot start, the waiter
				// is released at once, and connectDevice sees state 1 and fails.
				if (!gatt.discoverServices() && mConnectLatch != null) {
					mConnectLatch.countDown();
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// wasConnected is false for an attempt that never linked, because connectDevice
				// reset the state to 3, and after disconnectDevice; so the app hears only about
				// links that actually came up and then dropped.
				boolean wasConnected = mBleState != HOLLO_BLE_DISCONNECTED;
				mBleState = HOLLO_BLE_DISCONNECTED;
				CountDownLatch latch = mConnectLatch;
				if (latch != null) {
					latch.countDown();
				}
				if (wasConnected) {
					postState(HOLLO_BLE_DISCONNECTED);
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// State 2 is set only when discovery succeeds and the module's service exists;
			// otherwise the state stays 1 and connectDevice fails.
			if (status == BluetoothGatt.GATT_SUCCESS && gatt.getService(UUID_SERVICE) != null) {
				mBleState = HOLLO_BLE_SERVICE_DISCOVERY;
				enableNotify(gatt);
			}
			// The waiter is released whether or not discovery succeeded.
			CountDownLatch latch = mConnectLatch;
			if (latch != null) {
				latch.countDown();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Older platforms call this two-argument form, which reads the value from the
			// characteristic; newer ones pass the value directly to the overload below. Both end
			// in postData.
			postData(characteristic.getValue());
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				byte[] value) {
			postData(value);
		}
	};
}
