/*
 * Serializable launch parameters for the web fragment, created only through the nested Builder.
 * The builder records a progress color together with a class tag: Integer for a resource id and
 * String for a color value. If no color was given, the private constructor fills in Integer.class
 * and the primary color resource.
 */
package com.belvizo.smarttoilet.base.util.web;

import com.belvizo.smarttoilet.base.R;

import java.io.Serializable;

/**
 * @description WebView的启动参数
 * <p>
 * 1 当前系统debug方法
 * 2 Url地址的传入
 * 3 WebView进度条的参数设置
 */
public class WebIntentParams implements Serializable {

    private static final long serialVersionUID = 2330567582157438165L;

    /** DEBUG程序 **/
    private boolean isDebug;
    /** URL路径 */
    private String url;
    /** 进度条颜色Class */
    private Class<?> webProgressColorClass;
    /** 进度条颜色值 */
    private Object webProgressColor;

    public static class Builder {
        private boolean debug;
        private String url;
        private Class<?> webProgressColorClass;
        private Object webProgressColor;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** 进度条颜色资源 */
        public Builder webProgressColor(int colorRes) {
            // Both color fields change together, so the last webProgressColor call wins with a
            // matching tag. For example, calling with a string and then an int leaves
            // Integer.class and the int.
            webProgressColorClass = Integer.class;
            webProgressColor = colorRes;
            return this;
        }

        /** 进度条颜色值, e.g. "#FF5722" */
        public Builder webProgressColor(String color) {
            webProgressColorClass = String.class;
            webProgressColor = color;
            return this;
        }

        public WebIntentParams build() {
            // The URL is not checked here; the fragment rejects a null or empty one.
            return new WebIntentParams(this);
        }
    }

    private WebIntentParams(Builder builder) {
        isDebug = builder.debug;
        url = builder.url;
        webProgressColorClass = builder.webProgressColorClass == null ? Integer.class : builder.webProgressColorClass;
        webProgressColor = builder.webProgressColor == null ? R.color.base_color_primary : builder.webProgressColor;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getWebProgressColorClass() {
        return webProgressColorClass;
    }

    public Object getWebProgressColor() {
        return webProgressColor;
    }
}
