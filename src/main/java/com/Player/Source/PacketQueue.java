/*
 * Buffers received TSourceFrame objects in a LinkedList, with a read cursor curPos that marks the
 * next frame to hand out. enQueue appends frames and maintains a bit rate estimate. The get
 * methods return the frame at the cursor and advance it, and the goto methods move the cursor to a
 * frame chosen by kind or PTS. Removing from the head lowers curPos so that it keeps pointing at
 * the same frame. Only setcurPos is synchronized; list access itself is not guarded.
 */
package com.Player.Source;

import android.util.Log;

import java.util.LinkedList;

public class PacketQueue {

	public LinkedList<TSourceFrame> myList;

	/**
	 * Kilobits per second, measured over windows of just over 3000 ms.
	 */
	private int FrameBitRate = 0;

	// used to compute FrameBitRate
	private int DownSize = 0;
	private long DownTime = 0;
	private long LastDownTime = 0;

	private int curPos;
	public boolean Isinplayback = false;

	public void SetIsinplayback(boolean e) {
		this.Isinplayback = e;
	}

	public PacketQueue() {
		setcurPos(0);
		myList = new LinkedList<TSourceFrame>();
	}

	public void enQueue(TSourceFrame frame) {
		// A zero LastDownTime starts a new window. For example, 384000 bytes in one window gives
		// 384000 * 8 / 3 / 1024 = 1000. The divisor stays 3 even if the window ran a little longer
		// than 3000 ms.
		if (LastDownTime == 0) {
			DownSize = 0;
			LastDownTime = System.currentTimeMillis();
		}
		DownSize += frame.iLen;
		DownTime += System.currentTimeMillis() - LastDownTime;
		LastDownTime = System.currentTimeMillis();
		if (DownTime > 3000) {
			FrameBitRate = (DownSize * 8) / 3 / 1024;

			LastDownTime = 0;
			DownTime = 0;
			DownSize = 0;
			Log.w("FrameBitRate", "FrameBitRate is:" + FrameBitRate);
		}

		myList.add(frame);
	}

	public int getcurPos() {
		return curPos;
	}

	/**
	 * Clamps negative values to 0, so removing the head while the cursor is already at 0 keeps it
	 * at 0.
	 */
	public synchronized void setcurPos(int curpos) {
		curPos = curpos;
		if (curPos < 0) {
			curPos = 0;
		}
	}

	/**
	 * Moves to the first I-frame (Framekind 1) from the head and returns its PTS. Returns -1 with
	 * the cursor unchanged if there is none.
	 */
	public int gotoPlaybackIFrame() {
		TSourceFrame frame = null;
		for (int i = 0; i < this.allsize(); i++) {
			frame = myList.get(i);
			if (frame.Framekind == 1) {
				setcurPos(i);
				break;
			}
			frame = null;
		}

		if (frame != null) {
			return frame.iPTS ;
		} else {
			return -1;
		}
	}

	/**
	 * Scans from the tail for an I-frame whose PTS differs from the current frame's by more than
	 * 10000 and less than 40000. With the current PTS at 50000, an I-frame at 65000 qualifies but
	 * one at 95000 does not. Returns -1 if no frame qualifies or the list is empty.
	 */
	public int gotoPlayfrontIFrame() {
		TSourceFrame frame = null;
		TSourceFrame curframe = null;

		for (int i = this.allsize() - 1; i > -1; i--) {
			frame = myList.get(i);
			curframe = myList.get(curPos);
			if (frame.Framekind == 1
					&& Math.abs(frame.iPTS - curframe.iPTS) > 10000) {
				if (Math.abs(frame.iPTS - curframe.iPTS) < 40000){
				setcurPos(i);
				break;
				}
			}
			frame = null;
		}
		if (frame != null) {
			return frame.iPTS ;
		} else {
			return -1;
		}
	}

	/**
	 * Picks the first frame from the head within 1500 of pts. The bound allsize() - 1 leaves the
	 * last frame unchecked, and 0 means no match.
	 */
	public int gotoPlaybackAudio(int pts) {
		TSourceFrame frame = null;
		for (int i = 0; i < allsize() - 1; i++) {
			frame = myList.get(i);
			if (Math.abs(frame.iPTS - pts) < 1500) {
				setcurPos(i);
				break;
			}
			frame = null;
		}
		if (frame != null) {
			return frame.iPTS;
		} else {
			return 0;
		}
	}

	/**
	 * Same search from the tail, and here the last frame is included.
	 */
	public int gotoPlayfrontAudio(int pts) {
		TSourceFrame frame = null;
		for (int i = allsize() - 1; i > -1; i--) {
			frame = myList.get(i);
			if (Math.abs(frame.iPTS - pts) < 1500) {
				setcurPos(i);
				break;
			}
			frame = null;
		}

		if (frame != null) {
			return frame.iPTS;
		} else {
			return 0;
		}
	}

	public TSourceFrame getAudiocurrent() {
		TSourceFrame retframe = null;
		TSourceFrame frame = null;
		TSourceFrame curframe = null;
		if (myList.isEmpty()) {
			return null;
		}
		// The last queued frame is held back. A cursor at allsize() - 1 returns null and does not
		// advance.
		if (curPos < (allsize() - 1)) {
			frame = myList.get(curPos);
			setcurPos(curPos + 1);
			retframe = frame;
		}

		curframe = myList.getFirst();
		return retframe;
	}

	public TSourceFrame getVideocurrent() {
		TSourceFrame retframe = null;
		TSourceFrame frame = null;
		TSourceFrame curframe = null;
		if (myList.isEmpty()) {
			return null;
		}
		if (curPos < (allsize() - 1)) {
			frame = myList.get(curPos);
			setcurPos(curPos + 1);
			retframe = frame;
		}

		// drop everything before an I-frame far enough behind the current frame
		int index = -1;
		// Searches back from the new cursor for an I-frame at least 10000 (playback) or 28000
		// (live) PTS units from the returned frame. If the returned PTS is 40000 and index 5 is an
		// I-frame at 10000, live mode removes the 5 head frames and curPos drops by 5.
		if (retframe != null) {
			if (Isinplayback) {
				for (int i = curPos; i > -1; i--) {
					curframe = myList.get(i);
					if (curframe.Framekind == 1
							&& Math.abs(retframe.iPTS - curframe.iPTS) >= 10000) {
						index = i;
						break;
					}
				}
			} else {
				for (int i = curPos; i > -1; i--) {
					curframe = myList.get(i);
					if (curframe.Framekind == 1
							&& Math.abs(retframe.iPTS - curframe.iPTS) >= 28000) {
						index = i;
						break;
					}
				}
			}
		}

		if (index > 0) {
			removetoindex(index);
		}

		return retframe;
	}

	public boolean IsHavePreview30s() {
		TSourceFrame retframe = null;
		TSourceFrame frame = null;
		TSourceFrame curframe = null;
		if (myList.isEmpty()) {
			return false;
		}
		// Looks at the cursor frame without advancing it, and reports true once it is more than
		// 25000 PTS units from the head frame.
		if (curPos < (allsize() - 1)) {
			frame = myList.get(curPos);
			retframe = frame;
		}

		curframe = myList.getFirst();
		if (retframe != null && curframe != null) {
			Log.w("IsHavePreview30s",
					"IsHavePreview30s is:"
							+ Math.abs(retframe.iPTS - curframe.iPTS));
			if (Math.abs(retframe.iPTS - curframe.iPTS) > 25000) {
				return true;
			}
		}
		return false;
	}

	public void remove() {
		myList.remove();
		setcurPos(curPos - 1);
	}

	public void removetoindex(int index) {
		Log.w("removetoindex", "removetoindex is:" + index);
		for (int i = 0; i < index; i++) {
			myList.remove();
			setcurPos(curPos - 1);
		}
	}

	/**
	 * Counts the frames not yet read, from the cursor to the end.
	 */
	public int size() {
		return myList.size() - curPos;
	}

	public int allsize() {
		return myList.size();
	}

	public void clear() {
		setcurPos(0);
		myList.clear();
	}

	public boolean isEmpty() {
		return myList.isEmpty();
	}

	public int GetFrameBitRate() {
		return FrameBitRate;
	}
}
