/*
 * Sends a multipart/form-data POST through HttpURLConnection carrying optional headers, text form
 * fields and one or more files, then parses the JSON reply into ResponseUploadImg and reports the
 * outcome to UploadFileListener. The constructors only store their inputs. When no URL is given,
 * they derive a default upload address from WebRequest.postClient's server response, and setUrl
 * can replace it. uploadDone runs UploadFile on a new thread, which calls uploadStart, streams the
 * body, and ends in uploadFinish or uploadError.
 */
package com.Player.Core.Utils;

import android.text.TextUtils;

import com.Player.web.response.ResponseUploadImg;
import com.Player.web.websocket.ClientCore;
import com.Player.web.websocket.WebRequest;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件类，基于 HttpURLConnection
 * 
 */
public class UploadFileUtil {
	// 上传文件的路径
	private List<String> filePaths;
	// 传输到后台的参数
	private Map<String, String> formFields;
	// 传输的头部信息
	private Map<String, String> headers;
	// 文件上传接口
	private String uploadUrl;
	/**
	 * Receives uploadStart, uploadFinish and uploadError. When the upload is started through
	 * uploadDone, these calls arrive on the worker thread, not on the caller's thread.
	 */
	private UploadFileListener listener;

	public UploadFileUtil(String uploadUrl, Map<String, String> headers, Map<String, String> formFields,
			List<String> filePaths, UploadFileListener listener) {
		this.uploadUrl = uploadUrl;
		// A null or empty url falls back to HTTP + auth_ip + ":" + port + "/upload_img". If
		// postClient or its server data is missing, uploadUrl stays empty, and UploadFile then
		// fails while building the URL.
		if (TextUtils.isEmpty(uploadUrl)) {
			if (WebRequest.postClient != null && WebRequest.postClient.responseServer != null
					&& (!TextUtils.isEmpty(WebRequest.postClient.responseServer.b.auth_ip))) {
				// 默认上传地址
				this.uploadUrl = WebRequest.HTTP + WebRequest.postClient.responseServer.b.auth_ip + ":" + WebRequest.postClient.port
						+ "/upload_img";
			}
		}
		this.headers = headers;
		this.formFields = formFields;
		this.filePaths = filePaths;
		this.listener = listener;
	}

	public UploadFileUtil(Map<String, String> headers, Map<String, String> formFields, List<String> filePaths,
			UploadFileListener listener) {
		if (WebRequest.postClient != null && WebRequest.postClient.responseServer != null
				&& (!TextUtils.isEmpty(WebRequest.postClient.responseServer.b.auth_ip))) {
			// 默认上传地址
			this.uploadUrl = WebRequest.HTTP + WebRequest.postClient.responseServer.b.auth_ip + ":" + WebRequest.postClient.port
					+ "/upload_img";
		}
		this.headers = headers;
		this.formFields = formFields;
		this.filePaths = filePaths;
		this.listener = listener;
	}

	/**
	 * Leaves headers and formFields null, which UploadFile treats as no extra headers and no text
	 * fields.
	 */
	public UploadFileUtil(List<String> filePaths, UploadFileListener listener) {
		if (WebRequest.postClient != null && WebRequest.postClient.responseServer != null
				&& (!TextUtils.isEmpty(WebRequest.postClient.responseServer.b.auth_ip))) {
			// 默认上传地址
			this.uploadUrl = WebRequest.HTTP + WebRequest.postClient.responseServer.b.auth_ip + ":" + WebRequest.postClient.port
					+ "/upload_img";
		}
		this.filePaths = filePaths;
		this.listener = listener;
	}

	/**
	 * Wraps the single path in a new one-element list, so UploadFile's file loop works unchanged.
	 */
	public UploadFileUtil(String filePaths, UploadFileListener listener) {
		if (WebRequest.postClient != null && WebRequest.postClient.responseServer != null
				&& (!TextUtils.isEmpty(WebRequest.postClient.responseServer.b.auth_ip))) {
			// 默认上传地址
			this.uploadUrl = WebRequest.HTTP + WebRequest.postClient.responseServer.b.auth_ip + ":" + WebRequest.postClient.port
					+ "/upload_img";
		}
		this.filePaths = new ArrayList<>();
		this.filePaths.add(filePaths);
		this.listener = listener;
	}

	/**
	 * The URL is read only when UploadFile starts, so this must be called before uploadDone to
	 * take effect.
	 */
	public void setUrl(String url) {
		this.uploadUrl = url;
	}

	/**
	 * 在新线程中请求URL，并上传文件
	 * 
	 */
	public void uploadDone() {
		// Any IOException from connecting, writing or reading the response is logged and reported
		// as error code 500. Runtime exceptions are not caught here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UploadFile();
				} catch (IOException e) {
					android.util.Log.e("UploadFileUtil", "message==>" + e.getMessage());
					listener.uploadError(500);
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void UploadFile() throws IOException {
		// A fresh random UUID per request is the boundary that separates every part of the body.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String CHARSET = "UTF-8";
		URL url = new URL(uploadUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(30000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false); // Post 方式不使用缓存
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", "UTF-8");
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

		// Fires after the connection is configured but before any body bytes are written. The
		// socket opens at getOutputStream below.
		listener.uploadStart();
		// Custom headers are applied after the defaults, so a key such as Content-Type replaces
		// the multipart boundary header.
		if (headers != null) {
			for (String key : headers.keySet()) {
				conn.setRequestProperty(key, headers.get(key));
			}
		}

		StringBuilder sb = new StringBuilder();
		// 上传的表单参数
		if (formFields != null) {
			// Each field becomes one part: "--" + boundary, a Content-Disposition line with the
			// name, text/plain and 8bit headers, a blank line, then the value and CRLF. For
			// example, "id"="7" ends in "...name=\"id\"\r\n...\r\n7\r\n".
			for (Map.Entry<String, String> entry : formFields.entrySet()) {
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
				sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
				sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
				sb.append(LINE_END);
				sb.append(entry.getValue());
				sb.append(LINE_END);
			}
		}

		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		if (!TextUtils.isEmpty(sb.toString())) {
			outStream.write(sb.toString().getBytes());
		}
		// 发送文件
		if (filePaths.size() > 0) {
			// Each file part carries an extra "S:" line holding ClientCore.SESSION_ID, uses the
			// fixed form name "file" with the file's own name, and ends with CRLF after the raw
			// bytes.
			for (int i = 0; i < filePaths.size(); i++) {
				File file = new File(filePaths.get(i));
				android.util.Log.i("upFileName", file.getAbsolutePath());
				android.util.Log.i("upFileSize", file.length() + "");
				sb = new StringBuilder();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				sb.append("S:" + ClientCore.SESSION_ID + LINE_END);
				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\""
						+ LINE_END);
				sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
				sb.append(LINE_END);
				outStream.write(sb.toString().getBytes());
				InputStream is = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				int count = 0;
				// Copies the file in chunks of up to 1024 bytes. A missing file throws
				// FileNotFoundException at the FileInputStream above, which aborts the whole
				// upload.
				while ((len = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				is.close();
				outStream.write(LINE_END.getBytes());
			}
		}

		// 请求结束标志
		byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
		// The closing delimiter is "--" + boundary + "--". It is written even when there are no
		// fields and no files.
		outStream.write(end_data);
		outStream.flush();

		// 得到响应码
		int res = conn.getResponseCode();
		// getInputStream throws IOException for status codes of 400 and above. Those errors
		// therefore reach uploadDone's catch as 500 instead of the else branch below.
		InputStream in = conn.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuffer responseBody = new StringBuffer();
		String line = "";
		while ((line = br.readLine()) != null) {
			responseBody.append(line);
		}
		// Success needs both HTTP 200 and a JSON header code h.e of 200, and then b goes to
		// uploadFinish. Otherwise uploadError gets h.e, or 500 when h is absent. A parse failure
		// or a null result is also reported as 500.
		if (res == HttpURLConnection.HTTP_OK) {
			try {
				ResponseUploadImg rs = JSON.parseObject(responseBody.toString(), ResponseUploadImg.class);
				if (rs.h != null && rs.h.e == 200) {
					listener.uploadFinish(rs.b);
				} else {
					android.util.Log.e("UploadFileUtil", "message==>response error");
					listener.uploadError(rs.h == null ? 500 : rs.h.e);
				}
			} catch (Exception e) {
				android.util.Log.e("UploadFileUtil", "message==>" + e.getMessage());
				listener.uploadError(500);
			}
		} else {
			android.util.Log.e("UploadFileUtil", "message==>" + in.toString());
			listener.uploadError(res);
		}
		// Closing happens after the listener callback has already run.
		outStream.close();
		conn.disconnect();
	}
}
