/*
 * A marker interface with no methods; implementing it requires nothing.
 */
package com.lecloud.sdk.api.stats;

public interface IStats {
}
