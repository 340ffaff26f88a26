package com.handmark.pulltorefresh.extras.listfragment;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f050010;
        public static final int slide_in_from_top = 0x7f050011;
        public static final int slide_out_to_bottom = 0x7f050012;
        public static final int slide_out_to_top = 0x7f050013;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground = 0x7f0100b9;
        public static final int ptrAnimationStyle = 0x7f0100b5;
        public static final int ptrDrawable = 0x7f0100af;
        public static final int ptrDrawableBottom = 0x7f0100bb;
        public static final int ptrDrawableEnd = 0x7f0100b1;
        public static final int ptrDrawableStart = 0x7f0100b0;
        public static final int ptrDrawableTop = 0x7f0100ba;
        public static final int ptrHeaderBackground = 0x7f0100aa;
        public static final int ptrHeaderSubTextColor = 0x7f0100ac;
        public static final int ptrHeaderTextAppearance = 0x7f0100b3;
        public static final int ptrHeaderTextColor = 0x7f0100ab;
        public static final int ptrListViewExtrasEnabled = 0x7f0100b7;
        public static final int ptrMode = 0x7f0100ad;
        public static final int ptrOverScroll = 0x7f0100b2;
        public static final int ptrRefreshableViewBackground = 0x7f0100a9;
        public static final int ptrRotateDrawableWhilePulling = 0x7f0100b8;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0100b6;
        public static final int ptrShowIndicator = 0x7f0100ae;
        public static final int ptrSubHeaderTextAppearance = 0x7f0100b4;
    }
    public static final class dimen {
        public static final int header_footer_left_right_padding = 0x7f08005f;
        public static final int header_footer_top_bottom_padding = 0x7f080060;
        public static final int indicator_corner_radius = 0x7f080064;
        public static final int indicator_internal_padding = 0x7f080065;
        public static final int indicator_right_padding = 0x7f080066;
    }
    public static final class drawable {
        public static final int default_ptr_flip = 0x7f020075;
        public static final int default_ptr_rotate = 0x7f020076;
        public static final int indicator_arrow = 0x7f0200ef;
        public static final int indicator_bg_bottom = 0x7f0200f0;
        public static final int indicator_bg_top = 0x7f0200f1;
    }
    public static final class id {
        public static final int both = 0x7f0c0024;
        public static final int disabled = 0x7f0c0025;
        public static final int fl_inner = 0x7f0c01a6;
        public static final int flip = 0x7f0c002b;
        public static final int gridview = 0x7f0c0004;
        public static final int manualOnly = 0x7f0c0026;
        public static final int pullDownFromTop = 0x7f0c0027;
        public static final int pullFromEnd = 0x7f0c0028;
        public static final int pullFromStart = 0x7f0c0029;
        public static final int pullUpFromBottom = 0x7f0c002a;
        public static final int pull_to_refresh_image = 0x7f0c01a7;
        public static final int pull_to_refresh_progress = 0x7f0c01a8;
        public static final int pull_to_refresh_sub_text = 0x7f0c01aa;
        public static final int pull_to_refresh_text = 0x7f0c01a9;
        public static final int rotate = 0x7f0c002c;
        public static final int scrollview = 0x7f0c0008;
        public static final int webview = 0x7f0c000b;
    }
    public static final class layout {
        public static final int need_this_for_maven = 0x7f040056;
        public static final int pull_to_refresh_header_horizontal = 0x7f040065;
        public static final int pull_to_refresh_header_vertical = 0x7f040066;
    }
    public static final class string {
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060017;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060018;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f060019;
        public static final int pull_to_refresh_pull_label = 0x7f060014;
        public static final int pull_to_refresh_refreshing_label = 0x7f060015;
        public static final int pull_to_refresh_release_label = 0x7f060016;
    }
    public static final class styleable {
        public static final int[] PullToRefresh={
                0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 
                0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 
                0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 
                0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8, 
                0x7f0100b9, 0x7f0100ba, 0x7f0100bb
        };
        // Offsets of each attribute within the PullToRefresh array.
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
    }
}
