package com.galnerex.mrouter;

public final class R {
    public static final class string {
        public static final int app_name = 2131296407;
    }

    public static final class layout {
        public static final int star_rating_layout = 2130969083;
    }

    public static final class id {
        public static final int ratingBar = 2131757023;
    }
}
