package com.dalvozo.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses turn the server JSON into fields inside jsonToObject.
 */
public abstract class Response {

    public JSONObject reposonJson;

    protected String result;

    protected String tag = this.getClass().getSimpleName();

    /**
     * Keeps the reply's raw text.
     * @param result
     */
    public void setResult(String result) {
        this.result = result;
        // Log.v fails on a null result; NetManager passes only non-empty replies.
        Log.v(tag,result);
    }

    /**
     * Fills the subclass's fields from reposonJson.
     */
    protected abstract void jsonToObject() throws JSONException;

    /**
     * Sets the server's json object and lets the subclass convert it
     * @param reposon
     */
    public void setOnlyReposon(JSONObject reposon) throws JSONException {
        // The JSON stays stored even when parsing throws, and the error is logged; for a success
        // reply it is passed on, so the manager reports a data format error rather than success.
        reposonJson = reposon;
        try {
            jsonToObject();
        } catch (JSONException e) {
            Log.e(tag, e.getMessage());
            if (reposon.optInt("code") == Const.SUCCESS) {
                throw e;
            }
        }
    }

    /**
     * The server's reply as JSON.
     */
    public JSONObject getJSONObject() {
        return reposonJson;
    }

}
