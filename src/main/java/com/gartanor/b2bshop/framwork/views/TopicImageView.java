/*
 * ImageView whose three constructors each install an OnWebClickListener bound to the hosting
 * activity, so any instance reacts to clicks without further setup.
 */
package com.gartanor.b2bshop.framwork.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gartanor.b2bshop.app.newIndex.OnWebClickListener;

/**
 * Topic image whose click opens the link held in its tag.
 */
public class TopicImageView extends ImageView {

    public TopicImageView(Context context) {
        super(context);
        // The cast needs an Activity context; inflating with any other context throws
        // ClassCastException.
        setOnClickListener(new OnWebClickListener((Activity) getContext()));
    }

    public TopicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnWebClickListener((Activity) getContext()));
    }

    public TopicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnWebClickListener((Activity) getContext()));
    }
}
