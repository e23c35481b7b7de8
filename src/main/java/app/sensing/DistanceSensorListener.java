/*
 * Watches the device's default light sensor and, while enabled, compares each reading with a low
 * and a high threshold on behalf of the registered listener. Readings that arrive less than 200 ms
 * after the last accepted one are dropped. The constructor only looks up the sensor and does not
 * register for events.
 */
package app.sensing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Objects;

import app.capture.SensorCallback;

/**
 * 光线传感器监听器
 * 1. 监听光线传感器，光线较暗或较亮时通知监听者
 * 2. 过滤连续事件，防止短时间内多次触发事件
 */
public class DistanceSensorListener implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;
    // 默认true
    public boolean enabled;
    public long lastEventTime;
    public DistanceListener listener;

    public DistanceSensorListener(Context context) {
        this.sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        // getDefaultSensor returns null on devices without a light sensor, so sensor may be null.
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        this.enabled = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (enabled) {
            long currentTime = System.currentTimeMillis();
            // With the last accepted event at 1000 ms, one at 1150 ms is dropped, while one at
            // 1200 ms is accepted and becomes the new reference; since lastEventTime starts at 0,
            // the first event always passes.
            if (currentTime - lastEventTime < 200) {
                return;
            }
            lastEventTime = currentTime;
            if (listener != null) {
                // For a light sensor, values[0] is the light level in lux; readings strictly
                // between 45 and 100 fall into neither branch.
                final float distance = event.values[0];
                if (distance <= 45) { // 光线较暗
                    // The listener must be a SensorCallback, or this cast throws
                    // ClassCastException.
                    Objects.requireNonNull(((SensorCallback) listener).target);
                } else if (distance >= 100) { // 光线较亮
                    Objects.requireNonNull(((SensorCallback) listener).target);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface DistanceListener {
    }
}
