/*
 * Pairs one home-page recommendation heading, an int resource plus a string id, with the goods
 * shown under it.
 */
package com.example.administrator.shh.shh.fragment.bean;

import java.util.List;

/**
 * 首页推荐分组：标题图片 + 商品
 */
public class RecommendBean {
    private int title;//标题图片资源
    private String titleId;
    private List<GoodBean> list;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public List<GoodBean> getList() {
        return list;
    }

    /**
     * The list is kept as given, not copied.
     */
    public void setList(List<GoodBean> list) {
        this.list = list;
    }
}
