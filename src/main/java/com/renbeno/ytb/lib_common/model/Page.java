package com.renbeno.ytb.lib_common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged query: {"records":[...],"total":N,"size":S,"current":P,"pages":K}.
 * Page numbers are 1-based.
 */
public class Page<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<T> records = new ArrayList<>(); // 当前页数据
    private int total; // 总条数
    private int size; // 每页条数
    private int current; // 当前页
    private int pages; // 总页数

    /**
     * The rows of this page. Never null: a missing or null "records" gives an empty list.
     */
    public List<T> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }
}
