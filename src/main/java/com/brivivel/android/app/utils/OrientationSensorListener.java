package com.brivivel.android.app.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the accelerometer to tell how the device is held while a photo is taken. getPitch() is
 * the number of quarter turns clockwise from upright portrait: 0 portrait, 1 landscape with the
 * top to the right, 2 upside down, -1 landscape with the top to the left.
 */
public class OrientationSensorListener implements SensorEventListener {

    private volatile int mPitch;

    public void registerListeners(SensorManager sensorManager) {
        final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterListeners(SensorManager sensorManager) {
        sensorManager.unregisterListener(this);
    }

    public int getPitch() {
        return mPitch;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        final float x = event.values[0];
        final float y = event.values[1];
        // Gravity pulls along the axis that points down; a phone lying flat keeps the last value.
        if (Math.abs(x) < 3f && Math.abs(y) < 3f) {
            return;
        }
        if (Math.abs(y) >= Math.abs(x)) {
            mPitch = y > 0 ? 0 : 2;
        } else {
            mPitch = x > 0 ? -1 : 1;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
