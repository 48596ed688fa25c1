/*
 * Holds attribute indexes for a circular image view: each named constant is a position in the
 * CircleImageView array, so civ_border_width = 2 selects its third entry.
 */
package app.attrs;

public final class CircleImageViewStyleable {
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    public static final int[] CircleImageView = {2130968806, 2130968807, 2130968808, 2130968809};
}
