package com.video.h264;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;

import java.nio.ByteBuffer;

public class DisplayHandler extends Handler {

	public Bitmap bm = null;
	public ByteBuffer pRGBBuffer = null;
	private PlayerCore playercore;
	private ImageView imageView;

	public DisplayHandler(PlayerCore playercore, ImageView imageView) {
		super(Looper.getMainLooper());
		this.playercore = playercore;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		ByteBuffer rgb = pRGBBuffer;
		// A picture queued before a size change no longer matches the buffer.
		if (rgb == null || rgb.capacity() != msg.arg1 * msg.arg2 * (playercore.FMT_RGB == PlayerCore.FMT_RGBA32 ? 4 : 2))
			return;
		synchronized (rgb) {
			if (bm == null || bm.getWidth() != msg.arg1 || bm.getHeight() != msg.arg2)
				bm = Bitmap.createBitmap(msg.arg1, msg.arg2,
						playercore.FMT_RGB == PlayerCore.FMT_RGBA32 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			synchronized (bm) {
				rgb.position(0);
				bm.copyPixelsFromBuffer(rgb);
				rgb.position(0);
			}
		}
		if (imageView != null)
			imageView.setImageBitmap(bm);
	}
}
