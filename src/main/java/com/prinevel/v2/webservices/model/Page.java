/*
 * One page of a paged result: page number, totals and this page's items.
 */
package com.prinevel.v2.webservices.model;

import java.util.List;

public class Page<E> {
    public int pageNo;
    public int totalSize;
    public int totalPageNum;
    public List<E> pageItems;
}
