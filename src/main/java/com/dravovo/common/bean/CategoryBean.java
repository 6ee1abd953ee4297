package com.dravovo.common.bean;

/**
 * A wiki category (workbench/category); select marks the chosen tab.
 */
public class CategoryBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
