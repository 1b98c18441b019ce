/*
 * Converts an Android Bitmap into a YUV 4:2:0 byte buffer. getYUVByBitmap copies the bitmap's ARGB
 * pixels into a row-major int array, and rgb2YCbCr420 turns them into a full-size Y plane followed
 * by a half-size plane of interleaved Cb/Cr byte pairs.
 */
package com.Player.web.websocket;

import android.graphics.Bitmap;

public class ImageUtils {
	public static byte[] getYUVByBitmap(Bitmap bitmap){
		if(bitmap == null){
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[ w * h ];
		// A stride of w packs the rows with no gap, so pixel (row i, column j) sits at index
		// i*w+j, which is the index rgb2YCbCr420 reads.
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return rgb2YCbCr420(pixels, w, h);
	}
	
	/**
	 * 圖片格式轉換
	 * @param pixels
	 * @param width
	 * @param height
	 * @return
	 */
	public static byte[] rgb2YCbCr420(int[] pixels, int width, int height)
    {
        int len = width * height;
        //yuv格式数组大小，y亮度占len长度，u,v各占len/4长度。
        byte[] yuv = new byte[len * 3/2];
        int y, u, v;
        for (int i = 0; i < height; i++)
                {
        for (int j = 0; j < width; j++)
                {
                //屏蔽ARGB的透明度值
                int rgb = pixels[i * width + j] & 0x00FFFFFF;
                //像素的颜色顺序为rgb，移位运算。
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                //套用公式
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                //调整
                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                u = u < 0 ? 0 : (u > 255 ? 255 : u);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);
                //赋值
                yuv[i * width + j] = (byte)y;
                // Each 2x2 pixel block shares one Cb/Cr pair at even offset (j&~1) in chroma row
                // i>>1, so all four pixels write the same two bytes and the last one written (odd
                // row, odd column) wins.
                yuv[len + (i >> 1) * width + (j & ~1) + 0] = (byte)u;
                yuv[len + +(i >> 1) * width + (j & ~1) + 1] = (byte)v;
                }
        }
        return yuv;
    }
	
}
