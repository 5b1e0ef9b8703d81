/*
 * Lets script in a WebView call into Java. Each JavascriptInterface method either returns the form
 * type fixed at construction or forwards an event to a listener. A form submission arrives as a
 * JSON string and is parsed into a JSONObject before the submit listener receives it.
 */
package com.bc.residentportal.utils;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidForJs {

    public interface OnSubmitListener{
        void onSubmit(JSONObject jsonObject);
    }

    public interface OnImageClickListener{
        void onClick();
    }

    private String formType;
    private OnSubmitListener listener;
    private OnImageClickListener imageClickListener;

    public AndroidForJs(String formType, OnSubmitListener listener, OnImageClickListener imageClickListener) {
        this.formType = formType;
        this.listener = listener;
        this.imageClickListener = imageClickListener;
    }

    @JavascriptInterface
    public void image(){
        // Either listener may be null, and the call is then ignored.
        if (imageClickListener != null){
            imageClickListener.onClick();
        }
    }

    @JavascriptInterface //仍然必不可少
    public void commit(String result) {
        // Text that is not a valid JSON object is only logged, so the submit listener is not
        // called for it.
        try {
            JSONObject formResult = new JSONObject(result);
            if (listener != null){
                listener.onSubmit(formResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface //不能忽略
    public String htmlFormTypes() {
        return formType;
    }

}
