package com.letv.autoapk.base.activity;

/**
 * Second fragment host, so a detail screen opens over a ContainerActivity and never over another
 * DetailActivity (callers test instanceof DetailActivity).
 */
public class DetailActivity extends ContainerActivity {
}
