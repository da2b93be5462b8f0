package com.vallenia.imageLoader;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
  /**
   * Copies in 1024-byte chunks until end of stream. Errors are swallowed, so a partial copy
   * returns normally. Neither stream is closed here.
   */
  public static void copyStream(InputStream is, OutputStream os) {
    try {
      byte[] buffer = new byte[1024];
      
      for(;;) {
        int read = is.read(buffer, 0, buffer.length);
        if(read == -1) return;
        os.write(buffer, 0, read);
      }
    } catch (Exception e) {}
  }
}
