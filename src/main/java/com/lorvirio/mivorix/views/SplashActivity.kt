/*
 * Starts the app by showing the splash layout and registering a fresh ForegroundTracker on the
 * application. It also attaches the leanback background and asks DeviceUtils to grant storage
 * permissions. If the server is reachable, BackgroundTask runs on a new thread; otherwise a dialog
 * that can't be dismissed reports the error. The tracker's second callback shuts the app down
 * fully when it fires.
 */
package com.lorvirio.mivorix.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.app.BackgroundManager
import com.lorvirio.mivorix.R
import com.lorvirio.util.MyApp
import com.lorvirio.util.inject.service.InjectInputMethodService
import common.ActivityHelpers
import app.DeviceUtils
import app.gamepad.ui.DialogClickListener
import app.install.ForegroundTracker
import app.tasks.BackgroundTask

@SuppressLint("CustomSplashScreen")
class SplashActivity : Activity() {
    companion object {
        // the one tracker on the application; a new splash replaces it rather than adding another
        private var tracker: ForegroundTracker? = null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = layoutInflater.inflate(R.layout.activity_splash, null)
        val rootView = contentView as ConstraintLayout
        setContentView(rootView)

        ForegroundTracker.stopCallbackEnabled = true
        tracker?.let { MyApp.instance.unregisterActivityLifecycleCallbacks(it) }
        MyApp.instance.registerActivityLifecycleCallbacks(
            ForegroundTracker(
                {
                    // The first callback passes resume handling to ActivityHelpers with this
                    // splash as context.
                    ActivityHelpers.handleResumed(this@SplashActivity)
                },
                {
                    // The second callback gets an activity, asks the input service to stop,
                    // finishes that activity's task stack and force-stops the package, so no part
                    // of the app keeps running.
                    val intent = Intent(it, InjectInputMethodService::class.java)
                    // Command 5 asks the input service to stop touch injection
                    intent.putExtra("COMMAND", 5)
                    it.startService(intent)
                    Log.i("MIVORIX", "Se intenta apagar servicio touch")
                    it.finishAffinity()
                    DeviceUtils.forceStopPackage(this, this.packageName)
                }
            ).also { tracker = it }
        )

        val backgroundManager = BackgroundManager.getInstance(this)
        backgroundManager.attach(window)
        // With auto release off, the background stays set after this activity stops.
        backgroundManager.isAutoReleaseOnStop = false
        backgroundManager.setThemeDrawableResourceId(R.drawable.background)

        // Grant permissions
        DeviceUtils.grantPermission(this, packageName, Manifest.permission.READ_EXTERNAL_STORAGE)
        DeviceUtils.grantPermission(this, packageName, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if(DeviceUtils.isServerReachable(this)) {
            val backgroundTask = BackgroundTask(this, 2)
            Thread(backgroundTask).start()
        }
        else showServerError()

    }

    fun showServerError() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Mivorix")
        // The dialog can't be cancelled, so Ok, handled by DialogClickListener with the number 2,
        // is the only way out.
        builder.setCancelable(false)
        builder.setMessage("No hay conexión al servidor, intentelo mas tarde...")
        builder.setNeutralButton("Ok", DialogClickListener(this, 2))
        builder.show()
    }

}
