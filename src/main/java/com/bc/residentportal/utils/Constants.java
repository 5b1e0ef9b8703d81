/*
 * Holds process-wide static state for the logged-in user, along with server base URLs, list and
 * detail category enums, and the class name of a config holder that is looked up by reflection.
 * The user fields are plain mutable statics shared by every reader. They start as empty strings,
 * or null for the user list.
 */
package com.bc.residentportal.utils;

import com.bc.residentportal.model.WebFrontUser;

import java.util.List;

public final class Constants {

    //wx 微信ID
    public static String WXID = "";

    public static String PERSON_USERNAME = "";
    public static String PERSON_USERID = "";

    //当前用户登录后的所有用户信息
    public static List<WebFrontUser> user;

    public static String USER_NAME=""; //登陆的用户账号

    public static String USER_TRUEID=""; //登陆用户ID

    public static String USER_SQID=""; //登陆用户所在社区ID

    public static String USER_IDNUM=""; //登陆用户所在IDNUM

    public static String USER_IMAGE=""; //登陆用户的头像地址

    public static String USER_PHONE=""; //登陆用户的Phone

    /**
     * Four base URLs, for images, default requests, detail pages and history records.
     * IFormType.HTTP_ADDRESS is taken from REQUEST_IP.
     */
    public static final String REQUEST_IP_IMAGE="http://203.0.113.10:10001/web/";//程序运行地址IP地址IMG连接
    public static final String REQUEST_IP="http://203.0.113.10:10001/web/app";//程序运行地址IP地址Default连接
    public static final String REQUEST_IP_DETAILS="http://203.0.113.10:10001/web/";//程序运行地址IP地址详情页面连接
    public static final String REQUEST_IP_HISTORY="http://203.0.113.10:10001/zhsq/";//程序运行地址IP地址历史记录连接


    /**
     * Each constant's number equals its ordinal and is read through getNameNum. NewsDetailsMark
     * repeats these seven values and adds two more.
     */
    public enum NewsListMark{
        JOB(0),TRAINING(1),LABOR(2),
        SQFC(3),DJWZ(4),ZJHD(5),
        ZCFG(6);
        private final int nameNum;

        private NewsListMark(final int nameNum){this.nameNum=nameNum;}

        public int getNameNum(){return nameNum;}
    }

    public enum NewsDetailsMark{
        JOB(0),TRAINING(1),LABOR(2),
        SQFC(3),DJWZ(4),ZJHD(5),
        ZCFG(6),SQFW(7),SJLS(8);
        private final int nameNum;

        private NewsDetailsMark(final int nameNum){this.nameNum=nameNum;}

        public final int getNameNum(){return nameNum;}
    }

    public static Boolean BindWX=false;

    public static final String VERSION = "1.0.0" ;

    public static final String VSERSION_DATE = "2017-10-10" ;

    /**
     * The form utilities pass this fully qualified name to Class.forName to read their JSON
     * form-type fields.
     */
    public static final String CONFIG_PATH = "com.bc.residentportal.config.InputConfig";



}
