/*
 * Base for a server call: subclasses give the address, callers add key-value parameters with
 * chained add calls, and postToService sends them with the cookie through HttpEngine.formGet and
 * returns the reply text.
 */
package com.dalvozo.network;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.data.LocalData;
import com.dalvozo.network.HttpEngine.KeyValue;

import java.util.ArrayList;
import java.util.List;

public abstract class Action {
    public final static String BASE ="http://192.168.1.50:9000/";

	public final static String BASE_URL = BASE+"abc";

    public final static String BASE_PIC_URL = "http://192.168.1.50/data/";

	public List<KeyValue> keyValue = new ArrayList<KeyValue>();

	public abstract String getAddress();
	/**
	 * Class name of current class
	 */
	protected final String tag = this.getClass().getSimpleName();

	public String cookie = null;

	public String type = "POST";

	public String postToService() {
		return HttpEngine.formGet(getAddress(), keyValue, cookie);
	}
	
	{
		// Runs before any subclass constructor body, so when the app has local data every action
		// starts with lng and lat as its first two parameters.
		if (App.instance != null) {
			LocalData ld = App.instance.getLocalData();
			if (ld != null) {
				add(new KeyValue("lng", ld.lon + "")).add(new KeyValue("lat", ld.lat + ""));
			}
		}
	}

	/**
	 * Key value generation method A
	 */
    public Action add(String key, String value) {
        KeyValue kv = new KeyValue(key, value);
        keyValue.add(kv);
        // Returning this lets calls chain, as in add(k1, v1).add(k2, v2).
        return this;
    }
	
	/**
	 * Key value generation method B
	 * <pre>
	 * eg : add(new KeyValue("key","value"));
	 */
	public Action add(KeyValue kv) {
		keyValue.add(kv);
		return this;
	}
}
