// Stand-in for com.willy.ratingbar.SimpleRatingBar (library not served here): the plain
// BaseRatingBar without animation.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class SimpleRatingBar extends BaseRatingBar {

    public SimpleRatingBar(Context context) { super(context); }

    public SimpleRatingBar(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    public SimpleRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
