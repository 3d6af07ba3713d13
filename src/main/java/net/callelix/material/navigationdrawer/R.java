package net.callelix.material.navigationdrawer;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int mnd_text_primary_dark = 2131099942;
        public static final int mnd_text_primary_light = 2131099943;
        public static final int mnd_text_secondary_dark = 2131099944;
        public static final int mnd_text_secondary_light = 2131099945;

        private color() {
        }
    }

    public static final class dimen {
        public static final int mnd_drawer_margin = 2131165443;
        public static final int mnd_drawer_max_width = 2131165444;
        public static final int mnd_horizontal_margin = 2131165445;
        public static final int mnd_icon_size_large = 2131165446;
        public static final int mnd_icon_size_medium = 2131165447;
        public static final int mnd_icon_size_small = 2131165448;
        public static final int mnd_list_item_height_large = 2131165449;
        public static final int mnd_list_item_height_normal = 2131165450;
        public static final int mnd_list_item_height_small = 2131165451;
        public static final int mnd_padding_horizontal = 2131165452;
        public static final int mnd_unit = 2131165453;
        public static final int mnd_unit_double = 2131165454;
        public static final int mnd_unit_half = 2131165455;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_menu_white_24dp = 2131231163;
        public static final int mnd_shadow_left = 2131231272;
        public static final int mnd_shadow_right = 2131231273;

        private drawable() {
        }
    }

    public static final class id_2 {
        public static final int badge = 2131361962;
        public static final int divider = 2131362258;
        public static final int icon = 2131362434;
        public static final int mnd_divider_pinned = 2131362600;
        public static final int mnd_list = 2131362601;
        public static final int mnd_list_compact = 2131362602;
        public static final int mnd_section_pinned = 2131362603;
        public static final int text = 2131363149;

        private id_2() {
        }
    }

    public static final class layout {
        public static final int mnd_heading = 2131558645;
        public static final int mnd_item_base = 2131558646;
        public static final int mnd_item_simple = 2131558647;
        public static final int mnd_list = 2131558648;
        public static final int mnd_list_compact = 2131558649;
        public static final int mnd_padding = 2131558650;
        public static final int mnd_separator = 2131558651;

        private layout() {
        }
    }

    public static final class style {
        public static final int TextAppearance_MaterialNavigationDrawer_Badge = 2131952102;
        public static final int TextAppearance_MaterialNavigationDrawer_Badge_NoBackground = 2131952103;
        public static final int TextAppearance_MaterialNavigationDrawer_Item = 2131952104;
        public static final int TextAppearance_MaterialNavigationDrawer_Item_Selected = 2131952105;
        public static final int TextAppearance_MaterialNavigationDrawer_Section = 2131952106;

        private style() {
        }
    }

    public static final class styleable {
        public static final int NavigationListFragment_android_theme = 0;
        public static final int[] NavigationListFragment = new int[]{16842752};

        private styleable() {
        }
    }
}
