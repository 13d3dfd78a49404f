/*
 * Serializable request body that pairs a business id with nested parameters holding a
 * selected-tags string. The business id is chosen by the constructor from the build's debug flag.
 */
package com.jalnelix.android.wdb.splash.request;

import com.fenvolin.qualator.buyer.util.Builder;

import java.io.Serializable;

public class RecommendRequest implements Serializable {
    public String businessId;
    public RequestParams requestParams;

    /**
     * A debug build gets one business id and a release build another, so a caller that needs a
     * different id must call setBusinessId after construction.
     */
    public RecommendRequest(){
        if (Builder.isDebug()){
            businessId = "182";
        }else {
            businessId = "148";
        }
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }


    public static class RequestParams {
        public String selectedTags;

        public void setSelectedTags(String selectedTags) {
            this.selectedTags = selectedTags;
        }
    }
}
