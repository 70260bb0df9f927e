package com.syrolia.assist.ggao.view;

/**
 * The deep speed-up dialog's state: whether its speed-up has finished
 * (MotiveVideoAdPresenter reads it and resets it after the lastpower video).
 */
public class DeepSpeedDialog {
    public static boolean speedFinished;
}
