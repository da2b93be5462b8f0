package com.vallenia.imageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
  /**
   * Copies in 1024-byte chunks until end of stream. A read or write error reaches the caller,
   * so a partial copy is never taken for a whole one. Neither stream is closed here.
   */
  public static void copyStream(InputStream is, OutputStream os) throws IOException {
    byte[] buffer = new byte[1024];
    
    for(;;) {
      int read = is.read(buffer, 0, buffer.length);
      if(read == -1) return;
      os.write(buffer, 0, read);
    }
  }
}
