package com.video.h264;

public interface AudioToUpCallBack {
}
