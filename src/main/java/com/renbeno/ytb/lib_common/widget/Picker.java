package com.renbeno.ytb.lib_common.widget;

import android.app.Activity;

import java.util.List;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;

/**
 * Factories for the pickers. onOptionPicker and onSinglePicker return the picker unshown (the
 * caller sets it up and calls show()); onYearMonthDayPicker and onDoublePicker show at once.
 */
public class Picker {

    /**
     * 文本选择器（未显示）
     */
    public static OptionPicker onOptionPicker(Activity activity, List<String> items,
                                              OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(activity, items);
        picker.setOnOptionPickListener(listener);
        return picker;
    }

    /**
     * 单项选择器（未显示，监听由调用者设置）
     */
    public static <T> SinglePicker<T> onSinglePicker(Activity activity, List<T> items) {
        return new SinglePicker<>(activity, items);
    }

    /**
     * 年月日选择器，立即显示
     */
    public static void onYearMonthDayPicker(Activity activity, DatePicker.OnYearMonthDayPickListener listener) {
        DatePicker picker = new DatePicker(activity);
        picker.setOnDatePickListener(listener);
        picker.show();
    }

    /**
     * 双列选择器，立即显示。Each list gets its prefix and suffix label (null for none).
     */
    public static void onDoublePicker(Activity activity, List<String> firstData, List<String> secondData,
                                      String firstPrefix, String firstSuffix,
                                      String secondPrefix, String secondSuffix,
                                      DoublePicker.OnPickListener listener) {
        DoublePicker picker = new DoublePicker(activity, firstData, secondData);
        picker.setFirstLabel(firstPrefix, firstSuffix);
        picker.setSecondLabel(secondPrefix, secondSuffix);
        picker.setOnPickListener(listener);
        picker.show();
    }
}
