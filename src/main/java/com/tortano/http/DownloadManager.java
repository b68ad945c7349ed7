/*
 * Downloads a file into the public Downloads folder, shows its progress in a notification and then
 * tries to open it. download reads a file name from the response headers on a worker thread, and
 * its finally block posts a DownBean to downHandler even when that lookup throws. downHandler
 * calls downLoad, which on Android O and later registers a low-importance channel, starts an
 * EasyHttp GET into the file and updates one notification from each listener callback. When the
 * download completes, the file goes into an ACTION_VIEW intent whose URI and MIME type come from
 * the helper methods at the end.
 */
package com.tortano.http;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.tortano.R;
import com.tortano.action.ToastAction;
import com.tortano.aop.CheckNet;
import com.tortano.aop.Permissions;
import com.tortano.base.BaseActivity;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DownloadManager implements ToastAction {
    private static final String TAG = "DownloadManager";
    /**
     * The message code downHandler treats as a request to run downLoad with the DownBean carried
     * in obj.
     */
    private static final int DO_DOWNLOAD = 200;
    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees a fully
     * constructed instance.
     */
    private static volatile DownloadManager mManager;

    private DownloadManager() {
    }


    /**
     * A Handler made with no arguments binds to the looper of the thread that constructs this
     * object, so downLoad runs on that thread and not on the worker thread started in download.
     */
    private Handler downHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DO_DOWNLOAD:
                    downLoad((DownBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * 获取DownloadManager包实例
     *
     * @return /
     */
    public static DownloadManager getInstance() {
        // Double-checked: the inner test keeps two threads that both passed the outer test from
        // creating two instances.
        if (mManager == null) {
            synchronized (DataManager.class) {
                if (mManager == null) {
                    mManager = new DownloadManager();
                }
            }
        }
        return mManager;
    }

    //从响应头获取文件名后发起下载
    @CheckNet
    @Permissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    public void download(BaseActivity activity, String url, String showName) {
        System.out.println("DownloadManager" + showName + url);
        // Only the headers are fetched on this thread; the body is downloaded afterwards by
        // downLoad through EasyHttp.
        new Thread(() -> {
            System.out.println("DownloadManager" + showName + url);
            String fileName = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Only values starting exactly with "attachment;fileName=" count, with that case
                // and no space, and the last match wins. With no such header the list is null and
                // fileName stays empty.
                List<String> dispositions = connection.getHeaderFields().get("Content-Disposition");
                // Example: the value attachment;fileName=docs/report.pdf becomes docs/report.pdf
                // after the prefix is removed, and getBaseName turns that into report.pdf.
                for (String disposition : dispositions == null ? new ArrayList<String>() : dispositions) {
                    if (disposition.startsWith("attachment;fileName=")) {
                        fileName = getBaseName(disposition.replace("attachment;fileName=", ""));
                    }
                }
                System.out.println("DownloadManager" + fileName);
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("DownloadManager" + e.toString());
                Timber.e("下载失败");
            } finally {
                // Posting from finally queues the download whether or not the header lookup
                // succeeded; fileName is whatever it held when any exception was thrown, which is
                // empty if no header had matched yet.
                Message msg = new Message();
                msg.what = DO_DOWNLOAD;
                msg.obj = new DownBean(activity, url, fileName, showName);
                downHandler.sendMessage(msg);
            }
        }).start();
    }

    //只保留文件名部分，去掉路径
    private static String getBaseName(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = index >= 0 ? name.substring(index + 1) : name;
        // A bare . or .. would name a directory step rather than a file, so it is reduced to an
        // empty name.
        if (baseName.equals(".") || baseName.equals("..")) {
            return "";
        }
        return baseName;
    }

    //文件下载时
    @CheckNet
    @Permissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    public void downLoad(DownBean downBean) {
        // 创建通知管理器
        NotificationManager notificationManager = downBean.getActivity().getSystemService(NotificationManager.class);
        // 获取通知uid
        int notificationUid = downBean.getActivity().getContext().getApplicationInfo().uid;
        // Stays empty below Android O, which has no channels; NotificationCompat ignores the
        // channel id on those versions.
        String notificationChannelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel whose id already exists does not add a second one, so every
            // download can run this again.
            NotificationChannel channel = new NotificationChannel(downBean.getActivity().getString(R.string.download_notification_channel_id), downBean.getActivity().getString(R.string.download_notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false); // 没有灯光
            channel.enableVibration(false); // 没有震动
            channel.setVibrationPattern(new long[]{0}); // 设置震动模式
            channel.setSound(null, null); // 没有提示音
            notificationManager.createNotificationChannel(channel); // 注册通道
            notificationChannelId = channel.getId();
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(downBean.getActivity().getContext(), notificationChannelId)
                //设置时间
                .setWhen(System.currentTimeMillis())
                // 设置标题
                .setContentTitle(downBean.getActivity().getString(R.string.app_name))
                // 设置小图标
                .setSmallIcon(R.mipmap.launcher_ic)
                // 设置大图标
                .setLargeIcon(BitmapFactory.decodeResource(downBean.getActivity().getResources(), R.mipmap.launcher_ic)).setDefaults(NotificationCompat.DEFAULT_LIGHTS).setVibrate(new long[]{0}).setSound(null).setPriority(NotificationCompat.PRIORITY_DEFAULT);
        //常规创建本地保存文件
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downBean.getShowName() + downBean.getFileName());
        // The file above is named showName followed directly by fileName with no separator, so
        // Guide and a.pdf give Guidea.pdf; an empty fileName leaves just showName, which then has
        // no extension for getMIMEType.
        Timber.e(file.toString() + " -- " + downBean.getDownUrl() + " -- ");
        // Every callback reuses one builder and uses the app uid as the notification id, so each
        // notify replaces the previous notification instead of adding another.
        EasyHttp.download(downBean.getActivity()).method(HttpMethod.GET).file(file).url(downBean.getDownUrl()).listener(new OnDownloadListener() {
            @Override
            public void onStart(File file) {
                notificationBuilder.setContentText("已开始");
                notificationManager.notify(notificationUid, notificationBuilder.build());
            }

            @Override
            public void onProgress(File file, int progress) {
                // Progress appears only in the text; for example, 42 gives 完成42%.
                notificationBuilder.setContentText("完成" + progress + "%");
                notificationManager.notify(notificationUid, notificationBuilder.build());
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onComplete(File file) {
                // setProgress(0, 0, false) removes any progress bar before the final text is
                // shown.
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setContentText("下载完成");
                notificationManager.notify(notificationUid, notificationBuilder.build());
                // When no installed app can open the file, ActivityNotFoundException is thrown
                // here and becomes a toast instead of a crash.
                try {
                    downBean.getActivity().startActivity(getCommonFileIntentCompat(downBean.getActivity().getContext(), file));
                } catch (ActivityNotFoundException e) {
                    toast("没有可以打开该文件的应用");
                }
            }

            @Override
            public void onError(File file, Exception e) {
                notificationBuilder.setContentText("下载失败");
                // 显示错误提示
                notificationManager.notify(notificationUid, notificationBuilder.build());
            }

            @Override
            public void onEnd(File file) {
            }
        }).start();
    }


    /**
     * Carries one download's arguments from the worker thread to downHandler. The string getters
     * and setters turn null into an empty string, while the activity is stored and returned as it
     * is.
     */
    public class DownBean {
        private BaseActivity activity;
        private String downUrl;
        private String fileName;
        String showName;

        public DownBean(BaseActivity activity, String downUrl, String fileName, String showName) {
            this.activity = activity;
            this.fileName = fileName;
            this.downUrl = downUrl;
            this.showName = showName;
        }

        public String getFileName() {
            return fileName == null ? "" : fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName == null ? "" : fileName;
        }

        public String getDownUrl() {
            return downUrl == null ? "" : downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl == null ? "" : downUrl;
        }

        public BaseActivity getActivity() {
            return activity;
        }

        public void setActivity(BaseActivity activity) {
            this.activity = activity;
        }

        public String getShowName() {
            return showName == null ? "" : showName;
        }

        public void setShowName(String showName) {
            this.showName = showName == null ? "" : showName;
        }
    }

    /**
     * 构建打开文件的Intent
     **/
    public Intent getCommonFileIntentCompat(Context context, File file) {

        // The authority is the package name plus .provider, and it has to match the FileProvider
        // authority the app declares for getUriForFile to resolve the file on API 24 and later.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        String type = getMIMEType(file);

        setIntentDataAndType(context, intent, type, file, false, AppConfig.getPackageName() + ".provider");

        return intent;
    }

    public void setIntentDataAndType(Context context, Intent intent,
                                     String type, File file, boolean writable, String authority) {
        // From API 24 a file URI passed to another app is rejected, so a FileProvider content URI
        // is used; older versions keep the plain file URI and need no grant flags.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getUriFromFile(context, file, authority), type);
            // The read grant lets the receiving app open the content URI. Write access is added
            // only when writable is set.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * Uses the same version split as setIntentDataAndType: a content URI from API 24, a file URI
     * below.
     */
    public Uri getUriFromFile(Context context, File file, String authority) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public String getMIMEType(File f) {
        String type;
        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

        /* 依扩展名的类型决定MimeType */
        if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else if (end.equals("pptx") || end.equals("ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (end.equals("docx") || end.equals("doc")) {
            type = "application/vnd.ms-word";
        } else if (end.equals("xlsx") || end.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else {
            type = "*/*";
        }
        return type;
    }
}
