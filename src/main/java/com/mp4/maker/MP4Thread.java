/*
 * Records H.264 frames into an MP4 file in two passes. After initMP4Writer opens a temporary file,
 * each writeQueue call rewrites a frame's start codes into 4-byte lengths, appends the frame and
 * logs its size in FrameSizelist. Key frames also leave copies of the SPS and PPS in fields.
 * WriteMP4 then has MP4Chunk build the container data from those sizes, the dimensions, the frame
 * rate and the SPS/PPS, and writes that data around the frame bytes copied back from the temporary
 * file.
 */
package com.mp4.maker;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MP4Thread {
	/**
	 * Static, so every instance shares it; when true, WriteMP4 hands MP4Chunk the SPS and PPS, and
	 * otherwise DesInfo.
	 */
	public static boolean isH264 = true;
	public MP4Chunk _mp4Chunk;
	public int width = 352;
	public int height = 288;
	public int FPS = 5;
	/**
	 * Holds one entry per queued frame, in order; WriteMP4 passes each entry to MP4Chunk as that
	 * frame's size, so the entries must match the bytes in the temporary file.
	 */
	public List<Integer> FrameSizelist = new ArrayList<Integer>();

	byte[] SPS; // SPS
	byte[] PPS; // PPS
	byte[] DesInfo;
	/********** T E M P ********/
	FileOutputStream tempFileOutputStream;
	String tempFilePath;

	public boolean initMP4Writer(int w, int h, int f, String tempFiles) {
		width = w;
		height = h;
		FPS = f;
		tempFilePath = tempFiles;

		File tempSaveFile = new File(tempFilePath);
		// The file must be deleted because the stream below opens in append mode; otherwise bytes
		// from an earlier recording at this path would come before the new frames, and
		// FrameSizelist would not count them.
		if (tempSaveFile.exists()) {
			tempSaveFile.delete();
		}
		// A second recording on this instance starts with no sizes and its earlier stream closed.
		FrameSizelist.clear();
		try {
			if (tempFileOutputStream != null)
				tempFileOutputStream.close();
			tempFileOutputStream = new FileOutputStream(tempFilePath, true);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean SetMP4WHF(int w, int h, int f) {
		width = w;
		height = h;
		FPS = f;
		return true;
	}

	public void writeQueue(byte[] data) throws IOException {
		SourceFrame mframedata = new SourceFrame();
		int naluOffset = 0;
		// naluOffset is the offset of the first 4-byte start code. The NAL header byte sits at
		// naluOffset + 4, and its low five bits give the type.
		naluOffset = OWSPUtil.getFirstNalu(data);

		// SEI, SPS, PPS and IDR NAL units start a key frame
		int naluType = data[naluOffset + 4] & 0x1f;
		// For example, a frame starting 00 00 00 01 67 has header byte 0x67, whose low five bits
		// are 7, so it is handled by getOneFrame as type 0.
		boolean isIDR = ((naluType == 6) | (naluType == 7) | (naluType == 8) | (naluType == 5));
		if (isIDR) {
			mframedata.type = 0;
			// SPS and PPS are set only by getOneFrame, so WriteMP4 has them only if at least one
			// such key frame was queued.
			mframedata.iData = getOneFrame(data, naluOffset, data.length);
		} else {
			mframedata.type = 1;
			mframedata.iData = getPFrame(data, data.length);
		}
		/******** T E M P *********/
		tempFileOutputStream.write(mframedata.iData);
		tempFileOutputStream.flush();
		FrameSizelist.add(mframedata.iData.length);
	}

	public boolean WriteMP4(String filename) {
		try {
			// Closing first puts every queued frame into the file before it is read back; after
			// this, writeQueue cannot run again until initMP4Writer opens a new stream.
			tempFileOutputStream.close();
			File tempSaveFile = new File(tempFilePath);
			if (!tempSaveFile.exists()) {
				return false;
			}
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(filename));
			FileInputStream fis = new FileInputStream(tempSaveFile);
			int rememberPos = 0;
			// The second argument grows by 8 per frame over a base of 10240, so 100 frames give
			// 11040.
			_mp4Chunk = new MP4Chunk(FrameSizelist.size(), 10240 + FrameSizelist.size() * 8);
			_mp4Chunk.initWriter(FPS, width, height);
			if(isH264)
				_mp4Chunk.setSPSandPPS(SPS, PPS);
			else
				_mp4Chunk.setDesInfo(DesInfo);
			/*********** M P 4 F I L E *************/
			rememberPos = getMP4FileSize();
			/*********** M O O V & S T B L S *************/
			for (int i = 0; i < FrameSizelist.size(); i++) {
				_mp4Chunk.writeChunk(0, FrameSizelist.get(i));
			}
			_mp4Chunk.endWrite(rememberPos);    
			// rememberPos is the container size measured before any frame was added, and it splits
			// the buffer: bytes below it go before the frame data, and the rest go after it.
			dos.write(getMP4File(), 0, rememberPos);
			dos.flush();
			/************ S T R E A M **********/
			byte[] tempfile = null;
			try {
				tempfile = new byte[256 * 1024];
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return false;
			}
			int byteread = 0;
			while ((byteread = fis.read(tempfile)) != -1) {
				dos.write(tempfile, 0, byteread);
				dos.flush();
			}
			fis.close();
			tempSaveFile.delete();
			/************ M O O V **********/
			dos.write(getMP4File(), rememberPos, getMP4FileSize() - rememberPos);
			dos.flush();
			dos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public byte[] getMP4File() {
		return _mp4Chunk.getChunkBuf();
	}

	public int getMP4FileSize() {
		return _mp4Chunk.getChunkSize();
	}

	public int getMP4FrameSize() {
		return FrameSizelist.size();
	}

	// Replaces each NAL start code with the NAL length and keeps SPS/PPS
	public byte[] getOneFrame(byte[] frameSource, int iInc, int length) {
		int startIndex = iInc;
		int naluLen = 0;
		
		// Each step reads the header byte at iInc + 4, gets the unit's length from getNalLen,
		// writes BigEdition's four bytes over the start code and jumps to the next unit. Any type
		// other than 1, 5, 6, 7 or 8 ends the walk.
		while (iInc + 4 < length) {
			byte[] bLen;
			int naluType = frameSource[iInc + 4] & 0x1f;
			if (naluType == 6) {

				naluLen = OWSPUtil.getNalLen(frameSource, iInc + 4);

				bLen = OWSPUtil.BigEdition(naluLen);
				for (int i = 0; i < 4; i++) {
					frameSource[iInc + i] = bLen[i];
				}
				iInc = iInc + naluLen + 4;

			} else if (naluType == 7) {
				naluLen = OWSPUtil.getNalLen(frameSource, iInc + 4);

				// The copy starts at the header byte, so SPS holds the unit without its start code
				// or length prefix; PPS below is taken the same way.
				byte[] sps = new byte[naluLen];
				System.arraycopy(frameSource, iInc + 4, sps, 0, naluLen);
				SPS = sps;
				bLen = OWSPUtil.BigEdition(naluLen);
				for (int i = 0; i < 4; i++) {
					frameSource[iInc + i] = bLen[i];
				}
				iInc = iInc + naluLen + 4;

			} else if (naluType == 8) {
				naluLen = OWSPUtil.getNalLen(frameSource, iInc + 4);

				byte[] pps = new byte[naluLen];
				System.arraycopy(frameSource, iInc + 4, pps, 0, naluLen);
				PPS = pps;

				bLen = OWSPUtil.BigEdition(naluLen);
				for (int i = 0; i < 4; i++) {
					frameSource[iInc + i] = bLen[i];
				}
				iInc = iInc + naluLen + 4;
			} else if (naluType == 5) {
				naluLen = OWSPUtil.getNalLen(frameSource, iInc + 4);
				bLen = OWSPUtil.BigEdition(naluLen);
				for (int i = 0; i < 4; i++) {
					frameSource[iInc + i] = bLen[i];
				}
				iInc = iInc + naluLen + 4;			
			}else if (naluType == 1) {
				naluLen = OWSPUtil.getNalLen(frameSource, iInc + 4);
				bLen = OWSPUtil.BigEdition(naluLen);
				for (int i = 0; i < 4; i++) {
					frameSource[iInc + i] = bLen[i];
				}
				iInc = iInc + naluLen + 4;			
			}
			else {
				 break;
			}
			
		}
		// The input array is rewritten in place. It is returned as is when the first start code
		// sits at offset 0; otherwise a copy without the leading bytes is returned, so a start at
		// 2 in a 100-byte frame gives 98 bytes.
		if (startIndex > 0 ) {
			byte[] tempFrame = new byte[length - startIndex];
			System.arraycopy(frameSource, startIndex, tempFrame, 0, tempFrame.length);
			return tempFrame;
		}
		return frameSource;

	}

	// Replaces each 00 00 00 01 start code with the length of the NAL unit that follows
	public byte[] getPFrame(byte[] frameSource, int length) {
		byte[] data = frameSource;
		int nInc = 0;
		int byte0 = 0, byte1 = 0, byte2 = 0, byte3 = 0;
		int naluLen = 0;
		byte[] bLen;
		nInc = OWSPUtil.getFirstNalu(data);
		int preIndex = 0;
		int startIndex = 0;
		startIndex = nInc;
		preIndex = nInc;
		while (nInc + 4 <= length) {
			byte0 = data[nInc];
			byte1 = data[nInc + 1];
			byte2 = data[nInc + 2];
			byte3 = data[nInc + 3];
			if (byte0 == 0 && byte1 == 0 && byte2 == 0 && byte3 == 1) {
				// Each new start code closes the unit that began at preIndex, so start codes at 0
				// and 20 give the first unit a length of 20 - 0 - 4 = 16.
				if (nInc > 0) {
					naluLen = nInc - preIndex - 4;
					bLen = OWSPUtil.BigEdition(naluLen);
					for (int i = 0; i < 4; i++) {
						data[preIndex + i] = bLen[i];
					}
					preIndex = nInc;
				}
				nInc = nInc + 4;
			} else {
				nInc++;
			}
		}

		// The last unit has no start code after it, so its length runs to the end of the frame.
		naluLen = length - preIndex - 4;
		bLen = OWSPUtil.BigEdition(naluLen);
		for (int i = 0; i < 4; i++) {
			data[preIndex + i] = bLen[i];
		}
		
		if (startIndex > 0 ) {
			byte[] tempFrame = new byte[length - startIndex];
			System.arraycopy(frameSource, startIndex, tempFrame, 0, tempFrame.length);
			return tempFrame;
		}
		return frameSource;
	}

}
