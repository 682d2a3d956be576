package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {

        public final static int cardViewStyle = 2130903200;
        public final static int cardBackgroundColor = 2130903193;
        public final static int cardCornerRadius = 2130903194;
        public final static int cardElevation = 2130903195;
        public final static int cardMaxElevation = 2130903197;
        public final static int cardPreventCornerOverlap = 2130903198;
        public final static int cardUseCompatPadding = 2130903199;
        public final static int contentPadding = 2130903360;
        public final static int contentPaddingBottom = 2130903361;
        public final static int contentPaddingLeft = 2130903363;
        public final static int contentPaddingRight = 2130903364;
        public final static int contentPaddingTop = 2130903366;

        private attr() {
        }
    }

    public static final class color {
        public final static int cardview_dark_background = 2131034159;
        public final static int cardview_light_background = 2131034160;
        public final static int cardview_shadow_end_color = 2131034161;
        public final static int cardview_shadow_start_color = 2131034162;

        private color() {
        }
    }

    public static final class dimen {
        public final static int cardview_compat_inset_shadow = 2131099732;
        public final static int cardview_default_elevation = 2131099733;
        public final static int cardview_default_radius = 2131099734;

        private dimen() {
        }
    }

    public static final class style {
        public final static int Base_CardView = 2131820558;
        public final static int CardView = 2131820825;
        public final static int CardView_Dark = 2131820826;
        public final static int CardView_Light = 2131820827;

        private style() {
        }
    }

    public static final class styleable {
        public final static int[] CardView = {
                android.R.attr.minWidth, android.R.attr.minHeight,
                2130903193, 2130903194, 2130903195, 2130903197, 2130903198,
                2130903199, 2130903360, 2130903361, 2130903363, 2130903364,
                2130903366};
        public final static int CardView_android_minWidth = 0;
        public final static int CardView_android_minHeight = 1;
        public final static int CardView_cardBackgroundColor = 2;
        public final static int CardView_cardCornerRadius = 3;
        public final static int CardView_cardElevation = 4;
        public final static int CardView_cardMaxElevation = 5;
        public final static int CardView_cardPreventCornerOverlap = 6;
        public final static int CardView_cardUseCompatPadding = 7;
        public final static int CardView_contentPadding = 8;
        public final static int CardView_contentPaddingBottom = 9;
        public final static int CardView_contentPaddingLeft = 10;
        public final static int CardView_contentPaddingRight = 11;
        public final static int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }
}
