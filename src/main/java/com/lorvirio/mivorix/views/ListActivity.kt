/*
 * Decodes the catalogue, shows its picture behind the list when there is one, and fills one shared
 * list in a fixed order: the two option cards, the catalogue's games, then the stored local games.
 * The list and the store live in the companion, so cards and dialogs reach them without holding
 * the activity. removeApp keeps the store, the local list, the shared list and the adapter in
 * step.
 */
package com.lorvirio.mivorix.views

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.FrameLayout
import app.appmenu.AppListAdapter
import app.cloud.CloudAppList
import app.cloud.ControllerMapperOption
import app.cloud.Information
import app.cloud.LocalApp
import app.cloud.NamedItem
import app.install.ForegroundTracker
import app.mivorix.LocalAppStore
import app.ui.callbacks.ItemMatchPredicate
import androidx.leanback.app.BackgroundManager
import com.bumptech.glide.Glide
import com.lorvirio.mivorix.R
import databinding.ListBinding
import target.ImageTarget

/**
 * The game list, opened with the catalogue JSON in the string extra "information": the option
 * cards, then the catalogue's cloud games, then the local games the user added.
 */
class ListActivity : Activity() {
    companion object {
        /**
         * These are lateinit, so reloadList and removeApp fail if they are called before onCreate
         * has set them.
         */
        lateinit var binding: ListBinding
        lateinit var localGames: LocalAppStore
        val apps = ArrayList<NamedItem>()
        val localApps = ArrayList<LocalApp>()
        /**
         * This holds an empty Information until onCreate decodes the extra, so catalog() never
         * returns null.
         */
        private var information = Information()

        fun catalog(): Information = information

        // The catalogue gives the size of the card pictures.
        fun getCardSize(): Information = information

        fun reloadList() {
            binding.list.adapter?.notifyDataSetChanged()
        }

        fun removeApp(app: LocalApp) {
            // The store holds serialized entries, so it is matched with kind 0 and the parsed list
            // with kind 1; the filtered list is then assigned back to the store's property.
            localGames.localApps = localGames.localApps.apply { removeIf(ItemMatchPredicate(app, 0)) }
            localApps.removeIf(ItemMatchPredicate(app, 1))
            // LocalApp does not override equals, so the caller must pass the same instance that is
            // in apps; any other gives -1, and removeAt then throws.
            val index = apps.indexOf(app)
            apps.removeAt(index)
            binding.list.adapter?.notifyItemRemoved(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_list, null) as FrameLayout
        binding = ListBinding(root, root.findViewById(R.id.list))
        setContentView(root)

        // A missing extra decodes as an empty object.
        information = Information.json.decodeFromString(
            Information.InformationSerializer.instance, intent.getStringExtra("information") ?: "{}"
        ) as Information
        // The catalogue's picture, once loaded, is shown behind the cards.
        if (information.background != "") {
            val manager = BackgroundManager.getInstance(this)
            // attach has to come before setDrawable, or the drawable is not shown.
            manager.attach(window)
            val request = Glide.with(this).load(information.background)
            request.into(object : ImageTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable) = manager.setDrawable(resource)
            }, request)
        }
        localGames = LocalAppStore(this)
        // The companion lists outlive the activity, so both are cleared before refilling to avoid
        // duplicate cards.
        localApps.clear()
        localGames.localApps.mapTo(localApps) { LocalApp.parse(it) }
        apps.clear()
        // The order is fixed, so the option cards always hold positions 0 and 1.
        apps.add(ControllerMapperOption())
        apps.add(CloudAppList())
        apps.addAll(information.apps)
        apps.addAll(localApps)
        binding.list.adapter = AppListAdapter(apps)
    }

    override fun onResume() {
        super.onResume()
        // Back from a game that play started: leaving the list again closes the app.
        ForegroundTracker.stopCallbackEnabled = true
    }
}
