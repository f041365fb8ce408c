/*
 * Routes page JavaScript calls into Java objects registered per namespace. init turns JavaScript
 * on and exposes one bridge object whose call method hands each request to dispatch. dispatch
 * finds the target by the prefix before the last dot, parses the JSON argument and invokes an
 * asynchronous or synchronous method. Asynchronous results reach the page later through answer.
 * The namespace map is shared by addJavascriptObject and dispatch.
 */
package com.ys7.ezm.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a DSBridge-style JS bridge. The page calls
 * {@code window._dsbridge.call("ns.method", '{"data":arg,"_dscbstub":"cb"}')}; the native object added
 * under namespace ns answers through a @JavascriptInterface method (Object, CompletionHandler) (the
 * callback cb gets the value) or (Object) returning the value (sync).
 */
public class DWebView extends WebView {

    /**
     * Keyed by namespace, with the empty string for objects added without one; adding again under
     * the same key replaces the earlier object.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return dispatch(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /**
     * Adds a native object whose @JavascriptInterface methods JS may call; null = no namespace.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    private String dispatch(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            // Splitting at the last dot, "a.b.m" looks up namespace "a.b" and method "m", while a
            // name without a dot uses the empty namespace.
            Object jsb = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            if (jsb == null) {
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            // The CompletionHandler form is tried first, so it wins when both forms share a name;
            // getDeclaredMethod sees only methods declared on the class itself, and each must
            // carry @JavascriptInterface.
            Method method = find(jsb.getClass(), name, Object.class, CompletionHandler.class);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(jsb, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete() {
                        answer(callback, null, true);
                    }

                    @Override
                    public void complete(Object value) {
                        answer(callback, value, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
                // This reply only acknowledges the call; the value arrives later through the
                // callback.
                ret.put("code", 0);
                return ret.toString();
            }
            method = find(jsb.getClass(), name, Object.class);
            if (method != null) {
                method.setAccessible(true);
                Object value = method.invoke(jsb, arg);
                ret.put("code", 0);
                // A null return is sent as an empty string, so the data key is always present.
                ret.put("data", value == null ? "" : value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Method find(Class<?> c, String name, Class<?>... types) {
        try {
            Method m = c.getDeclaredMethod(name, types);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Calls window[callback](value) on the UI thread; the callback is dropped once complete.
     */
    private void answer(final String callback, Object value, boolean complete) {
        // Without a _dscbstub in the arguments, there is no page function to call, so the result
        // is dropped.
        if (callback == null) {
            return;
        }
        String data;
        try {
            data = new JSONObject().put("data", value == null ? "" : value).toString();
        } catch (Exception e) {
            data = "{\"data\":\"\"}";
        }
        // Reading .data from a wrapping object lets any JSON value be passed as a literal.
        // Progress updates keep the callback and completion deletes it. The try/catch swallows
        // errors from a missing function.
        final String script = "try{window." + callback + "(" + data + ".data);"
                + (complete ? "delete window." + callback + ";" : "") + "}catch(e){}";
        // Bridge calls arrive off the UI thread, but evaluateJavascript must run on it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
