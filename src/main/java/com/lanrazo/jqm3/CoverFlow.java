package com.lanrazo.jqm3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery that scales each cover by its distance from the selected one.
 */
public class CoverFlow extends Gallery {
	public CoverFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int offset = getPositionForView(child) - getSelectedItemPosition();
		float scale = ((CrossPromoActivity.ImageAdapter) getAdapter()).getScale(false, offset);
		
		// Scales about the child's centre, so the covers stay on one line.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2.0f, child.getHeight() / 2.0f);
		return true;
	}
}
