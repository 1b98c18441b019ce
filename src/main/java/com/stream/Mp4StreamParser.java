/*
 * Wraps a native MP4 parser. The constructor creates separate video and audio frame objects and a
 * file-info object, then asks Initialize for a handle. Most public methods forward to a private
 * static native function with that handle first and return its result. Here, unlike the parsers
 * that share one frame object, video and audio getters pass different objects. getMp4FileInfo
 * alone passes no handle.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import java.nio.ByteBuffer;

public class Mp4StreamParser {
    static {
        // Loaded at class initialization; if loading fails, the class cannot be initialized.
        System.loadLibrary("Mp4StreamParser");
    }

    /**
     * Set once in the constructor and not reassigned anywhere in this class.
     */
    private long handle = 0;

    /**
     * Each of these is created once and passed again on every call of its getter, so successive
     * results from one getter involve the same object.
     */
    public TSourceFrame videoFrame;
    public TSourceFrame audioFrame;
    public TMp4FileInfo fileInfo;

    public Mp4StreamParser() {
        videoFrame = new TSourceFrame();
        audioFrame = new TSourceFrame();
        fileInfo = new TMp4FileInfo();
        handle = Initialize(100);
    }

    public void destroy() {
        Destroy(handle);
    }

    public int play() {
        return Play(handle);
    }

    public int seek(Date_Time seekTime) {
        return Seek(handle, seekTime);
    }

    public void stop() {
        Stop(handle);
    }

    public int prepare(String url, int rtspTransType, String recordPathBase,
                       String recordName, int recordType, int recordMaxSec) {
        return Prepare(handle, url, rtspTransType, recordPathBase,
                recordName, recordType, recordMaxSec);
    }

    public void setCompanyIdentity(String companyIdentity) {

    }

    public int getStatus() {
        return GetStatus(handle);
    }

    public int getChannelNum() {
        return GetChannelNum(handle);
    }

    public void setPtzCmd(int command, int action, int reserve1) {
        SetPtzCmd(handle, command, action, reserve1);
    }

    public void setPtzCmdEx(int channel, int command, int speed) {
        SetPtzCmdEx(handle, channel, command, speed);
    }

    public TSourceFrame getOneFrame(ByteBuffer pDataBuffer) {
        return GetOneFrame(handle, pDataBuffer, videoFrame);
    }

    public TSourceFrame getOneAudioFrame(ByteBuffer pDataBuffer) {
        return GetOneAudioFrame(handle, pDataBuffer,
                audioFrame);
    }

    public int getVideoFrameLeft() {
        return GetVideoFrameLeft(handle);
    }

    public int getAudioFrameLeft() {
        return GetAudioFrameLeft(handle);
    }

    public int searchVideoFile(Date_Time videoBeginDate, Date_Time videoEndDate,
                               int alarm, int includePobo) {
        return SearchVideoFile(handle, videoBeginDate,
                videoEndDate, alarm, includePobo);
    }

    public int pause() {
        return Pause(handle);
    }

    public int resume() {
        return Resume(handle);
    }

    /**
     * Needs no prepared handle: it passes only the shared fileInfo object and the URL.
     */
    public TMp4FileInfo getMp4FileInfo(String url) {
        return GetMp4FileInfo(fileInfo, url);
    }

    /**
     * Forwards speedParam as is; this class does no range check on it.
     */
    public int controlMp4PlaySpeed(int speedParam)
    {
        return ControlMp4PlaySpeed(handle, speedParam);
    }

    private static native int Pause(long Mp4StreamParserHandle);

    private static native int Resume(long Mp4StreamParserHandle);

    private static native int SearchVideoFile(long Mp4StreamParserHandle,
                                              Date_Time videoBeginDate, Date_Time videoEndDate, int alarm,
                                              int includePobo);

    private static native TSourceFrame GetOneFrame(long Mp4StreamParserHandle,
                                                   ByteBuffer buf, TSourceFrame frame);

    private static native TSourceFrame GetOneAudioFrame(
            long Mp4StreamParserHandle, ByteBuffer buf, TSourceFrame frame);

    /**
     * Its argument comes only from the constructor, which always passes 100.
     */
    private static native long Initialize(int rtspType);

    private static native int Prepare(long Mp4StreamParserHandle, String url,
                                      int rtspTransType, String recordPathBase, String recordName,
                                      int recordType, int recordMaxSec);

    private static native int PrepareEx(long Mp4StreamParserHandle, String url,
                                        int rtspTransType);

    private static native void SetPtzCmd(long Mp4StreamParserHandle,
                                         int command, int action, int reserve1);

    private static native void SetPtzCmdEx(long Mp4StreamParserHandle,
                                           int channel, int command, int speed);

    private static native int Play(long Mp4StreamParserHandle);

    private static native int Seek(long Mp4StreamParserHandle, Date_Time seekTime);

    private static native void Stop(long Mp4StreamParserHandle);

    private static native int GetStatus(long Mp4StreamParserHandle);

    private static native int GetVideoFrameLeft(long Mp4StreamParserHandle);

    private static native int GetAudioFrameLeft(long Mp4StreamParserHandle);

    private static native int GetChannelNum(long Mp4StreamParserHandle);

    private static native void Destroy(long Mp4StreamParserHandle);

    /**
     * The only native function in this class that takes no handle.
     */
    private static native TMp4FileInfo GetMp4FileInfo(TMp4FileInfo fileInfo, String url);

    private static native int ControlMp4PlaySpeed(long Mp4StreamParserHandle, int speedParam);
}
