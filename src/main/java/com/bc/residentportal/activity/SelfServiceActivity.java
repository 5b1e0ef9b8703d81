/*
 * A menu of self-service entries, where each TextView opens another screen with a "title" extra.
 * Most detail pages get a relative HTML path whose query string carries the user name and
 * community id from Constants. Meal ordering passes "1", which SelfServiceDetailActivity handles
 * specially. Payment and community services open their own activities. The screen's own title
 * comes from the launching intent.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.ThemeUtil;

//自助服务
public class SelfServiceActivity extends BaseActivity {

    @Override
    protected void initTitle() {
        super.initTitle();
        // getExtras returns null when the intent carries no extras, so callers must supply a
        // "title" extra.
        Bundle bundle=getIntent().getExtras();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource(bundle.getString("title"));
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
    protected void init() {
        setContentView(R.layout.activity_home_selfservice);
    }
    @Override
    protected void initView(){
        //获取控件对象
        TextView tv_zzfw_zl = this.findViewById(R.id.tv_zzfw_zl);
        TextView tv_zzfw_dy = this.findViewById(R.id.tv_zzfw_dy);
        TextView tv_zzfw_dc = this.findViewById(R.id.tv_zzfw_dc);
        TextView tv_zzfw_jf = this.findViewById(R.id.tv_zzfw_jf);
        TextView tv_zzfw_sqfw = this.findViewById(R.id.tv_zzfw_sqfw);
        //药品配送点击事件
        tv_zzfw_dy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(SelfServiceActivity.this,SelfServiceDetailActivity.class);
                intent.putExtra("title","药品配送");
                // The Constants values are read at click time, so they reflect whatever the splash
                // screen stored.
                intent.putExtra("param","html/yppsApp.html?username="+ Constants.PERSON_USERNAME+"&sqId="+Constants.USER_SQID);
                startActivity(intent);
            }
        });
        tv_zzfw_zl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(SelfServiceActivity.this,SelfServiceDetailActivity.class);
                intent.putExtra("title","上门诊疗");
                intent.putExtra("param","html/smzlApp.html?username="+ Constants.PERSON_USERNAME+"&sqId="+Constants.USER_SQID);
                startActivity(intent);
            }
        });
        //订餐点击事件
        tv_zzfw_dc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(SelfServiceActivity.this,SelfServiceDetailActivity.class);
                intent.putExtra("title","订餐");
                // "1" makes SelfServiceDetailActivity fetch the ordering address from the server
                // instead of loading a relative page.
                intent.putExtra("param","1");
                startActivity(intent);
            }
        });
        //缴费点击事件
        tv_zzfw_jf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(SelfServiceActivity.this,SelfOrderingWebActivity.class);
                intent.putExtra("title","缴费");
                // SelfOrderingWebActivity sets its own fixed title and does not read these extras.
                intent.putExtra("param","2");
                startActivity(intent);
            }
        });
        tv_zzfw_sqfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(SelfServiceActivity.this,SqfwListAcitivity.class);
                intent.putExtra("title","社区服务");
                startActivity(intent);
            }
        });
    }
}
