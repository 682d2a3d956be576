/*
 * A GradientDrawable whose configure sets the corner radius and fill colour and returns itself, so
 * it can be built and styled in one expression.
 */
package app.velsatia.dafonts;

import android.graphics.drawable.GradientDrawable;

class RoundedGradientDrawable extends GradientDrawable {
	
	final FontItemAdapter owner;

	RoundedGradientDrawable(FontItemAdapter _owner) { super(); owner = _owner; }
	
	public GradientDrawable configure(int radius, int color) {
		setCornerRadius(radius); setColor(color); return this;
	}
	
}
