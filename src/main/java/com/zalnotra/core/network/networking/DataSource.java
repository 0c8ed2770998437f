/*
 * Empty marker interface; implementing types such as CustomerDataSource declare their own methods.
 */
package com.zalnotra.core.network.networking;

public interface DataSource {
}
