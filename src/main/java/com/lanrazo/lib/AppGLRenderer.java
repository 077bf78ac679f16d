package com.lanrazo.lib;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class AppGLRenderer extends Cocos2dxRenderer {
	
	/**
	 * Filled from other threads and drained on the GL thread, so access is locked on the list
	 * itself.
	 */
	private List<Runnable> mRunnables = new ArrayList<Runnable>();
	
	public AppGLRenderer() {
		AppActivity.GetActivity().RegisterGLRenderer(this);
	}
	
	@Override
	protected void finalize() throws Throwable {
		AppActivity.GetActivity().UnregisterGLRenderer(this);
		super.finalize();
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// Queued work runs on the GL thread before each frame is drawn.
		RunRunnable();	
		super.onDrawFrame(gl);
	}
	
	public void AddRunnable(Runnable run){
		synchronized (mRunnables) {
			mRunnables.add(run);
		}
	}
	
	protected void RunRunnable(){
		// The unlocked size check is a fast path. A runnable added just after it, or by a runnable
		// that runs here, waits for the next frame.
		if(mRunnables.size() > 0){
			List<Runnable> runnables;
			synchronized (mRunnables) {
				runnables = new ArrayList<Runnable>(mRunnables);
				mRunnables.clear();
			}
			for(Runnable run : runnables){
				run.run();
			}
		}
	}
}
