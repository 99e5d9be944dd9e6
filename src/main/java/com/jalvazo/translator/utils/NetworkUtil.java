/*
 * One shared instance sends string requests through a Volley queue that it creates on first use.
 * It hands each successful response body to the caller's callback, and it can parse that body into
 * a given class with Gson. On failure the callback is not called.
 */
package com.jalvazo.translator.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

public class NetworkUtil {

    private static NetworkUtil networkUtil = null;
    private ImageRequest picRequest;
    private StringRequest request;
    private static Context context = null;
    private RequestQueue queue;

    private NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance, whatever
     * context they pass.
     */
    public static synchronized NetworkUtil newInstance(Context context) {
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(context);
        }
        return networkUtil;
    }

    private RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }

    public void sendRequest(int method, String url, final DoRequestInterface mInterface) {
        request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                // Volley delivers this on the main thread, so the callback may touch views.
                mInterface.afterRequest(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        add(request);
    }

    private void add(Request request) {
        getRequestQueue().add(request);
    }

    /**
     * Returns Object, so callers cast the result to the class they pass.
     */
    public Object fromJson(String s, Class c) {
        return new Gson().fromJson(s, c);
    }
}
