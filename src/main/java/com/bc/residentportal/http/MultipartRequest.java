/*
 * Builds a Volley POST whose multipart/form-data body is assembled in memory. The body holds one
 * text part per params entry, then one part per file, all under partName, and ends with the
 * closing boundary. The reply is decoded as UTF-8 text and passed to the listener. Errors go to
 * the error listener handed to Request.
 */
package com.bc.residentportal.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 文件上传请求：multipart/form-data，每个参数一个表单字段，每个文件一个名为 partName 的部分。
 */
public class MultipartRequest extends Request<String> {
    /**
     * Fixed when the class loads, so every request in the process shares this boundary; it must
     * not occur inside any value or file content.
     */
    private static final String BOUNDARY = "----ResidentPortalBoundary" + System.currentTimeMillis();
    private final String partName;
    private final List<File> files;
    private final Map<String, String> params;
    private final Response.Listener<String> listener;

    public MultipartRequest(String url, String partName, List<File> files, Map<String, String> params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.partName = partName;
        this.files = files;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        // The whole body, file bytes included, is held in memory as one array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // For example, params {a=1} with boundary B writes "--B", CRLF,
                // Content-Disposition: form-data; name="a", a blank line, 1 and a closing CRLF.
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
            for (File file : files) {
                // The type is guessed from the file extension, for example image/jpeg for
                // "photo.jpg"; an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + partName
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type != null ? type : "application/octet-stream") + "\r\n\r\n");
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // Copies the file in 8 KB chunks until read returns -1 at the end of the file.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The CRLF ends the file's content before the next boundary line.
                write(out, "\r\n");
            }
            // The final boundary carries a trailing "--", which marks the end of the parts.
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // An IOException, such as from an unreadable file, leaves getBody as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Headers and values are encoded as UTF-8, so non-ASCII names and values keep all their
        // characters.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded as UTF-8 whatever charset the response declares; the cache entry
        // comes from the response headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this through its delivery executor, which is the main thread in a default
        // queue.
        listener.onResponse(response);
    }
}
