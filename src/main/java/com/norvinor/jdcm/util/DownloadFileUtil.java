/*
 * Copies an HTTP resource into dirPath/fileName in 512-byte chunks. stop() sets a shared volatile
 * flag that ends the copy before the next chunk, and download then returns false.
 */
package com.norvinor.jdcm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUtil
{
  /**
   * One flag serves all callers: stop() halts any download in progress, and each download call
   * clears it first.
   */
  private static volatile boolean isStop = false;
  
  public static final boolean download(String strUrl, String dirPath, String fileName) throws Exception  
  {  
    URL url = null;
    isStop = false;  
    InputStream is = null;  
    FileOutputStream stream = null;  
    try  
    {  
      url = new URL(strUrl);  
      HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
      // An HTTP error status makes getInputStream throw, so the exception reaches the caller
      // before any file is created.
      conn.connect();  
      is = conn.getInputStream();  
      File fileRoot = new File(dirPath);  
      if (!fileRoot.exists()) 
      {  
        // mkdir creates only the last directory level, not missing parents.
        fileRoot.mkdir();  
      }  
      File file = new File(dirPath + "/" + fileName);  
      stream = new FileOutputStream(file);  
      byte[] buffer = new byte[512];  
      int count;  
      while (!isStop)
      {  
        count = is.read(buffer);  
        // read returns -1 at end of stream, which ends the loop.
        if (count <= 0) {  
          break;  
        }  
        stream.write(buffer, 0, count);  
      }  
    }  
    finally  
    {  
      if (stream != null) 
      {  
        stream.close();  
      }  
      if (is != null) 
      {  
        is.close();  
      }  
    }  
    return !isStop;  
  }  
  
  public static final void stop()  
  {  
    isStop = true;  
  }  
}
