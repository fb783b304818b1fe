/*
 * Runs the drawing loop for a Tisch surface. While the running flag is set, each pass locks the
 * canvas, lets the panel draw, posts the frame and sleeps out the rest of a 40 ms slot. Calling
 * setRunning(false) from another thread ends the loop after the current pass, and the flag is
 * volatile so that change is seen.
 */
package quabero.mucken_free;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class TischThread extends Thread {
	
	private volatile boolean _run=false;
		
	private SurfaceHolder _surfaceHolder;
	private Tisch _panel;
	
	public String FPS="0";
	public long MoveFaster=1;
	
    public TischThread(SurfaceHolder surfaceHolder, Tisch panel) {
         _surfaceHolder = surfaceHolder;
         _panel = panel;
    }
    
    public void setRunning(boolean run) { //Allows us to stop the thread 
         _run = run;

    }      
    
    public TischThread getThread() { 
        return this;
   }      

    @Override
    public void run() {
    	 int Co=0;
         while (_run) {
        	 
        	 long startTime = System.currentTimeMillis();
        	 
              Canvas c = null; 
                   try { c = _surfaceHolder.lockCanvas(null);
                 		
                         if (c != null) { 
                              _panel.doDraw(c); 
                         } 
	             }   finally { 
	                   // Posting in finally returns the canvas even if doDraw throws; a null lock
	                   // means there is nothing to post.
	                   if (c != null) _surfaceHolder.unlockCanvasAndPost(c);                    
                 } 
            int executionTime=(int) ( System.currentTimeMillis() - startTime);
            // Holds the last frame's draw time in milliseconds, not a frame rate.
            FPS=">>"+executionTime+"<<"+Co;
            
            // caps the frame rate at one frame per 40 ms
            if (executionTime<=40) {
            	MoveFaster=1;
            	// E.g. a 15 ms frame sleeps 25 ms, while frames over 40 ms skip the sleep.
            	long lDelay=(40-executionTime);
            	try { 
            		Thread.sleep(lDelay);
            	} catch (InterruptedException e) {}
            }
             
         } 
    }
	
}
