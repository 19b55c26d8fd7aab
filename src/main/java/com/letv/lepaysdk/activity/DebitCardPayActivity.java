package com.letv.lepaysdk.activity;

/**
 * Pays with a new debit card; the same steps as a credit card (the pay mode tells the server which).
 */
public class DebitCardPayActivity extends CreditCardPayActivity {
}
