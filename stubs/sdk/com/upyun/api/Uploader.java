package com.upyun.api;

import java.io.IOException;

/** Stand-in for the UpYun form uploader (no such artifact on Maven Central): the upload service is not available, so every upload fails. */
public class Uploader {

    public static String upload(String policy, String signature, String bucket, String filePath) throws IOException {
        throw new IOException("upload service not available: " + filePath + " was not uploaded to " + bucket);
    }
}
