package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static int fastScrollEnabled;
        public static int fastScrollHorizontalThumbDrawable;
        public static int fastScrollHorizontalTrackDrawable;
        public static int fastScrollVerticalThumbDrawable;
        public static int fastScrollVerticalTrackDrawable;
        public static int layoutManager;
        public static int recyclerViewStyle;
        public static int reverseLayout;
        public static int spanCount;
        public static int stackFromEnd;

        private attr() {}

        static {
            fastScrollEnabled = 2130903568;
            fastScrollHorizontalThumbDrawable = 2130903569;
            fastScrollHorizontalTrackDrawable = 2130903570;
            fastScrollVerticalThumbDrawable = 2130903571;
            fastScrollVerticalTrackDrawable = 2130903572;
            layoutManager = 2130903745;
            recyclerViewStyle = 2130904071;
            reverseLayout = 2130904078;
            spanCount = 2130904150;
            stackFromEnd = 2130904165;
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness;
        public static int fastscroll_margin;
        public static int fastscroll_minimum_range;
        public static int item_touch_helper_max_drag_scroll_per_frame;
        public static int item_touch_helper_swipe_escape_max_velocity;
        public static int item_touch_helper_swipe_escape_velocity;

        private dimen() {}

        static {
            fastscroll_default_thickness = 2131099796;
            fastscroll_margin = 2131099797;
            fastscroll_minimum_range = 2131099798;
            item_touch_helper_max_drag_scroll_per_frame = 2131099806;
            item_touch_helper_swipe_escape_max_velocity = 2131099807;
            item_touch_helper_swipe_escape_velocity = 2131099808;
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation;

        private id() {}

        static {
            item_touch_helper_previous_elevation = 2131230996;
        }
    }

    public static final class styleable {
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
        public static int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903745, 2130904078, 2130904150, 2130904165};

        private styleable() {}
    }
}
