// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a request body, either name/value (and
// file) parameters, sent as a form or, with a file, as multipart/form-data; or an Apache HttpEntity that replaces them.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {
    private final List<Object[]> bodyParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** Writes the body into out and returns its content type, or null when there is no body. */
    String writeBody(ByteArrayOutputStream out) throws IOException {
        if (bodyEntity != null) {
            bodyEntity.writeTo(out);
            Header type = bodyEntity.getContentType();
            return type == null ? null : type.getValue();
        }
        if (bodyParams.isEmpty()) return null;
        boolean multipart = false;
        for (Object[] p : bodyParams) multipart |= p[1] instanceof File;
        if (!multipart) {
            StringBuilder sb = new StringBuilder();
            for (Object[] p : bodyParams) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode((String) p[1], "UTF-8"));
            }
            out.write(sb.toString().getBytes("UTF-8"));
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
        String boundary = UUID.randomUUID().toString().replace("-", "");
        for (Object[] p : bodyParams) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(p[0]).append('"');
            if (p[1] instanceof File) {
                File f = (File) p[1];
                head.append("; filename=\"").append(f.getName())
                        .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(f);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                if (p[1] != null) out.write(((String) p[1]).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return "multipart/form-data; boundary=" + boundary;
    }
}
