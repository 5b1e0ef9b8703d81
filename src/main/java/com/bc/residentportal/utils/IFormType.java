/*
 * Form contract: getForm sends the form type to a handler, and postForm reports POST_OK or
 * POST_ERROR to it.
 */
package com.bc.residentportal.utils;

import android.os.Handler;

import org.json.JSONObject;

public interface IFormType {
    String HTTP_ADDRESS = Constants.REQUEST_IP;
    int POST_OK = 90;
    int POST_ERROR = 91;

    void getForm(Handler handler);
    void postForm(JSONObject jsonObject, Handler handler);
    String getName();
}
