/*
 * Runs an AsyncTask on the shared thread pool rather than the default serial executor, so tasks
 * can overlap.
 */
package cn.brinolix.utils;

import android.os.AsyncTask;

/**
 * AsyncTask 执行工具: 在线程池中并行执行
 */
public class TaskUtil {

	@SafeVarargs
	public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> task, Params... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
