/*
 * Runnable whose work depends on a tag byte: tags 0 and 1 both hand two byte arrays and a key
 * bundle to the service's applyKeys, while any other tag downloads an update package. The download
 * streams to a temp file in the cache directory while posting progress to the main handler, then
 * checks the checksum and the archive's version code and renames the file to a versioned name.
 * Finally it posts the resulting file, or null after an exception, back through the main handler;
 * a failed check instead posts a failure and returns.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.quanerix.syncthingandroid.service.SyncthingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateDownloadTask implements Runnable {
	public final byte condition;
	public final Object arg1;
	public final Object owner;
	public final Object arg2;
	public final Object arg3;

	public UpdateDownloadTask(Object owner, Object arg1, Object arg2, Object arg3, byte b) {
		this.condition = b;
		this.owner = owner;
		this.arg2 = arg2;
		this.arg1 = arg1;
		this.arg3 = arg3;
	}

	@Override
	public final void run() {
		switch (this.condition) {
			case 0: {
				SyncthingService service = (SyncthingService)this.owner;
				byte[] publicKey = (byte[]) this.arg1;
				byte[] blacklistedCerts = (byte[]) this.arg2;
				KeyBundle certs = (KeyBundle)this.arg3;
				service.applyKeys(publicKey, blacklistedCerts, certs);
			} break;

			case 1: {
				SyncthingService service = (SyncthingService)this.owner;
				byte[] publicKey = (byte[]) this.arg1;
				byte[] blacklistedCerts = (byte[]) this.arg2;
				KeyBundle certs = (KeyBundle)this.arg3;
				service.applyKeys(publicKey, blacklistedCerts, certs);
			} break;

			default: {
				UpdateInfo updateInfo = (UpdateInfo)this.owner;
				Context context = (Context)this.arg1;
				ProgressListener listener = (ProgressListener)this.arg2;
				FileHandler fileHandler = (FileHandler)this.arg3;
				Handler handler = UpdateUtils.mainHandler;
				File tempFile = null;

				try {
					String expectedChecksum = updateInfo.checksum;
					String url = UpdateUtils.downloadUrl(updateInfo.downloadPath);

					HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
					httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
					// Connect and read timeouts are 15 and 30 seconds, and redirects are followed.
					httpURLConnection.setConnectTimeout(15000);
					httpURLConnection.setReadTimeout(30000);
					httpURLConnection.setInstanceFollowRedirects(true);
					// A length of -1 when unknown, or 0, turns off the progress reports below.
					final long contentLengthLong = httpURLConnection.getContentLengthLong();

					tempFile = File.createTempFile("syncthing_update_", ".apk.tmp", context.getCacheDir());

					final InputStream inputStream = httpURLConnection.getInputStream();

					try {
						final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
						try {
							// Copies in 64 KiB chunks until read returns a negative end-of-stream
							// value.
							byte[] array2 = new byte[65536];
							long n = 0L;
							while (true) {
								final int read = inputStream.read(array2);
								if (read < 0) {
									break;
								}
								fileOutputStream.write(array2, 0, read);
								n += read;

								if (contentLengthLong > 0L) {
									// Progress is the percent of bytes written, clamped to 0..100;
									// for example 32768 of 131072 bytes gives 25. A post is made
									// after every chunk, even when the percent is unchanged.
									int i = kotlin.ranges.RangesKt.coerceIn((int)(n * 100L / contentLengthLong), 0, 100);
									handler.post(new ProgressUpdate(listener, i, (byte) 1));
								}
							}
						} catch (final Throwable t2) {
							// On failure each stream is closed with the error attached and the
							// error rethrown, reaching the outer catch.
							kotlin.io.CloseableKt.closeFinally(fileOutputStream, t2);
							throw t2;
						}
						fileOutputStream.close();
					} catch (final Throwable t) {
						kotlin.io.CloseableKt.closeFinally(inputStream, t);
						throw t;
					}
					inputStream.close();
					httpURLConnection.disconnect();

					// A null or blank expected checksum skips verification; a mismatch, compared
					// ignoring case, deletes the file and posts failure tag 0.
					if (expectedChecksum != null) {
						if (!kotlin.text.StringsKt.isBlank(expectedChecksum)) {
							tempFile.getClass();
							final String actual = UpdateUtils.checksumOf(tempFile);
							final boolean equalsIgnoreCase = actual.equalsIgnoreCase(expectedChecksum);
							if (!equalsIgnoreCase) {
								tempFile.delete();
								handler.post(new UpdateFailure(fileHandler, (byte) 0));
								return;
							}
						}
					}
					final PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(tempFile.getAbsolutePath(), 0);

					// An unreadable archive, or one whose version code differs from the expected
					// update, deletes the file and posts failure tag 1.
					if (packageArchiveInfo == null || packageArchiveInfo.getLongVersionCode() != updateInfo.versionCode) {
						tempFile.delete();
						handler.post(new UpdateFailure(fileHandler, (byte) 1));
						return;
					}

					String temp = "syncthing_update_" + updateInfo.versionName + ".apk";
					final File file = new File(tempFile.getParentFile(), temp);
					// Any file with the target name is removed first; if renaming fails the temp
					// file is copied over with overwrite and then deleted.
					if (file.exists()) {
						file.delete();
					}
					if (!tempFile.renameTo(file)) {
						kotlin.io.FilesKt.copyTo(tempFile, file, true, 8192);
						tempFile.delete();
					}
					tempFile = file;
				} catch (Exception ex) {
					// A download that failed midway leaves no partial file behind.
					if (tempFile != null) tempFile.delete();
					tempFile = null;
				}

				// Reached after success, or after an exception with tempFile null; the early
				// returns after a checksum or version failure skip this post.
				handler.post(new SyncthingTaskRunnable(fileHandler, tempFile, (byte) 2));
			} break;
		}
	}
}
