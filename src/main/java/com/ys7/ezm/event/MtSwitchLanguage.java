package com.ys7.ezm.event;

/**
 * 语言切换通知
 */
public class MtSwitchLanguage {
}
