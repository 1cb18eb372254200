/*
 * Holds the custom permission name the app uses for receiving JPush messages, as a constant.
 */
package com.renbeno.ytb.intellectualpropertyan;

/**
 * 自定义报名权限
 *
 */
public final class Manifest {
    public static final class permission {
        /**
         * 自定义接收极光消息
         */
        public static final String JPUSH_MESSAGE = "com.renbeno.ytb.intellectualpropertyan.permission.JPUSH_MESSAGE";
    }
}
