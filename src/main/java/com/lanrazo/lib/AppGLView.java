/*
 * Filters single-finger jitter before touches reach the cocos2d-x view. Any single-pointer action
 * other than move or up records the anchor point. Moves within 20 px of it on both axes are
 * swallowed, and a release that close is moved to the anchor. Events with more than one pointer
 * pass through unchanged. `initView` installs AppGLRenderer, whose constructor registers it with
 * the current AppActivity.
 */
package com.lanrazo.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppGLView extends Cocos2dxGLSurfaceView {
	
	float pointX;
	float pointY;
	private final int delta = 20;
	
	public AppGLView(Context context) {
		super(context);
	}
	
	public AppGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean isPassToSuper = true;
		final int pointerCnt = event.getPointerCount();
		
		if(pointerCnt == 1){
		
			float deltaX = Math.abs(pointX - event.getX(0));
			float deltaY = Math.abs(pointY - event.getY(0));
			
			if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
				// small moves are swallowed
				if(deltaX < delta && deltaY < delta){
					isPassToSuper = false;
				}
			}else
			if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
				// a release close to the last touch point is reported at that point
				if(deltaX < delta && deltaY < delta){
					// With the anchor at (100,100), a release at (110,95) gives deltas 10 and 5
					// and is sent at (100,100); a release at (130,100) has deltaX 30 and passes
					// through unchanged.
					event = MotionEvent.obtain(event.getDownTime() , event.getEventTime() , event.getAction(), pointX, pointY, event.getMetaState());
				}
			}else{
				pointX = event.getX(0);
				pointY = event.getY(0);
			}
		}
		
		return isPassToSuper ? super.onTouchEvent(event) : true;
	}
	
	@Override
	protected void initView() {
		// AppActivity.GetActivity() must already be set, because the renderer's constructor
		// registers itself with it.
		mRenderer = new AppGLRenderer();
		setFocusableInTouchMode(true);
		setRenderer(mRenderer);
		
		super.initView();

	}
}
