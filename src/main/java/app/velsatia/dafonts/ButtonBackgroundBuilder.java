/*
 * Builds a solid-color background drawable with rounded corners for the set-font screen.
 */
package app.velsatia.dafonts;

import android.graphics.drawable.GradientDrawable;

class ButtonBackgroundBuilder {

    final SetfontActivity activity;

    ButtonBackgroundBuilder(SetfontActivity activity) { this.activity = activity; }

    GradientDrawable build(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels, not density-independent units.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
