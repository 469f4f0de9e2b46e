/*
 * Compares a remote version file with the installed version code and, when the remote one is
 * newer, takes the user through downloading and installing the new APK. isUpdate fetches and
 * parses the XML on a worker thread while the caller polls the volatile isLoop every 300 ms,
 * leaving the result in mVersionInfo for the dialogs. Accepting the notice starts
 * DownloadApkThread, which streams the file to external storage and posts progress, success or
 * failure codes to mHandler. The handler moves the bar, or on success starts the installer and
 * exits the application.
 */
package com.sysaria.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sysaria.application.SysariaApplication;
import com.sysaria.tewoodemo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新APP详情版本信息
 */
public class UpdateManager {

	private Context mContext;
	/**
	 * The constructor casts the context, so passing anything other than an Activity throws
	 * ClassCastException.
	 */
	private Activity mActivity;

	private ProgressBar mUpdateProgressBar;// 进度条

	private Dialog mDownloadDialog;

	/**
	 * Message codes that DownloadApkThread posts and mHandler switches on.
	 */
	private static final int DOWNLOAD_ING = 1;// 定义下载过程中的常量值
	private static final int DOWNLOAD_SUCCESS = 2;
	private static final int DOWNLOAD_FAIL = 3;

	// 服务器端版本信息类
	private VersionInfo mVersionInfo;
	/**
	 * Set by the download dialog's cancel button and checked after each written chunk, which ends
	 * the loop without a success message.
	 */
	private boolean cancelUpdate = false;// 是否取消更新
	private boolean isAuto = false;

	private String mSavePath;
	/**
	 * Percentage from 0 to 100, written by the download thread and read on the handler's thread
	 * when DOWNLOAD_ING arrives.
	 */
	private int progress;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD_ING:
				mUpdateProgressBar.setProgress(progress);
				break;
			// 下载完毕
			case DOWNLOAD_SUCCESS:
				installApk();// 安装
				SysariaApplication.getInstance().exit();
				break;
			case DOWNLOAD_FAIL:
				Toast.makeText(mContext, "\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\ufffd?", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
		this.mActivity = (Activity) context;
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate(boolean auto) {
		isAuto = false;
		try {
			// isUpdate blocks this thread until the fetch ends. Any exception it throws, such as a
			// non-numeric server version, is only printed here, and no toast appears.
			int update = isUpdate();
			Log.e("update", "update is :  " + update);
			// 有更新
			if (1 == update) {
				showNoticeDialog();
			}
			// 无更新
			else if (0 == update) {
				Toast.makeText(mContext, "\u60a8\u7684\u8f6f\u4ef6\u5df2\u662f\ufffd?\u65b0\u7248\u672c\uff0c\u4e0d\u9700\u8981\u66f4\u65b0\uff01", Toast.LENGTH_SHORT)
						.show();
			}
			// 未连接服务器
			else if (-1 == update) {
				Toast.makeText(mContext, "服务器连接失败，无法更新", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 有更新：1 无更新：0 未连接服务器：-1
	 */
	private int isUpdate() throws Exception {
		// Result codes: 1 means the server version is higher, 0 means equal or lower, and -1 means
		// no version info was parsed.
		int result = 1;
		int versionCode = getVersionVode(mContext);
		Log.e("获取当前软件版本", "获取当前软件版本------>>>" + versionCode);
		
		// Set before the thread starts; setting it afterwards could overwrite the worker's false
		// and leave the wait loop spinning.
		isLoop = true;
		new Thread() {
			@Override
			public void run() {
				InputStream inStream;
				try {
					inStream = HttpUtil.getInputStream(UpdateConfig.UPDATE_SERVER+ UpdateConfig.UPDATE_VERXML, null, 1);
					if (inStream == null) {
						isLoop = false;
					} else {
						try {
							mVersionInfo = ParseXmlUpdate.getUpdateInfo(inStream);
						} catch (Exception e) {
							isLoop = false;
						} finally {
							// Cleared in finally so the wait ends whether parsing succeeded or
							// threw.
							isLoop = false;
						}
					}
				} catch (IOException e) {
					isLoop = false;
				}
			}
		}.start();

		// 等待版本信息获取完成
		while (isLoop) {
			// mVersionInfo is written before the volatile isLoop is set false and read after that
			// false is seen, so the parsed value is visible once the loop exits.
			Thread.sleep(300);
		}

		if (mVersionInfo != null) {
			int serviceCode = Integer.valueOf(mVersionInfo.getVersionCode());
			// Example: installed code 5 and server "7" gives 1; server "5" gives 0.
			result = serviceCode > versionCode ? 1 : 0;
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * Volatile so the polling thread sees the worker thread's write.
	 */
	private volatile boolean isLoop;

	/**
	 * 获取当前软件版本
	 */
	private int getVersionVode(Context context) {
		// Stays 0 if the package lookup fails, so any positive server code then counts as newer.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 弹出提示框
	 */
	private void showNoticeDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		// 更新内容
		String message = mVersionInfo.getDisplayMessage();
		builder.setMessage(message);

		// 更新
		builder.setPositiveButton("立即更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The notice dialog is closed before the progress dialog opens and the
						// download starts.
						showDownloadDialog();
					}
				});
		// 稍后更新
		builder.setNegativeButton("稍后再说",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示软件下载对话框
	 */
	@SuppressLint("InflateParams")
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent because the dialog supplies its own container.
		View v = inflater.inflate(R.layout.update_progress, null);
		mUpdateProgressBar = (ProgressBar) v
				.findViewById(R.id.pb_update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 设置取消状态
						cancelUpdate = true;
					}
				});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk文件线程
	 */
	private void downloadApk() {
		new DownloadApkThread().start();
	}

	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				Log.e("DownloadApkThread", "this is DownloadApkThread start");
				// Without mounted external storage the body is skipped and no message is posted;
				// only the finally block runs.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdPadth = Environment.getExternalStorageDirectory()
							+ "";
					// installApk later rebuilds the file path from this same field.
					mSavePath = sdPadth + "/download";
					Log.e("mSavePath", "this is mSavePath" + mSavePath);
					URL url = new URL(mVersionInfo.getDownloadURL());
					Log.e("url", "this is url" + url);

					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					Log.e("HttpURLConnection",
							"this is HttpURLConnection Connection");
					conn.connect();
					Log.e("HttpURLConnection",
							"this is HttpURLConnection Connection ok ");
					// 获取文件大小
					int fileSize = conn.getContentLength();
					Log.e("fileSize", "this is fileSize " + fileSize);
					// 创建输入流
					InputStream inStream = conn.getInputStream();
					// 判断文件目录是否存在
					File file = new File(mSavePath);
					if (!file.exists()) {
						// mkdir creates only the last directory level.
						file.mkdir();
					}
					// 创建文件
					File apkFile = new File(mSavePath,
							mVersionInfo.getApkName());
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numRead = inStream.read(buf);
						// read returns -1 at end of stream, and Math.max keeps that from lowering
						// count. Example: 512000 of 1024000 bytes gives progress 50.
						count += Math.max(numRead, 0);
						// 计算进度条位置（服务器未给出文件大小时为 0）
						progress = fileSize > 0 ? (int) (((float) count / fileSize) * 100) : 0;
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD_ING);
						// Success is posted only when the stream ends. A cancel leaves through the
						// while condition and posts neither success nor failure.
						if (numRead <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numRead);
					} while (!cancelUpdate);// 点击取消停止下载
					fos.close();
					inStream.close();
					conn.disconnect();
				}
			} catch (Exception e) {
				// Any exception, including a bad download URL or a write error, leads to the
				// failure toast.
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
			} finally {
				// Runs on every exit path, including cancel and missing storage.
				mDownloadDialog.dismiss();
			}
		}
	};

	/**
	 * 安装文件
	 */
	private void installApk() {
		// Uses the same directory and name the download wrote; if the file is absent, nothing is
		// launched.
		File apkfile = new File(mSavePath, mVersionInfo.getApkName());
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type lets the system package installer handle the file.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		// mContext is the Activity cast in the constructor, so the intent can start without a
		// new-task flag.
		mContext.startActivity(i);
	}

}
