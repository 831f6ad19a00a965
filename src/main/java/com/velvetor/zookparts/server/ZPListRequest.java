/*
 * Volley request that sends an optional parameter object as a JSON body and turns the server's
 * JSON envelope into an ArrayList of tClass objects. The envelope's status decides the outcome: 1
 * yields a success whose list is built from the data field. Any other status becomes an error
 * delivered to the error listener. One Gson instance, shared by all requests and limited to
 * @Expose fields, decodes dates and times through the registered adapters.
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
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZPListRequest<T> extends Request<ArrayList<T>> {
    /**
     * Built once when the class loads; the adapters registered here decide how date and time
     * fields in responses are parsed.
     */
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

    private final Response.Listener<ArrayList<T>> mListener;
    private final Object mParams;

    private Class<T> tClass;

    private String url;

    public ZPListRequest(int method, String url, Object params, Class<T> tClass,
                         Response.Listener<ArrayList<T>> listener, Response.ErrorListener errorListener) {
        // The relative url is appended to the base taken from the zookparts.api system property,
        // with a built-in address as fallback.
        super(method, System.getProperty("zookparts.api", "https://api.partsmall.example/rest/") + url, errorListener);
        mListener = listener;
        mParams = params;
        this.tClass = tClass;
        this.url = url;
        this.dbManager = DBManager.getInstance();
        // 5-second initial timeout with one retry.
        this.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ZPListRequest(int method, String url, Class<T> tClass,
                         Response.Listener<ArrayList<T>> listener, Response.ErrorListener errorListener) {
        this(method, url, null, tClass, listener, errorListener);
    }

    public ZPListRequest(String url, Class<T> tClass,
                         Response.Listener<ArrayList<T>> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, tClass, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With no params, Gson writes the text "null", so such requests still send that as the
        // body; the bytes use the platform default charset.
        return gson.toJson(mParams).getBytes();
    }

    @Override
    protected void deliverResponse(ArrayList<T> response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<ArrayList<T>> parseNetworkResponse(NetworkResponse response) {
        Response<ArrayList<T>> result;
        try {
            ArrayList<T> objectList = new ArrayList<>();
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // An empty body succeeds with a null list, not an empty one.
            if (TextUtils.isEmpty(jsonString)) {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                JSONObject obj = new JSONObject(jsonString);
                // optInt gives 0 when status is missing or not numeric, which lands in the error
                // branch.
                int code = obj.optInt("status");
                if (code != 1) {
                    //异常处理时
                    NetworkResponse networkResponse = new NetworkResponse(code, response.data, response.headers, false);
                    result = Response.error(new VolleyError(networkResponse));
                } else {
                    // An envelope holding only status has that number parsed as a tClass value,
                    // giving a one-element list.
                    if (obj.length() == 1) {
                        objectList.add(gson.fromJson("" + obj.optInt("status"), tClass));
                    } else if (obj.get("data") instanceof JSONObject) {
                        objectList.add(gson.fromJson(obj.getString("data"), tClass));
                    } else if (obj.get("data") instanceof JSONArray) {
                        // Each array element is re-read as a string and parsed on its own, so the
                        // list keeps the server's order.
                        JSONArray jsonArray = obj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objectList.add(gson.fromJson(jsonArray.getString(i), tClass));
                        }
                    } else {
                        // For scalar data, an envelope with more than three keys is parsed whole
                        // as the object; otherwise data alone is parsed.
                        if (obj.length() > 3) {
                            objectList.add(gson.fromJson(obj.toString(), tClass));
                        } else {
                            objectList.add(gson.fromJson(obj.getString("data"), tClass));
                        }
                    }
                    result = Response.success(objectList, HttpHeaderParser.parseCacheHeaders(response));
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
