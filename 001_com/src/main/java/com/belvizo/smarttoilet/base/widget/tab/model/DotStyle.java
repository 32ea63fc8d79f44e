package com.belvizo.smarttoilet.base.widget.tab.model;

/**
 * 红点样式: a plain dot, or a dot showing its text.
 */
public enum DotStyle {
    SINGLE_DOT,
    WITH_CONTENT_DOT
}
