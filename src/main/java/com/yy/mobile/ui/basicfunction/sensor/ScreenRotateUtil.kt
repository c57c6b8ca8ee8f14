/*
 * Extension helpers that map gravity readings to an Orientation and apply it to an activity.
 * convertToOrientation turns the x/y gravity components into a 0–359 degree angle and buckets it
 * into four orientations. isRotateOpen reads the system auto-rotate setting. changeOrientation
 * sets the requested orientation, switches the fullscreen flags for landscape and reports the
 * state to IBasicFunctionCore and ScreenRotationUtils.
 */
package com.yy.mobile.ui.basicfunction.sensor

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.provider.Settings
import android.view.WindowManager

import com.yy.mobile.ui.basicfunction.ScreenRotationUtils
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import kotlin.math.atan2

const val TAG = "ScreenRotateUtil"
/**
 * 兼容方向与Activity的Orientation和方向的转动
 */
fun Activity?.changeOrientation(orientation: Orientation) {
    if (this == null) {
        return
    }

    // Assigns only when the value differs, so an unchanged orientation causes no extra write.
    val setOrientation = { requestedOrientation: Int ->
        if (this.requestedOrientation != requestedOrientation) {
            this.requestedOrientation = requestedOrientation
        }
    }

    MLog.info(TAG, "changeOrientation:" + orientation)
    val info = orientation.convertToActivityInfoOrientation()
    setOrientation(info)
    if (!orientation.isLandscape()) {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)// 非全屏
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    } else {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)// 全屏
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    // Reports landscape as 2 and every other orientation, reverse portrait included, as 1.
    ICoreManagerBase.getCore(IBasicFunctionCore::class.java).setScreenOrientation(if (orientation.isLandscape()) 2 else 1)
    ScreenRotationUtils.setNavigationState(this, orientation.isLandscape())
}

/**
 * 是否打开了系统的自动旋屏功能
 */
fun Activity?.isRotateOpen(): Boolean{
    var result = false
    if (this != null) {
        try {
            // A non-zero ACCELEROMETER_ROTATION means auto-rotate is on; a null activity or a
            // failed read yields false.
            val state = Settings.System.getInt(this.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
            if (state != 0) {
                result = true
            }
        } catch (e: Throwable) {
            // 不处理
        }
    }
    return result
}

/**
 * 转换为方向
 */
fun SensorEvent.convertToOrientation(): Orientation {
    val degrees = { x: Float, y: Float, z: Float, _: Int ->
        val magnitude = x * x + y * y
        var result = -1
        if (magnitude * 4 >= z * z) {//单位：m/s2
            val oneEightyOverPi = 57.29577957855f
            val angle = atan2((-y).toDouble(), x.toDouble()).toFloat() * oneEightyOverPi
            // For x=0, y=-9.8 the angle is 90, giving 0; for x=9.8, y=0 the angle is 0, giving 90.
            result = 90 - Math.round(angle)
            // normalize to 0 - 359 range
            while (result >= 360) {
                result -= 360
            }
            // For example, an angle of 135 gives -45, which is normalized to 315.
            while (result < 0) {
                result += 360
            }
        }
        result
    }
    val sensor = this.sensor
    var orientation = -1
    if (sensor.type == Sensor.TYPE_GRAVITY) {
        val x = -this.values[0]//x轴水平向右
        val y = -this.values[1]//y轴竖直向上
        val z = -this.values[2]//z轴垂直于屏幕向外
        orientation = degrees(x, y, z, 1)
    }
    var temp: Orientation = Orientation.PORTRAIT
    // Values 0, 45, 135, 225 and 315 and the -1 result match no branch and keep the PORTRAIT
    // default; for example 90 gives REVERSE_LANDSCAPE and 270 gives LANDSCAPE.
    when (orientation) {
        in 46 .. 134 -> {
            temp = Orientation.REVERSE_LANDSCAPE
        }
        in 136 .. 224 -> {
            temp = Orientation.REVERSE_PORTRAIT
        }
        in 226 .. 314 -> {
            temp = Orientation.LANDSCAPE
        }
        in 316 .. 359 -> {
            temp = Orientation.PORTRAIT
        }
        in 1 .. 44 -> {
            temp = Orientation.PORTRAIT
        }
    }
    return temp
}
