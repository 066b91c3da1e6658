/*
 * Records a live stream into four temporary files on /sdcard: raw video frames, raw audio frames
 * with a one-time header, and two files of per-frame timestamps. It then hands their paths to
 * Streamtomp4.writemp4Ex to build an MP4. initMP4Writer must run first to open the streams; the
 * write methods append to them, and WriteMP4 or ChangeTootherMP4 closes them and starts the
 * conversion. WriteMP4 converts on the calling thread and leaves the writer closed, while
 * ChangeTootherMP4 reopens a fresh set at once and converts the old set on a new thread.
 * Frameindex and isfirstaudio are shared by all these methods and reset for each set.
 */
package com.mp4.maker;

import android.util.Log;

import com.video.h264.Streamtomp4;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP4make {

	/**
	 * One append-mode stream per temp file. Each is null until initMP4Writer opens it, and the
	 * write methods skip a null stream.
	 */
	FileOutputStream tempvideoFileOutputStream = null;
	FileOutputStream tempaudioFileOutputStream = null;
	FileOutputStream tempvideotsFileOutputStream = null;
	FileOutputStream tempaudiotsFileOutputStream = null;
	/**
	 * Paths of the current temp set. All four share one millisecond timestamp, so each set's names
	 * differ from the set before it.
	 */
	String tempvideoFilePath = "";
	String tempaudioFilePath = "";
	String tempvideotsFilePath = "";
	String tempaudiotsFilePath = "";
    /**
     * Number of video write calls since the set was opened, counted even when the video stream is
     * null. It is stored in the audio header and returned by getMP4FrameSize.
     */
    int Frameindex = 0;
    
    /**
     * Set by initAudioParam. The codec id selects the audio header tag and the sample rate is
     * written into the header, while audioframesize is only stored.
     */
    int audioencodeid = 0;
    int  audiosamplerate = 0;
    int audioframesize = 0;
    /**
     * Stays true until the first audio frame of a temp set has written the audio header.
     */
    boolean isfirstaudio = true;
    /**
     * Target name of the last rotation started by ChangeTootherMP4.
     */
    String actmp4file = "";
    /**
     * 视频帧率
     */
    int videoframerate = 15;
	public boolean initMP4Writer()
	{
		// One timestamp names all four files: a value T gives /sdcard/tempvideoT.mp4 and the
		// matching tempaudioT.mp4, tempvideotsT.dat and tempaudiotsT.dat.
		long temptime=System.currentTimeMillis();
		tempvideoFilePath="/sdcard/tempvideo"+temptime+".mp4";
	 	tempaudioFilePath="/sdcard/tempaudio"+temptime+".mp4";
	 	tempvideotsFilePath = "/sdcard/tempvideots"+temptime+".dat";
	 	tempaudiotsFilePath="/sdcard/tempaudiots"+temptime+".dat";
		Frameindex = 0;
		    // A leftover file with the same name is deleted first, so opening in append mode
		    // starts from an empty file.
		    File file=new File(tempvideoFilePath);
			if(file.exists()) {		    	  
				file.delete();			    
			}
			try{
				tempvideoFileOutputStream = new FileOutputStream(tempvideoFilePath,true);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				// Returns at the first failure. Streams opened before it stay open, and the later
				// stream fields keep their old values.
				return false;
			}		
			
			File fileaudio=new File(tempaudioFilePath);
			if(fileaudio.exists()) {		    	  
				fileaudio.delete();			    
			}
			try{
				tempaudioFileOutputStream = new FileOutputStream(tempaudioFilePath,true);

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}
			
			
			File filevideots=new File(tempvideotsFilePath);
			if(filevideots.exists()) {		    	  
				filevideots.delete();			    
			}
			try{
				tempvideotsFileOutputStream = new FileOutputStream(tempvideotsFilePath,true);

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}
			
			
			File fileaudiots=new File(tempaudiotsFilePath);
			if(fileaudiots.exists()) {		    	  
				fileaudiots.delete();			    
			}
			try{
				tempaudiotsFileOutputStream = new FileOutputStream(tempaudiotsFilePath,true);

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}
		return true;
	}
	/**
	 * Appends the frame bytes with no header or timestamp. Errors are printed and swallowed, so
	 * the declared IOException never reaches the caller.
	 */
	public void writevideoframe(byte[] data) throws IOException
	{
		try {
			if(tempvideoFileOutputStream != null)
			{
				tempvideoFileOutputStream.write(data);
				
				tempvideoFileOutputStream.flush();
			}
			Frameindex++;

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Works like writevideoframe, but frames of type 2 or 3 each get their own header ahead of the
	 * payload: the tag bytes mjpg, then the encoded type, width and height, then 8 zero bytes.
	 * Frames of other types are written bare.
	 */
	public void writevideoframeEx(byte[] data,int width,int height,int videofrometype) throws IOException
	{
		try {
			
			videoframerate = height;
			
			if(tempvideoFileOutputStream != null)
			{
				
				
				byte[] type=new byte[4];
				byte[] Reserve=new byte[8];
		        byte[] width_hex = OWSPUtil.BigEdition(width);
				byte[] height_hex = OWSPUtil.BigEdition(height);
				// MJPEG frames get a header before the payload
				if(videofrometype==2||videofrometype==3)
				 {
				type[0]='m';
				type[1]='j';
				type[2]='p';
				type[3]='g';			
				
				tempvideoFileOutputStream.write(type);
				
				byte[] videotype_hex = OWSPUtil.BigEdition(videofrometype);
				tempvideoFileOutputStream.write(videotype_hex);
				tempvideoFileOutputStream.write(width_hex);			
				tempvideoFileOutputStream.write(height_hex);			
				tempvideoFileOutputStream.write(Reserve);
				 }
				
				tempvideoFileOutputStream.write(data);
				
				tempvideoFileOutputStream.flush();
			}
			Frameindex++;

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same frame layout as the four-argument form, and also appends the timestamp to the
	 * video timestamp file.
	 */
	public void writevideoframeEx(byte[] data,int width,int height,int videofrometype,int timestamp) throws IOException
	{
		try {
			
			videoframerate = height;
			
			if(tempvideoFileOutputStream != null)
			{
				
				
				byte[] type=new byte[4];
				byte[] Reserve=new byte[8];
		        byte[] width_hex = OWSPUtil.BigEdition(width);
				byte[] height_hex = OWSPUtil.BigEdition(height);
				// MJPEG frames get a header before the payload
				if(videofrometype==2||videofrometype==3)
				 {
				type[0]='m';
				type[1]='j';
				type[2]='p';
				type[3]='g';			
				
				tempvideoFileOutputStream.write(type);
				
				byte[] videotype_hex = OWSPUtil.BigEdition(videofrometype);
				tempvideoFileOutputStream.write(videotype_hex);
				tempvideoFileOutputStream.write(width_hex);			
				tempvideoFileOutputStream.write(height_hex);			
				tempvideoFileOutputStream.write(Reserve);
				 }
				
				tempvideoFileOutputStream.write(data);
				
				tempvideoFileOutputStream.flush();
			}
			
			// Only positive timestamps are stored. A frame with timestamp 0 adds nothing, so the
			// timestamp file can hold fewer entries than there are frames.
			if(tempvideotsFileOutputStream != null&&timestamp >0)
			{
				byte[] write_hex = OWSPUtil.BigEdition(timestamp);
				tempvideotsFileOutputStream.write(write_hex);
				tempvideotsFileOutputStream.flush();
			}
			Frameindex++;

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes the audio header once per temp set, before the first audio frame, then appends the
	 * raw frame bytes.
	 */
	public synchronized void writeaudioframe(byte[] data) throws IOException
	{
		try {
			
			if(tempaudioFileOutputStream != null)
			{
				if(isfirstaudio)
				{
					// The header is an 8-byte tag, then six encoded ints, then 12 zero bytes.
					byte[] type=new byte[8];
					byte[] Reserve=new byte[12];
					
					type[0]='a';
					type[1]='u';
					type[2]='d';
					type[3]='i';
					type[4]='o';
					// The codec id picks the last three tag bytes. For example, id 11 gives
					// audio71a, and any id not listed falls back to pcm, the same as id 10.
					if(audioencodeid==10)
					{
						type[5]='p';
						type[6]='c';
						type[7]='m';
					}
					else if(audioencodeid==11)
					{
						type[5]='7';
						type[6]='1';
						type[7]='a';
					}
					else if(audioencodeid==17)
					{
						type[5]='7';
						type[6]='1';
						type[7]='u';
					}
					else if(audioencodeid==18)
					{
						type[5]='7';
						type[6]='2';
						type[7]='6';
					}
					else if(audioencodeid==14)
					{
					   type[5]='a';
					   type[6]='a';
					   type[7]='c';
					}
					else {
						type[5]='p';
						type[6]='c';
						type[7]='m';
					}
					tempaudioFileOutputStream.write(type);
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
				    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(audiosamplerate));
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(1));			
					
					// The stored length is that of the first frame only, and Frameindex records
					// how many video frames were written before audio began.
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(data.length));
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(Frameindex));
					tempaudioFileOutputStream.write(Reserve);
					isfirstaudio = false;
				}

				tempaudioFileOutputStream.write(data);
				tempaudioFileOutputStream.flush();
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same header and payload handling as the one-argument form, and also appends the
	 * timestamp to the audio timestamp file when it is positive.
	 */
	public synchronized void writeaudioframe(byte[] data,int timestamp) throws IOException
	{
		try {
			
			if(tempaudioFileOutputStream != null)
			{
				if(isfirstaudio)
				{
					byte[] type=new byte[8];
					byte[] Reserve=new byte[12];
					
					type[0]='a';
					type[1]='u';
					type[2]='d';
					type[3]='i';
					type[4]='o';
					if(audioencodeid==10)
					{
						type[5]='p';
						type[6]='c';
						type[7]='m';
					}
					else if(audioencodeid==11)
					{
						type[5]='7';
						type[6]='1';
						type[7]='a';
					}
					else if(audioencodeid==17)
					{
						type[5]='7';
						type[6]='1';
						type[7]='u';
					}
					else if(audioencodeid==18)
					{
						type[5]='7';
						type[6]='2';
						type[7]='6';
					}
					else if(audioencodeid==14)
					{
					   type[5]='a';
					   type[6]='a';
					   type[7]='c';
					}
					else {
						type[5]='p';
						type[6]='c';
						type[7]='m';
					}
					tempaudioFileOutputStream.write(type);
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(0));
				    tempaudioFileOutputStream.write(OWSPUtil.BigEdition(audiosamplerate));
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(1));			
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(data.length));
					
					tempaudioFileOutputStream.write(OWSPUtil.BigEdition(Frameindex));
					tempaudioFileOutputStream.write(Reserve);
					isfirstaudio = false;
				}

				tempaudioFileOutputStream.write(data);
				tempaudioFileOutputStream.flush();
			}
			if(tempaudiotsFileOutputStream!=null&&timestamp > 0)
			{
				byte[] write_hex = OWSPUtil.BigEdition(timestamp);
				tempaudiotsFileOutputStream.write(write_hex);
				tempaudiotsFileOutputStream.flush();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Must run before the first audio frame of a set, because the header reads the id and rate
	 * only once. It always returns true.
	 */
	public boolean initAudioParam(int audioencodeid,int audiosamplerate,int audioframesize)
	{
		this.audioencodeid = audioencodeid;
		this.audiosamplerate = audiosamplerate;
		this.audioframesize = audioframesize;

		return true;
	}
	
	/**
	 * Closes the four streams, converts on the calling thread, then deletes the temp files. If
	 * initMP4Writer has not run, the first close hits a null field and the method returns false.
	 */
	public boolean WriteMP4(String mp4file)
	{
		
		try {
			tempaudioFileOutputStream.close();
			tempvideoFileOutputStream.close();
			tempaudiotsFileOutputStream.close();
			tempvideotsFileOutputStream.close();
			File file=new File(tempvideoFilePath);
			// On this early return, isfirstaudio is left unchanged, so the next set's first audio
			// frame gets a header only if a later call resets the flag.
			if(!file.exists()) {
				Log.e("WriteMP4 but have not exists", "tmpfile is "+tempvideoFilePath+" mp4file is "+mp4file);
				return false;
			}
			
			Streamtomp4.writemp4Ex(tempvideoFilePath,tempaudioFilePath,tempvideotsFilePath,tempaudiotsFilePath,mp4file);
			Log.e("WriteMP4", "tmpfile is "+tempvideoFilePath+" mp4file is "+mp4file);
			// Afterwards the streams stay non-null but closed, so writes fail and are only printed
			// until initMP4Writer opens a new set.
			file.delete();			
			new File(tempaudioFilePath).delete();
			new File(tempvideotsFilePath).delete();
			new File(tempaudiotsFilePath).delete();
			Frameindex = 0;

		} catch (Exception e) {
		
			e.printStackTrace();
			return false;
		}
		isfirstaudio = true;
		return true;
	}
	// Holds this object's lock, as the audio writers do, so an audio frame from another thread
	// meets the old set or the whole new one.
	public synchronized boolean ChangeTootherMP4(String mp4file)
	{  
		
		try {
			tempaudioFileOutputStream.close();
			tempvideoFileOutputStream.close();
			tempaudiotsFileOutputStream.close();
			tempvideotsFileOutputStream.close();
			actmp4file = mp4file;
 
			// The four temp paths and the target name are copied before initMP4Writer replaces
			// the path fields and streams with new ones for continued recording.
			String mytempvideoFilePath  = tempvideoFilePath;
			String mytempaudioFilePath = tempaudioFilePath;
			String mytempvideotsFilePath = tempvideotsFilePath;
			String mytempaudiotsFilePath = tempaudiotsFilePath;
			String myactmp4file = actmp4file;
			
			// Opens a new set of temp files under a fresh millisecond timestamp before returning,
			// so the next frames go to open streams and the files being converted below are never
			// reused. The flag is reset first, so the new set's first audio frame writes its header.
			isfirstaudio = true;
			// Its result is not checked, so the method still returns true when opening the new set
			// fails.
			initMP4Writer();
			
			Thread MakeMp4Thread = new Thread(new Runnable(){   
		        
		        
		        // run is synchronized on the Runnable, not on this object, so converting the old
		        // set does not block frames written to the new set.
		        @Override 
		        public synchronized  void run() {   

					File file=new File(mytempvideoFilePath);
					// If the old video temp file is missing, nothing is converted and the other
					// three old files are left in place.
					if(!file.exists()) {
						Log.e("WriteMP4 but have not exists", "tmpfile is "+mytempvideoFilePath+" mp4file is "+myactmp4file);
						return ;
					}
					
					// All four temp files are deleted once the conversion has read them.
					Streamtomp4.writemp4Ex(mytempvideoFilePath,mytempaudioFilePath,mytempvideotsFilePath,mytempaudiotsFilePath,myactmp4file);
		
					Log.e("WriteMP4", "tmpfile is "+mytempvideoFilePath+" mp4file is "+myactmp4file);
					file.delete();	
					new File(mytempaudioFilePath).delete();
					new File(mytempvideotsFilePath).delete();
					new File(mytempaudiotsFilePath).delete();

		        }
			}
				);  
			MakeMp4Thread.start();
			// initMP4Writer has already reset the count for the new set.
			Frameindex = 0;
			
		} catch (Exception e) {
		
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	 /**
	  * Returns the video frame count of the current set, which reads 0 right after WriteMP4 or
	  * ChangeTootherMP4.
	  */
	 public int getMP4FrameSize(){
		    
		    return Frameindex;
		   }
	 
	
}
