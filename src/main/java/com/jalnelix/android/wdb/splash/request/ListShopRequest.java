/*
 * Serializable request body carrying a list of shop id strings.
 */
package com.jalnelix.android.wdb.splash.request;

import java.io.Serializable;
import java.util.List;

public class ListShopRequest implements Serializable {

    public List<String> shopIds;
}
