/*
 * Base for screens that use the window's custom title bar. onCreate runs its hooks in a fixed
 * order: initTheme, init, both initView overloads, then initTitle. initTitle installs the bar and
 * sends its clicks to leftButtonOnClickListener and rightButtonOnClickListener. The protected
 * setters work only after initTitle has bound the views.
 */
package com.bc.residentportal.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bc.residentportal.R;

public class BaseActivity extends FragmentActivity {

    /**
     * These are null until initTitle runs, and every setter below dereferences them.
     */
    private ImageButton leftButton, rightButton;
    private TextView rightText, topTitle;

    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so that a theme set by a subclass applies before the
        // window is built.
        initTheme();
        super.onCreate(savedInstanceState);
        // This must precede init(), where subclasses call setContentView, because a window feature
        // can't be requested once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//设置预置的标题栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
        initView();
        initView(savedInstanceState);
        // This comes last because setFeatureInt and the findViewById calls need the content set in
        // init.
        initTitle();
    }

    protected void initTheme() {
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void leftButtonOnClickListener() {
    }

    protected void rightButtonOnClickListener() {
    }

    protected void initTitle() {
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.top_title);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
        rightText = findViewById(R.id.rightText);
        topTitle = findViewById(R.id.topTitle);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftButtonOnClickListener();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightButtonOnClickListener();
            }
        });
        // The text and the image button share one handler, so whichever one the setters leave
        // visible behaves the same.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightButtonOnClickListener();
            }
        });
    }

    protected void setLeftButtonVisible(int visibility) {
        leftButton.setVisibility(visibility);
    }

    protected void setRightButtonVisible(int visibility) {
        rightButton.setVisibility(visibility);
    }

    protected void setRightText(String text) {
        rightButton.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    protected void setLeftButtonImageResource(int resId) {
        leftButton.setImageResource(resId);
    }

    /**
     * This hides the text but does not make rightButton visible again; after setRightText, also
     * call setRightButtonVisible(View.VISIBLE).
     */
    protected void setRightButtonImageResource(int resId) {
        rightText.setVisibility(View.GONE);
        rightButton.setImageResource(resId);
    }

    protected void setTopTitleTextResource(String title) {
        topTitle.setText(title);
    }

}
