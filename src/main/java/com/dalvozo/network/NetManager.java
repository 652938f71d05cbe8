/*
 * Runs a Request on an AsyncTask after checking for a network, and reports the outcome to a
 * NetObserver on the UI thread. A map keyed by request type, guarded by lock, holds the requests
 * in flight. A second request of the same type is handed back through rePost instead of being
 * sent, and the entry is removed once the task finishes. Each getManager call returns a new
 * manager, so this check only covers requests passed to the same instance.
 */
package com.dalvozo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetManager {
	public static final int POST_TIMES = 5;
	HashMap<Integer, Request> requestHash = new HashMap<Integer, Request>();

	final static String tag = NetManager.class.getSimpleName();
	Object lock = new Object();

	private NetManager() {
	}

	public static NetManager getManager() {
		return new NetManager();
	}

	public void excute(Request r, NetObserver ob, Context context) {
		if (ob == null) {
			throw new RuntimeException(" ob is null ");
		}

		if (getNetWorkStatus(context) == false) {
			ob.notifyError(r.getType(), Const.NO_NETWORK, "没有网络");
		} else {
			synchronized (lock) {
				int type = r.getType();
				if (requestHash.containsKey(type)) {
					ob.rePost(r);
					return;
				}
				requestHash.put(type, r);
			}

			NetTask task = new NetTask(ob, r);
			task.execute();
		}
	}

	private class NetTask extends AsyncTask<Void, Integer, Void> {
		NetObserver ob;
		Request r;

		public NetTask(NetObserver ob, Request r) {
			this.ob = ob;
			this.r = r;
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			String result = "";
			// Tries up to POST_TIMES sends and stops at the first non-empty reply; if all five
			// come back null or empty, the observer gets NO_NETWORK.
			for (int i = 0; i < POST_TIMES; i++) {
				result = r.getAction().postToService();
				if (result != null && !result.equals("")) {
					r.getResponse().setResult(result);
					break;
				}
			}
			if (result != null && !result.equals("")) {
				try {
					JSONObject json = new JSONObject(result);
					// A reply without a code field counts as code 0 and so ends in notifyError.
					int code = 0;
					if (json.has("code")) {
						code = json.getInt("code");
					}
					if (code == Const.SUCCESS || code == Const.NO_DATA) {
						// If parsing a SUCCESS reply throws, the catch below turns it into
						// SERVER_DATA_FORMAT_ERROR.
						r.getResponse().setOnlyReposon(json);
					} else {
						if (json.has("msg")) {
							String msg = json.getString("msg");
							r.setErrorMsg(msg);
						}
					}

					publishProgress(code);
				} catch (JSONException e) {
					publishProgress(Const.SERVER_DATA_FORMAT_ERROR);
				}

				synchronized (lock) {
					requestHash.remove(r.getType());
				}
			} else {
				publishProgress(Const.NO_NETWORK);
				synchronized (lock) {
					requestHash.remove(r.getType());
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Only SUCCESS reaches getResult; a NO_DATA reply is parsed but still goes to
			// notifyError with the request's stored error message.
			int code = values[0];
			if (code == Const.SUCCESS) {
				ob.getResult(r);
			} else {
				ob.notifyError(r.getType(), code, r.getErrorMsg());
			}
		}
	}

	public static boolean getNetWorkStatus(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// No active network means offline; otherwise the result is whether that network is
		// available.
		if (activeNetInfo == null) {
			return false;
		} else
			return activeNetInfo.isAvailable();
	}
}
