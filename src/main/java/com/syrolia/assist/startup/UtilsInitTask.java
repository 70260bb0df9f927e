/*
 * Initialises the utilcode library's Utils with the startup context, which its helpers need.
 */
package com.syrolia.assist.startup;

import com.blankj.utilcode.util.Utils;

/**
 * DESCRIPTION:初始化Utils工具类
 */
public class UtilsInitTask extends BaseStartupTask {


    @Override
    public void run() {
        Utils.init(context);
    }
}
