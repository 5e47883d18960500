package obtevia;

public final class R {
    public static final class style {
        public static final int TextSmallMedium=0x7f090110;
        public static final int myRatingBar=0x7f09016f;
    }
    public static final class string {
        public static final int cancel=0x7f07002f;
        public static final int rate=0x7f070030;
        public static final int send_feedback=0x7f070031;
        public static final int send_feedback_title=0x7f070032;
        public static final int send_via=0x7f070033;
        public static final int title_rating_pref=0x7f070034;
        public static final int title_rating_suf=0x7f070035;
        public static final int whould_you_like_to_rate_app=0x7f070036;
    }
    public static final class layout {
        public static final int developer_dlg=0x7f040020;
        public static final int rate_dialog=0x7f040031;
    }
    public static final class id {
        public static final int btnCancel=0x7f0c0080;
        public static final int btnRate=0x7f0c009b;
        public static final int btnSend=0x7f0c0081;
        public static final int ratingBar=0x7f0c009a;
        public static final int tvTitle=0x7f0c007f;
    }
    public static final class drawable {
        public static final int ic_star_filled=0x7f020069;
        public static final int ic_star_unfilled=0x7f02006a;
        public static final int user_rating_stars=0x7f020081;
    }
    public static final class dimen {
        public static final int text_size_small_medium=0x7f080069;
    }
}
