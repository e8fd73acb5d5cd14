// Stand-in for an emoji list class that the served emojicon library lacks: the emoji drawables
// that a memory's tag can be. A tag is saved as its index here, so this order never changes.
package com.rockerhieu.emojicon.emoji;

import com.rockerhieu.emojicon.R;

public class EmojiDrawables {

    public static int[] all() {
        return new int[] { R.drawable.emoji_1f600, R.drawable.emoji_1f602, R.drawable.emoji_1f60a,
                R.drawable.emoji_1f60d, R.drawable.emoji_1f60e, R.drawable.emoji_1f618,
                R.drawable.emoji_1f61c, R.drawable.emoji_1f622, R.drawable.emoji_1f620,
                R.drawable.emoji_1f631, R.drawable.emoji_1f634, R.drawable.emoji_1f637 };
    }
}
