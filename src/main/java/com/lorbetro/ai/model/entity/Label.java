/*
 * Holds a search label's name and its highlight flag, read through getters.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 搜索标签
 * <p>
 */
public class Label {
    private String label_name;
    /**
     * 1 when the label is shown highlighted.
     */
    private int ishighlight;

    public String getLabel_name() {
        return label_name;
    }

    /**
     * Compare this with 1; a missing value reads as the int default 0.
     */
    public int getIshighlight() {
        return ishighlight;
    }
}
