/*
 * Loads images from URLs into ImageViews through three layers: an in-memory map keyed by URL, a
 * file cache, and the network. The file cache sits in an appIcon folder on external storage or in
 * the app cache dir. The display methods serve a memory hit at once. On a miss, queueImage pushes
 * a task onto a shared stack that one background LoaderThread pops newest first, decodes or
 * downloads, caches and hands to the UI thread through ImageSetter. Callers must tag each
 * ImageView with its URL as a String, because the loader sets a bitmap only while the view's tag
 * still equals the task's URL.
 */
package com.vallenia.imageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ImageLoader {
	
	final int placeholderMode = 0;
	
	

	// Synchronized, as the loader thread fills it while the UI thread reads it.
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private File cacheDir;
	Activity lastActivity;
	LoaderThread loaderThread;
	ImageQueue queue;
 /************************************************************************************/
 /************************************************************************************/
	
	public ImageLoader( Context context) {
		queue = new ImageQueue();
        loaderThread = new LoaderThread();
        // One below normal priority, so decoding competes less with the UI thread. The thread
        // itself starts lazily on the first queued request.
        loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
        // External storage is used only when it is mounted; otherwise files go to the internal
        // cache.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	cacheDir = new File(Environment.getExternalStorageDirectory(), "appIcon");
        } else {
        	cacheDir = context.getCacheDir();
        }
        
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
	
 /************************************************************************************/
 /************************************************************************************/
	private Bitmap decodeSampledBitmap(File f) {
    	// Returns null when the file is missing, since FileInputStream then throws
    	// FileNotFoundException, an IOException; downloadBitmap reads that null as a cache miss.
    	try {

		    BitmapFactory.Options opt = new BitmapFactory.Options();
	        // The first pass reads only the dimensions and allocates no pixels; the file is then
	        // opened again for the real decode.
	        opt.inJustDecodeBounds = true;
	        FileInputStream boundsStream = new FileInputStream(f);
	        BitmapFactory.decodeStream(boundsStream, null, opt);
	        boundsStream.close();
    
	        int width = opt.outWidth, height = opt.outHeight;
	        int scale = 1;
	        // Each halving that stays at least 70 px on both sides doubles scale. Example:
	        // 400x300 halves to 200x150 and then 100x75, so scale is 4. A 120x120 image keeps
	        // scale 1.
	        while (width / 2 >= 70 && height / 2 >= 70) {
	            width /= 2;
	            height /= 2;
	            scale *= 2;
	        }
    
	        BitmapFactory.Options opt2 = new BitmapFactory.Options();
	        // Always a power of two. A 400x300 image decoded with 4 comes out about 100x75.
	        opt2.inSampleSize = scale;

	        FileInputStream pixelStream = new FileInputStream(f);
	        Bitmap bitmap = BitmapFactory.decodeStream(pixelStream, null, opt2);
	        pixelStream.close();
	        return bitmap;
    	} catch (IOException e) {}
    	
    	return null;
    } 
	
	/************************************************************************************/
	/************************************************************************************/
	
	private Bitmap downloadBitmap(String url) {
        
		// The file name is the URL's hashCode in decimal, possibly negative, so the same URL
		// always maps to the same file.
		String filename = String.valueOf(url.hashCode());
        File f = new File(cacheDir, filename);
        Bitmap bitmap = decodeSampledBitmap(f);
        
        if(bitmap != null) return bitmap;
        
        try {
        
	        // Both streams close before decoding, so the written file is complete when it is read
	        // back.
	        try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(f)) {
	            StreamUtils.copyStream(is, os);
	        }
	        return decodeSampledBitmap(f);
        
        } catch (Exception ex) {
           ex.printStackTrace();
           // A partial download is not kept, so a later request downloads it again.
           f.delete();
           return null;
        }
        
    }
	
 /************************************************************************************
 * ImageTask
 * 
 ************************************************************************************/
	private class ImageTask {
		  public String url;
		  public ImageView imageView;
		  
		  public ImageTask(String url, ImageView imageView) {
		    this.url = url;
		    this.imageView = imageView;
		  }
		}

 /************************************************************************************/
 /************************************************************************************/
 
	private void queueImage(String url, Activity activity, ImageView imageView) {
		// Drops earlier tasks for this view, so a reused list row loads only its latest URL.
		queue.removeTasksFor(imageView);
    
		ImageTask p = new ImageTask(url, imageView);
		// The push and notify share the stack's lock, which the loader thread waits on.
		synchronized(queue.tasks) {
			queue.tasks.push(p);
			queue.tasks.notifyAll();
		}
    
		// A Thread can start only once; after stopLoader its state is no longer NEW, so it is not
		// started again.
		if (loaderThread.getState() == Thread.State.NEW)
			loaderThread.start();
	}
  
 /************************************************************************************/
 /************************************************************************************/
	
	public void displayImage(String url, Activity activity, ImageView imageView) {
		// A failed download is cached as null, so containsKey is true and the view shows no image
		// until clearCache removes the entry.
		if(memoryCache.containsKey(url)) {
			imageView.setImageBitmap(memoryCache.get(url));
			imageView.setScaleType(ScaleType.FIT_XY);
		} else {
			queueImage(url, activity, imageView);
			imageView.setImageResource(0); // Clears the image
			imageView.setScaleType(ScaleType.FIT_XY);
		}
	}
	
	/************************************************************************************/
	/************************************************************************************/
	public void displayImageWithText(String url, Activity activity,	ImageView imageView, TextView tx,String text) {
		lastActivity = activity;
		if(memoryCache.containsKey(url)) {
			imageView.setImageBitmap(memoryCache.get(url));
			imageView.setScaleType(ScaleType.FIT_XY);
			tx.setText(text);
		} else {
			// The text is set right away in both branches; only the image waits for the loader.
			queueImage(url, activity, imageView);
			imageView.setImageResource(0); // Clears the image
			imageView.setScaleType(ScaleType.FIT_XY);
			tx.setText(text);
		}
	
		
	}
	
	/************************************************************************************/
	/************************************************************************************/
	public void clearCache() {
        memoryCache.clear();
        // Removes only the files directly inside the folder.
        File[] files = cacheDir.listFiles();
        // Null when the folder is missing or storage is unavailable.
        if(files != null) {
            for(File f : files) f.delete();
        }
    }
	
	/************************************************************************************/
	/************************************************************************************/
	public void stopLoader() {
        // Ends the loop through InterruptedException if the thread is waiting, or else through the
        // interrupted check after the current task.
        loaderThread.interrupt();
    }
	
	/************************************************************************************/
	/************************************************************************************/
	/************************************************************************************/
	class ImageQueue {

	    /**
	     * A stack, so the most recently requested image loads first.
	     */
	    private Stack<ImageTask> tasks = new Stack<ImageTask>();

	    public void removeTasksFor(ImageView imageView) {
	      // Held across the loop, so the loader thread cannot pop between the size check and get.
	      synchronized(tasks) {
	        for(int i = 0;i < tasks.size();) {
	          if(tasks.get(i).imageView == imageView)
	              tasks.remove(i);
	          else
	            ++i;
	        }
	      }
	    }
	  }
	
	/************************************************************************************/
	/************************************************************************************/
	/************************************************************************************/
	class LoaderThread extends Thread {
	    @Override
	    public void run() {
	      try {
	        while(true) {
	          // Waits only when the queue is empty; queueImage's notifyAll wakes it. The check runs
	          // under the lock, so a request pushed just before the wait is not missed.
	          synchronized(queue.tasks) {
	            if(queue.tasks.size() == 0) {
	              queue.tasks.wait();
	            }
	          }
	          
	          ImageTask imageToLoad = null;
	          synchronized(queue.tasks) {
	            // Checked again under the lock, as removeTasksFor may have emptied the stack.
	            if(queue.tasks.size() != 0) {
	              imageToLoad = queue.tasks.pop();
	            }
	          }
	          if(imageToLoad != null) {
	            // Runs on the loader thread, so network and decoding stay off the UI thread.
	            Bitmap bmp = downloadBitmap(imageToLoad.url);
	            memoryCache.put(imageToLoad.url, bmp);
	            // The tag must be a String. The view may have been rebound to another URL while
	            // this task ran; the result is then cached but not shown.
	            if(((String)imageToLoad.imageView.getTag()).equals(imageToLoad.url)) {
	              ImageSetter bmpSetter = new ImageSetter(bmp,imageToLoad.imageView);
	              // View changes must happen on the UI thread, and the view's context is cast to
	              // Activity to reach runOnUiThread.
	              Activity a = (Activity)imageToLoad.imageView.getContext();
	              a.runOnUiThread(bmpSetter);
	            }
	          }
	          
	          // This check also clears the interrupt flag; an interrupt that arrives during
	          // downloadBitmap is seen here once the task ends.
	          if(Thread.interrupted()) break;
	        }
	      } catch (InterruptedException e) {}
	    }
	  }
	
	/************************************************************************************/
	/************************************************************************************/
	/************************************************************************************/
	 class ImageSetter implements Runnable {
		 	Bitmap bmp;
		    ImageView imageView;
		    
		    public ImageSetter(Bitmap bitmap, ImageView imageView) {
		    	this.bmp = bitmap;
		    	this.imageView = imageView;
		    }

		    @Override
		    public void run() {
		    	// A null bitmap, from a failed download or decode, clears the view instead.
		    	if(bmp!=null) {
		    		imageView.setImageBitmap(bmp);
		    		imageView.setScaleType(ScaleType.FIT_XY);
		    	} else {
					// Clears the image
					imageView.setImageResource(0);
					imageView.setScaleType(ScaleType.FIT_XY);
		    	}
		    }
		  }
}
