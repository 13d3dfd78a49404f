/*
 * Serializable request body carrying page and limit integers for paged fetching.
 */
package com.jalnelix.android.wdb.splash.request;

import java.io.Serializable;

public class SplashPageRequest implements Serializable {

    public int page;
    public int limit;
}
