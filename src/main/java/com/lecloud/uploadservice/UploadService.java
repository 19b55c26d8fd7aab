/*
 * Runs a process-wide static upload engine: init must succeed once, with a non-null context,
 * before startUploadTask will run anything, because it creates the fixed-size thread pool and
 * fixes the zip cache directory. Upload intents name a task class, which createTask instantiates
 * by reflection and hands the intent to. Each task is stored in the tasks map under its request id
 * and run on the pool. cancelUpload and cancelAll reach running tasks through that map, and
 * removeTask drops both the task and its per-upload listener. handleStatusBroadcast turns status
 * intents into calls on the single client listener, mapping failures to numeric codes.
 */
package com.lecloud.uploadservice;

import android.content.Context;
import android.content.Intent;

import com.lecloud.uploadservice.delegate.impl.DefaultUploadDelegate;
import com.lecloud.uploadservice.delegate.UploadDelegate;
import com.lecloud.uploadservice.util.Logger;
import com.lecloud.uploadservice.util.StringUtils;
import com.lecloud.uploadservice.exception.NetworkUnavailableException;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UploadService {

    private final static String logTag = UploadService.class.getSimpleName();

    /**
     * Built from namespace on every call, so changing namespace changes which intents
     * startUploadTask accepts from then on.
     */
    protected static String getUploadAction() {
        return namespace + ".uploadservice.action.upload";
    }

    protected static String getStatusBroadcastAction() {
        return namespace + ".uploadservice.broadcast.status";
    }

    /**
     * Volatile because startUploadTask reads it without holding the class lock that init sets it
     * under.
     */
    private static volatile boolean initialized = false;
    private static Context appContext;
    private static String zipDir;

    // 上传线程池
    private static ThreadPoolExecutor threadPool;

    // 上传并发线程数量
    public static int poolSize = Runtime.getRuntime().availableProcessors();

    // 每个主机的最大链接数
    public static int maxConnections = 10;

    // 线程池中除了核心线程数的空闲线程存活时间
    public static int keepAliveSeconds = 1;

    public static String namespace = "com.lecloud";

    public static UploadDelegate delegate = new DefaultUploadDelegate();

    /**
     * Buffer大小
     */
    public static int bufferSize = 1024 << 2;

    /**
     * 上传进度回调的间隔毫秒数
     */
    public static int progressIntervalMs = 1000;

    /**
     * 上传失败重试次数
     */
    public static int maxRetries = 10;

    /**
     * Https连接的超时时间 (毫秒)
     */
    public static int timeoutMs = 10 * 60 * 1000;

    // 保存task和对应的listener
    private static final Map<String, UploadTask> tasks = new ConcurrentHashMap<>();
    private static final Map<String, UploadListener> listeners = new ConcurrentHashMap<>();

    /**
     * Unbounded queue shared with the pool, so tasks beyond poolSize wait here instead of being
     * rejected.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * 同客户端调用的listener
     */
    private static UploadListener uploadListener;

    /**
     * 初始化上传SDK
     *
     * @param context APP的context
     * @param zipDir 文件压缩后存放的缓存目录
     * @return 返回初始化是否成功
     */
    public static synchronized boolean init(Context context, String zipDir) {
        boolean result = false;
        if (initialized) {
            Logger.error("Upload service already init");
        } else if (context == null) {
            Logger.error("Upload service init failed: context is null");
        } else {
            // An empty or null zipDir falls back to an "upload_cache" folder inside the app's
            // internal files directory.
            if (StringUtils.isEmpty(zipDir)) {
                zipDir = new File(context.getFilesDir(), File.separator + "upload_cache" + File.separator).getAbsolutePath();
                Logger.info("Empty zip dir, use default path: " + zipDir);
            }
            // A second init call never reaches this line; it only logs and returns false, so just
            // one pool is ever created.
            createThreadPool();
            Logger.info("Upload service init success");
            // Stores the application context rather than the context passed in.
            appContext = context.getApplicationContext();
            UploadService.zipDir = zipDir;
            // The flag and the return value become true together, and only on this path.
            result = initialized = true;
        }

        return result;
    }

    /**
     * 创建线程池
     */
    private static void createThreadPool() {
        // A non-positive setting is reset to the processor count; for example, 0 on an 8-core
        // device becomes 8.
        if (poolSize <= 0) {
            poolSize = Runtime.getRuntime().availableProcessors();
        }

        // Core and maximum sizes are equal, so the pool never adds threads beyond poolSize and
        // keepAliveSeconds governs no extra threads.
        threadPool = new ThreadPoolExecutor(poolSize, poolSize,
                keepAliveSeconds, TimeUnit.SECONDS, taskQueue);
    }

    public static String getZipDir() {
        return zipDir;
    }

    /**
     * 停止指定id的上传任务
     *
     * @param uploadId 上传任务的id
     */
    public static synchronized void cancelUpload(final String uploadId) {
        // An unknown id finds no task, and the call does nothing.
        final UploadTask task = tasks.get(uploadId);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 停止全部上传任务
     */
    public static synchronized void cancelAll() {
        if (!tasks.isEmpty()) {
            for (String uploadId : tasks.keySet()) {
                tasks.get(uploadId).cancel();
            }
        }
    }

    protected static Context getAppContext() {
        return appContext;
    }

    protected static void handleStatusBroadcast(final Intent intent) {
        // The broadcast is ignored when no client listener is set, the intent is null, or its
        // action does not match.
        if (uploadListener != null && intent != null && getStatusBroadcastAction().equals(intent.getAction())) {
            final BroadcastData data = intent.getParcelableExtra("broadcastData");
            switch (data.getStatus()) {
                case ERROR:
                    Exception exc = data.getException();
                    if (exc instanceof NetworkUnavailableException) {
                        // Code 17 means the network is unavailable; any other exception is
                        // reported as code 18 with its message.
                        uploadListener.onError(data.getUploadInfo().getUploadId(), 17, "网络不可用");
                    } else {
                        uploadListener.onError(data.getUploadInfo().getUploadId(), 18, "上传出错: " + exc.getMessage());
                    }
                    break;
                case COMPLETED:
                    // A completed upload counts as success only when the server response says so;
                    // otherwise it is reported as error code 6.
                    CdeServerResponse response = (CdeServerResponse) data.getServerResponse();
                    if (response.isSuccess()) {
                        uploadListener.onCompleted(data.getUploadInfo().getUploadId());
                    } else {
                        uploadListener.onError(data.getUploadInfo().getUploadId(), 6, "服务器内部错误");
                    }
                    break;
                case IN_PROGRESS:
                    uploadListener.onProgress(data.getUploadInfo().getUploadId(), data.getUploadInfo().getProgressPercent());
                    break;
                case CANCELLED:
                    uploadListener.onCancelled(data.getUploadInfo().getUploadId());
                    break;
                default:
                    break;
            }
        }
    }

    protected static void startUploadTask(final Intent intent) {
        // Intents that arrive before init are logged and dropped.
        if (!initialized) {
            Logger.error("Upload service not init");
        } else if (intent != null && getUploadAction().equals(intent.getAction())) {
            Logger.info(String.format(Locale.getDefault(), "Starting service with namespace: %s, upload pool size: %d, %ds idle thread keep alive time.",
                    namespace, poolSize, keepAliveSeconds));
            // A null task, from a missing or unusable class name, means nothing is queued.
            final UploadTask task = createTask(intent);
            if (task != null) {
                task.setDelay(0L);
                // The task is registered before it is handed to the pool, so cancelUpload can find
                // it as soon as it starts.
                tasks.put(task.request.getId(), task);
                threadPool.execute(task);
            }
        }
    }

    static UploadTask createTask(Intent intent) {
        // This extra must hold a fully qualified class name; the class needs a no-argument
        // constructor for newInstance.
        final String taskClass = intent.getStringExtra("taskClass");
        if (taskClass == null) {
            return null;
        } else {
            UploadTask task = null;
            try {
                final Class<?> uploadTaskClass = Class.forName(taskClass);
                if (UploadTask.class.isAssignableFrom(uploadTaskClass)) {
                    task = UploadTask.class.cast(uploadTaskClass.newInstance());
                    task.handle(intent);
                } else {
                    Logger.error(taskClass + " does not extend UploadTask!");
                }
                Logger.info("Successfully created new task with class: " + taskClass);
            } catch (Exception exc) {
                // Any exception, whether from loading, constructing or task.handle, makes this
                // method return null.
                Logger.error("Error while instantiating new task", exc);
                task = null;
            }
            return task;
        }
    }

    protected static synchronized void removeTask(String uploadId) {
        tasks.remove(uploadId);
        listeners.remove(uploadId);
        // Only logs; the thread pool is not shut down.
        if (tasks.isEmpty()) {
            Logger.info("All tasks finished. UploadService is about to shutdown...");
        }
    }

    protected static void registerListener(String uploadId, UploadListener listener) {
        // A null listener is ignored, and registering again under the same id replaces the earlier
        // listener.
        if (listener != null) {
            listeners.put(uploadId, listener);
        }
    }

    protected static UploadListener getListener(String uploadId) {
        return listeners.get(uploadId);
    }

}
