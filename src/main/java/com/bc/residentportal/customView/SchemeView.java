/*
 * Wraps the custom_schemeview layout. The one- and two-argument constructors inflate it into this
 * view. The three-argument one only calls super and leaves the view empty.
 */
package com.bc.residentportal.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bc.residentportal.R;

public class SchemeView extends LinearLayout {
    public SchemeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_schemeview,this);
    }
    public SchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_schemeview,this);
    }

    public SchemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
