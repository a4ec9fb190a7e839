package com.garbetix.lovelocket.locketPack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's sticker strip: adapter views in one row that scrolls sideways, with item clicks.
 * The platform's Gallery already does that.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
