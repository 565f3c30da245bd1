// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

/** A file-like value of a multipart form field. */
public interface Binary {

    String getFileName();

    /** Writes the content into a multipart body. */
    void writeTo(OutputStream out) throws IOException;
}
