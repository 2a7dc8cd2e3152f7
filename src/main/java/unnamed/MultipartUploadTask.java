/*
 * Runnable that posts a multipart/form-data request to a URL, with text fields from a map and an
 * optional file, and reports the outcome to a Handler by message code. Each attempt opens a new
 * connection, writes every map entry as a form part, writes the file under the field name file,
 * closes the body with the end boundary and reads the response. A response code other than 200
 * sends -3, and a read body sends 1 with the text as obj. Both end the task without a retry.
 * Malformed-URL and I/O exceptions retry instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class MultipartUploadTask implements Runnable
{
    private final String url;
    private final Map params;
    private final File file;
    private final Handler handler;
    
    MultipartUploadTask(String url, Map params, File file, Handler handler)
    {
        this.url = url;
        this.params = params;
        this.file = file;
        this.handler = handler;
    }
    
    public void run()
    {
        // One random UUID is the boundary for every part of every attempt in this run.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "utf-8";
        
        int tryCount = 0;
        DataOutputStream outStream;
        do
        {
            try
            {
                URL uri = new URL(url);
                HttpURLConnection conn = (HttpURLConnection)uri.openConnection();
                conn.setReadTimeout(10 * 1000); // 读取超时
                conn.setConnectTimeout(10 * 1000);
                conn.setDoInput(true); // 允许输入
                conn.setDoOutput(true); // 允许输出
                conn.setUseCaches(false); // 不允许使用缓存
                // Chunked streaming in 1024-byte chunks lets the body be sent without knowing its
                // length beforehand.
                conn.setChunkedStreamingMode(1024);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Charset", CHARSET);
                conn.setRequestProperty("connection", "close");
                conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
                conn.setRequestProperty("Accept-Encoding", "");
                outStream = new DataOutputStream(conn.getOutputStream());
                
                // 组拼文本类型的参数
                StringBuffer strBuf = new StringBuffer();
                try
                {
                    // Any exception while building the text parts, such as a null map or a
                    // non-String key or value, is logged, and the request goes on with the parts
                    // built so far.
                    for (Map.Entry entry : (Set<Map.Entry>)params.entrySet())
                    {
                        strBuf.append(PREFIX);
                        strBuf.append(BOUNDARY);
                        strBuf.append(LINEND);
                        // Each text part is a delimiter line, a Content-Disposition header naming
                        // the key, a blank line, and the value followed by CRLF.
                        strBuf.append("Content-Disposition: form-data; name=\"" + (String)entry.getKey() + "\"" + LINEND);
                        strBuf.append(LINEND);
                        strBuf.append((String)entry.getValue() + LINEND);
                    }
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
                
                if (file != null)
                {
                    // The file's part header goes into the same buffer, so the text parts and the
                    // file header are written in one call before the file bytes.
                    strBuf.append(PREFIX)
                        .append(BOUNDARY)
                        .append(LINEND)
                        .append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINEND)
                        .append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND)
                        .append(LINEND);
                    outStream.write(strBuf.toString().getBytes(CHARSET));
                    
                    try (InputStream is = new FileInputStream(file))
                    {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // Copies the file in reads of up to 1024 bytes; try-with-resources closes
                        // the file stream even if a write throws.
                        while ((len = is.read(buffer)) != -1)
                        {
                            outStream.write(buffer, 0, len);
                        }
                    }
                    // CRLF ends the file's content, as each text part's value ends with one.
                    outStream.write(LINEND.getBytes(CHARSET));
                }
                else
                {
                    outStream.write(strBuf.toString().getBytes(CHARSET));
                }
                
                // The last part's content has ended with CRLF; the closing delimiter is then "--"
                // + BOUNDARY + "--".
                // 请求结束标志
                byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes(CHARSET);
                outStream.write(endData);
                
                outStream.flush();
                outStream.close();
                
                if (conn.getResponseCode() != 200)
                {
                    // -3: server did not answer with 200
                    handler.obtainMessage(-3).sendToTarget();
                    return;
                }
                
                InputStream in = conn.getInputStream();
                // InputStreamReader without a charset decodes with the platform default, and
                // readLine drops line breaks, so a body of several lines arrives joined with no
                // separators.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                {
                    builder.append(line);
                }
                
                in.close();
                // 1: success, the response body is passed as obj
                Message message = handler.obtainMessage(1);
                message.obj = builder.toString();
                message.sendToTarget();
                return;
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                // tryCount is checked before it is incremented, so failures at counts 0 to 3 retry
                // and the fifth failed attempt, at count 4, sends its code.
                if (tryCount > 3)
                {
                    // -1: malformed url
                    handler.obtainMessage(-1).sendToTarget();
                    return;
                }
                
            }
            catch (IOException e)
            {
                e.printStackTrace();
                if (tryCount > 3)
                {
                    // -2: io failure after retries
                    handler.obtainMessage(-2).sendToTarget();
                    return;
                }
            }
            
            // Reached only after a caught exception that did not end the task.
            tryCount++;
        }
        while (true);
    }
}
