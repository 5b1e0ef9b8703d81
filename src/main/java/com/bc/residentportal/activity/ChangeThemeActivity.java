/*
 * Lets the user pick a red or a blue theme. Each choice writes a themeId row ("1" for red, "2" for
 * blue) into themeTable through DBHelperUtils, then switches the activity with
 * ThemeUtil.changeToTheme and the matching constant. initTheme applies the current theme through
 * ThemeUtil.onActivityCreateSetTheme when the screen is built.
 */
package com.bc.residentportal.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;

import java.util.HashMap;

public class ChangeThemeActivity extends BaseActivity {


    @Override
    protected void init() {
        setContentView(R.layout.activity_changetheme);
    }
    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource("更换主题");
    }
    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }
    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }
    @Override
    protected void initView() {
        LinearLayout redThemeLayout=findViewById(R.id.redTheme_layout);
        LinearLayout blueThemeLayout=findViewById(R.id.blueTheme_layout);
        redThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHelperUtils db = DBHelperUtils.getInstance(ChangeThemeActivity.this);
                // The insert runs before changeToTheme, so the choice is stored before the theme
                // switch starts.
                db.insert("themeTable", new HashMap<String, String>() {

                    // serialVersionUID is declared because this anonymous HashMap subclass
                    // inherits Serializable.
                    private static final long serialVersionUID = 1L;

                    {
                        put("themeId", "1");
                    }
                });
                ThemeUtil.changeToTheme(ChangeThemeActivity.this, ThemeUtil.THEME_Red);
            }
        });
        blueThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHelperUtils db = DBHelperUtils.getInstance(ChangeThemeActivity.this);
                // This works the same way as the red option. Here themeId "2" goes with
                // THEME_BLUE, and each stored id must stay paired with the constant passed to
                // changeToTheme.
                db.insert("themeTable", new HashMap<String, String>() {

                    private static final long serialVersionUID = 1L;

                    {
                        put("themeId", "2");
                    }
                });
                ThemeUtil.changeToTheme(ChangeThemeActivity.this, ThemeUtil.THEME_BLUE);
            }
        });
    }
}
