/*
 * Reads a whole stream into memory in 4 KB chunks and decodes it with the named charset.
 */
package com.selmelia.andframe.bigapple.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /**
     * 读出输入流的全部内容并关闭流
     */
    public static String toString(InputStream in, String charsetName) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(charsetName);
        } finally {
            // The stream is closed even when reading or decoding throws, so callers cannot reuse
            // it afterwards.
            in.close();
        }
    }
}
