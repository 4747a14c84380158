/*
 * Signs the user in. Stored credentials fill the fields when remembering was on, and the button
 * sends the typed values from a separate thread. showError shows a message in a plain dialog;
 * onLoginSuccess passes its text on as the information extra that ListActivity decodes, then
 * closes this screen.
 */
package com.lorvirio.mivorix.views

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import app.appmenu.ClickListener
import app.gamepad.ui.DialogClickListener
import app.ui.callbacks.LoginFocusListener
import app.ui.callbacks.LoginRequestRunnable
import databinding.LoginBinding

class LoginActivity : Activity() {
    companion object {
        const val marker = 0

        // Sends user and password to the sign-in server off the main thread while a wait dialog shows.
        @JvmStatic
        fun onLoginButtonClick(activity: LoginActivity) {
            // The dialog is shown before the thread starts and is handed to the request.
            val dialog = AlertDialog.Builder(activity).setTitle("Mivorix").setMessage("Iniciando sesion...").show()
            // The field texts are read here on the main thread, so the thread receives only plain
            // strings.
            Thread(LoginRequestRunnable(activity.binding.userText.text.toString(), activity.binding.passText.text.toString(), activity, dialog)).start()
        }
    }

    lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each control gets its own listener kind, 0 to 3, one per control.
        binding.userText.onFocusChangeListener = LoginFocusListener(this, 0)
        binding.passText.onFocusChangeListener = LoginFocusListener(this, 1)
        binding.rememberCheck.onFocusChangeListener = LoginFocusListener(this, 2)
        binding.loginButton.onFocusChangeListener = LoginFocusListener(this, 3)
        binding.loginButton.setOnClickListener(ClickListener(this, 2))
        // Stored credentials (AppUtilsKt) fill the fields; the dialog offers clearing them.
        val prefs = getSharedPreferences("MIVORIX", 0)
        // User and password are filled in and the box is ticked only when remembering was on.
        if (prefs.getBoolean("rememberCheck", false)) {
            binding.userText.setText(prefs.getString("gamePadUser", ""))
            binding.passText.setText(prefs.getString("gamePadPass", ""))
            binding.rememberCheck.isChecked = true
            AlertDialog.Builder(this).setTitle("Mivorix").setMessage("Se cargaron las credenciales guardadas")
                .setPositiveButton("Ok", null).setNegativeButton("Borrar", DialogClickListener(this, 1)).show()
        }
    }

    fun showError(message: String) {
        AlertDialog.Builder(this).setTitle("Error").setMessage(message).setNeutralButton("Ok", null).show()
    }

    fun onLoginSuccess(info: String) {
        startActivity(Intent(this, ListActivity::class.java).putExtra("information", info))
        // finish keeps BACK in the list from returning to sign-in.
        finish()
    }
}
