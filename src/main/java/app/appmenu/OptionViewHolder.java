/*
 * Row holder for controller options: after the parent's update it hides all three buttons and
 * their icons.
 */
package app.appmenu;

import android.view.View;

import app.cloud.ControllerOption;
import app.databinding.MapperBinding;

public class OptionViewHolder extends ProfileViewHolder {
    public OptionViewHolder(ControllerOption option, MapperBinding binding) {
        super(option, binding);
    }

    @Override
    public void updateButtons() {
        super.updateButtons();
        binding.btnLft.setVisibility(View.INVISIBLE);
        binding.lftIcon.setVisibility(View.INVISIBLE);

        binding.btnCntr.setVisibility(View.INVISIBLE);
        binding.cntrIcon.setVisibility(View.INVISIBLE);
        binding.btnRgt.setVisibility(View.INVISIBLE);
        binding.rgtIcon.setVisibility(View.INVISIBLE);

        // GONE, unlike INVISIBLE above, also frees the layout space of these icons.
        binding.appIcon.setVisibility(View.GONE);
        binding.mapIcon.setVisibility(View.GONE);
    }
}
