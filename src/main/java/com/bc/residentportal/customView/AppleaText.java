/*
 * Compound row for one record, built by inflating appeal_text into itself. Chained setters fill in
 * a name, a value and a description, and choose which of three status blocks shows. setResUrl
 * appends attachment thumbnails; tapping one opens PhotoViewActivity or VideoActivity with its URL
 * under "path".
 */
package com.bc.residentportal.customView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bc.residentportal.R;
import com.bumptech.glide.Glide;

/**
 * Every constructor chains to the three-argument one, which binds the fields the setters need.
 */
public class AppleaText extends LinearLayout {
    /**
     * resLayou receives the views added by setResUrl; linearLayout1 to 3 are the blocks toggled by
     * setStatue.
     */
    LinearLayout resLayou,linearLayout1,linearLayout2,linearLayout3;
    /**
     * Used to create ImageViews, to make Glide requests and to start activities from the click
     * handlers.
     */
    Context context;
    View view;
    TextView name;
    TextView value,desc,resTitle;
    public AppleaText(Context context) {
        this(context, null);
    }
    public AppleaText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AppleaText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById calls below search them.
        view= LayoutInflater.from(context).inflate(R.layout.appeal_text,this);
        name=view.findViewById(R.id.appeal_name);
        value=view.findViewById(R.id.appeal_value);
        resLayou=view.findViewById(R.id.appeal_res_layout);
        desc=view.findViewById(R.id.appeal_desc);
        resTitle=view.findViewById(R.id.res_title);
        linearLayout1=view.findViewById(R.id.appeal_layout1);
        linearLayout2=view.findViewById(R.id.appeal_layout2);
        linearLayout3=view.findViewById(R.id.appeal_layout3);
    }
    /**
     * Only the block whose number equals s is shown. For example, s=2 shows linearLayout2 and
     * hides 1 and 3, and any other value, such as 0, hides all three.
     */
    public AppleaText setStatue(int s){
        linearLayout1.setVisibility(s==1 ? View.VISIBLE:View.GONE);
        linearLayout2.setVisibility(s==2 ? View.VISIBLE:View.GONE);
        linearLayout3.setVisibility(s==3 ? View.VISIBLE:View.GONE);
        return this;
    }
    public AppleaText setName(String s){
        name.setText(s);
        return this;
    }
    public AppleaText setValue(String s){
        value.setText(s);
        return this;
    }

    /**
     * Type 1 adds 250×250 image thumbnails, type 2 adds 120×120 audio icons, and any other type
     * adds 180×180 video thumbnails; sizes and margins are raw pixels. Views are appended without
     * clearing resLayou, so a second call adds to the existing ones. An empty array only sets the
     * caption, while a null array throws at the loop.
     */
    public AppleaText setResUrl(int type, String[] resUrl) {
        if(type==1){
            resTitle.setText("图片：");
            for(String url:resUrl){
                ImageView imageView=new ImageView(context);
                Glide.with(context).load(url).into(imageView);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(250, 250);
                params.leftMargin=20;
                imageView.setLayoutParams(params);
                // Each lambda captures its own url, so every thumbnail opens its own file.
                imageView.setOnClickListener(v -> {
                    Intent intent=new Intent(context,PhotoViewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("path",url);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
                resLayou.addView(imageView);
            }
        }else if(type==2){
            resTitle.setText("录音：");
            for(String url:resUrl){
                  ImageView imageView=new ImageView(context);
                  imageView.setImageResource(R.drawable.vw_ic_audio);
                  LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(120,120);
                  params.leftMargin=50;
                  imageView.setLayoutParams(params);
                  // Audio entries are played in VideoActivity as well.
                  imageView.setOnClickListener(v-> {
                      Intent intent=new Intent(context,VideoActivity.class);
                      Bundle bundle=new Bundle();
                      bundle.putString("path",url);
                      intent.putExtras(bundle);
                      context.startActivity(intent);
                  });
                  resLayou.addView(imageView);
              }
          }else{
            resTitle.setText("视频：");
            for(String url:resUrl){
                ImageView imageView=new ImageView(context);
                Glide.with(context).load(url).into(imageView);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(180,180);
                params.leftMargin=20;
                imageView.setLayoutParams(params);
                imageView.setOnClickListener(v-> {
                    Intent intent=new Intent(context,VideoActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("path",url);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
                resLayou.addView(imageView);
            }
        }
        return this;
    }
    public AppleaText setDesc(String s){
        desc.setText(s);
        return this;
    }
}
