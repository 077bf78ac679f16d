// Stand-in for the cocos2d-x engine's GL view: it logs the touches that would go to the native engine.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static final String TAG = "cocos2d-x";

	protected Cocos2dxRenderer mRenderer;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		initView();
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	protected void initView() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d(TAG, "touch " + event.getActionMasked() + " " + event.getX() + "," + event.getY());
		return true;
	}
}
