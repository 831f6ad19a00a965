/*
 * Volley request that posts an optional parameter object as JSON and turns the server's envelope
 * into one object for a single listener. Unlike the list variant, a non-1 status is still
 * delivered as a success. It carries a ZpMessage parsed from data, which is why callers check the
 * response's class before casting. Payment URLs get the charge wrapped in a ZpMessage, and other
 * successes are parsed into tClass with the shared @Expose-only Gson. softTtl travels with each
 * response into CustomHttpHeaderParser.parseCacheHeaders.
 */
package com.velvetor.zookparts.server;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZPRequest extends Request<Object> {
    private static final Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gsonBuilder.registerTypeAdapter(java.sql.Date.class, new SqlDateTypeAdapter(Constants.SQL_DATA_FORMAT));
        gsonBuilder.registerTypeAdapter(Time.class, new TimeTypeAdapter());
        gson = gsonBuilder.create();
    }

    private final DBManager dbManager;

    private final Response.Listener<Object> mListener;
    private final Object mParams;

    /**
     * Raw Class, so the parsed result is typed Object and callers cast it themselves.
     */
    private Class tClass;

    /**
     * Passed to CustomHttpHeaderParser.parseCacheHeaders with every success; the first shorter
     * constructor sets it to 0 and the second takes it from the caller.
     */
    private long softTtl;

    /**
     * Kept without the base prefix, so the mobile/pay check compares against the relative path.
     */
    private String url;

    public ZPRequest(int method, String url, Object params, Class tClass,
                     long softTtl, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // Base from the zookparts.api system property, or a built-in default, followed by the
        // relative url.
        super(method, System.getProperty("zookparts.api", "https://api.partsmall.example/rest/") + url, errorListener);
        mListener = listener;
        mParams = params;
        this.tClass = tClass;
        this.softTtl = softTtl;
        this.url = url;
        this.dbManager = DBManager.getInstance();
        // 5-second initial timeout with one retry.
        this.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ZPRequest(int method, String url, Class tClass,
                     Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        this(method, url, null, tClass, 0, listener, errorListener);
    }

    public ZPRequest(int method, String url, Class tClass,
                     long softTtl, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        this(method, url, null, tClass, softTtl, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null params object serializes as "null", which becomes the body for requests built by
        // the shorter constructors.
        return gson.toJson(mParams).getBytes();
    }

    @Override
    protected void deliverResponse(Object response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response<Object> result;
        try {
            // Placeholder that the branches below replace before it is returned.
            Object object = new Object();
            String jsonString = new String(response.data,
                    CustomHttpHeaderParser.parseCharset(response.headers));
            // An empty body is delivered as a success with a null object.
            if (TextUtils.isEmpty(jsonString)) {
                result = Response.success(null, CustomHttpHeaderParser.parseCacheHeaders(response, softTtl));
            } else {
                JSONObject obj = new JSONObject(jsonString);
                // A missing or non-numeric status reads as 0 and so takes the failure branch.
                int code = obj.optInt("status");
                if (code != 1) {
                    // server-side failures are delivered as a ZpMessage
                    object = gson.fromJson(obj.getString("data"), ZpMessage.class);
                    result = Response.success(object, CustomHttpHeaderParser.parseCacheHeaders(response, softTtl));
                } else {
                    // Checked before the generic parsing, so successful payment responses are
                    // never parsed into tClass.
                    if (url.startsWith("mobile/pay")) {
                        // the payment charge is passed on as the message text
                        ZpMessage zpMessage = new ZpMessage();
                        // data is itself parsed as JSON, and only its charge field is kept, as a
                        // string.
                        zpMessage.setMessage(new JSONObject(obj.getString("data")).getString("charge"));
                        object = zpMessage;
                        result = Response.success(object, CustomHttpHeaderParser.parseCacheHeaders(response, softTtl));
                    } else {
                        // Branch order matters here: an envelope with more than three keys parses
                        // data directly, before the instanceof checks run.
                        if (obj.length() == 1) {
                            // A status-only envelope parses the number 1 as a tClass value.
                            object = gson.fromJson("" + obj.optInt("status"), tClass);
                        } else if (obj.length() > 3) {
                            object = gson.fromJson(obj.getString("data"), tClass);
                        } else if (obj.get("data") instanceof JSONObject) {
                            object = gson.fromJson(obj.getString("data"), tClass);
                        } else if (obj.get("data") instanceof JSONArray) {
                            JSONArray jsonArray = obj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                object = gson.fromJson(jsonArray.getString(i), tClass);
                            }
                        } else {
                            object = gson.fromJson(obj.getString("data"), tClass);
                        }
                        result = Response.success(object, CustomHttpHeaderParser.parseCacheHeaders(response, softTtl));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        } catch (JsonSyntaxException exception) {
            result = Response.error(new ParseError(exception));
        }
        return result;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }
}
