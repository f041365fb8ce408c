package com.ys7.ezm.http.response;

import java.util.List;

/**
 * One page of a list reply: the items and the total count on the server.
 */
public class MtBaseListData<T> {
    public List<T> items;
    public int total;
}
