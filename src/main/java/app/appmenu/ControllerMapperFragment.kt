/*
 * Handles a controller-mapping row whose left and right buttons start automatic or manual mapping
 * of a physical gamepad. The right button asks the input manager for devices that report both
 * gamepad and joystick sources. It adds a stored profile for each unknown device name and lists
 * every stored profile in a chooser, while an InputDeviceWatcher gets the same device list and
 * adapter. Mapping relies on shared state: controllerName picks the profile and the key order of
 * buttonMap fixes which button each step asks for, so both must be set before configureButton
 * runs. configureButton moves forward by position until it passes the last key, then writes the
 * map into the profile and saves.
 */
package app.appmenu

import android.app.AlertDialog
import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.view.InputDevice
import android.view.View
import android.widget.ArrayAdapter
import app.cloud.ControllerOption
import app.databinding.MapperBinding
import app.install.GamepadButton
import models.map.InputMap
import app.mivorix.BackgroundTask
import app.mivorix.InputDeviceRegistry
import app.gamepad.ui.DialogClickListener
import app.gamepad.ui.DialogShowListener
import app.tasks.ConfirmClickListener
import com.lorvirio.mivorix.R

/**
 * onLeftClick shows the AUTOMAP notice. onRightClick registers new controllers and lets the user pick one.
 * configureButton steps through the buttons one at a time.
 */
class ControllerMapperFragment(option: ControllerOption, binding: MapperBinding) :
    OptionViewHolder(option, binding) {

    /**
     * The button whose dialog is open in configureButton; it changes on each step and keeps the
     * last one asked for once the sequence ends.
     */
    @JvmField var selectedButton: GamepadButton? = null
    /**
     * Assigned only in onRightClick; because it is lateinit, reading it before that throws.
     */
    lateinit var deviceListener: InputDeviceWatcher

    /**
     * Names the profile that configureButton loads or creates and appears in dialog text; an empty
     * name is passed on as it is.
     */
    @JvmField var controllerName: String = ""
    /**
     * The insertion order of the keys sets the order of the mapping steps; a value may be null for
     * a button with nothing bound yet.
     */
    @JvmField var buttonMap: LinkedHashMap<GamepadButton, Int?> = LinkedHashMap()

    override fun updateButtons() {
        // The parent setup runs first so that the visibility and images set below take effect over
        // it.
        super.updateButtons()
        binding.btnLft.visibility = View.VISIBLE
        binding.lftIcon.visibility = View.VISIBLE
        binding.btnRgt.visibility = View.VISIBLE
        binding.rgtIcon.visibility = View.VISIBLE
        binding.btnLft.setImageResource(R.drawable.automatic)
        binding.btnRgt.setImageResource(R.drawable.manual)
        // A null theme loads the drawable without applying theme attributes.
        binding.background.setImageDrawable(
            binding.root.context.resources.getDrawable(
                R.drawable.devicebackground,
                null
            )
        )
    }

    override fun onLeftClick() {
        val notice = AlertDialog.Builder(context).create()
        notice.apply {
            setTitle("Configuración automatica de mandos (AUTOMAP)")
            setMessage("Antes de presionar cualquier botón, debes saber que tu mando quedara configurado conforme a los botones que elijas. El AUTOMAP te ira indicando el botón a configurar, si tu control no cuenta con algún botón, podrás elegir cualquier otro e incluso repetirlo. Podrás volverlos a configurar manualmente en la sección de \"Mapeo de Mandos\" en la opción \"Manual\". Los primeros 6 botones a mapear son los mas importantes, debido a que con ellos podrás desplazarte de izquierda a derecha y utilizar las opciones con los iconos select y start.")

            show()


        }
        // The no-argument Handler posts to the calling thread's Looper, so this must run on a
        // thread that has one; the task gets the notice dialog and this holder 5000 ms after the
        // notice is shown.
        Handler().postDelayed(
            BackgroundTask(
                notice,
                this,
                3
            ), 5000L
        )

    }

    override fun onRightClick() {
        val manager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
        val inputDevices = manager.inputDeviceIds.map { manager.getInputDevice(it) }
        // Only physical gamepads that also report joystick input
        val gamepads = inputDevices.filter {
            (it.sources and InputDevice.SOURCE_GAMEPAD) != 0 && (it.sources and InputDevice.SOURCE_JOYSTICK) != 0 && it.name != "virtual-search"
        }
        // The watcher gets this mutable copy, so it can change the list without touching gamepads.
        val connectedDevices = gamepads.toMutableList()
        // This keeps only devices whose name matches no stored profile. Matching
        // is by name, so identical controllers share one profile.
        val unmappedDevices = connectedDevices.filter {
            !InputDeviceRegistry.deviceStore.inputs.any { device ->
                device.name == it.name
            }
        }
        // Profiles are added before the adapter is filled, so newly seen controllers show up in
        // the chooser. Example: the store holds 3 profiles and two pads are connected, one of them
        // already stored; one profile is added and the list shows 4 names.
        unmappedDevices.forEach { InputDeviceRegistry.instance.addProfile(InputMap(it.name)) }
        val adapter = ArrayAdapter<String>(
            context, android.R.layout.select_dialog_item
        )
        // Lists every stored profile in store order, whether its device is connected or not.
        adapter.addAll(InputDeviceRegistry.deviceStore.inputs.map { it.name })

        deviceListener = InputDeviceWatcher(
            manager,
            connectedDevices,
            adapter
        )


        val builder = AlertDialog.Builder(context)
        builder.setTitle("Selecciona el mando a configurar...")
        // The adapter filled above is also handed to the row-click listener along with this
        // holder.
        builder.setAdapter(adapter, DismissListener(adapter, this, 1))
        builder.setNegativeButton("Cancelar", null)
        val dialog = builder.create()

        dialog.apply {
            // The show and dismiss listeners both receive the input manager along with this
            // holder.
            setOnShowListener(DialogShowListener(manager, this@ControllerMapperFragment, 3))
            setOnDismissListener(DismissListener(manager, this@ControllerMapperFragment))
            show()
        }
    }

    fun configureButton(position: Int) {
        // Reaching the button count ends the sequence. With 6 buttons, position 6 stores the
        // collected map as the profile's bindings and persists it.
        if (position >= buttonMap.keys.toList()
                .count()
        ) {
            // toMutableMap stores a new map, so later edits to buttonMap do not reach the saved
            // bindings until the next completed pass.
            InputDeviceRegistry.instance.getOrCreateProfile(controllerName).bindings =
                buttonMap.toMutableMap()
            InputDeviceRegistry.instance.saveDevices()
            return
        }
        // The position indexes the keys in insertion order; a negative position throws.
        selectedButton = buttonMap.keys.toList()[position]
        val alertDialog = AlertDialog.Builder(context).create()
        // A trailing asterisk in the title marks a directional button.
        alertDialog.setTitle(
            "Configurando boton ${selectedButton?.label}(${selectedButton?.symbol})${if (selectedButton?.directional == true) "*" else ""}"
        )
        alertDialog.setMessage("Presiona cualquier boton del mando $controllerName...")
        alertDialog.show()
        // The key listener is set after show and gets both the dialog and the current position, so
        // a key press can be tied to this step.
        alertDialog.setOnKeyListener(RemapKeyListener(this, alertDialog, position))
    }

    /**
     * Shows the button list for controllerName with Save, Reset and Clear; because the dialog is
     * not cancelable, back and outside touches do not close it.
     */
    fun showButtonPicker() {
        // Starts empty; the show listener and the Reset and Clear handlers all receive this same
        // adapter.
        val adapter = ArrayAdapter<String>(
            context,
            android.R.layout.select_dialog_item
        )
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setTitle("Selecciona el boton a configurar del mando $controllerName...")
        builder.setAdapter(adapter, DialogClickListener(this, 5))
        builder.setPositiveButton("Guardar", DismissListener.SAVE)
        builder.setNegativeButton("Reiniciar", DismissListener.RESET)
        builder.setNeutralButton("Limpiar", DismissListener.CLEAR)
        val dialog = builder.create()

        dialog.apply {
            setOnShowListener(DialogShowListener(adapter, this@ControllerMapperFragment, 4))

            setOnKeyListener(KeyListener(this@apply, 0))
            show()
            // getButton returns a button only after show. A click listener set on the button
            // replaces the default handler, which would run the builder's listener and dismiss the
            // dialog. Each of the three buttons therefore keeps the dialog open unless its new
            // listener closes it.
            getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                ConfirmClickListener(
                    this@ControllerMapperFragment,
                    dialog
                )
            )
            getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                ButtonClickListener(this@ControllerMapperFragment, adapter, 0)
            )
            getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(
                ButtonClickListener(this@ControllerMapperFragment, adapter, 1)
            )

        }
    }
}
