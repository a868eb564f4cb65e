/*
 * Converts between Android Bitmaps and Base64 strings, for sending images as text and rebuilding
 * them from text.
 */
package com.solvilio.kupu.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片类型的转化接口，
 */
public class ImageUtil {
    /**
     *
     * @param btp 接收一个 bitmap对象
     * @return 返回，返回一个 base64 的字符串信息
     */
    public static String bitmapToBase64(Bitmap btp) {
        // Stays null when btp is null or when an IOException is caught.
        String reslut = null;
        ByteArrayOutputStream baos = null;
        try {
            if (btp != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 still recompresses lossily, and any transparency is lost.
                btp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, and receivers must accept
                // them.
                reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return reslut;
    }

    /**
     * 将Base64位转换成图片的方法
     *
     * @param string base64 字符串
     * @return 解码后的图片
     */
    public static Bitmap base64ToBitmap(String string) {
        byte[] bitmapArray;
        // Malformed Base64 throws IllegalArgumentException; bytes that are not an image make
        // decodeByteArray return null.
        bitmapArray = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }
}
