/*
 * Uses reflection to clear private view fields of InputMethodManager that point at a view created
 * with the given context, so the manager stops keeping that context's views reachable. The fields
 * are checked in a fixed order. The method stops at the first field whose view belongs to a
 * different context.
 */
package com.syrolia.assist.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 内存泄漏工具类
 */
public class MemoryLeakUtil {
    /**
     * 修复输入法内存泄漏
     * @param context
     */
    public static void fixInputMethodMemoryLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // If a field name does not exist on the running platform, getDeclaredField throws; the
        // catch below absorbs this and the loop moves on to the next name.
        String[] viewArray = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field filed;
        Object filedObj;
        for (String view : viewArray) {
            try {
                filed = imm.getClass().getDeclaredField(view);
                if (!filed.isAccessible()) {
                    filed.setAccessible(true);
                }
                filedObj = filed.get(imm);//获取imm中声明 的 view 的value
                //这个就是截断 InputMethodManager 持有的 rootView
                if (filedObj != null && filedObj instanceof View) {
                    // The contexts are compared by identity, so a view from any other context ends
                    // the whole loop and the remaining fields are left alone.
                    if (((View) filedObj).getContext() == context) {
                        filed.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是同一个 context 持有的对象，不能清空
                        return;
                    }
                }
            } catch (Throwable throwable) {
                // A failure on one field is printed and does not stop the loop.
                throwable.printStackTrace();
            }
        }

    }

}
