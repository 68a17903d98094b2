/*
 * Stands in for the depth sounder in Robolectric tests. The constructor resets the HolloBluetooth
 * singleton, switches on the shadow adapter and registers a GATT connection interceptor. When the
 * code under test connects to MAC, that interceptor publishes a primary service with one notifying
 * characteristic and reports the link as connected. send then pushes a frame through that
 * characteristic's change callback, and powerOff reports a disconnect. Both drain the main looper,
 * so UI updates have run by the time they return.
 */
package cn.brinolix.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/**
 * 测深仪替身: Robolectric 蓝牙影子上的 BLE 透传设备 (服务 fff0, 通知特征值 fff1), 连接即就绪, 可发出测深帧或断电
 */
public class FakeSounder {
	public static final String MAC = "00:11:22:33:44:55";
	public final BluetoothAdapter adapter;
	public final BluetoothDevice device;
	/**
	 * Set only inside the interceptor, so send needs the code under test to have connected first;
	 * before that gatt and character are null.
	 */
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic character;

	public FakeSounder(String name) {
		Context app = RuntimeEnvironment.getApplication();
		HolloBluetooth ble = HolloBluetooth.getInstance(app);// 单例跨测试存在: 先复位
		ble.disconnectDevice();
		ble.disconnectLocalDevice();
		adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		// The adapter is switched on before connectLocalDevice runs, so the helper attaches to an
		// enabled adapter.
		shadowOf(adapter).setEnabled(true);
		ble.connectLocalDevice();
		device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName(name);
		// Runs later, when the app opens a GATT connection to this device. notifyConnection comes
		// last so the service and the notification permission are in place before the app learns
		// it is connected.
		shadowOf(device).setGattConnectionInterceptor(g -> {
			gatt = g;
			BluetoothGattService service = new BluetoothGattService(HolloBluetooth.UUID_SERVICE,
					BluetoothGattService.SERVICE_TYPE_PRIMARY);
			character = new BluetoothGattCharacteristic(HolloBluetooth.UUID_RECEIVE,
					BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
			character.addDescriptor(new BluetoothGattDescriptor(HolloBluetooth.UUID_NOTIFY_CONFIG,
					BluetoothGattDescriptor.PERMISSION_WRITE));
			service.addCharacteristic(character);
			shadowOf(g).addDiscoverableService(service);
			shadowOf(g).allowCharacteristicNotification(character);
			shadowOf(g).notifyConnection(MAC);
		});
	}

	/** 测深仪发出一帧, 如 "DT1234\r\n" (水深 1234 厘米) */
	public void send(String frame) {
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, character, frame.getBytes());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 测深仪断电: 连接断开 */
	public void powerOff() {
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
