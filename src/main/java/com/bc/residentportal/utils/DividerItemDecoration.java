/*
 * Draws a divider between RecyclerView items, using the drawable from the theme's listDivider
 * attribute. getItemOffsets reserves the divider's intrinsic height below each item, or its
 * intrinsic width to the right. onDraw then paints the drawable into that gap for each attached
 * child. The orientation set at construction selects both the offset and the drawing path.
 */
package com.bc.residentportal.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * One-element attribute array, so index 0 of the TypedArray read in the constructor refers to
     * listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL; //水平排列
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL; //垂直排列

    private Drawable mDivider; //drawable分割线
    private int mOrientation; //布局方向


    //构造方法，取得系统进行配置的ATTRS
    public DividerItemDecoration(Context context,int orientation) {
        TypedArray ta=context.obtainStyledAttributes(ATTRS); //获取xml中的style
        mDivider=ta.getDrawable(0); //设置分割线
        ta.recycle(); //释放TypedArray
        setOrientation(orientation); //配置链表的方向
    }

    //分割线方向
    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted, so a wrong value fails at
        // construction rather than drawing wrongly later.
        if(orientation!=HORIZONTAL_LIST&&orientation!=VERTICAL_LIST){
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation=orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if(mOrientation==VERTICAL_LIST){
            drawVertical(c,parent);
        }else {
            drawHorizontal(c,parent);
        }
    }

    //绘制纵向的列表
    public void drawVertical(Canvas c,RecyclerView parent){
        // The divider spans the parent's width inside its padding. Each divider starts just below
        // the child's bottom margin and is the drawable's intrinsic height tall. Example: a child
        // ending at 200 with margin 8 and a 2px divider gets top 208 and bottom 210.
        final int left=parent.getPaddingLeft();
        final int right=parent.getWidth()-parent.getPaddingRight();

        final int childCount=parent.getChildCount();
        for (int i = 0; i <childCount ; i++) {
            final View child=parent.getChildAt(i); //获得列表的子项
            RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top=child.getBottom()+params.bottomMargin;

            final int bottom=top+mDivider.getIntrinsicHeight();

            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }

    //绘制横向列表
    public void drawHorizontal(Canvas c,RecyclerView parent){
        // Mirrors drawVertical: the divider spans the padded height, sits right of each child's
        // end margin, and is as wide as the drawable's intrinsic width.
        final int top=parent.getPaddingTop();
        final int bottom=parent.getHeight()-parent.getPaddingBottom();

        final int childCount=parent.getChildCount();
        for (int i = 0; i <childCount ; i++) {
            final View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left=child.getRight()+params.rightMargin;
            final int right=left+mDivider.getIntrinsicWidth();

            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(mOrientation==VERTICAL_LIST){
            outRect.set(0,0,0,mDivider.getIntrinsicHeight());

        }else {
            outRect.set(0,0,mDivider.getIntrinsicWidth(),0);
        }
    }
}
