// Stands in for HttpInfo of MrZhousf's okhttplib (com.zhousf.lib:okhttp3): a request's URL and JSON body, and
// after the call the answer's body or the error text.
package com.okhttplib;

public class HttpInfo {
    private final String url;
    private final String paramJson;
    private String retDetail;

    private HttpInfo(Builder builder) {
        url = builder.url;
        paramJson = builder.paramJson;
    }

    public static Builder Builder() {
        return new Builder();
    }

    String getUrl() {
        return url;
    }

    String getParamJson() {
        return paramJson;
    }

    public String getRetDetail() {
        return retDetail;
    }

    void setRetDetail(String retDetail) {
        this.retDetail = retDetail;
    }

    public static class Builder {
        private String url;
        private String paramJson;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParamJson(String json) {
            this.paramJson = json;
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
