/*
 * Provides an editor screen where the touch map of one app is shown as overlay buttons over that
 * app's image and edited. onCreate builds the binding by hand, finds the app by the intent's id
 * and sets the background. It then wires the menu buttons to their listener classes and, if a
 * stored mapping loads, draws the current profile through loadMapButtons. saveMap does the
 * reverse, turning button positions and scales back into TouchMap entries before writing the whole
 * map to disk. While a GamepadHandler is set, gamepad events go to it and the side menu stays
 * hidden. Leaving asks for confirmation while hasUnsavedChanges is true.
 */
package com.lorvirio.mivorix.views

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import transform.ScaleMode
import transform.CenterInsideTransformation
import app.ui.callbacks.FocusAlphaListener
import app.ui.callbacks.MapperDialogClickListener
import com.lorvirio.mivorix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import databinding.DialogBinding
import app.DeviceUtils
import app.gamepad.ui.GamepadHandler
import app.install.ForegroundTracker
import request.ImageSettings
import target.ImageTarget
import app.mapper.dialog.MapperFlagClickListener
import app.mapper.dialog.MapperClickListener
import app.mapper.dialog.MapperFlagAltListener
import app.mapper.dialog.MapperFlagListener
import app.mapper.dialog.OptionsButtonListener
import models.map.AppMap
import models.map.TouchMap
import models.App
import app.cloud.CloudApp
import app.cloud.LocalApp
import app.mivorix.InputDeviceRegistry
import app.mivorix.GamepadControlButton
import app.mivorix.AppUtilsKt
import kotlin.random.Random

class MapperActivity : Activity() {
    private lateinit var binding: DialogBinding
    @JvmField
    var currentMapIndex = FIRST_INDEX
    @JvmField
    var hasUnsavedChanges = false
    /**
     * While true, onUserLeaveHint returns at once with neither a dialog nor a back navigation;
     * onActivityResult sets it back to false when result 12345 arrives.
     */
    var skipLeaveDialog = false
    private lateinit var app: App

    private lateinit var appMap: AppMap

    fun getApp() = app
    fun getAppMap() = appMap
    fun setAppMap(map: AppMap) {
        appMap = map
    }
    fun getBinding() = binding

    private var inputListener: GamepadHandler? = null

    companion object {
        const val FIRST_INDEX = 0

        @JvmStatic
        fun saveAndExit(mapperActivity: MapperActivity, dialogInterface: DialogInterface) {
            val message = if (mapperActivity.saveMap()) {
                mapperActivity.hasUnsavedChanges = false
                "Guardado..."
            } else {
                "Ocurrio un error..."
            }
            DeviceUtils.showToast(mapperActivity, message)
            mapperActivity.superOnBackPressed()
        }

        @JvmStatic
        fun exitWithoutSaving(mapperActivity: MapperActivity, dialogInterface: DialogInterface) {
            mapperActivity.superOnBackPressed()
        }
    }

    /**
     * Lets the companion handlers reach Activity.onBackPressed directly, skipping this class's
     * override that would lead back into the leave dialog.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Rebuilds the overlay from the current profile. The layout is cleared first so that repeated
     * calls don't stack duplicates. One button is then added per TouchMap in list order, the same
     * child order that saveMap reads back.
     */
    fun loadMapButtons() {
        binding.buttonsLayout.removeAllViews()
        getAppMap().profiles[currentMapIndex].touches.forEach {
            val touchButton =
                GamepadControlButton(it.mapType, it.touchStrategy).apply {
                    id = Random.nextInt()
                    inputs = it.inputs
                    speed = it.speed
                    step = it.step
                    text = it.inputs.joinToString(" + ") { gamepadButton -> gamepadButton.symbol }
                    setTextColor(Color.WHITE)
                    // Layout size is the map type's base size; the stored size is applied through
                    // the scale factors below, not through these params.
                    layoutParams = ViewGroup.LayoutParams(it.mapType.width, it.mapType.height)
                    // A top-left pivot makes scaling grow the button right and down, so
                    // translation stays equal to the saved top-left posX/posY.
                    pivotX = 0f
                    pivotY = 0f
                    translationX = it.posX.toFloat()
                    translationY = it.posY.toFloat()
                    background = resources.getDrawable(type.mappedIconRes, null)
                    onFocusChangeListener = it.mapType.focusListener
                    // Buttons are display only here, so gamepad focus never lands on them instead
                    // of the menu.
                    isClickable = false
                    isFocusable = false
                    // Scale is stored size over base size: a stored width of 300 on a type 150
                    // wide gives scaleX 2, and saveMap multiplies back to 300.
                    scaleX = it.width.toFloat() / type.width
                    scaleY = it.height.toFloat() / type.height
                    alpha = 0.5f
                }

            binding.buttonsLayout.addView(touchButton)
        }
    }

    private var menuVisible = false
    private val menuFocusListener = FocusAlphaListener.instance
    /**
     * Installing a handler collapses the side menu and makes its options tagged menu neither
     * focusable nor clickable, so gamepad input can't drive the menu; passing null restores them.
     * The scale animates over 500 ms, but the flags change at once.
     */
    fun setInputListener(listener: GamepadHandler?) {
        menuVisible = listener == null
        binding.mapperMenu.animate().setDuration(500L)
            .scaleX(
                if (menuVisible) {
                    1f
                } else {
                    0f
                }
            )
        for (index in 0 until binding.mapperMenu.childCount) {
            val menuOption = binding.mapperMenu.getChildAt(index)
            if (menuOption.tag == "menu") {
                menuOption.isFocusable = menuVisible
                menuOption.isClickable = menuVisible
            }
        }
        inputListener = listener
    }

    /**
     * Rebuilds the current profile's touches from the overlay views rather than from a cached
     * list, so what the buttons show is what gets stored. Every child of buttonsLayout must be a
     * GamepadControlButton or the cast throws. Returns the result of writing the whole map.
     */
    fun saveMap(): Boolean {
        val map = getAppMap()
        //Save touch map to memory
        map.profiles[currentMapIndex].touches.clear()
        for (index in 0 until binding.buttonsLayout.childCount) {
            val button = binding.buttonsLayout.getChildAt(index) as GamepadControlButton
            val touchMap = TouchMap(button.type, button.clickMode).apply {
                inputs = button.inputs
                posX = button.translationX.toInt()
                posY = button.translationY.toInt()
                // Recovers the stored size as layout width times scale, e.g. 150 × 2.0 gives 300,
                // matching how loadMapButtons set the scale.
                width = (button.width * button.scaleX).toInt()
                height = (button.height * button.scaleY).toInt()
                speed = button.speed
                step = button.step
            }
            map.profiles[currentMapIndex].touches.add(touchMap)
        }
        //Save file to disk
        return AppUtilsKt.saveMapping(map)
    }

    /**
     * Handles only request 12345. It sets ForegroundTracker.stopCallbackEnabled back to true and
     * re-allows the leave dialog, then on success uses the returned image Uri as the editor
     * background. For a local app, the Uri is also written into its serialized entry so that
     * onCreate loads it next time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            12345 -> {
                ForegroundTracker.stopCallbackEnabled = true
                skipLeaveDialog = false

                if (resultCode == RESULT_OK) {
                    try {
                        val selectedImage =
                            MediaStore.Images.Media.getBitmap(contentResolver, data?.data)

                        binding.mapperAnchor.background = BitmapDrawable(resources, selectedImage)
                        if (getApp() is LocalApp) {
                            val games = ListActivity.localGames.localApps as ArrayList<String>
                            val gameEntry =
                                games.find { LocalApp.parse(it).id == getApp().appId() }
                                    ?: ""

                            val game = LocalApp.parse(gameEntry)
                            // Entries are serialized strings, so an entry is edited by removing
                            // it, changing the parsed copy, adding it again and assigning the list
                            // back to localApps.
                            games.remove(game.serialize())

                            val imageUri = data?.data?.toString() ?: ""
                            game.background = imageUri
                            games.add(game.serialize())
                            ListActivity.localGames.localApps = games

                        }
                    } catch (error: Exception) {
                        DeviceUtils.showShortToast(this, "Ocurrio un error...")
                    }
                }
                return
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = layoutInflater.inflate(R.layout.activity_mapper, null)

        // Required views of the layout; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(contentView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + contentView.resources.getResourceName(id)
                )

        // The binding is assembled from the inflated tree, with the root serving as both root and
        // mapperAnchor, so background changes paint the whole screen.
        contentView.apply {
            binding = DialogBinding(
                root = this as ConstraintLayout,
                actualGamepad = requireChild(R.id.actualGamepad),
                actualProfile = requireChild(R.id.actualProfile),
                mapperAdd = requireChild(R.id.mapperAdd),
                mapperAnchor = this as ConstraintLayout,
                mapperDelete = requireChild(R.id.mapperDelete),
                mapperEdit = requireChild(R.id.mapper_edit),
                mapperExit = requireChild(R.id.mapperExit),
                mapperGallery = requireChild(R.id.mapperGallery),
                buttonsLayout = requireChild(R.id.mapperKeys),
                mapperMenu = requireChild(R.id.mapperMenu),
                mapperOptions = requireChild(R.id.mapperOptions),
                mapperProfile = requireChild(R.id.mapperProfile),
                mapperReset = requireChild(R.id.mapperReset),
                mapperSave = requireChild(R.id.mapperSave)
            )
        }

        setContentView(binding.root)

        val bundle = intent.getBundleExtra("information")
        val appID = bundle?.getString("id") ?: ""
        appMap = AppMap(appID)
        // The cloud catalog is searched first, so a cloud app wins over a local app with the same
        // id.
        app = (ListActivity.catalog().apps.find { cloudApp -> cloudApp.appId() == appID }
            ?: ListActivity.localApps.find { localApp -> localApp.id == appID }) as App

        // The profile label is set before loadMapping runs at the end of onCreate.
        binding.actualProfile.text = "Perfil: ${getAppMap().profiles[currentMapIndex].name}"
        binding.actualGamepad.text = "Mando: ${InputDeviceRegistry.currentDevice.name}"
        Log.i("MAPPER", "Create Mapper for $appID")

        when (getApp()) {
            is CloudApp -> {
                // Cloud images load through Glide with center-inside scaling and an override size
                // of 1080 by 1920; the target sets the anchor background once the image is ready.
                val requestBuilder = Glide.get(this).requestManagerRetriever.get(this)
                    .load(getApp().imageUri())
                val scaledBuilder = requestBuilder.transform(ScaleMode.CENTER_INSIDE, CenterInsideTransformation())
                scaledBuilder.scaleOnly = true
                val sizedBuilder = (scaledBuilder as RequestBuilder<Drawable>)
                    .apply(ImageSettings().overrideSize(1080, 1920))
                sizedBuilder.into(object : ImageTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable) {
                        binding.mapperAnchor.background = resource
                    }
                }, sizedBuilder)
            }
            is LocalApp -> {
                // An empty imageUri means no image was chosen, so the layout's own background
                // stays.
                if (getApp().imageUri() != "") {
                    try {
                        binding.mapperAnchor.background = BitmapDrawable(
                            resources,
                            MediaStore.Images.Media.getBitmap(
                                contentResolver,
                                Uri.parse(getApp().imageUri())
                            ),
                        )
                    } catch (error: Exception) {
                        // If the stored image can't be read, the entry's background is cleared
                        // with the same remove, edit and add steps, so later launches stop trying
                        // it.
                        val games = ListActivity.localGames.localApps as ArrayList<String>
                        val gameEntry = games.find { LocalApp.parse(it).id == getApp().appId() }
                        val game = LocalApp.parse(gameEntry ?: "")
                        games.remove(game.serialize())
                        game.background = ""
                        games.add(game.serialize())
                        ListActivity.localGames.localApps = games
                    }
                }
            }
        }

        // Only children tagged menu get the shared focus listener, the same set that
        // setInputListener toggles.
        for (index in 0 until binding.mapperMenu.childCount) {
            val menuOption = binding.mapperMenu.getChildAt(index)
            if (menuOption.tag == "menu") {
                menuOption.onFocusChangeListener = menuFocusListener
            }
        }

        // Each button gets a listener holding this activity; for the five MapperClickListener
        // buttons, the number passed is all that tells them apart here.
        binding.mapperAdd.setOnClickListener(MapperFlagClickListener(this))
        binding.mapperEdit.setOnClickListener(MapperFlagAltListener(this))
        binding.mapperDelete.setOnClickListener(MapperFlagListener(this))
        binding.mapperGallery.setOnClickListener(MapperClickListener(this, 1))
        binding.mapperExit.setOnClickListener(MapperClickListener(this, 0))
        binding.mapperOptions.setOnClickListener(OptionsButtonListener(this))
        binding.mapperProfile.setOnClickListener(MapperClickListener(this, 2))
        binding.mapperReset.setOnClickListener(MapperClickListener(this, 3))
        binding.mapperSave.setOnClickListener(MapperClickListener(this, 4))

        // Buttons are drawn only when a stored mapping loads; otherwise the overlay stays empty.
        if (AppUtilsKt.loadMapping(getAppMap())) {
            loadMapButtons()
        }
    }

    /**
     * Each motion event first makes its source the current device and refreshes the label; with a
     * handler set the event is always consumed, otherwise normal dispatch applies.
     */
    public override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        InputDeviceRegistry.instance.selectDevice(event.device)
        binding.actualGamepad.text = "Mando: ${InputDeviceRegistry.currentDevice.name}"
        return if (inputListener != null) {
            inputListener!!.processMotionEvent(event)
            true
        } else
            super.onGenericMotionEvent(event)
    }

    /**
     * Uses the same device tracking as motion events, but the handler's own return value decides
     * whether the key counts as consumed.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        InputDeviceRegistry.instance.selectDevice(event.device)
        binding.actualGamepad.text = "Mando: ${InputDeviceRegistry.currentDevice.name}"
        return if (inputListener != null)
            inputListener!!.onKeyDown(keyCode, event)
        else
            super.onKeyDown(keyCode, event)
    }

    /**
     * Mirrors onKeyDown for releases, so a handler sees both halves of each press.
     */
    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        InputDeviceRegistry.instance.selectDevice(event.device)
        binding.actualGamepad.text = "Mando: ${InputDeviceRegistry.currentDevice.name}"
        return if (inputListener != null)
            inputListener!!.onKeyUp(keyCode, event)
        else
            super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        // An active handler gets a release call; only when inputListener is null does back go
        // through the unsaved-changes check.
        inputListener?.release() ?: onUserLeaveHint()
    }

    /**
     * Also reached when the user leaves for another app. With no unsaved changes it performs a
     * back, which closes the editor. With unsaved changes it offers save, discard or cancel
     * through MapperDialogClickListener.
     */
    public override fun onUserLeaveHint() {
        if (skipLeaveDialog) {
            return
        }

        if (!hasUnsavedChanges) {
            super.onBackPressed()
            return
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Mivorix")
        builder.setMessage("Tienes cambios sin guardar...")
        builder.setPositiveButton("Guardar y Salir", MapperDialogClickListener(this, 0))
        builder.setNegativeButton("Salir SIN Guardar", MapperDialogClickListener(this, 1))
        // Cancel has no listener, so the dialog just closes and the editor stays open.
        builder.setNeutralButton("Cancelar", null)

        builder.show()
    }

}
