package com.renbeno.ytb.lib_common.utils;

/**
 * Shared constants.
 */
public class Constant {

    /**
     * Default titles and button labels of the alert dialogs.
     */
    public static final class AlertDefault {
        public static final String PROMPT = "提示"; // 标题
        public static final String CANCEL = "取消"; // 取消按钮
        public static final String CONFIRM = "确定"; // 确定按钮
        public static final String CHECK = "查看"; // 查看按钮
    }
}
