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

/**
 * Adapter over mixed NamedItem entries. Each item's class picks its holder type.
 */
public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<NamedItem> apps;

    public AppListAdapter(List<? extends NamedItem> list) {
        super();
        // The caller's list is cast, not copied, so later changes to it show here.
        this.apps = (List<NamedItem>) list;
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final int getItemViewType(int i2) {
        return i2;
    }

    /**
     * Only button state is refreshed here; the item was fixed when the holder was created. The
     * cast requires every holder created below to be a ProfileViewHolder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i2) {
        ((ProfileViewHolder) b0Var).setButtonTags();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NamedItem item = this.apps.get(viewType);
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflatedView = layoutInflater.inflate(R.layout.list_item, viewGroup, false);
        // i2 always holds the id being looked up, so the exception names the first view that is
        // missing.
        int i2 = R.id.BtnCntr;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.BtnCntr);
        if (imageView2 != null) {
            i2 = R.id.BtnLft;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.BtnLft);
            if (imageView3 != null) {
                i2 = R.id.BtnRgt;
                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.BtnRgt);
                if (imageView4 != null) {
                    i2 = R.id.CntrIcon;
                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.CntrIcon);
                    if (imageView5 != null) {
                        i2 = R.id.LftIcon;
                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.LftIcon);
                        if (imageView6 != null) {
                            i2 = R.id.RgtIcon;
                            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.RgtIcon);
                            if (imageView7 != null) {
                                i2 = R.id.appIcon;
                                ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.appIcon);
                                if (imageView8 != null) {
                                    i2 = R.id.background;
                                    ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.background);
                                    if (imageView9 != null) {
                                        i2 = R.id.backgroundMask;
                                        // backgroundMask must exist in the layout, though the
                                        // binding does not receive it.
                                        ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.backgroundMask);
                                        if (imageView10 != null) {
                                            i2 = R.id.mapIcon;
                                            ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.mapIcon);
                                            if (imageView11 != null) {
                                                MapperBinding binding = new MapperBinding((ConstraintLayout) inflatedView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView11);
                                                // Checked in order. ControllerMapperOption and
                                                // CloudAppList items are cast to ControllerOption,
                                                // and anything unmatched gets a plain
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
        // Reached only when a lookup returned null. For example, a missing mapIcon gives "Missing
        // required view with ID: <package>:id/mapIcon".
        String msg = "Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(i2));
        throw new NullPointerException(msg);
    }
}
