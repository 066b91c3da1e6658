/*
 * Turns decoded RGB frames into a Bitmap and shows it in one or two ImageViews, running on
 * whatever Looper thread owns the handler. A message with what 0 resets first-frame tracking and,
 * when the player core asks for it, blanks the views and recycles the bitmap. Any other message
 * carries the frame width and height in arg1 and arg2 and a Boolean record flag in obj. The
 * handler then reuses or reallocates the bitmap, copies the shared pRGBBuffer into it, shows it,
 * and tells the listener about the first frame and about new sizes. When bitmap allocation runs
 * out of memory, it stops the player core and skips allocation for a number of later messages.
 */
package com.video.h264;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;
import com.Player.Core.Utils.MatrixUtils;

import java.nio.ByteBuffer;

public class DisplayHandler extends Handler {
	private PlayerCore playercore;
	private ImageView  mImageView;
	private ImageView  mImageView1;
	private OnFrameChangeListener onFrameChangeListener;
	private boolean isFirstFrameArrived =false;
	/**
	 * This class only reads the buffer and locks on it while copying. It must hold at least
	 * width*height*2 bytes for RGB_565 bitmaps or width*height*4 for ARGB_8888, so 352x288 needs
	 * 202,752 or 405,504 bytes.
	 */
	public ByteBuffer pRGBBuffer = null;
    public Bitmap bm;

    /**
     * Allocation back-off after an OutOfMemoryError. While the flag is set, each frame message
     * raises the index, and indices 1 through 9 return without drawing, so the tenth message
     * retries allocation. The index is reset only by a successful allocation.
     */
    boolean BmpHaveOutOfMemory=false;
    int BmpOutOfMemoryIndex=0;
	/**
	 * These hold the size the current bitmap was built for. A frame of any other size forces the
	 * bitmap to be recycled and rebuilt.
	 */
	private int LastVideoWidth = 352; /* Last frame's width */
	private int LastVideoHeight = 288; /* Last frame's height */
	/**
	 * These store the raw arg1 and arg2 values before the 242-to-240 height adjustment, and they
	 * are what DisplayMode 1 allocates with.
	 */
	public int VideoWidth = 352; /* This frame's width */
	public int VideoHeight = 288; /* This frame's height */
	public void setOnFrameChangeListener(OnFrameChangeListener onFrameChangeListener){
		this.onFrameChangeListener=onFrameChangeListener;
	}
	public DisplayHandler(PlayerCore playercore,ImageView mimageView){
		this.playercore=playercore;
		this.mImageView = mimageView;
	}
	public DisplayHandler(PlayerCore playercore,ImageView mImageView,ImageView mImageView1){
		this.playercore=playercore;
		this.mImageView = mImageView;
		this.mImageView1 = mImageView1;
	}
	@Override
	public void handleMessage(Message msg) {
		// A what of 0 is a clear request. The first-frame flag is reset even when the views are
		// left untouched, so the next shown frame fires onFirstFrameArrived again.
		if(msg.what==0)
		{
		isFirstFrameArrived=false;
		if(!playercore.bCleanLastView)
		{	
			return;
		}
		
		
			if(mImageView != null)
			{
			  mImageView.setImageBitmap(null);
			}
			if(mImageView1 != null)
			{
			  mImageView1.setImageBitmap(null);
			}
			if(mImageView != null)
			{
			 mImageView.postInvalidate();
			}
			if(mImageView1 != null)
			{
			  mImageView1.postInvalidate();
			}
			if(bm != null)
			{
			  synchronized(bm)
			  {
			    if(!bm.isRecycled())
			    {
			      bm.recycle();
			      bm = null;
			    }
			  }
			}
		
		
		
			return;
		}

		int tmpVideoWidth = msg.arg1;
		int tmpVideoHeight = msg.arg2;
		boolean mNeedNotify=false;
		boolean isRecord = false;
		try{
		   // A null obj fails unboxing and a non-Boolean fails the cast. Either exception is
		   // caught and leaves isRecord false.
		   isRecord = (Boolean)msg.obj;
		}catch(Exception e){
			e.printStackTrace();
		}

		VideoWidth = tmpVideoWidth;
		VideoHeight = tmpVideoHeight;
		
		if (mImageView != null) {
          mImageView.invalidate();
        }
		if (mImageView1 != null) {
          mImageView1.invalidate();
        }
		// Only the local size used for checks and allocation is adjusted. VideoHeight keeps 242.
		if (tmpVideoHeight == 242) {
			tmpVideoHeight = 240;
		}

		// Sizes outside 1 to 4500 in either dimension drop the frame before any bitmap work.
		if ((tmpVideoWidth <= 0) || (tmpVideoHeight <= 0) || (tmpVideoWidth > 4500)|| (tmpVideoHeight > 4500)) 
		{
			Log.e("DisplayHandler",
					"tmpVideoWidth Invalid or tmpVideoHeight Invalid");
			return;
		}
		try {
               if(bm == null)
               {
            	 if(BmpHaveOutOfMemory)
            	 {
            	   BmpOutOfMemoryIndex ++;
            	   if(BmpOutOfMemoryIndex <10 )
            	   {
   	               Log.e("BmpOutOfMemoryIndex","BmpOutOfMemoryIndex is "+BmpOutOfMemoryIndex);
   	               return;
            	   }
            	 }
                 //==== define bitmap
                 LastVideoWidth = tmpVideoWidth;
     	         LastVideoHeight = tmpVideoHeight;
     	         
     	        // DisplayMode 1 or FMT_RGB 1 selects RGB_565 at 2 bytes per pixel; otherwise
     	        // ARGB_8888 at 4. The same three-way choice is repeated for reallocation below.
     	        if(playercore.DisplayMode == 1)
	            {
                   bm = Bitmap.createBitmap(VideoWidth, VideoHeight,Bitmap.Config.RGB_565);
	            }
                else if(playercore.FMT_RGB == 1)
                {
                    bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight,Bitmap.Config.RGB_565);
                }
                else
                {
                    bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight,Bitmap.Config.ARGB_8888);
                }
       
                 BmpOutOfMemoryIndex=0;
                 BmpHaveOutOfMemory=false;
                 // Any freshly allocated bitmap, the first one included, later triggers
                 // onFrameSizeChanged.
                 mNeedNotify = true;
	       }
           else if((tmpVideoWidth != LastVideoWidth) || (tmpVideoHeight != LastVideoHeight))
	       {
		       synchronized(bm)
		         {
			         if(!bm.isRecycled())
                       {
                         bm.recycle();
                       }
			      bm = null;
                  //==== define bitmap
                  RealeaseGC();
                  LastVideoWidth = tmpVideoWidth;
    			  LastVideoHeight = tmpVideoHeight;
    			  Log.w("Draw....","tmpVideoWidth is: "+tmpVideoWidth+" tmpVideoHeight is:" + tmpVideoHeight);
    			  
    			  if(playercore.DisplayMode == 1)
           	      {
                     bm = Bitmap.createBitmap(VideoWidth, VideoHeight,Bitmap.Config.RGB_565);
           	      }
                  else if(playercore.FMT_RGB == 1)
                  {
                      bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight,Bitmap.Config.RGB_565);
                  }
                  else
                  {
                      bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight,Bitmap.Config.ARGB_8888);
                  }
    			  mNeedNotify = true;
		         }
	       }
	    } catch (OutOfMemoryError  e) {
		      Log.e("OutOfMemoryError", "Bitmap OutOfMemoryError.........");
		      try {
		    	if(bm != null)
		         {
		    	   synchronized(bm)
		    	   {
	        		if(!bm.isRecycled())
		            {
	        		  bm.recycle();
			          Log.e("bm.recycle()","bm.recycle()");
		            }
		            bm = null;
		    	   }
		         }
		    	 if(mImageView != null)
			     {
				   mImageView.setImageBitmap(null);
			     }
			     if(mImageView1 != null)
			     {
				   mImageView1.setImageBitmap(null);
			     }
				 StopPlayerCore();
				 RealeaseGC();
				 BmpHaveOutOfMemory=true;
                 return;
               }catch(Exception  e1){
		    	   e1.printStackTrace();
		    	   e.printStackTrace();
		       } 
	    }
        
        
        // With no RGB buffer there is nothing to copy, so the frame is neither shown nor reported.
        if(pRGBBuffer == null)
           return;
		synchronized(pRGBBuffer)
        { 
		 if(pRGBBuffer == null)
			 return;
		 // copyPixelsFromBuffer reads from the current position and advances it, so the position
		 // is rewound to copy each frame from the start.
		 pRGBBuffer.position(0);
		 if(bm != null)
		 {
		    if(pRGBBuffer != null)
		    {
	           bm.copyPixelsFromBuffer(pRGBBuffer);
		    }
		 }
        }
		if(bm != null)
		 {
		   synchronized(bm)
		    {
				// The frame is shown only while the player's thread flag is on, so frames arriving
				// after a stop leave the views unchanged.
				if(!bm.isRecycled()  && playercore.ThreadisTrue)
				{
				  if(mImageView != null)
				    mImageView.setImageBitmap(bm);
				  if(mImageView1 != null)
				    mImageView1.setImageBitmap(bm);
				  if(onFrameChangeListener!=null&&!isFirstFrameArrived){
					  onFrameChangeListener.onFirstFrameArrived();
					  isFirstFrameArrived = true;
				  }
				  if(onFrameChangeListener!=null&&mNeedNotify){
					  // For server type 3 with a second view and a control view, the control
					  // view's scale is rebuilt for the second view before the size callback.
					  if(playercore.ServerType == 3&&mImageView1!=null&&playercore.controlView != null){
							MatrixUtils matrixUtils=MatrixUtils.getInstance(mImageView1,playercore.scale);
						    playercore.controlView.setScale(matrixUtils);
					  }						
				     onFrameChangeListener.onFrameSizeChanged(tmpVideoWidth, tmpVideoHeight);
				   } 
				   // When the record flag is set, the same bitmap just shown is handed to the
				   // record listener.
				   if(isRecord&&playercore.setRecodeVideoListener!=null){
					   playercore.setRecodeVideoListener.record(true, bm);
				   }
				}
			 }
		 }
	 
	}
	/**
	 * This runs System.gc() on a new thread so the handler thread does not wait for it.
	 */
	public void RealeaseGC()
	{
		Thread ThreadRealeaseGC = new Thread(new Runnable()
		{
		 public synchronized void run() 
		 {
		  try
		    {
			  Log.e("ThreadRealeaseGC","ThreadRealeaseGC run");
              System.gc();
	           Thread.sleep(100);
	         }catch(Exception  e) {
			   e.printStackTrace();
	        }
		  return;
		}
	    });
		ThreadRealeaseGC.start();
	}
	/**
	 * This calls playercore.Stop() on a new thread rather than the handler thread, and it logs and
	 * swallows any exception from the stop.
	 */
	public void StopPlayerCore()
	{
		Thread ThreadStopPlayerCore = new Thread(new Runnable()
		{
		 public synchronized void run() 
		 {
		  try
		    {
			  Log.e("ThreadStopPlayerCore","ThreadStopPlayerCore run");
		      playercore.Stop();
		    }catch(Exception  e) {
	    	  e.printStackTrace();
	        }
		  return;
		}
	    });
		ThreadStopPlayerCore.start(); 
	}
}
