/*
 * Serializable response model whose one field reports request success.
 */
package com.jalnelix.android.wdb.splash.model;

import java.io.Serializable;

public class SplashBaseSuccessModel implements Serializable {

    /**
     * 返回是否成功
     */
    public boolean success;
}
