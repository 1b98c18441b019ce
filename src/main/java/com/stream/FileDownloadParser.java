/*
 * Streams a media file over HTTP into a native parser and hands the parsed frames to a video and
 * an audio decoder thread, reporting each state change through PlayStateListener. InitParam must
 * run first, since it sets the URL and view and creates the frame queues that Play clears. Play
 * opens a native handle and starts a DownloadThread that feeds the file to ParseInput chunk by
 * chunk. decodeFrameSuccess queues frames and starts the decoders. Pause and Resume switch the
 * parser and the decoder pause flags and restart the download from totalSize. Stop closes the
 * handle.
 */
package com.stream;

import android.util.Log;
import android.widget.ImageView;

import com.Player.Source.FileStartCallback;
import com.video.h264.DLAudioDecodeThread;
import com.video.h264.DLVideoDecodeThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FileDownloadParser {
    static {
        System.loadLibrary("NewAllStreamParser");
    }

    /**
     * Each native call takes the handle from ParseOpen; Play and Stop treat 0 from ParseStart and
     * ParseClose as success, and the download thread treats 0 from ParseInput as an accepted
     * chunk.
     */
    private native long ParseOpen(String calleeString);

    private native int ParseStart(long handle, int itype);

    private native int ParseInput(long handle, byte[] msg, int length);

    private native int ParseClose(long handle);

    /**
     * Pause sends control type 0 and Resume sends 1; each acts only when the call returns 0.
     */
    private native int ParseCtrlMedia(long handle, int CtrlType);

    public interface PlayStateListener {
        void onStateChanged(STATE stateType);
    }

    public enum STATE {
        REFRESH, PLAY, PAUSE, STOP
    }

    private PlayStateListener stateListener;
    /**
     * Written by callers, by the download thread's retry path and by the decoder exit callbacks;
     * it starts at STOP, the only state from which Play proceeds.
     */
    private STATE    state = STATE.STOP;

    public void SetGetPlayStateCallBack(PlayStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Only acts from PAUSE. Restarting with target PAUSE keeps totalSize, so the new range request
     * continues where the paused one stopped: with totalSize 40960 and fileLength 100000 it asks
     * for bytes=40960-100000.
     */
    public void Resume() {
        if(state != STATE.PAUSE)
            return;
        if (ParseCtrlMedia(parseHandle, 1) == 0) {
            if (isVideoRunning())
                videoThread.isPause = false;
            if (isAudioRunning())
                audioThread.isPause = false;
            state = STATE.REFRESH;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
            // stopDownload must come first: it marks the old thread stopped, and only then does
            // isDownloadRunning turn false, so startDownload creates a new thread. A thread that
            // ended on its own still counts as running until it is marked.
            stopDownload();
            startDownload(STATE.PAUSE);
        } else
            Log.e(logTag, "ParseCtrlMedia error");
    }

    /**
     * Only valid from STOP. Each Play closes a handle still open, opens a new native handle, drops
     * queued frames, and starts the download with target STOP, which resets totalSize to 0.
     */
    public synchronized void Play() {
        if (state != STATE.STOP) {
            return;
        }

        if (parseHandle != 0)
            ParseClose(parseHandle);
        // Opened while holding this object's monitor, the same one ParseInput and Stop's
        // ParseClose take, so feeding input never overlaps opening or closing a handle.
        parseHandle = ParseOpen(null);

        if (0 == ParseStart(parseHandle, 1)) {
            state = STATE.REFRESH;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
            videoFrames.clear();
            audioFrames.clear();
            if (isVideoRunning())
                videoThread.isPause = false;
            if (isAudioRunning())
                audioThread.isPause = false;
            stopDownload();
            startDownload(STATE.STOP);
        } else
            Log.e(logTag, "ParseStart error");
    }

    /**
     * Fair lock taken by Pause and by both decoder exit callbacks, so a pause and the switch to
     * STOP at the end of the frames do not interleave.
     */
    private ReentrantLock decodeLock = new ReentrantLock(true);
    /**
     * Held by a download thread for its whole run, so a new thread waits until the previous one
     * exits and two threads never feed the parser at once; fairness lets waiters acquire in
     * arrival order.
     */
    private ReentrantLock downloadLock = new ReentrantLock(true);

    /**
     * Creates and starts a decoder only for a side that is not running, so calling it for every
     * frame leaves existing threads alone. Each exit listener reports STOP only when the other
     * decoder's isRunning is already false.
     */
    void startDecoders() {
        if (!isVideoRunning()) {
            videoThread = new DLVideoDecodeThread(videoFrames, imageView, new DLVideoDecodeThread.OnlyFrameDecodeExitListener() {
                @Override
                public void onFrameLoadFinished() {
                    if (!audioThread.isRunning) {
                        decodeLock.lock();
                        state = STATE.STOP;
                        if (stateListener != null) {
                            stateListener.onStateChanged(state);
                        }
                        decodeLock.unlock();
                    }
                }
            });
            videoThread.start();
        }
        if(!isAudioRunning()) {
            audioThread = new DLAudioDecodeThread(audioFrames, new DLAudioDecodeThread.OnlyFrameDecodeExitListener() {
                @Override
                public void onFrameLoadFinished() {
                    if (!videoThread.isRunning) {
                        decodeLock.lock();
                        state = STATE.STOP;
                        if (stateListener != null) {
                            stateListener.onStateChanged(state);
                        }
                        decodeLock.unlock();
                    }
                }
            });
            audioThread.start();
        }
    }

    void stopDecoders() {
        if (isVideoRunning()) {
            videoThread.isRunning = false;
            videoThread.interrupt();
        }
        if(isAudioRunning()) {
            audioThread.isRunning = false;
            audioThread.interrupt();
        }
    }

    class DownloadThread extends Thread {
        STATE targetState;
        /**
         * One exception object thrown to reach the catch below, so a bad content length takes the
         * same retry path as a network error.
         */
        IOException streamError = new IOException();

        boolean stopRequested;
        /**
         * Set to 0 by decodeFrameFail, and set to ParseClose's result by Stop; 0 means no more
         * input may be passed to the parser.
         */
        int closeResult = -1;
        // failed attempts since the last chunk the parser accepted
        int retries;
        DownloadThread(STATE state) {
            this.targetState = state;
        }

        @Override
        public void run() {
            // set on an I/O error so that the download is retried from the current position
            boolean retry = false;
            HttpURLConnection httpconn = null;
            InputStream inputStream = null;
            try {
                downloadLock.lockInterruptibly();
                if(stopRequested)
                    return;
                if(closeResult == 0)
                    return;
                // Target STOP comes from Play, so the offset starts again at 0; target PAUSE keeps
                // totalSize and resumes from it.
                if (targetState == STATE.STOP)
                    totalSize = 0;
                // This first connection only reads the content length, with 5-second timeouts, and
                // is disconnected before the ranged request.
                URL url = new URL(urlString);
                httpconn = (HttpURLConnection) url.openConnection();
                httpconn.setRequestMethod("GET");
                httpconn.setConnectTimeout(5 * 1000);// 超时
                httpconn.setReadTimeout(5 * 1000);

                fileLength = httpconn.getContentLength();
                // A negative length means the server reported none. An offset past the end is
                // reset to 0 before the retry. An offset equal to the length means nothing is left
                // to fetch.
                if (fileLength < 0) {
                    Log.e(logTag, "download fileLength error, fileLength: " + fileLength);
                    throw streamError;
                } else if (totalSize > fileLength) {
                    Log.e(logTag, "download fileLength error, pos: " + totalSize + ", fileLength: " + fileLength);
                    totalSize = 0;
                    throw streamError;
                } else if (fileLength == totalSize) {
                    Log.e(logTag, "download had finished");
                    return;
                }

                httpconn.disconnect();

                httpconn = (HttpURLConnection) url.openConnection();
                httpconn.setRequestProperty("Content-Type",
                        "application/octet-stream");
                httpconn.setRequestProperty("Connection", "Keep-Alive");
                httpconn.setReadTimeout(20000);
                httpconn.setConnectTimeout(20000);
                // Requests only the bytes from totalSize on; a fresh start of a 100000-byte file
                // sends bytes=0-100000.
                httpconn.setRequestProperty("Range", "bytes=" + totalSize + "-" + fileLength);
                Log.d(logTag, "" + totalSize +"--" + fileLength);
                byte[] buffer = new byte[1024];
                int len;

                inputStream = httpconn.getInputStream();
                while ((len = inputStream.read(buffer)) > 0) {

                    // Checked before each chunk, so no input is passed after the parser was
                    // closed; Stop closes it under the same lock.
                    int ret;
                    synchronized (FileDownloadParser.this) {
                        if(closeResult == 0) {
                            Log.e(logTag, "ParseInput error, closeResult: " + closeResult);
                            return;
                        }
                        ret = ParseInput(parseHandle, buffer, len);
                    }
                    if (ret != 0) {
                        Log.e(logTag, "ParseInput error, ret= " + ret);
                        return;
                    }
                    // The offset advances only after the parser accepts a chunk, so a retry
                    // resends from the first byte not yet accepted.
                    totalSize += len;
                    retries = 0;
                    // The stop flag is seen only between chunks, so a read that blocks still waits
                    // for data or the 20-second read timeout before the thread exits.
                    if (stopRequested) {
                        Log.e(logTag, "download thread iExit=true");
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                retry = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpconn != null) {
                    httpconn.disconnect();
                }
                if(totalSize == fileLength)
                    Log.d(logTag, "download finish");
                // Retries only after an I/O error, when the file is incomplete, the parser is open
                // and no stop was asked, at most 5 times in a row. The retry waits a second, then
                // re-runs the body on the same thread with target PAUSE. The lock is reentrant: the
                // nested acquire and the nested finally's unlock balance, and each retry adds a
                // stack frame.
                if(retry && totalSize != fileLength && closeResult != 0 && !stopRequested && retries++ < 5) {
                    state = STATE.REFRESH;
                    targetState = STATE.PAUSE;
                    try {
                        sleep(1000);
                        run();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(logTag, "download thread exit");
                // Guarded because an interrupt during lockInterruptibly leaves the lock
                // unacquired.
                if(downloadLock.isHeldByCurrentThread())
                    downloadLock.unlock();
            }
        }
    }

    private final String logTag = "testDebugUsage";
    private List<FileStartCallback> videoFrames;
    private List<FileStartCallback> audioFrames;
    private long    parseHandle;
    private String  urlString;
    private ImageView   imageView;
    private DLVideoDecodeThread videoThread;
    private DLAudioDecodeThread audioThread;
    private DownloadThread      downloadThread;

    public void InitParam(String nurl, ImageView image) {
        urlString = nurl;
        imageView = image;
        // Synchronized lists, because frames are added by the parser callback while the decoder
        // threads consume them and Play clears them.
        videoFrames = Collections.synchronizedList(new ArrayList<FileStartCallback>());
        audioFrames = Collections.synchronizedList(new ArrayList<FileStartCallback>());
    }

    /**
     * Each call reports PLAY and starts any decoder that is not running, then queues one frame.
     * Media type 0 goes to the video queue with its codec id; any other type goes to the audio
     * queue with codec id, sample rate and channel count. The buffer array is stored as given, not
     * copied here.
     */
    public void decodeFrameSuccess(int in_iMediaType, int in_dwBufLen, byte[] in_pBuffer, int iCodecId,
                              int iAudioSampleRate, int iAudioChNum) {
        state = STATE.PLAY;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
        startDecoders();

        FileStartCallback call = new FileStartCallback();
        call.in_iMediaType = in_iMediaType;
        call.in_dwBufLen = in_dwBufLen;
        call.in_pBuffer = in_pBuffer;
        if (call.in_iMediaType == 0) {
            call.iVideoCodecId = iCodecId;
            videoFrames.add(call);
        }
        else {
            call.iAudioCodecId = iCodecId;
            call.iAudioSampleRate = iAudioSampleRate;
            call.iAudioChNum = iAudioChNum;
            audioFrames.add(call);
        }
    }

    /**
     * Only 0xFF acts. It marks the parser done so the download feeds nothing more, stops the
     * download, sets onlyFramesDecodeExit on both decoders and unpauses them, so a paused decoder
     * does not stay blocked.
     */
    public void decodeFrameFail(int err_code) {

        Log.e(logTag, "decodeFrameFail invoke: errCode= " + err_code);
        if(err_code == 0xFF) {
            if(isDownloadRunning())
                downloadThread.closeResult = 0;
            stopDownload();
            if (isVideoRunning()) {
                videoThread.onlyFramesDecodeExit = true;
                videoThread.isPause = false;
            }
            if(isAudioRunning()) {
                audioThread.onlyFramesDecodeExit = true;
                audioThread.isPause = false;
            }
        }
    }

    /**
     * Stopping the download leaves totalSize at the last accepted byte, which Resume later uses as
     * the start of its range.
     */
    public void Pause() {
        decodeLock.lock();
        if (state == STATE.PLAY) {
                if (ParseCtrlMedia(parseHandle, 0) == 0) {
                    state = STATE.PAUSE;
                    if (stateListener != null) {
                        stateListener.onStateChanged(state);
                    }
                    stopDownload();
                    if (isVideoRunning())
                        videoThread.isPause = true;
                    if (isAudioRunning())
                        audioThread.isPause = true;
                } else
                    Log.e(logTag, "ParsePause error");
            }
        decodeLock.unlock();
    }

    public STATE GetPlayState() {
        return state;
    }

    private boolean isVideoRunning() {
        return ((videoThread != null) && (videoThread.isRunning));
    }
    private boolean isAudioRunning() {
        return ((audioThread != null) && (audioThread.isRunning));
    }
    private boolean isDownloadRunning() { return ((downloadThread != null) && (!downloadThread.stopRequested)); }

    /**
     * Closes the parser at most once per handle: a closed handle is cleared to 0. The result is
     * stored in closeResult, so a download still running sees 0 and stops feeding.
     */
    public synchronized void Stop() {
        if (state != STATE.STOP) {
            state = STATE.STOP;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
            stopDownload();
            stopDecoders();
            if (isVideoRunning())
                videoThread.shutDownNow();

            if (downloadThread != null
                    && 0 != parseHandle) {
                if (0 == (downloadThread.closeResult = ParseClose(parseHandle))) {
                    parseHandle = 0;
                    Log.d(logTag, "Stop: ParseClose success");
                } else
                    Log.e(logTag, "Stop: ParseClose error");
            }
        }
    }

    public void Replay() {
        Stop();
        Play();
    }

    /**
     * Bytes accepted by the parser so far, and the server's content length; both are shared with
     * the download thread, and fileLength stays -1 until the first length probe succeeds.
     */
    private volatile int totalSize;
    private volatile int fileLength = -1;

    void startDownload(STATE targetState) {
        if (!isDownloadRunning()) {
            downloadThread = new DownloadThread(targetState);
            downloadThread.start();
        }
    }

    /**
     * The interrupt wakes a thread waiting in lockInterruptibly or in the retry sleep; the read
     * loop notices stopRequested at its next chunk.
     */
    void stopDownload() {
        if (isDownloadRunning()) {
            downloadThread.stopRequested = true;
            downloadThread.interrupt();
        }
    }
}
