package com.lorrorex.courser.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * A page of a paged list: the page number that was answered and its items.
 */
public class LoadMoreResponse<T> extends BaseData {

    @SerializedName("rpbd")
    private PageBean<T> rpbd;

    public PageBean<T> getRpbd() {
        return rpbd;
    }

    public void setRpbd(PageBean<T> rpbd) {
        this.rpbd = rpbd;
    }

    public static class PageBean<T> {
        private int pageNum;
        private int pageSize;
        private int total;
        private List<T> list;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
