/*
 * Holds the verification-code response as Gson fills it in CardPayHelper.checkCode. There are no
 * setters, so the fields come only from deserialisation, and a missing statusinfo or body stays
 * null.
 */
package com.letv.lepaysdk.model;

/**
 * The answer to a verification-code request: {statusinfo:{statustype,statusdesc}, body:{sendby}}.
 */
public class CheckCodeRet {
    private StatusInfo statusinfo;
    private Body body;

    public StatusInfo getStatusinfo() {
        return statusinfo;
    }

    public Body getBody() {
        return body;
    }

    public static class StatusInfo {
        private String statustype;
        private String statusdesc;

        public String getStatustype() {
            return statustype;
        }

        public String getStatusdesc() {
            return statusdesc;
        }
    }

    public static class Body {
        private String sendby;

        public String getSendby() {
            return sendby;
        }
    }
}
