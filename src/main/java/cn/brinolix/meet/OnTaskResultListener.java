/*
 * Callback carrying a background task's success flag, error text and result.
 */
package cn.brinolix.meet;

public interface OnTaskResultListener {
	public void onResult( boolean success, String error, Object result );
}
