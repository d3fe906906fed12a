/*
 * Detects a shake from accelerometer readings and reports it to a listener. The constructor
 * registers for accelerometer events at game rate. Each event at least 70 ms after the last
 * accepted one is compared with the previous reading, and when the change per millisecond times
 * 10000 reaches 3500 the OnShakeListener is called. A listener must be set before a strong
 * movement arrives, because onShake is called on it directly.
 */
package com.dratavex.device.door;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 传感器服务
 * <p/>
 * 如果要获取手机的运动状态，首先需要获取到传感器管理对象(SensorManager)，之后通过它获取到传感器对象(Sensor)，
 * 传感器对象包含了传感器的一些信息，比如传感器的类型，功耗以及分辨率等。获取传感器对象之后，
 * 可以注册一个用于监听Sensor的监听器(SensorEventListener)，监听器通过回调函数onSensorChanged
 * (SensorEvent event)提供了最新的感应器数据对象(SensorEvent)，
 * 其中包含此感应器大小为3的触发值数组values，其中每一个值的具体意义取决于具体的传感器类型。
 * */
public class ShakeDetector implements SensorEventListener {
	// 手机上一个位置时重力感应坐标
	private float lastX;
	// 手机上一个位置时重力感应坐标
	private float lastY;
	// 手机上一个位置时重力感应坐标
	private float lastZ;
	// 上次检测时间
	private long lastTime;
	//速度阈值，当摇晃速度达到这个值后产生作用
	private static final int SHAKE_THRESHOLD = 3500;
	//两次检测的时间间隔
	private static final int SHAKE_INTERVAL = 70;
	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;

	public ShakeDetector(Context context) {
		this.context = context;
		register();
	}

	/** 注册传感器*/
	public void register() {
		//通过SensorManager获取相应的传感器,前提是机器有此传感器
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// On a device without an accelerometer nothing is registered and no shake is reported.
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器
			if (sensor != null) {//如果有
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);//注册监听器
			}
		}
	}

	/**  取消注册*/
	public void unregister() {
		// Relies on the manager found in register; if getSystemService returned null there, this
		// call throws.
		sensorManager.unregisterListener(this);
	}

	/**
	 * 摇动感应接口
	 */
	public interface OnShakeListener {
		/** 摇动执行回调方法*/
		public void onShake();
	}

	private OnShakeListener listener;

	/** 设置摇动接口*/
	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		//获取当前时间
		long currentTime = System.currentTimeMillis();
		//计算两次检测时间间隔
		long timeInterval = currentTime - lastTime;
		//如果两次检测时间间隔大于等于检测间隔
		if (timeInterval >= SHAKE_INTERVAL) {
			// lastTime moves only on accepted readings, so readings closer than 70 ms are skipped.
			// Since it starts at 0, the first interval is huge and that reading yields almost no
			// speed.
			lastTime = currentTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			// 检测一段时间内的移动数据，检测手机晃动情况
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;

			lastX = x;
			lastY = y;
			lastZ = z;

			// 计算手机晃动的值
			double deltaMove = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval;
			// Example: a change of 2.5 m/s² over 70 ms gives 2.5 / 70 × 10000 ≈ 357, well under
			// 3500. In 70 ms a change of about 24.5 m/s² is needed to count as a shake.
			double speed = deltaMove * 10000;
			//手机摇晃满足了设定值，相应执行
			if (speed >= SHAKE_THRESHOLD) {
				listener.onShake();//相应返回结果
			}
		}
	}
}
