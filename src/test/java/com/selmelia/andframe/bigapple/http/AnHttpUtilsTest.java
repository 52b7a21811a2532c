/*
 * Calls AnHttpUtils.postSync against a loopback HttpServer that echoes the request's Content-Type
 * header and body, so the test can inspect the exact multipart bytes sent. The /fail path answers
 * 500, which checks that a non-2xx status surfaces as AnHttpUtils.HttpException carrying the code
 * and the body text.
 */
package com.selmelia.andframe.bigapple.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selmelia.andframe.bigapple.http.client.RequestParams;
import com.selmelia.andframe.bigapple.io.IOUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AnHttpUtilsTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // answers the request's content type and body; /fail answers 500 with a message
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            boolean fail = ex.getRequestURI().getPath().equals("/fail");
            // The echo is the Content-Type value, a newline, then the raw body, so the test reads
            // the header from the text before the first newline.
            byte[] bytes = (fail ? "服务器错误" : ex.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + IOUtils.toString(ex.getRequestBody(), "UTF-8")).getBytes("UTF-8");
            ex.sendResponseHeaders(fail ? 500 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        // Port 0 in create lets the system pick a free port, and the bound port is read back only
        // after start.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postsFilesAsMultipartAndTurnsNon2xxIntoHttpException() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "文件内容".getBytes("UTF-8"));
        RequestParams multi = new RequestParams();
        multi.put("userId", "u1");
        multi.put("file", file);
        String ret = (String) new AnHttpUtils().postSync(base + "/upload", multi);
        // The boundary is taken from the first echoed line: it starts just past the 9 characters
        // of "boundary=" and runs to the first newline.
        String boundary = ret.substring(ret.indexOf("boundary=") + 9, ret.indexOf('\n'));
        // Each part ends with CRLF followed by -- and the boundary, and the last one is closed by
        // the boundary followed by --, so the file's bytes must be the final part.
        assertTrue(ret.startsWith("multipart/form-data") && ret.contains("name=\"userId\"\r\n\r\nu1\r\n--" + boundary)
                && ret.contains("name=\"file\"; filename=\"" + file.getName() + "\"")
                && ret.endsWith("\r\n\r\n文件内容\r\n--" + boundary + "--\r\n"));

        try {
            new AnHttpUtils().postSync(base + "/fail", multi);
            fail();
        } catch (AnHttpUtils.HttpException e) {
            // The exception's message is the response body, so joining the code and the message
            // gives 500, a space, and the server's text.
            assertEquals("500 服务器错误", e.getCode() + " " + e.getMessage());
        }
    }
}
