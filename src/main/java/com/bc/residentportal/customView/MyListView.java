/*
 * Two-field list row inflated from custom_listview; setTitle and setTime look up their TextView on
 * each call. Only the constructor that takes an AttributeSet exists, so the view is built from XML
 * or with explicit attrs.
 */
package com.bc.residentportal.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bc.residentportal.R;

public class MyListView extends LinearLayout {
    View veiw;
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veiw= LayoutInflater.from(context).inflate(R.layout.custom_listview,this);
    }
    public void setTitle(CharSequence title){
        TextView textView=veiw.findViewById(R.id.homeListTitle);
        textView.setText(title);
    }
    public void setTime(CharSequence val){
        TextView textView=veiw.findViewById(R.id.textlistDate);
        textView.setText(val);
    }
}
