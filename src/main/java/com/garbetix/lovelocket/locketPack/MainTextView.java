/*
 * TextView whose three constructors each call init, which loads the font asset named by
 * DataHelper.app_font_path and applies it in bold.
 */
package com.garbetix.lovelocket.locketPack;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MainTextView extends TextView {

	public MainTextView(Context context) {
		super(context);
		init();
	}

	public MainTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public MainTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Builds a new Typeface from assets for each instance rather than sharing one.
	 */
	public void init() {
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				DataHelper.app_font_path);
		setTypeface(tf,Typeface.BOLD);
	}
}
