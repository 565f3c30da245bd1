// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBinary implements Binary {

    private final File file;
    private final String fileName;

    public FileBinary(File file, String fileName) {
        this.file = file;
        this.fileName = fileName != null ? fileName : (file != null ? file.getName() : null);
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (file == null) {
            throw new IOException("FileBinary has no file");
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
