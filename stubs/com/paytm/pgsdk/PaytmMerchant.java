// Stand-in for the Paytm PG SDK's PaytmMerchant (com.paytm.pgsdk): the merchant's checksum URLs.
package com.paytm.pgsdk;

public class PaytmMerchant {

    public PaytmMerchant(String checksumGenerationUrl, String checksumValidationUrl) {
    }
}
