package android.support.v7.d;

public final class R {

    public static final class styleable {
        /**
         * The index constants below must stay in step with this array order.
         */
        public static final int[] RecyclerView = new int[]{16842948, 2130772227, 2130772228, 2130772229, 2130772230};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        /**
         * spanCount is index 2 and reverseLayout index 3, matching array order rather than name
         * order.
         */
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
