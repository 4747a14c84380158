/*
 * Holds references only: it neither inflates nor finds views, so whoever constructs it must pass
 * the views of one card in constructor order. All fields are final, so a binding keeps the same
 * views for its whole life.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one list card (list_item), named after their ids. Each button has its icon view beside
 * it, and background is the card picture.
 */
public final class MapperBinding {
    public final ConstraintLayout root;
    public final ImageView btnCntr;
    public final ImageView btnLft;
    public final ImageView btnRgt;
    public final ImageView cntrIcon;
    public final ImageView lftIcon;
    public final ImageView rgtIcon;
    public final ImageView appIcon;
    public final ImageView background;
    public final ImageView mapIcon;

    /**
     * The arguments follow the field order exactly, and none is checked for null.
     */
    public MapperBinding(ConstraintLayout root, ImageView btnCntr, ImageView btnLft, ImageView btnRgt, ImageView cntrIcon,
                         ImageView lftIcon, ImageView rgtIcon, ImageView appIcon, ImageView background, ImageView mapIcon) {
        this.root = root;
        this.btnCntr = btnCntr;
        this.btnLft = btnLft;
        this.btnRgt = btnRgt;
        this.cntrIcon = cntrIcon;
        this.lftIcon = lftIcon;
        this.rgtIcon = rgtIcon;
        this.appIcon = appIcon;
        this.background = background;
        this.mapIcon = mapIcon;
    }
}
