/*
 * Mutable pair of current page and total pages, both 0 until set; OrderListFragment compares the
 * two to decide whether pulling up can load more.
 */
package com.letv.autoapk.base.net;

/**
 * Paging state of a list request, filled by the request's parse.
 */
public class PagingInfo {
    private int currentPage;
    private int totalPages;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
