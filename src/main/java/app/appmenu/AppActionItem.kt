/*
 * Sets the card's three option labels when it is built and acts on the chosen position. Playing
 * rebuilds the game's stored touch map in the input service's own types before launching the
 * game's package. Both actions need the item to be an App, and launching also needs it to be a
 * LocalApp or a CloudApp.
 */
package app.appmenu

import android.content.Intent
import android.os.Bundle
import app.cloud.CloudApp
import app.cloud.LocalApp
import app.cloud.NamedItem
import app.databinding.MapperBinding
import app.install.ForegroundTracker
import app.mivorix.AppUtilsKt
import app.mivorix.InputDeviceRegistry
import com.lorvirio.mivorix.views.MapperActivity
import com.lorvirio.util.inject.service.InjectInputMethodService
import inject.model.InjectMap
import inject.model.InjectProfile
import inject.model.Key
import inject.model.Touch
import models.App
import models.map.AppMap

/**
 * Card of a game (cloud or local). Its options are picked by position: 0 plays the game through
 * onRightClick, 1 opens the touch-map editor, 2 only closes the dialog.
 */
open class AppActionItem(item: NamedItem, binding: MapperBinding) : ProfileViewHolder(item, binding) {
    init {
        // The order matters, because onOptionSelected reads these labels by index.
        options = arrayListOf("Jugar", "Editar mapeo", "Cancelar")
    }

    override fun onOptionSelected(option: Int) {
        when (option) {
            // Position 2 (Cancelar) and any other value fall through and do nothing here.
            0 -> onRightClick()
            1 -> context.startActivity(
                Intent(context, MapperActivity::class.java)
                    .putExtra("information", Bundle().apply { putString("id", (item as App).appId()) })
            )
        }
    }

    /**
     * Sends the game's saved touch map to the input service, then starts the game. Each control's
     * gamepad inputs become the key codes the current controller gives those buttons; inputs the
     * controller has no key for are left out. The app leaves the foreground on purpose, so touch
     * injection is not stopped until the list, back in front, is left.
     */
    override fun onRightClick() {
        val map = AppMap((item as App).appId())
        // loadMapping fills the map before its profiles and codes are read below.
        AppUtilsKt.loadMapping(map)
        val bindings = InputDeviceRegistry.currentDevice.bindings
        // Touches and keys are numbered by their position within each profile, and a touch's width
        // and height are halved: 120 by 80 gives 60 and 40.
        val profiles = ArrayList(map.profiles.map { profile ->
            InjectProfile(
                profile.name,
                ArrayList(profile.touches.mapIndexed { index, touch ->
                    Touch(
                        index, touch.posX, touch.posY, touch.inputs.mapNotNull { bindings[it] },
                        -1, -1, touch.width / 2, touch.height / 2, touch.speed, touch.step
                    ).apply { pressMode = touch.touchStrategy }
                }),
                ArrayList(profile.keys.mapIndexed { index, key -> Key(index, key.key, key.inputs.mapNotNull { bindings[it] }) })
            )
        })
        val injectMap = InjectMap(
            map.changeProfileCode, map.virtualMouseCode, map.virtualMouseSpeed, map.virtualMouseStep,
            map.showViewsCode, map.screenshotCode, profiles
        )
        context.startService(Intent(context, InjectInputMethodService::class.java).putExtra("MAP", injectMap))
        // A local game launches its packageName; any other item must be a CloudApp, and its pkgId
        // is used.
        val packageName = (item as? LocalApp)?.packageName ?: (item as CloudApp).pkgId
        // With no launch intent nothing starts and the flag keeps its old value, although the
        // input service was already started above.
        context.packageManager.getLaunchIntentForPackage(packageName)?.let {
            ForegroundTracker.stopCallbackEnabled = false
            context.startActivity(it)
        }
    }
}
