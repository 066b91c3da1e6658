/*
 * Calls go in a fixed order: constructor, initWriter, setSPSandPPS or setDesInfo, writeChunk once
 * per frame, then endWrite. Afterwards buffer bytes 0 to 40 are the file header (ftyp plus mdat
 * header), and the rest up to getChunkSize is moov.
 */
package com.mp4.maker;

import java.nio.ByteBuffer;

/**
 * Builds the boxes of an MP4 with one H.264 (or MPEG-4) video track around frame data that the
 * caller writes itself: initWriter puts ftyp and the mdat header in the buffer, writeChunk records
 * each frame, endWrite sets the mdat size and appends moov. The frames lie back to back from
 * the offset given to endWrite, so they make one chunk.
 */
public class MP4Chunk {
	/**
	 * Fixed capacity, so writing past bufferSize throws BufferOverflowException.
	 */
	ByteBuffer buf;
	/**
	 * Per-frame sizes and types in frame order; frameCount bounds how many writeChunk calls fit.
	 */
	int[] sizes;
	int[] types;
	int count = 0;
	int fps, width, height;
	/**
	 * sps and pps feed an avcC box; a non-null desInfo switches the sample entry to mp4v with an
	 * esds box.
	 */
	byte[] sps, pps, desInfo;

	public MP4Chunk(int frameCount, int bufferSize) {
		sizes = new int[frameCount];
		types = new int[frameCount];
		buf = ByteBuffer.allocate(bufferSize);
	}

	public void initWriter(int fps, int width, int height) {
		this.fps = fps;
		this.width = width;
		this.height = height;
		int ftyp = start("ftyp");
		// Major brand, minor version, then four compatible brands of four characters each; with
		// its header, ftyp is 32 bytes.
		buf.put("isom".getBytes()).putInt(0x200).put("isomiso2avc1mp41".getBytes());
		end(ftyp);
		// mdat header with placeholder size 8; it ends at buffer offset 40, and endWrite
		// overwrites the size.
		buf.putInt(8).put("mdat".getBytes());
	}

	public void setSPSandPPS(byte[] sps, byte[] pps) {
		this.sps = sps;
		this.pps = pps;
	}

	public void setDesInfo(byte[] desInfo) {
		this.desInfo = desInfo;
	}

	/** type as SourceFrame.type: 0 for a key frame */
	public void writeChunk(int type, int size) {
		// Throws ArrayIndexOutOfBoundsException once count reaches frameCount; the frame bytes
		// themselves stay with the caller.
		types[count] = type;
		sizes[count++] = size;
	}

	/** dataPos: where the frame data starts in the file, just after the mdat header */
	public void endWrite(int dataPos) {
		long total = 0;
		for (int i = 0; i < count; i++) {
			total += sizes[i];
		}
		// dataPos - 8 must be the mdat header's offset, 32 after initWriter, so dataPos is 40;
		// three 100-byte frames give size 308.
		buf.putInt(dataPos - 8, (int) (8 + total));
		int moov = start("moov");
		int mvhd = fullBox("mvhd", 0);
		// Times 0, timescale fps, duration count ticks, rate 1.0, volume 1.0, reserved bytes; e.g.
		// 250 frames at 25 fps last 10 s.
		buf.putInt(0).putInt(0).putInt(fps).putInt(count).putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
		matrix();
		// Pre-defined zeros, then next track id 2, since the only track is 1.
		buf.put(new byte[24]).putInt(2);
		end(mvhd);
		int trak = start("trak");
		int tkhd = fullBox("tkhd", 3);
		// Flags 3 mark the track enabled and in the movie; track id 1, duration count, then layer,
		// group, volume and reserved zeros.
		buf.putInt(0).putInt(0).putInt(1).putInt(0).putInt(count).put(new byte[16]);
		matrix();
		// 16.16 fixed point, e.g. a width of 1280 becomes 0x05000000.
		buf.putInt(width << 16).putInt(height << 16);
		end(tkhd);
		int mdia = start("mdia");
		int mdhd = fullBox("mdhd", 0);
		// Same timescale and duration as mvhd, so one tick is one frame.
		buf.putInt(0).putInt(0).putInt(fps).putInt(count).putShort((short) 0x55c4).putShort((short) 0); // und
		end(mdhd);
		int hdlr = fullBox("hdlr", 0);
		buf.putInt(0).put("vide".getBytes()).put(new byte[12]).put("VideoHandler\0".getBytes());
		end(hdlr);
		int minf = start("minf");
		int vmhd = fullBox("vmhd", 1);
		buf.put(new byte[8]);
		end(vmhd);
		int dinf = start("dinf");
		int dref = fullBox("dref", 0);
		buf.putInt(1);
		// Flag 1 marks the data as self-contained, so no location string follows.
		end(fullBox("url ", 1)); // the data is in this file
		end(dref);
		end(dinf);
		int stbl = start("stbl");
		int stsd = fullBox("stsd", 0);
		buf.putInt(1);
		int entry = start(desInfo == null ? "avc1" : "mp4v");
		// Reserved bytes, data reference 1, size, 72 dpi in 16.16, one frame per sample, an empty
		// compressor name, depth 24, and pre-defined -1.
		buf.put(new byte[6]).putShort((short) 1).put(new byte[16]).putShort((short) width).putShort((short) height)
				.putInt(0x00480000).putInt(0x00480000).putInt(0).putShort((short) 1).put(new byte[32])
				.putShort((short) 0x18).putShort((short) -1);
		if (desInfo == null) {
			int avcC = start("avcC");
			// Profile, compatibility and level come from sps bytes 1 to 3, so sps must begin with
			// its NAL header byte; 0xe1 announces one SPS.
			buf.put((byte) 1).put(sps[1]).put(sps[2]).put(sps[3]).put((byte) 0xff) // 4-byte NAL lengths
					.put((byte) 0xe1).putShort((short) sps.length).put(sps)
					.put((byte) 1).putShort((short) pps.length).put(pps);
			end(avcC);
		} else {
			int esds = fullBox("esds", 0);
			// Sizes count payload only; with 20 bytes of desInfo the DecoderConfig is 38 and the
			// ES descriptor 52.
			descriptor(3, 3 + 5 + 13 + 5 + desInfo.length + 5 + 1);
			buf.putShort((short) 1).put((byte) 0);
			descriptor(4, 13 + 5 + desInfo.length);
			// The 11 zeros are the buffer size and the max and average bitrates.
			buf.put((byte) 0x20).put((byte) 0x11).put(new byte[11]); // MPEG-4 visual, video stream
			descriptor(5, desInfo.length);
			buf.put(desInfo);
			descriptor(6, 1);
			buf.put((byte) 2);
			end(esds);
		}
		end(entry);
		end(stsd);
		int stts = fullBox("stts", 0);
		buf.putInt(1).putInt(count).putInt(1); // one frame per tick of the fps timescale
		end(stts);
		int stss = fullBox("stss", 0);
		// Saves where the entry count goes, because it is known only after the loop.
		int keys = buf.position();
		buf.putInt(0);
		for (int i = 0; i < count; i++) {
			// stss sample numbers are 1-based; key frames at indexes 0 and 50 give entries 1 and
			// 51 and count 2.
			if (types[i] == 0) {
				buf.putInt(i + 1);
			}
		}
		buf.putInt(keys, (buf.position() - keys - 4) / 4);
		end(stss);
		int stsc = fullBox("stsc", 0);
		// From chunk 1 on, count samples per chunk with description 1, so all frames form one
		// chunk.
		buf.putInt(1).putInt(1).putInt(count).putInt(1);
		end(stsc);
		int stsz = fullBox("stsz", 0);
		// A sample size of 0 means the sizes vary and are listed one per frame.
		buf.putInt(0).putInt(count);
		for (int i = 0; i < count; i++) {
			buf.putInt(sizes[i]);
		}
		end(stsz);
		int stco = fullBox("stco", 0);
		buf.putInt(1).putInt(dataPos);
		end(stco);
		end(stbl);
		end(minf);
		end(mdia);
		end(trak);
		end(moov);
	}

	/**
	 * Returns the whole backing array; only the first getChunkSize bytes are written.
	 */
	public byte[] getChunkBuf() {
		return buf.array();
	}

	public int getChunkSize() {
		return buf.position();
	}

	/**
	 * Writes a zero size placeholder and the type, and returns the box start for end().
	 */
	int start(String type) {
		int pos = buf.position();
		buf.putInt(0).put(type.getBytes());
		return pos;
	}

	/**
	 * One int after the header: version 0 in the top byte, then 24-bit flags.
	 */
	int fullBox(String type, int flags) {
		int pos = start(type);
		buf.putInt(flags);
		return pos;
	}

	/**
	 * The size is counted from the box start to the current position, so boxes must be closed
	 * innermost first.
	 */
	void end(int pos) {
		buf.putInt(pos, buf.position() - pos);
	}

	void matrix() {
		// Identity matrix in the 16.16 and 2.30 fixed-point form that mvhd and tkhd use.
		buf.putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
	}

	/** an ES descriptor header, its size in the 4-byte form */
	void descriptor(int tag, int size) {
		// Each size byte carries 7 bits, with the high bit set on all but the last; e.g. size 52
		// gives 80 80 80 34.
		buf.put((byte) tag).put((byte) (0x80 | size >> 21)).put((byte) (0x80 | size >> 14 & 0x7f))
				.put((byte) (0x80 | size >> 7 & 0x7f)).put((byte) (size & 0x7f));
	}
}
