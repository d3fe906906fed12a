/*
 * Thin wrappers that forward session, page, event and update-check calls to Umeng library entry
 * points. Each forward happens only while the static enabled flag is true. The flag is private,
 * starts true, and nothing in this class changes it, so the class only gates the calls and adds no
 * behavior of its own.
 */
package com.dratavex.utils;

import android.content.Context;

import java.util.HashMap;

/**
 *友盟统计
 * */
public class UmengStatistics {

    /**
     * The single switch checked by every wrapper; when it is false, each method returns without
     * calling the library.
     */
    private static boolean enabled = true;

    /**
     * 重写Activity中onResume 记录打开程序
     * **/
    public static void recordResume(Context context){

        if(enabled) {

            com.umeng.a.f.b(context);
        }
    }

    /**
     * 重写Activity中onPause 记录退出程序
     * **/
    public static void recordPause(Context context){

        if(enabled) {

            com.umeng.a.f.a(context);
        }
    }

    /**
     * 检测更新
     * **/
    public static void checkUpdate(Context context){

        if(enabled){

            com.umeng.update.c.c(context);
        }
    }

    /**
     * 检测更新
     * **/
    public static void checkUpdateSilently(Context context){

        if(enabled){

            com.umeng.update.c.b(context);
        }
    }

    /**
     * 记录事件发生 次数
     * **/
    public static void recordEvent(Context context,String reocrdId){

        if(enabled){

            com.umeng.a.f.b(context,reocrdId);
        }
    }

    /**
     * 记录事件发生 次数
     * **/
    public static void recordEventWithLabel(Context context,String reocrdId,String label){

        if(enabled){

            com.umeng.a.f.b(context,reocrdId,label);
        }
    }

    /**
     * 事件之间通过参数进行区分
     *
     * @param key 事件包含属性的键值对(Key-Value Pair)
     * **/
    public static void recordEventWithMap(Context context,String reocrdId, HashMap<String,String> key){

        if(enabled){

            com.umeng.a.f.a(context,reocrdId,key);
        }
    }

    /***
     * 页面浏览
     * 记录开始
     * */
    public static void recordPageStart(Context context,String name){

        if(enabled){

            com.umeng.a.f.c(context,name);
        }
    }

    /***
     * 页面浏览
     * 记录结束
     * */
    public static void recordPageEnd(Context context,String name){

        if(enabled){

            com.umeng.a.f.d(context,name);
        }
    }

    /**
     * 自定义访问timeout
     * ***/
    public static void setSessionInterval(long mis){

        if(enabled){

            com.umeng.a.f.a(mis);
        }
    }

}
