/*
 * A Writer that sends text to Android's debug log one line at a time, under the fixed tag
 * FragmentManager. Characters collect in a buffer until a newline, flush or close.
 */
package app.logging;

import android.util.Log;

import java.io.Writer;

@Deprecated
public final class LogWriter extends Writer {
   public final String tag;
   public StringBuilder buffer;

   public final void flushBuffer() {
      if (this.buffer.length() > 0) {
         Log.d(this.tag, this.buffer.toString());
         StringBuilder buffer = this.buffer;
         buffer.delete(0, buffer.length());
      }

   }

   @Override
   public void close() {
      this.flushBuffer();
   }

   @Override
   public void flush() {
      this.flushBuffer();
   }

   @Override
   public void write(char[] cbuf, int off, int len) {
      for(int i = 0; i < len; ++i) {
         char c = cbuf[off + i];
         // The newline itself is dropped, and an empty buffer logs nothing, so blank lines
         // disappear.
         if (c == '\n') {
            this.flushBuffer();
         } else {
            this.buffer.append(c);
         }
      }

   }

   public LogWriter() {
      this.tag = "FragmentManager";
      this.buffer = new StringBuilder(128);
   }
}
