// stand-in for the baidu ad SDK: request options; the inventory serves the same whatever they are.
package com.baidu.mobads.sdk.api;

/**
 * Every option is dropped, unlike in the SDK.
 */
public class RequestParameters {
    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
