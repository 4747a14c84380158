/*
 * Adapter that turns a list of named items into app cards, with one view holder class for each
 * item kind. Each position reports itself as its view type, so onCreateViewHolder reads the item
 * straight from that type. It then checks every required child view of the inflated list_item
 * layout, wraps them in a MapperBinding and picks the holder by the item's runtime class. Binding
 * only asks the holder to refresh its buttons, because all item data goes into the holder when it
 * is created.
 */
package app.appmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.mivorix.R;

import app.cloud.CloudApp;
import app.cloud.CloudAppList;
import app.cloud.ControllerMapperOption;
import app.cloud.ControllerOption;
import app.cloud.LocalApp;
import app.cloud.NamedItem;
import app.databinding.MapperBinding;
import androidx.viewbinding.ViewBindings;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read here only through size and get, and every view type is an index into it.
     */
    public final List<NamedItem> apps;

    public AppListAdapter(List<? extends NamedItem> list) {
        super();
        // Unchecked cast of the caller's list, not a copy, so later changes to that list are seen
        // by size and get.
        this.apps = (List<NamedItem>) list;
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is reused only for
        // the same position; for example position 3 yields type 3, and onCreateViewHolder builds
        // its holder from apps.get(3).
        return position;
    }

    /**
     * Every holder built in onCreateViewHolder must be a ProfileViewHolder or this cast throws;
     * rebinding only recomputes the button state.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProfileViewHolder) holder).updateButtons();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the adapter position, as returned by getItemViewType.
        NamedItem item = this.apps.get(viewType);
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflatedView = layoutInflater.inflate(R.layout.list_item, viewGroup, false);
        // missingId always holds the id being looked up, so the exception names the first view that is
        // missing.
        int missingId = R.id.BtnCntr;
        ImageView btnCntr = ViewBindings.findChildViewById(inflatedView, R.id.BtnCntr);
        if (btnCntr != null) {
            missingId = R.id.BtnLft;
            ImageView btnLft = ViewBindings.findChildViewById(inflatedView, R.id.BtnLft);
            if (btnLft != null) {
                missingId = R.id.BtnRgt;
                ImageView btnRgt = ViewBindings.findChildViewById(inflatedView, R.id.BtnRgt);
                if (btnRgt != null) {
                    missingId = R.id.CntrIcon;
                    ImageView cntrIcon = ViewBindings.findChildViewById(inflatedView, R.id.CntrIcon);
                    if (cntrIcon != null) {
                        missingId = R.id.LftIcon;
                        ImageView lftIcon = ViewBindings.findChildViewById(inflatedView, R.id.LftIcon);
                        if (lftIcon != null) {
                            missingId = R.id.RgtIcon;
                            ImageView rgtIcon = ViewBindings.findChildViewById(inflatedView, R.id.RgtIcon);
                            if (rgtIcon != null) {
                                missingId = R.id.appIcon;
                                ImageView appIcon = ViewBindings.findChildViewById(inflatedView, R.id.appIcon);
                                if (appIcon != null) {
                                    missingId = R.id.background;
                                    ImageView background = ViewBindings.findChildViewById(inflatedView, R.id.background);
                                    if (background != null) {
                                        missingId = R.id.backgroundMask;
                                        ImageView backgroundMask = ViewBindings.findChildViewById(inflatedView, R.id.backgroundMask);
                                        if (backgroundMask != null) {
                                            missingId = R.id.mapIcon;
                                            ImageView mapIcon = ViewBindings.findChildViewById(inflatedView, R.id.mapIcon);
                                            if (mapIcon != null) {
                                                MapperBinding binding = new MapperBinding((ConstraintLayout) inflatedView, btnCntr, btnLft, btnRgt, cntrIcon, lftIcon, rgtIcon, appIcon, background, mapIcon);
                                                // The first matching instanceof wins, in the order
                                                // CloudApp, LocalApp, ControllerMapperOption,
                                                // CloudAppList. The last two are cast to
                                                // ControllerOption, so those item types must be
                                                // ControllerOption, and any other item gets a plain
                                                // ProfileViewHolder.
                                                return item instanceof CloudApp ? new CloudAppViewHolder((CloudApp) item, binding) : item instanceof LocalApp ?
                                                        new LocalAppViewHolder((LocalApp) item, binding) : item instanceof ControllerMapperOption ?
                                                        new ControllerMapperFragment((ControllerOption) item, binding) : item instanceof CloudAppList ?
                                                        new AppPickerItem((ControllerOption) item, binding) : new ProfileViewHolder(item, binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // resource's full name for the message.
        String msg = "Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId));
        throw new NullPointerException(msg);
    }
}
