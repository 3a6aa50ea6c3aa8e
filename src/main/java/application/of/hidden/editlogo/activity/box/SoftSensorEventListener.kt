/*
 * Watches the default accelerometer and shuts the whole app down on a strong shake. Any axis
 * reading above 15 in magnitude cancels all notifications, asks the system to kill this package's
 * background processes, finishes the activities tracked by ActivityStack, stops all FCore packages
 * and exits the process. getInstance creates one shared instance lazily and thread-safely, and
 * callers pair register with unregister to start and stop delivery.
 */
package application.of.hidden.editlogo.activity.box

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log

import application.of.hidden.editlogo.App

import com.fvbox.lib.FCore

import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlin.system.exitProcess

import unnamed.ActivityStack

class SoftSensorEventListener : SensorEventListener {

  /** 管理器 */
  var sensorManager: SensorManager = App.getInstance()
    .getSystemService(Context.SENSOR_SERVICE) as SensorManager

  /** 加速度传感器 */
  var accelerometer: Sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!

  companion object {
    /**延迟加载*/
    private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      SoftSensorEventListener()
    }

    fun getInstance() = instance.value
  }

  /**
   * 结束所有任务并退出软件
   */
  private fun exitApp() {
    val notificationManager = App.getInstance()
      .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The steps run in this order, and exitProcess comes last because nothing after it runs.
    notificationManager.cancelAll()
    val activityManager =
      App.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.killBackgroundProcesses(App.getInstance().packageName)
    ActivityStack.finishAll()
    FCore.get().stopAllPackages()
    exitProcess(0)
  }

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
  }

  override fun onSensorChanged(event: SensorEvent) {
    if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
      val x: Float = event.values[0]
      val y = event.values[1]
      val z = event.values[2]

      // Accelerometer readings are in m/s² and include gravity, so a phone lying still reads about
      // 9.8 on one axis, which stays below the threshold, while a reading of x = 16.2 triggers the
      // exit.
      val shakeThreshold = 15.0 // 设定一个合适的阈值
      // 任一方向加速度超过阈值时退出
      if (abs(x) > shakeThreshold || abs(y) > shakeThreshold || abs(z) > shakeThreshold) {
        Log.e("onSensorChanged", "onSensorChanged")
        exitApp()
      } else if (abs(x) < 2.0 && abs(y) < 2.0 && abs(z) < 2.0) {
      }
    }
  }

  fun register() {
    // onSensorChanged receives readings until unregister is called.
    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
  }

  fun unregister() {
    // Removes this listener from every sensor it was registered for.
    sensorManager.unregisterListener(this)

  }

}
