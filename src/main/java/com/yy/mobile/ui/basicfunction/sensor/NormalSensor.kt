/*
 * Turns gravity-sensor readings into screen orientation changes for one activity, following its
 * lifecycle. The init block subscribes to the activity's lifecycle events: resume calls bind,
 * which registers the sensor listener, and pause calls unBind, which unregisters it. When that
 * subscription is disposed, the listener is unregistered and every reference is cleared. bind
 * wraps the sensor callbacks in an Observable and filters them by the system auto-rotate setting,
 * a 30 ms gap since the last change and a difference from the current requested orientation. It
 * then applies the result on the main thread through changeOrientation.
 */
package com.yy.mobile.ui.basicfunction.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import com.yy.mobile.config.BasicConfig

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 重力感应方向监听
 */
class NormalSensor(activity: RxFragmentActivity) {
    private var activity: RxFragmentActivity? = null
    private var mSensorManager: SensorManager? = null
    private var mSensor: Sensor? = null
    private var mCurrentOrientation: Orientation = Orientation.PORTRAIT
    /**
     * Time in milliseconds of the last applied change; bind drops events within 30 ms of it, so an
     * event at 1020 after a change at 1000 is dropped.
     */
    private var mLastChangeTime: Long = 0
    /**
     * Created lazily on the first bind and kept while non-null, so later binds reuse the same
     * listener object.
     */
    private var mOrientationSensorListener: OrientationSensorListener? = null

    init {
        mCurrentOrientation = Orientation.PORTRAIT

        this.activity = activity
        // The lifecycle stream ends at DESTROY through bindUntilEvent; the empty error handler
        // swallows any failure.
        this.activity?.lifecycle()?.compose(this.activity?.bindUntilEvent(ActivityEvent.DESTROY))
                    ?.doOnDispose {
                        unBind()
                        mSensorManager = null
                        mSensor = null
                        this.activity = null
                        mOrientationSensorListener = null
                    }
                    ?.subscribe({ event ->
                        when (event) {
                            ActivityEvent.RESUME -> bind()
                            ActivityEvent.PAUSE -> unBind()
                            else -> {
                            }
                        }
                    }) {
                        // 异常时忽略即可。
                    }
    }

    private fun bind() {
        // The create block runs on subscribe: it looks up the service and sensor, then registers
        // the listener, which pushes each SensorEvent into the emitter.
        Observable.create<SensorEvent> { emitter ->
            if (mSensorManager == null) {
                // The service comes from the application context and is cached until the dispose
                // callback clears it.
                mSensorManager = BasicConfig.getInstance().appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            }
            if (mSensorManager != null) {
                mSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)
            }
            if (mOrientationSensorListener == null) {
                mOrientationSensorListener = OrientationSensorListener(emitter)
            }
            try {
                // Registers at the SENSOR_DELAY_UI rate; if registration throws, the error is
                // ignored and the stream simply emits nothing.
                mSensorManager?.registerListener(mOrientationSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI)
            } catch (e: Throwable) {
                // 不需要处理任何异常
            }
        }
                .compose(this.activity?.bindUntilEvent(ActivityEvent.DESTROY))
                .filter { this.activity.isRotateOpen() }
                .filter { System.currentTimeMillis() - mLastChangeTime > 30 }
                .map { event ->
                    event.convertToOrientation()
                }
                .filter { orientation -> orientation != Orientation.fromActivityInfoOrientation(this.activity?.requestedOrientation) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orientation ->
                    mCurrentOrientation = orientation
                    this.activity.changeOrientation(orientation)
                    // Stamped after the change is applied, which starts the 30 ms window for the
                    // next event.
                    mLastChangeTime = System.currentTimeMillis()
                }) {
                    // 不需要打印日志或处理任何异常
                }
    }

    /**
     * 解除重力感应绑定
     */
    private fun unBind() {
        // Unregisters the listener from all its sensors; the listener object is kept for the next
        // bind.
        mSensorManager?.unregisterListener(mOrientationSensorListener)
    }

    /**
     * 重力感应回调
     */
    private class OrientationSensorListener(val emitter : ObservableEmitter<SensorEvent>) : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent) {
            // Skips emitting after the subscriber has disposed, since the listener can stay
            // registered until unBind runs.
            if (!emitter.isDisposed) {
                emitter.onNext(event)
            }
        }

    }
}
