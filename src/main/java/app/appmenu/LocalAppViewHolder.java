/*
 * Card holder for an app already on the device, with no download states. The left and right
 * buttons always show and the center one never does, and the background comes from the app's
 * lazily loaded drawable.
 */
package app.appmenu;

import android.view.View;

import com.lorvirio.mivorix.R;
import com.lorvirio.mivorix.views.ListActivity;

import app.cloud.LocalApp;
import app.databinding.MapperBinding;

public final class LocalAppViewHolder extends AppActionItem {
    public final LocalApp localApp;
    
    public LocalAppViewHolder(LocalApp localApp, MapperBinding binding) {
        super(localApp, binding);
        this.localApp = localApp;
        // Appended after the parent's options, so its index equals the parent's option count.
        this.options.add("Remover");
    }

    @Override
    public final void updateButtons() {
        super.updateButtons();

        binding.btnCntr.setVisibility(View.INVISIBLE);
        binding.cntrIcon.setVisibility(View.INVISIBLE);

        binding.btnLft.setVisibility(View.VISIBLE);
        binding.lftIcon.setVisibility(View.VISIBLE);
        binding.btnRgt.setVisibility(View.VISIBLE);
        binding.rgtIcon.setVisibility(View.VISIBLE);

        // getValue builds the drawable on first use and reuses it on later binds.
        binding.background.setImageDrawable(this.localApp.localBackgroundLazy.getValue());
        binding.appIcon.setImageResource(R.drawable.local);

    }

    @Override
    public final void onLeftClick() { showOptionsDialog(); }

    @Override
    public final void onOptionSelected(int option) {
        super.onOptionSelected(option);

        // Option 3 removes the app from the list. Other positions get only the parent's
        // handling.
        switch (option){
            case 3:
                ListActivity.Companion.removeApp(this.localApp);
        }
    }
}
