/*
 * Callbacks for a finished request, for a duplicate still in flight, or for a failure.
 */
package com.dalvozo.network;

public interface NetObserver {
	public void getResult(Request r);

	public void rePost(Request r);

	public void notifyError(int tasktype, int code, String result);
}
