/*
 * Three callbacks that report an upload: its start, the file addresses returned on success, or an
 * error code.
 */
package com.Player.Core.Utils;

import java.util.List;

/**
 * What UploadFileUtil tells of an upload, on its own thread.
 */
public interface UploadFileListener {
	void uploadStart();

	/** urls: the addresses the server gave the files, in the order they were sent. */
	void uploadFinish(List<String> urls);

	/** code: the server's error code or HTTP status, 500 when the answer could not be read. */
	void uploadError(int code);
}
