/*
 * Wraps upload credentials as the BaseDataV2 payload. Data carries the key pair, the security
 * token and its expiry, together with the endpoint and bucket to upload to and the base address to
 * read results from. Nothing here parses expiration; it stays the text that was sent.
 */
package com.lorrorex.courser.bean.upload;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * The answer of ApiUrls.ossStsToken: an STS token of Aliyun OSS and where to upload with it
 * (endpoint, bucket) and to read the uploaded files from (cdnUrl).
 */
public class TokenParams extends BaseDataV2<TokenParams.Data> {

    /**
     * Gives the same answer as the inherited isSucceed, under a second name.
     */
    public boolean isSuccess() {
        return isSucceed();
    }

    public static class Data {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;
        private String endpoint;
        private String bucket;
        private String cdnUrl;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getBucket() {
            return bucket;
        }

        public String getCdnUrl() {
            return cdnUrl;
        }
    }
}
